// Stand-in for the wallet SDK's pay-password retrieval. The wallet service is not here, so the
// check reports failure (to the callback, or as a toast when none is given).
package com.velvilor.wallet.user.business;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

public class SPPreRetrievePP {
    private final SPBaseActivity activity;
    private final SPWalletInterface.SPIGenericResultCallback callback;

    public SPPreRetrievePP(SPBaseActivity activity, SPWalletInterface.SPIGenericResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void check() {
        if (callback != null) {
            callback.onResponse(-1, "wallet service is not available", null);
        } else {
            activity.toast("wallet service is not available");
        }
    }
}
