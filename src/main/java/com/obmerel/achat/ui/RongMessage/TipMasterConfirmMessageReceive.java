/*
 * Shows a group admin's invite-confirmation setting as a centered tip and returns the same text as
 * the conversation summary. bindView and getContentSummary both pick one of two fixed messages
 * from getIsNeedConfirm. Tapping the tip does nothing.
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

@ProviderTag(messageContent = TipMasterConfirmMessageSend.class, showPortrait = false, showProgress = false, showReadState = false, showSummaryWithName = false, showWarning = false,centerInHorizontal = true)
public class TipMasterConfirmMessageReceive extends IContainerItemProvider.MessageProvider<TipMasterConfirmMessageSend> {

    class ViewHolder {
        TextView invite_tip;
    }

    /**
     * Set on each newView call.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipMasterConfirmMessageSend content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Only the exact value "1" selects the enabled-confirmation text; any other value,
        // including "", shows the restored-default text.
        if(content.getIsNeedConfirm().equals("1")){
            holder.invite_tip.setText("群管理已启用“群聊邀请确认”，群成员需群管理确认才能邀请朋友进群。");
        } else{
            holder.invite_tip.setText("群管理已恢复默认进群方式");
        }
    }

    /**
     * Mirrors the choice in bindView so the conversation list shows the same text as the tip.
     */
    @Override
    public Spannable getContentSummary(TipMasterConfirmMessageSend messageContent) {
        if(messageContent.getIsNeedConfirm().equals("1")){
            return new  SpannableString("群管理已启用“群聊邀请确认”，群成员需群管理确认才能邀请朋友进群。");
        } else{
            return new  SpannableString("群管理已恢复默认进群方式");
        }
    }

    /**
     * Left empty, so taps on the tip have no effect.
     */
    @Override
    public void onItemClick(View view, int i, TipMasterConfirmMessageSend content, UIMessage uiMessage) {

    }
}
