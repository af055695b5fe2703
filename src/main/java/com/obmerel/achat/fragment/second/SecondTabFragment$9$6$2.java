/*
 * XPopup lifecycle callback for the phone-binding dialog in which every hook is empty;
 * onBackPressed returns false, so back presses are not intercepted.
 */
package com.obmerel.achat.fragment.second;

import com.lxj.xpopup.interfaces.XPopupCallback;

class SecondTabFragment$9$6$2 implements XPopupCallback {
   final SecondTabFragment$9$6 this$2;

   SecondTabFragment$9$6$2(SecondTabFragment$9$6 this$2) {
      this.this$2 = this$2;
   }

   public void onCreated() {
   }

   public void beforeShow() {
   }

   public void onShow() {
   }

   public void onDismiss() {
   }

   public boolean onBackPressed() {
      return false;
   }
}
