/*
 * Shows a group's QR code and lets the user save it as a long picture, share it or reopen it.
 * initData first displays the QR image and avatar path cached in preferences, then calls
 * getUserQrcode when the network is up. getUserQrcode branches on the server's code and hands the
 * returned key to productQrCode or productQrCodeNoNet, which build the bitmap on a worker thread,
 * post it to the UI thread and store its file path. The save buttons are gated by isReadyQrShow
 * and qrCodeBitmap, and every action is refused while the "isopen_groupqrcode" preference is "0".
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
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
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.GroupQrCode;
import com.obmerel.achat.bean.Info;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseNoSwipeAddActivity;
import com.obmerel.achat.event.RefreshGroupManageNew;
import com.obmerel.achat.event.RefreshQrCode;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.ShareGroupQrcodePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DrawLongPicUtil.DrawLongPictureGroupUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the group id, name and avatar URL from the launching intent's "groupId", "groupName" and
 * "groupAvatar" extras each time they are needed. The save and share buttons do nothing until a
 * successful fetch attaches their listeners.
 */
public class GroupQrcodeViewActivity extends BaseNoSwipeAddActivity {

    @BindView(R.id.back_home)
    RelativeLayout backHome;
    @BindView(R.id.btn_reserve)
    ImageView btnReserve;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.qrcode_avatar)
    ImageView qrcodeAvatar;
    @BindView(R.id.qrcode_name)
    TextView qrcodeName;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.qr_code_reopen)
    ImageView qrCodeReopen;
    @BindView(R.id.qr_code_close)
    LinearLayout qrCodeClose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    @BindView(R.id.qruser_allcon)
    RelativeLayout qruser_allcon;
    @BindView(R.id.btn_reserveadd)
    ImageView btn_reserveadd;
    @BindView(R.id.btn_shareadd)
    ImageView btn_shareadd;
    @BindView(R.id.qruser_containeradd)
    CardView qruser_containeradd;
    @BindView(R.id.qruser_containeraddadd)
    RelativeLayout qruser_containeraddadd;
    /**
     * Becomes 1 either when Glide has shown the cached QR image or when a freshly generated bitmap
     * has been set. It is never reset to 0, so after one success it stays 1 for the life of the
     * activity.
     */
    private int isReadyQrShow = 0;//二维码是否加载完成
    /**
     * Holds only a bitmap built by productQrCode or productQrCodeNoNet. It stays null when the
     * cached image was shown through Glide, because Glide draws straight into the view without
     * setting this field.
     */
    private Bitmap qrCodeBitmap = null;
    /**
     * Replaced by a new instance on every save click, so only the latest drawing job is
     * referenced.
     */
    private DrawLongPictureGroupUtil drawLongPictureUtil;
    /**
     * Created once in initView and shared by the fetch and the open/close requests. Each request
     * shows it before the call and dismisses it on every completion path.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Hands the layout resource to the inherited res field, which setRes fills for the base
        // activity.
        res = R.layout.activity_groupqrcode_view;
    }

    @Override
    public void initView() {
        // Binding must come before any use of the annotated views, including the toolbar passed to
        // the immersion bar below.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImmersionBar
                .titleBarMarginTop(toolbar)
                .statusBarColor(android.R.color.white)  //状态栏颜色，不写默认透明色
                .keyboardEnable(true)
                .init();
        setToolbar();
        // Touching outside the popup does not dismiss it, so it stays up until a request's
        // callback dismisses it.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading("正在加载中");
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The reopen control always sends type 1 (open). The network check stops the request, and
        // the loading popup, from starting while offline.
        qrCodeReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isNetworkAvailableAdd(GroupQrcodeViewActivity.this)) {
                    ToastUtil.showCenterConnerBlackToast(GroupQrcodeViewActivity.this, 0, "网络已断开~");
                    return;
                }
                postOpenCloseQrcode(1);
            }
        });
    }

    /**
     * Reads the "isopen_qrcode" key, which is not the "isopen_groupqrcode" key written by
     * postOpenCloseQrcode. A value of "1" only hides the closed overlay and does not bring the
     * four buttons back. Any other value shows the overlay and hides them. The parameter shadows
     * the qrCode image field inside this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshQrCode qrCode) {
        String isopen = PreferencesUtils.getString(GroupQrcodeViewActivity.this, "isopen_qrcode", "1");
        if (isopen.equals("1")) {
            qrCodeClose.setVisibility(View.GONE);
        } else {
            qrCodeClose.setVisibility(View.VISIBLE);
            btnReserve.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            btn_reserveadd.setVisibility(View.GONE);
            btn_shareadd.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every focus change, because view positions are only known after layout. The outer
     * container is made visible here, so the QR card stays hidden until the window first gains
     * focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Takes the status bar height minus the card's Y plus 42dp and compares the result
            // with 16dp. For example, with a 72px status bar, the card at Y=300 and a density of 3
            // (42dp=126, 16dp=48), 72-426=-354 is below 48, so the alternate container is used.
            if ((CommonUtils.getStatusBarHeight(this) - (qruser_containeradd.getY() + CommonUtils
                    .dp2px(GroupQrcodeViewActivity.this, 42))) < CommonUtils.dp2px(GroupQrcodeViewActivity.this,
                    16)) {
                qruser_containeradd.setVisibility(View.GONE);
                qruser_containeraddadd.setVisibility(View.VISIBLE);
            } else {
                qruser_containeraddadd.setVisibility(View.GONE);
                qruser_containeradd.setVisibility(View.VISIBLE);
            }
            qruser_allcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If the measurement throws, falls back to the primary card layout so the code is
            // still visible.
            qruser_containeraddadd.setVisibility(View.GONE);
            qruser_containeradd.setVisibility(View.VISIBLE);
            qruser_allcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Glide.with rejects an activity that is already destroyed, so both image loads are
        // skipped in that state.
        if (!isDestroyed()) {
            Log.e("33", "上次的二维码地址:" + PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                    "last_groupqrcode", ""));
            // An empty stored path means no QR image has been saved yet. In that case nothing is
            // shown until generation finishes.
            if (!PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                    "last_groupqrcode", "").equals("")) {
                // This preference key is not tied to a group id, so it holds the path of whichever
                // group's code was generated last. The memory and disk caches are both allowed for
                // this load.
                Glide.with(GroupQrcodeViewActivity.this).load(PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                        "last_groupqrcode", "")).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Marks the cached image as ready so the save guards pass before
                        // regeneration finishes. Returning false lets Glide still set the drawable
                        // on the view.
                        isReadyQrShow = 1;
                        return false;
                    }
                }).into(qrCode);
            }
            Glide.with(GroupQrcodeViewActivity.this).load(getIntent().getStringExtra("groupAvatar")).apply(RequestOptions.circleCropTransform()).into(qrcodeAvatar);
        }
        qrcodeName.setText(getIntent().getStringExtra("groupName"));
        // Offline, no fetch is made. The cached image from the load above is all that is shown,
        // and the save and share buttons keep no listeners.
        if (CommonUtils.isNetworkAvailableAdd(this)) {
            getUserQrcode();
        }
        // Downloads the avatar off the main thread, because getBitmap uses blocking HTTP. The file
        // is saved under "last_groupavatar" plus the group id so productQrCodeNoNet can build a
        // logo without network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmap(getIntent().getStringExtra("groupAvatar"));
                if (bitmap != null) {
                    String saveUrl = CommonUtils.saveImage(bitmap);
                    // An empty string from saveImage is treated as a failed save, and nothing is
                    // stored.
                    if (!saveUrl.equals("")) {
                        PreferencesUtils.putString(GroupQrcodeViewActivity.this,
                                "last_groupavatar" + getIntent().getStringExtra("groupId"), saveUrl);
                    }
                }
            }
        }).start();
    }

    private void setToolbar() {
        // Clearing the title leaves the toolbar showing only the layout's own views once it
        // becomes the action bar.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
    }

    //获取群二维码
    private void getUserQrcode() {
        // Loads the group's QR key with the sign token from preferences. The request runs on the
        // io scheduler and its result is delivered on the main thread, so views can be changed
        // directly in the callbacks. Calling it again, as postOpenCloseQrcode does after
        // reopening, re-attaches all four click listeners and replaces the earlier ones.
        loadingPopup.show();
        RetrofitServiceManager
                .getInstance()
                .create(UserInfo_Interface.class)
                .getGroupQrCode(HeaderConfig.system,
                        PreferencesUtils.getString(GroupQrcodeViewActivity.this, "user_signtoken",
                                ""), getIntent().getStringExtra("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read into a string with the platform default
                            // charset. It is parsed twice: first as JSONObject to read "code",
                            // then by Gson into GroupQrCode.
                            String responseData = new String(responseBody.bytes());
                            Log.e("33", "获取群聊二维码:" + responseData);
                            JSONObject jsonObject = new JSONObject(responseData);
                            String resultmsg = jsonObject.get("code").toString();
                            // Codes "2000" and "2002" both build the QR bitmap. Only "2000"
                            // attaches the save and share listeners and shows the buttons. "2002"
                            // shows the closed overlay and hides them. "4000" opens a logout
                            // dialog, and any other code toasts the server message.
                            if ("2000".equals(resultmsg)) {
                                GroupQrCode qrCode =
                                        new Gson().fromJson(responseData, GroupQrCode.class);
                                if (qrCode.getData() != null) {
                                    //二维码内容
                                    if (CommonUtils.isNetworkAvailableAdd(GroupQrcodeViewActivity.this)) {
                                        // Online, the avatar is fetched again from its URL for the
                                        // logo. Offline, the file path saved by initData's
                                        // background thread is used instead; it is empty if that
                                        // save never happened.
                                        productQrCode(qrCode.getData().getGroupQrCodeKey(),
                                                getIntent().getStringExtra("groupAvatar"));
                                    } else {
                                        productQrCodeNoNet(qrCode.getData().getGroupQrCodeKey(),
                                                PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                                        "last_groupavatar" + getIntent().getStringExtra("groupId"), ""));
                                    }
                                    btnReserve.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("CheckResult")
                                        @Override
                                        public void onClick(View view) {
                                            // The storage permission is requested on each click.
                                            // The drawing only starts from inside the granted
                                            // callback.
                                            new RxPermissions(GroupQrcodeViewActivity.this)
                                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean granted) {
                                                            if (granted) {
                                                                String isopen =
                                                                        PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                                                                "isopen_groupqrcode", "1");
                                                                // A stored "0" means the group code was closed
                                                                // through postOpenCloseQrcode, so saving is refused.
                                                                // A missing key defaults to "1" and is allowed.
                                                                if (isopen.equals("0")) {
                                                                    showToastMsg("请先打开二维码，才可以使用此功能");
                                                                    return;
                                                                }
                                                                // Passes when either the cached image has been shown
                                                                // by Glide or a generated bitmap exists. The bitmap
                                                                // is passed as it stands.
                                                                if (isReadyQrShow == 0 && qrCodeBitmap == null) {
                                                                    showToastMsg("二维码还未加载完成,请稍后");
                                                                    return;
                                                                }
                                                                loadingPopup.show();
                                                                // Built with the current bitmap, avatar URL and
                                                                // group name. The listener and data must be set
                                                                // before startDraw.
                                                                drawLongPictureUtil =
                                                                        new DrawLongPictureGroupUtil(
                                                                                GroupQrcodeViewActivity.this,
                                                                                qrCodeBitmap,
                                                                                getIntent().getStringExtra("groupAvatar"),
                                                                                getIntent().getStringExtra("groupName"));
                                                                drawLongPictureUtil.setListener(new DrawLongPictureGroupUtil.Listener() {
                                                                    @Override
                                                                    public void onSuccess(String imgPath) {
                                                                        // The media scanner broadcast makes the written file
                                                                        // visible in the gallery.
                                                                        File file = new File(imgPath);
                                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                        Uri uri = Uri.fromFile(file);
                                                                        intent.setData(uri);
                                                                        sendBroadcast(intent);
                                                                        // The listener's calling thread is not fixed by this
                                                                        // code, so the toast and popup dismissal are posted
                                                                        // to the UI thread.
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
                                                                                showToastMsg(
                                                                                        "生成失败," +
                                                                                                "应该是存储权限未开启,请至设置-" +
                                                                                                "权限管理中开启");
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                                // The drawer gets an Info whose content is an empty
                                                                // string.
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
                                    // Same flow as the primary save button, used by the alternate
                                    // layout chosen in onWindowFocusChanged. Here the readiness
                                    // guard checks only isReadyQrShow, not qrCodeBitmap.
                                    btn_reserveadd.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("CheckResult")
                                        @Override
                                        public void onClick(View view) {
                                            new RxPermissions(GroupQrcodeViewActivity.this)
                                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean granted) {
                                                            if (granted) {
                                                                String isopen =
                                                                        PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                                                                "isopen_groupqrcode", "1");
                                                                if (isopen.equals("0")) {
                                                                    showToastMsg("请先打开二维码，才可以使用此功能");
                                                                    return;
                                                                }
                                                                if (isReadyQrShow == 0) {
                                                                    showToastMsg("二维码还未加载完成,请稍后");
                                                                    return;
                                                                }
                                                                loadingPopup.show();
                                                                drawLongPictureUtil =
                                                                        new DrawLongPictureGroupUtil(
                                                                                GroupQrcodeViewActivity.this,
                                                                                qrCodeBitmap,
                                                                                getIntent().getStringExtra("groupAvatar"),
                                                                                getIntent().getStringExtra("groupName"));
                                                                drawLongPictureUtil.setListener(new DrawLongPictureGroupUtil.Listener() {
                                                                    @Override
                                                                    public void onSuccess(String imgPath) {
                                                                        File file = new File(imgPath);
                                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                        Uri uri = Uri.fromFile(file);
                                                                        intent.setData(uri);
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
                                                                                showToastMsg(
                                                                                        "生成失败," +
                                                                                                "应该是存储权限未开启,请至设置-" +
                                                                                                "权限管理中开启");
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
                                    // Share checks only the open flag, not readiness. The popup
                                    // receives qrCodeBitmap as it is at click time, along with the
                                    // avatar URL and name.
                                    btnShare.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String isopen =
                                                    PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                                            "isopen_groupqrcode", "1");
                                            if (isopen.equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            new XPopup.Builder(GroupQrcodeViewActivity.this)
                                                    .hasShadowBg(true)
                                                    .moveUpToKeyboard(false)
                                                    .asCustom(new ShareGroupQrcodePopup(GroupQrcodeViewActivity.this,
                                                            GroupQrcodeViewActivity.this,
                                                            qrCodeBitmap, getIntent().getStringExtra("groupAvatar"),
                                                            getIntent().getStringExtra("groupName")))
                                                    .show();
                                        }
                                    });
                                    btn_shareadd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String isopen =
                                                    PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                                            "isopen_groupqrcode", "1");
                                            if (isopen.equals("0")) {
                                                showToastMsg("请先打开二维码，才可以使用此功能");
                                                return;
                                            }
                                            new XPopup.Builder(GroupQrcodeViewActivity.this)
                                                    .hasShadowBg(true)
                                                    .moveUpToKeyboard(false)
                                                    .asCustom(new ShareGroupQrcodePopup(GroupQrcodeViewActivity.this,
                                                            GroupQrcodeViewActivity.this,
                                                            qrCodeBitmap, getIntent().getStringExtra("groupAvatar"),
                                                            getIntent().getStringExtra("groupName")))
                                                    .show();
                                        }
                                    });
                                }
                                // These visibility changes run for any "2000" response, even when
                                // data is null and no listeners were attached.
                                qrCodeClose.setVisibility(View.GONE);
                                btnReserve.setVisibility(View.VISIBLE);
                                btnShare.setVisibility(View.VISIBLE);
                                btn_reserveadd.setVisibility(View.VISIBLE);
                                btn_shareadd.setVisibility(View.VISIBLE);
                            } else if ("2002".equals(resultmsg)) {
                                GroupQrCode qrCode =
                                        new Gson().fromJson(responseData, GroupQrCode.class);
                                if (qrCode.getData() != null) {
                                    //二维码内容
                                    if (CommonUtils.isNetworkAvailableAdd(GroupQrcodeViewActivity.this)) {
                                        productQrCode(qrCode.getData().getGroupQrCodeKey(),
                                                getIntent().getStringExtra("groupAvatar"));
                                    } else {
                                        productQrCodeNoNet(qrCode.getData().getGroupQrCodeKey(),
                                                PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                                        "last_groupavatar" + getIntent().getStringExtra("groupId"), ""));
                                    }
                                }
                                // Under "2002" the bitmap is still generated behind the closed
                                // overlay, but no save or share listeners are attached by this
                                // branch.
                                qrCodeClose.setVisibility(View.VISIBLE);
                                btnReserve.setVisibility(View.GONE);
                                btnShare.setVisibility(View.GONE);
                                btn_reserveadd.setVisibility(View.GONE);
                                btn_shareadd.setVisibility(View.GONE);
                            } else if ("4000".equals(resultmsg)) {
                                // The dialog is built on whatever activity AppManager reports as
                                // current, so it can show even if this activity is no longer on
                                // top.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() {
                                            }

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public void beforeShow() {
                                            }

                                            @Override
                                            public void onCreated() {
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消",
                                                "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The chat SDK session is logged out and
                                                        // disconnected before local state is wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the
                                                        // "ACHAT" preferences are cleared and written back
                                                        // afterwards, so they are kept across the logout.
                                                        String clientId =
                                                                PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone =
                                                                PreferencesUtils.getString(AppManager.AppManager.currentActivity()
                                                                        , "last_phone", "");
                                                        SharedPreferences preferences = GroupQrcodeViewActivity.this.getSharedPreferences(
                                                                "ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = preferences.edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "client_id",
                                                                clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        CommonUtils.disableAccount();
                                                        // Login is started before finishAllActivity so that
                                                        // a screen is queued when the rest of the stack,
                                                        // this activity included, is finished.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null,
                                                false)
                                        .show();
                            } else {
                                // Any other code only shows the server's "message" text. A
                                // response without that field throws JSONException, which the
                                // catch below swallows.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after every branch and after a caught JSON or IO error, so the
                        // loading popup from the start of the request does not stay up.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures end here. The popup is dismissed and the
                        // throwable's text is shown as a toast.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //打开或关闭 type 1=显示 0=不显示
    private void postOpenCloseQrcode(final int type) {
        // Sends 1 to open or 0 to close the group code. In this activity it is only called with 1.
        // The popup is dismissed as soon as a response arrives, before any parsing.
        loadingPopup.show();
        RetrofitServiceManager
                .getInstance()
                .create(UserInfo_Interface.class)
                .openOrCloseGroupQrcode(HeaderConfig.system,
                        PreferencesUtils.getString(GroupQrcodeViewActivity.this,
                                "user_signtoken", ""), type,
                        getIntent().getStringExtra("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String responseData = new String(responseBody.bytes());
                            Log.e("33", "开启或关闭群二维码:" + responseData);
                            JSONObject jsonObject = new JSONObject(responseData);
                            String resultmsg = jsonObject.get("code").toString();
                            // On success an event with type 0 and isChecked equal to the sent type
                            // is posted, so other subscribers can update their switch state.
                            if ("2000".equals(resultmsg)) {
                                RefreshGroupManageNew refreshGroupManageNew = new RefreshGroupManageNew();
                                refreshGroupManageNew.setType(0);
                                refreshGroupManageNew.setIsChecked(type);
                                EventBus.getDefault().post(refreshGroupManageNew);
                                // Opening stores "1", hides the overlay and refetches, and that
                                // refetch shows the buttons again under code "2000". Closing only
                                // stores "0", and the save and share guards then refuse.
                                if (type == 1) {
                                    PreferencesUtils.putString(GroupQrcodeViewActivity.this,
                                            "isopen_groupqrcode", "1");
                                    qrCodeClose.setVisibility(View.GONE);
                                    getUserQrcode();
                                    showToastMsg("开启群二维码成功!");
                                } else {
                                    PreferencesUtils.putString(GroupQrcodeViewActivity.this,
                                            "isopen_groupqrcode", "0");
                                    showToastMsg("关闭群二维码成功!");
                                }
                            } else {
                                // Parse and read errors in this callback are caught and ignored,
                                // so a malformed response gives no toast.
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

    //生成二维码
    private void productQrCode(final String qrUrl, final String qrAvatar) {
        // Runs on a new thread, because getBitmap does blocking HTTP and QR encoding is done here
        // too. With no usable avatar, the code is encoded without a logo instead of failing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap clipBitmap = getBitmap(qrAvatar);
                // circleBitmap returns null when the download failed, and that null selects the
                // no-logo branch below.
                Bitmap bitmapLogo = circleBitmap(clipBitmap);
                if (bitmapLogo != null) {
                    // Both sides are 246dp converted with dp2px, for example 738px at density 3.
                    // The logo is first given a white ring by getRoundeBitmapWithWhite.
                    final Bitmap mBitmap =
                            CodeUtils.createImage(qrUrl, dp2px(GroupQrcodeViewActivity.this,
                                    246), dp2px(GroupQrcodeViewActivity.this, 246), getRoundeBitmapWithWhite(bitmapLogo));
                    Log.e("33", "二维码Bitmap:" + mBitmap);
                    // Views may only be changed on the UI thread, so the bitmap, the shared field
                    // and the ready flag are set there together.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("33", "开始显示二维码");
                            qrCodeBitmap = mBitmap;
                            qrCode.setImageBitmap(mBitmap);
                            isReadyQrShow = 1;
                            Log.e("33", "显示二维码成功");
                        }
                    });
                    // The save runs on this worker thread, possibly before the posted UI update
                    // has run. Its path replaces the cached image shown by initData on the next
                    // launch.
                    String saveUrl = CommonUtils.saveImage(mBitmap);
                    if (!saveUrl.equals("")) {
                        PreferencesUtils.putString(GroupQrcodeViewActivity.this, "last_groupqrcode",
                                saveUrl);
                    }
                } else {
                    final Bitmap mBitmap =
                            CodeUtils.createImage(qrUrl, dp2px(GroupQrcodeViewActivity.this,
                                    246), dp2px(GroupQrcodeViewActivity.this, 246), null);
                    Log.e("33", "二维码Bitmap:" + mBitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("33", "开始显示二维码");
                            qrCodeBitmap = mBitmap;
                            qrCode.setImageBitmap(mBitmap);
                            isReadyQrShow = 1;
                            Log.e("33", "显示二维码成功");
                        }
                    });
                    String saveUrl = CommonUtils.saveImage(mBitmap);
                    if (!saveUrl.equals("")) {
                        PreferencesUtils.putString(GroupQrcodeViewActivity.this, "last_groupqrcode",
                                saveUrl);
                    }
                }
            }
        }).start();
    }

    //生成二维码
    private void productQrCodeNoNet(final String qrUrl, final String qrAvatar) {
        // Same as productQrCode but for the offline case. The logo comes from a local file path
        // through CommonUtils.getSmallBitmap. After saving, the view is also reloaded from the
        // saved file through Glide.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CommonUtils.getSmallBitmap(qrAvatar);
                // A null from getSmallBitmap passes through circleBitmap as null and selects the
                // no-logo branch.
                Bitmap bitmapLogoNoNet = circleBitmap(bitmap);
                if (bitmapLogoNoNet != null) {
                    final Bitmap mBitmap =
                            CodeUtils.createImage(qrUrl, dp2px(GroupQrcodeViewActivity.this,
                                    246), dp2px(GroupQrcodeViewActivity.this, 246), getRoundeBitmapWithWhite(bitmapLogoNoNet));
                    Log.e("33", "无网二维码Bitmap:" + mBitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("33", "无网开始显示二维码");
                            qrCodeBitmap = mBitmap;
                            qrCode.setImageBitmap(mBitmap);
                            isReadyQrShow = 1;
                            Log.e("33", "无网显示二维码成功");
                        }
                    });
                    // The saved file is then loaded into the same view with Glide. That load
                    // replaces the directly set bitmap but leaves qrCodeBitmap unchanged.
                    final String savaUrl = CommonUtils.saveImage(mBitmap);
                    if (!savaUrl.equals("")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(GroupQrcodeViewActivity.this).load(savaUrl).into(qrCode);
                            }
                        });
                        PreferencesUtils.putString(GroupQrcodeViewActivity.this, "last_groupqrcode", savaUrl);
                    }
                } else {
                    final Bitmap mBitmap = CodeUtils.createImage(qrUrl, dp2px(GroupQrcodeViewActivity.this, 246),
                            dp2px(GroupQrcodeViewActivity.this, 246), null);
                    Log.e("33", "无网二维码Bitmap:" + mBitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("33", "无网开始显示二维码");
                            qrCodeBitmap = mBitmap;
                            qrCode.setImageBitmap(mBitmap);
                            isReadyQrShow = 1;
                            Log.e("33", "无网显示二维码成功");
                        }
                    });
                    final String savaUrl = CommonUtils.saveImage(mBitmap);
                    if (!savaUrl.equals("")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(GroupQrcodeViewActivity.this).load(savaUrl).into(qrCode);
                            }
                        });
                        PreferencesUtils.putString(GroupQrcodeViewActivity.this, "last_groupqrcode", savaUrl);
                    }
                }
            }
        }).start();
    }

    //根据地址获取Bitmap信息
    public Bitmap getBitmap(String imgUrl) {
        // Returns null for a null or malformed URL, a non-200 status or any read or decode
        // failure, because every exception is caught. It blocks the calling thread, so it is
        // called only from worker threads here.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(imgUrl);
            HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
            connection.setRequestMethod("GET");
            // Only a 2000 ms read timeout is set. No connect timeout is set here.
            connection.setReadTimeout(2000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = null;
                ByteArrayOutputStream bos = null;
                try {
                    inputStream = connection.getInputStream();
                    bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len = 0;
                    // Copies the stream in 8 KB chunks until read returns -1, then decodes the
                    // whole byte array at once. BitmapFactory returns null for data it cannot
                    // decode.
                    while ((len = inputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    byte[] bytes = bos.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                            bytes.length);
                } catch (Exception e) {
                } finally {
                    // The streams are closed in finally, so they are released even when decoding
                    // throws. Close failures are only printed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Log.e("33", "网络连接失败----" + responseCode);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    //根据bitmap获取bitmap圆形头像
    public static Bitmap circleBitmap(Bitmap bitmap) {
        // Produces a square of the source width with the image clipped to an inscribed circle. A
        // 200x300 source gives a 200x200 output with a radius-100 circle, and the bottom 100 rows
        // are dropped. A null input or any drawing error returns null.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                Bitmap output = Bitmap.createBitmap(width, width
                        , Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);
                // 以下两句是关键代码
                canvas.drawCircle(width / 2, width / 2
                        , width / 2, paint);
                // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, so
                // everything outside the circle stays transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                return output;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 246dp at
        // density 2.75 gives 676.5+0.5=677.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Adds a 7-pixel white ring around a round logo. The canvas is the shorter side plus 14, so a
     * 100px logo gives a 114x114 output. The logo is drawn at (7,7), and a circle filled with a
     * radial gradient is then composited over it. The input must not be null, because its size is
     * read first.
     */
    public static Bitmap getRoundeBitmapWithWhite(Bitmap bitmap) {
        int width = 0;
        if (bitmap.getWidth() < bitmap.getHeight()) {
            width = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
        }
        //整张画布的宽高，需要比原来多两个 shadowLength，一上一下或者说一左一右
        int totalWidth = width + 14;
        // Both sides use the shorter source side, so the output is always square.
        int totalHeigh = width + 14;
        Bitmap output = Bitmap.createBitmap(totalWidth, totalHeigh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = Color.parseColor("#FFFFFF");
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        //画布需设置透明
        canvas.drawARGB(0, 0, 0, 0);
        // The division is on ints before the float conversion. For 114 that gives 57, and for an
        // odd size like 115 it also gives 57, leaving the center half a pixel off.
        float cx = totalWidth / 2;
        float cy = totalWidth / 2;
        paint.setColor(color);
        //画底片的圆形，其实就是距离画布四周 shadowLength 的距离
        canvas.drawBitmap(bitmap, 7, 7, paint);
        // With DST_ATOP the circle keeps the logo where the logo has pixels and fills only the
        // transparent band around it with the gradient. Everything outside the circle becomes
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        int[] colors = new int[3];
        colors[0] = 0xffffffff;
        colors[1] = 0xffffffff;
        colors[2] = Color.parseColor("#AAAAAAAA");
        float[] stops = new float[3];
        // The gradient stays white up to 97% of the radius and then shifts to the third color at
        // the edge. For radius 57 that starts at about 55.3px.
        stops[0] = 0;
        stops[1] = 0.97f;
        stops[2] = 1.0f;
        RadialGradient radialGradient = new RadialGradient(cx, cy, totalWidth / 2, colors, stops, Shader.TileMode
                .CLAMP);
        paint.setShader(radialGradient);
        canvas.drawCircle(cx, cy, totalWidth / 2, paint);
        return output;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initView. This stops
        // events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
