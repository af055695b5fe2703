// Stand-in for the missing part of the Funshion ad aggregation (com.milavia.xm.ad), written from
// its one caller, ksadview.FSKSInterstitialADView: the record of a third-party ad and its report
// hooks. No ad is ever shown here, so the hooks only note what happened.
package com.milavia.xm.ad;

import android.view.View;

public class FSThirdAd {
    private final String funADID;
    private final String skExt;
    private int clicks;
    private int starts;
    private int exposures;
    private int ends;

    public FSThirdAd(String funADID, String skExt) {
        this.funADID = funADID;
        this.skExt = skExt;
    }

    public String getFunADID() {
        return funADID;
    }

    public String getSkExt() {
        return skExt;
    }

    public void onADClick() {
        clicks++;
    }

    public void onADStart(View view) {
        starts++;
    }

    public void onADExposuer(View view) {
        exposures++;
    }

    public void onADEnd(View view) {
        ends++;
    }
}
