/*
 * On click, reloads the user's info and passes the parent's isRefresh flag, so the retry repeats
 * the same kind of load.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final UserHomeActivity$8 parent;

    RetryClickListener(UserHomeActivity$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.getUserInfo(parent.isRefresh);
    }
}
