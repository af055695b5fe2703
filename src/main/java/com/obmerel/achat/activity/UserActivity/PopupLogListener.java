/*
 * XPopup lifecycle callback that only logs the popup's dismissal. Every other hook is empty.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;

import com.lxj.xpopup.interfaces.XPopupCallback;

class PopupLogListener implements XPopupCallback {
    private final UserHomeActivity$8 parent;

    PopupLogListener(UserHomeActivity$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {
        Log.e("tag", "onDismiss");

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
