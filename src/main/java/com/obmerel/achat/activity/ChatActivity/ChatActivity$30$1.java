/*
 * Confirm action of a logout prompt: it disconnects from RongIM, clears the "ACHAT" preferences
 * except client_id and last_phone, launches LoginActivity and finishes every activity AppManager
 * tracks.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.RongIM;

class ChatActivity$30$1 implements OnConfirmListener {
    final ChatActivity$30 this$1;

    ChatActivity$30$1(ChatActivity$30 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onConfirm() {
        RongIM.getInstance().logout();
        RongIM.getInstance().disconnect();
        // client_id and last_phone survive the preference wipe
        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
        // Mode 0 is private access; apply updates memory immediately and writes the cleared file
        // to disk asynchronously.
        SharedPreferences.Editor editor = this.this$1.this$0.getSharedPreferences("ACHAT", 0).edit();
        editor.clear();
        editor.apply();
        // The two kept values are written back only after the wipe, so a later login still finds
        // them.
        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
        // ChatActivity requests the login screen while it is still alive, before the activity
        // stack is finished.
        this.this$1.this$0.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
        AppManager.AppManager.finishAllActivity();
    }
}
