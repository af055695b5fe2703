// Stand-in for the missing part of the Funshion ad aggregation (com.milavia.xm.ad), written from
// ksadview.FSKSInterstitialADView: the load and show callbacks of an interstitial ad.
package com.milavia.xm.ad.adview;

import com.milavia.xm.ad.fsadview.FSInterstitialADInterface;

public class FSInterstitialADView {

    public interface LoadCallBack {
        void onADError(FSInterstitialADInterface ad, int code, String msg);

        void onInterstitialVideoAdLoad(FSInterstitialADInterface ad);
    }

    public interface ShowCallBack {
        void onADLoadedFail(int code, String msg);

        void onADClick();

        void onADShow();

        void onADClose();
    }
}
