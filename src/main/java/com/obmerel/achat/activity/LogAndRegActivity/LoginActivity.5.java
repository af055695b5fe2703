package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.FakeActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.ThirdLoginCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Fast one-key login is used for phone binding only when this is exactly 1. Any other value
     * sends the user to ThirdBindCommonLoginActivity instead.
     */
    private int isSupportFastLogin = 0;//是否支持快速登录
    private BasePopupView loadingPopup;
    /**
     * Set to 5 when the code closes the authorization page before rebinding, and set to 1 when the
     * user leaves it through "other login" or cancel.
     */
    private int isFromVertifyBack = 0;//是否从一键登录的关闭按钮返回
    private FakeActivity callback;
    /**
     * These record the login mode (1 WeChat, 2 QQ) and openid of the latest third-party attempt.
     * They are set before the request, so they hold even when the request fails.
     */
    private int loginModett=1; private String openidtt="";//登录方式,login_mode,1微信，2qq

    /**
     * Checks with the server whether a third-party account (type "WEIXIN" or "QQ") has a bound
     * phone, then either logs in or starts the phone-binding flow. The map must hold "openid";
     * "profile_image_url" and "screen_name" are read but not used afterwards. loadType sets which
     * indicator is dismissed: 2 dismisses the SecVerify progress dialog on every response, 0
     * dismisses loadingPopup on every response, and 1 dismisses loadingPopup only on the paths
     * that stay on this screen. For any loadType other than 2, loadingPopup must be non-null,
     * because several paths call it without a null check.
     */
    private void postThirdWxLogin(String type, Map<String, String> map, int loadType) {
        String headurl = map.get("profile_image_url");
        String shownickname = map.get("screen_name");
        String openid = map.get("openid");
        // The openid is persisted before the server answers, so it stays stored even if the check
        // fails.
        PreferencesUtils.putString(LoginActivity.this, "open_id", openid);

        // Any type other than "QQ" ends up as mode 1, the same value as WeChat.
        int lmode = 1;
        switch (type) {
            case "WEIXIN":
                lmode = 1;
                break;
            case "QQ":
                lmode = 2;
                break;
        }
        loginModett=lmode;openidtt=openid;

        RetrofitServiceManager retrofitCommenManager = RetrofitServiceManager.getInstance();
        LogAndReg_Interface loginService = retrofitCommenManager.create(LogAndReg_Interface.class);
        // Sends the saved sign token, which is "" when none has been stored yet.
        Observable<ResponseBody> info = loginService.justifyIsBindPhone(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""),openid,lmode);
        info.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                // With loadType 1 the popup stays up here and is dismissed only on the branches
                // that remain on this screen.
                if (loadType == 2) {
                    CommonProgressDialog.dismissProgressDialog();
                } else if (loadType == 0) {
                    loadingPopup.dismiss();
                }
                try {
                    // value.bytes() reads the whole body, and a read failure lands in the
                    // IOException catch. The bytes are decoded with the platform default charset.
                    String jsonstr = new String(value.bytes());
                    Log.e("33", "第三方登录");
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // Only code "2000" counts as success. A response without "code" throws
                    // JSONException, which the catch handles without a toast.
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        ThirdLoginCallBack backjson = new Gson().fromJson(jsonstr, ThirdLoginCallBack.class);
                        // login_mode is written only for "WEIXIN" or "QQ". Any other type leaves
                        // the earlier value unchanged.
                        if (type.equals("WEIXIN")) {//1微信 2qq
                            PreferencesUtils.putInt(LoginActivity.this, "login_mode", 1);
                        } else if (type.equals("QQ")) {
                            PreferencesUtils.putInt(LoginActivity.this, "login_mode", 2);
                        }
                        if (backjson.getData() != null) {
                            // A null phone is stored as "" so later reads never see null.
                            if (backjson.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", backjson.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                            PreferencesUtils.putString(LoginActivity.this, "user_phonearea", backjson.getData().getZone());
                            // user_pwd is "1" only when passwordHashIsEmpty is 1. Any other value
                            // stores "".
                            if (backjson.getData().getPasswordHashIsEmpty() == 1) {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "1");
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "");
                            }

                            // wx_isbind is 1 only for a non-null, non-empty WeChat openid. Null
                            // and "" both give 0.
                            if (backjson.getData().getWxOpenid() != null) {
                                if (!backjson.getData().getWxOpenid().equals("")) {
                                    PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 1);
                                } else {
                                    PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 0);
                                }
                            } else {
                                PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 0);
                            }
                            // Same rule as above for qq_isbind.
                            if (backjson.getData().getQqOpenid() != null) {
                                if (!backjson.getData().getQqOpenid().equals("")) {
                                    PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 1);
                                } else {
                                    PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 0);
                                }
                            } else {
                                PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 0);
                            }

                            // The session tokens and profile are stored before the phone check. An
                            // account without a phone therefore still leaves user_signtoken set
                            // here, unless onUserCanceled clears it later.
                            PreferencesUtils.putString(LoginActivity.this, "user_name", backjson.getData().getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "nick_name", backjson.getData().getNickname());
                            PreferencesUtils.putString(LoginActivity.this, "user_avatar", backjson.getData().getAvatar());
                            PreferencesUtils.putString(LoginActivity.this, "user_token", backjson.getData().getRongCloudKey());
                            PreferencesUtils.putString(LoginActivity.this, "user_signtoken", backjson.getData().getToken());
                            PreferencesUtils.putLong(LoginActivity.this, "last_time", System.currentTimeMillis());
                            // Only a non-null, non-empty phone counts as bound and logs the user
                            // straight in. An empty phone goes to the binding flow below, and a
                            // null phone goes through the same flow in the outer else branch.
                            if (backjson.getData().getCellphone() != null) {//如果没有绑定过手机号则去绑定页面
                                if (!backjson.getData().getCellphone().equals("")) {
                                    PreferencesUtils.putString(LoginActivity.this, "user_id", backjson.getData().getUserId());
                                    showToastMsg("登录成功");
                                    // All tracked activities are finished before MainActivity is
                                    // started with isLogReg 5.
                                    AppManager.AppManager.finishAllActivity();
                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 5));
                                } else {
                                    // Until a phone is bound, user_id stays empty and the server
                                    // id is kept only as tempuser_id.
                                    PreferencesUtils.putString(LoginActivity.this, "user_id", "");
                                    PreferencesUtils.putString(LoginActivity.this, "tempuser_id", backjson.getData().getUserId());
                                    if (isSupportFastLogin == 1) {
                                        // With loadType 2, the request came from the fast-login
                                        // page itself, which is still open. It is closed here, and
                                        // isFromVertifyBack is set to 5 so this close can be told
                                        // apart from a user cancel (which sets 1).
                                        if (loadType == 2) {
                                            isFromVertifyBack = 5;
                                            SecVerify.finishOAuthPage();
                                        }
                                        // A new verify session is configured and started 1500 ms
                                        // later, so the page closed just above is not reused for
                                        // the binding flow.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // With auto-finish off, the authorization page stays
                                                // open after a result. It has to be closed with
                                                // finishOAuthPage, as onOtherLogin does.
                                                SecVerify.autoFinishOAuthPage(false);//是否将授权页面的 Activity 关闭
                                                // The timeout is given in milliseconds, here 2000.
                                                SecVerify.setTimeOut(2000);
                                                addCustomViewInFastLoginNoDeal();
                                                fastLoginNoDealStyle();
                                                //可以监听页面埋点的，可以在这里统计
                                                SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                    @Override
                                                    public void initCallback(OAuthPageEventResultCallback cb) {
                                                        //授权页面开启回调
                                                        cb.pageOpenCallback(new PageOpenedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                        //一键登录按钮点击回调
                                                        cb.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                        //协议页面关闭回调（运营商协议页、自定义协议页）
                                                        cb.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                        //内置运营商协议页面点击回调
                                                        cb.agreementPageOpenedCallback(new AgreementClickedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                        //自定义协议1点击回调
                                                        cb.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                        //自定义协议2点击回调
                                                        cb.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                        //协议 checkbox状态改变
                                                        cb.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                                                            @Override
                                                            public void handle(boolean checked) {

                                                            }
                                                        });
                                                        cb.pageCloseCallback(new PageClosedCallback() {
                                                            @Override
                                                            public void handle() {

                                                            }
                                                        });
                                                    }
                                                });


                                                // On success, the operator token, opToken and
                                                // operator name go with the openid to
                                                // postFastBindGetPhone. The two trailing arguments
                                                // are always 0 here.
                                                SecVerify.verify(new VerifyCallback() {
                                                    @Override
                                                    public void onComplete(VerifyResult data) {
                                                        // The mode is worked out again from type with the
                                                        // same mapping as lmode: "WEIXIN" gives 1, "QQ"
                                                        // gives 2, anything else gives 1.
                                                        int loginType = 1;
                                                        switch (type) {
                                                            case "WEIXIN":
                                                                loginType = 1;
                                                                break;
                                                            case "QQ":
                                                                loginType = 2;
                                                                break;
                                                        }
                                                        postFastBindGetPhone(data.getToken(), data.getOpToken(), data.getOperator(), openid, loginType, 0,0);
                                                    }

                                                    @Override
                                                    public void onFailure(VerifyException e) {
                                                        if (loadingPopup != null) {
                                                            loadingPopup.dismiss();
                                                        }
                                                        CommonProgressDialog.dismissProgressDialog();

                                                        int loginType = 1;
                                                        switch (type) {
                                                            case "WEIXIN":
                                                                loginType = 1;
                                                                break;
                                                            case "QQ":
                                                                loginType = 2;
                                                                break;
                                                        }
                                                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));
                                                    }

                                                    @Override
                                                    public void onOtherLogin() {
                                                        // Because auto-finish is off, the page is closed
                                                        // here by hand before the fallback screen opens.
                                                        SecVerify.finishOAuthPage();
                                                        isFromVertifyBack = 1;
                                                        int loginType = 1;
                                                        switch (type) {
                                                            case "WEIXIN":
                                                                loginType = 1;
                                                                break;
                                                            case "QQ":
                                                                loginType = 2;
                                                                break;
                                                        }
                                                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));
                                                    }

                                                    @Override
                                                    public void onUserCanceled() {
                                                        isFromVertifyBack = 1;
                                                        String installtoken = PreferencesUtils.getString(LoginActivity.this, "client_id", "");
                                                        String lastdeviceid = PreferencesUtils.getString(LoginActivity.this, "device_id", "");
                                                        String lastuserphone = PreferencesUtils.getString(LoginActivity.this, "last_phone", "");
                                                        String apiinterface = PreferencesUtils.getString(LoginActivity.this, "api_interface", "");
                                                        int lastloginmode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                                        String isshowsecrect = PreferencesUtils.getString(LoginActivity.this, "isshow_secret", "");
                                                        String lastImgData = PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "");
                                                        String lastShowcurr = PreferencesUtils.getString(LoginActivity.this, "splash_showcurr", "");
                                                        int lastShowtime = PreferencesUtils.getInt(LoginActivity.this, "splash_showtime", 0);
                                                        long lastShowinter = PreferencesUtils.getLong(LoginActivity.this, "splash_showinter", 0);
                                                        int lastaddimg = PreferencesUtils.getInt(LoginActivity.this, "splash_imgdataaddadd", 0);
                                                        // The splash countdown defaults to 3 when no value
                                                        // has been stored.
                                                        int lastcountertime = PreferencesUtils.getInt(LoginActivity.this, "splash_countertime", 3);
                                                        int lastiscanfastlogin = PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0);
                                                        // Each kept value is read before this clear and
                                                        // written back after it, so moving a read below the
                                                        // clear would lose that value.
                                                        SharedPreferences.Editor edi = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                        edi.clear();
                                                        edi.apply();
                                                        PreferencesUtils.putString(LoginActivity.this, "client_id", installtoken);
                                                        // Login mode 1 or 2 means the last login was
                                                        // third-party, so no phone number is remembered for
                                                        // it.
                                                        if (lastloginmode == 1 || lastloginmode == 2) {
                                                            PreferencesUtils.putString(LoginActivity.this, "last_phone", "");
                                                        } else {
                                                            PreferencesUtils.putString(LoginActivity.this, "last_phone", lastuserphone);
                                                        }
                                                        PreferencesUtils.putString(LoginActivity.this, "api_interface", apiinterface);
                                                        PreferencesUtils.putString(LoginActivity.this, "has_exit", "1");
                                                        PreferencesUtils.putString(LoginActivity.this, "device_id", lastdeviceid);
                                                        PreferencesUtils.putInt(LoginActivity.this, "login_mode", lastloginmode);
                                                        PreferencesUtils.putString(LoginActivity.this, "isshow_secret", isshowsecrect);
                                                        PreferencesUtils.putString(LoginActivity.this, "splash_imgdata", lastImgData);
                                                        PreferencesUtils.putString(LoginActivity.this, "splash_showcurr", lastShowcurr);
                                                        PreferencesUtils.putInt(LoginActivity.this, "splash_showtime", lastShowtime);
                                                        PreferencesUtils.putLong(LoginActivity.this, "splash_showinter", lastShowinter);
                                                        PreferencesUtils.putInt(LoginActivity.this, "splash_imgdataaddadd", lastaddimg);
                                                        PreferencesUtils.putInt(LoginActivity.this, "splash_countertime", lastcountertime);
                                                        PreferencesUtils.putInt(LoginActivity.this, "iscan_fastlogin", lastiscanfastlogin);
                                                    }
                                                });
                                            }
                                        }, 1500);
                                    } else {
                                        // Without fast login, only loadType 1 leaves a popup that
                                        // needs closing before the binding screen opens.
                                        if (loadType == 1) {
                                            if (loadingPopup.isShow()) {
                                                loadingPopup.dismiss();//加载动画
                                            }
                                        }
                                        int loginType = 1;
                                        switch (type) {
                                            case "WEIXIN"://1微信 2qq
                                                loginType = 1;
                                                break;
                                            case "QQ":
                                                loginType = 2;
                                                break;
                                        }
                                        // registerType carries the same 1/2 mode, and fromType 1
                                        // marks the third-party origin.
                                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));
                                    }
                                }
                            } else {//未绑定手机号
                                PreferencesUtils.putString(LoginActivity.this, "user_id", "");
                                PreferencesUtils.putString(LoginActivity.this, "tempuser_id", backjson.getData().getUserId());
                                // Same fast-login rules as the empty-phone branch: the page is
                                // closed when loadType is 2, then a new verify call follows 1500
                                // ms later.
                                if (isSupportFastLogin == 1) {
                                    if (loadType == 2) {
                                        isFromVertifyBack = 5;
                                        SecVerify.finishOAuthPage();
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SecVerify.autoFinishOAuthPage(false);//是否将授权页面的 Activity 关闭
                                            SecVerify.setTimeOut(2000);
                                            addCustomViewInFastLoginNoDeal();
                                            fastLoginNoDealStyle();
                                            //可以监听页面埋点的，可以在这里统计
                                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                @Override
                                                public void initCallback(OAuthPageEventResultCallback cb) {
                                                    //授权页面开启回调
                                                    cb.pageOpenCallback(new PageOpenedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    //一键登录按钮点击回调
                                                    cb.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    //协议页面关闭回调（运营商协议页、自定义协议页）
                                                    cb.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    //内置运营商协议页面点击回调
                                                    cb.agreementPageOpenedCallback(new AgreementClickedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    //自定义协议1点击回调
                                                    cb.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    //自定义协议2点击回调
                                                    cb.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    //协议 checkbox状态改变
                                                    cb.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                                                        @Override
                                                        public void handle(boolean checked) {

                                                        }
                                                    });
                                                    cb.pageCloseCallback(new PageClosedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                }
                                            });
                                            // Same callbacks as the empty-phone branch: success
                                            // posts the tokens for binding, and failure or "other
                                            // login" opens ThirdBindCommonLoginActivity.
                                            SecVerify.verify(new VerifyCallback() {
                                                @Override
                                                public void onComplete(VerifyResult data) {
                                                    int loginType = 1;
                                                    switch (type) {
                                                        case "WEIXIN":
                                                            loginType = 1;
                                                            break;
                                                        case "QQ":
                                                            loginType = 2;
                                                            break;
                                                    }
                                                    postFastBindGetPhone(data.getToken(), data.getOpToken(), data.getOperator(), openid, loginType, 0,0);
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    if (loadingPopup != null) {
                                                        loadingPopup.dismiss();
                                                    }
                                                    CommonProgressDialog.dismissProgressDialog();

                                                    int loginType = 1;
                                                    switch (type) {
                                                        case "WEIXIN":
                                                            loginType = 1;
                                                            break;
                                                        case "QQ":
                                                            loginType = 2;
                                                            break;
                                                    }
                                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));
                                                }

                                                @Override
                                                public void onOtherLogin() {
                                                    SecVerify.finishOAuthPage();
                                                    isFromVertifyBack = 1;
                                                    int loginType = 1;
                                                    switch (type) {
                                                        case "WEIXIN":
                                                            loginType = 1;
                                                            break;
                                                        case "QQ":
                                                            loginType = 2;
                                                            break;
                                                    }

                                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));

                                                }

                                                @Override
                                                public void onUserCanceled() {
                                                    // Same cleanup as the empty-phone branch. Keys are
                                                    // read before the clear and written back after it,
                                                    // and everything else is discarded.
                                                    isFromVertifyBack = 1;
                                                    String installtoken = PreferencesUtils.getString(LoginActivity.this, "client_id", "");
                                                    String lastdeviceid = PreferencesUtils.getString(LoginActivity.this, "device_id", "");
                                                    String lastuserphone = PreferencesUtils.getString(LoginActivity.this, "last_phone", "");
                                                    String apiinterface = PreferencesUtils.getString(LoginActivity.this, "api_interface", "");
                                                    int lastloginmode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                                    String isshowsecrect = PreferencesUtils.getString(LoginActivity.this, "isshow_secret", "");
                                                    String lastImgData = PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "");
                                                    String lastShowcurr = PreferencesUtils.getString(LoginActivity.this, "splash_showcurr", "");
                                                    int lastShowtime = PreferencesUtils.getInt(LoginActivity.this, "splash_showtime", 0);
                                                    long lastShowinter = PreferencesUtils.getLong(LoginActivity.this, "splash_showinter", 0);
                                                    int lastaddimg = PreferencesUtils.getInt(LoginActivity.this, "splash_imgdataaddadd", 0);
                                                    int lastcountertime = PreferencesUtils.getInt(LoginActivity.this, "splash_countertime", 3);
                                                    int lastiscanfastlogin = PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0);
                                                    SharedPreferences.Editor edi = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                    edi.clear();
                                                    edi.apply();
                                                    PreferencesUtils.putString(LoginActivity.this, "client_id", installtoken);
                                                    if (lastloginmode == 1 || lastloginmode == 2) {
                                                        PreferencesUtils.putString(LoginActivity.this, "last_phone", "");
                                                    } else {
                                                        PreferencesUtils.putString(LoginActivity.this, "last_phone", lastuserphone);
                                                    }
                                                    PreferencesUtils.putString(LoginActivity.this, "api_interface", apiinterface);
                                                    PreferencesUtils.putString(LoginActivity.this, "has_exit", "1");
                                                    PreferencesUtils.putString(LoginActivity.this, "device_id", lastdeviceid);
                                                    PreferencesUtils.putInt(LoginActivity.this, "login_mode", lastloginmode);
                                                    PreferencesUtils.putString(LoginActivity.this, "isshow_secret", isshowsecrect);
                                                    PreferencesUtils.putString(LoginActivity.this, "splash_imgdata", lastImgData);
                                                    PreferencesUtils.putString(LoginActivity.this, "splash_showcurr", lastShowcurr);
                                                    PreferencesUtils.putInt(LoginActivity.this, "splash_showtime", lastShowtime);
                                                    PreferencesUtils.putLong(LoginActivity.this, "splash_showinter", lastShowinter);
                                                    PreferencesUtils.putInt(LoginActivity.this, "splash_imgdataaddadd", lastaddimg);
                                                    PreferencesUtils.putInt(LoginActivity.this, "splash_countertime", lastcountertime);
                                                    PreferencesUtils.putInt(LoginActivity.this, "iscan_fastlogin", lastiscanfastlogin);

                                                }
                                            });
                                        }
                                    }, 1500);
                                } else {
                                    if (loadType == 1) {
                                        if (loadingPopup.isShow()) {
                                            loadingPopup.dismiss();//加载动画
                                        }
                                    }
                                    int loginType = 1;
                                    switch (type) {
                                        case "WEIXIN"://1微信 2qq
                                            loginType = 1;
                                            break;
                                        case "QQ":
                                            loginType = 2;
                                            break;
                                    }
                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));
                                }
                            }
                        } else {
                            // Code "2000" with no data is shown as an account error on whatever
                            // activity is current, not necessarily this one.
                            if (loadType == 1) {
                                if (loadingPopup.isShow()) {
                                    loadingPopup.dismiss();//加载动画
                                }
                            }
                            // The popup callbacks only log the dismiss and do nothing else.
                            new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");
                                }

                                @Override
                                public boolean onBackPressed() {
                                    // Returning false leaves back-press handling to the popup's
                                    // default behaviour.
                                    return false;
                                }

                                @Override
                                public void onCreated() {
                                }

                                @Override
                                public void beforeShow() {
                                }
                            }).asConfirm("提醒", "账号异常",
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        // Confirm does nothing, and cancel has no listener (null),
                                        // so the dialog only informs the user.
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, null, true)
                                    .show();
                        }
                    } else {
                        // A non-success code shows the server's "message". If "message" is
                        // missing, a JSONException is thrown and the catch handles it without a
                        // toast.
                        if (loadType == 1) {
                            if (loadingPopup.isShow()) {
                                loadingPopup.dismiss();//加载动画
                            }
                        }
                        showToastMsg(jsonObject.get("message").toString());
                    }

                } catch (JSONException | IOException e) {
                    // Read or parse failures close only the loadType 1 popup and show no message
                    // to the user.
                    if (loadType == 1) {
                        if (loadingPopup.isShow()) {
                            loadingPopup.dismiss();//加载动画
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // loadType 2 closes the progress dialog. Every other loadType, 0 included, closes
                // loadingPopup only if it is showing.
                if (loadType == 2) {
                    CommonProgressDialog.dismissProgressDialog();
                } else {
                    if (loadingPopup.isShow()) {
                        loadingPopup.dismiss();
                    }
                }
                // The exception's toString is shown to the user as-is.
                showToastMsg(e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
