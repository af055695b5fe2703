// Part of the IM SDK stand-in (io.rong.mcenter.messages.provider): shows a message-center notice as
// its title and text.
package io.rong.mcenter.messages.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.mcenter.messages.MCMessage;

public abstract class MCProvider<T extends MCMessage> extends IContainerItemProvider.MessageProvider<T> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view, int position, T content, UIMessage message) {
        ((TextView) view).setText(content.getTitle() == null ? content.getContent() : content.getTitle() + "\n" + content.getContent());
    }

    @Override
    public Spannable getContentSummary(T data) {
        return new SpannableString(data.getTitle() != null ? data.getTitle() : data.getContent() != null ? data.getContent() : "");
    }

    @Override
    public void onItemClick(View view, int position, T content, UIMessage message) {
    }
}
