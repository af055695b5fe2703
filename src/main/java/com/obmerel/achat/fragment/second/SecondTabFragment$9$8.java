/*
 * Logout confirm handler: it logs out of and disconnects RongIM, wipes the "ACHAT" shared
 * preferences except client_id and last_phone, opens LoginActivity and finishes every activity
 * tracked by AppManager.
 */
package com.obmerel.achat.fragment.second;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.RongIM;

class SecondTabFragment$9$8 implements OnConfirmListener {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$8(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onConfirm() {
      RongIM.getInstance().logout();
      RongIM.getInstance().disconnect();
      // Both values are read before the clear so they can be written back after it.
      String android_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
      String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
      SharedPreferences.Editor editor = this.this$1.fragment.getActivity().getSharedPreferences("ACHAT", 0).edit();
      editor.clear();
      // apply updates the in-memory preferences at once, so the puts below land on the
      // already-cleared state.
      editor.apply();
      PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", android_id);
      PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
      // Login is launched before finishAllActivity, while the fragment's activity is still alive
      // to start it.
      this.this$1.fragment.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
      AppManager.AppManager.finishAllActivity();
   }
}
