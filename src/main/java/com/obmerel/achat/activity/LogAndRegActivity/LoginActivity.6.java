package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.ThirdBindGetPhoneCallBack;
import com.obmerel.achat.bean.ThirdLoginCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(com.obmerel.achat.R.id.deal_switchadd)
    LinearLayout deal_switchadd;
    @BindView(com.obmerel.achat.R.id.deal_switchaddone)
    LinearLayout deal_switchaddone;
    @BindView(com.obmerel.achat.R.id.deal_switchaddtwo)
    LinearLayout deal_switchaddtwo;
    /**
     * Only the value 1 shows deal_switchaddone and deal_switchaddtwo when the keyboard hides; any
     * other value hides them.
     */
    private int isShowThird = 0;
    private BasePopupView loadingPopup;
    /**
     * Set to 5, 2 or 3 right before SecVerify.finishOAuthPage() in different reply branches. Only
     * the delayed task in postFastLogin resets it to 0.
     */
    private int isFromVertifyBack = 0;
    /**
     * Filled by string concatenation, so a null cellphone is stored as the text "null" and the
     * field is never null.
     */
    private String phonett = "";

    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private ViewTreeObserver mTreeObserver;//获取ViewTreeObserver
    /**
     * Overlap plus a 20 dp margin. Example: button bottom at y = 1500, visible frame bottom at
     * 1200, density 3 gives 300 + 60 = 360 px, so the button ends 20 dp above the keyboard.
     */
    private int mButtonHeight;//键盘弹起时root需要滑动的距离
    /**
     * Installs a global layout listener on root. While the keyboard is up it hides deal_switchadd
     * and scrolls root so the bottom of button sits 20 dp above the visible frame. When the
     * keyboard hides, it restores the rows and scrolls root back to 0.
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               //拿到屏幕显示区域，不把虚拟按键高度加进去
                Rect r = new Rect();
                //getWindowVisibleDisplayFrame这个方法拿到的是window中内容部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
               //拿到屏幕真实高度
                int screenHeight = getWindow().getDecorView().getHeight();
               //判断是否已被键盘顶起
                if (screenHeight - r.bottom > 100) {
                    // Reached when more than 100 raw pixels of the decor view lie below the
                    // visible frame. The 100 is not scaled by density, unlike the 20 dp margin.
                    deal_switchadd.setVisibility(View.GONE);
                    int[] location = new int[2];
                    //控件在屏幕中的实际位置
                    button.getLocationInWindow(location);
                    //button底部的位置
                    int y = location[1] + button.getHeight();
                    // The listener removes itself once the bottom of button already sits above the
                    // visible frame. After that it gets no more callbacks, so the branch below
                    // that shows deal_switchadd again and scrolls root back to 0 does not run
                    // again for this install.
                    if (r.bottom > y) {
                        //没有被顶起的距离，不用滑动view
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        mListener = null;
                    } else {
                        //被顶起的距离，已被顶起可以滑动的距离
                        mButtonHeight = y - r.bottom + dpToPx(20);
                        //让root整体view滑动到相应的位置
                        root.scrollTo(0, mButtonHeight);
                    }
                }else{
                    //这里监听到键盘隐藏之后显示社交登录方式
                    if (isShowThird==1){
                        deal_switchaddone.setVisibility(View.VISIBLE);
                        deal_switchaddtwo.setVisibility(View.VISIBLE);
                    }else{
                        deal_switchaddone.setVisibility(View.GONE);
                        deal_switchaddtwo.setVisibility(View.GONE);
                    }
                    deal_switchadd.setVisibility(View.VISIBLE);
                    //让root整体view滑动回最初的位置
                    root.scrollTo(0, 0);
                }
            }
        };
        // The observer is kept so the listener can later remove itself from the same observer it
        // was added to.
        mTreeObserver = root.getViewTreeObserver();
        //添加全局事件监听器
        mTreeObserver.addOnGlobalLayoutListener(mListener);

    }

    //dp转px
    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 20 dp at density 2.75 gives 55 px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }


    //保存启动页广告图
    private void saveSplashAdvImg() {
        // Loads the value stored under "splash_imgdata" into splash_advadd and, once loaded,
        // records it under "isshow_advimg".
        try {
            ImageView splash_advadd = findViewById(com.obmerel.achat.R.id.splash_advadd);
            // Glide.with throws for a destroyed activity, so the load is skipped then. A missing
            // view or an empty or missing splash_imgdata also skips it, and any exception is
            // swallowed by the outer catch.
            if (splash_advadd != null && !PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "").equals("") && !isDestroyed()) {
                RequestBuilder builderdd = Glide.with(LoginActivity.this).load(PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "")).skipMemoryCache(false);
                // Both listener methods return false, so Glide still runs its own target handling
                // on failure and on success.
                builderdd.diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("33", "登录页加载广告图失败:" + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("33", "登录页加载广告图完毕");
                        // The stored flag is the image value with "1" appended, e.g. "a.png"
                        // becomes "a.png1", so the flag is tied to that exact image value.
                        PreferencesUtils.putString(LoginActivity.this, "isshow_advimg", PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "") + "1");
                        return false;
                    }
                }).into(splash_advadd);
            }

        } catch (Exception e) {
        }
    }


    //-----------------一键登录

    private void postFastLogin(final String token, final String appKey, String sdkAppKey){
        // Sends the one-tap login token. With reply code "2000" and data, it stores the session
        // and profile and opens MainActivity. "2002" stores only the phone, closes the auth page
        // and opens PerfectInfoActivity after a delay. "4000" resets stored data and restarts
        // login, and any other code shows the server message.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postFastLogin(HeaderConfig.system, token, appKey, sdkAppKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Both dialogs are closed before parsing, so they close for every reply code.
                    loadingPopup.dismiss();
                    CommonProgressDialog.dismissProgressDialog();
                    // The whole body is read into memory and decoded with the platform default
                    // charset, which is UTF-8 on Android.
                    String resultStr = new String(value.bytes());
                    Log.e("33", "判断是否一键登录成功:" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject json = jsonObject;
                    // A reply without "code" throws JSONException, which is only printed. No toast
                    // is shown, though both dialogs were already dismissed.
                    String code = json.get("code").toString();
                    if ("2000".equals(code)) {
                        Gson gson = new Gson();
                        ThirdLoginCallBack thirdLoginCallBack = gson.fromJson(resultStr, ThirdLoginCallBack.class);
                        if (thirdLoginCallBack.getData() != null) {
                            // A null cellphone is stored as an empty string, unlike phonett in
                            // postFastBindGetPhone.
                            if (thirdLoginCallBack.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", thirdLoginCallBack.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                            PreferencesUtils.putString(LoginActivity.this, "user_phonearea", thirdLoginCallBack.getData().getZone());
                            // Stores "1" only when getPasswordHashIsEmpty() is exactly 1; any
                            // other value stores an empty string.
                            if (thirdLoginCallBack.getData().getPasswordHashIsEmpty() == 1) {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "1");
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "");
                            }
                            PreferencesUtils.putString(LoginActivity.this, "user_id", thirdLoginCallBack.getData().getUserId());
                            PreferencesUtils.putString(LoginActivity.this, "user_name", thirdLoginCallBack.getData().getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "nick_name", thirdLoginCallBack.getData().getNickname());
                            PreferencesUtils.putString(LoginActivity.this, "user_avatar", thirdLoginCallBack.getData().getAvatar());
                            PreferencesUtils.putString(LoginActivity.this, "user_token", thirdLoginCallBack.getData().getRongCloudKey());
                            PreferencesUtils.putString(LoginActivity.this, "user_signtoken", thirdLoginCallBack.getData().getToken());
                            // Wall-clock time of this login in milliseconds.
                            PreferencesUtils.putLong(LoginActivity.this, "last_time", System.currentTimeMillis());
                            showToastMsg("登录成功");

                            // isLogReg is 6 here and 5 after a third-party bind login, so the
                            // receiving screen can tell the two paths apart.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 6));
                        }
                    } else if ("2002".equals(code)) {
                        Gson gson = new Gson();
                        ThirdLoginCallBack thirdLoginCallBack = gson.fromJson(resultStr, ThirdLoginCallBack.class);
                        if (thirdLoginCallBack.getData() != null) {
                            if (thirdLoginCallBack.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", thirdLoginCallBack.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                        }
                        isFromVertifyBack = 5;
                        SecVerify.finishOAuthPage();//关闭授权页
                        // 延迟打开完善资料页面
                        Handler handler = new Handler();
                        // Handler() binds to the calling thread's looper, which is the main thread
                        // here because of observeOn(AndroidSchedulers.mainThread()). The 500 ms
                        // delay lets the auth page finish closing before PerfectInfoActivity
                        // starts, and isFromVertifyBack stays 5 until then.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFromVertifyBack = 0;
                                if (loadingPopup != null) {
                                    if (loadingPopup.isShow()) {
                                        loadingPopup.dismiss();
                                    }
                                }
                                startActivity(new Intent(LoginActivity.this, PerfectInfoActivity.class).putExtra("isFromFastLogin", "1"));
                            }
                        }, 500);
                    } else if ("4000".equals(code)) {
                        // 清除imtoken
                        if (AppManager.AppManager.currentActivity() != null) {
                            // client_id and last_phone are read before the "ACHAT" preferences are
                            // cleared and written back after, so both survive this reset. Nothing
                            // happens in this branch when there is no current activity.
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                            SharedPreferences userInfo = getSharedPreferences("ACHAT", 0);
                            SharedPreferences.Editor edit = userInfo.edit();
                            edit.clear();
                            edit.apply();
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                            CommonUtils.disableAccount();
                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                            AppManager.AppManager.finishAllActivity();
                        }

                    } else {
                        showToastMsg(json.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // Failures while dismissing are swallowed so the error toast below always
                    // shows. The toast text is the exception's toString(), which includes its
                    // class name.
                    loadingPopup.dismiss();
                    CommonProgressDialog.dismissProgressDialog();
                } catch (Exception e1) {
                }
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Exchanges a one-tap token for the phone number, sent with the stored user_signtoken. On
     * success the progress dialog stays open. logintype 1 stores the phone under "thirdreg_phone"
     * and calls postThirdReg, and any other logintype continues to thirdBindCommonCheck, which
     * closes it.
     */
    private void postFastBindGetPhone(final String token, final String appKey, final String sdkAppKey, final String openid, int channel, final int logintype, final int loadType){
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postFastBindGetPhone(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""), token, appKey, sdkAppKey, channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resultStr = new String(value.bytes());
                    Log.e("33", "第三方登录绑定一键登录获取手机号:" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject json = jsonObject;
                    String code = json.get("code").toString();
                    if ("2000".equals(code)) {
                        Gson gson = new Gson();
                        ThirdBindGetPhoneCallBack getPhoneCallBack = gson.fromJson(resultStr, ThirdBindGetPhoneCallBack.class);
                        if (getPhoneCallBack.getData() != null) {
                            phonett = getPhoneCallBack.getData().getCellphone() + "";
                            if (logintype == 1) {
                                // 第三方登录
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_phone", phonett);
                                postThirdReg(loadType);

                            } else {
                                // 第三方登录绑定
                                thirdBindCommonCheck(getPhoneCallBack.getData().getCellphone() + "", channel, openid, logintype, loadType);

                            }

                        } else {
                            // A success reply without data closes the auth page and sends the user
                            // to ThirdBindCommonLoginActivity to bind a phone another way.
                            CommonProgressDialog.dismissProgressDialog();
                            isFromVertifyBack = 2;
                            SecVerify.finishOAuthPage();//关闭授权页
                            // The toast and the new screen are skipped if this activity was
                            // destroyed while the request ran.
                            if (!isDestroyed()) {
                                ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, "手机号获取失败,请尝试其他方式绑定手机号");
                                int loginMode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginMode));
                            }

                        }

                    } else if ("4000".equals(code)) {
                        // 清除imtoken
                        CommonProgressDialog.dismissProgressDialog();
                        if (AppManager.AppManager.currentActivity() != null) {
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                            SharedPreferences userInfo = getSharedPreferences("ACHAT", 0);
                            SharedPreferences.Editor edit = userInfo.edit();
                            edit.clear();
                            edit.apply();
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                            CommonUtils.disableAccount();
                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                            AppManager.AppManager.finishAllActivity();
                        }

                    } else {
                        CommonProgressDialog.dismissProgressDialog();
                        showToastMsg(json.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    CommonProgressDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    CommonProgressDialog.dismissProgressDialog();
                } catch (Exception e1) {
                }
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks the phone against the current account. "2000" keeps the progress dialog open and
     * continues to postThirdBindFastLogin. "2002" closes the dialog and the auth page, and "4000"
     * asks the user to confirm before resetting stored data.
     */
    private void thirdBindCommonCheck(final String phone, final int channel, final String openid, final int type, final int loadType){
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postThirdBindCommonCheck(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""), phone, channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resultStr = new String(value.bytes());
                    Log.e("33", "第三方登录绑定一键登录手机号:" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject json = jsonObject;
                    String code = json.get("code").toString();
                    if ("2000".equals(code)) {
                        // 走绑定
                        postThirdBindFastLogin(phone, openid, channel, type, loadType);
                    } else if ("2002".equals(code)) {
                        CommonProgressDialog.dismissProgressDialog();
                        isFromVertifyBack = 3;
                        SecVerify.finishOAuthPage();//关闭授权页
                    } else if ("4000".equals(code)) {
                        CommonProgressDialog.dismissProgressDialog();
                        // The confirm dialog is attached to the current activity from AppManager.
                        // A missing "message" key throws JSONException before it shows, which only
                        // closes the progress dialog.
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
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {
                                    }
                                })
                                .asConfirm("提醒", json.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            // No cancel listener is passed, so choosing cancel
                                            // runs no code here. Only confirm clears the stored
                                            // data and opens ThirdBindCommonLoginActivity.
                                            @Override
                                            public void onConfirm() {
                                                // 清除imtoken
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences userInfo = getSharedPreferences("ACHAT", 0);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                CommonUtils.disableAccount();
                                                // login_mode is read after the clear above, falling
                                                // back to 0 when absent.
                                                int loginMode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                                // 登录绑定
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginMode));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                .show();
                    } else {
                        CommonProgressDialog.dismissProgressDialog();
                        showToastMsg(json.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    CommonProgressDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    CommonProgressDialog.dismissProgressDialog();
                } catch (Exception e1) {
                }
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Completes the third-party bind login. The progress dialog is closed first, before the reply
     * is parsed.
     */
    private void postThirdBindFastLogin(String phone, String openid, int channel, int type, int loadType){
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdBindFastLogin(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""), phone, 1, channel, openid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                CommonProgressDialog.dismissProgressDialog();
                try {
                    String resultStr = new String(value.bytes());
                    Log.e("33", "判断是否第三方登录绑定一键登录成功:" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject json = jsonObject;
                    String code = json.get("code").toString();
                    // On "2000", user_id is copied from tempuser_id. If that key is absent,
                    // user_id becomes an empty string.
                    if ("2000".equals(code)) {
                        // 走登录
                        PreferencesUtils.putString(LoginActivity.this, "user_id", PreferencesUtils.getString(LoginActivity.this, "tempuser_id", ""));
                        showToastMsg("登录成功");

                        startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 5));

                    } else if ("4000".equals(code)) {
                        // 清除imtoken
                        if (AppManager.AppManager.currentActivity() != null) {
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                            SharedPreferences userInfo = getSharedPreferences("ACHAT", 0);
                            SharedPreferences.Editor edit = userInfo.edit();
                            edit.clear();
                            edit.apply();
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                            CommonUtils.disableAccount();
                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                            AppManager.AppManager.finishAllActivity();
                        }
                    } else {
                        showToastMsg(json.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    CommonProgressDialog.dismissProgressDialog();
                } catch (Exception e1) {
                }
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
