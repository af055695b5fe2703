/*
 * XPopup lifecycle callback in which every hook is empty; onBackPressed returns false, so back
 * presses are not intercepted and the popup library's own back handling stays in effect.
 */
package com.obmerel.achat.fragment.second;

import com.lxj.xpopup.interfaces.XPopupCallback;

class SecondTabFragment$13$1$2 implements XPopupCallback {
   final SecondTabFragment$13$1 this$2;

   SecondTabFragment$13$1$2(SecondTabFragment$13$1 this$2) {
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
