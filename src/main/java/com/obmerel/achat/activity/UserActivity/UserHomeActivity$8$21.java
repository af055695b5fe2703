/*
 * Handles the post-creation button on the user home screen. When the activity is still alive, it
 * reads the stored phone number and either opens FindFabuActivity or shows a confirm prompt whose
 * confirm action leads to phone binding.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.activity.FindActivity.FindFabuActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

class UserHomeActivity$8$21 implements View.OnClickListener {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$21(UserHomeActivity$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View view) {
        // A destroyed activity skips the whole handler, so no screen or popup is started from it.
        if (!this.this$1.activity.isDestroyed()) {
            // The prompt is built on AppManager's current activity rather than this one, and its
            // cancel button has no listener and stays visible.
            if (PreferencesUtils.getString(this.this$1.activity, "user_phone", "").equals("")) {
                // Without a bound phone number the user is asked to bind one before posting
                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new UserHomeActivity$8$21$2(this)).asConfirm("提示", "根据国家规定，你需要绑定手机号才能发表、评论动态", "取消", "去绑定", new UserHomeActivity$8$21$1(this), null, false).show();
            } else {
                this.this$1.activity.startActivity(new Intent(this.this$1.activity, FindFabuActivity.class));
            }
        }
    }
}
