// Stand-in for the EHKing wallet SDK's loading dialog: a plain dialog holding a spinner.
package com.ehking.sdk.wepay.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
