// Stand-in for the wallet SDK's alert dialog button listeners (the dialog itself is shown by
// SPBaseActivity.alert / alertView).
package com.velvilor.wallet.framework.widget;

public class SPAlertDialog {
    public interface onPositiveListener {
        void onPositive();
    }

    public interface onNegativeListener {
        void onNegative();
    }
}
