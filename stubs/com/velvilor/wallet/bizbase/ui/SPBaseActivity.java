// Stand-in for the wallet SDK's base screen: a progress dialog, alerts with positive/negative
// buttons (platform AlertDialog) and toasts.
package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velvilor.wallet.base.util.SPResourcesUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;

public class SPBaseActivity extends Activity {
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPResourcesUtil.init(this);
    }

    public void showPayProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        if (!isFinishing() && !progress.isShowing()) {
            progress.show();
        }
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message) {
        alert(null, message, getString(android.R.string.ok), null, null, null, true);
    }

    public void alert(String title, String message, String positiveText, SPAlertDialog.onPositiveListener positive,
                      String negativeText, SPAlertDialog.onNegativeListener negative, boolean cancelable) {
        alertView(title, message, positiveText, positive, negativeText, negative, cancelable, null);
    }

    public void alertView(String title, String message, String positiveText, final SPAlertDialog.onPositiveListener positive,
                          String negativeText, final SPAlertDialog.onNegativeListener negative, boolean cancelable, View content) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (content != null) {
            builder.setView(content);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positive != null) {
                    positive.onPositive();
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (negative != null) {
                    negative.onNegative();
                }
            });
        }
        builder.show();
    }
}
