/*
 * Popup callback for the three-item copy menu; only onDismiss acts, putting threadContext back to
 * white whenever the menu is dismissed, and onBackPressed returns false.
 */
package com.obmerel.achat.activity.UserActivity;

import android.graphics.Color;

import com.lxj.xpopup.interfaces.XPopupCallback;

class UserHomeActivity$8$13$2 implements XPopupCallback {
    final UserHomeActivity$8$13 this$2;

    UserHomeActivity$8$13$2(UserHomeActivity$8$13 outer) {
        this.this$2 = outer;
    }

    public void beforeShow() {
    }

    public void onCreated() {
    }

    public void onShow() {
    }

    public void onDismiss() {
        if (this.this$2.this$1.this$0.threadContext != null) {
            this.this$2.this$1.this$0.threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    public boolean onBackPressed() {
        return false;
    }
}
