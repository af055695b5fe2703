/*
 * Popup lifecycle callback attached to the bind-phone prompt: every hook is empty and
 * onBackPressed returns false, so the callback adds no behaviour and does not consume back
 * presses.
 */
package com.obmerel.achat.activity.UserActivity;

import com.lxj.xpopup.interfaces.XPopupCallback;

class UserHomeActivity$8$21$2 implements XPopupCallback {
    final UserHomeActivity$8$21 this$2;

    UserHomeActivity$8$21$2(UserHomeActivity$8$21 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void beforeShow() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreated() {
    }
}
