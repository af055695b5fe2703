/*
 * Confirm listener for the phone-binding dialog: on confirm the outer fragment starts
 * EditPhoneAndPwdAddActivity from its host activity.
 */
package com.obmerel.achat.fragment.second;

import android.content.Intent;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obmerel.achat.activity.UserActivity.EditPhoneAndPwdAddActivity;

class SecondTabFragment$9$6$1 implements OnConfirmListener {
   final SecondTabFragment$9$6 this$2;

   SecondTabFragment$9$6$1(SecondTabFragment$9$6 this$2) {
      this.this$2 = this$2;
   }

   public void onConfirm() {
      this.this$2.this$1.this$0.startActivity(new Intent(this.this$2.this$1.this$0.getActivity(), EditPhoneAndPwdAddActivity.class));
   }
}
