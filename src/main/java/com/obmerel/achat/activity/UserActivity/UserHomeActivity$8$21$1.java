/*
 * Confirm action of the bind-phone prompt shown by the post button's handler; it opens
 * EditPhoneAndPwdAddActivity, reaching the home activity through two enclosing references.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;

import com.lxj.xpopup.interfaces.OnConfirmListener;

class UserHomeActivity$8$21$1 implements OnConfirmListener {
    final UserHomeActivity$8$21 this$2;

    UserHomeActivity$8$21$1(UserHomeActivity$8$21 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onConfirm() {
        this.this$2.this$1.activity.startActivity(new Intent(this.this$2.this$1.activity, EditPhoneAndPwdAddActivity.class));
    }
}
