/*
 * Popup callback for the delete confirmation dialog; it only logs when the dialog is dismissed and
 * returns false from onBackPressed, and its other callbacks are empty.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;

import com.lxj.xpopup.interfaces.XPopupCallback;

class UserHomeActivity$8$19$2$2 implements XPopupCallback {
    final UserHomeActivity$8$19$2 this$3;

    UserHomeActivity$8$19$2$2(UserHomeActivity$8$19$2 outer) {
        this.this$3 = outer;
    }

    public void beforeShow() {
    }

    public void onCreated() {
    }

    public void onShow() {
    }

    public void onDismiss() {
        Log.e("tag", "onDismiss");
    }

    public boolean onBackPressed() {
        return false;
    }
}
