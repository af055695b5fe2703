/*
 * Runnable that copies the current measured height of the activity's llTopContainer onto the
 * layout params of appbarUserhome, so the app bar ends up exactly as tall as that container.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;
import android.view.ViewGroup;

class UserHomeActivity$8$1 implements Runnable {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$1(UserHomeActivity$8 outer) {
        this.this$1 = outer;
    }

    public void run() {
        ViewGroup.LayoutParams layoutParams = this.this$1.this$0.appbarUserhome.getLayoutParams();
        Log.e("33", "dddd:" + this.this$1.this$0.llTopContainer.getHeight());
        layoutParams.height = this.this$1.this$0.llTopContainer.getHeight();
        // Reassigning the params is what makes the view apply the new height.
        this.this$1.this$0.appbarUserhome.setLayoutParams(layoutParams);
    }
}
