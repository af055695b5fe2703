// Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD: loads feed ads. Here every load answers "no ad" through onNoAD, on the
// main thread, so the feed goes on without ad rows.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    /** The error every load gets: the ad service has no ad here. */
    public static final int NO_AD = -1;

    private final NativeADUnifiedListener listener;
    private String vastClassName;
    private int videoPlayPolicy;
    private int videoADContainerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setVastClassName(String vastClassName) {
        this.vastClassName = vastClassName;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        this.videoADContainerRender = render;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNoAD(new AdError(NO_AD, "no ad: the ad service is not available")));
    }
}
