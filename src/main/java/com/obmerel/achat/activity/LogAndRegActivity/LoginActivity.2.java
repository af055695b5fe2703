package com.obmerel.achat.activity.LogAndRegActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryPage;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.FakeActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DeviceIdUtil;
import com.obmerel.achat.utils.DevicesUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import io.rong.push.platform.hms.HMSAgent;
import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    /**
     * Read by index at the end of initView: [2] becomes currentCode and the "+" label, and [1]
     * becomes currentId, which the country page opens with. [0] is not read in this class.
     */
    private static final String[] DEFAULT_COUNTRY = new String[] { "中国", "42", "86" };


    @BindView(R.id.next_background)
    View nextBackground;

    @BindView(R.id.phone_area)
    TextView phoneArea;

    @BindView(R.id.phone_number)
    EditText phoneNumber;

    @BindView(R.id.input_next)
    RelativeLayout inputNext;

    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;

    @BindView(R.id.view_deal_one)
    TextView view_deal_one;

    @BindView(R.id.view_deal_two)
    TextView view_deal_two;

    @BindView(R.id.deal_switch)
    LinearLayout deal_switch;

    @BindView(R.id.deal_state)
    ImageView deal_switch_icon;

    @BindView(R.id.commonlogin_way)
    LinearLayout commonloginWay;

    @BindView(R.id.fastlogin_way)
    LinearLayout fastloginWay;

    @BindView(R.id.wechat_login)
    LinearLayout wechatLogin;

    @BindView(R.id.qq_login)
    LinearLayout qqLogin;

    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;

    @BindView(R.id.fastlogin_goto)
    TextView fastloginGoto;

    @BindView(R.id.commonlogin_goto)
    TextView commonloginGoto;

    @BindView(R.id.lastlogin_wechat)
    ImageView lastloginWechat;

    @BindView(R.id.lastlogin_qq)
    ImageView lastloginQq;

    /**
     * 1 means the agreement box is ticked and 0 means it is not. Phone "next", the keyboard
     * action, WeChat and QQ login all stop with a toast while this is 0.
     */
    private int dealType = 1;

    /**
     * 0 when the dialing code is "86" and 1 otherwise. It selects the length rule: exactly 11
     * trimmed characters for 0, and 7 to 11 for 1.
     */
    private int areaType = 0;

    /**
     * The SMSSDK country id. It is passed back to CountryPage so the page opens on the current
     * selection.
     */
    private String currentId = "";

    private String currentCode = "";

    private FakeActivity callback;

    /**
     * Set to 1 only in the verify onComplete and to 0 in onFailure. While it is 1, switching to
     * the phone form keeps fastloginGoto visible.
     */
    private int isSupportFastLogin = 0;//是否支持一键登录:0否,1是

    /**
     * Set to 1 on each path that leaves the one-tap page without posting a fast login.
     */
    private int isFromVertifyBack = 0;

    /**
     * Mirrors the checkbox on the one-tap page: 1 when ticked, 0 when not.
     */
    private int isFastThirdDeal = 1;

    private CountDownTimer cdtLogin;

    private BasePopupView loadingPopup;


    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        ButterKnife.bind(this);

        loadingPopup = new XPopup.Builder(LoginActivity.this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");

        buttonBeyondKeyboardLayout(canmoveContainer, inputNext);

        callback = new FakeActivity()  {
            @Override
            public void onResult(HashMap<String, Object> object) {
                // Only results with "page" equal to 1 are country selections; anything else is
                // ignored. The (int) cast unboxes, so a result without a "page" key throws
                // NullPointerException.
                if (object != null && (int) object.get("page") == 1) {
                    // 此处为选择国家区号成功后的回返
                    currentId = (String) object.get("id");
                    // currentId is replaced before the lookup. If getCountry returns null, the id
                    // changes but the code, the label and areaType stay as they were.
                    String[] country = SMSSDK.getCountry(currentId);
                    if (country != null) {
                        currentCode = country[1];
                        phoneArea.setText("+" + currentCode);
                        if (currentCode.equals("86")){
                            areaType = 0;
                        } else {
                            areaType = 1;
                        }
                        // Changing country re-checks the number already typed. For example, 9
                        // characters turn the button gray under +86 but active under any other
                        // code.
                        if (areaType == 0){
                            if (phoneNumber.getText().toString().trim().length() == 11){
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                            } else {
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            }
                        } else {
                            // This length rule is repeated in the keyboard action and in
                            // inputNext. All three copies must change together.
                            if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11){
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                            } else {
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            }
                        }
                    }
                }
            }
        };


        phoneNumber.addTextChangedListener(new EdtListener());
        // Runs the same checks as inputNext, with extra empty and over-11 messages first.
        // Returning true consumes the "next" action so focus does not move on.
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“下一步”键
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    // The empty and over-11 checks use the untrimmed text, while the length rules
                    // below trim it. Input made only of spaces therefore passes here and fails the
                    // length rule.
                    if (phoneNumber.getText().toString().equals("")){
                        showToastMsg("手机号不能为空哦");
                    } else if (phoneNumber.getText().toString().length() > 11){
                        showToastMsg("手机号最多可输入11位哦");
                    } else {
                        if (areaType == 0){
                            if (phoneNumber.getText().toString().trim().length() == 11){
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                                if (dealType == 0){
                                    showToastMsg("请先勾选下方同意用户协议和隐私政策");
                                } else {
                                    phoneIsReg();
                                }
                            } else {
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                                showToastMsg("手机号长度与所选地区不符");
                            }
                        } else {
                            if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11){
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                                if (dealType == 0){
                                    showToastMsg("请先勾选下方同意用户协议和隐私政策");
                                } else {
                                    phoneIsReg();
                                }
                            } else {
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                                showToastMsg("手机号长度与所选地区不符");
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // The default area is set before the saved number is restored, so a restored number is
        // judged against the +86 rule.
        currentCode = DEFAULT_COUNTRY[2];
        currentId = DEFAULT_COUNTRY[1];
        phoneArea.setText("+" + DEFAULT_COUNTRY[2]);

        // Restores the last used number and puts the cursor at its end.
        if (!PreferencesUtils.getString(this, "last_phone", "").equals("")){

            phoneNumber.setText(PreferencesUtils.getString(this, "last_phone", ""));
            phoneNumber.setSelection(phoneNumber.getText().toString().length());
        }

        // login_mode 1 shows the last-used badge on WeChat and 2 on QQ; any other value shows
        // neither.
        if (PreferencesUtils.getInt(this, "login_mode", 0) == 1){
            lastloginWechat.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getInt(this, "login_mode", 0) == 2){
            lastloginQq.setVisibility(View.VISIBLE);
        }

        commonloginGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-login link reappears only once one-tap verify has completed on this
                // screen.
                if (isSupportFastLogin == 1){
                    fastloginWay.setVisibility(View.GONE);
                    fastloginGoto.setVisibility(View.VISIBLE);
                    commonloginWay.setVisibility(View.VISIBLE);
                } else {
                    fastloginWay.setVisibility(View.GONE);
                    fastloginGoto.setVisibility(View.GONE);
                    commonloginWay.setVisibility(View.VISIBLE);
                }
            }
        });

        fastloginGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success nothing here dismisses loadingPopup. It is closed either by onFailure
                // or by the 2500 ms timer started below.
                loadingPopup.show();
                // With auto-finish off, the SDK page stays open, so the exit paths call
                // finishOAuthPage themselves. onUserCanceled does not call it.
                SecVerify.autoFinishOAuthPage(false);
                SecVerify.setTimeOut(2000);
                addCustomViewInFastLogin();
                fastLoginStyle();
                // The event handlers are registered before verify starts. Of these events, only
                // checkbox changes are acted on.
                SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                    @Override
                    public void initCallback(OAuthPageEventResultCallback oAuthPageEventResultCallback) {

                        oAuthPageEventResultCallback.pageOpenCallback(new PageOpenedCallback() {
                            @Override
                            public void handle() {

                            }
                        });

                        oAuthPageEventResultCallback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                            @Override
                            public void handle() {

                            }
                        });

                        oAuthPageEventResultCallback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                            @Override
                            public void handle() {

                            }
                        });

                        oAuthPageEventResultCallback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                            @Override
                            public void handle() {


                            }
                        });

                        oAuthPageEventResultCallback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                            @Override
                            public void handle() {

                            }
                        });

                        oAuthPageEventResultCallback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                            @Override
                            public void handle() {

                            }
                        });

                        oAuthPageEventResultCallback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                            @Override
                            public void handle(boolean b) {

                                if (b){
                                    isFastThirdDeal = 1;
                                } else {
                                    isFastThirdDeal = 0;
                                }
                            }
                        });

                        oAuthPageEventResultCallback.pageCloseCallback(new PageClosedCallback() {
                            @Override
                            public void handle() {

                            }
                        });

                    }
                });
                // Other-login and cancel both leave the one-tap flow and show the phone form,
                // following the same visibility rule as commonloginGoto.
                SecVerify.verify(new VerifyCallback() {
                    public void onOtherLogin() {

                        isFromVertifyBack = 1;
                        if (isSupportFastLogin == 1){
                            fastloginWay.setVisibility(View.GONE);
                            fastloginGoto.setVisibility(View.VISIBLE);
                            commonloginWay.setVisibility(View.VISIBLE);
                        } else {
                            fastloginWay.setVisibility(View.GONE);
                            fastloginGoto.setVisibility(View.GONE);
                            commonloginWay.setVisibility(View.VISIBLE);
                        }

                        SecVerify.finishOAuthPage();
                    }
                    public void onUserCanceled() {

                        isFromVertifyBack = 1;
                        if (isSupportFastLogin == 1){
                            fastloginWay.setVisibility(View.GONE);
                            fastloginGoto.setVisibility(View.VISIBLE);
                            commonloginWay.setVisibility(View.VISIBLE);
                        } else {
                            fastloginWay.setVisibility(View.GONE);
                            fastloginGoto.setVisibility(View.GONE);
                            commonloginWay.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onComplete(VerifyResult verifyResult) {

                        // Marks one-tap as usable, which keeps the fast-login link visible on
                        // later switches to the phone form.
                        isSupportFastLogin = 1;
                        // When there is no network after the token arrives, the SDK progress
                        // dialog and the one-tap page are closed and a dialog points to other
                        // login methods.
                        if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                            postFastLogin(verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator());
                        } else {
                            CommonProgressDialog.dismissProgressDialog();
                            isFromVertifyBack = 1;
                            SecVerify.finishOAuthPage();
                            new XPopup.Builder(LoginActivity.this).setPopupCallback(new XPopupCallback() {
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
                            }).asConfirm("提醒", "一键登录好像有点问题\n\n" + "请尝试使用其他方式登录", "取消", "我知道了",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, null, true).show();
                        }
                    }
                    @Override
                    public void onFailure(VerifyException e) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        CommonProgressDialog.dismissProgressDialog();
                        isFromVertifyBack = 1;
                        SecVerify.finishOAuthPage();
                        // A failure turns off the fast-login link for later switches to the phone
                        // form.
                        isSupportFastLogin = 0;
                        new XPopup.Builder(LoginActivity.this).setPopupCallback(new XPopupCallback() {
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
                        }).asConfirm("提醒", "一键登录好像有点问题\n\n" + "请尝试使用其他方式登录", "取消", "我知道了",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, null, true).show();
                    }
                });

                try {
                    // The interval equals the total, so onTick does nothing useful and onFinish
                    // fires once after 2500 ms.
                    cdtLogin = new CountDownTimer(2500,2500) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            if (loadingPopup != null){
                                // The isShow check skips popups that onFailure has already
                                // dismissed.
                                if (loadingPopup.isShow()){
                                    loadingPopup.dismiss();
                                }
                            }
                        }
                    }.start();
                } catch (Exception e){}
            }
        });

        phoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection comes back through callback.onResult with "page" set to 1.
                CountryPage countryPage = new CountryPage();
                countryPage.setCountryId(currentId);
                countryPage.showForResult(LoginActivity.this, null, callback);
            }
        });

        phoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing hides the clear button, refocuses the field and raises the keyboard so
                // typing can resume at once.
                phoneClear.setVisibility(View.GONE);
                phoneNumber.setText("");
                phoneNumber.requestFocus();
                CommonUtils.showSoftInput(LoginActivity.this);
            }
        });

        inputNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (areaType == 0){
                    if (phoneNumber.getText().toString().trim().length() == 11){
                        nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                        if (dealType == 0){
                            showToastMsg("请先勾选下方同意用户协议和隐私政策");
                        } else {
                            phoneIsReg();
                        }
                    } else {
                        nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("手机号长度与所选地区不符");
                    }
                } else {
                    if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11){
                        nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                        if (dealType == 0){
                            showToastMsg("请先勾选下方同意用户协议和隐私政策");
                        } else {
                            phoneIsReg();
                        }
                    } else {
                        nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("手机号长度与所选地区不符");
                    }
                }
            }
        });

        deal_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between ticked and unticked and swaps the icon to match. No other code
                // changes dealType.
                if (dealType == 1){
                    dealType = 0;
                    deal_switch_icon.setImageResource(R.drawable.deal_unselect);
                } else {
                    dealType = 1;
                    deal_switch_icon.setImageResource(R.drawable.deal_select);
                }
            }
        });

        view_deal_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, CommonWebActivity.class).putExtra("url","http://app.example/registeragreement.html"));
            }
        });

        view_deal_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, CommonWebActivity.class).putExtra("url","http://app.example/privacy-protection.html"));
            }
        });

        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: agreement, then network, then client installed.
                // Only when all three pass does the Umeng result go to authListener.
                if (dealType == 1){
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isWeixinAvilible(LoginActivity.this)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(LoginActivity.this,0, "您未安装微信，请使用其他方式登录");
                        }
                    } else {
                        // The offline toast is shown on AppManager's current activity instead of
                        // on this one.
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0, "网络已断开~");
                    }
                } else {
                    showToastMsg("请先勾选下方同意用户协议和隐私政策");
                }
            }
        });

        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealType == 1){
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isQQClientAvailable(LoginActivity.this)) {
                            // Both QQ and TIM request SHARE_MEDIA.QQ, so either client can sign
                            // in.
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                        } else if (CommonUtils.isTimClientAvailable(LoginActivity.this)){
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(LoginActivity.this,0, "您未安装QQ或TIM，请使用其他方式登录");
                        }
                    } else {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0, "网络已断开~");
                    }
                } else {
                    showToastMsg("请先点击下方同意用户协议和隐私政策");
                }
            }
        });

        // Build.BRAND is lower-cased before the comparison, so any letter case matches. The HMS
        // connect and token requests run only on these two brands, and their results are only
        // logged.
        String hiPhoneModel = Build.BRAND.toLowerCase();
        if (hiPhoneModel.equals("huawei") || hiPhoneModel.equals("honor")) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.e("33", "HMS connecy end:" + rst);
                }
            });
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    Log.e("33", "华为token:" + rtnCode);
                }
            });
        }

        // 未保存设备标识时，优先使用 oaid，取不到再取设备 id
        if (!isDestroyed()){
            // This block runs only while no device_id is stored. A non-empty oaid is saved with
            // the "oaid=" prefix. If getIdfa throws, the exception is swallowed and getDeviceId is
            // tried next.
            if (PreferencesUtils.getString(this, "device_id", "").equals("")){
                try {
                    String oaid = DevicesUtil.getIdfa();
                    if (oaid != null && !oaid.equals("")){
                        PreferencesUtils.putString(this, "device_id", "oaid=" + oaid);
                        return;
                    }
                } catch (Exception e){

                }
                try {
                    DeviceIdUtil.getDeviceId();
                } catch (Exception e){

                }
            }
        }

        saveSplashAdvImg();
    }
}
