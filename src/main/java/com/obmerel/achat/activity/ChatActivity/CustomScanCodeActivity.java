/*
 * Runs the chat app's QR scanner screen and routes every decoded code to a next step. The live
 * camera preview and a single gallery image both send their decoded text into parseQrResult.
 * parseQrResult checks the text against the app's host string and its "channel=" / "openid="
 * patterns. It then either looks up a user, resolves a personal or group code on the server, or
 * opens the text as an http(s) page in the in-app browser. All server calls share one loading
 * popup built in initView and handle the same login-expired code by logging out and returning to
 * the login screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.QrcodeViewActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.QrCodeScanByGroup;
import com.obmerel.achat.bean.QrcodeScan;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen scanner activity; BaseActivity drives the lifecycle through setRes, initView and
 * initData, and each path that succeeds finishes this screen before opening the next one.
 */
public class CustomScanCodeActivity extends BaseActivity {
    /**
     * Top-left area; tapping it just closes the scanner.
     */
    @BindView(R.id.scan_back)
    RelativeLayout scanBack;
    /**
     * Entry point for decoding a QR code from a picked gallery image instead of the camera.
     */
    @BindView(R.id.scan_thumb)
    RelativeLayout scanThumb;
    /**
     * Opens QrcodeViewActivity so the user can show their own code instead of scanning.
     */
    @BindView(R.id.scan_usercode)
    LinearLayout scanUsercode;
    /**
     * Camera scanning fragment from lib_zxing; it is created and placed into flMyContainer in
     * initView.
     */
    private CaptureFragment captureFragment;
    /**
     * Host container whose content is replaced by captureFragment.
     */
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    /**
     * Single loading dialog reused by every request method; each one shows it before the call and
     * must dismiss it on every outcome, or the spinner stays on screen.
     */
    private BasePopupView loadingPopup;

    /**
     * Supplies this screen's layout id to BaseActivity through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_custom_scancode;
    }

    /**
     * Nothing to load up front; all data comes from scans.
     */
    @Override
    public void initData() {

    }

