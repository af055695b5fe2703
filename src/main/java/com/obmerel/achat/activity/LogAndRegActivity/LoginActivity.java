/*
 * Drives the login screen through three routes: a phone number that the server classifies, a
 * one-tap carrier login through SecVerify, and WEIXIN or QQ authorization through UMShareAPI. The
 * int isFromVertifyBack is the state these routes share. Callbacks set it before they close the
 * one-tap auth page, and onResume reads it to decide whether to relaunch one-tap, open a conflict
 * or bind page, keep the loading popup up, or do nothing. A third-party login runs
 * postThirdLoginJustify, then either postThirdWxLogin or a one-tap phone fetch in
 * postFastBindGetPhone, which leads on to postThirdReg or to thirdBindCommonCheck and
 * postThirdBindFastLogin. Results are written to preferences before MainActivity opens, and
 * initData also resyncs the cached emoticon catalog in Room on a worker thread.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryPage;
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
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.FakeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.UserActivity.ThirdConflictFromPhoneActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.IsHideThirdLogin;
import com.obmerel.achat.bean.ShopEmoticon;
import com.obmerel.achat.bean.ThirdBindGetPhoneCallBack;
import com.obmerel.achat.bean.ThirdLoginCallBack;
import com.obmerel.achat.bean.room.AppDataBase;
import com.obmerel.achat.bean.room.ShopEmoticonCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DeviceIdUtil;
import com.obmerel.achat.utils.DevicesUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.push.platform.hms.HMSAgent;
import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
@SuppressLint({"InflateParams", "VisibleForTests"})
public class LoginActivity extends BaseActivity {
    // Default region for the phone field. Index 1 is handed to CountryPage as the selected country
    // id, and index 2 is the dialing code shown after a plus sign and copied into currentCode.
    // Code "86" keeps areaType at its default 0, which asks for exactly 11 trimmed characters. Any
    // other code chosen later sets areaType to 1, which accepts 7 through 11. The initial areaType
    // value of 0 has to stay consistent with index 2.
    private static final String[] DEFAULT_COUNTRY = {"\u4e2d\u56fd", "42", "86"};
    private BasePopupView bpv;
    // Shown in phoneIsReg and dismissed on every path that ends there; the 2002 and 2003 paths
    // leave it up for the next request.
    // onResume (the one-tap state switch):
    private BasePopupView loadingPopup;

    // Row that flips dealType between 1 and 0 and swaps deal_switch_icon between the selected and
    // unselected drawables. While dealType is 0, the phone, WEIXIN and QQ actions on this screen
    // show the agreement toast instead of proceeding.
    @BindView(R.id.deal_switch)
    LinearLayout deal_switch;
    // Wrapper around the agreement and third-party area. The keyboard listener hides it while the
    // soft keyboard is open so the form can scroll, and shows it again when the keyboard closes.
    @BindView(R.id.deal_switchadd)
    LinearLayout deal_switchadd;
    // One of the two third-party rows. getIsHideThirdLogin shows or hides them from the server
    // flag. The keyboard listener reapplies that choice from isShowThird after each close, so a
    // layout pass does not leave them out of step with the server answer.
    @BindView(R.id.deal_switchaddone)
    LinearLayout deal_switchaddone;
    @BindView(R.id.deal_switchaddtwo)
    LinearLayout deal_switchaddtwo;
    @BindView(R.id.view_deal_one)
    TextView view_deal_one;
    @BindView(R.id.view_deal_two)
    TextView view_deal_two;
    @BindView(R.id.deal_state)
    ImageView deal_switch_icon;
    // Shows a plus sign followed by the dialing code. Readers strip the plus with substring(1,
    // length), so "+86" becomes "86" when stored in user_phonearea or sent with the send-code
    // request.
    @BindView(R.id.phone_area)
    TextView phoneArea;
    // Clear icon, visible only while the field holds text, as set by EdtListener.onTextChanged and
    // by its own click handler.
    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.input_next)
    RelativeLayout inputNext;
    @BindView(R.id.phone_title)
    TextView phoneTitle;
    @BindView(R.id.fastlogin_phone)
    TextView fastloginPhone;
    @BindView(R.id.phone_des)
    TextView phoneDes;
    @BindView(R.id.fastlogin_way)
    LinearLayout fastloginWay;
    @BindView(R.id.commonlogin_way)
    LinearLayout commonloginWay;
    @BindView(R.id.fastlogin_goto)
    TextView fastloginGoto;
    @BindView(R.id.commonlogin_goto)
    TextView commonloginGoto;
    // Background of the next button. It switches between the active and gray drawables in
    // EdtListener, in the country callback, in the IME action and in inputNext, all using the same
    // per-areaType length rule.
    @BindView(R.id.next_background)
    View nextBackground;
    // Root view that buttonBeyondKeyboardLayout scrolls up when the keyboard would cover
    // inputNext, and scrolls back to 0 when the keyboard hides.
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.lastlogin_wechat)
    ImageView lastloginWechat;
    @BindView(R.id.lastlogin_qq)
    ImageView lastloginQq;
    @BindView(R.id.iv_wait_loading)
    ImageView ivWaitLoading;
    // Wait view that the one-tap cancel, other-login and failure handlers in onResume hide, so it
    // does not linger over the common-login form.
    @BindView(R.id.wait_loading_container)
    RelativeLayout waitLoadingContainer;
    @BindView(R.id.qq_login)
    LinearLayout qqLogin;
    @BindView(R.id.wechat_login)
    LinearLayout wechatLogin;

    // Agreement state for this screen: 1 (the default) means agreed and 0 means not. It is checked
    // before phoneIsReg and before WEIXIN or QQ authorization from this screen. The one-tap page
    // keeps its own checkbox state in isFastThirdDeal.
    private int dealType = 1;
    // 0 while the dialing code is "86" and 1 otherwise. It selects the length rule: exactly 11
    // trimmed characters for 0, 7 through 11 for 1. For example, a 10-character number turns the
    // button gray and shows the mismatch toast under 0, but passes under 1.
    private int areaType = 0;
    // 1 when the server said third-party login should be visible. The keyboard listener reads it
    // to restore the two third-party rows once the keyboard closes.
    private int isShowThird = 0;
    private ViewTreeObserver mTreeObserver;//获取ViewTreeObserver
    // Last scroll offset applied to the root: the button's bottom edge minus the visible frame's
    // bottom, plus 20dp converted by dpToPx.
    private int mButtonHeight;//键盘弹起时root需要滑动的距离
    // Most recent 2.5-second one-shot timer that closes loadingPopup if nothing else has. A new
    // one-tap start overwrites the field without cancelling the older timer, and onPause cancels
    // the one the field still holds.
    private CountDownTimer cdtLogin;
    // Country id given to CountryPage so the picker opens on the current choice. It is replaced by
    // the id returned through callback.
    private String currentId = "";

    // Dialing code without the plus sign. It is compared with "86" to set areaType after a country
    // is picked.
    private String currentCode = "";
    // Set to 1 while one-tap is being tried or has produced a token, and to 0 after a preVerify or
    // verify failure or when iscan_fastlogin is off. It decides whether the fastloginGoto link
    // stays visible in the common form. In the third-party flows it decides whether an account
    // without a phone goes through the one-tap phone-fetch page or straight to
    // ThirdBindCommonLoginActivity.
    private int isSupportFastLogin = 0;//是否支持一键登录:0否,1是
    // Result channel for CountryPage. A result with page 1 carries the chosen country id, from
    // which the code, the label, areaType and the button color are updated.
    private FakeActivity callback;
    //判断标记
    /**
     * Set to 1 on each path that leaves the one-tap page without posting a fast login.
     */
    // Starts at 0, set to 1 by the back_home button and to 5 before QQ login closes the auth page.
    private int isFromVertifyBack = 0;
    /**
     * Mirrors the checkbox on the one-tap page: 1 when ticked, 0 when not.
     */
    // Only 1 lets the third-party buttons on the auth page go on to login.
    private int isFastThirdDeal = 1; //一键登录第三方点击事件是否有效（默认有效）

    // Global layout listener that buttonBeyondKeyboardLayout installs on the root's tree. It is
    // kept in a field together with mTreeObserver.
    private ViewTreeObserver.OnGlobalLayoutListener mListener;

    // Platform mode (1 for WEIXIN, 2 for QQ) saved by postThirdWxLogin. onResume state 4 passes it
    // as the channel to postFastBindGetPhone and as the registerType extra of the bind page.
    private int loginModett = 1;
    // Openid saved by postThirdWxLogin. onResume states 3 and 4 pass it to the conflict page, the
    // bind page or postFastBindGetPhone.
    private String openidtt = "";
    // Phone number text stored by postFastBindGetPhone when the server returns data. onResume
    // state 3 passes it to ThirdConflictFromPhoneActivity as the phone extra.
    private String phonett = "";

    // Sets the inherited res field to this screen's layout id. BaseActivity uses it when it builds
    // the screen.
    @Override
    public void setRes() {
        res = R.layout.activity_login;
    }

    // Listener for WEIXIN and QQ authorization started from this screen's own buttons, handled as
    // loadType 0. onStart sets state 1, so the onResume that follows the return from the other app
    // resets to 0 instead of launching one-tap. It also shows the popup that postThirdLoginJustify
    // or postThirdWxLogin closes later.
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            isFromVertifyBack = 1;
            loadingPopup.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // SHARE_MEDIA.toString supplies the platform name, expected to be "WEIXIN" or "QQ".
            // The data map supplies openid, profile_image_url and screen_name.
            postThirdLoginJustify(platform.toString(), data, 0);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel both end the flow here. The popup shown in onStart is dismissed,
            // and a toast shows either the throwable text or the fixed failure message.
            loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 2, "登录失败");
        }
    };

    // Listener for QQ authorization started from the one-tap page, handled as loadType 1. onStart
    // is empty because the click handler has already set state 5 and closed the auth page, and the
    // resume that follows shows loadingPopup for the rest of the flow.
    UMAuthListener authListenerAdd = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // loadType 1 makes postThirdLoginJustify keep using loadingPopup and close it on its
            // non-success paths.
            postThirdLoginJustify(platform.toString(), data, 1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Null-guarded dismiss. The QQ button that leads here is only reachable after initView
            // has built loadingPopup.
            if (loadingPopup != null)
                loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (loadingPopup != null)
                loadingPopup.dismiss();

            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 2, "登录失败");
        }
    };

    // Listener for WEIXIN authorization started from the one-tap page, handled as loadType 2. The
    // auth page stays open during authorization, so the wait indicator is CommonProgressDialog
    // shown over the top activity rather than loadingPopup. postThirdLoginJustify and
    // postThirdWxLogin dismiss that dialog for loadType 2.
    UMAuthListener authListenerAddWx = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            CommonProgressDialog.showProgressDialog(CommonUtils.getTopActivity());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // loadType 2 later tells postThirdLoginJustify to close the still-open auth page with
            // state 5 before it opens the phone-fetch page.
            postThirdLoginJustify(platform.toString(), data, 2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The dialog opened in onStart is closed before the error toast so the page is usable
            // again.
            CommonProgressDialog.dismissProgressDialog();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, t.toString());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonProgressDialog.dismissProgressDialog();

            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 2, "登录失败");
        }
    };

    // Runs once per creation. It binds views, builds loadingPopup, installs the keyboard listener,
    // the country callback, the text watcher and all click handlers, then prefills the number,
    // marks the last third-party method, connects push on two brands, resolves a device id and
    // loads the splash image. The automatic one-tap attempt is not started here; onResume starts
    // it.
    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        // Binding must come before the first use of any @BindView field below, including the
        // keyboard listener's reference to canmoveContainer.
        ButterKnife.bind(this);

        // Loading popup with no animation and a shadow. Outside touches and the back key are
        // ignored, so the user cannot close it while a request or the auth page is pending.
        loadingPopup = new XPopup.Builder(LoginActivity.this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");

        // Keeps inputNext above the keyboard by scrolling canmoveContainer, and hides the
        // agreement area while the keyboard is open.
        buttonBeyondKeyboardLayout(canmoveContainer, inputNext);

        // FakeActivity acts as CountryPage's result channel; onResult runs after the user picks a
        // country.
        callback = new FakeActivity()  {
            @Override
            public void onResult(HashMap<String, Object> object) {
                // Only page 1, the country selection, is handled; other results leave the state
                // unchanged.
                if (object != null && (int) object.get("page") == 1) {
                    // 此处为选择国家区号成功后的回返
                    currentId = (String) object.get("id");
                    // SMSSDK.getCountry returns an array for the id, or null, in which case
                    // nothing changes. Element 1 of the array is taken as the dialing code.
                    String[] country = SMSSDK.getCountry(currentId);
                    if (country != null) {
                        currentCode = country[1];
                        phoneArea.setText("+" + currentCode);
                        // For example, picking code "86" sets areaType 0, which needs 11
                        // characters. Any other code sets 1, so an 8-character number already
                        // typed turns the button active at once.
                        if (currentCode.equals("86")){
                            areaType = 0;
                        } else {
                            areaType = 1;
                        }
                        if (areaType == 0){
                            if (phoneNumber.getText().toString().trim().length() == 11){
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                            } else {
                                nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            }
                        } else {
                            // Same length check as EdtListener. It is repeated here because
                            // changing the country alone does not fire the text watcher.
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


        // The watcher recolors the next button and toggles the clear icon after each edit,
        // including the setText prefill further down.
        phoneNumber.addTextChangedListener(new EdtListener());
        // Lets the keyboard's Next action submit like the next button, after two extra checks.
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“下一步”键
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    // Empty input and more than 11 characters get their own messages. This length
                    // check counts the untrimmed text, while the rules below count trimmed text.
                    if (phoneNumber.getText().toString().equals("")){
                        showToastMsg("手机号不能为空哦");
                    } else if (phoneNumber.getText().toString().length() > 11){
                        showToastMsg("手机号最多可输入11位哦");
                    } else {
                        // Same branches as inputNext: the areaType length rule sets the color and
                        // the message, and a valid number still stops at the agreement check while
                        // dealType is 0.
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
                    // Returning true consumes the Next action so focus does not move on; other
                    // actions fall through to the default handling.
                    return true;
                }
                return false;
            }
        });

        // Seeds the country state from DEFAULT_COUNTRY, so currentCode and the label start as "86"
        // and match the 0 default of areaType.
        currentCode = DEFAULT_COUNTRY[2];
        currentId = DEFAULT_COUNTRY[1];
        phoneArea.setText("+" + DEFAULT_COUNTRY[2]);

        // Prefills the number from last_phone and puts the cursor at its end. Because the watcher
        // is already attached, setText also updates the button color and the clear icon.
        if (!PreferencesUtils.getString(this, "last_phone", "").equals("")){

            phoneNumber.setText(PreferencesUtils.getString(this, "last_phone", ""));
            phoneNumber.setSelection(phoneNumber.getText().toString().length());
        }

        // Badge for the last third-party method: login_mode 1 marks WEIXIN and 2 marks QQ, while 0
        // or any other value shows neither.
        if (PreferencesUtils.getInt(this, "login_mode", 0) == 1){
            lastloginWechat.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getInt(this, "login_mode", 0) == 2){
            lastloginQq.setVisibility(View.VISIBLE);
        }

        // Switches from the one-tap block to the common form. The link back to one-tap stays
        // visible only when isSupportFastLogin is 1.
        commonloginGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Manual return to one-tap. It shows loadingPopup, configures the auth page and calls
        // verify directly without preVerify, then starts a 2.5-second timer that closes the popup
        // if no callback has done so.
        fastloginGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingPopup.show();
                // With auto-finish off, the auth page stays open after its login button. The
                // callbacks below, or postFastLogin for code 2002, close it themselves with
                // finishOAuthPage.
                SecVerify.autoFinishOAuthPage(false);
                // Verification timeout of 2000 milliseconds, set before verify starts.
                SecVerify.setTimeOut(2000);
                // The custom third-party view and the UI settings must both be registered before
                // verify opens the page they shape.
                addCustomViewInFastLogin();
                fastLoginStyle();
                // Page event hooks. Only the checkbox hook does any work: it copies the page's
                // agreement checkbox into isFastThirdDeal, which the custom WEIXIN and QQ buttons
                // check.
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

                        // Checked gives 1 and unchecked gives 0. fastLoginStyle sets the
                        // checkbox's initial state to ticked, which matches the field's initial
                        // value of 1.
                        oAuthPageEventResultCallback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                            @Override
                            public void handle(boolean checked) {

                                if (checked){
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
                // Verify outcomes. Other-login and cancel drop to the common form, success posts
                // the token unless offline, and failure marks one-tap unsupported and warns.
                SecVerify.verify(new VerifyCallback() {
                    // Other-login sets state 1, so the next resume resets to 0 instead of
                    // relaunching. It then shows the common form, keeping the fastloginGoto link
                    // while isSupportFastLogin is 1, and closes the auth page.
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
                    // Cancel records state 1 and switches the layout; it does not call
                    // finishOAuthPage on this path.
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

                        // A token arrived, so one-tap works on this device. Token, opToken and
                        // operator go to postFastLogin, whose handler closes loadingPopup and the
                        // progress dialog.
                        isSupportFastLogin = 1;
                        // Offline path: the dialog is closed, the auth page is closed with state
                        // 1, and a warning suggests another method.
                        if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                            postFastLogin(verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator());
                        } else {
                            CommonProgressDialog.dismissProgressDialog();
                            isFromVertifyBack = 1;
                            SecVerify.finishOAuthPage();
                            // Confirm popup whose buttons only close it. The trailing true is
                            // XPopup's flag that hides the cancel button, so a single button
                            // remains.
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
                        // With isSupportFastLogin at 0, later layout switches hide the
                        // fastloginGoto link.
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

                // A CountDownTimer whose interval equals its length calls onFinish once, after
                // 2500 milliseconds. Any exception from building or starting it is swallowed.
                try {
                    cdtLogin = new CountDownTimer(2500,2500) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // The timer only closes loadingPopup when it is still showing; the
                            // auth page is left as it is.
                            if (loadingPopup != null){
                                if (loadingPopup.isShow()){
                                    loadingPopup.dismiss();
                                }
                            }
                        }
                    }.start();
                } catch (Exception e){}
            }
        });

        // Opens the SMSSDK country picker on the current id; the chosen country comes back through
        // callback.
        phoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPage countryPage = new CountryPage();
                countryPage.setCountryId(currentId);
                countryPage.showForResult(LoginActivity.this, null, callback);
            }
        });

        // Clearing hides the icon, empties the field (the watcher turns the button gray), returns
        // focus to it and raises the soft keyboard.
        phoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneClear.setVisibility(View.GONE);
                phoneNumber.setText("");
                phoneNumber.requestFocus();
                CommonUtils.showSoftInput(LoginActivity.this);
            }
        });

        // Validates the number with the areaType length rule. A valid length turns the button
        // active and, while dealType is 1, calls phoneIsReg. For example, areaType 0 with 10
        // characters gets the mismatch toast, while areaType 1 with the same 10 characters passes.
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

        // Flips dealType between 1 and 0 and swaps the icon to match; no request is made.
        deal_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealType == 1){
                    dealType = 0;
                    deal_switch_icon.setImageResource(R.drawable.deal_unselect);
                } else {
                    dealType = 1;
                    deal_switch_icon.setImageResource(R.drawable.deal_select);
                }
            }
        });

        // The agreement link opens CommonWebActivity with a url extra; the privacy link below
        // works the same way with another page.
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

        // WEIXIN login from this screen. It needs dealType 1, a network and the installed client,
        // then authorizes through authListener as loadType 0. Each failed check shows its own
        // message.
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealType == 1){
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isWeixinAvilible(LoginActivity.this)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(LoginActivity.this,0, "您未安装微信，请使用其他方式登录");
                        }
                    } else {
                        // The offline toast is shown on AppManager's current activity rather than
                        // passing this activity directly.
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0, "网络已断开~");
                    }
                } else {
                    showToastMsg("请先勾选下方同意用户协议和隐私政策");
                }
            }
        });

        // QQ login accepts either the QQ client or the TIM client. Both branches make the same
        // SHARE_MEDIA.QQ call through authListener; only the no-client case shows the install
        // message.
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealType == 1){
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isQQClientAvailable(LoginActivity.this)) {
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

        // Brand is compared in lowercase against two strings. On a match the HMS push agent
        // connects and requests a token, and both results are only logged.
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
            // A device id is resolved only while the device_id preference is empty. The first
            // attempt stores the value from DevicesUtil.getIdfa with an "oaid=" prefix, and
            // exceptions in either attempt are swallowed.
            if (PreferencesUtils.getString(this, "device_id", "").equals("")){
                try {
                    String oaid = DevicesUtil.getIdfa();
                    if (oaid != null && !oaid.equals("")){
                        // Stores the prefixed id, loads the splash image and returns early, so
                        // saveSplashAdvImg runs once on this path rather than twice.
                        PreferencesUtils.putString(this, "device_id", "oaid=" + oaid);
                        saveSplashAdvImg();
                        return;
                    }
                } catch (Exception e){

                }
                try {
                    // Fallback used when the first attempt produced nothing or threw; its return
                    // value is not used in this method.
                    DeviceIdUtil.getDeviceId();
                } catch (Exception e){

                }
            }
        }

        // Reached when an id was already stored, when the activity is destroyed, or when the first
        // attempt produced nothing.
        saveSplashAdvImg();
    }

    // Runs on every resume. It requests two permissions and, in the callback, acts on
    // iscan_fastlogin and isFromVertifyBack. State 0 launches one-tap, 2 relaunches it after one
    // second, 3 opens the conflict page, 4 opens the phone-fetch page, 5 keeps loadingPopup up,
    // and 6 may warn. Any other value, such as 1, is reset to 0, so only a later resume launches
    // one-tap.
    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // The callback does not read agree. Its work depends on the stored flags and
        // isFromVertifyBack, and it runs whenever the request reports back.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(
                Manifest.permission.READ_PHONE_STATE,// 读取手机权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE//写入权限
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean agree) {
                // iscan_fastlogin equal to 1 enables the automatic one-tap flows. Any other value
                // forces the common form and sets isSupportFastLogin to 0.
                if ((PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0) == 1)) {
                    if (isFromVertifyBack == 0) {
                        // vertify_iscan from MMKV, default 2, chooses how one-tap starts. 1 calls
                        // verify at once on this thread. 2 and every other value first run
                        // preVerify on a new thread and call verify from its success callback.
                        int scanfastnet = MMKV.defaultMMKV().decodeInt("vertify_iscan", 2);
                        if (scanfastnet == 1) {
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            // Set before verify so the cancel and other-login handlers keep the
                            // fastloginGoto link visible in the common form.
                            isSupportFastLogin = 1;
                            // Same setup as the fastloginGoto click: the auto-finish flag, the
                            // timeout, the custom view and the style all go in before verify.
                            SecVerify.autoFinishOAuthPage(false);
                            SecVerify.setTimeOut(2000);
                            addCustomViewInFastLogin();
                            fastLoginStyle();
                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                @Override
                                public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
                                    //三方一键登录页面打开
                                    cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });

                                    cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });
                                    // 用户协议页面关闭
                                    cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });
                                    // 用户协议页面打开
                                    cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });
                                    // 自定义协议1的点击事件
                                    cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                        @Override
                                        public void handle() {
                                        }
                                    });
                                    // 自定义协议2的点击事件
                                    cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                        @Override
                                        public void handle() {
                                        }
                                    });
                                    // 校验框的勾选状态
                                    cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                        @Override
                                        public void handle(boolean value) {
                                            if (value) {
                                                isFastThirdDeal = 1;
                                            } else {
                                                isFastThirdDeal = 0;
                                            }
                                        }
                                    });
                                    // 三方一键登录页面关闭
                                    cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                        @Override
                                        public void handle() {
                                        }
                                    });
                                }
                            });

                            // These callbacks change views directly. The preVerify branches below
                            // wrap their view work in runOnUiThread instead.
                            SecVerify.verify(new VerifyCallback() {
                                @Override
                                public void onOtherLogin() {
                                    // Other-login closes the page first, then sets state 1,
                                    // switches the layout and hides the wait view.
                                    SecVerify.finishOAuthPage();
                                    //处理页面关闭后关闭loading
                                    isFromVertifyBack = 1;
                                    if (isSupportFastLogin == 1) {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.VISIBLE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    } else {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.GONE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    }
                                    // The wait view is hidden so it does not stay over the common
                                    // form.
                                    waitLoadingContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onUserCanceled() {
                                    //处理页面关闭后关闭loading
                                    isFromVertifyBack = 1;
                                    if (isSupportFastLogin == 1) {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.VISIBLE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    } else {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.GONE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    }
                                    waitLoadingContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete(VerifyResult data) {
                                    // Success marks one-tap supported and posts the token, opToken
                                    // and operator when online. Offline, the page closes with
                                    // state 1 and a one-button warning appears.
                                    isSupportFastLogin = 1;
                                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                        postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                    } else {
                                        CommonProgressDialog.dismissProgressDialog();
                                        //处理页面关闭后关闭loading
                                        isFromVertifyBack = 1;
                                        SecVerify.finishOAuthPage();

                                        new XPopup.Builder(LoginActivity.this)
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
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }

                                                    @Override
                                                    public void onCreated() {

                                                    }
                                                })
                                                .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                            }
                                                        }, null, true)
                                                .show();
                                    }
                                }

                                @Override
                                public void onFailure(VerifyException e) {
                                    Log.e("33", "onFailure11");
                                    // Failure hides the wait view and the fastloginGoto link,
                                    // shows the common form, closes the page with state 1 and
                                    // shows a warning. isSupportFastLogin drops to 0 as the last
                                    // step.
                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                        //关闭loading
                                        loadingPopup.dismiss();
                                    }
                                    CommonProgressDialog.dismissProgressDialog();
                                    //处理页面关闭后关闭loading
                                    waitLoadingContainer.setVisibility(View.GONE);
                                    fastloginWay.setVisibility(View.GONE);
                                    fastloginGoto.setVisibility(View.GONE);
                                    commonloginWay.setVisibility(View.VISIBLE);
                                    isFromVertifyBack = 1;
                                    SecVerify.finishOAuthPage();

                                    new XPopup.Builder(LoginActivity.this)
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
                                                public boolean onBackPressed() {
                                                    return false;
                                                }

                                                @Override
                                                public void onCreated() {

                                                }
                                            })
                                            .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, null, true)
                                            .show();

                                    // Cleared after the popup is built, so later layout switches
                                    // hide the fastloginGoto link.
                                    isSupportFastLogin = 0;
                                }
                            });
                            // Safety timer: if no callback has closed loadingPopup after 2500
                            // milliseconds, it is dismissed here. onPause cancels it when the
                            // screen is left.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {

                            }
                        } else if (scanfastnet == 2) {
                            // The popup is shown first, then preVerify runs on a background
                            // thread. Its callbacks lead to verify, and the verify callbacks post
                            // their view work to the main thread.
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            isSupportFastLogin = 1;
                            // preVerify starts from a new thread, so the callbacks below are
                            // handled as possibly off the main thread.
                            new Thread(new Runnable() {

                                public void run() {
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    // preVerify has to succeed before verify is called. On failure
                                    // one-tap is marked unsupported and the common form shown,
                                    // with no warning popup because the page never opened.
                                    SecVerify.preVerify(new OperationCallback<Void>() {
                                        @Override
                                        public void onComplete(Void data) {
                                            // Confirmed again after preVerify succeeds, so the
                                            // handlers below keep offering the fastloginGoto link.
                                            isSupportFastLogin = 1;
                                            // The timeout is set again inside the callback; the
                                            // branch for other vertify_iscan values does not
                                            // repeat this call.
                                            SecVerify.setTimeOut(2000);
                                            addCustomViewInFastLogin();//添加定制化代码（非必填）
                                            fastLoginStyle();
                                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                @Override
                                                public void initCallback(OAuthPageEventResultCallback cb) {
                                                    //三方一键登录页面打开
                                                    cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });

                                                    cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    // 用户协议页面关闭
                                                    cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 用户协议页面打开
                                                    cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议1的点击事件
                                                    cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议2的点击事件
                                                    cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 校验框的勾选状态
                                                    cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                        @Override
                                                        public void handle(boolean value) {
                                                            if (value) {
                                                                isFastThirdDeal = 1;
                                                            } else {
                                                                isFastThirdDeal = 0;
                                                            }
                                                        }
                                                    });
                                                    // 三方一键登录页面关闭
                                                    cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });

                                                }
                                            });
                                            SecVerify.verify(new VerifyCallback() {
                                                @Override
                                                public void onOtherLogin() {
                                                    //此处处理页面关闭后关闭loading
                                                    SecVerify.finishOAuthPage();
                                                    isFromVertifyBack = 1;
                                                    // View changes are posted to the main thread because
                                                    // this callback may arrive on another thread.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onUserCanceled() {
                                                    //此处处理页面关闭后关闭loading
                                                    isFromVertifyBack = 1;
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onComplete(VerifyResult data) {
                                                    isSupportFastLogin = 1;
                                                    // Online success goes to postFastLogin, whose RxJava
                                                    // chain delivers the response on the main thread.
                                                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                        postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                    } else {
                                                        CommonProgressDialog.dismissProgressDialog();
                                                        isFromVertifyBack = 1;
                                                        SecVerify.finishOAuthPage();
                                                        new XPopup.Builder(LoginActivity.this)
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
                                                                    public boolean onBackPressed() {
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public void onCreated() {

                                                                    }
                                                                })
                                                                .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                        new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                            }
                                                                        }, null, true)
                                                                .show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    // Failure work runs on the main thread. The dialog
                                                    // and wait view close, the common form shows, the
                                                    // popup closes, the page closes with state 1, the
                                                    // warning shows, and isSupportFastLogin drops to 0.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Log.e("33", "onFailure22");
                                                            CommonProgressDialog.dismissProgressDialog();
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            isFromVertifyBack = 1;
                                                            SecVerify.finishOAuthPage();

                                                            new XPopup.Builder(LoginActivity.this)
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
                                                                        public boolean onBackPressed() {
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public void onCreated() {

                                                                        }
                                                                    })
                                                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                            new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                }
                                                                            }, null, true)
                                                                    .show();
                                                            isSupportFastLogin = 0;
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(VerifyException e) {
                                            // preVerify failure: the auth page never opened, so
                                            // there is no finishOAuthPage and no warning. One-tap
                                            // is marked unsupported and the common form shown.
                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSupportFastLogin = 0;
                                                    fastloginWay.setVisibility(View.GONE);
                                                    fastloginGoto.setVisibility(View.GONE);
                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                        //关闭loading
                                                        loadingPopup.dismiss();
                                                    }
                                                    CommonProgressDialog.dismissProgressDialog();
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                            // The timer starts as soon as the thread is launched, so its 2.5
                            // seconds run alongside preVerify and verify.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {
                            }
                        } else {
                            // vertify_iscan values other than 1 and 2 also take the preVerify
                            // route. The difference from case 2 is that setTimeOut is not called
                            // again after preVerify succeeds.
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            isSupportFastLogin = 1;
                            new Thread(new Runnable() {

                                public void run() {
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    SecVerify.preVerify(new OperationCallback<Void>() {
                                        @Override
                                        public void onComplete(Void data) {
                                            isSupportFastLogin = 1;
                                            addCustomViewInFastLogin();//添加定制化代码（非必填）
                                            fastLoginStyle();
                                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                @Override
                                                public void initCallback(OAuthPageEventResultCallback cb) {
                                                    //三方一键登录页面打开
                                                    cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });

                                                    cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 用户协议页面关闭
                                                    cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 用户协议页面打开
                                                    cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议1的点击事件
                                                    cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议2的点击事件
                                                    cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 校验框的勾选状态
                                                    cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                        @Override
                                                        public void handle(boolean value) {
                                                            if (value) {
                                                                isFastThirdDeal = 1;
                                                            } else {
                                                                isFastThirdDeal = 0;
                                                            }
                                                        }
                                                    });
                                                    // 三方一键登录页面关闭
                                                    cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });

                                                }
                                            });
                                            // Same verify handlers as in case 2. The log tag in
                                            // onFailure is the only way to tell the branches apart
                                            // in logs.
                                            SecVerify.verify(new VerifyCallback() {
                                                @Override
                                                public void onOtherLogin() {
                                                    //此处处理页面关闭后关闭loading
                                                    SecVerify.finishOAuthPage();
                                                    isFromVertifyBack = 1;
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onUserCanceled() {
                                                    //此处处理页面关闭后关闭loading
                                                    isFromVertifyBack = 1;
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onComplete(VerifyResult data) {
                                                    isSupportFastLogin = 1;
                                                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                        postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                    } else {
                                                        CommonProgressDialog.dismissProgressDialog();
                                                        isFromVertifyBack = 1;
                                                        SecVerify.finishOAuthPage();
                                                        new XPopup.Builder(LoginActivity.this)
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
                                                                    public boolean onBackPressed() {
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public void onCreated() {

                                                                    }
                                                                })
                                                                .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                        new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                            }
                                                                        }, null, true)
                                                                .show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    // onFailure33 identifies this branch in the log; the
                                                    // view work follows on the main thread.
                                                    Log.e("33", "onFailure33");
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CommonProgressDialog.dismissProgressDialog();

                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            isFromVertifyBack = 1;
                                                            SecVerify.finishOAuthPage();

                                                            new XPopup.Builder(LoginActivity.this)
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
                                                                        public boolean onBackPressed() {
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public void onCreated() {

                                                                        }
                                                                    })
                                                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                            new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                }
                                                                            }, null, true)
                                                                    .show();
                                                            isSupportFastLogin = 0;
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(VerifyException e) {
                                            // preVerify failure for this branch: the same quiet
                                            // fallback to the common form as in case 2.
                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSupportFastLogin = 0;
                                                    fastloginWay.setVisibility(View.GONE);
                                                    fastloginGoto.setVisibility(View.GONE);
                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                        //关闭loading
                                                        loadingPopup.dismiss();
                                                    }
                                                    CommonProgressDialog.dismissProgressDialog();
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                            // Timer for this branch. It only dismisses loadingPopup if it is still
                            // showing after 2500 milliseconds.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {
                            }
                        }
                    } else if (isFromVertifyBack == 2) {
                        // State 2 is set by postFastBindGetPhone when the server returned no phone
                        // data. One-tap is relaunched after 1000 milliseconds with the same
                        // three-way choice on vertify_iscan as state 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // vertify_iscan is read inside the runnable, so a value changed
                                // during the delay is used.
                                int scanfastnet = MMKV.defaultMMKV().decodeInt("vertify_iscan", 2);
                                // Direct verify without preVerify, as in state 0's first branch.
                                if (scanfastnet == 1) {
                                    if (loadingPopup != null) {
                                        loadingPopup.show();
                                    }
                                    isSupportFastLogin = 1;
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    addCustomViewInFastLogin();
                                    fastLoginStyle();
                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                        @Override
                                        public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
                                            //三方一键登录页面打开
                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });

                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面关闭
                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面打开
                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 自定义协议1的点击事件
                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 自定义协议2的点击事件
                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 校验框的勾选状态
                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                @Override
                                                public void handle(boolean value) {
                                                    if (value) {
                                                        isFastThirdDeal = 1;
                                                    } else {
                                                        isFastThirdDeal = 0;
                                                    }
                                                }
                                            });
                                            // 三方一键登录页面关闭
                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                        }
                                    });

                                    // Verify handlers for the delayed relaunch. They match state
                                    // 0's direct branch, except that onFailure44 does not hide
                                    // waitLoadingContainer.
                                    SecVerify.verify(new VerifyCallback() {
                                        @Override
                                        public void onOtherLogin() {
                                            SecVerify.finishOAuthPage();
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            if (isSupportFastLogin == 1) {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            } else {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.GONE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            }
                                            waitLoadingContainer.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onUserCanceled() {
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            if (isSupportFastLogin == 1) {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            } else {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.GONE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            }
                                            waitLoadingContainer.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onComplete(VerifyResult data) {
                                            isSupportFastLogin = 1;
                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                            } else {
                                                CommonProgressDialog.dismissProgressDialog();
                                                //处理页面关闭后关闭loading
                                                isFromVertifyBack = 1;
                                                SecVerify.finishOAuthPage();

                                                new XPopup.Builder(LoginActivity.this)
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
                                                            public boolean onBackPressed() {
                                                                return false;
                                                            }

                                                            @Override
                                                            public void onCreated() {

                                                            }
                                                        })
                                                        .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                    }
                                                                }, null, true)
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(VerifyException e) {
                                            // onFailure44 switches to the common form without the
                                            // link, closes both indicators and the page with state
                                            // 1, then warns and sets isSupportFastLogin to 0.
                                            Log.e("33", "onFailure44");
                                            fastloginWay.setVisibility(View.GONE);
                                            fastloginGoto.setVisibility(View.GONE);
                                            commonloginWay.setVisibility(View.VISIBLE);
                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                //关闭loading
                                                loadingPopup.dismiss();
                                            }
                                            CommonProgressDialog.dismissProgressDialog();
                                            isFromVertifyBack = 1;
                                            SecVerify.finishOAuthPage();

                                            new XPopup.Builder(LoginActivity.this)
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
                                                        public boolean onBackPressed() {
                                                            return false;
                                                        }

                                                        @Override
                                                        public void onCreated() {

                                                        }
                                                    })
                                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                            new OnConfirmListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                }
                                                            }, null, true)
                                                    .show();

                                            isSupportFastLogin = 0;
                                        }
                                    });
                                    // Timer for the delayed direct verify; it starts 1000
                                    // milliseconds after onResume, when the runnable runs.
                                    try {
                                        //添加一个倒计时器
                                        cdtLogin = new CountDownTimer(2500, 2500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭loading
                                                if (loadingPopup != null && loadingPopup.isShow()) {
                                                    loadingPopup.dismiss();
                                                }
                                            }
                                        };
                                        cdtLogin.start();
                                    } catch (Exception e) {
                                    }
                                } else if (scanfastnet == 2) {
                                    // Delayed relaunch through preVerify, matching state 0's case
                                    // 2 including the second setTimeOut.
                                    if (loadingPopup != null) {
                                        loadingPopup.show();
                                    }
                                    isSupportFastLogin = 1;
                                    // The background thread's work comes after the
                                    // 1000-millisecond delay, so the chain is delay, then thread,
                                    // then preVerify, then verify.
                                    new Thread(new Runnable() {

                                        public void run() {
                                            SecVerify.autoFinishOAuthPage(false);
                                            SecVerify.setTimeOut(2000);
                                            SecVerify.preVerify(new OperationCallback<Void>() {
                                                @Override
                                                public void onComplete(Void data) {
                                                    isSupportFastLogin = 1;
                                                    addCustomViewInFastLogin();//添加定制化代码（非必填）
                                                    fastLoginStyle();
                                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                        @Override
                                                        public void initCallback(OAuthPageEventResultCallback cb) {
                                                            //三方一键登录页面打开
                                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });

                                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 用户协议页面关闭
                                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 用户协议页面打开
                                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议1的点击事件
                                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议2的点击事件
                                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 校验框的勾选状态
                                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                                @Override
                                                                public void handle(boolean value) {
                                                                    if (value) {
                                                                        isFastThirdDeal = 1;
                                                                    } else {
                                                                        isFastThirdDeal = 0;
                                                                    }
                                                                }
                                                            });
                                                            // 三方一键登录页面关闭
                                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });

                                                        }
                                                    });
                                                    SecVerify.verify(new VerifyCallback() {
                                                        @Override
                                                        public void onOtherLogin() {
                                                            //此处处理页面关闭后关闭loading
                                                            SecVerify.finishOAuthPage();
                                                            isFromVertifyBack = 1;
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onUserCanceled() {
                                                            //此处处理页面关闭后关闭loading
                                                            isFromVertifyBack = 1;
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onComplete(VerifyResult data) {
                                                            isSupportFastLogin = 1;
                                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                                postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                            } else {
                                                                CommonProgressDialog.dismissProgressDialog();
                                                                isFromVertifyBack = 1;
                                                                SecVerify.finishOAuthPage();
                                                                new XPopup.Builder(LoginActivity.this)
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
                                                                            public boolean onBackPressed() {
                                                                                return false;
                                                                            }

                                                                            @Override
                                                                            public void onCreated() {

                                                                            }
                                                                        })
                                                                        .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                new OnConfirmListener() {
                                                                                    @Override
                                                                                    public void onConfirm() {
                                                                                    }
                                                                                }, null, true)
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(VerifyException e) {
                                                            // onFailure55 identifies this branch; this handler
                                                            // does not hide waitLoadingContainer.
                                                            Log.e("33", "onFailure55");
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    CommonProgressDialog.dismissProgressDialog();
                                                                    fastloginWay.setVisibility(View.GONE);
                                                                    fastloginGoto.setVisibility(View.GONE);
                                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                        //关闭loading
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                    isFromVertifyBack = 1;
                                                                    SecVerify.finishOAuthPage();

                                                                    new XPopup.Builder(LoginActivity.this)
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
                                                                                public boolean onBackPressed() {
                                                                                    return false;
                                                                                }

                                                                                @Override
                                                                                public void onCreated() {

                                                                                }
                                                                            })
                                                                            .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                    new OnConfirmListener() {
                                                                                        @Override
                                                                                        public void onConfirm() {
                                                                                        }
                                                                                    }, null, true)
                                                                            .show();
                                                                    isSupportFastLogin = 0;
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSupportFastLogin = 0;
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            CommonProgressDialog.dismissProgressDialog();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }).start();
                                    try {
                                        //添加一个倒计时器
                                        cdtLogin = new CountDownTimer(2500, 2500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭loading
                                                if (loadingPopup != null && loadingPopup.isShow()) {
                                                    loadingPopup.dismiss();
                                                }
                                            }
                                        };
                                        cdtLogin.start();
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Delayed relaunch for other vertify_iscan values, matching
                                    // state 0's last branch without the second setTimeOut.
                                    if (loadingPopup != null) {
                                        loadingPopup.show();
                                    }
                                    isSupportFastLogin = 1;
                                    new Thread(new Runnable() {

                                        public void run() {
                                            SecVerify.autoFinishOAuthPage(false);
                                            SecVerify.setTimeOut(2000);
                                            SecVerify.preVerify(new OperationCallback<Void>() {
                                                @Override
                                                public void onComplete(Void data) {
                                                    isSupportFastLogin = 1;
                                                    addCustomViewInFastLogin();//添加定制化代码（非必填）
                                                    fastLoginStyle();
                                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                        @Override
                                                        public void initCallback(OAuthPageEventResultCallback cb) {
                                                            //三方一键登录页面打开
                                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });

                                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });
                                                            // 用户协议页面关闭
                                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 用户协议页面打开
                                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议1的点击事件
                                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议2的点击事件
                                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 校验框的勾选状态
                                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                                @Override
                                                                public void handle(boolean value) {
                                                                    if (value) {
                                                                        isFastThirdDeal = 1;
                                                                    } else {
                                                                        isFastThirdDeal = 0;
                                                                    }
                                                                }
                                                            });
                                                            // 三方一键登录页面关闭
                                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });

                                                        }
                                                    });
                                                    SecVerify.verify(new VerifyCallback() {
                                                        @Override
                                                        public void onOtherLogin() {
                                                            //此处处理页面关闭后关闭loading
                                                            SecVerify.finishOAuthPage();
                                                            isFromVertifyBack = 1;
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onUserCanceled() {
                                                            //此处处理页面关闭后关闭loading
                                                            isFromVertifyBack = 1;
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onComplete(VerifyResult data) {
                                                            isSupportFastLogin = 1;
                                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                                postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                            } else {
                                                                CommonProgressDialog.dismissProgressDialog();
                                                                isFromVertifyBack = 1;
                                                                SecVerify.finishOAuthPage();
                                                                new XPopup.Builder(LoginActivity.this)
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
                                                                            public boolean onBackPressed() {
                                                                                return false;
                                                                            }

                                                                            @Override
                                                                            public void onCreated() {

                                                                            }
                                                                        })
                                                                        .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                new OnConfirmListener() {
                                                                                    @Override
                                                                                    public void onConfirm() {
                                                                                    }
                                                                                }, null, true)
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(VerifyException e) {
                                                            // onFailure66 identifies this branch in the log.
                                                            Log.e("33", "onFailure66");
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    CommonProgressDialog.dismissProgressDialog();
                                                                    fastloginWay.setVisibility(View.GONE);
                                                                    fastloginGoto.setVisibility(View.GONE);
                                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                        //关闭loading
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                    isFromVertifyBack = 1;
                                                                    SecVerify.finishOAuthPage();

                                                                    new XPopup.Builder(LoginActivity.this)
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
                                                                                public boolean onBackPressed() {
                                                                                    return false;
                                                                                }

                                                                                @Override
                                                                                public void onCreated() {

                                                                                }
                                                                            })
                                                                            .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                    new OnConfirmListener() {
                                                                                        @Override
                                                                                        public void onConfirm() {
                                                                                        }
                                                                                    }, null, true)
                                                                            .show();
                                                                    isSupportFastLogin = 0;
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSupportFastLogin = 0;
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            CommonProgressDialog.dismissProgressDialog();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }).start();
                                    // Timer for this path, started right after the thread is
                                    // launched inside the delayed runnable.
                                    try {
                                        //添加一个倒计时器
                                        cdtLogin = new CountDownTimer(2500, 2500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭loading
                                                if (loadingPopup != null && loadingPopup.isShow()) {
                                                    loadingPopup.dismiss();
                                                }
                                            }
                                        };
                                        cdtLogin.start();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }, 1000);
                        // The reset to 0 happens now, before the delayed runnable runs, so a
                        // resume within that second is handled as state 0.
                        isFromVertifyBack = 0;
                    } else if (isFromVertifyBack == 3) {
                        // State 3 is set by thirdBindCommonCheck for code 2002. The state is set
                        // to 1 first so the next resume does not repeat this. The popup shows for
                        // 500 milliseconds, then the conflict page opens with phonett and
                        // openidtt.
                        isFromVertifyBack = 1;
                        if (LoginActivity.this.loadingPopup != null) {
                            loadingPopup.show();
                            // delayDismissWith closes the popup after the delay and then runs the
                            // runnable, so the page opens once the popup is gone.
                            loadingPopup.delayDismissWith(500, new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(LoginActivity.this, ThirdConflictFromPhoneActivity.class).putExtra("phone", phonett).putExtra("openid", openidtt));
                                }
                            });
                        }
                    } else if (isFromVertifyBack == 4) {
                        // State 4 opens the phone-fetch page after a 1500-millisecond popup. That
                        // page has no agreement, and its button uses the verify label. On success
                        // postFastBindGetPhone runs with logintype 0 and loadType 0, so the number
                        // goes on to thirdBindCommonCheck.
                        isFromVertifyBack = 1;
                        if (LoginActivity.this.loadingPopup != null) {
                            loadingPopup.show();
                            // The auth page setup runs inside the dismiss runnable, after the
                            // popup has closed.
                            loadingPopup.delayDismissWith(1500, new Runnable() {
                                @Override
                                public void run() {
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    // The no-deal view and style replace the third-party ones. The
                                    // view's back_home button closes the page with state 1.
                                    addCustomViewInFastLoginNoDeal();
                                    fastLoginNoDealStyle();
                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                        @Override
                                        public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
                                            //三方一键登录页面打开
                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });

                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面关闭
                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面打开
                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 自定义协议1的点击事件
                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 自定义协议2的点击事件
                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 校验框的勾选状态
                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                // fastLoginNoDealStyle hides the checkbox, so this
                                                // hook is left empty and isFastThirdDeal is not
                                                // touched.
                                                @Override
                                                public void handle(boolean value) {
                                                }
                                            });
                                            // 三方一键登录页面关闭
                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                        }
                                    });

                                    SecVerify.verify(new VerifyCallback() {
                                        @Override
                                        public void onOtherLogin() {
                                            // Other-login closes the page with state 1 and opens
                                            // ThirdBindCommonLoginActivity with openidtt and
                                            // loginModett as registerType.
                                            SecVerify.finishOAuthPage();
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openidtt).putExtra("registerType", loginModett));
                                        }

                                        @Override
                                        public void onUserCanceled() {
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            //清空所有SharedPreferences缓存数据
                                            String client_id = PreferencesUtils.getString(LoginActivity.this, "client_id", "");
                                            // Cancel clears the local session. The keys to keep
                                            // are read first, the ACHAT preferences are cleared,
                                            // and the kept keys are written back with has_exit set
                                            // to "1".
                                            String device_id = PreferencesUtils.getString(LoginActivity.this, "device_id", "");
                                            String last_phone = PreferencesUtils.getString(LoginActivity.this, "last_phone", "");
                                            String api_interface = PreferencesUtils.getString(LoginActivity.this, "api_interface", "");
                                            int login_mode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                            String isshow_secret = PreferencesUtils.getString(LoginActivity.this, "isshow_secret", "");
                                            String splash_imgdata = PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "");
                                            String splash_showcurr = PreferencesUtils.getString(LoginActivity.this, "splash_showcurr", "");
                                            int splash_showtime = PreferencesUtils.getInt(LoginActivity.this, "splash_showtime", 0);
                                            long splash_showinter = PreferencesUtils.getLong(LoginActivity.this, "splash_showinter", 0);
                                            int splash_imgdataaddadd = PreferencesUtils.getInt(LoginActivity.this, "splash_imgdataaddadd", 0);
                                            int splash_countertime = PreferencesUtils.getInt(LoginActivity.this, "splash_countertime", 3);
                                            int iscan_fastlogin = PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0);
                                            // Every read above must come before clear, because
                                            // clear empties the whole ACHAT file.
                                            SharedPreferences.Editor editor = LoginActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                            editor.clear();
                                            editor.apply();//恢复来源参数
                                            PreferencesUtils.putString(LoginActivity.this, "client_id", client_id);
                                            // When login_mode was 1 or 2, last_phone is written
                                            // back empty, so a third-party user's number is not
                                            // prefilled on the next visit; otherwise the saved
                                            // number is kept.
                                            if (login_mode != 1 && login_mode != 2) {
                                                PreferencesUtils.putString(LoginActivity.this, "last_phone", last_phone);
                                            } else {
                                                PreferencesUtils.putString(LoginActivity.this, "last_phone", "");
                                            }
                                            PreferencesUtils.putString(LoginActivity.this, "api_interface", api_interface);
                                            PreferencesUtils.putString(LoginActivity.this, "has_exit", "1");
                                            PreferencesUtils.putString(LoginActivity.this, "device_id", device_id);
                                            PreferencesUtils.putInt(LoginActivity.this, "login_mode", login_mode);
                                            PreferencesUtils.putString(LoginActivity.this, "isshow_secret", isshow_secret);
                                            PreferencesUtils.putString(LoginActivity.this, "splash_imgdata", splash_imgdata);
                                            PreferencesUtils.putString(LoginActivity.this, "splash_showcurr", splash_showcurr);
                                            PreferencesUtils.putInt(LoginActivity.this, "splash_showtime", splash_showtime);
                                            PreferencesUtils.putLong(LoginActivity.this, "splash_showinter", splash_showinter);
                                            PreferencesUtils.putInt(LoginActivity.this, "splash_imgdataaddadd", splash_imgdataaddadd);
                                            PreferencesUtils.putInt(LoginActivity.this, "splash_countertime", splash_countertime);
                                            PreferencesUtils.putInt(LoginActivity.this, "iscan_fastlogin", iscan_fastlogin);
                                        }

                                        @Override
                                        public void onComplete(VerifyResult data) {
                                            isSupportFastLogin = 1;
                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                // Success sends the verify token, opToken and
                                                // operator with openidtt and loginModett as the
                                                // channel. logintype 0 routes the number through
                                                // thirdBindCommonCheck.
                                                postFastBindGetPhone(data.getToken(), data.getOpToken(), data.getOperator(), openidtt, loginModett, 0, 0);
                                            } else {
                                                // Offline fallback: close the dialog and open the
                                                // bind page with the same openid and mode.
                                                CommonProgressDialog.dismissProgressDialog();
                                                startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openidtt).putExtra("registerType", loginModett));
                                            }
                                        }

                                        @Override
                                        public void onFailure(VerifyException e) {
                                            // Failure closes the dialog and opens the bind page;
                                            // the auth page is not finished on this path.
                                            CommonProgressDialog.dismissProgressDialog();
                                            startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openidtt).putExtra("registerType", loginModett));
                                        }
                                    });
                                }
                            });
                            // Timer that closes loadingPopup if it is still showing 2500
                            // milliseconds after setup.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {
                            }
                        }
                    } else if (isFromVertifyBack == 5) {
                        // State 5 is set just before the auth page closes so that a third-party
                        // step can continue. The popup covers the screen while that step runs, and
                        // its handler dismisses it. The state is not reset here, so it stays 5
                        // until a later handler changes it.
                        if (LoginActivity.this.loadingPopup != null) {
                            loadingPopup.show();
                        }
                    } else if (isFromVertifyBack == 6) {
                        // State 6 warns at most once: the state drops to 1 first, and the popup
                        // appears only while isSupportFastLogin is non-zero.
                        isFromVertifyBack = 1;
                        if (isSupportFastLogin != 0) {
                            new XPopup.Builder(LoginActivity.this)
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
                                        public boolean onBackPressed() {
                                            return false;
                                        }

                                        @Override
                                        public void onCreated() {

                                        }
                                    })
                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            }, null, true)
                                    .show();
                        }
                    } else {
                        // Any state not listed, including 1, is reset to 0, so the resume after
                        // this one launches one-tap again.
                        isFromVertifyBack = 0;
                    }
                } else {
                    // One-tap disabled: the wait view is hidden and the common form shown without
                    // the fastloginGoto link.
                    isSupportFastLogin = 0;
                    waitLoadingContainer.setVisibility(View.GONE);
                    fastloginWay.setVisibility(View.GONE);
                    fastloginGoto.setVisibility(View.GONE);
                    commonloginWay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Starts two independent requests, one for the third-party row visibility flag and one for the
    // emoticon catalog. Neither depends on the other.
    @Override
    public void initData() {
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

    // Style for the phone-fetch page used by third-party flows. It keeps fastLoginStyle's button
    // geometry and number placement, but the login button uses the verify label, the switch link
    // uses the switch-account text at offset 394 instead of 399, and both checkbox and agreement
    // are hidden. That is why its checkbox hooks do nothing.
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
        // Builds the third-party row placed on the one-tap page. It is inflated fresh on each call
        // and registered with CustomUIRegister, and its buttons read isFastThirdDeal, which the
        // page's checkbox hook keeps current.
        View view = LayoutInflater.from(this).inflate(R.layout.item_fastlogin_thirdway, null);
        ImageView lastWeixin = view.findViewById(R.id.lastlogin_wechat);
        ImageView lastQQ = view.findViewById(R.id.lastlogin_qq);
        LinearLayout weixin = view.findViewById(R.id.wechat_login);
        LinearLayout qq = view.findViewById(R.id.qq_login);

        //判断上次用的哪一个
        if (PreferencesUtils.getInt(this, "login_mode", 0) == 1) {
            // Same last-login badge rule as the main screen: login_mode 1 marks WEIXIN and 2 marks
            // QQ.
            lastWeixin.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getInt(this, "login_mode", 0) == 2) {
            lastQQ.setVisibility(View.VISIBLE);
        }

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEIXIN proceeds only while the page checkbox is ticked (isFastThirdDeal 1);
                // otherwise a toast asks for the agreement.
                if (isFastThirdDeal == 1) {
                    //进行第三方登录
                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                        if (CommonUtils.isWeixinAvilible(LoginActivity.this)) {
                            // WEIXIN keeps the auth page open and uses authListenerAddWx as
                            // loadType 2. postThirdLoginJustify or postThirdWxLogin closes the
                            // page later with state 5 before opening the phone-fetch page.
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListenerAddWx);
                        } else {
                            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, "您未安装微信，请使用其他方式登录");

                        }
                    } else {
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
                            // QQ closes the auth page first. State 5 makes the resume after the
                            // return show loadingPopup instead of relaunching one-tap, and
                            // authorization then runs through authListenerAdd as loadType 1. The
                            // TIM branch below does the same.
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

        // Full-size layout parameters aligned to the bottom; the inflated layout decides where its
        // buttons sit.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);

        List<View> views = new ArrayList<>();
        views.add(view);
        // The SecVerify click listener is empty because the buttons carry their own listeners set
        // above.
        CustomUIRegister.addCustomizedUi(views, new CustomViewClickListener() {
            @Override
            public void onClick(View view) { }
        });
    }

    //未勾选第三方登录界面
    @SuppressLint("InflateParams")
    private void addCustomViewInFastLoginNoDeal() {
        // Top bar for the phone-fetch page. Its back_home button closes the page with state 1, so
        // the next resume resets to 0 instead of relaunching at once.
        View view = LayoutInflater.from(this).inflate(R.layout.item_fastbind_toptip, null);
        RelativeLayout backHome = view.findViewById(R.id.back_home);

        // Guards against an inflated layout that has no back_home view.
        if (backHome != null) {
            backHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    // Registers a centered custom loading view with SecVerify; the inflated layout fills its
    // parent and is centered inside it.
    private void addCustomLoadingView() {
        //loading居中显示
        View view = LayoutInflater.from(this).inflate(R.layout.sec_verify_demo_loading, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);

        CustomUIRegister.setCustomizeLoadingView(view);
    }

    // Asks the server whether the typed number exists and routes by code. 2000 opens
    // PwdLogActivity, 2002 sends a type-1 code and then opens RegisterActivity, 2003 sends a
    // type-2 code and then opens CodeLogActivity, and any other code shows the server message. The
    // number is Uri-encoded into the query string.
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
                            // The body is read as text and parsed. A read or parse error lands in
                            // the catch, which closes the popup and prints the trace.
                            String res = new String(responseBody.bytes());
                            Log.e("33", "判断是否注册:" + res);
                            JSONObject object = new JSONObject(res);
                            String str = object.get("code").toString();
                            // Registered number: the popup closes before the password page opens.
                            if ("2000".equals(str)) { //手机已注册
                                loadingPopup.dismiss();
                                // login_mode 0 marks a phone login, so the third-party badges stay
                                // hidden next time and the preference-reset paths keep last_phone.
                                PreferencesUtils.putInt(LoginActivity.this,"login_mode", 0);
                                // Area code saved without the plus ("+86" becomes "86") together
                                // with the typed number. phoneSendCodeNoPwd later reads both back.
                                PreferencesUtils.putString(LoginActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1,phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", phoneNumber.getText().toString());
                                PreferencesUtils.putString(LoginActivity.this, "last_phone", phoneNumber.getText().toString());
                                startActivity(new Intent(LoginActivity.this, PwdLogActivity.class));
                            } else if ("2002".equals(str)) { //手机未注册
                                PreferencesUtils.putString(LoginActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1,phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", phoneNumber.getText().toString());
                                // The popup stays up here; phoneSendCode closes it when its
                                // response arrives.
                                phoneSendCode();
                            } else if ("2003".equals(str)) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1,phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", phoneNumber.getText().toString());
                                // Area and number are stored first because phoneSendCodeNoPwd
                                // reads them from preferences instead of the views.
                                phoneSendCodeNoPwd();
                            }  else {
                                //失败
                                loadingPopup.dismiss();
                                // Any other code closes the popup and shows the server's message.
                                showToastMsg(object.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error closes the popup and shows the throwable text.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Sends a code for the typed number with type 1 and the trailing 4, reading the area from the
    // label. Success opens RegisterActivity. Code 4000 offers to clear local state and restart
    // this screen, and other codes show the message. The popup from phoneIsReg closes as soon as
    // any response arrives.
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
                        // Closed before parsing, so a parse failure does not leave the popup on
                        // screen.
                        loadingPopup.dismiss();
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "发送验证码:" + res);
                            JSONObject object = new JSONObject(res);
                            String str = object.get("code").toString();
                            // Success opens the registration page; the send-code response carries
                            // nothing else used here.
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
                                                    // Confirm logs out of and disconnects RongIM, keeps
                                                    // client_id and last_phone across the clear,
                                                    // finishes the activity stack and opens a fresh
                                                    // LoginActivity. Cancel does nothing, and the
                                                    // trailing false keeps both buttons.
                                                    @Override
                                                    public void onConfirm() {
                                                        //痕迹清除
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor settings = LoginActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                        settings.clear();
                                                        settings.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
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
                            // Read or parse errors print the trace and toast the exception text;
                            // the popup is already closed.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error closes the popup and shows the throwable text.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //发送验证码
    private void phoneSendCodeNoPwd() {
        // Like phoneSendCode, but with type 2, with area and number read from preferences, and
        // opening CodeLogActivity on success. The popup is shown again here because this method
        // can be reached with it already open from phoneIsReg.
        loadingPopup.show();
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
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "发送验证码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Success opens the code login page; a 4000 code offers the same reset
                            // as phoneSendCode.
                            if ("2000".equals(code)) {
                                startActivity(new Intent(LoginActivity.this, CodeLogActivity.class));
                            } else if ("4000".equals(code)) {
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
                                                // Same reset as phoneSendCode's 4000 path: RongIM
                                                // logout, keep client_id and last_phone, finish the
                                                // stack, restart.
                                                RongIM.getInstance().logout();//退出融云
                                                RongIM.getInstance().disconnect();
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
                                // Other codes show the server's message; the popup was closed on
                                // arrival.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error closes the popup and shows the throwable text.
                        loadingPopup.dismiss();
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

                    // showTpLogin 1 shows the third-party rows and sets isShowThird so the
                    // keyboard listener restores them. Any other value hides them and sets it to
                    // 0. A null data object leaves the rows as laid out and isShowThird at its
                    // current value.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "是否隐藏第三方登录:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                IsHideThirdLogin isHideThirdLogin = new Gson().fromJson(result, IsHideThirdLogin.class);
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
                                // A non-2000 code shows the server's message; the rows keep their
                                // current visibility.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, so the rows keep their layout defaults and
                    // isShowThird stays 0.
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
            // loadType 0 and 1 use loadingPopup, shown again only if it is currently dismissed.
            // loadType 2 relies on the CommonProgressDialog that authListenerAddWx opened.
            if (loadingPopup.isDismiss()) {
                loadingPopup.show();
            }
        }
        // openid comes from the authorization map and is sent with the mode to the server check.
        final String openid = data.get("openid");
        // Mode 1 for "WEIXIN" and 2 for "QQ"; any other name keeps the default 1.
        int loginMode = 1;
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
        // loginMode, the platform mode 1 or 2, is sent as the mode of the openid check.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdLoginJustify(
                HeaderConfig.system,
                PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""),
                openid,
                loginMode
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
                            // Code 2000 starts registration. Profile image, nickname, openid and
                            // mode are saved under thirdreg_ keys and login_mode for postThirdReg,
                            // then a phone number is obtained through the phone-fetch page or the
                            // bind page. Code 2002 goes to postThirdWxLogin instead.
                            if ("2000".equals(code)) {
                                //获取第三方信息
                                final String finalName = data.get("profile_image_url");
                                final String finalNickname = data.get("screen_name");

                                //记录登录方式
                                int loginModeValue = 1;
                                switch (loadPlatName) {
                                    //微信登录
                                    case "WEIXIN":
                                        loginModeValue = 1;
                                        break;
                                    //qq登录
                                    case "QQ":
                                        loginModeValue = 2;
                                        break;
                                }
                                // login_mode is written here, so the cancel path further down
                                // blanks last_phone when it restores preferences.
                                PreferencesUtils.putInt(LoginActivity.this, "login_mode", loginModeValue);
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_openid", openid);
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_avatar", finalName);
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_name", finalNickname);
                                //是否支持一键登录
                                if (isSupportFastLogin == 1) {
                                    // From the one-tap page (loadType 2) the still-open auth page
                                    // is closed with state 5 first, because a new verify opens the
                                    // phone-fetch page below.
                                    if (loadType == 2) {
                                        isFromVertifyBack = 5;
                                        SecVerify.finishOAuthPage();
                                    }
                                    //秒验
                                    //延迟一下
                                    new Handler().postDelayed(new Runnable() {
                                        // Runs 1500 milliseconds after the response. It sets the
                                        // timeout, keeps auto-finish off, installs the no-deal
                                        // view and style, and opens the phone-fetch page.
                                        public void run() {
                                            //进行相关设置
                                            SecVerify.setTimeOut(2000);
                                            SecVerify.autoFinishOAuthPage(false);
                                            //创建自定义View
                                            addCustomViewInFastLoginNoDeal();
                                            //设置以上View
                                            fastLoginNoDealStyle();
                                            //拉起弹窗
                                            SecVerify.verify(new VerifyCallback() {
                                                // Other-login closes the page with state 1 and opens
                                                // ThirdBindCommonLoginActivity with the openid, the
                                                // platform as registerType, and isThirdReg 1.
                                                @Override
                                                public void onOtherLogin() {//选择其它方式
                                                    //关闭授权页
                                                    SecVerify.finishOAuthPage();
                                                    //其它方式返回
                                                    isFromVertifyBack = 1;
                                                    // registerType uses the same mapping: 1 for
                                                    // "WEIXIN", 2 for "QQ", otherwise 1.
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
                                                    // Cancel abandons registration. These keys are read
                                                    // before the ACHAT preferences are cleared and are
                                                    // then written back with has_exit set to "1".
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
                                                    int splash_countertime = PreferencesUtils.getInt(LoginActivity.this, "splash_countertime", 3);
                                                    int isCanFastLogin = PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0);
                                                    //清空preference数据
                                                    SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                    // The clear removes the thirdreg_ keys saved above,
                                                    // so a later attempt starts from a fresh
                                                    // authorization.
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(LoginActivity.this, "client_id", aduseruid);
                                                    // login_mode was written as 1 or 2 earlier in this
                                                    // flow, so last_phone is written back empty here.
                                                    if (loginMode == 1 || loginMode == 2) {
                                                        PreferencesUtils.putString(LoginActivity.this, "last_phone", "");
                                                    } else {
                                                        PreferencesUtils.putString(LoginActivity.this, "last_phone", adphone);
                                                    }
                                                    PreferencesUtils.putString(LoginActivity.this, "api_interface", adinterface);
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
                                                    // This local holds the same mode as loginMode above and
                                                    // is derived the same way from the platform name.
                                                    // The verify result's token, opToken and operator
                                                    // are passed on together with the openid.
                                                    int finalIsFastLogin = 1;
                                                    // The phone fetch is sent with logintype 1 and the
                                                    // original loadType; postFastBindGetPhone then
                                                    // stores thirdreg_phone and calls postThirdReg.
                                                    switch (loadPlatName) {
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
                                                    // Failure closes both indicators and falls back to
                                                    // the bind page with isThirdReg 1.
                                                    if (loadingPopup != null) {
                                                        loadingPopup.dismiss();
                                                    }
                                                    //关闭加载对话框
                                                    CommonProgressDialog.dismissProgressDialog();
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
                                            });
                                        }
                                    }, 1500);

                                } else {
                                    // Without one-tap support the bind page opens at once. Only
                                    // loadType 1 closes its popup here; a popup from loadType 0 is
                                    // closed by onPause when the new page covers this screen.
                                    if (loadType == 1) {
                                        if (loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                    // Platform-to-registerType mapping for the bind page, the same
                                    // as in the one-tap callbacks.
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
                            } else if ("2002".equals(code)) {
                                //网络请求
                                postThirdWxLogin(loadPlatName, data, loadType);
                            } else {
                                //判断关闭加载
                                if (loadType == 1) {
                                    // For other codes, only loadType 1 closes the popup before the
                                    // server message is shown.
                                    if (loadingPopup.isShow()) {
                                        loadingPopup.dismiss();
                                    }
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            //判断关闭加载
                            if (loadType == 1) {
                                // Read or parse errors: loadType 1 closes its popup, then the
                                // exception text is shown.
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
                            // A network error closes the indicator that matches loadType: the
                            // dialog for 2, the popup otherwise.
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

            // Registers the third-party user from login_mode, thirdreg_openid, thirdreg_name,
            // thirdreg_avatar and thirdreg_phone, with the literal 2 as the last field. Code 2000
            // with data saves the session and opens MainActivity with isLogReg 5. Other codes show
            // the message.
            @Override
            public void onNext(ResponseBody responseBody) {
                //关闭加载对话框
                CommonProgressDialog.dismissProgressDialog();
                // The dialog has already been closed before parsing; the popup is closed only for
                // loadType 1 on the failure branches below.
                try {
                    String result = new String(responseBody.bytes());
                    //响应含登录令牌，不输出响应内容
                    Log.e("33", "第三方注册");
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        ThirdLoginCallBack thirdLoginCallBack = new Gson().fromJson(result, ThirdLoginCallBack.class);
                        // A null data object in a 2000 response ends the handler without
                        // navigating or showing a message.
                        if (thirdLoginCallBack.getData() != null) {
                            //存储用户手机号
                            if (thirdLoginCallBack.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", thirdLoginCallBack.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                            //手机号区号
                            PreferencesUtils.putString(LoginActivity.this, "user_phonearea", thirdLoginCallBack.getData().getZone());
                            //是否设置密码
                            if (thirdLoginCallBack.getData().getPasswordHashIsEmpty() == 1) {
                                // passwordHashIsEmpty 1 stores "1" in user_pwd; any other value
                                // stores an empty string.
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "1");
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "");
                            }
                            //微信账号绑定标记
                            if (thirdLoginCallBack.getData().getWxOpenid() != null) {
                                // wx_isbind becomes 1 only for a non-null, non-empty WEIXIN
                                // openid; qq_isbind below follows the same rule for QQ.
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
                            PreferencesUtils.putString(LoginActivity.this, "user_token", thirdLoginCallBack.getData().getRongCloudKey());
                            // user_signtoken becomes the token that later requests in this class
                            // read for their header.
                            PreferencesUtils.putString(LoginActivity.this, "user_signtoken", thirdLoginCallBack.getData().getToken());
                            PreferencesUtils.putLong(LoginActivity.this, "last_time", System.currentTimeMillis());
                            PreferencesUtils.putString(LoginActivity.this, "user_id", thirdLoginCallBack.getData().getUserId());

                            showToastMsg("登录成功");
                            // isLogReg 5 goes to MainActivity for third-party logins and binds,
                            // while postFastLogin uses 6.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 5));
                        }
                    } else {
                        //判断关闭加载
                        if (loadType == 1) {
                            // Non-2000 codes close the popup only for loadType 1 before showing
                            // the server message.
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
                //关闭加载对话框
                CommonProgressDialog.dismissProgressDialog();
                // A network error closes the dialog and shows the throwable text.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Second stage after the openid check returned 2002: asks whether the openid is bound to a
    // phone. A bound account with a non-empty phone is logged in directly. Otherwise the user gets
    // a phone through the phone-fetch page or the bind page. openid and mode are also kept in
    // openidtt and loginModett for onResume states 3 and 4.
    private void postThirdWxLogin(String type, Map<String, String> map, int loadType) {
        String headurl = map.get("profile_image_url");
        String shownickname = map.get("screen_name");
        String openid = map.get("openid");
        // The raw openid is also stored under open_id before the request is sent.
        PreferencesUtils.putString(LoginActivity.this, "open_id", openid);

        // lmode is 1 for "WEIXIN", 2 for "QQ", and 1 for any other name, as in
        // postThirdLoginJustify.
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
        // justifyIsBindPhone sends the current sign token, the openid and the mode.
        Observable<ResponseBody> info = loginService.justifyIsBindPhone(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""),openid,lmode);
        info.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                // The indicator closes on arrival for loadType 2 (dialog) and 0 (popup). loadType
                // 1 keeps its popup until a branch below closes it.
                if (loadType == 2) {
                    CommonProgressDialog.dismissProgressDialog();
                } else if (loadType == 0) {
                    loadingPopup.dismiss();
                }
                try {
                    String jsonstr = new String(value.bytes());
                    Log.e("33", "第三方登录");
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // Code 2000 is parsed into ThirdLoginCallBack, and login_mode is set from the
                    // platform name before the data is checked.
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        ThirdLoginCallBack backjson = new Gson().fromJson(jsonstr, ThirdLoginCallBack.class);
                        if (type.equals("WEIXIN")) {//1微信 2qq
                            PreferencesUtils.putInt(LoginActivity.this, "login_mode", 1);
                        } else if (type.equals("QQ")) {
                            PreferencesUtils.putInt(LoginActivity.this, "login_mode", 2);
                        }
                        // Session fields are saved before the phone check, so an unbound account
                        // already has its sign token for the bind requests that follow.
                        if (backjson.getData() != null) {
                            if (backjson.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", backjson.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                            PreferencesUtils.putString(LoginActivity.this, "user_phonearea", backjson.getData().getZone());
                            if (backjson.getData().getPasswordHashIsEmpty() == 1) {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "1");
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "");
                            }

                            if (backjson.getData().getWxOpenid() != null) {
                                if (!backjson.getData().getWxOpenid().equals("")) {
                                    PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 1);
                                } else {
                                    PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 0);
                                }
                            } else {
                                PreferencesUtils.putInt(LoginActivity.this, "wx_isbind", 0);
                            }
                            if (backjson.getData().getQqOpenid() != null) {
                                if (!backjson.getData().getQqOpenid().equals("")) {
                                    PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 1);
                                } else {
                                    PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 0);
                                }
                            } else {
                                PreferencesUtils.putInt(LoginActivity.this, "qq_isbind", 0);
                            }

                            PreferencesUtils.putString(LoginActivity.this, "user_name", backjson.getData().getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "nick_name", backjson.getData().getNickname());
                            PreferencesUtils.putString(LoginActivity.this, "user_avatar", backjson.getData().getAvatar());
                            PreferencesUtils.putString(LoginActivity.this, "user_token", backjson.getData().getRongCloudKey());
                            PreferencesUtils.putString(LoginActivity.this, "user_signtoken", backjson.getData().getToken());
                            PreferencesUtils.putLong(LoginActivity.this, "last_time", System.currentTimeMillis());
                            if (backjson.getData().getCellphone() != null) {//如果没有绑定过手机号则去绑定页面
                                // A non-empty phone logs in: user_id is set, the activity stack is
                                // finished and MainActivity opens with isLogReg 5.
                                if (!backjson.getData().getCellphone().equals("")) {
                                    PreferencesUtils.putString(LoginActivity.this, "user_id", backjson.getData().getUserId());
                                    showToastMsg("登录成功");
                                    AppManager.AppManager.finishAllActivity();
                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 5));
                                } else {
                                    // An empty phone leaves user_id empty and parks the id in
                                    // tempuser_id; postThirdBindFastLogin copies it into user_id
                                    // once binding succeeds.
                                    PreferencesUtils.putString(LoginActivity.this, "user_id", "");
                                    PreferencesUtils.putString(LoginActivity.this, "tempuser_id", backjson.getData().getUserId());
                                    if (isSupportFastLogin == 1) {
                                        // From the one-tap page, the current auth page closes with
                                        // state 5 before the phone-fetch page opens 1500
                                        // milliseconds later.
                                        if (loadType == 2) {
                                            isFromVertifyBack = 5;
                                            SecVerify.finishOAuthPage();
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Auto-finish stays off, so the callbacks below or
                                                // later handlers close the page with
                                                // finishOAuthPage.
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
                                                            // The checkbox is hidden on this page, so the change
                                                            // hook is left empty.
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


                                                // Verify on the phone-fetch page. Success calls
                                                // postFastBindGetPhone with logintype 0 to bind.
                                                // Failure and other-login open the bind page with
                                                // fromType 1. Cancel clears preferences.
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
                                                        // The verify token, opToken and operator go with the
                                                        // openid and the mode as channel. logintype 0 and
                                                        // loadType 0 route the number through
                                                        // thirdBindCommonCheck.
                                                        postFastBindGetPhone(data.getToken(), data.getOpToken(), data.getOperator(), openid, loginType, 0,0);
                                                    }

                                                    @Override
                                                    public void onFailure(VerifyException e) {
                                                        // Failure closes both indicators before the bind
                                                        // page opens; the auth page is not finished on this
                                                        // path.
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
                                                        // Other-login closes the page with state 1 and opens
                                                        // the bind page with fromType 1.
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
                                                        // Same preference reset as the registration cancel
                                                        // path. last_phone is blanked because login_mode was
                                                        // set to 1 or 2 above.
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
                                        // Without one-tap support, loadType 1 closes its popup and
                                        // the bind page opens with fromType 1.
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
                            } else {//未绑定手机号
                                // A null phone takes the same route as an empty one: tempuser_id,
                                // then the phone-fetch page or the bind page.
                                PreferencesUtils.putString(LoginActivity.this, "user_id", "");
                                PreferencesUtils.putString(LoginActivity.this, "tempuser_id", backjson.getData().getUserId());
                                // Same branching on isSupportFastLogin and loadType as the
                                // empty-phone case above.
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
                                                    // Same bind call as the empty-phone branch:
                                                    // logintype 0, loadType 0.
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
                                    // Bind page with fromType 1 when one-tap is not supported.
                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginType).putExtra("fromType", 1));
                                }
                            }
                        } else {
                            // A 2000 response without data: loadType 1 closes its popup and a
                            // one-button warning is shown.
                            if (loadType == 1) {
                                if (loadingPopup.isShow()) {
                                    loadingPopup.dismiss();//加载动画
                                }
                            }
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
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, null, true)
                                    .show();
                        }
                    } else {
                        // Other codes close the loadType 1 popup and show the server's message.
                        if (loadType == 1) {
                            if (loadingPopup.isShow()) {
                                loadingPopup.dismiss();//加载动画
                            }
                        }
                        showToastMsg(jsonObject.get("message").toString());
                    }

                } catch (JSONException | IOException e) {
                    // Read or parse errors only close the loadType 1 popup; no message is shown.
                    if (loadType == 1) {
                        if (loadingPopup.isShow()) {
                            loadingPopup.dismiss();//加载动画
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error closes the indicator that matches loadType, then shows the
                // throwable text.
                if (loadType == 2) {
                    CommonProgressDialog.dismissProgressDialog();
                } else {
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

    // Keeps a button above the soft keyboard by scrolling a root view. The listener runs on each
    // layout pass of root's tree. It treats more than 100 px between the decor view's height and
    // the visible frame's bottom as an open keyboard.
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
                    // The agreement area is hidden while the keyboard is open, which frees space
                    // above it.
                    deal_switchadd.setVisibility(View.GONE);
                    // Window position of the button. The bottom edge is its top plus its height.
                    // For example, frame bottom 1200 with button top 1150 and height 100 gives y
                    // 1250, and at density 3 the scroll is 1250 − 1200 + 60 = 110 px.
                    int[] location = new int[2];
                    //控件在屏幕中的实际位置
                    button.getLocationInWindow(location);
                    //button底部的位置
                    int y = location[1] + button.getHeight();
                    // When the bottom of button already sits above the visible frame, root is not
                    // scrolled. The listener stays installed, so the branch below still shows
                    // deal_switchadd again and scrolls root back to 0 when the keyboard hides.
                    if (r.bottom > y) {
                        //没有被顶起的距离，不用滑动view
                    } else {
                        //被顶起的距离，已被顶起可以滑动的距离
                        mButtonHeight = y - r.bottom + dpToPx(20);
                        //让root整体view滑动到相应的位置
                        root.scrollTo(0, mButtonHeight);
                    }
                }else{
                    //这里监听到键盘隐藏之后显示社交登录方式
                    if (isShowThird==1){
                        // Keyboard closed: the third-party rows follow isShowThird, the agreement
                        // wrapper returns and root scrolls back to 0.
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
        // The observer the listener is added to is kept in mTreeObserver.
        mTreeObserver = root.getViewTreeObserver();
        //添加全局事件监听器
        mTreeObserver.addOnGlobalLayoutListener(mListener);

    }

    //dp转px
    private int dpToPx(int dp) {
        // Converts dp to pixels as display density times dp, rounded; for example, 20 dp at
        // density 2.75 is 55 px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }


    //保存启动页广告图
    private void saveSplashAdvImg() {
        // Loads the stored splash image URL into splash_advadd when that view exists, the URL is
        // non-empty and the activity is alive, caching on disk and in memory. On success
        // isshow_advimg is set to the URL followed by "1". Exceptions are swallowed.
        try {
            // splash_advadd is looked up by id; when this layout lacks that view, the lookup
            // returns null and nothing loads.
            ImageView splash_advadd = findViewById(com.obmerel.achat.R.id.splash_advadd);
            if (splash_advadd != null && !PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "").equals("") && !isDestroyed()) {
                RequestBuilder<Drawable> builderdd = Glide.with(LoginActivity.this).load(PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "")).skipMemoryCache(false);
                builderdd.diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("33", "登录页加载广告图失败:" + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("33", "登录页加载广告图完毕");
                        // The stored value is the URL with "1" appended, which ties the flag to
                        // this particular image.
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
        // Sends the one-tap token, opToken and operator (named token, appKey and sdkAppKey here)
        // without the sign token. 2000 stores the session and opens MainActivity with isLogReg 6.
        // 2002 closes the auth page with state 5 and opens PerfectInfoActivity 500 milliseconds
        // later. 4000 clears preferences, disables the account and restarts this screen.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postFastLogin(HeaderConfig.system, token, appKey, sdkAppKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Both indicators close before parsing, so every outcome, including a parse
                    // failure, clears them.
                    loadingPopup.dismiss();
                    CommonProgressDialog.dismissProgressDialog();
                    String resultStr = new String(value.bytes());
                    Log.e("33", "判断是否一键登录成功");
                    JSONObject json = new JSONObject(resultStr);
                    String code = json.get("code").toString();
                    if ("2000".equals(code)) {
                        Gson gson = new Gson();
                        ThirdLoginCallBack thirdLoginCallBack = gson.fromJson(resultStr, ThirdLoginCallBack.class);
                        if (thirdLoginCallBack.getData() != null) {
                            // A null cellphone is stored as an empty string rather than skipped.
                            if (thirdLoginCallBack.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", thirdLoginCallBack.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                            PreferencesUtils.putString(LoginActivity.this, "user_phonearea", thirdLoginCallBack.getData().getZone());
                            if (thirdLoginCallBack.getData().getPasswordHashIsEmpty() == 1) {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "1");
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_pwd", "");
                            }
                            // This path writes user_id directly; wx_isbind and qq_isbind are not
                            // written here.
                            PreferencesUtils.putString(LoginActivity.this, "user_id", thirdLoginCallBack.getData().getUserId());
                            PreferencesUtils.putString(LoginActivity.this, "user_name", thirdLoginCallBack.getData().getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "nick_name", thirdLoginCallBack.getData().getNickname());
                            PreferencesUtils.putString(LoginActivity.this, "user_avatar", thirdLoginCallBack.getData().getAvatar());
                            PreferencesUtils.putString(LoginActivity.this, "user_token", thirdLoginCallBack.getData().getRongCloudKey());
                            PreferencesUtils.putString(LoginActivity.this, "user_signtoken", thirdLoginCallBack.getData().getToken());
                            PreferencesUtils.putLong(LoginActivity.this, "last_time", System.currentTimeMillis());
                            showToastMsg("登录成功");

                            // isLogReg 6 tells MainActivity this session came from one-tap.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 6));
                        }
                    } else if ("2002".equals(code)) {
                        Gson gson = new Gson();
                        // Only user_phone is taken from a 2002 response before the profile page
                        // opens.
                        ThirdLoginCallBack thirdLoginCallBack = gson.fromJson(resultStr, ThirdLoginCallBack.class);
                        if (thirdLoginCallBack.getData() != null) {
                            if (thirdLoginCallBack.getData().getCellphone() != null) {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", thirdLoginCallBack.getData().getCellphone());
                            } else {
                                PreferencesUtils.putString(LoginActivity.this, "user_phone", "");
                            }
                        }
                        // State 5 keeps loadingPopup up on the resume after the page closes, until
                        // the delayed runnable resets it.
                        isFromVertifyBack = 5;
                        SecVerify.finishOAuthPage();//关闭授权页
                        // 延迟打开完善资料页面
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reset to 0 before PerfectInfoActivity opens, so coming back here
                                // launches one-tap again while iscan_fastlogin is 1.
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
                            // Account-disabled reset, guarded by a non-null current activity.
                            // RongIM is logged out and disconnected, client_id and last_phone
                            // survive the clear, CommonUtils.disableAccount runs, and a fresh
                            // LoginActivity starts before the stack is finished.
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                            SharedPreferences userInfo = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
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
                        // Other codes show the server's message; the indicators closed on arrival.
                        showToastMsg(json.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dismiss calls are wrapped so an exception there does not stop the toast.
                try {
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


    // Exchanges a one-tap result for the phone number, sending the verify token, opToken and
    // operator plus channel, the platform mode 1 or 2. With data, logintype 1 saves thirdreg_phone
    // and registers through postThirdReg, while logintype 0 checks the number with
    // thirdBindCommonCheck. openid is used by the bind step and the fallback page.
    private void postFastBindGetPhone(final String token, final String appKey, final String sdkAppKey, final String openid, int channel, final int logintype, final int loadType){
        // The sign token saved by postThirdWxLogin, or the stored one, is sent as the header for
        // this request.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postFastBindGetPhone(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""), token, appKey, sdkAppKey, channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resultStr = new String(value.bytes());
                    Log.e("33", "第三方登录绑定一键登录获取手机号:" + resultStr);
                    JSONObject json = new JSONObject(resultStr);
                    String code = json.get("code").toString();
                    if ("2000".equals(code)) {
                        Gson gson = new Gson();
                        ThirdBindGetPhoneCallBack getPhoneCallBack = gson.fromJson(resultStr, ThirdBindGetPhoneCallBack.class);
                        if (getPhoneCallBack.getData() != null) {
                            // The number is kept as text in phonett for onResume state 3.
                            phonett = getPhoneCallBack.getData().getCellphone() + "";
                            if (logintype == 1) {
                                // 第三方登录
                                PreferencesUtils.putString(LoginActivity.this, "thirdreg_phone", phonett);
                                // The dialog stays open on this path; postThirdReg closes it when
                                // its response arrives.
                                postThirdReg(loadType);

                            } else {
                                // 第三方登录绑定
                                thirdBindCommonCheck(getPhoneCallBack.getData().getCellphone() + "", channel, openid, logintype, loadType);

                            }

                        } else {
                            // No data: state 2 makes the next resume relaunch one-tap after one
                            // second. Meanwhile the bind page opens with login_mode as
                            // registerType, provided this activity is alive.
                            CommonProgressDialog.dismissProgressDialog();
                            isFromVertifyBack = 2;
                            SecVerify.finishOAuthPage();//关闭授权页
                            if (!isDestroyed()) {
                                ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, "手机号获取失败,请尝试其他方式绑定手机号");
                                int loginMode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginMode));
                            }

                        }

                    } else if ("4000".equals(code)) {
                        // 清除imtoken
                        CommonProgressDialog.dismissProgressDialog();
                        // Account-disabled reset, like postFastLogin's 4000 path: the dialog
                        // closes first, then the clear, disableAccount, restart and stack finish.
                        if (AppManager.AppManager.currentActivity() != null) {
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                            SharedPreferences userInfo = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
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
                        // Other codes close the dialog and show the message; parse errors only
                        // close the dialog.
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

    // Asks whether the fetched phone can be bound for channel. 2000 binds through
    // postThirdBindFastLogin. 2002 closes the auth page with state 3 so the next resume opens
    // ThirdConflictFromPhoneActivity. 4000 offers a reset that ends on
    // ThirdBindCommonLoginActivity.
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
                    JSONObject json = new JSONObject(resultStr);
                    String code = json.get("code").toString();
                    // The dialog stays open on the 2000 path; postThirdBindFastLogin closes it on
                    // arrival.
                    if ("2000".equals(code)) {
                        // 走绑定
                        postThirdBindFastLogin(phone, openid, channel, type, loadType);
                    } else if ("2002".equals(code)) {
                        CommonProgressDialog.dismissProgressDialog();
                        // State 3 is read by onResume once the closed auth page returns control
                        // here.
                        isFromVertifyBack = 3;
                        SecVerify.finishOAuthPage();//关闭授权页
                    } else if ("4000".equals(code)) {
                        CommonProgressDialog.dismissProgressDialog();
                        // The popup keeps both buttons (false); cancel does nothing and confirm
                        // runs the reset.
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
                                            @Override
                                            public void onConfirm() {
                                                // 清除imtoken
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences userInfo = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                CommonUtils.disableAccount();
                                                int loginMode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                                // 登录绑定
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class).putExtra("openid", openid).putExtra("registerType", loginMode));
                                                // The bind page is started before the stack is
                                                // finished, using AppManager's current activity as
                                                // context.
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                .show();
                    } else {
                        // Other codes close the dialog and show the server's message.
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


    // Binds the openid to the phone for channel, with the literal 1 as the second field. 2000
    // promotes tempuser_id to user_id and opens MainActivity with isLogReg 5. 4000 resets and
    // restarts this screen.
    private void postThirdBindFastLogin(String phone, String openid, int channel, int type, int loadType){
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdBindFastLogin(HeaderConfig.system, PreferencesUtils.getString(LoginActivity.this, "user_signtoken", ""), phone, 1, channel, openid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                // The dialog closes on arrival, before parsing.
                CommonProgressDialog.dismissProgressDialog();
                try {
                    String resultStr = new String(value.bytes());
                    Log.e("33", "判断是否第三方登录绑定一键登录成功:" + resultStr);
                    JSONObject json = new JSONObject(resultStr);
                    String code = json.get("code").toString();
                    if ("2000".equals(code)) {
                        // 走登录
                        PreferencesUtils.putString(LoginActivity.this, "user_id", PreferencesUtils.getString(LoginActivity.this, "tempuser_id", ""));
                        showToastMsg("登录成功");

                        startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("isLogReg", 5));

                    } else if ("4000".equals(code)) {
                        // 清除imtoken
                        if (AppManager.AppManager.currentActivity() != null) {
                            // Account-disabled reset, as in postFastLogin, guarded by a non-null
                            // current activity.
                            RongIM.getInstance().logout();
                            RongIM.getInstance().disconnect();
                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                            SharedPreferences userInfo = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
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
                        // Other codes show the server's message; parse errors only print the
                        // trace.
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

    // Fetches the emoticon catalog and syncs the Room cache on a new thread. Rows not yet
    // downloaded are deleted, catalog types with no cached rows are inserted, and cached types
    // missing from the catalog are removed.
    private void getShopEmoticon() {

        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getShopEmoticon(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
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
                            Log.e("33","获取表情包:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            // The worker thread starts only for code 2000; other codes and parse
                            // errors leave the cache untouched.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Parsing happens on the worker thread, using the
                                            // response text captured from onNext.
                                            ShopEmoticon shopEmoticon = new Gson().fromJson(result, ShopEmoticon.class);
                                            // deleteUnDownload runs before the catalog is checked,
                                            // so it runs even when the catalog is empty.
                                            AppDataBase.getInstance(getApplicationContext())
                                                    .shopEmoticonCacheDao()
                                                    .deleteUnDownload();
                                            // Insert and prune run only for a non-empty catalog;
                                            // an empty list leaves the rest of the cache as it is.
                                            if (shopEmoticon.getData()!=null&&shopEmoticon.getData().size()>0){
                                                List<ShopEmoticonCache> shopEmoticonCaches=new ArrayList<>();
                                                List<Integer> shopEmoticonId=new ArrayList<>();
                                                // For example, with catalog types 3 and 5 and a
                                                // cache holding 3 and 7, type 5 is inserted, 3 is
                                                // kept and 7 is deleted.
                                                for (int k =0;k<shopEmoticon.getData().size();k++){
                                                    shopEmoticonId.add(shopEmoticon.getData().get(k).getTypeId());
                                                    List<ShopEmoticonCache> cacheList =AppDataBase.getInstance(getApplicationContext())
                                                            .shopEmoticonCacheDao()
                                                            .getEmoticonById(shopEmoticon.getData().get(k).getTypeId());
                                                    Log.e("33","shopEmoticonCaches size:"+cacheList);
                                                    // A null result and an empty list both mean the type
                                                    // is not cached, and both add a new entry built from
                                                    // the catalog fields.
                                                    if (cacheList==null) {
                                                        ShopEmoticonCache emoticonCache = new ShopEmoticonCache();
                                                        emoticonCache.typeName = shopEmoticon.getData().get(k).getTypeName();
                                                        emoticonCache.typeIcon = shopEmoticon.getData().get(k).getTypeIcon();
                                                        emoticonCache.typeId = shopEmoticon.getData().get(k).getTypeId();
                                                        emoticonCache.downloadSize = shopEmoticon.getData().get(k).getPackageSize();
                                                        emoticonCache.downURl = shopEmoticon.getData().get(k).getPackageDownloadUrl();
                                                        shopEmoticonCaches.add(emoticonCache);
                                                    }else {
                                                        Log.e("33","shopEmoticonCaches size11:"+cacheList.size());
                                                        if (cacheList.size()==0) {
                                                            ShopEmoticonCache emoticonCache = new ShopEmoticonCache();
                                                            emoticonCache.typeName = shopEmoticon.getData().get(k).getTypeName();
                                                            emoticonCache.typeIcon = shopEmoticon.getData().get(k).getTypeIcon();
                                                            emoticonCache.typeId = shopEmoticon.getData().get(k).getTypeId();
                                                            emoticonCache.downloadSize = shopEmoticon.getData().get(k).getPackageSize();
                                                            emoticonCache.downURl = shopEmoticon.getData().get(k).getPackageDownloadUrl();
                                                            shopEmoticonCaches.add(emoticonCache);
                                                        }
                                                    }
                                                }
                                                // New entries are written in one insertAll call
                                                // after the loop.
                                                if (shopEmoticonCaches.size()>0){
                                                    synchronized (this){
                                                        AppDataBase.getInstance(getApplicationContext())
                                                                .shopEmoticonCacheDao()
                                                                .insertAll(shopEmoticonCaches);
                                                    }
                                                }
                                                // Pruning compares each stored typeId with the ids
                                                // collected in shopEmoticonId from this response.
                                                List<ShopEmoticonCache> caches=AppDataBase.getInstance(getApplicationContext())
                                                        .shopEmoticonCacheDao()
                                                        .getAll();
                                                if (caches!=null){
                                                    for (int j=0;j<caches.size();j++){
                                                        // Cached rows whose type id is not among the type
                                                        // ids just received are deleted one by one.
                                                        if (caches.get(j) != null && !shopEmoticonId.contains(caches.get(j).typeId)){
                                                            AppDataBase.getInstance(getApplicationContext())
                                                                    .shopEmoticonCacheDao()
                                                                    .deleteById(caches.get(j).typeId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }).start();
                                } catch (Exception e) {
                                    Log.e("33","存储表情包异常:"+e.toString());
                                }

                            }
                        } catch (JSONException e) {

                        } catch (IOException e) {

                        }
                    }

                    // Network errors are ignored and the cache stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Text watcher for the phone field. The clear icon follows whether there is any text, and the
    // button color follows the areaType length rule applied to trimmed text.
    class EdtListener implements TextWatcher
    {

        @Override
        public void afterTextChanged(Editable arg0)
        {

            // areaType 0 needs exactly 11 trimmed characters; 10 or 12 turn the button gray.
            if(areaType==0){
                if(phoneNumber.getText().toString().trim().length()==11)
                {
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                }else{
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                }
            }else{
                // 7 through 11 inclusive; 6 or 12 characters turn the button gray.
                if(phoneNumber.getText().toString().trim().length()>=7&&phoneNumber.getText().toString().trim().length()<=11)
                {
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                }else{
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
            // The clear icon shows for any non-empty text, spaces included.
            if (s.toString().length() > 0)
            {
                phoneClear.setVisibility(View.VISIBLE);
            }
            else
            {
                phoneClear.setVisibility(View.GONE);
            }

        }

    }
    // Leaving the screen cancels the timer held in cdtLogin and closes loadingPopup, so neither
    // stays up over the next page. onResume shows the popup again where its state calls for it.
    @Override
    public void onPause() {
        super.onPause();
        if (cdtLogin!=null){
            cdtLogin.cancel();
        }
        if (loadingPopup!=null&&loadingPopup.isShow()){
            loadingPopup.dismiss();
        }

    }

    // Back sends the task to the background instead of finishing this activity, so the login
    // screen is kept when the user returns.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {



            moveTaskToBack(true);
            return true;

        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Request code 11101 with RESULT_OK sets state 1, so the next resume does not relaunch
    // one-tap. Every result is then forwarded to UMShareAPI, which is what delivers the
    // authorization callbacks.
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if(requestCode==11101){
            if (resultCode == Activity.RESULT_OK) {
                isFromVertifyBack=1;
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
