// Stand-in for the wallet SDK's request (billing). The wallet host is not here: every call ends
// in a general "service unavailable" error, so no withdrawal or payment is ever confirmed.
package com.velvilor.wallet.base.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvilor.wallet.base.appertizers.SPError;

import java.util.HashMap;
import java.util.Map;

public abstract class SPBaseNetRequest {
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();

    public abstract String getOperation();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public SPBaseNetRequest buildNetCall() {
        return this;
    }

    public <T> void sendAsync(final SPGenericNetCallback<T> callback) {
        final String requestId = getOperation();
        callback.onBefore(requestId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SPError error = new SPError(SPNetHelper.SERVICE_UNAVAILABLE, "wallet service is not available");
                if (!callback.onError(error, requestId)) {
                    Log.w("SPBaseNetRequest", requestId + ": " + error.getMessage());
                }
                callback.onAfter(requestId);
            }
        });
    }
}
