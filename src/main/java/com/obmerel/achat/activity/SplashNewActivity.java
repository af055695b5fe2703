/*
 * Runs the launch screen. It asks the server whether to show a third-party splash ad or the app's
 * own cached image ad, falls back to a plain two-second splash when neither applies, and then
 * opens MainActivity when a user_id is stored or LoginActivity otherwise. initData starts up to
 * three requests that run independently: a fast-login check (only when no user_id is stored), the
 * ad toggle, and an emoticon catalogue sync into the local database. The toggle's handler then
 * requests the image-ad data, whose preference keys showAppAdv reads, so each launch shows an ad
 * cached by an earlier launch. The CountDownTimer in cdt is shared by every own-ad branch; it
 * waits for a JustifyPermissionEvent while the isshow_secret preference is empty, and it is
 * cancelled on skip, on ad click and in onDestroy.
 */
package com.obmerel.achat.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.heytap.mcssdk.PushManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.GetIsCanFastLogin;
import com.obmerel.achat.bean.ShopEmoticon;
import com.obmerel.achat.bean.SplashAdvData;
import com.obmerel.achat.bean.SystemToggle;
import com.obmerel.achat.bean.room.AppDataBase;
import com.obmerel.achat.bean.room.ShopEmoticonCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.JustifyPermissionEvent;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.ShowSecretPopup;
import com.obmerel.achat.utils.AdvUtils.TTAdManagerHolder;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound views form the splash areas toggled by visibility: newsplashContainer for the own
 * image ad with its skip label and logo, oldsplashContainer with splashDes for the plain splash,
 * and thirdadvContainer, which receives the third-party ad view.
 */
public class SplashNewActivity extends BaseActivity {
    /**
     * Made visible only on the own-ad branches, where Glide loads the cached image into splashAdv;
     * every plain-splash branch hides it again.
     */
    @BindView(R.id.newsplash_container)
    LinearLayout newsplashContainer;
    @BindView(R.id.splash_adv)
    ImageView splashAdv;
    @BindView(R.id.appadv_container)
    RelativeLayout appadvContainer;
    @BindView(R.id.thirdadv_container)
    FrameLayout thirdadvContainer;
    /**
     * Visible only when the cached splash_imgdataaddadd preference equals 1; any other value,
     * including the default 0, hides it.
     */
    @BindView(R.id.splash_adv_logo)
    ImageView splashAdvLogo;
    /**
     * Shows the remaining seconds during the own-ad countdown; it receives a click listener only
     * on the branches that display the image ad.
     */
    @BindView(R.id.splash_skip)
    TextView splashSkip;
    @BindView(R.id.splash_des)
    TextView splashDes;
    /**
     * Shown with splashDes for the fixed two-second splash used whenever the own ad may not be
     * displayed.
     */
    @BindView(R.id.oldsplash_container)
    LinearLayout oldsplashContainer;
    /**
     * One timer field reused by all splash branches; each branch assigns its own instance before
     * either starting it or showing the privacy popup. It stays null until showAppAdv assigns it,
     * so the Event handler, the image click handler and onDestroy check for null first.
     */
    private CountDownTimer cdt;
    /**
     * Seconds left for the skip label. showAppAdv reloads it from splash_countertime before
     * building any timer and each tick decrements it, so it matches the countdown the timer was
     * built with.
     */
    private int interMin = 3;
    /**
     * Created in initView; loadSplashAd is its only user in this class.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set to 1 only when the third-party ad is clicked; onResume then leaves the splash as soon as
     * the user returns from whatever that click opened.
     */
    private int isFromOther = 0;
    @Override
    public void setRes() {
        // Layout holding every view bound above.
        res = R.layout.activity_splashnew;
    }

