/*
 * Listens for taps on a custom clickable layout and opens EditInfoActivity, starting it from the
 * activity reached through the enclosing handler.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;

import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class UserHomeActivity$8$2 implements ClickRelativeLayout.ClickListener {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$2(UserHomeActivity$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick() {
        this.this$1.activity.startActivity(new Intent(this.this$1.activity, EditInfoActivity.class));
    }
}
