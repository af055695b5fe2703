/*
 * Provider for SendNotifyBeKickedMessageSend, configured to appear centered, with no portrait, no
 * warning and no sender name in the summary. newView inflates the tip layout and caches its
 * TextView. bindView and onItemClick do nothing, so the tip shows whatever text the layout
 * defines, and clicks have no effect.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义消息 - 接收消息
 */
@ProviderTag(messageContent = SendNotifyBeKickedMessageSend.class,showReadState = false,showProgress = false,centerInHorizontal = true,showPortrait = false,showSummaryWithName = false,showWarning = false)

public class SendNotifyBeKickedMessageReceive extends IContainerItemProvider.MessageProvider<SendNotifyBeKickedMessageSend> {

    private Context mContext;

    class ViewHolder {
        TextView invite_tip;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip,null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SendNotifyBeKickedMessageSend content, UIMessage message) {

    }

    @Override
    public Spannable getContentSummary(SendNotifyBeKickedMessageSend data) {

        // An empty summary, so the conversation list shows no preview text for this message.
        return new SpannableString("");
    }



    @Override
    public void onItemClick(View view, int position, SendNotifyBeKickedMessageSend content,final UIMessage message) {

    }


}