    @Override
    public void initView() {
        // Binding has to happen before the splash branches touch the bound views.
        ButterKnife.bind(this);
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // refuses with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Full-screen splash: status and navigation bars are hidden through the base class's
        // mImmersionBar.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    @Override
    public void initData() {
        // The fast-login check runs only when no user_id is stored; any exception while setting up
        // that request is swallowed so the splash still goes on.
        if (PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
            try {
                justiftIsCanFastLogin();
            } catch (Exception c) {

            }
        }
        // The toggle request decides which splash appears; the emoticon sync runs alongside it and
        // never affects navigation.
        showOriginAdv();
        getShopEmoticon();
    }

    /**
     * Asks the server which splash to show. Every branch that reaches a splash also calls
     * getAdvSplash, which refreshes the cached ad data; showAppAdv has already read the old values
     * synchronously by then, so the refresh only affects later launches.
     */
    private void showOriginAdv() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                getIsShowThirdAdv(HeaderConfig.system,
                        PreferencesUtils.getString(SplashNewActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read in full and decoded with the platform default
                            // charset.
                            String data = new String(responseBody.bytes());
                            Log.e("33", "是否展示第三方广告:" + data);
                            JSONObject loginobj = new JSONObject(data);
                            // get throws JSONException when the body has no code key, which sends
                            // the user on through the catch below.
                            String code = loginobj.get("code").toString();
                            // Only code 2000 leads to a splash choice here. A 4000 or any other
                            // code shows the app's own ad, as a network failure does.
                            if ("2000".equals(code)) {
                                // Gson maps the same body onto SystemToggle; data may be null even
                                // on a 2000 code, and that case is handled like a non-2000 reply.
                                SystemToggle toggle = new Gson().fromJson(data, SystemToggle.class);
                                if (toggle.getData() != null) {
                                    // For example showPangolinAdv 1 loads the third-party ad; 0 or
                                    // any other value shows the own image ad or the plain splash.
                                    if (toggle.getData().getShowPangolinAdv() == 1) {
                                        loadSplashAd();
                                        getAdvSplash();
                                    } else {
                                        showAppAdv();
                                        getAdvSplash();
                                    }
                                    // Saved whenever data is present, whichever splash was chosen;
                                    // nothing in this class reads it back.
                                    PreferencesUtils.putInt(SplashNewActivity.this, "find_isshowadv", toggle.getData().getShowPangolinAdvPost());
                                } else {
                                    showAppAdv();
                                    getAdvSplash();
                                }
                            } else {
                                showAppAdv();
                                getAdvSplash();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed skips every splash and
                            // navigates at once, without setting is_spalsh.
                            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                overridePendingTransition(0, 0);
                            } else {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                overridePendingTransition(0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request falls back to the own-ad logic, which can still end on
                        // the plain splash when no cached ad qualifies.
                        showAppAdv();
                        getAdvSplash();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the current image-ad record and caches it in preferences for showAppAdv on the next
     * launch. A 4000 reply shows a logout confirm dialog instead; other codes, parse errors and
     * network errors leave the cached values unchanged.
     */
    private void getAdvSplash() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                getSplasgAdv(HeaderConfig.system,
                        PreferencesUtils.getString(SplashNewActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Log.e("33", "获取广告数据:" + data);
                            JSONObject loginobj = new JSONObject(data);
                            String code = loginobj.get("code").toString();
                            // Only 2000 and 4000 are handled; any other code keeps the previously
                            // cached ad.
                            if ("2000".equals(code)) {
                                SplashAdvData advData = new Gson().fromJson(data, SplashAdvData.class);
                                if (advData.getData() != null) {
                                    // Kept as a string because postAdvSplash sends it back with
                                    // each view or click report.
                                    PreferencesUtils.putString(SplashNewActivity.this, "splash_advid", advData.getData().getAdvId() + "");
                                    PreferencesUtils.putString(SplashNewActivity.this, "splash_imgdata", advData.getData().getImagePath());
                                    // The ad type controls both eligibility and click target: 0
                                    // disables the ad, 1 opens splash_gotoweb as a web url, 2
                                    // treats the same value as a user id.
                                    PreferencesUtils.putInt(SplashNewActivity.this, "splash_imgdataadd", advData.getData().getAdvType());
                                    PreferencesUtils.putInt(SplashNewActivity.this, "splash_imgdataaddadd", advData.getData().getIsAdv());
                                    // Becomes both the ad timer's length and the starting value of
                                    // interMin on the next launch.
                                    PreferencesUtils.putInt(SplashNewActivity.this, "splash_countertime", advData.getData().getCountDownSecond());
                                    PreferencesUtils.putString(SplashNewActivity.this, "splash_gotoweb", advData.getData().getAdvObject());
                                } else {
                                    // Clearing the image and setting type 0 makes the next
                                    // showAppAdv take the plain-splash branch; the countdown and
                                    // target keys keep their old values.
                                    PreferencesUtils.putString(SplashNewActivity.this, "splash_imgdata", "");
                                    PreferencesUtils.putInt(SplashNewActivity.this, "splash_imgdataadd", 0);
                                }
                            } else if ("4000".equals(code)) {
                                // The dialog is attached to whatever activity AppManager reports
                                // as current, which need not be this splash if navigation already
                                // happened.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        }).asConfirm("提醒", loginobj.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // On confirm the chat session is logged out and
                                                // disconnected before local state is wiped and login
                                                // is shown.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the ACHAT
                                                // file is cleared and written back through
                                                // PreferencesUtils afterwards, so they outlive the
                                                // reset.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences settings = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                // apply clears the in-memory preferences at once and
                                                // writes to disk in the background.
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showAppAdv() {
        // Default 3 covers a launch before any ad data has been cached.
        interMin = PreferencesUtils.getInt(SplashNewActivity.this, "splash_countertime", 3);
        // The ad qualifies only with network, a non-empty cached image path, a type other than 0
        // (a missing type defaults to 1 and passes) and isshow_advimg equal to that path plus "1".
        // For example with cached path p, isshow_advimg must hold p followed by 1; a new image
        // path fails the match until that key is rewritten.
        if (CommonUtils.isNetworkAvailableAdd(SplashNewActivity.this)
                && !PreferencesUtils.getString(SplashNewActivity.this, "splash_imgdata", "").equals("")
                && (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataadd", 1) != 0)
                && PreferencesUtils.getString(SplashNewActivity.this, "isshow_advimg", "")
                .equals(PreferencesUtils.getString(SplashNewActivity.this, "splash_imgdata", "") + "1")) {
            // Day key in yyyy-MM-dd form using the device's default time zone; a stored date that
            // differs, or none at all, takes the unlimited branch below.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (PreferencesUtils.getString(SplashNewActivity.this, "splash_showcurr", "").equals(currentDate)) {
                // Launches counted today, including ones that ended on the plain splash because of
                // the five-minute rule.
                int time = PreferencesUtils.getInt(SplashNewActivity.this, "splash_showtime", 0);
                // Trace: the first launch of a day stores 1; later launches read 1 to 4, store 2
                // to 5 and may show the ad; once 5 is read, every further launch that day gets the
                // plain splash. So at most five launches per day can show the ad.
                if (time < 5) {
                    PreferencesUtils.putInt(SplashNewActivity.this, "splash_showtime", ++time);
                    // 5 * 60 * 1000 = 300000 ms. A stored 0 means no display was ever recorded, so
                    // it never counts as recent.
                    if (System.currentTimeMillis() - PreferencesUtils.getLong(SplashNewActivity.this, "splash_showinter", 0) <= 5 * 60 * 1000
                            && PreferencesUtils.getLong(SplashNewActivity.this, "splash_showinter", 0) != 0) {//距离上次广告显示尚不足五分钟
                        newsplashContainer.setVisibility(View.GONE);
                        oldsplashContainer.setVisibility(View.VISIBLE);
                        splashDes.setVisibility(View.VISIBLE);
                        // With duration and interval both 2000 ms the timer finishes after about
                        // two seconds; onTick does nothing.
                        cdt = new CountDownTimer(2000, 2000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                // is_spalsh is written on the own-ad and plain-splash exits only;
                                // the third-party and parse-failure exits do not write it.
                                PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                                // The stored user_id picks the destination: MainActivity when
                                // present, LoginActivity when empty.
                                if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                    overridePendingTransition(0, 0);
                                } else {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                    overridePendingTransition(0, 0);
                                }
                            }
                        };
                        // An empty isshow_secret shows the privacy popup and leaves cdt unstarted;
                        // the Event handler starts it when a JustifyPermissionEvent arrives. The
                        // popup cannot be closed by touching outside it or pressing back.
                        if (PreferencesUtils.getString(SplashNewActivity.this, "isshow_secret", "").equals("")) {
                            new XPopup.Builder(SplashNewActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(new ShowSecretPopup(SplashNewActivity.this))
                                    .show();
                        } else {
                            cdt.start();
                        }
                    } else {//距离上次显示超过5分钟
                        // Same-day ad branch: fewer than five launches counted and the last
                        // display was more than five minutes ago or never recorded.
                        oldsplashContainer.setVisibility(View.GONE);
                        newsplashContainer.setVisibility(View.VISIBLE);
                        // Glide loads the image asynchronously; the countdown does not wait for it
                        // to arrive.
                        Glide.with(SplashNewActivity.this).load(PreferencesUtils.getString(SplashNewActivity.this, "splash_imgdata", "")).into(splashAdv);
                        // Reports a view (action 1) for the cached splash_advid as soon as the ad
                        // container is shown.
                        postAdvSplash(1);
                        if (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataaddadd", 0) == 1) {
                            splashAdvLogo.setVisibility(View.VISIBLE);
                        } else {
                            splashAdvLogo.setVisibility(View.GONE);
                        }
                        // A tap reports a click (action 2), cancels the countdown so its onFinish
                        // cannot navigate a second time, then routes by ad type.
                        splashAdv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postAdvSplash(2);
                                if (cdt != null) {
                                    cdt.cancel();
                                }
                                PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                                if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                    overridePendingTransition(0, 0);
                                } else {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                    overridePendingTransition(0, 0);
                                }
                                // Type 1 opens splash_gotoweb in the web screen; type 2 opens a
                                // user profile with that value as the id, only when a user_id is
                                // stored; any other type just navigates. The extra screen is
                                // started after the home or login screen, so it is the last one
                                // launched.
                                if (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataadd", 1) == 1) {//去web
                                    startActivity(new Intent(SplashNewActivity.this, CommonWebActivity.class).
                                            putExtra("url", PreferencesUtils.getString(SplashNewActivity.this, "splash_gotoweb", "")));
                                } else if (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataadd", 1) == 2) {
                                    if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {//去聊天
                                        startActivity(new Intent(SplashNewActivity.this, UserHomeActivity.class).
                                                putExtra("userId", PreferencesUtils.getString(SplashNewActivity.this, "splash_gotoweb", "")));
                                    }
                                }
                            }
                        });
                        // Time and date are recorded when the ad appears, so the five-minute
                        // window counts from the start of this display.
                        PreferencesUtils.putLong(SplashNewActivity.this, "splash_showinter", System.currentTimeMillis());//更新上次显示间隔
                        PreferencesUtils.putString(SplashNewActivity.this, "splash_showcurr", currentDate);
                        // Duration is countdown seconds × 1000 + 500 ms with a 1000 ms tick; for
                        // the default 3 that is 3500 ms.
                        cdt = new CountDownTimer(PreferencesUtils.getInt(SplashNewActivity.this, "splash_countertime", 3) * 1000 + 500,
                                1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // interMin starts at the same seconds value, so for 3 the label
                                // reads 跳过3, 2, 1; any later tick only takes interMin to 0 or
                                // below, which the guard keeps off the label.
                                if (interMin > 0) {
                                    splashSkip.setText("跳过" + interMin);
                                }
                                interMin--;
                            }

                            @Override
                            public void onFinish() {
                                PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                                if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                    overridePendingTransition(0, 0);
                                } else {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                    overridePendingTransition(0, 0);
                                }
                            }
                        };
                        // Same privacy-popup gate as the five-minute branch: the ad stays on
                        // screen but the countdown waits for the event.
                        if (PreferencesUtils.getString(SplashNewActivity.this, "isshow_secret", "").equals("")) {
                            new XPopup.Builder(SplashNewActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(new ShowSecretPopup(SplashNewActivity.this))
                                    .show();
                        } else {
                            cdt.start();
                        }
                        // Skip cancels cdt before navigating so its onFinish cannot navigate
                        // again; the handler reads the field on tap, so it gets the timer assigned
                        // just above.
                        splashSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cdt.cancel();
                                PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                                if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                    overridePendingTransition(0, 0);
                                } else {
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                    overridePendingTransition(0, 0);
                                }
                            }
                        });
                    }

                } else {//显示次数上限  正常显示启动页
                    // Today's cap is reached: plain two-second splash, and neither the counter,
                    // the date nor the last-display time changes.
                    newsplashContainer.setVisibility(View.GONE);
                    oldsplashContainer.setVisibility(View.VISIBLE);
                    splashDes.setVisibility(View.VISIBLE);
                    cdt = new CountDownTimer(2000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                overridePendingTransition(0, 0);
                            } else {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                overridePendingTransition(0, 0);
                            }
                        }
                    };
                    // Same privacy-popup gate as the other branches.
                    if (PreferencesUtils.getString(SplashNewActivity.this, "isshow_secret", "").equals("")) {
                        new XPopup.Builder(SplashNewActivity.this)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(new ShowSecretPopup(SplashNewActivity.this))
                                .show();
                    } else {
                        cdt.start();
                    }
                }
            } else {//第二天不限制
                // First launch on a new date, or with no date stored: the ad is shown without
                // checking the five-minute rule.
                oldsplashContainer.setVisibility(View.GONE);
                newsplashContainer.setVisibility(View.VISIBLE);
                Glide.with(SplashNewActivity.this).load(PreferencesUtils.getString(SplashNewActivity.this, "splash_imgdata", "")).into(splashAdv);
                // View report for this display, as on the same-day branch.
                postAdvSplash(1);
                if (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataaddadd", 0) == 1) {
                    splashAdvLogo.setVisibility(View.VISIBLE);
                } else {
                    splashAdvLogo.setVisibility(View.GONE);
                }
                // Same click routing as the same-day branch: report, cancel, navigate, then open
                // the web or profile target by type.
                splashAdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postAdvSplash(2);
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                        if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                        } else {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                            overridePendingTransition(0, 0);
                        }
                        if (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataadd", 1) == 1) {//去web
                            startActivity(new Intent(SplashNewActivity.this, CommonWebActivity.class).
                                    putExtra("url", PreferencesUtils.getString(SplashNewActivity.this, "splash_gotoweb", "")));
                        } else if (PreferencesUtils.getInt(SplashNewActivity.this, "splash_imgdataadd", 1) == 2) {
                            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {//去聊天
                                startActivity(new Intent(SplashNewActivity.this, UserHomeActivity.class).
                                        putExtra("userId", PreferencesUtils.getString(SplashNewActivity.this, "splash_gotoweb", "")));
                            }
                        }
                    }
                });
                // Restarts today's counter at 1 and records date and time, so the same-day limits
                // apply from the next launch on.
                PreferencesUtils.putInt(SplashNewActivity.this, "splash_showtime", 1);
                PreferencesUtils.putString(SplashNewActivity.this, "splash_showcurr", currentDate);
                PreferencesUtils.putLong(SplashNewActivity.this, "splash_showinter", System.currentTimeMillis());
                // Same duration rule as the same-day branch, for example 5 seconds gives 5500 ms.
                cdt = new CountDownTimer(PreferencesUtils.getInt(SplashNewActivity.this, "splash_countertime", 3) * 1000 + 500,
                        1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (interMin > 0) {
                            splashSkip.setText("跳过" + interMin);
                        }
                        interMin--;
                    }

                    @Override
                    public void onFinish() {
                        PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                        if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                        } else {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                            overridePendingTransition(0, 0);
                        }
                    }
                };
                // Same privacy-popup gate as the other branches.
                if (PreferencesUtils.getString(SplashNewActivity.this, "isshow_secret", "").equals("")) {
                    new XPopup.Builder(SplashNewActivity.this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(new ShowSecretPopup(SplashNewActivity.this))
                            .show();
                } else {
                    cdt.start();
                }
                // Skip handler identical to the same-day branch; it cancels the timer before
                // navigating.
                splashSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cdt.cancel();
                        PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                        if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                        } else {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                            overridePendingTransition(0, 0);
                        }
                    }
                });
            }
        } else {//无网络或无广告数据  正常显示启动页
            // Plain splash when the network is down, no image is cached, the type is 0 or
            // isshow_advimg does not match; no counters are touched.
            newsplashContainer.setVisibility(View.GONE);
            oldsplashContainer.setVisibility(View.VISIBLE);
            splashDes.setVisibility(View.VISIBLE);
            cdt = new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    PreferencesUtils.putString(SplashNewActivity.this, "is_spalsh", "1");
                    if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                        AppManager.AppManager.finishAllActivity();
                        startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                        overridePendingTransition(0, 0);
                    } else {
                        AppManager.AppManager.finishAllActivity();
                        startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                        overridePendingTransition(0, 0);
                    }
                }
            };
            if (PreferencesUtils.getString(SplashNewActivity.this, "isshow_secret", "").equals("")) {
                new XPopup.Builder(SplashNewActivity.this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(new ShowSecretPopup(SplashNewActivity.this))
                        .show();
            } else {
                cdt.start();
            }
        }
    }

    /**
     * Asks the server whether one-tap phone verification may be offered. The flag is stored as
     * iscan_fastlogin; when it is 1 a background pre-verification runs and records its outcome in
     * MMKV under vertify_iscan. A 4000 reply shows the same logout confirm dialog as getAdvSplash.
     */
    private void justiftIsCanFastLogin() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                justiftIsCanFastLogin(HeaderConfig.system,
                        PreferencesUtils.getString(SplashNewActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A read or parse failure is swallowed, so iscan_fastlogin and
                            // vertify_iscan keep the values from an earlier launch.
                            String data = new String(responseBody.bytes());
                            Log.e("33", "是否可以用秒验:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                GetIsCanFastLogin getIsCanFastLogin = new Gson().fromJson(data, GetIsCanFastLogin.class);
                                if (getIsCanFastLogin.getData() != null) {
                                    // Stored even when the value is not 1, so a later 0 overwrites
                                    // an earlier 1.
                                    PreferencesUtils.putInt(SplashNewActivity.this, "iscan_fastlogin", getIsCanFastLogin.getData().getHideSecVerify());
                                    if (getIsCanFastLogin.getData().getHideSecVerify() == 1) {
                                        // Pre-verification is started on a new thread; its
                                        // callbacks only write MMKV and touch no views.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MMKV kv = MMKV.defaultMMKV();
                                                // 2 marks the check as in progress; onComplete
                                                // replaces it with 1 and onFailure with 0, so a
                                                // reader that sees 2 has no result yet.
                                                kv.encode("vertify_iscan", 2);
                                                SecVerify.autoFinishOAuthPage(false);
                                                // The timeout is set before preVerify is called so
                                                // it applies to this request.
                                                SecVerify.setTimeOut(2000);
                                                SecVerify.preVerify(new OperationCallback<Void>() {
                                                    @Override
                                                    public void onComplete(Void data) {
                                                        kv.encode("vertify_iscan", 1);
                                                    }

                                                    @Override
                                                    public void onFailure(VerifyException e) {
                                                        kv.encode("vertify_iscan", 0);
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // Same logout confirm flow as in getAdvSplash, showing the
                                // server's message.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Chat logout and disconnect come first, then the
                                                // preferences reset that keeps only client_id and
                                                // last_phone.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences settings = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //上报广告ID  1为看见  2为点击
    private void postAdvSplash(int action) {
        // Fire-and-forget report; the reply is only logged and errors are ignored. splash_advid is
        // read when called, and an empty string is sent if nothing has been cached.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                postSplashData(HeaderConfig.system,
                        PreferencesUtils.getString(SplashNewActivity.this, "user_signtoken", ""),
                        PreferencesUtils.getString(SplashNewActivity.this, "splash_advid", ""),
                        action
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Log.e("33", "广告曝光或点击:" + data);
                        } catch (IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Syncs the server's emoticon package list into the local shopEmoticonCache table. Parsing and
     * every database call run on a new thread, because this observer delivers on the main thread.
     */
    private void getShopEmoticon() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                getShopEmoticon(HeaderConfig.system,
                        PreferencesUtils.getString(SplashNewActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Log.e("33", "获取表情包:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The response text captured from onNext is parsed on
                                            // the worker thread.
                                            ShopEmoticon shopEmoticon = new Gson().fromJson(data, ShopEmoticon.class);
                                            // Rows selected by deleteUnDownload are removed before
                                            // the comparison, so those types are rebuilt below
                                            // from the current server fields when still listed.
                                            AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().deleteUnDownload();
                                            // A null or empty list ends the work after that
                                            // deletion; the pruning pass does not run in that
                                            // case.
                                            if (shopEmoticon.getData() != null && shopEmoticon.getData().size() > 0) {
                                                List<ShopEmoticonCache> shopEmoticonCacheList = new ArrayList<>();
                                                List<Integer> cacheIdList = new ArrayList<>();
                                                List<ShopEmoticonCache> shopEmoticonCaches;
                                                for (int i = 0; i < shopEmoticon.getData().size(); i++) {
                                                    // Every listed type id is collected for the pruning
                                                    // pass, whether or not a row is added for it.
                                                    cacheIdList.add(shopEmoticon.getData().get(i).getTypeId());
                                                    shopEmoticonCaches = AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().getEmoticonById(shopEmoticon.getData().get(i).getTypeId());
                                                    Log.e("33", "shopEmoticonCaches size:" + shopEmoticonCaches);
                                                    // A null or empty lookup means no cached row for
                                                    // this id, so a new row is built from the server
                                                    // fields; an existing row is left as it is and keeps
                                                    // its stored values.
                                                    if (shopEmoticonCaches == null) {//新加入
                                                        ShopEmoticonCache emoticonCache = new ShopEmoticonCache();
                                                        emoticonCache.typeName = shopEmoticon.getData().get(i).getTypeName();
                                                        emoticonCache.typeIcon = shopEmoticon.getData().get(i).getTypeIcon();
                                                        emoticonCache.typeId = shopEmoticon.getData().get(i).getTypeId();
                                                        emoticonCache.downloadSize = shopEmoticon.getData().get(i).getPackageSize();
                                                        emoticonCache.downURl = shopEmoticon.getData().get(i).getPackageDownloadUrl();
                                                        shopEmoticonCacheList.add(emoticonCache);
                                                    } else {
                                                        Log.e("33", "shopEmoticonCaches size11:" + shopEmoticonCaches.size());
                                                        if (shopEmoticonCaches.size() == 0) {//本地无缓存
                                                            ShopEmoticonCache emoticonCache = new ShopEmoticonCache();
                                                            emoticonCache.typeName = shopEmoticon.getData().get(i).getTypeName();
                                                            emoticonCache.typeIcon = shopEmoticon.getData().get(i).getTypeIcon();
                                                            emoticonCache.typeId = shopEmoticon.getData().get(i).getTypeId();
                                                            emoticonCache.downloadSize = shopEmoticon.getData().get(i).getPackageSize();
                                                            emoticonCache.downURl = shopEmoticon.getData().get(i).getPackageDownloadUrl();
                                                            shopEmoticonCacheList.add(emoticonCache);
                                                        }
                                                    }
                                                }
                                                // New rows go into the database in one insertAll
                                                // call, only when at least one was built.
                                                if (shopEmoticonCacheList.size() > 0) {
                                                    synchronized (this) {
                                                        AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().insertAll(shopEmoticonCacheList);
                                                    }
                                                }
                                                // Pruning pass: cached rows whose type id is not
                                                // in cacheIdList are deleted.
                                                shopEmoticonCaches = AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().getAll();
                                                // Null entries are skipped; each remaining row whose
                                                // typeId is absent from the server list is deleted
                                                // by id.
                                                if(shopEmoticonCaches!=null){
                                                    for(int i=0;i<shopEmoticonCaches.size();i++){
                                                        if(shopEmoticonCaches.get(i)!=null&&!cacheIdList.contains(shopEmoticonCaches.get(i).typeId)){
                                                            AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().deleteById(shopEmoticonCaches.get(i).typeId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }).start();
                                } catch (Exception d) {
                                    // Only failures while creating or starting the thread reach
                                    // this catch; an exception inside run happens on the worker
                                    // thread.
                                    Log.e("33", "存储表情包异常:" + d.toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests a splash ad from the ad SDK and puts its view into thirdadvContainer. A load error,
     * a timeout, a skip, the end of display, an unusable view and any exception here all navigate
     * at once; a click instead sets isFromOther for onResume.
     */
    private void loadSplashAd() {
        //step3:创建开屏广告请求参数AdSlot
        try {
            // The slot asks for deep-link support and a 1080 × 1920 image; the 3000 passed to
            // loadSplashAd is the load timeout after which onTimeout runs.
            AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                @MainThread
                public void onError(int code, String message) {
                    // A load error goes straight on to the home or login screen.
                    Log.e("33", String.valueOf(message));
                    if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                        AppManager.AppManager.finishAllActivity();
                        startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                        overridePendingTransition(0, 0);
                    } else {
                        AppManager.AppManager.finishAllActivity();
                        startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                        overridePendingTransition(0, 0);
                    }
                }

                @Override
                @MainThread
                public void onTimeout() {
                    // A timeout goes straight on to the home or login screen.
                    Log.e("33", "onTimeout");
                    if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                        AppManager.AppManager.finishAllActivity();
                        startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                        overridePendingTransition(0, 0);
                    } else {
                        AppManager.AppManager.finishAllActivity();
                        startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                        overridePendingTransition(0, 0);
                    }

                }

                @Override
                @MainThread
                public void onSplashAdLoad(TTSplashAd ad) {
                    Log.e("33", "开屏广告请求成功");
                    // A null ad returns without showing anything or navigating.
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    // The ad view is attached only while the container is bound and the activity
                    // is not finishing; removeAllViews first drops any earlier ad view. Otherwise
                    // the user is sent on immediately.
                    if (view != null && thirdadvContainer != null && !SplashNewActivity.this.isFinishing()) {
                        thirdadvContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        thirdadvContainer.addView(view);
                    } else {
                        if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                        } else {
                            AppManager.AppManager.finishAllActivity();
                            startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                            overridePendingTransition(0, 0);
                        }
                    }

                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e("33", "onAdClicked");
                            // A click does not navigate here; onResume does so when the user comes
                            // back from what the click opened.
                            isFromOther = 1;
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e("33", "onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            Log.e("33", "onAdSkip");
                            // Skipping the ad navigates immediately.
                            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                overridePendingTransition(0, 0);
                            } else {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                overridePendingTransition(0, 0);
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.e("33", "onAdTimeOver");
                            // The ad's own countdown ending navigates the same way.
                            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                                overridePendingTransition(0, 0);
                            } else {
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                                overridePendingTransition(0, 0);
                            }
                        }
                    });
                    // Only this interaction type gets a download listener; other ads skip it.
                    if (ad.getInteractionType() == 4) {//下载类广告
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            // Per-listener flag so the downloading toast appears once per ad
                            // rather than on every progress callback.
                            boolean hasShow = false;

                            @Override
                            public void onIdle() {

                                Log.e("33", "onDownloadActive");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.e("33", "onDownloadActive  totalBytes:"+totalBytes+"   currBytes:"+currBytes+
                                        "   fileName:"+fileName+"   appName:"+appName);
                                if (!hasShow) {
                                    showToastMsg("下载中...");
                                    hasShow = true;
                                }

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.e("33", "onDownloadPaused  totalBytes:"+totalBytes+"   currBytes:"+currBytes+
                                        "   fileName:"+fileName+"   appName:"+appName);
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.e("33", "onDownloadFailed  totalBytes:"+totalBytes+"   currBytes:"+currBytes+
                                        "   fileName:"+fileName+"   appName:"+appName);
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.e("33", "onDownloadFinished  totalBytes:"+totalBytes+
                                        "   fileName:"+fileName+"   appName:"+appName);
                                // Shown on every finished callback; unlike the progress toast it
                                // is not limited to once.
                                showToastMsg("下载完成...");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Log.e("33", "onInstalled  fileName:"+fileName+"   appName:"+appName);
                            }
                        });
                    }
                }
            }, 3000);
        } catch (Exception e) {
            // Any exception while building the slot or starting the request navigates at once,
            // like a load error.
            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                AppManager.AppManager.finishAllActivity();
                startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                overridePendingTransition(0, 0);
            } else {
                AppManager.AppManager.finishAllActivity();
                startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Starts cdt when a JustifyPermissionEvent is posted; the splash branches depend on this when
     * they show the privacy popup instead of starting the timer. It does nothing while cdt is
     * null, as on the third-party path where no timer is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JustifyPermissionEvent event) {
        if (cdt != null) {
            cdt.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Failures of the notification permission request are swallowed so they cannot block the
        // splash.
        try {
            PushManager.getInstance().requestNotificationPermission();
        } catch (Exception e) {

        }
        // isFromOther is 1 only after a third-party ad click, so returning from that click leaves
        // the splash for the home or login screen.
        if (isFromOther == 1) {
            if (!PreferencesUtils.getString(SplashNewActivity.this, "user_id", "").equals("")) {
                AppManager.AppManager.finishAllActivity();
                startActivity(new Intent(SplashNewActivity.this, MainActivity.class));
                overridePendingTransition(0, 0);
            } else {
                AppManager.AppManager.finishAllActivity();
                startActivity(new Intent(SplashNewActivity.this, LoginActivity.class));
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Unregisters from EventBus and cancels cdt so neither a late event nor the timer's onFinish
     * can start screens from a destroyed activity; cancel errors are swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        try {
            if (cdt != null) {
                cdt.cancel();
            }
        } catch (Exception c) {

        }
    }
}
