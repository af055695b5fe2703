package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.IsHideThirdLogin;
import com.obmerel.achat.bean.ThirdLoginCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. It sends a login code to the stored phone, asks the server whether the third-party
 * login rows show, and runs the WEIXIN/QQ flow. That flow can go through SecVerify one-tap
 * verification and ends in the bind screen or a direct registration.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.deal_switchaddone)
    LinearLayout deal_switchaddone;
    @BindView(R.id.deal_switchaddtwo)
    LinearLayout deal_switchaddtwo;
    private BasePopupView loadingPopup;

    /**
     * Set to 1 when the server's showTpLogin is 1, and to 0 for any other value.
     */
    private int isShowThird = 0;
    /**
     * Only the value 1 sends a checked third-party login into the SecVerify one-tap flow. Any
     * other value opens ThirdBindCommonLoginActivity directly.
     */
    private int isSupportFastLogin = 0;

    //判断标记
    private int isFromVertifyBack = 0;//是否是从认证返回

    //发送验证码
    private void phoneSendCodeNoPwd() {
        // loadingPopup must already be created, since it is used here without a null check. onNext
        // or onError closes it again.
        loadingPopup.show();
        // user_phonearea and user_phone are the values postThirdReg stores. An absent key is sent
        // as an empty string.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postSendCode(
                HeaderConfig.system,
                PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""),
                PreferencesUtils.getString(LoginActivity.this, "user_phonearea", ""),
                PreferencesUtils.getString(LoginActivity.this, "user_phone", ""),
                2,
                4
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup closes even when the body cannot
                        // be read or parsed.
                        loadingPopup.dismiss();
                        try {
                            // Reads the whole body once. The string uses the platform default
                            // charset, which is UTF-8 on Android.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "发送验证码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // code is compared as a string, so both a numeric 2000 and a string
                            // "2000" in the JSON match. A missing code key throws JSONException,
                            // which the catch below only prints.
                            if ("2000".equals(code)) {
                                startActivity(new Intent(LoginActivity.this, CodeLogActivity.class));
                            } else if ("4000".equals(code)) {
                                // The dialog shows the server's message. Confirm signs out and
                                // wipes local data; the cancel listener is null, so cancel only
                                // closes the dialog.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                                // RongIM is logged out and disconnected before local
                                                // data is wiped and the activities are finished.
                                                RongIM.getInstance().logout();//退出融云
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the wipe
                                                // below so they can be written back. Every other
                                                // stored value is dropped. These reads must stay
                                                // above clear().
                                                String aduserid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = LoginActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", aduserid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                AppManager.AppManager.finishAllActivity();
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Any code other than 2000 or 4000 only shows the server's
                                // message. No screen changes.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Network failures close the popup and show the raw exception text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    //第三方登录是否隐藏
    private void getIsHideThirdLogin() {
        //进行网络请求
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).getIsHideThirdLogin(
                HeaderConfig.system,
                PreferencesUtils.getString(LoginActivity.this, "user_signtoken", "")
        )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "是否隐藏第三方登录:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Any other code shows the server message and leaves visibility
                            // unchanged.
                            if ("2000".equals(code)) {
                                IsHideThirdLogin isHideThirdLogin = new Gson().fromJson(result, IsHideThirdLogin.class);
                                // With null data the two rows keep their current visibility. Any
                                // showTpLogin value other than 1 hides both rows.
                                if (isHideThirdLogin.getData() != null) {
                                    //是否显示第三方登录
                                    if (isHideThirdLogin.getData().getShowTpLogin() == 1) {
                                        isShowThird = 1;
                                        //第三方登录
                                        deal_switchaddone.setVisibility(View.VISIBLE);
                                        deal_switchaddtwo.setVisibility(View.VISIBLE);
                                    } else {
                                        isShowThird = 0;
                                        //第三方登录
                                        deal_switchaddone.setVisibility(View.GONE);
                                        deal_switchaddtwo.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the third-party rows as they are and shows nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //第三方登录认证
    private void postThirdLoginJustify(String loadPlatName, final Map<String, String> data, int loadType) {
        //判断显示加载对话框
        if (loadType == 0 || loadType == 1) {
            // loadType 0 and 1 use loadingPopup; loadType 2 uses the SecVerify
            // CommonProgressDialog, so onError below closes a different dialog for it. The
            // isDismiss check keeps an already visible popup from being shown again.
            if (loadingPopup.isDismiss()) {
                loadingPopup.show();
            }
        }
        final String openid = data.get("openid");
        int loginMode = 1;
        // loadPlatName must not be null, because a switch on a null String throws
        // NullPointerException. Any name other than WEIXIN or QQ falls through with mode 1. Every
        // mode derived later in this method uses the same mapping: WEIXIN gives 1, QQ gives 2.
        switch (loadPlatName) {
            //微信登录
            case "WEIXIN":
                loginMode = 1;
                break;
            //qq登录
            case "QQ":
                loginMode = 2;
                break;
        }
        final String finalLoadPlatName = loadPlatName;
        // Holds the platform mode 1 or 2, not a fast-login flag. It is sent as the mode of the
        // openid check.
        final int finalIsFastLogin = loginMode;
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdLoginJustify(
                HeaderConfig.system,
                PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""),
                openid,
                finalIsFastLogin
        )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "第三方登录判断openid是否注册:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                //获取第三方信息
                                final String finalName = data.get("profile_image_url");
                                final String finalNickname = data.get("screen_name");

                                //记录登录方式
                                int loginModeValue = 1;
                                switch (finalLoadPlatName) {
                                    //微信登录
                                    case "WEIXIN":
                                        loginModeValue = 1;
                                        break;
                                    //qq登录
                                    case "QQ":
                                        loginModeValue = 2;
                                        break;
                                }
                                // postThirdReg sends these four keys as its request fields, so
                                // they hold the platform user from the latest successful check.
                                PreferencesUtils.putInt(LoginActivity.this, "login_mode", loginModeValue);
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_openid", openid);
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_avatar", finalName);
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_name", finalNickname);
                                //是否支持一键登录
                                if (isSupportFastLogin == 1) {
                                    // For loadType 2 an authorization page is already open. It is
                                    // closed first, and isFromVertifyBack is set to 5, before a
                                    // new verification starts.
                                    if (loadType == 2) {
                                        isFromVertifyBack = 5;
                                        SecVerify.finishOAuthPage();
                                    }
                                    //秒验
                                    //延迟一下
                                    new Handler().postDelayed(new Runnable() {
                                        // Runs 1500 ms after being posted. That also leaves the
                                        // same gap between finishOAuthPage above and the new
                                        // verify().
                                        public void run() {
                                            //进行相关设置
                                            SecVerify.setTimeOut(2000);
                                            // Auto-finish is off, so the page stays open until
                                            // finishOAuthPage is called, as onOtherLogin does. The
                                            // timeout set just above is 2000 ms.
                                            SecVerify.autoFinishOAuthPage(false);
                                            //创建自定义View
                                            addCustomViewInFastLoginNoDeal();
                                            //设置以上View
                                            fastLoginNoDealStyle();
                                            //拉起弹窗
                                            SecVerify.verify(new VerifyCallback() {
                                                @Override
                                                public void onOtherLogin() {//选择其它方式
                                                    //关闭授权页
                                                    SecVerify.finishOAuthPage();
                                                    //其它方式返回
                                                    isFromVertifyBack = 1;
                                                    // Register type for ThirdBindCommonLoginActivity is
                                                    // 1 for WEIXIN and 2 for QQ, and 1 for any other
                                                    // name. isThirdReg is always 1 on these paths.
                                                    int registerType = 1;
                                                    switch (loadPlatName) {
                                                        //微信登录
                                                        case "WEIXIN":
                                                            registerType = 1;
                                                            break;
                                                        //qq登录
                                                        case "QQ":
                                                            registerType = 2;
                                                            break;
                                                    }
                                                    startActivity(new Intent(LoginActivity.this,
                                                            ThirdBindCommonLoginActivity.class)
                                                            .putExtra("openid", openid)
                                                            .putExtra("registerType", registerType)
                                                            .putExtra("isThirdReg", 1));
                                                }

                                                @Override
                                                public void onUserCanceled() {//取消
                                                    //取消登录
                                                    isFromVertifyBack = 1;
                                                    // Only the keys read here survive the cancel.
                                                    // user_signtoken, user_id and the thirdreg_ keys are
                                                    // not among them, so they are gone afterwards.
                                                    String aduseruid = PreferencesUtils.getString(LoginActivity.this, "client_id", "");
                                                    String adusertoken = PreferencesUtils.getString(LoginActivity.this, "device_id", "");
                                                    String adphone = PreferencesUtils.getString(LoginActivity.this, "last_phone", "");
                                                    String adinterface = PreferencesUtils.getString(LoginActivity.this, "api_interface", "");
                                                    int loginMode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                                    //获取isshow_secret
                                                    String isshow_secret = PreferencesUtils.getString(LoginActivity.this, "isshow_secret", "");
                                                    //获取闪屏过渡页
                                                    String splash_imgdata = PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "");
                                                    String splash_showcurr = PreferencesUtils.getString(LoginActivity.this, "splash_showcurr", "");
                                                    int splash_showtime = PreferencesUtils.getInt(LoginActivity.this, "splash_showtime", 0);
                                                    long splash_showinter = PreferencesUtils.getLong(LoginActivity.this, "splash_showinter", 0);
                                                    int splash_imgdataaddadd = PreferencesUtils.getInt(LoginActivity.this, "splash_imgdataaddadd", 0);
                                                    // Unlike the other splash values, the countdown
                                                    // falls back to 3 rather than 0 when the key is
                                                    // absent.
                                                    int splash_countertime = PreferencesUtils.getInt(LoginActivity.this, "splash_countertime", 3);
                                                    int isCanFastLogin = PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0);
                                                    //清空preference数据
                                                    SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(LoginActivity.this, "client_id", aduseruid);
                                                    // Modes 1 and 2 are the WEIXIN and QQ values this
                                                    // class stores, so after a third-party login the
                                                    // remembered phone is blanked. Any other mode keeps
                                                    // the previous phone.
                                                    if (loginMode == 1 || loginMode == 2) {
                                                        PreferencesUtils.putString(LoginActivity.this, "last_phone", "");
                                                    } else {
                                                        PreferencesUtils.putString(LoginActivity.this, "last_phone", adphone);
                                                    }
                                                    PreferencesUtils.putString(LoginActivity.this, "api_interface", adinterface);
                                                    // has_exit is not read from the old data; it is set
                                                    // to "1" fresh on every cancel.
                                                    PreferencesUtils.putString(LoginActivity.this, "has_exit", "1");
                                                    PreferencesUtils.putString(LoginActivity.this, "device_id", adusertoken);
                                                    PreferencesUtils.putInt(LoginActivity.this, "login_mode", loginMode);
                                                    PreferencesUtils.putString(LoginActivity.this, "isshow_secret", isshow_secret);
                                                    PreferencesUtils.putString(LoginActivity.this, "splash_imgdata", splash_imgdata);
                                                    PreferencesUtils.putString(LoginActivity.this, "splash_showcurr", splash_showcurr);
                                                    PreferencesUtils.putInt(LoginActivity.this, "splash_showtime", splash_showtime);
                                                    PreferencesUtils.putLong(LoginActivity.this, "splash_showinter", splash_showinter);
                                                    PreferencesUtils.putInt(LoginActivity.this, "splash_imgdataaddadd", splash_imgdataaddadd);
                                                    PreferencesUtils.putInt(LoginActivity.this, "splash_countertime", splash_countertime);
                                                    PreferencesUtils.putInt(LoginActivity.this, "iscan_fastlogin", isCanFastLogin);
                                                }

                                                @Override
                                                public void onComplete(VerifyResult verifyResult) {//点击免密登录
                                                    // This local shadows the outer finalIsFastLogin and
                                                    // is derived the same way from the platform name.
                                                    // The verify result's token, opToken and operator
                                                    // are passed on together with the openid.
                                                    int finalIsFastLogin = 1;
                                                    switch (finalLoadPlatName) {
                                                        //微信登录
                                                        case "WEIXIN":
                                                            finalIsFastLogin = 1;
                                                            break;
                                                        //qq登录
                                                        case "QQ":
                                                            finalIsFastLogin = 2;
                                                            break;
                                                    }
                                                    //走一键登录绑定获取手机号接口
                                                    postFastBindGetPhone(verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator(),
                                                            openid, finalIsFastLogin, 1, loadType);
                                                }

                                                @Override
                                                public void onFailure(VerifyException exception) {
                                                    // Either dialog may be open depending on loadType,
                                                    // so both are closed before falling back to the bind
                                                    // screen.
                                                    if (loadingPopup != null) {
                                                        loadingPopup.dismiss();
                                                    }
                                                    //关闭加载对话框
                                                    CommonProgressDialog.dismissProgressDialog();
                                                    int registerType = 1;
                                                    switch (finalLoadPlatName) {
                                                        //微信登录
                                                        case "WEIXIN":
                                                            registerType = 1;
                                                            break;
                                                        //qq登录
                                                        case "QQ":
                                                            registerType = 2;
                                                            break;
                                                    }
                                                    startActivity(new Intent(LoginActivity.this,
                                                            ThirdBindCommonLoginActivity.class)
                                                            .putExtra("openid", openid)
                                                            .putExtra("registerType", registerType)
                                                            .putExtra("isThirdReg", 1));
                                                }
                                            });
                                        }
                                    }, 1500);

                                } else {
                                    // Without one-tap support the user goes straight to
                                    // ThirdBindCommonLoginActivity. Here only loadType 1 closes
                                    // the popup.
                                    if (loadType == 1) {
                                        if (loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                    int registerType = 1;
                                    switch (finalLoadPlatName) {
                                        //微信登录
                                        case "WEIXIN":
                                            registerType = 1;
                                            break;
                                        //qq登录
                                        case "QQ":
                                            registerType = 2;
                                            break;
                                    }
                                    startActivity(new Intent(LoginActivity.this,
                                            ThirdBindCommonLoginActivity.class)
                                            .putExtra("openid", openid)
                                            .putExtra("registerType", registerType)
                                            .putExtra("isThirdReg", 1));
                                }
                            } else if ("2002".equals(code)) {
                                //网络请求
                                postThirdWxLogin(loadPlatName, data, loadType);
                            } else {
                                //判断关闭加载
                                if (loadType == 1) {
                                    if (loadingPopup.isShow()) {
                                        loadingPopup.dismiss();
                                    }
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            //判断关闭加载
                            if (loadType == 1) {
                                if (loadingPopup.isShow()) {
                                    loadingPopup.dismiss();
                                }
                            }
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //判断关闭加载
                        if (loadType == 2) {
                            //关闭加载对话框
                            CommonProgressDialog.dismissProgressDialog();
                        } else {
                            // loadType 0 and 1 are the callers that show loadingPopup, so that is
                            // the dialog closed here.
                            if (loadingPopup.isShow()) {
                                loadingPopup.dismiss();
                            }
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //第三方绑定直接登录
    private void postThirdReg(int loadType) {
        //发起请求
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdReg(
                HeaderConfig.system,
                PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""),
                PreferencesUtils.getInt(LoginActivity.this, "login_mode", 1),
                PreferencesUtils.getString(LoginActivity.this, "thirdreg_openid", ""),
                PreferencesUtils.getString(LoginActivity.this, "thirdreg_name", ""),
                PreferencesUtils.getString(LoginActivity.this, "thirdreg_avatar", ""),
                PreferencesUtils.getString(LoginActivity.this, "thirdreg_phone", ""),
                2
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                //关闭加载对话框
                CommonProgressDialog.dismissProgressDialog();
                // The progress dialog is closed before parsing, whatever code the server returns.
                try {
                    String result = new String(responseBody.bytes());
                    //响应含登录令牌，不输出响应内容
                    Log.e("33", "第三方注册");
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    // login_mode, thirdreg_openid, thirdreg_name and thirdreg_avatar in the
                    // request are the values postThirdLoginJustify saved. login_mode defaults to 1
                    // when unset.
                    if ("2000".equals(code)) {
                        ThirdLoginCallBack thirdLoginCallBack = new Gson().fromJson(result, ThirdLoginCallBack.class);
                        // With null data on success nothing is stored and no screen opens.
                        if (thirdLoginCallBack.getData() != null) {
                            //存储用户手机号
                            if (thirdLoginCallBack.getData().getCellphone() != null) {
                                // A null cellphone is stored as an empty string, so user_phone is
                                // written on every success with data.
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", thirdLoginCallBack.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                            //手机号区号
                            PreferencesUtils.putString(LoginActivity.this, "user_phonearea", thirdLoginCallBack.getData().getZone());
                            //是否设置密码
                            if (thirdLoginCallBack.getData().getPasswordHashIsEmpty() == 1) {
                                // "1" is stored exactly when getPasswordHashIsEmpty() returns 1.
                                // Any other value stores an empty string.
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "1");
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "");
                            }
                            //微信账号绑定标记
                            if (thirdLoginCallBack.getData().getWxOpenid() != null) {
                                // The WeChat flag is 1 only for a non-null, non-empty openid,
                                // otherwise 0. The QQ flag below follows the same rule.
                                if (!thirdLoginCallBack.getData().getWxOpenid().equals("")) {
                                    PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 1);
                                } else {
                                    PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 0);
                                }
                            } else {
                                PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 0);
                            }
                            //qq账号绑定标记
                            if (thirdLoginCallBack.getData().getQqOpenid() != null) {
                                if (!thirdLoginCallBack.getData().getQqOpenid().equals("")) {
                                    PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 1);
                                } else {
                                    PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 0);
                                }
                            } else {
                                PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 0);
                            }
                            //存储用户信息及签名令牌
                            PreferencesUtils.putString(LoginActivity.this, "user_name", thirdLoginCallBack.getData().getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "nick_name", thirdLoginCallBack.getData().getNickname());
                            PreferencesUtils.putString(LoginActivity.this, "user_avatar", thirdLoginCallBack.getData().getAvatar());
                            // The RongCloud key is stored under user_token.
                            PreferencesUtils.putString(LoginActivity.this, "user_token", thirdLoginCallBack.getData().getRongCloudKey());
                            // The new token replaces user_signtoken, which the requests in this
                            // class send as their sign token.
                            PreferencesUtils.putString(LoginActivity.this, "user_signtoken", thirdLoginCallBack.getData().getToken());
                            // Login time in epoch milliseconds.
                            PreferencesUtils.putLong(LoginActivity.this, "last_time", System.currentTimeMillis());
                            PreferencesUtils.putString(LoginActivity.this, "user_id", thirdLoginCallBack.getData().getUserId());

                            showToastMsg("登录成功");
                            startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 5));
                        }
                    } else {
                        //判断关闭加载
                        if (loadType == 1) {
                            if (loadingPopup.isShow()) {
                                loadingPopup.dismiss();
                            }
                        }
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    //判断关闭加载
                    if (loadType == 1) {
                        if (loadingPopup.isShow()) {
                            loadingPopup.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //关闭加载对话框
                CommonProgressDialog.dismissProgressDialog();
                // Network failures close the progress dialog and show the raw exception text.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
