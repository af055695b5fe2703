/*
 * Registers a display provider for the user-info-update message type. The provider inflates the
 * shared tip layout without filling it, and returns an empty summary, so the message carries no
 * visible text.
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

@ProviderTag(
        messageContent = UserInfoUpdateMessageSend.class,//消息类型
        showReadState = false,//是否显示已读消息
        showProgress = false,//是否显示消息发送进度
        showWarning  = false,//是否显示发送状态
        showPortrait = false,//是否显示头像
        centerInHorizontal = true,//是否显示在中间
        showSummaryWithName = false//是否在消息中显示用户名
)
public class UserInfoUpdateMessageReceive extends IContainerItemProvider.MessageProvider<UserInfoUpdateMessageSend> {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Kept for parity with the other providers; no method here reads it later.
        mContext=context;
        // No ViewHolder is attached, because bindView never reads the view back.
        return LayoutInflater.from(context).inflate(R.layout.item_messge_tiponeadd,null);
    }

    @Override
    public void bindView(View view, int i, UserInfoUpdateMessageSend userinfoupdateMessageSend, UIMessage uiMessage) {

    }

    /**
     * The summary is an empty string rather than null.
     */
    @Override
    public Spannable getContentSummary(UserInfoUpdateMessageSend userinfoupdateMessageSend) {
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int i, UserInfoUpdateMessageSend userinfoupdateMessageSend, UIMessage uiMessage) {

    }
}
