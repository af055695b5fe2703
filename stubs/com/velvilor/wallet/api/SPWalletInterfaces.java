// Stand-in for the wallet SDK's app-login hook: the wallet asks the app to sign its user in and
// hands a notify object for the outcome.
package com.velvilor.wallet.api;

import android.app.Activity;

public interface SPWalletInterfaces {
    interface SPIAppLoginCallback {
        void doAppLogin(Activity activity, SPIAppLoginResultNotify notify);
    }

    interface SPIAppLoginResultNotify {
    }
}
