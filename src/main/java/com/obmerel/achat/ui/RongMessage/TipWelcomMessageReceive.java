/*
 * Shows a fixed, centered friendship tip for the welcome message type, with no avatar or status
 * indicators. The bubble and the summary use different fixed strings, and neither reads the
 * message's user ids.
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

@ProviderTag(
        messageContent = TipWelcomMessageSend.class,//消息类型
        showReadState = false,//是否显示已读消息
        showProgress = false,//是否显示消息发送进度
        showWarning  = false,//是否显示发送状态
        showPortrait = false,//是否显示头像
        centerInHorizontal = true,//是否显示在中间
        showSummaryWithName = false//是否在消息中显示用户名
)
public class TipWelcomMessageReceive extends IContainerItemProvider.MessageProvider<TipWelcomMessageSend> {
    /**
     * Holds the tip TextView, which newView stores as the view tag and bindView retrieves.
     */
    class ViewHolder
    {
        TextView tv_tipone;
    }

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext=context;
        View view= LayoutInflater.from(context).inflate(R.layout.item_messge_tiponeadd,null);
        ViewHolder holder=new ViewHolder();
        holder.tv_tipone=view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }

    /**
     * The text is constant, so every welcome message looks the same whatever ids it carries.
     */
    @Override
    public void bindView(View view, int position, TipWelcomMessageSend tipWelcomMessageSend, UIMessage uiMessage) {
        ViewHolder holder= (ViewHolder) view.getTag();
        holder.tv_tipone.setText("聊天权限已开启，现在可以开始聊天了");
    }

    /**
     * The conversation-list summary uses its own wording, separate from the bubble text.
     */
    @Override
    public Spannable getContentSummary(TipWelcomMessageSend tipWelcomMessageSend) {
        return new SpannableString("我们已经是好友了,快来聊天吧~");
    }

    /**
     * Tapping the tip does nothing.
     */
    @Override
    public void onItemClick(View view, int i, TipWelcomMessageSend tipWelcomMessageSend, UIMessage uiMessage) {

    }
}
