/*
 * Keeps the inherited GIF message rendering and replaces only the conversation summary of GIF
 * messages with the fixed text "[动画表情]". It logs each time the summary is built.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.GIFMessageItemProvider;
import io.rong.message.GIFMessage;

/**
 * GIF 消息 - 会话摘要显示为动画表情
 */
@ProviderTag(
        messageContent = GIFMessage.class,showProgress = false,showReadState = true
)

public class ImageEmoijMessageItemProvider extends GIFMessageItemProvider {

    @Override
    public Spannable getContentSummary(Context context, GIFMessage data) {
        Log.e( "33","显示描述");
        return new SpannableString("[动画表情]");
    }

}
