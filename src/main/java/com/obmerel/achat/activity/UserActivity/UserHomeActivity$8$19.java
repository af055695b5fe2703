/*
 * Handles a tap on a user's post entry by opening a bottom sheet with one action and a cancel
 * label. It picks report or delete by comparing the post owner's id with the signed-in id, and the
 * chosen action runs in a nested listener that receives this handler.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;

import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

class UserHomeActivity$8$19 implements View.OnClickListener {
    final UserHomeActivity$8 this$1;
    final UserInfo val$ui;

    UserHomeActivity$8$19(UserHomeActivity$8 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.val$ui = userInfo;
    }

    @Override
    public void onClick(View view) {
        // Other users' posts can be reported, the own post can be deleted
        if (!this.val$ui.getData().getUserId().equals(PreferencesUtils.getString(this.this$1.activity, "user_id", ""))) {
            final SheetDialog builder = new SheetDialog(this.this$1.activity, "取消").builder();
            builder.setTitle("");
            builder.addSheetItem("举报", SheetDialog.SheetItemColor.Black, new UserHomeActivity$8$19$1(this)).show();
        } else {
            final SheetDialog builder2 = new SheetDialog(this.this$1.activity, "取消").builder();
            builder2.setTitle("");
            builder2.addSheetItem("删除", SheetDialog.SheetItemColor.Black, new UserHomeActivity$8$19$2(this)).show();
        }
    }
}
