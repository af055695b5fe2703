/*
 * Resizes the app bar so its height equals the current height of the top container.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;
import android.view.ViewGroup;

class UserHomeActivity$8$24 implements Runnable {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$24(UserHomeActivity$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Match the app bar height to the measured top container
        ViewGroup.LayoutParams layoutParams = this.this$1.activity.appbarUserhome.getLayoutParams();
        Log.e("33", "dddd:" + this.this$1.activity.llTopContainer.getHeight());
        // getHeight returns 0 until the container has been laid out, so running this earlier would
        // give the app bar zero height.
        layoutParams.height = this.this$1.activity.llTopContainer.getHeight();
        this.this$1.activity.appbarUserhome.setLayoutParams(layoutParams);
    }
}
