/*
 * Shows the signed-in user's QR-code card and lets the user save it to the gallery, share it,
 * restyle it, reset it or re-enable it. initData first paints the card from values cached in
 * preferences, then getUserQrcode asks the server for the current code. Each request method parses
 * the response body as JSON and branches on its "code" field. On success, getUserQrcode,
 * postChangeUserQrcode and postChangeUserQrcodeStyle reload the image and re-attach the save and
 * share click listeners around the returned URL. All of them share the isopen_qrcode preference,
 * the isReadyQrShow flag, one loading popup and one CompositeDisposable.
 */
package com.obmerel.achat.activity.UserActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.Info;
import com.obmerel.achat.bean.UserQrcode;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseNoSwipeAddActivity;
import com.obmerel.achat.event.RefreshQrCode;
import com.obmerel.achat.event.RefreshSecretInfo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.ShareQrcodePopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DrawLongPicUtil.DrawLongPictureUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the base class's res field, mImmersionBar and showToastMsg. initData writes into views that
 * ButterKnife binds in initView, so initView has to run before initData. In this file the save and
 * share buttons get click listeners only inside the success branches of the three QR request
 * methods, so they react only after a successful response that carries data.
 */
public class QrcodeViewActivity extends BaseNoSwipeAddActivity {

    /**
     * Entry that opens the action sheet with the style-change and reset items. It is blocked while
     * the code is switched off.
     */
    @BindView(R.id.rl_qrcode_manage)
    RelativeLayout rlQrcodeManage;

    @BindView(R.id.btn_shareadd)
    ImageView btn_shareadd;

