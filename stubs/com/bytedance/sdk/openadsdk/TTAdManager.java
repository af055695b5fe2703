// Stand-in for the Pangle (ByteDance) ad SDK's TTAdManager: hands out the ad loader, which never serves an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** The error code and message that every request gets: the service has no ad here. */
    public static final int NO_AD = -1;
    public static final String NO_AD_MESSAGE = "no ad: the ad service is not available";

    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener, timeout) -> new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }
}
