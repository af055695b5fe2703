/*
 * Renders a received profile-card message. newView inflates the card and caches its avatar,
 * nickname and account-number views in a ViewHolder. bindView fills those views from
 * ProfileMsgSend, and onItemClick opens the shared user's home page. newView must run before
 * onItemClick, because the click handler uses the Context that newView stores.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义消息 - 接收消息
 */
@ProviderTag(messageContent = ProfileMsgSend.class,showReadState = false,showProgress = false,centerInHorizontal = false,showPortrait = true,showSummaryWithName = true,showWarning = true)

public class ProfileMsgReceive extends IContainerItemProvider.MessageProvider<ProfileMsgSend> {

    /**
     * Set in newView and read by onItemClick to start UserHomeActivity.
     */
    private  Context mContext;

    class ViewHolder {
        TextView rc_nickname,rc_username;
        SimpleDraweeView rc_img;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_profile,null);
        ViewHolder holder = new ViewHolder();
        holder.rc_img = (SimpleDraweeView) view.findViewById(R.id.rc_img);
        holder.rc_nickname = (TextView) view.findViewById(R.id.rc_nickname);
        holder.rc_username = (TextView) view.findViewById(R.id.rc_username);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ProfileMsgSend content,UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.rc_img.setImageURI(Uri.parse(content.getToUserAvatar()));
        holder.rc_nickname.setText(content.getToUserName());
        // The account number is prefixed with the label "阿聊号:", so a value of "1001" displays as
        // "阿聊号:1001".
        holder.rc_username.setText("阿聊号:"+content.getToUserNum());
    }

    @Override
    public Spannable getContentSummary(ProfileMsgSend data) {

        // Fixed preview text for the conversation list, whatever the card contains.
        return new SpannableString("[名片]");
    }

    @Override
    public void onItemClick(View view, int position, ProfileMsgSend content,UIMessage data) {

            //用户名片，跳转对方首页
            Log.e("33","对方id:" + content.getToUserId());
            // shareUserId is the conversation target id with its first character dropped, so "a42"
            // becomes "42". The extras type "4" and isProfile "1" are passed as fixed values.
            mContext.startActivity(new Intent(mContext,UserHomeActivity.class).putExtra("userId",content.getToUserId()).putExtra("type","4").putExtra("shareUserId",data.getTargetId().substring(1,data.getTargetId().length())).putExtra("isProfile","1"));
    }

}
