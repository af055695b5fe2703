// Stand-in for the wallet SDK's compliance handling of business errors. The compliance rules come
// from the wallet service, which is not here, so errorChoose declines every error (returns false)
// and the caller's own handling runs.
package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;

import com.velvilor.wallet.base.appertizers.SPError;

public class SPComplianceUtil {
    private final Activity activity;
    private final SPError error;

    private SPComplianceUtil(Activity activity, SPError error) {
        this.activity = activity;
        this.error = error;
    }

    public static SPComplianceUtil create(Activity activity, SPError error) {
        return new SPComplianceUtil(activity, error);
    }

    public boolean errorChoose(ClickBtnListener listener) {
        return false;
    }

    public interface ClickBtnListener {
        void onItemClick();

        void onItemDenyClick();
    }
}
