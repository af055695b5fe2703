/*
 * Builds the account and security screen, which shows the user's stored name, phone, password
 * state and WeChat/QQ binding state, all read from preferences, and sends each row tap to an edit
 * screen or a confirm dialog. Binding a third-party account goes through the UMeng auth flow.
 * onStart of authListener shows the loading dialog, and onComplete passes the platform data to
 * getAccountConFlictInfo. That method asks the server about a conflict and, depending on the code
 * it gets back, binds through postThirdWxLogin, opens the conflict screen or unbinds through
 * postThirdUnBindWxLogin. EventBus events sent from other screens refresh the labels; the activity
 * registers in initView and unregisters in onDestroy. The bind-or-unbind choice reads the label
 * text, so labels and stored flags must be kept in step.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.AccountConflict;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshRedDot;
import com.obmerel.achat.event.RefreshThirdBind;
import com.obmerel.achat.event.UpdatePhone;
import com.obmerel.achat.event.UpdateUserPwdState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the account and security page. Its layout id comes from setRes, and its views and
 * listeners are prepared in initView.
 */
public class AccountActivity extends BaseLogRegActivity {
    @BindView(R.id.username_title)
    TextView usernameTitle;
    @BindView(R.id.username_container)
    RelativeLayout usernameContainer;
    @BindView(R.id.pwd_title)
    TextView pwdTitle;
    @BindView(R.id.phone_title)
    TextView phoneTitle;
    @BindView(R.id.wxacc_title)
    TextView wxaccTitle;
    @BindView(R.id.phone_container)
    RelativeLayout phoneContainer;
    @BindView(R.id.setphone_unreaddot)
    View setphoneUnreaddot;
    @BindView(R.id.updatepwd_container)
    RelativeLayout updatepwdContainer;
    @BindView(R.id.wxaccount_container)
    RelativeLayout wxaccountContainer;
    @BindView(R.id.qqaccount_container)
    RelativeLayout qqaccountContainer;
    @BindView(R.id.qqacc_title)
    TextView qqaccTitle;
    /**
     * One loading dialog shared by the auth callbacks and every request below. It is created in
     * initView, so it must exist before any auth flow or unbind request starts.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Assigns the layout id to the inherited res field.
        res = R.layout.activity_account;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding must happen before any annotated view field is used below; until then those
        // fields are null.
        ButterKnife.bind(this);
        // The guard keeps a repeated initView from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tv_bar_title.setText("账号与安全");
        // Built once with no animation and no shadow, then shown and dismissed many times by the
        // flows below.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");

        usernameTitle.setText(PreferencesUtils.getString(this, "user_name", ""));
        // The password label is made visible only when login_mode is 1 or 2 and no password is
        // stored. In every other case its visibility stays as the layout sets it.
        if ((PreferencesUtils.getInt(this, "login_mode", 0) == 1 || PreferencesUtils.getInt(this, "login_mode", 0) == 2)
                && PreferencesUtils.getString(this, "user_pwd", "").equals("")) {
            pwdTitle.setVisibility(View.VISIBLE);
        }
        // An empty stored phone shows the "not bound" label together with the red dot. Any stored
        // phone hides the dot and shows a masked or raw number.
        if (PreferencesUtils.getString(this, "user_phone", "").equals("")) {
            phoneTitle.setText("未绑定");
            setphoneUnreaddot.setVisibility(View.VISIBLE);
        } else {
            setphoneUnreaddot.setVisibility(View.GONE);
            // The masked form needs a stored phone of at least 7 characters; a shorter one is shown
            // as it is. For example, "13812345678" becomes "138****5678", keeping the first 3 and
            // the last 4 characters.
            String storedPhone = PreferencesUtils.getString(this, "user_phone", "");
            if (storedPhone.length() >= 7) {
                phoneTitle.setText(storedPhone.substring(0, 3) + "****" + storedPhone.substring(7, storedPhone.length()));
            } else {
                phoneTitle.setText(storedPhone);
            }
        }

        // The password label text depends only on whether a non-empty password is stored.
        if (!PreferencesUtils.getString(this, "user_pwd", "").equals("")) {
            pwdTitle.setText("已设置");
        } else {
            pwdTitle.setText("未设置");
        }
        // Only a flag value of 1 counts as bound; the default 0 or any other value shows "not
        // bound". The WeChat and QQ click handlers later compare against exactly these label texts
        // to decide between bind and unbind.
        if (PreferencesUtils.getInt(this, "wx_isbind", 0) == 1) {
            wxaccTitle.setText("已绑定");
        } else {
            wxaccTitle.setText("未绑定");
        }
        if (PreferencesUtils.getInt(this, "qq_isbind", 0) == 1) {
            qqaccTitle.setText("已绑定");
        } else {
            qqaccTitle.setText("未绑定");
        }

        // The username row first checks the stored name, then asks the user to confirm before the
        // edit screen opens.
        usernameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a username that is exactly 15 characters long and starts with "ac_" may be
                // edited. Any other name gets the toast saying it was already changed once.
                if (PreferencesUtils.getString(AccountActivity.this, "user_name", "").length() == 15 && PreferencesUtils.getString(AccountActivity.this, "user_name", "").startsWith("ac_")) {
                    // Confirming opens EditUserNameActivity and passes the current stored name as
                    // the "username" extra. Cancel passes a null listener, so it only closes the
                    // dialog.
                    new XPopup.Builder(AccountActivity.this)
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
                                    // The dismiss callback only writes a log line; the other
                                    // callbacks are empty.
                                    Log.e("tag", "onDismiss");

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asConfirm("提醒", "阿聊号仅限修改一次，请谨慎修改，是否确定?", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            startActivity(new Intent(AccountActivity.this, EditUserNameActivity.class).putExtra("username", PreferencesUtils.getString(AccountActivity.this, "user_name", "")));
                                        }
                                    }, null, false).show();
                } else {
                    showToastMsg("阿聊号仅支持修改一次,您已修改过");
                }
            }
        });

        // The phone row opens the change-phone screen when a phone is stored and the bind screen
        // when none is.
        phoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferencesUtils.getString(AccountActivity.this, "user_phone", "").equals("")) {//更换手机号
                    startActivity(new Intent(AccountActivity.this, EditUserPhoneActivity.class));
                } else {//绑定手机号
                    startActivity(new Intent(AccountActivity.this, EditPhoneAndPwdAddActivity.class));
                }
            }
        });

        updatepwdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the password needs a stored phone. Without one, the dialog below offers
                // the same bind screen the phone row uses.
                if (!PreferencesUtils.getString(AccountActivity.this, "user_phone", "").equals("")) {//修改密码
                    startActivity(new Intent(AccountActivity.this, EditUserPwdActivity.class));
                } else {//提示先绑定手机号

                    // The dialog is built on the activity AppManager reports as current, not on
                    // this instance.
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

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asConfirm("提示", "您尚未绑定手机号", "取消", "去绑定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            startActivity(new Intent(AccountActivity.this, EditPhoneAndPwdAddActivity.class));
                                        }
                                    }, null, false)
                            .show();
                }
            }
        });


        // WeChat row. The network is checked first, then the label text decides the path. "Not
        // bound" starts the UMeng auth, provided WeChat is installed; its result comes back
        // through onActivityResult to authListener. Any other label means unbind, which needs a
        // stored phone: without one, a notice appears whose confirm does nothing, and with one,
        // confirming calls postThirdUnBindWxLogin(1).
        wxaccountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailableAdd(AccountActivity.this)) {
                    if (wxaccTitle.getText().toString().equals("未绑定")) {//绑定
                        if (CommonUtils.isWeixinAvilible(AccountActivity.this)) {
                            UMShareAPI.get(AccountActivity.this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(AccountActivity.this, 0, "您未安装微信，无法进行绑定");
                        }
                    } else {//解绑
                        if (PreferencesUtils.getString(AccountActivity.this, "user_phone", "").equals("")) {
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

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }
                                    })
                                    .asConfirm("提示", "绑定手机号才能解绑哟", "取消", "知道了",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            }, null, true)
                                    .show();
                        } else {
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

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }
                                    })
                                    .asConfirm("提示", "解除绑定后，您将无法使用此账号登录。确定解除绑定吗？", "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    postThirdUnBindWxLogin(1);
                                                }
                                            }, null, false)
                                    .show();
                        }

                    }
                } else {
                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                }
            }
        });



        // QQ row, the same flow as the WeChat row. Auth may start when either the QQ or the TIM
        // client is installed, and both branches make the same QQ call. Unbinding uses type 2.
        qqaccountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailableAdd(AccountActivity.this)) {
                    if (qqaccTitle.getText().toString().equals("未绑定")) {//绑定
                        if (CommonUtils.isQQClientAvailable(AccountActivity.this)) {
                            UMShareAPI.get(AccountActivity.this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.QQ, authListener);
                        } else if (CommonUtils.isTimClientAvailable(AccountActivity.this)) {
                            UMShareAPI.get(AccountActivity.this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.QQ, authListener);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(AccountActivity.this, 0, "您未安装QQ，无法进行绑定");
                        }
                    } else {//解绑
                        if (PreferencesUtils.getString(AccountActivity.this, "user_phone", "").equals("")) {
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

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }
                                    })
                                    .asConfirm("提示", "绑定手机号才能解绑哟", "取消", "知道了",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, null, true)
                                    .show();
                        } else {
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

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }
                                    })
                                    .asConfirm("提示", "解除绑定后，您将无法使用此账号登录。确定解除绑定吗？", "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    postThirdUnBindWxLogin(2);
                                                }
                                            }, null, false)
                                    .show();
                        }

                    }
                } else {
                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                }
            }
        });

    }

    /**
     * Hides the red dot and masks the phone the same way initView does: the first 3 characters,
     * four asterisks, then everything from index 7. The substring calls need a stored phone of at
     * least 7 characters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshRedDot refresh) {
        setphoneUnreaddot.setVisibility(View.GONE);
        phoneTitle.setText(PreferencesUtils.getString(this, "user_phone", "").substring(0, 3) + "****" + PreferencesUtils.getString(this, "user_phone", "").substring(7, PreferencesUtils.getString(this, "user_phone", "").length()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdatePhone refresh) {
        // Refreshes only the masked phone text, for example "13900001111" becomes "139****1111".
        // It has the same 7-character need as the handler above.
        phoneTitle.setText(PreferencesUtils.getString(this, "user_phone", "").substring(0, 3) + "****" + PreferencesUtils.getString(this, "user_phone", "").substring(7, PreferencesUtils.getString(this, "user_phone", "").length()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserPwdState refresh) {
        // Changes only the label; no stored value is read here.
        pwdTitle.setText("已设置");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshThirdBind refresh) {
        // Type 2 updates the QQ label and any other type updates the WeChat label. Only the text
        // changes, not the stored bind flags.
        if (refresh.getType() == 2) {//qq绑定
            qqaccTitle.setText("已绑定");
        } else {//微信绑定
            wxaccTitle.setText("已绑定");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to UMShareAPI so that the auth started by getPlatformInfo can finish
        // and call authListener. The super call comes afterwards.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One listener serves both platforms. onComplete does not dismiss the loading dialog because
     * getAccountConFlictInfo dismisses it when its request answers or fails. onError and onCancel
     * dismiss it and show a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            loadingPopup.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // The string form of the platform is later compared with "WEIXIN" and "QQ" in the
            // switch statements.
            getAccountConFlictInfo(share_media.toString(), map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(AccountActivity.this, 0, throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(AccountActivity.this, 2, "绑定失败");
        }
    };

    /*验证账号冲突*/
    private void getAccountConFlictInfo(String type, Map<String, String> map) {
        // Map.get returns null when the auth data has no "openid" key, and that null is sent to
        // the server as it is.
        String openid = map.get("openid");
        //1:微信 2:QQ
        int registerType = 1;
        switch (type) {
            case "WEIXIN":
                registerType = 1;
                break;
            case "QQ":
                registerType = 2;
                break;
        }
        // Sends the system header, the stored sign token, the openid and the register type. The
        // request runs on an io thread, and the callbacks come back on the main thread so they can
        // update views.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAccountConFlictInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(AccountActivity.this, "user_signtoken", ""),
                openid,
                registerType
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed on every response before parsing, so the bind request started
                        // for code 2000 runs without the loading dialog showing.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body and may throw IOException, which the
                            // catch below handles. The text is decoded with the platform default
                            // charset.
                            String responseString = new String(responseBody.bytes());
                            Log.e("33", "账号冲突:" + responseString);
                            JSONObject jsonResult = new JSONObject(responseString);
                            // The code is compared as a string, so both a numeric 2000 and a
                            // string "2000" in the JSON match the checks below.
                            String code = jsonResult.get("code").toString();
                            // 2000 binds, 2002 opens the conflict screen, 2003 unbinds type 1 and
                            // 2004 unbinds type 2. Any other code shows the server's message, and
                            // a missing "message" key throws a JSONException that the catch
                            // handles.
                            if ("2000".equals(code)) {
                                postThirdWxLogin(type, map);
                            } else if ("2002".equals(code)) {
                                //1:微信 2:QQ
                                int registerType = 1;
                                switch (type) {
                                    case "WEIXIN":
                                        registerType = 1;
                                        break;
                                    case "QQ":
                                        registerType = 2;
                                        break;
                                }
                                // Gson parses the whole response. When data is present, its
                                // avatar, username and nickname go to ThirdConflictActivity along
                                // with the openid and register type.
                                AccountConflict accountConflict = new Gson().fromJson(responseString, AccountConflict.class);
                                if (accountConflict.getData() != null) {
                                    startActivity(new Intent(AccountActivity.this, ThirdConflictActivity.class).putExtra("openId", openid).putExtra("registerType", registerType).putExtra("conflictAvatar", accountConflict.getData().getAvatar()).putExtra("conflictAchatNum", accountConflict.getData().getUsername()).putExtra("conflictUserName", accountConflict.getData().getNickname()));
                                } else {
                                    showToastMsg("冲突账号信息获取失败");
                                }

                            } else if ("2003".equals(code)) {
                                postThirdUnBindWxLogin(1);
                            } else if ("2004".equals(code)) {
                                postThirdUnBindWxLogin(2);
                            } else {
                                showToastMsg(jsonResult.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure shows the exception text in a toast. The
                            // loading dialog was already dismissed.
                            ToastUtil.showCenterConnerBlackToast(AccountActivity.this, 0, e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP errors end up here. The dialog is dismissed and the
                        // error text is shown.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /*
     * 第三方系统绑定登录
     * */
    private void postThirdWxLogin(String type, Map<String, String> map) {
        String headurl = map.get("profile_image_url");
        String nickname = map.get("screen_name");
        // Of the three values read from the auth map, only the openid is sent in the bind request
        // below.
        String openid = map.get("openid");

        //1:微信 2:QQ
        int registerType = 1;
        switch (type) {
            case "WEIXIN":
                registerType = 1;
                break;
            case "QQ":
                registerType = 2;
                break;
        }
        // The bind request carries the same header, token, openid and register type as the
        // conflict check.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postBindThirdLogin(
                HeaderConfig.system,
                PreferencesUtils.getString(AccountActivity.this, "user_signtoken", ""),
                openid,
                registerType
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
                            String responseString = new String(responseBody.bytes());
                            Log.e("33", "第三方绑定:" + responseString);
                            JSONObject jsonResult = new JSONObject(responseString);
                            String code = jsonResult.get("code").toString();
                            // On 2000, the stored flag and the label of the matching platform are
                            // set. A type other than "WEIXIN" or "QQ" changes nothing.
                            if ("2000".equals(code)) {
                                if (type.equals("WEIXIN")) {
                                    PreferencesUtils.putInt(AccountActivity.this, "wx_isbind", 1);
                                    wxaccTitle.setText("已绑定");
                                } else if (type.equals("QQ")) {
                                    PreferencesUtils.putInt(AccountActivity.this, "qq_isbind", 1);
                                    qqaccTitle.setText("已绑定");
                                }
                            } else {
                                showToastMsg(jsonResult.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse failures are only printed, with no message to the user.
                            e.printStackTrace();
                        }
                        // Placed after the try/catch, so the dialog closes on success, on a server
                        // message and on a parse failure alike.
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

    /*
     * 解绑
     * */
    private void postThirdUnBindWxLogin(int type) {
        // Shown here because callers reach this method either from a confirm dialog or after the
        // conflict check has already dismissed the dialog.
        loadingPopup.show();
        // Only the platform type is sent, not an openid: 1 for WeChat and 2 for QQ.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUnBindThirdLogin(
                HeaderConfig.system,
                PreferencesUtils.getString(AccountActivity.this, "user_signtoken", ""),
                type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseString = new String(responseBody.bytes());
                            Log.e("33", "第三方绑定:" + responseString);
                            JSONObject jsonResult = new JSONObject(responseString);
                            String code = jsonResult.get("code").toString();
                            // On success, the stored flag goes back to 0 and the label to "not
                            // bound". deleteOauth then removes UMeng's stored authorization for
                            // that platform, with no listener. A type other than 1 or 2 only shows
                            // the success toast.
                            if ("2000".equals(code)) {
                                showToastMsg("解绑成功!");
                                if (type == 1) {//微信解绑
                                    PreferencesUtils.putInt(AccountActivity.this, "wx_isbind", 0);
                                    wxaccTitle.setText("未绑定");
                                    UMShareAPI.get(AccountActivity.this).deleteOauth(AccountActivity.this, SHARE_MEDIA.WEIXIN, null);
                                } else if (type == 2) {//qq解绑
                                    PreferencesUtils.putInt(AccountActivity.this, "qq_isbind", 0);
                                    qqaccTitle.setText("未绑定");
                                    UMShareAPI.get(AccountActivity.this).deleteOauth(AccountActivity.this, SHARE_MEDIA.QQ, null);
                                }
                            } else {
                                showToastMsg(jsonResult.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so every response closes the dialog.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching a destroyed activity
        // and its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
