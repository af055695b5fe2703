/*
 * Opens FriReqActivity for the viewed user. The extras it sends depend on the friend-remark data.
 * friNickName carries the remark name when one is set and the nickname otherwise, while
 * oriNickName always carries the nickname.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;

import com.obmerel.achat.activity.ChatActivity.FriReqActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class FriReqClickListener implements ClickRelativeLayout.ClickListener {
    private final UserHomeActivity$8 parent;
    private final UserInfo ui;

    FriReqClickListener(UserHomeActivity$8 parent, UserInfo ui) {
        this.parent = parent;
        this.ui = ui;
    }

    @Override
    public void onClick() {
        // There are three cases. With no remark object, only id, avatar and names are sent. A
        // remark with an empty name adds the remark source. A non-empty remark name also adds
        // hasMark "1" and the remark extra.
        if (ui.getData().getUserFriendRemarks() != null) {
            // Example: remark name "Bob" with nickname "Robert" sends friNickName "Bob" and
            // oriNickName "Robert".
            if (!ui.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                parent.activity.startActivity(new Intent(parent.activity, FriReqActivity.class)
                        .putExtra("friUserId",ui.getData().getUserId())
                        .putExtra("friAvatar",ui.getData().getAvatar())
                        .putExtra("friNickName",ui.getData().getUserFriendRemarks().getRemarkName())
                        .putExtra("friUserName",ui.getData().getUsername())
                        .putExtra("friType",ui.getData().getUserFriendRemarks().getRemarkSource())
                        .putExtra("hasMark","1")
                        .putExtra("friMarkDes",ui.getData().getUserFriendRemarks().getRemarkExtra())
                        .putExtra("oriNickName",ui.getData().getNickname())
                );
            } else {
                // With no remark name, friNickName falls back to the nickname, and hasMark and
                // friMarkDes are left out of the intent rather than sent empty.
                parent.activity.startActivity(new Intent(parent.activity, FriReqActivity.class)
                        .putExtra("friUserId",ui.getData().getUserId())
                        .putExtra("friAvatar",ui.getData().getAvatar())
                        .putExtra("friNickName",ui.getData().getNickname())
                        .putExtra("friUserName",ui.getData().getUsername())
                        .putExtra("friType",ui.getData().getUserFriendRemarks().getRemarkSource())
                        .putExtra("oriNickName",ui.getData().getNickname())
                );
            }
        } else {
            // There is no remark object here, so friType is absent as well as hasMark and
            // friMarkDes.
            parent.activity.startActivity(new Intent(parent.activity, FriReqActivity.class)
                    .putExtra("friUserId",ui.getData().getUserId())
                    .putExtra("friAvatar",ui.getData().getAvatar())
                    .putExtra("friNickName",ui.getData().getNickname())
                    .putExtra("friUserName",ui.getData().getUsername())
                    .putExtra("oriNickName",ui.getData().getNickname())
            );
        }

    }
}
