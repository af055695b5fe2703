/*
 * Opens EditInfoActivity when the custom clickable layout reports a tap, using the home activity
 * held by the enclosing handler as context.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;

import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class UserHomeActivity$8$25 implements ClickRelativeLayout.ClickListener {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$25(UserHomeActivity$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick() {
        this.this$1.activity.startActivity(new Intent(this.this$1.activity, EditInfoActivity.class));
    }
}
