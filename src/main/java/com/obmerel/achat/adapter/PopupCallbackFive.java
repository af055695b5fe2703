/*
 * Popup lifecycle callback that only logs on dismissal; the other hooks do nothing, and
 * onBackPressed returns false, so the back press is not reported as handled.
 */
package com.obmerel.achat.adapter;

import android.util.Log;

import com.lxj.xpopup.interfaces.XPopupCallback;

class PopupCallbackFive implements XPopupCallback {

    final FindThreadAdapter$5 outer;

    PopupCallbackFive(FindThreadAdapter$5 outer) {
        this.outer = outer;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {
        Log.e("tag", "onDismiss");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void beforeShow() {

    }

    @Override
    public void onCreated() {

    }
}