    /**
     * Save button inside the alternate bottom layout. Every success branch gives it the same
     * handler as btnReserve, so both layouts save the same way.
     */
    @BindView(R.id.btn_reserveadd)
    ImageView btn_reserveadd;
    /**
     * One of two bottom layouts. onWindowFocusChanged makes exactly one of this and
     * qruser_containeraddadd visible, based on its measured position.
     */
    @BindView(R.id.qruser_containeradd)
    CardView qruser_containeradd;
    /**
     * Alternate bottom layout. It is chosen when the computed space check in onWindowFocusChanged
     * falls under 16dp, and also used... no: it is chosen only when that check falls under 16dp.
     */
    @BindView(R.id.qruser_containeraddadd)
    RelativeLayout qruser_containeraddadd;
    /**
     * Parent of both bottom layouts. It is made visible in onWindowFocusChanged only after one
     * child has been chosen, on both the normal and the exception path.
     */
    @BindView(R.id.qruser_allcon)
    RelativeLayout qruser_allcon;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Target of every QR image load. Both the cached URL in initData and the URL from each server
     * response are loaded into it.
     */
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.btn_reserve)
    ImageView btnReserve;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.back_home)
    RelativeLayout backHome;
    @BindView(R.id.qrcode_avatar)
    ImageView qrcodeAvatar;
    @BindView(R.id.qrcode_name)
    TextView qrcodeName;
    @BindView(R.id.qrcode_num)
    TextView qrcodeNum;
    @BindView(R.id.qrcode_sex)
    ImageView qrcodeSex;
    /**
     * Overlay shown while the code is switched off. Its visibility is re-derived from the
     * isopen_qrcode preference whenever an image finishes loading and when a RefreshQrCode event
     * arrives.
     */
    @BindView(R.id.qr_code_close)
    LinearLayout qrCodeClose;
    /**
     * Tapping this, when online, sends postQrcodeAddme("1"). On success that writes "1" to
     * isopen_qrcode and hides the overlay.
     */
    @BindView(R.id.qr_code_reopen)
    ImageView qrCodeReopen;
    /**
     * A single loading indicator that every request and every save shares. It is built in
     * initView, so nothing may call show() on it before initView has run.
     */
    private BasePopupView loadingPopup;
    /**
     * Collects the Disposable of every request subscription. onDestroy clears it, which disposes
     * any request still in flight so its callbacks stop reaching this activity's views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the most recent drawing helper. Each save tap replaces it with a new instance built
     * around the QR URL that the active handler captured.
     */
    private DrawLongPictureUtil drawLongPictureUtil;
    /**
     * Gate for saving: 0 while no QR image has finished loading, 1 once Glide reports
     * onResourceReady. The reset and style success paths set it back to 0 before starting the new
     * load. So a save tapped between the response and the new image's arrival gets the "still
     * loading" toast instead of drawing.
     */
    private int isReadyQrShow = 0;

    /**
     * EventBus handler, delivered on the main thread because it touches a view. It re-reads
     * isopen_qrcode and shows or hides the overlay, so any code that changes the preference can
     * post RefreshQrCode to sync this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshQrCode msg) {
        // The default "1" means an absent preference counts as switched on, so the overlay stays
        // hidden.
        if (PreferencesUtils.getString(this, "isopen_qrcode", "1").equals("1")) {
            qrCodeClose.setVisibility(View.GONE);
        } else {
            qrCodeClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRes() {
        // Layout id that the base class reads from res.
        res = R.layout.activity_qrcode_view;
    }

    @Override
    public void initView() {
        // Must come first: every bound view field below stays null until this binding runs.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded and
        // then undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pushes the toolbar below the status bar and paints the status bar white.
        mImmersionBar.titleBarMarginTop(toolbar)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();

        setToolbar();
        // Built once here and reused by every request and every save. It has no animation and no
        // dimmed background, so repeated show and dismiss calls do not flash.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        // Back only finishes this activity and leaves any in-flight request to be disposed in
        // onDestroy.
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlQrcodeManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonUtils.isNetworkAvailableAdd(QrcodeViewActivity.this)) {
                    ToastUtil.showCenterConnerBlackToast(QrcodeViewActivity.this, 0, "网络已断开~");
                }
                // When the code is switched off ("0"), the manage sheet is refused with a toast
                // telling the user to turn the code on first.
                if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                        equals("0")) {
                    showToastMsg("请先打开二维码，才可以使用此功能");
                    return;
                }
                // Bottom sheet with two actions and a cancel label. The first item runs a style
                // change straight away, and the second asks for confirmation before resetting.
                new SheetDialog(QrcodeViewActivity.this, "取消")
                        .builder()
                        .addSheetItem("换个样式", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //切换
                                postChangeUserQrcodeStyle();
                            }
                        })
                        .addSheetItem("重置二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Reset goes through a confirm dialog, because the dialog text
                                // says the old QR card stops working once it is reset. The popup
                                // callback only logs on dismiss, and onBackPressed returns false,
                                // so back is left to the popup's own handling.
                                new XPopup.Builder(QrcodeViewActivity.this)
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
                                        })
                                        .asConfirm("确定重置二维码？", "重置将更新现有二维码名片，以前的二维码名片都会失效", "取消", "重置二维码", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                postChangeUserQrcode();
                                            }
                                        }, null, false)
                                        .show();
                            }
                        })
                        .show();
            }
        });
        // Re-enable action. Unlike the manage entry, it returns early when offline, so no request
        // is sent and the overlay stays.
        qrCodeReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailableAdd(QrcodeViewActivity.this)) {
                    ToastUtil.showCenterConnerBlackToast(QrcodeViewActivity.this, 0, "网络已断开~");
                    return;
                }
                // Re-opens the code with type "1".
                postQrcodeAddme("1");
            }
        });
    }

    /**
     * Runs after layout, whenever the window gains or loses focus, so the bottom layout choice is
     * recomputed from the current position of qruser_containeradd each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //根据可用空间在两套底部布局之间切换
        try {
            // Takes the alternate layout when statusBarHeight − (containerY + 42dp) is below 16dp.
            // Example at density 3: status bar 72 px, card top at 1500 px, 42dp = 126 px, 16dp =
            // 48 px. 72 − 1626 = −1554, which is below 48, so qruser_containeraddadd is shown.
            if (CommonUtils.getStatusBarHeight(QrcodeViewActivity.this) - (qruser_containeradd.getY() + CommonUtils.dp2px(QrcodeViewActivity.this, 42.0F)) < CommonUtils.dp2px(QrcodeViewActivity.this, 16.0F)) {
                qruser_containeradd.setVisibility(View.GONE);
                qruser_containeraddadd.setVisibility(View.VISIBLE);
            } else {
                qruser_containeraddadd.setVisibility(View.GONE);
                qruser_containeradd.setVisibility(View.VISIBLE);
            }
            qruser_allcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any exception from the measurement falls back to the primary layout and still
            // reveals the parent, so the bottom area never stays hidden.
            qruser_containeraddadd.setVisibility(View.GONE);
            qruser_containeradd.setVisibility(View.VISIBLE);
            qruser_allcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints the card from cached preferences first, then refreshes it from the server. The first
     * visit therefore shows whatever the last successful fetch stored, and a first-ever visit has
     * no cached URL.
     */
    @Override
    public void initData() {
        // Glide refuses to start a load for a destroyed activity, so both image loads are skipped
        // if the activity is already gone. The text views below are still filled.
        if (!isDestroyed()) {
            // The "last_qrcode" URL is written by each successful QR request. It is kept in both
            // memory and disk caches, so a later load of the same URL can be served locally.
            Glide.with(this).load(PreferencesUtils.getString(this, "last_qrcode", "")).
                    skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its normal failure handling. The
                    // flag stays 0, so saving stays blocked until some later load succeeds.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.e("33", "加载完毕");
                    if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").equals("1")) {
                        qrCodeClose.setVisibility(View.GONE);
                    } else {
                        qrCodeClose.setVisibility(View.VISIBLE);
                    }
                    isReadyQrShow = 1;
                    return false;
                }

            }).into(qrCode);
            // Avatar URL from preferences, cropped to a circle.
            Glide.with(this).load(PreferencesUtils.getString(this, "user_avatar", "")).apply(RequestOptions.circleCropTransform()).into(qrcodeAvatar);
        }
        qrcodeName.setText(PreferencesUtils.getString(this, "nick_name", ""));
        // The user_name preference is shown after a fixed label prefix, with no empty check.
        qrcodeNum.setText("阿聊号：" + PreferencesUtils.getString(this, "user_name", ""));
        // Sex icon mapping: "2" shows the girl icon, "1" the boy icon, and any other value,
        // including the default "0", hides the icon.
        if (PreferencesUtils.getString(this, "user_sex", "0").equals("2")) {
            qrcodeSex.setImageResource(R.mipmap.icon_girl);
            qrcodeSex.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getString(this, "user_sex", "0").equals("1")) {
            qrcodeSex.setImageResource(R.mipmap.icon_boy);
            qrcodeSex.setVisibility(View.VISIBLE);
        } else {
            qrcodeSex.setVisibility(View.GONE);
        }
        // Server refresh. Only its success branch attaches the save and share listeners.
        getUserQrcode();
        // One-time call: the preference defaults to "0" and is set to "1" once
        // updateQrcodeUnreadState gets any response, so later visits skip it.
        if (PreferencesUtils.getString(this, "isupdate_qrcodemsg", "0").equals("0")) {
            updateQrcodeUnreadState();
        }

    }

    private void setToolbar() {
        // Null check in case the layout lacks a toolbar. The empty title keeps the action bar from
        // drawing its own label.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
    }


    /*-----------------------------------------------------------以下为网络请求-----------------------------------------------------------*/

    //获取用户二维码
    private void getUserQrcode() {
        // The popup is dismissed in onNext after every branch, including parse failures, and in
        // onError.
        loadingPopup.show();
        // Sends the system header value and the stored sign token. The call runs on the io
        // scheduler and the result is observed on the main thread, so the callbacks below may
        // touch views directly.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserQrcode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroy can cancel this request.
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() consumes the body once. The JSON parse and the Gson parse
                            // below both reuse this string instead of reading the body again.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取二维码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing "code" key throws JSONException, which lands in the catch
                            // below. No branch runs in that case, but the popup is still
                            // dismissed.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The whole body is parsed a second time into UserQrcode. It is
                                // final because the click listeners created below capture it and
                                // use its URL on every later tap.
                                final UserQrcode userQrcodeObject = new Gson().fromJson(result, UserQrcode.class);
                                // A success response without data changes nothing: no image reload
                                // and no listeners, so the buttons keep whatever handlers they
                                // had.
                                if (userQrcodeObject.getData() != null) {
                                    // Cached first so the next initData shows this URL
                                    // immediately.
                                    PreferencesUtils.putString(QrcodeViewActivity.this, "last_qrcode", userQrcodeObject.getData().getQrCodePath());
                                    if (!isDestroyed()) {
                                        // Reloads even if initData already showed the cached copy.
                                        // With the same URL, the disk or memory cache can answer
                                        // it.
                                        Glide.with(QrcodeViewActivity.this).load(userQrcodeObject.getData().getQrCodePath()).
                                                skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Log.e("33", "加载完毕");
                                                if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").equals("1")) {
                                                    qrCodeClose.setVisibility(View.GONE);
                                                } else {
                                                    qrCodeClose.setVisibility(View.VISIBLE);
                                                }
                                                // Set only here, on success. Until this image
                                                // arrives, the save handlers attached below refuse
                                                // to draw.
                                                isReadyQrShow = 1;
                                                return false;
                                            }

                                        }).into(qrCode);

                                        Glide.with(QrcodeViewActivity.this).load(PreferencesUtils.getString(QrcodeViewActivity.this, "user_avatar", "")).
                                                apply(RequestOptions.circleCropTransform()).into(qrcodeAvatar);
                                    }
                                    // Profile text and sex icon are repainted with the same
                                    // preference keys and mapping as in initData.
                                    qrcodeName.setText(PreferencesUtils.getString(QrcodeViewActivity.this, "nick_name", ""));
                                    qrcodeNum.setText("阿聊号：" + PreferencesUtils.getString(QrcodeViewActivity.this, "user_name", ""));
                                    if (PreferencesUtils.getString(QrcodeViewActivity.this, "user_sex", "0").equals("2")) {
                                        qrcodeSex.setImageResource(R.mipmap.icon_girl);
                                        qrcodeSex.setVisibility(View.VISIBLE);
                                    } else if (PreferencesUtils.getString(QrcodeViewActivity.this, "user_sex", "0").equals("1")) {
                                        qrcodeSex.setImageResource(R.mipmap.icon_boy);
                                        qrcodeSex.setVisibility(View.VISIBLE);
                                    } else {
                                        qrcodeSex.setVisibility(View.GONE);
                                    }

                                    // Save handler tied to this response's QR URL. The checks run
                                    // in order: switched off, then image not ready, then draw.
                                    // There is no runtime permission request on this path; the
                                    // failure toast covers it.
                                    btnReserve.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (isReadyQrShow == 0) {
                                                showToastMsg("二维码还未加载完成,请稍后");
                                                return;
                                            }
                                            loadingPopup.show();
                                            // A fresh helper per tap, built around the captured
                                            // URL. The listener, then the data, are set before
                                            // startDraw.
                                            drawLongPictureUtil = new DrawLongPictureUtil(QrcodeViewActivity.this, userQrcodeObject.getData().getQrCodePath());
                                            drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                                @Override
                                                public void onSuccess(String filePath) {
                                                    File file = new File(filePath);
                                                    // A media-scanner broadcast for the saved file so
                                                    // the gallery indexes it right away.
                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intent.setData(Uri.fromFile(file));
                                                    sendBroadcast(intent);
                                                    // Wrapped in runOnUiThread so the toast and popup
                                                    // dismissal run on the main thread, whichever thread
                                                    // the helper reports from.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToastMsg("保存至相册成功!");
                                                            loadingPopup.dismiss();
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFail() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingPopup.dismiss();
                                                            // Dismisses the popup before showing a toast that
                                                            // points the user to the storage permission setting.
                                                            showToastMsg("生成失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                        }
                                                    });

                                                }
                                            });
                                            // The helper receives an Info whose content is empty;
                                            // only the QR URL given to the constructor carries the
                                            // image source.
                                            Info info = new Info();
                                            info.setContent("");
                                            drawLongPictureUtil.setData(info);
                                            drawLongPictureUtil.startDraw();
                                        }
                                    });

                                    // Identical logic for the alternate layout's save button,
                                    // capturing the same response object.
                                    btn_reserveadd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (isReadyQrShow == 0) {
                                                showToastMsg("二维码还未加载完成,请稍后");
                                                return;
                                            }
                                            loadingPopup.show();
                                            drawLongPictureUtil = new DrawLongPictureUtil(QrcodeViewActivity.this, userQrcodeObject.getData().getQrCodePath());
                                            drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                                @Override
                                                public void onSuccess(String filePath) {
                                                    File file = new File(filePath);
                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intent.setData(Uri.fromFile(file));
                                                    sendBroadcast(intent);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToastMsg("保存至相册成功!");
                                                            loadingPopup.dismiss();
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFail() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingPopup.dismiss();
                                                            showToastMsg("生成失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                        }
                                                    });

                                                }
                                            });
                                            Info info = new Info();
                                            info.setContent("");
                                            drawLongPictureUtil.setData(info);
                                            drawLongPictureUtil.startDraw();
                                        }
                                    });

                                    // Share checks only the switched-off state, not isReadyQrShow.
                                    // It then opens ShareQrcodePopup with the captured URL when
                                    // CommonUtils.isWeixinAvilible returns true, and otherwise
                                    // shows a centered toast that sharing failed.
                                    btnShare.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (CommonUtils.isWeixinAvilible(QrcodeViewActivity.this)) {
                                                new XPopup.Builder(QrcodeViewActivity.this)
                                                        .hasShadowBg(true)
                                                        .moveUpToKeyboard(false)
                                                        .asCustom(new ShareQrcodePopup(QrcodeViewActivity.this, QrcodeViewActivity.this,
                                                                userQrcodeObject.getData().getQrCodePath()))
                                                        .show();
                                            } else {
                                                ToastUtil.showCenterConnerBlackToast(QrcodeViewActivity.this, 0, "您未安装微信,分享失败");
                                            }
                                        }
                                    });
                                }
                            } else if ("4000".equals(code)) {
                                // Code "4000" shows a confirm dialog on whatever activity
                                // AppManager reports as current, with the server's message as
                                // content. The final true hides the cancel button, so confirm is
                                // the only button.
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
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //清除所有用户
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // and written back after it, so they are the only
                                                        // values of these two kept across the wipe.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences saveUserInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = saveUserInfo.edit();
                                                        // clear plus apply empties the in-memory "ACHAT"
                                                        // preferences at once, while the disk write happens
                                                        // in the background. The putString calls below
                                                        // therefore add to an already emptied map.
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // LoginActivity is started before finishAllActivity,
                                                        // so the app keeps a visible screen while every
                                                        // other activity closes.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // Any other code only shows the server's message; the card and
                                // listeners stay as they were.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed. The dismissal after the try
                            // still runs.
                            e.printStackTrace();
                        }
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //重置二维码
    private void postChangeUserQrcode() {
        // Reset request with the same header, token and threading as getUserQrcode. The server's
        // response carries the new QR URL.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postChangeUserQrcode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "重置二维码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // On "2000", only the image, cache and listeners are refreshed. Name,
                            // number, avatar and sex views are left as they were.
                            if ("2000".equals(code)) {

                                final UserQrcode userQrcodeObject = new Gson().fromJson(result, UserQrcode.class);


                                if (userQrcodeObject.getData() != null) {
                                    // Locks saving before the new image starts loading, so a tap
                                    // in between cannot draw from a stale readiness state.
                                    isReadyQrShow = 0;
                                    // Overwrites the cached URL, so the next initData shows the
                                    // reset code.
                                    PreferencesUtils.putString(QrcodeViewActivity.this, "last_qrcode", userQrcodeObject.getData().getQrCodePath());
                                    if (!isDestroyed()) {
                                        Glide.with(QrcodeViewActivity.this).load(userQrcodeObject.getData().getQrCodePath()).
                                                skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Log.e("33", "加载完毕");
                                                if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").equals("1")) {
                                                    qrCodeClose.setVisibility(View.GONE);
                                                } else {
                                                    qrCodeClose.setVisibility(View.VISIBLE);
                                                }
                                                // Unlocks saving once the reset image is ready and
                                                // re-syncs the overlay with the preference.
                                                isReadyQrShow = 1;
                                                return false;
                                            }
                                        }).into(qrCode);
                                    }
                                    // Unlike the getUserQrcode handler, this save asks for
                                    // WRITE_EXTERNAL_STORAGE through RxPermissions first, after
                                    // the switched-off and readiness checks.
                                    btnReserve.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SuppressLint("CheckResult")
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (isReadyQrShow == 0) {
                                                showToastMsg("二维码还未加载完成,请稍后");
                                                return;
                                            }
                                            RxPermissions rxPermission = new RxPermissions(QrcodeViewActivity.this);
                                            // The request result arrives as a Boolean. The loading
                                            // popup and the drawing start only when it is granted.
                                            rxPermission.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean granted) {
                                                    if (granted) {
                                                        loadingPopup.show();
                                                        // Same drawing sequence as in getUserQrcode, built
                                                        // around the URL from this reset response.
                                                        drawLongPictureUtil = new DrawLongPictureUtil(QrcodeViewActivity.this, userQrcodeObject.getData().getQrCodePath());
                                                        drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                                            @Override
                                                            public void onSuccess(String filePath) {
                                                                File file = new File(filePath);
                                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                intent.setData(Uri.fromFile(file));
                                                                sendBroadcast(intent);
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showToastMsg("保存至相册成功!");
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                });

                                                            }

                                                            @Override
                                                            public void onFail() {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        loadingPopup.dismiss();
                                                                        showToastMsg("生成失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                                    }
                                                                });

                                                            }
                                                        });
                                                        Info info = new Info();
                                                        info.setContent("");
                                                        drawLongPictureUtil.setData(info);
                                                        drawLongPictureUtil.startDraw();
                                                    } else {
                                                        // On denial, only a toast is shown; no popup was
                                                        // opened, so none needs dismissing.
                                                        showToastMsg("请先进入设置开启存储权限");
                                                    }
                                                }
                                            });
                                        }
                                    });

                                    // Alternate save button gets the same permission-first flow.
                                    btn_reserveadd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SuppressLint("CheckResult")
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (isReadyQrShow == 0) {
                                                showToastMsg("二维码还未加载完成,请稍后");
                                                return;
                                            }
                                            RxPermissions rxPermission = new RxPermissions(QrcodeViewActivity.this);
                                            // Each tap builds a new RxPermissions instance and
                                            // asks again. If the permission is already granted,
                                            // the Consumer still receives true.
                                            rxPermission.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean granted) {
                                                    if (granted) {
                                                        loadingPopup.show();
                                                        drawLongPictureUtil = new DrawLongPictureUtil(QrcodeViewActivity.this, userQrcodeObject.getData().getQrCodePath());
                                                        drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                                            @Override
                                                            public void onSuccess(String filePath) {
                                                                File file = new File(filePath);
                                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                intent.setData(Uri.fromFile(file));
                                                                sendBroadcast(intent);
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showToastMsg("保存至相册成功!");
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                });

                                                            }

                                                            @Override
                                                            public void onFail() {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        loadingPopup.dismiss();
                                                                        showToastMsg("生成失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                                    }
                                                                });

                                                            }
                                                        });
                                                        Info info = new Info();
                                                        info.setContent("");
                                                        drawLongPictureUtil.setData(info);
                                                        drawLongPictureUtil.startDraw();
                                                    } else {
                                                        showToastMsg("请先进入设置开启存储权限");
                                                    }
                                                }
                                            });

                                        }
                                    });

                                    // Share listener rebound to the new URL. As before, it is
                                    // gated only by the switched-off state.
                                    btnShare.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (CommonUtils.isWeixinAvilible(QrcodeViewActivity.this)) {
                                                new XPopup.Builder(QrcodeViewActivity.this)
                                                        .hasShadowBg(true)
                                                        .moveUpToKeyboard(false)
                                                        .asCustom(new ShareQrcodePopup(QrcodeViewActivity.this, QrcodeViewActivity.this,
                                                                userQrcodeObject.getData().getQrCodePath()))
                                                        .show();
                                            } else {
                                                ToastUtil.showCenterConnerBlackToast(QrcodeViewActivity.this, 0, "您未安装微信,分享失败");
                                            }
                                        }
                                    });
                                }
                            } else if ("4000".equals(code)) {
                                // Same "4000" handling as in getUserQrcode: a single-button
                                // confirm that logs out, wipes preferences except client_id and
                                // last_phone, opens login and finishes all activities.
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
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //清除所有用户
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences saveUserInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = saveUserInfo.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // Other codes surface the server message without touching the
                                // current card.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Reached after every branch and after caught parse errors, so the popup
                        // never stays open on a response.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //换个样式
    private void postChangeUserQrcodeStyle() {
        // Style change request. Same header, token, threading and response handling as
        // postChangeUserQrcode. It runs straight from the sheet without a confirm dialog.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postChangeUserQrcodeStyle(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "换个样式二维码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                final UserQrcode userQrcodeObject = new Gson().fromJson(result, UserQrcode.class);
                                // On success the flag is reset to 0, the cache overwritten and the
                                // new image loaded. As with reset, the profile text views are left
                                // unchanged.
                                if (userQrcodeObject.getData() != null) {
                                    isReadyQrShow = 0;
                                    PreferencesUtils.putString(QrcodeViewActivity.this, "last_qrcode", userQrcodeObject.getData().getQrCodePath());
                                    if (!isDestroyed()) {
                                        Glide.with(QrcodeViewActivity.this).load(userQrcodeObject.getData().getQrCodePath()).
                                                skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Log.e("33", "加载完毕");
                                                if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").equals("1")) {
                                                    qrCodeClose.setVisibility(View.GONE);
                                                } else {
                                                    qrCodeClose.setVisibility(View.VISIBLE);
                                                }
                                                // Saving becomes available again only from this
                                                // callback, once the restyled image has loaded.
                                                isReadyQrShow = 1;
                                                return false;
                                            }
                                        }).into(qrCode);
                                    }
                                    // This save path mirrors getUserQrcode's: switched-off and
                                    // readiness checks, then drawing with no runtime permission
                                    // request.
                                    btnReserve.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (isReadyQrShow == 0) {
                                                showToastMsg("二维码还未加载完成,请稍后");
                                                return;
                                            }
                                            loadingPopup.show();
                                            // The helper uses the URL from this style response,
                                            // captured when the listener was attached.
                                            drawLongPictureUtil = new DrawLongPictureUtil(QrcodeViewActivity.this, userQrcodeObject.getData().getQrCodePath());
                                            drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                                @Override
                                                public void onSuccess(String filePath) {
                                                    File file = new File(filePath);
                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intent.setData(Uri.fromFile(file));
                                                    sendBroadcast(intent);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToastMsg("保存至相册成功!");
                                                            loadingPopup.dismiss();
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFail() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingPopup.dismiss();
                                                            showToastMsg("生成失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                        }
                                                    });

                                                }
                                            });
                                            Info info = new Info();
                                            info.setContent("");
                                            drawLongPictureUtil.setData(info);
                                            drawLongPictureUtil.startDraw();
                                        }
                                    });

                                    // Alternate layout button with the same no-permission flow.
                                    btn_reserveadd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (isReadyQrShow == 0) {
                                                showToastMsg("二维码还未加载完成,请稍后");
                                                return;
                                            }
                                            loadingPopup.show();
                                            drawLongPictureUtil = new DrawLongPictureUtil(QrcodeViewActivity.this, userQrcodeObject.getData().getQrCodePath());
                                            drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                                @Override
                                                public void onSuccess(String filePath) {
                                                    File file = new File(filePath);
                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intent.setData(Uri.fromFile(file));
                                                    sendBroadcast(intent);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToastMsg("保存至相册成功!");
                                                            loadingPopup.dismiss();
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFail() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingPopup.dismiss();
                                                            showToastMsg("生成失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                        }
                                                    });

                                                }
                                            });
                                            Info info = new Info();
                                            info.setContent("");
                                            drawLongPictureUtil.setData(info);
                                            drawLongPictureUtil.startDraw();
                                        }
                                    });

                                    // Share rebound to the restyled URL so the shared card matches
                                    // what is shown.
                                    btnShare.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PreferencesUtils.getString(QrcodeViewActivity.this, "isopen_qrcode", "1").
                                                    equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            if (CommonUtils.isWeixinAvilible(QrcodeViewActivity.this)) {
                                                new XPopup.Builder(QrcodeViewActivity.this)
                                                        .hasShadowBg(true)
                                                        .moveUpToKeyboard(false)
                                                        .asCustom(new ShareQrcodePopup(QrcodeViewActivity.this, QrcodeViewActivity.this,
                                                                userQrcodeObject.getData().getQrCodePath()))
                                                        .show();
                                            } else {
                                                ToastUtil.showCenterConnerBlackToast(QrcodeViewActivity.this, 0, "您未安装微信,分享失败");
                                            }
                                        }
                                    });
                                }
                            } else if ("4000".equals(code)) {
                                // Same single-button logout flow for "4000" as the other two
                                // requests.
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
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //清除所有用户
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences saveUserInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = saveUserInfo.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Dismissal after the try covers success, other codes and caught parse
                        // errors alike.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //设置二维码是否开启
    private void postQrcodeAddme(String type) {
        // Sends the on/off value as type. In this file only the reopen tap calls it, with "1".
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posQrcodeAddme(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed before parsing here, so a parse failure still
                        // leaves it closed.
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "二维码加好友:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Posts RefreshSecretInfo so any subscribed screen can refresh
                                // after the switch changes.
                                EventBus.getDefault().post(new RefreshSecretInfo());
                                // "1" stores the switched-on state and hides the overlay. Any
                                // other type stores "0" and leaves the overlay's visibility
                                // untouched here.
                                if (type.equals("1")) {
                                    PreferencesUtils.putString(QrcodeViewActivity.this, "isopen_qrcode", "1");
                                    qrCodeClose.setVisibility(View.GONE);
                                } else {
                                    PreferencesUtils.putString(QrcodeViewActivity.this, "isopen_qrcode", "0");
                                }
                            } else {
                                // On a non-"2000" code the preference is not touched, so the
                                // overlay stays and isopen_qrcode keeps its old value.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //更新二维码红点
    private void updateQrcodeUnreadState() {
        // Reports the read state with the constant 3. No loading popup is shown, so this runs
        // silently alongside getUserQrcode.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postUpdateAutoUnreadState(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can cancel it with the rest.
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Written before the body is read and regardless of the server's code, so
                        // any delivered response stops later visits from sending this call.
                        PreferencesUtils.putString(QrcodeViewActivity.this, "isupdate_qrcodemsg", "1");
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "更新二维码红点是否显示:" + result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored and the flag stays "0", so the call is sent again on the
                    // next visit.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy. clear disposes every tracked request, so no onNext runs
        // against views of a finished activity. The container stays reusable.
        disposables.clear();
        super.onDestroy();
        // Paired with the guarded register in initView; without it EventBus would keep a reference
        // to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
