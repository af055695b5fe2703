// Stand-in for the Pangle (ByteDance) ad SDK's TTAdNative: loads ads. Here every request answers "no ad" through onError, so the app
// goes on as it does when the ad service has none.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
