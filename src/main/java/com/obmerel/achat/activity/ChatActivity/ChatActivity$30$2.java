/*
 * Popup lifecycle callback that does nothing except log "onDismiss" at error level when the popup
 * closes; returning false from onBackPressed means it does not take the back press.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.util.Log;

import com.lxj.xpopup.interfaces.XPopupCallback;

class ChatActivity$30$2 implements XPopupCallback {
    final ChatActivity$30 this$1;

    ChatActivity$30$2(ChatActivity$30 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void beforeShow() {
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
}
