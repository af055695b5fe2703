// Stand-in for SecVerify's shared progress dialog: one platform ProgressDialog at a time.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.app.ProgressDialog;

public class CommonProgressDialog {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
