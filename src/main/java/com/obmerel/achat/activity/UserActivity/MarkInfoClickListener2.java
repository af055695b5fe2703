/*
 * Opens UserMoreInfoActivity with the remark extra and remark source from the user's friend-remark
 * data. When there is no remark object, it sends empty strings for both.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.kotlin.UserMoreInfoActivity;

class MarkInfoClickListener2 implements View.OnClickListener {
    private final UserHomeActivity$8 parent;
    private final UserInfo ui;

    MarkInfoClickListener2(UserHomeActivity$8 parent, UserInfo ui) {
        this.parent = parent;
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        if (ui.getData().getUserFriendRemarks()!=null){
            parent.activity.startActivity(new Intent(parent.activity, UserMoreInfoActivity.class)
                    .putExtra("markExtra",ui.getData().getUserFriendRemarks().getRemarkExtra()).putExtra("markSource",ui.getData().getUserFriendRemarks().getRemarkSource()));
        }else {
            parent.activity.startActivity(new Intent(parent.activity, UserMoreInfoActivity.class)
                    .putExtra("markExtra","").putExtra("markSource",""));
        }
    }
}
