/*
 * XPopup lifecycle callback that only writes a log entry when the popup is dismissed; the other
 * hooks do nothing and onBackPressed returns false, so back presses are not intercepted.
 */
package com.obmerel.achat.fragment.second;

import android.util.Log;

import com.lxj.xpopup.interfaces.XPopupCallback;

class SecondTabFragment$13$3 implements XPopupCallback {
   final SecondTabFragment$13 this$1;

   SecondTabFragment$13$3(SecondTabFragment$13 this$1) {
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
