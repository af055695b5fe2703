/*
 * Opens FriReqActivity for the user held in a UserInfo when its row is clicked, reaching the host
 * UserHomeActivity through a BackClickListener. The extras sent depend on the user's friend
 * remarks. A non-empty remark name replaces the nickname and adds the remark source, the hasMark
 * flag and the remark extra text. A null remark object sends only the basic profile fields.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;

import com.obmerel.achat.activity.ChatActivity.FriReqActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class FriendRequestClickListener implements ClickRelativeLayout.ClickListener{
    /**
     * Used only to reach its activity, which starts the new screen.
     */
    final BackClickListener parent;
    final UserInfo ui;

    FriendRequestClickListener(BackClickListener parent, UserInfo ui) {
        this.parent = parent;
        this.ui = ui;
    }

    @Override
    public void onClick() {
        // A null remark object skips both remark branches and falls through to the plain intent
        // below.
        if(ui.getData().getUserFriendRemarks()!=null){
            if(!ui.getData().getUserFriendRemarks().getRemarkName().equals("")){
                // oriNickName carries the real nickname in every branch, so the request screen
                // still has it when friNickName holds the remark name.
                parent.activity.startActivity(new Intent(parent.activity, FriReqActivity.class).
                        putExtra("friUserId",ui.getData().getUserId()).
                        putExtra("friAvatar",ui.getData().getAvatar()).
                        putExtra("friNickName",ui.getData().getUserFriendRemarks().getRemarkName()).
                        putExtra("friUserName",ui.getData().getUsername()).
                        putExtra("friType",ui.getData().getUserFriendRemarks().getRemarkSource()).
                        putExtra("hasMark","1").
                        putExtra("friMarkDes",ui.getData().getUserFriendRemarks().getRemarkExtra()).
                        putExtra("oriNickName",ui.getData().getNickname()));
            }else{
                // An empty remark name keeps the nickname but still passes the remark source as
                // friType. hasMark is left unset.
                parent.activity.startActivity(new Intent(parent.activity, FriReqActivity.class).
                        putExtra("friUserId",ui.getData().getUserId()).
                        putExtra("friAvatar",ui.getData().getAvatar()).
                        putExtra("friNickName",ui.getData().getNickname()).
                        putExtra("friUserName",ui.getData().getUsername()).
                        putExtra("friType",ui.getData().getUserFriendRemarks().getRemarkSource()).
                        putExtra("oriNickName",ui.getData().getNickname()));
            }
        }else{
            parent.activity.startActivity(new Intent(parent.activity, FriReqActivity.class).
                    putExtra("friUserId",ui.getData().getUserId()).
                    putExtra("friAvatar",ui.getData().getAvatar()).
                    putExtra("friNickName",ui.getData().getNickname()).
                    putExtra("friUserName",ui.getData().getUsername()).
                    putExtra("oriNickName",ui.getData().getNickname()));
        }

    }
}
