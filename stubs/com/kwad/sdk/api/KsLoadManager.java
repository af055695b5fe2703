// Stand-in for the Kuaishou ad SDK's KsLoadManager: loads ads. Here every request answers "no ad" through onError.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    /** The error every request gets: the ad service has no ad here. */
    public static final int NO_AD = -1;

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        listener.onError(NO_AD, "no ad: the ad service is not available");
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }
}
