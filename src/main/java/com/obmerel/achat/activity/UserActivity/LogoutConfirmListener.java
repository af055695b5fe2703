/*
 * Logs out of and disconnects from RongIM, then clears the "ACHAT" preferences while keeping
 * client_id and last_phone. It then starts LoginActivity and calls AppManager's finishAllActivity.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.RongIM;

class LogoutConfirmListener implements OnConfirmListener {
    private final UserHomeActivity$8 parent;

    LogoutConfirmListener(UserHomeActivity$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        RongIM.getInstance().logout();
        RongIM.getInstance().disconnect();
        // These two values are read before the clear below and written back after it, so they are
        // carried past the wipe.
        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
        SharedPreferences sharedPreferences = parent.activity.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() removes every key in the ACHAT file. apply() updates memory at once and writes
        // to disk in the background.
        editor.clear();
        editor.apply();
        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
        // The login screen is started first, and only then are the tracked activities finished.
        parent.activity.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
        AppManager.AppManager.finishAllActivity();
    }
}
