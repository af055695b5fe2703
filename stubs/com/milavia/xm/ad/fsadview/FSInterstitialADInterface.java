// Stand-in for the missing part of the Funshion ad aggregation (com.milavia.xm.ad), written from
// its one implementer, ksadview.FSKSInterstitialADView: one interstitial ad source.
package com.milavia.xm.ad.fsadview;

public interface FSInterstitialADInterface {
    String getFunADID();

    boolean isShowCalled();

    String getSkExtParam();

    void destroy();
}
