package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BackClickListener implements View.OnClickListener{
    final UserHomeActivity activity;

    BackClickListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * A link launch with data opens a new UserHomeActivity and finishes this one. Any other launch,
     * including a link without data, just finishes.
     */
    @Override
    public void onClick(View view) {
        Intent intent = activity.getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                activity.startActivity(new Intent(activity, UserHomeActivity.class));
                activity.finish();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }
}
