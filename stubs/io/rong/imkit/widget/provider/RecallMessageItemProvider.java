// Stand-in for the IM SDK's io.rong.imkit.widget.provider.RecallMessageItemProvider: the kit's default
// row for a recalled message (RC:RcNtf), a one-line notice of who recalled it.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(messageContent = RecallNotificationMessage.class, showPortrait = false, showProgress = false, centerInHorizontal = true)
public class RecallMessageItemProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view, int position, RecallNotificationMessage content, UIMessage message) {
        ((TextView) view).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(RecallNotificationMessage data) {
        String operator = data.getOperatorId();
        if (Objects.equals(operator, RongIMClient.getInstance().getCurrentUserId())) {
            return new SpannableString("你撤回了一条消息");
        }
        UserInfo user = RongIM.getUserInfo(operator);
        return new SpannableString((user != null ? user.getName() : operator) + "撤回了一条消息");
    }

    @Override
    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }
}
