// Stand-in for the wallet SDK's generic result callback (code, message, result map).
package com.velvilor.wallet.api;

import java.util.Map;

public interface SPWalletInterface {
    interface SPIGenericResultCallback {
        void onResponse(int code, String message, Map<String, Object> result);
    }
}
