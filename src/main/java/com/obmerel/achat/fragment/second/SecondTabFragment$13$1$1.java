/*
 * Confirm listener for an XPopup dialog: when the user confirms, the SecondTabFragment reached
 * through the two enclosing handlers launches EditPhoneAndPwdAddActivity from its host activity.
 */
package com.obmerel.achat.fragment.second;

import android.content.Intent;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obmerel.achat.activity.UserActivity.EditPhoneAndPwdAddActivity;

class SecondTabFragment$13$1$1 implements OnConfirmListener {
   final SecondTabFragment$13$1 this$2;

   SecondTabFragment$13$1$1(SecondTabFragment$13$1 this$2) {
      this.this$2 = this$2;
   }

   public void onConfirm() {
      this.this$2.this$1.this$0.startActivity(new Intent(this.this$2.this$1.this$0.getActivity(), EditPhoneAndPwdAddActivity.class));
   }
}
