/*
 * Renders a received group-invite message in the chat list. newView inflates the card layout and
 * stores its views in a ViewHolder tag, bindView fills that holder from the GroupInviteMsgSend
 * content, and onItemClick opens the invite detail screen. For the inviter's display name,
 * bindView prefers a non-empty name from the local FriendsCache table over the name carried in the
 * message. newView must run before onItemClick, because the click handler uses the Context that
 * newView saves.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.GroupInviteDetailActivity;
import com.obmerel.achat.bean.FriendsCache;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息 - 接收消息
 */
@ProviderTag(messageContent = GroupInviteMsgSend.class,showReadState = false,showProgress = false,centerInHorizontal = false,showPortrait = true,showSummaryWithName = true,showWarning = true)

public class GroupInviteMsgReceive extends IContainerItemProvider.MessageProvider<GroupInviteMsgSend> {

    /**
     * Context saved by newView and reused by onItemClick to start the detail activity.
     */
    private  Context mContext;

    class ViewHolder {
        TextView gi_tit;
        SimpleDraweeView gi_img;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_groupinvite,null);
        ViewHolder holder = new ViewHolder();
        holder.gi_img = (SimpleDraweeView) view.findViewById(R.id.gi_img);
        holder.gi_tit = (TextView) view.findViewById(R.id.gi_tit);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GroupInviteMsgSend content, UIMessage message) {
        // newView attached this holder as the tag, so the cast holds for views this provider
        // inflated.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.gi_img.setImageURI(Uri.parse(content.getGroupAvatar()));
        Realm rlm = Realm.getDefaultInstance();

        /**
         * 查询好友表
         */
        RealmQuery<FriendsCache> query = rlm.where(FriendsCache.class);
        RealmResults<FriendsCache> states = query.findAll();

        // Friend ids and names are copied into parallel lists so they can still be read after the
        // Realm instance is closed. An id's index in userId gives its name in userName.
        List<String> userId = new ArrayList<>();
        List<String> userName = new ArrayList<>();
        for (int i = 0; i < states.size(); i++) {
            userId.add(states.get(i).getUserId()+"");
            userName.add(states.get(i).getUserName());
        }
        rlm.close();

        // Example: if the cache holds id "12" named "Li" and invitorId is "12", the title starts
        // with "Li" in quotes. An unknown id, or a cached name of "", falls back to
        // getInvitorName(). Ids compare as text, so they must match exactly.
        if (userId.contains(content.getInvitorId())){
            if(!userName.get(userId.indexOf(content.getInvitorId())).equals("")){
                holder.gi_tit.setText("\""+userName.get(userId.indexOf(content.getInvitorId()))+"\"邀请你加入群聊" + content.getGroupName()+" 进入可查看详情。");
            }else{
                holder.gi_tit.setText("\""+content.getInvitorName()+"\"邀请你加入群聊" + content.getGroupName()+" 进入可查看详情。");
            }
        }else{
            holder.gi_tit.setText("\""+content.getInvitorName()+"\"邀请你加入群聊" + content.getGroupName()+ " 进入可查看详情。");
        }

    }

    @Override
    public Spannable getContentSummary(GroupInviteMsgSend data) {

        return new SpannableString("[链接]邀请你加入群聊");
    }

    @Override
    public void onItemClick(View view, int position, GroupInviteMsgSend content,final UIMessage message) {
        //跳转页面，查看详情
        mContext.startActivity(new Intent(mContext, GroupInviteDetailActivity.class).putExtra("inviteDetailId",content.getInviteReqId()).putExtra("invitorId",content.getInvitorId()));

    }

}