    /**
     * Wires the whole screen: binds views, hides system bars, builds the loading popup, mounts the
     * camera fragment and sets the three click handlers.
     */
    @Override
    public void initView() {
        // Must run first so the @BindView fields are non-null before the listeners below are
        // attached.
        ButterKnife.bind(this);
        // Hides both status and navigation bars so the camera preview fills the screen.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        // Built once here and never rebuilt, so any request method can only run after initView has
        // completed.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        // The custom layout must be set in the fragment's arguments before the fragment is
        // committed, otherwise the library's default scanning UI is used.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.item_custom_qrcodescan);
        // analyzeCallback is an instance field initializer, so it is already assigned when
        // initView runs and is not null here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, at the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
        // finish() alone is enough; nothing else on this screen needs cleanup.
        scanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Gallery scan flow: ask for storage permissions, pick exactly one image, reject GIFs,
        // then decode the file and hand the text to parseQrResult.
        scanThumb.setOnClickListener(new View.OnClickListener() {
            // The Disposable returned by subscribe is intentionally not kept, which is what this
            // lint suppression covers.
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                //读取相册二维码
                RxPermissions rxPermissions = new RxPermissions(CustomScanCodeActivity.this);
                // RxPermissions emits a single Boolean that is true only if both requested
                // permissions are granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // Denial ends the flow with a toast; the picker is never opened without
                        // the permissions.
                        if (!granted) {
                            showToastMsg("图片选择需要读写手机存储哦，否则无法选择相册图片或拍照哦");
                        } else {
                            // Configured as a single-image picker: images only, camera tile shown,
                            // 4-column grid, at most 1 item.
                            ImagePicker.withMulti(new WXImgPickerPresenter())
                                    .mimeTypes(MimeType.ofImage())
                                    .setColumnCount(4)
                                    .showCamera(true)
                                    .setSelectMode(0)
                                    .setMaxCount(1)
                                    .pick(CustomScanCodeActivity.this, new OnImagePickCompleteListener() {
                                        // Called on the main thread with the picked items; an
                                        // empty list (user backed out) does nothing.
                                        @Override
                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                            //图片选择结果回调
                                            if (items.size() > 0) {
                                                // Only the first item is used because setMaxCount(1)
                                                // allows no more.
                                                Log.e("33", "图片类型:" + items.get(0).path);
                                                // GIFs are refused up front with the same "not
                                                // recognized" toast, without attempting to decode
                                                // them.
                                                if (items.get(0).getMimeType().equals("image/gif")) {
                                                    showToastMsg("未识别出二维码");
                                                } else {
                                                    try {
                                                        // Decodes the image file at this path and reports
                                                        // through the callback; a successful decode is
                                                        // routed exactly like a live camera scan.
                                                        CodeUtils.analyzeBitmap(items.get(0).getPath(), new CodeUtils.AnalyzeCallback() {
                                                            @Override
                                                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                parseQrResult(result);
                                                            }

                                                            // Unlike the live camera callback, a failed gallery
                                                            // decode shows a toast because the user explicitly
                                                            // chose this image.
                                                            @Override
                                                            public void onAnalyzeFailed() {
                                                                ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "未识别出二维码");
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        // Any exception from reading or decoding the file is
                                                        // reported as an unrecognized code rather than
                                                        // crashing.
                                                        ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "未识别出二维码");
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        // Shows the user's own QR code; the scanner stays on the back stack underneath.
        scanUsercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is not finished here, so returning from the code view resumes
                // scanning.
                startActivity(new Intent(CustomScanCodeActivity.this, QrcodeViewActivity.class));
            }
        });
    }

    /**
     * Live-camera callback given to captureFragment in initView.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Successful frames go through the same parser as gallery images, so both sources
            // share one routing path.
            Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
            parseQrResult(result);
        }

        // A failed frame is only logged; no toast is shown while the camera keeps scanning.
        @Override
        public void onAnalyzeFailed() {
            // Kept silent toward the user, since a toast here would appear for every unreadable
            // frame.
            Log.e("33", "未识别出二维码");
        }
    };

    /**
     * 解析扫码结果
     *
     * @param scanResult
     */
    private void parseQrResult(String scanResult) {
        // Anything without the app's host string skips all parsing and is treated as a possible
        // web link. The inner checks run in order, and the first match wins: a "channel="
        // parameter is checked before the homepage or group-page patterns.
        if (scanResult.contains("alchat.cn")) {
            // Encoded-number form: whatever follows "channel=" is Base64 text whose decoded value
            // must contain "Number=".
            if (scanResult.contains("channel=")) {
                // The offset 8 is the length of "channel=". If that marker starts at index 20, the
                // payload begins at index 28 and runs to the end of the string, so any trailing
                // text is included in what gets decoded.
                String substring = scanResult.substring(scanResult.indexOf("channel=") + 8, scanResult.length());
                String s;
                try {
                    // Android's Base64.decode throws IllegalArgumentException on malformed input.
                    // That case is caught below and reported as an unrecognized code.
                    s = new String(Base64.decode(substring.getBytes(), Base64.DEFAULT));
                } catch (IllegalArgumentException e) {
                    ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "未识别出二维码");
                    return;
                }
                // A decoded value without "Number=" is rejected here, so postSearchFriend is only
                // reached with a value taken from after that marker.
                if (!s.contains("Number=")) {
                    ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "未识别出二维码");
                    return;
                }
                // The offset 7 is the length of "Number=". For a decoded value such as
                // "a&Number=123", the part passed on is "123".
                Log.e("33", "解码后:" + s.substring(s.indexOf("Number=") + 7, s.length()));
                //搜索添加好友
                postSearchFriend(s.substring(s.indexOf("Number=") + 7, s.length()));
            } else if (scanResult.contains("alchat.cn/qrhomepage.html?openid=")) {
                //解析好友二维码
                String substring = scanResult.substring(scanResult.indexOf("openid=") + 7, scanResult.length());
                // Same offset rule with "openid=" (7 chars): everything after it is the openid.
                // The tag 0 makes postParseQrResultlt open the profile without a channelId extra.
                postParseQrResultlt(substring, 0);
            } else if (scanResult.contains("alchat.cn/qrgrouppage.html?openid=")) {
                //解析群二维码
                String substring = scanResult.substring(scanResult.indexOf("openid=") + 7, scanResult.length());
                // Group codes use the same "openid=" extraction but go to the group lookup instead
                // of the user lookup.
                postParseQrResultltByGroup(substring);
            } else {
                //加载网页
                openWebPage(scanResult);
            }
        } else {
            //加载网页
            openWebPage(scanResult);
        }
    }

    /**
     * 仅以 http/https 链接打开网页
     *
     * @param url
     */
    private void openWebPage(String url) {
        // Trims the text before parsing so surrounding whitespace does not hide the scheme. A
        // string with no scheme yields null, which fails both comparisons below.
        String scheme = Uri.parse(url.trim()).getScheme();
        // Only http and https are opened, compared case-insensitively. Anything else, including
        // other URI schemes or plain text, just gets the "not recognized" toast.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // finish() only marks this activity for closing, so the startActivity call below still
            // launches the browser from it. Pressing back there skips the scanner.
            finish();
            startActivity(new Intent(CustomScanCodeActivity.this, CommonWebActivity.class).putExtra("url", url));
        } else {
            ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "未识别出二维码");
        }
    }

    /**
     * Looks up a user by the number taken from an encoded-channel code and opens their profile.
     * The response body is read as raw text, and its "code" field picks the branch.
     */
    private void postSearchFriend(String number) {
        // Shown before the request. Every branch of onNext, the exception path and onError each
        // dismiss it individually.
        loadingPopup.show();
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the UI calls in the observer are made on that thread. The sign token comes from
        // preferences with an empty default when the user has no stored token.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postSearchFriend(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body once. A ResponseBody can only be consumed a
                            // single time, so the same string feeds both the JSONObject and Gson
                            // below.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "搜索添加好友:" + result);
                            JSONObject obj = new JSONObject(result);
                            // The code is read as text via toString, so numeric and string JSON
                            // values compare alike against the literals below. A missing "code"
                            // key throws JSONException, which falls into the catch block.
                            String code = obj.get("code").toString();
                            // 2000 means the lookup succeeded. A null data object is still treated
                            // as "user does not exist".
                            if ("2000".equals(code)) {
                                loadingPopup.dismiss();
                                // The same JSON text is parsed a second time into the typed bean
                                // to reach the nested user fields.
                                UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
                                // Only a non-null data object leads to the profile screen.
                                if (userInfo.getData() != null) {
                                    String name = "";
                                    // The channel name falls back to an empty string when the
                                    // friend-remarks object is absent, so the extra is never null.
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        name = userInfo.getData().getUserFriendRemarks().getChannelName();
                                    }
                                    //搜索到了人 进入用户详情界面
                                    finish();
                                    // The type "5" is passed with the scan-origin profile launches
                                    // here and in the other lookups. Here channelId comes from the
                                    // top level of the response, not from data.
                                    startActivity(new Intent(CustomScanCodeActivity.this, UserHomeActivity.class)
                                            .putExtra("userId", userInfo.getData().getUserId())
                                            .putExtra("type", "5")
                                            .putExtra("channelId", userInfo.getChannelId())
                                            .putExtra("channelName", name)
                                    );
                                } else {

                                    showToastMsg("该用户不存在");
                                }
                            } else if ("4000".equals(code)) {
                                // The 4000 code triggers the logged-out dialog, whose message text
                                // comes from the server response.
                                loadingPopup.dismiss();
                                // The dialog is attached to whatever activity AppManager reports
                                // as current, not necessarily this one.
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
                                        .asConfirm("提醒", obj.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Confirming signs the user out completely: the
                                                        // RongIM session is logged out and disconnected
                                                        // before the local state is wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // The client id and last phone are read before the
                                                        // clear below so they can be written back afterwards
                                                        // and survive the logout.
                                                        String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // Clears the whole "ACHAT" preferences file. apply()
                                                        // writes asynchronously, but the in-memory state is
                                                        // cleared immediately.
                                                        SharedPreferences.Editor edit = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        // Restores the two preserved values after the clear.
                                                        // Putting them back before the clear would let it
                                                        // erase them again.
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", cid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                        // The login screen is started first, then every
                                                        // tracked activity is finished, so the login screen
                                                        // is left as the new entry point.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        // This closes the whole activity stack tracked by
                                                        // AppManager, including this scanner.
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else if ("2001".equals(code)) {
                                // For 2001, 2002 and any other code, the server's own message is
                                // shown as the toast.
                                loadingPopup.dismiss();
                                showToastMsg(obj.get("message").toString());
                            } else if ("2002".equals(code)) {
                                loadingPopup.dismiss();
                                showToastMsg(obj.get("message").toString());
                            } else {
                                // The catch-all branch also requires a "message" key; without it a
                                // JSONException is thrown and caught below.
                                loadingPopup.dismiss();
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or JSON failures only dismiss the spinner and print the trace;
                            // the user gets no toast in this case.
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP-layer failures dismiss the spinner and show the
                        // exception's text directly.
                        loadingPopup.dismiss();
                        Log.e("33", "ddadada:" + e.toString());
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 解析好友二维码
     *
     * @param openid
     * @param tag    为 1 时进入用户详情附带 channelId
     */
    private void postParseQrResultlt(String openid, int tag) {
        // Resolves a personal QR code by its openid and opens that user's profile. Unlike
        // postSearchFriend, the spinner is dismissed once after the try/catch, which covers every
        // branch including exceptions.
        loadingPopup.show();
        // The request uses the same token, scheduler and threading setup as postSearchFriend, but
        // through UserInfo_Interface.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postParseQrResultlt(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "解析二维码:" + result);
                            JSONObject result_json = new JSONObject(result);
                            String return_code = result_json.get("code").toString();
                            // Only 2000 with a non-null data object navigates. A null data object
                            // closes nothing and shows nothing, but the spinner is still dismissed
                            // below.
                            if ("2000".equals(return_code)) {
                                QrcodeScan qrcodeBean = new Gson().fromJson(result, QrcodeScan.class);
                                if (qrcodeBean.getData() != null) {
                                    //扫好友二维码后 进入用户详情
                                    finish();
                                    // tag 1 adds a fixed channelId of 1 to the profile launch. Any
                                    // other value opens the profile without a channelId extra.
                                    if (tag == 1) {
                                        startActivity(new Intent(CustomScanCodeActivity.this, UserHomeActivity.class)
                                                .putExtra("userId", qrcodeBean.getData().getUserId() + "")
                                                .putExtra("type", "5")
                                                .putExtra("channelId", 1)
                                        );
                                    } else {
                                        // The userId is converted to a string with + "", so the
                                        // profile screen always receives it as a String extra
                                        // whatever type getUserId returns.
                                        startActivity(new Intent(CustomScanCodeActivity.this, UserHomeActivity.class)
                                                .putExtra("userId", qrcodeBean.getData().getUserId() + "")
                                                .putExtra("type", "5")
                                        );
                                    }
                                }
                            } else if ("2002".equals(return_code)) {
                                // Codes 2002 and 2003 get fixed local messages instead of the
                                // server's message text.
                                ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "找不到此人，二维码已过期");
                            } else if ("2003".equals(return_code)) {
                                ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "该账户异常，无法识别");
                            } else if ("4000".equals(return_code)) {
                                // This 4000 handling repeats the one in postSearchFriend: on
                                // confirm it logs out of RongIM, clears the preferences while
                                // keeping client_id and last_phone, and restarts at login.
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
                                        .asConfirm("提醒", result_json.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The sign-out sequence matches postSearchFriend
                                                        // step for step, and the order matters the same way:
                                                        // read the preserved values, clear, write them back,
                                                        // open login, finish all.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor edit = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", cid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // Any other code shows the server message. A missing "message" key
                                // is caught as a JSONException and produces no toast.
                                showToastMsg(result_json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the normal path and the caught exceptions. Only an
                        // exception that escapes the catch (for example from Gson) would skip it.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path dismisses separately because onNext is never called when
                        // onError fires.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls the same openid endpoint as postParseQrResultlt but passes a caller-supplied channelId
     * and channelName on to the profile screen. Its response handling otherwise matches
     * postParseQrResultlt.
     */
    private void postParseQrResultltAdd(String openid, int channelId, String channelName) {
        // Uses the same shared loading popup, which is dismissed once after the try/catch or in
        // onError.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postParseQrResultlt(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "解析二维码:" + result);
                            JSONObject result_json = new JSONObject(result);
                            String return_code = result_json.get("code").toString();
                            // On 2000 with data, the given channelId and channelName are copied
                            // into the profile intent unchanged.
                            if ("2000".equals(return_code)) {
                                QrcodeScan qrcodeBean = new Gson().fromJson(result, QrcodeScan.class);
                                if (qrcodeBean.getData() != null) {
                                    finish();
                                    // The userId is again turned into a string with + "" before
                                    // being put into the intent.
                                    startActivity(new Intent(CustomScanCodeActivity.this, UserHomeActivity.class)
                                            .putExtra("userId", qrcodeBean.getData().getUserId() + "")
                                            .putExtra("type", "5")
                                            .putExtra("channelId", channelId)
                                            .putExtra("channelName", channelName)
                                    );
                                }
                            } else if ("2002".equals(return_code)) {
                                // The 2002 and 2003 codes show the same fixed messages as in
                                // postParseQrResultlt.
                                ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "找不到此人，二维码已过期");
                            } else if ("2003".equals(return_code)) {
                                ToastUtil.showCenterConnerBlackToast(CustomScanCodeActivity.this, 0, "该账户异常，无法识别");
                            } else if ("4000".equals(return_code)) {
                                // This 4000 dialog is the same logout confirmation as in the other
                                // request methods.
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
                                        .asConfirm("提醒", result_json.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    // The logout steps are the same as elsewhere: RongIM
                                                    // logout and disconnect, preserve two keys, clear,
                                                    // restore, open login, finish all.
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor edit = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", cid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // The server message is shown for any code not handled above.
                                showToastMsg(result_json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // A single dismiss point after the try/catch covers every onNext outcome.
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

    /**
     * 解析群二维码
     *
     * @param openid
     */
    private void postParseQrResultltByGroup(String openid) {
        // Resolves a group QR code by openid. Depending on the result code it either opens the
        // join-group screen or, for a user who is apparently already in the group, goes straight
        // into the group chat.
        loadingPopup.show();
        // Uses the group endpoint of UserInfo_Interface, with the same token and threading setup
        // as the user lookups.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postParseQrResultltByGroup(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "解析群二维码:" + result);
                            JSONObject result_json = new JSONObject(result);
                            String return_code = result_json.get("code").toString();
                            // Seven different success and status codes all lead to the same join
                            // screen. The join screen receives groupStatus and the verification
                            // fields to decide what to show, so this method does not tell these
                            // codes apart.
                            if ("2000".equals(return_code) || "2040".equals(return_code) ||
                                    "2041".equals(return_code) || "2042".equals(return_code) ||
                                    "2043".equals(return_code) || "2021".equals(return_code) ||
                                    "2023".equals(return_code)) {
                                //群扫码解析后 进入加群界面
                                QrCodeScanByGroup beanResult = new Gson().fromJson(result, QrCodeScanByGroup.class);
                                // Navigation happens only when data is present. Otherwise the
                                // spinner is dismissed and nothing else happens.
                                if (beanResult.getData() != null) {
                                    finish();
                                    // groupId and qrCodeOwnerUserId are turned into strings with +
                                    // ""; the other fields are passed with whatever types the
                                    // bean's getters return.
                                    startActivity(new Intent(CustomScanCodeActivity.this, EnterGroupFromCodeActivity.class)
                                            .putExtra("groupId", beanResult.getData().getGroupId() + "")
                                            .putExtra("groupAvatar", beanResult.getData().getGroupAvatar())
                                            .putExtra("groupName", beanResult.getData().getGroupName())
                                            .putExtra("groupStatus", beanResult.getData().getGroupStatus())
                                            .putExtra("isVertify", beanResult.getData().getInviteMasterVerify())
                                            .putExtra("vertifyMsg", beanResult.getData().getOpenVerifyMsg())
                                            .putExtra("groupMemberCount", beanResult.getData().getGroupMemberCount())
                                            .putExtra("groupScanQrCodeTip", beanResult.getData().getGroupScanQrCodeTip())
                                            .putExtra("groupScanQrCodeTxtTip", beanResult.getData().getGroupScanQrCodeTxtTip())
                                            .putExtra("qrCodeOwnerUserId", beanResult.getData().getQrCodeOwnerUserId() + "")
                                    );
                                }
                            } else if ("2020".equals(return_code)) {
                                // Code 2020 skips the join screen and opens the group conversation
                                // directly.
                                QrCodeScanByGroup beanResult = new Gson().fromJson(result, QrCodeScanByGroup.class);
                                if (beanResult.getData() != null) {
                                    finish();
                                    // The RongIM target id is the group id with an "a" prefix, so
                                    // group 15 becomes "a15". Chat lookups elsewhere need to use
                                    // the same prefix to reach this conversation.
                                    RongIM.getInstance().startGroupChat(CustomScanCodeActivity.this, "a" + beanResult.getData().getGroupId(), beanResult.getData().getGroupName()
                                    );
                                }
                            } else if ("4000".equals(return_code)) {
                                // The same logout confirmation dialog used for 4000 in the other
                                // request methods.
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
                                        .asConfirm("提醒", result_json.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The sign-out sequence is identical here: end the
                                                        // RongIM session, keep client_id and last_phone
                                                        // across the preferences clear, then restart at
                                                        // login.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor edit = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", cid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // Any unlisted code shows the server's message text.
                                showToastMsg(result_json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Dismisses the spinner after every onNext path, including caught
                        // exceptions.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors dismiss the spinner and show the exception text, as in
                        // the other lookups.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
