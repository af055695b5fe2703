/*
 * Renders SecretChatMsgSend messages in the chat as a centered tip with no portrait, progress,
 * read state or warning. The row comes entirely from a fixed layout that bindView leaves
 * untouched, and the conversation summary is the message's content text.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmerel.achat.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = SecretChatMsgSend.class,showPortrait = false,showProgress = false,showReadState = false,centerInHorizontal = true,showSummaryWithName = false,showWarning = false)
public class SecretChatMsgReceive extends IContainerItemProvider.MessageProvider<SecretChatMsgSend> {
    private Context mContext;

    class ViewHolder {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent. Because bindView is empty, what the row shows comes from this
        // layout alone.
        View view = LayoutInflater.from(context).inflate(R.layout.item_secretchattip_msg, null);
        mContext = context;

        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SecretChatMsgSend content, UIMessage uiMessage) {
    }

    @Override
    public Spannable getContentSummary(SecretChatMsgSend content) {
        // The summary is the message's content field, which defaults to an empty string.
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int i, SecretChatMsgSend content, UIMessage uiMessage) {

    }
}
