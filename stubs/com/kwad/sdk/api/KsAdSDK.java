// Stand-in for the Kuaishou ad SDK's KsAdSDK: start-up and the ad loader, which never serves an ad.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return false;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
