package com.obmerel.achat.activity.LogAndRegActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.SecVerify;
import com.mob.secverify.datatype.UiSettings;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"InflateParams", "VisibleForTests"})
public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.phone_number)
    EditText phoneNumber;

    // Shown in phoneIsReg and dismissed on every path that ends there; the 2002 and 2003 paths
    // leave it up for the next request.
    private BasePopupView loadingPopup;
    // Starts at 0, set to 1 by the back_home button and to 5 before QQ login closes the auth page.
    private int isFromVertifyBack = 0; //是否为在一键登录验证页面触发
    // Only 1 lets the third-party buttons on the auth page go on to login.
    private int isFastThirdDeal = 1; //一键登录第三方点击事件是否有效（默认有效）

    @Override
    public void initData() {
        // Called before the emoticon library info is fetched.
        getIsHideThirdLogin();

        //获取表情库信息
        getShopEmoticon();

    }

/**********************************************************一键登录*************************************************************/

    @SuppressLint({"UseCompatLoadingForDrawables", "ObsoleteSdkInt"})
    private void fastLoginStyle() {
        // 设置授权界面样式
        UiSettings uiSettings = new UiSettings.Builder()
                //设置授权界面下方显示号码的偏移位置
                .setNumberOffsetY(202)
                //设置授权界面下方登录按钮的样式
                .setLoginBtnImgId(R.drawable.bg_fast_login)
                //设置授权界面下方登录按钮相关文字
                .setLoginBtnTextId("一键登录")
                //设置授权界面下方登录按钮相关文字尺寸（字体大小）
                .setLoginBtnTextSize(16)
                .setLoginBtnWidth(333)
                .setLoginBtnHeight(49)
                //设置授权界面下方登录按钮的偏移坐标
                .setLoginBtnOffsetY(314)
                //设置授权界面下方登录按钮文字颜色值
                .setLoginBtnTextColorId(Color.parseColor("#ff2e2f30"))
                //设置切换账号的文字尺寸（字体大小）
                .setSwitchAccTextSize(12)
                .setSwitchAccColorId(Color.parseColor("#ff777777"))
                .setSwitchAccText("短信或密码登录")
                .setSwitchAccOffsetY(399)
                //设置授权界面下方显示号码的颜色
                .setNumberColorId(Color.parseColor("#ff121316"))
                //设置授权界面下方显示号码的尺寸（字体大小）
                .setNumberSizeId(24)
                //设置logo是否隐藏
                .setLogoHidden(true)
                //设置授权页是否开启沉浸（状态栏半透明）
                .setImmersiveTheme(true)
                //开启沉浸式时，状态栏文字颜色是否为黑色
                .setImmersiveStatusTextColorBlack(true)
                //设置授权页关闭按钮是否隐藏
                .setNavCloseImgHidden(true)
                //设置授权页返回图标的宽度
                .setNavCloseImgWidth(24)
                //设置授权页返回图标的高度
                .setNavCloseImgHeight(24)
                .setNavCloseImgOffsetX(10)
                .setNavCloseImgOffsetY(11)
                //设置授权页协议按钮的默认初始状态
                .setCheckboxDefaultState(true)
                //设置授权页协议按钮的图标
                .setCheckboxImgId(R.drawable.fastlogin_checkbox)
                //设置授权页协议文字基础颜色
                .setAgreementBaseTextColorId(Color.parseColor("#757F97"))
                //设置协议的颜色
                .setAgreementColorId(Color.parseColor("#757F97"))
                //设置授权页自定义协议字体颜色
                .setCusAgreementColor1(Color.parseColor("#757F97"))
                .setCusAgreementColor2(Color.parseColor("#757F97"))
                //设置移动协议官方名称
                .setAgreementCmccText("《中国移动认证服务协议》")
                //设置电信协议官方名称
                .setAgreementCtccText("《中国电信认证服务协议》")
                //设置联通协议官方名称
                .setAgreementCuccText("《中国联通认证服务协议》")
                //设置自定义协议名称1
                .setCusAgreementNameId1("《用户协议》")
                //设置自定义协议名称2
                .setCusAgreementNameId2("《隐私政策》")
                //设置第三方协议的地址
                .setCusAgreementUrl1("http://appsite.example/registeragreement.html")
                //设置第三方协议的地址2
                .setCusAgreementUrl2("http://appsite.example/privacy-protection.html")
                //设置协议前面的文字（前缀）
                .setAgreementTextStart("同意")
                //设置和号码认证服务协议中间的文字（间隔符）
                .setAgreementTextAnd1("和")
                //设置和隐私政策中间的文字（间隔符）
                .setAgreementTextAnd2("和")
                //设置协议后面的文字（后缀）
                .setAgreementTextEnd(" ")
                //设置协议未勾选时的提示文字
                .setAgreementUncheckHintText("请先勾选下方同意用户协议和隐私政策")
                //设置协议框到屏幕底边框的偏移量
                .setAgreementOffsetBottomY(22)
                //设置隐藏底部协议栏中的Slogan
                .setSloganHidden(true)
                //关闭轮播效果动画
                .setTranslateAnim(false)
                //关闭渐入渐出效果
                .setFadeAnim(false)
                //关闭从右侧滑入效果
                .setRightTranslateAnim(false)
                //关闭从底部弹入效果
                .setBottomTranslateAnim(false)
                //关闭缩放效果
                .setZoomAnim(false)
                .setStartActivityTransitionAnim(R.anim.empty_anim,R.anim.empty_anim)
                .setFinishActivityTransitionAnim(R.anim.empty_anim,R.anim.empty_anim)
                .build();
        //将上面设置的样式传入以生效
        SecVerify.setUiSettings(uiSettings);
    }

    // Same layout as fastLoginStyle, but with a different button and switch text, the switch text
    // moved from 399 to 394, and the checkbox and agreement hidden.
    @SuppressLint("ObsoleteSdkInt")
    private void fastLoginNoDealStyle() {
        //未勾选第三方的时候点击一键登录，要显示这个样式的页面，隐藏一些控件

        // 设置授权界面样式
        UiSettings uiSettings = new UiSettings.Builder()
                //设置授权界面下方显示号码的偏移位置
                .setNumberOffsetY(202)
                //设置授权界面下方登录按钮的样式
                .setLoginBtnImgId(R.drawable.bg_fast_login)
                //设置授权界面下方登录按钮相关文字
                .setLoginBtnTextId("一键验证")
                //设置授权界面下方登录按钮相关文字尺寸（字体大小）
                .setLoginBtnTextSize(16)
                .setLoginBtnWidth(333)
                .setLoginBtnHeight(49)
                //设置授权界面下方登录按钮的偏移坐标
                .setLoginBtnOffsetY(314)
                //设置授权界面下方登录按钮文字颜色值
                .setLoginBtnTextColorId(Color.parseColor("#ff2e2f30"))
                //设置切换账号的文字尺寸（字体大小）
                .setSwitchAccTextSize(12)
                .setSwitchAccColorId(Color.parseColor("#ff777777"))
                .setSwitchAccText("切换账号")
                .setSwitchAccOffsetY(394)
                //设置授权界面下方显示号码的颜色
                .setNumberColorId(Color.parseColor("#ff121316"))
                //设置授权界面下方显示号码的尺寸（字体大小）
                .setNumberSizeId(24)
                //设置logo是否隐藏
                .setLogoHidden(true)
                //设置授权页是否开启沉浸（状态栏半透明）
                .setImmersiveTheme(true)
                //开启沉浸式时，状态栏文字颜色是否为黑色
                .setImmersiveStatusTextColorBlack(true)
                //设置授权页关闭按钮是否隐藏
                .setNavCloseImgHidden(true)
                //设置授权页返回图标的宽度
                .setNavCloseImgWidth(24)
                //设置授权页返回图标的高度
                .setNavCloseImgHeight(24)
                .setNavCloseImgOffsetX(10)
                .setNavCloseImgOffsetY(11)
                //设置授权页协议按钮的默认初始状态
                .setCheckboxDefaultState(true)
                //设置授权页协议按钮的图标
                .setCheckboxImgId(R.drawable.fastlogin_checkbox)
                //设置隐藏授权页协议按钮
                .setCheckboxHidden(true)
                //设置隐藏授权页协议
                .setAgreementHidden(true)
                //设置隐藏底部协议栏中的Slogan
                .setSloganHidden(true)
                //关闭轮播效果动画
                .setTranslateAnim(false)
                //关闭渐入渐出效果
                .setFadeAnim(false)
                //关闭从右侧滑入效果
                .setRightTranslateAnim(false)
                //关闭从底部弹入效果
                .setBottomTranslateAnim(false)
                //关闭缩放效果
                .setZoomAnim(false)
                .setStartActivityTransitionAnim(R.anim.empty_anim,R.anim.empty_anim)
                .setFinishActivityTransitionAnim(R.anim.empty_anim,R.anim.empty_anim)
                .build();
        //将上面设置的样式传入以生效
        SecVerify.setUiSettings(uiSettings);
    }

    //在一键登录页加入第三方登录
    @SuppressLint({"InflateParams", "CutPasteId", "ObsoleteSdkInt", "SetTextI18n"})
    private void addCustomViewInFastLogin() {
        // Inflated with a null parent, so the root's layout_ attributes in the XML are ignored;
        // the params set below take their place.
        View view = LayoutInflater.from(this).inflate(R.layout.item_fastlogin_thirdway, null);
        ImageView lastWeixin = view.findViewById(R.id.lastlogin_wechat);
        ImageView lastQQ = view.findViewById(R.id.lastlogin_qq);
        LinearLayout weixin = view.findViewById(R.id.wechat_login);
        LinearLayout qq = view.findViewById(R.id.qq_login);

        //判断上次用的哪一个
        if (PreferencesUtils.getInt(this, "login_mode", 0) == 1) {
            // login_mode 1 marks WeChat as last used and 2 marks QQ; 0, the default and the value
            // the phone path writes, shows neither mark.
            lastWeixin.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getInt(this, "login_mode", 0) == 2) {
            lastQQ.setVisibility(View.VISIBLE);
        }

        // Unlike the QQ button, WeChat login neither sets isFromVertifyBack nor closes the auth
        // page before asking for platform info.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value but 1 blocks third-party login and only shows the agreement hint.
                if (isFastThirdDeal == 1) {
                    //进行第三方登录
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isWeixinAvilible(LoginActivity.this)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListenerAddWx);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, "您未安装微信，请使用其他方式登录");

                        }
                    } else {
                        // The toast is shown on AppManager's current activity rather than on
                        // LoginActivity, which may not be on top.
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                    }
                } else {
                    showToastMsg("请先勾选下方同意用户协议和隐私政策");
                }
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastThirdDeal == 1) {
                    //进行第三方登录
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isQQClientAvailable(LoginActivity.this)) {
                            // The flag is set before the auth page is closed, so anything that
                            // reacts to the close already sees 5; the TIM branch below does the
                            // same and also logs in through SHARE_MEDIA.QQ.
                            isFromVertifyBack = 5;
                            SecVerify.finishOAuthPage();

                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListenerAdd);
                        } else if (CommonUtils.isTimClientAvailable(LoginActivity.this)) {
                            isFromVertifyBack = 5;
                            SecVerify.finishOAuthPage();

                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListenerAdd);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, "您未安装QQ或TIM，请使用其他方式登录");

                        }
                    } else {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                    }
                } else {
                    showToastMsg("请先勾选下方同意用户协议和隐私政策");
                }
            }
        });

        // Full-size params aligned to the parent's bottom, so the parent must be a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);

        List<View> views = new ArrayList<>();
        views.add(view);
        // The listener does nothing; the clicks are handled by the listeners set on the inner
        // views.
        CustomUIRegister.addCustomizedUi(views, new CustomViewClickListener() {
            @Override
            public void onClick(View view) { }
        });
    }

    //未勾选第三方登录界面
    @SuppressLint("InflateParams")
    private void addCustomViewInFastLoginNoDeal() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_fastbind_toptip, null);
        RelativeLayout backHome = view.findViewById(R.id.back_home);

        // back_home is looked up by id and may be missing from the layout, hence the null check.
        if (backHome != null) {
            backHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before finishOAuthPage, in the same order as the QQ path.
                    isFromVertifyBack = 1;
                    SecVerify.finishOAuthPage();
                }
            });
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);

        List<View> views = new ArrayList<>();
        views.add(view);
        CustomUIRegister.addCustomizedUi(views, new CustomViewClickListener() {
            @Override
            public void onClick(View view) { }
        });
    }

    private void addCustomLoadingView() {
        //loading居中显示
        View view = LayoutInflater.from(this).inflate(R.layout.sec_verify_demo_loading, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The loading view fills its parent and is centred in it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);

        CustomUIRegister.setCustomizeLoadingView(view);
    }

    // Asks whether the phone number is registered. For a registered number the phone is saved and
    // PwdLogActivity opens; for 2002 a code is sent through phoneSendCode; for 2003
    // phoneSendCodeNoPwd is called; any other code dismisses the popup and shows the server
    // message. loadingPopup must be set before this is called.
    private void phoneIsReg() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postPhoneJustify(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), ConnectionIp.CONNECT_API+"user/check-phone-exists?cellphone="+Uri.encode(phoneNumber.getText().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() consumes the body, so it can be read only once; the text is
                            // decoded with the platform default charset.
                            String res = new String(responseBody.bytes());
                            Log.e("33", "判断是否注册:" + res);
                            JSONObject object = new JSONObject(res);
                            // The code is compared as a string, so it matches whether the server
                            // sends it as a number or as text; a missing "code" key throws
                            // JSONException.
                            String str = object.get("code").toString();
                            if ("2000".equals(str)) { //手机已注册
                                loadingPopup.dismiss();
                                // A registered phone resets login_mode to 0, which clears the
                                // last-used third-party mark.
                                PreferencesUtils.putInt(LoginActivity.this,"login_mode", 0);
                                // substring(1, length) drops the first character of the area text,
                                // e.g. "+86" is stored as "86"; the text must hold at least one
                                // character, or substring throws.
                                PreferencesUtils.putString(LoginActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1,phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", phoneNumber.getText().toString());
                                // last_phone is written only for a registered number, and it is
                                // one of the two values kept by the logout clear below.
                                PreferencesUtils.putString(LoginActivity.this, "last_phone", phoneNumber.getText().toString());
                                startActivity(new Intent(LoginActivity.this, PwdLogActivity.class));
                            } else if ("2002".equals(str)) { //手机未注册
                                PreferencesUtils.putString(LoginActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1,phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", phoneNumber.getText().toString());
                                // The loading popup stays up here; phoneSendCode dismisses it in
                                // its own onNext or onError.
                                phoneSendCode();
                            } else if ("2003".equals(str)) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1,phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", phoneNumber.getText().toString());
                                // The loading popup is left showing on this path too.
                                phoneSendCodeNoPwd();
                            }  else {
                                //失败
                                loadingPopup.dismiss();
                                showToastMsg(object.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // On a network or transport error the exception text is shown as the
                        // message.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Sends a verification code for the saved area and number. 2000 opens RegisterActivity; 4000
    // shows a confirm dialog whose confirm logs out of RongIM, clears preferences and restarts
    // login; any other code shows the server message.
    private void phoneSendCode() {
        //发送验证码
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postSendCode(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""), phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()), phoneNumber.getText().toString(), 1, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup also goes away when the body
                        // fails to parse.
                        loadingPopup.dismiss();
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "发送验证码:" + res);
                            JSONObject object = new JSONObject(res);
                            String str = object.get("code").toString();
                            if ("2000".equals(str)) {
                                //成功
                                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                            }else if ("4000".equals(str)) {
                                //失败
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
                                        .asConfirm("提醒", object.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //痕迹清除
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // and written back after it, so these two values
                                                        // outlive the wipe of the "ACHAT" preferences;
                                                        // reading them after clear() would only give the ""
                                                        // defaults.
                                                        String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor settings = LoginActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                        settings.clear();
                                                        // apply() updates the in-memory preferences at once,
                                                        // so the puts that follow are not undone when the
                                                        // disk write finishes later.
                                                        settings.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                        // Every activity is finished first, and then a fresh
                                                        // LoginActivity is started from whatever AppManager
                                                        // now reports as current.
                                                        AppManager.AppManager.finishAllActivity();
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                //失败
                                showToastMsg(object.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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


}
