/*
 * Wraps a KsAdSDK interstitial ad behind FSInterstitialADInterface. The constructor initializes
 * the SDK, load requests an ad and keeps the first result, and show displays it. SDK events are
 * forwarded to the caller's LoadCallBack and ShowCallBack, and reported to the FSThirdAd record.
 * Calls must run in order: load, then setFSThirdAd, then show, because the display listeners
 * report to that record.
 */
package com.milavia.xm.ad.ksadview;

import android.app.Activity;

import com.milavia.xm.ad.FSThirdAd;
import com.milavia.xm.ad.adview.FSInterstitialADView;
import com.milavia.xm.ad.fsadview.FSInterstitialADInterface;
import com.funshion.video.logger.FSLogcat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class FSKSInterstitialADView implements FSInterstitialADInterface {
    public static final String LOG_TAG = "FSKSInterstitialADView";
    /**
     * Holds the first ad from the latest successful load. It is cleared at the start of each load,
     * so show cannot display an ad from an earlier request.
     */
    public KsInterstitialAd ksInterstitialAd;

    public Activity activity;
    public String appId;
    public String posId;
    public FSInterstitialADView.LoadCallBack loadCallBack;
    /**
     * Set by show even when no ad is loaded, so isShowCalled reports show attempts, not successful
     * displays.
     */
    public boolean showCalled = false;

    public FSKSInterstitialADView(Activity context, String appId, String posId) {
        this.activity = context;
        this.appId = appId;
        this.posId = posId;
        FSLogcat.e(LOG_TAG, "mAppid:" + this.appId + " mPosid:" + this.posId);
        // Runs on every construction, using the Activity and appId passed to this instance, before
        // any load request.
        initSdk();
    }

    private void initSdk() {
        KsAdSDK.init(activity, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(true)
                .build());
    }

    public void load(FSInterstitialADView.LoadCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
        ksInterstitialAd = null;
        // posId must be a decimal string: "123456" becomes 123456L, while a non-numeric id makes
        // Long.parseLong throw before any request is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsLoadManager.InterstitialAdListener interstitialAdListener = new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                FSLogcat.e(LOG_TAG, "插屏广告请求失败" + code + msg);
                // The load callback is looked up when the SDK answers, so a later load call
                // redirects results from an earlier request to its own callback.
                if (getLoadCallBack() != null) {
                    getLoadCallBack().onADError(FSKSInterstitialADView.this, code, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                FSLogcat.e(LOG_TAG, "快手插屏广告请求填充个数 " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksIAdList) {
                // A null or empty list is reported as an error with code 0, so callers see one
                // failure path for both errors and empty fills.
                if (ksIAdList == null || ksIAdList.size() <= 0) {
                    getLoadCallBack().onADError(FSKSInterstitialADView.this, 0, "快手插屏广告请求数据为空");
                    return;
                }
                FSLogcat.e(LOG_TAG, "onInterstitialAdLoad");
                // Only the first ad is kept. With a list of three ads, index 0 is stored and the
                // rest are ignored.
                KsInterstitialAd ksAd = ksIAdList.get(0);
                ksInterstitialAd = ksAd;
                getLoadCallBack().onInterstitialVideoAdLoad(FSKSInterstitialADView.this);
            }
        };
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, interstitialAdListener);
    }

    @Override
    public String getFunADID() {
        // Returns an empty string until setFSThirdAd has supplied a record.
        if (thirdAd != null) {
            return thirdAd.getFunADID();
        }
        return "";
    }

    FSInterstitialADView.LoadCallBack getLoadCallBack() {
        return loadCallBack;
    }

    public FSInterstitialADView.ShowCallBack showCallBack;

    public void show(FSInterstitialADView.ShowCallBack showCallBack) {
        showCalled = true;
        this.showCallBack = showCallBack;
        // show checks for a loaded ad before calling showAd, so calling show before a successful
        // load reports onADLoadedFail with code 0.
        if (ksInterstitialAd == null) {
            showCallBack.onADLoadedFail(0, "请成功加载广告后再进行广告展示！");
            return;
        }
        showAd();
    }

    @Override
    public boolean isShowCalled() {
        return showCalled;
    }

    public FSThirdAd thirdAd;

    public void setFSThirdAd(FSThirdAd thirdAd) {
        this.thirdAd = thirdAd;
    }

    FSThirdAd getThirdAd() {
        return thirdAd;
    }

    @Override
    public String getSkExtParam() {
        // Reads the extension parameter from the record given to setFSThirdAd.
        return thirdAd.getSkExt();
    }

    FSInterstitialADView.ShowCallBack getShowCallBack() {
        return showCallBack;
    }

    @Override
    public void destroy() {
    }

    private void showAd() {
        if (ksInterstitialAd != null) {
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true)
                    .build();
            KsInterstitialAd.AdInteractionListener interactionListener = new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    FSLogcat.e(LOG_TAG, "onAdClicked");
                    // A click is reported to the third-party record first, then to the caller's
                    // show callback.
                    getThirdAd().onADClick();
                    getShowCallBack().onADClick();
                }

                @Override
                public void onAdShow() {
                    FSLogcat.e(LOG_TAG, "onAdPresent");
                    // On display, start and exposure are reported in that order, and only then is
                    // the caller told through onADShow.
                    getThirdAd().onADStart(null);
                    getThirdAd().onADExposuer(null);
                    getShowCallBack().onADShow();
                }

                @Override
                public void onAdClosed() {
                    FSLogcat.e(LOG_TAG, "onAdClosed");
                    // Closing is split: onAdClosed tells the caller, and onPageDismiss below ends
                    // the third-party record.
                    getShowCallBack().onADClose();
                }

                @Override
                public void onPageDismiss() {
                    FSLogcat.e(LOG_TAG, "onPageDismiss");
                    getThirdAd().onADEnd(null);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Playback errors and the video events below are only logged; neither callback
                    // hears about them.
                    FSLogcat.e(LOG_TAG, "插屏广告播放失败" + code + ":" + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    FSLogcat.e(LOG_TAG, "onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    FSLogcat.e(LOG_TAG, "onVideoPlayStart");
                }

                @Override
                public void onSkippedAd() {
                    FSLogcat.e(LOG_TAG, "onSkippedAd");
                }
            };
            ksInterstitialAd.setAdInteractionListener(interactionListener);
            // The ad is shown over the Activity given to the constructor, with video sound enabled
            // by the play config built above.
            ksInterstitialAd.showInterstitialAd(activity, playConfig);
        } else {
            showCallBack.onADLoadedFail(0, "请成功加载广告后再进行广告展示！");
        }
    }
}
