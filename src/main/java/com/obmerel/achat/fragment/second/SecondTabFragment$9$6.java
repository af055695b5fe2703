/*
 * Click handler for starting a new post: if no phone number is stored it shows a confirm dialog
 * requiring phone binding, whose confirm opens the binding screen via SecondTabFragment$9$6$1;
 * otherwise it opens FindFabuActivity.
 */
package com.obmerel.achat.fragment.second;

import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.activity.FindActivity.FindFabuActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

class SecondTabFragment$9$6 implements View.OnClickListener {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$6(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onClick(View v) {
      // Nothing is shown or started when the fragment has no activity or that activity is already
      // destroyed.
      if (this.this$1.this$0.getActivity() != null && !this.this$1.this$0.getActivity().isDestroyed()) {
         if (PreferencesUtils.getString(this.this$1.this$0.getActivity(), "user_phone", "").equals("")) {
            (new XPopup.Builder(AppManager.AppManager.currentActivity())).setPopupCallback(new SecondTabFragment$9$6$2(this)).asConfirm("提示", "根据国家规定，你需要绑定手机号才能发表、评论动态", "取消", "去绑定", new SecondTabFragment$9$6$1(this), null, false).show();
         } else {
            this.this$1.this$0.startActivity(new Intent(this.this$1.this$0.getActivity(), FindFabuActivity.class));
         }
      }

   }
}
