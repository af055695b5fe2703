/*
 * Registers a provider for PostPublishMsgSend messages that shows a fixed profile-item layout,
 * with no portrait, progress, read state or warning. bindView and onItemClick do nothing, so the
 * message content never reaches the view, and getContentSummary returns an empty preview.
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

/**
 * @description 接收好友发布动态提示消息
 */
@ProviderTag(
        messageContent = PostPublishMsgSend.class,
        showPortrait = false,
        showProgress = false,
        centerInHorizontal = false,
        showSummaryWithName = false,
        showReadState = false,
        showWarning = false
)
public class PostPublishMsgReceive extends IContainerItemProvider.MessageProvider<PostPublishMsgSend> {
    /**
     * Holds the Context passed to the latest newView call.
     */
    private Context mContext = null;
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view;
        mContext = context;
        // Inflated without a parent, so every message gets the same static layout.
        view = LayoutInflater.from(context).inflate(R.layout.item_message_profile, null);
        return view;
    }

    @Override
    public void bindView(View view, int i, PostPublishMsgSend myMsg, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(PostPublishMsgSend content) {
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int i, PostPublishMsgSend content, UIMessage uiMessage) {

    }
}
