/*
 * XPopup lifecycle callback that only logs on dismissal; other hooks are empty and onBackPressed
 * returns false, so back presses are not intercepted.
 */
package com.obmerel.achat.fragment.second;

import android.util.Log;

import com.lxj.xpopup.interfaces.XPopupCallback;

class SecondTabFragment$9$9 implements XPopupCallback {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$9(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onCreated() {
   }

   public void beforeShow() {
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
