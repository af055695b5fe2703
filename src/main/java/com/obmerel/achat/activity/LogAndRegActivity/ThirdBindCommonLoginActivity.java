/*
 * Runs a phone verification screen that ties a third-party sign-in to a phone number, either by an
 * SMS code the user types or by one-click carrier verification through SecVerify. On the SMS path,
 * the code button calls phoneIsReg (when the isThirdReg extra is 1) or phoneSendCode, and the
 * finish button calls phoneVerCode. phoneVerCode then goes to postThirdReg or to
 * thirdBindCommonCheck followed by thirdBindCommonLogin. On the one-click path, onActivityResult
 * with request 2 calls SecVerify.verify, then postFastBindGetPhone, the three-argument
 * thirdBindCommonCheck and postThirdBindFastLogin. The steps share areaType, the dial code shown
 * in phoneArea, the single loadingPopup and the intent extras isThirdReg, registerType and openid.
 * Server code "2000" moves the flow forward, and "4000" clears the local session and restarts this
 * screen.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.FakeActivity;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.UserActivity.ThirdConflictFromPhoneActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.ThirdBindGetPhoneCallBack;
import com.obmerel.achat.bean.ThirdLoginCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.ThirdCommonLoginBack;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.ButtonView.TimeButton;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes res, tv_bar_title and showToastMsg from BaseLogRegActivity, since none of them is declared
 * here. setRes supplies the layout, and initView wires the whole screen.
 */
public class ThirdBindCommonLoginActivity extends BaseLogRegActivity {
    /**
     * This image acts as the submit button. Its image switches between the yes and no drawables to
     * show whether the input looks valid, but clicks are handled in both states, and the click
     * handler checks the input again.
     */
    @BindView(R.id.finish_btn)
    ImageView finishBtn;
    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;
    @BindView(R.id.code_number)
    EditText codeNumber;
    /**
     * A countdown button. initView sets its flag to 2, and a successful send sets it to 1 and
     * starts the countdown. The TimeEvent handler restores its idle look, and onDestroy clears its
     * timer.
     */
    @BindView(R.id.get_code)
    TimeButton getCode;
    @BindView(R.id.pwd_number)
    EditText pwdNumber;
    @BindView(R.id.pwd_clear)
    RelativeLayout pwdClear;
    @BindView(R.id.pwd_icon)
    ImageView pwdIcon;
    @BindView(R.id.pwd_ishow)
    RelativeLayout pwdIshow;
    @BindView(R.id.downline_one)
    View downlineOne;
    @BindView(R.id.downline_two)
    View downlineTwo;
    @BindView(R.id.downline_three)
    View downlineThree;
    /**
     * The container that buttonBeyondKeyboardLayout scrolls vertically so that getNocode stays
     * above the soft keyboard.
     */
    @BindView(R.id.can_movecontainer)
    LinearLayout canMovecontainer;
    @BindView(R.id.get_nocode)
    TextView getNocode;

    /**
     * The scroll offset in pixels: the amount the keyboard covers the button, plus 20dp of margin.
     * See the worked example in onGlobalLayout.
     */
    private int mButtonHeight;// 需上移的距离
    /**
     * The observer captured when the listener is added. It is checked with isAlive before removal,
     * because removing a listener from a dead observer throws.
     */
    private ViewTreeObserver mTreeObserver;
    /**
     * Set to null after the listener removes itself, which marks the keyboard adjustment as
     * finished.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;

    /**
     * The one loading dialog shared by the SMS path and the one-click path. Each request that
     * shows it must dismiss it on every outcome, including parse errors. Chained requests leave it
     * open for the next call to close.
     */
    private BasePopupView loadingPopup;
    /**
     * 0 means the password is masked and 1 means it is shown. pwdIshow flips the value on each
     * tap.
     */
    private int isPwdShow = 0;
    /**
     * Chooses the phone length rule. With 0 (dial code 86) the trimmed number must be exactly 11
     * characters. With 1 it must be 7 to 11 characters. For example, a 9-digit number passes only
     * when areaType is 1.
     */
    private int areaType = 0;//0是中国，1是其他

    /**
     * Holds the country name, the SMSSDK country id and the dial code, in that order. initView
     * seeds currentId from index 1 and currentCode and the phoneArea label from index 2.
     */
    private final static String[] DEFAULT_COUNTRY = {"中国", "42",
            "86"};
    /**
     * The SMSSDK country id passed to CountryPage, so the list opens on the current selection. It
     * is updated from each result.
     */
    private String currentId = "";
    /**
     * The dial code without the plus sign. The "86" comparison that sets areaType is made against
     * it.
     */
    private String currentCode = "";
    /**
     * Receives the CountryPage result through onResult and applies the chosen country to the
     * label, areaType and the button image.
     */
    private FakeActivity callback;
    @Override
    public void setRes() {
        // Layout resource that the base class inflates for this screen.
        res = R.layout.activity_thirdbind_commonlogin;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is touched. Every listener set up below dereferences
        // those views.
        ButterKnife.bind(this);
        // The guard keeps a second initView from registering twice, which EventBus rejects.
        // onDestroy unregisters the activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_bar_title.setText("验证手机");
        // Built once and reused. The NoAnimation setting makes show and dismiss immediate.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).asLoading("正在加载中");
        // Keeps the no-code link visible when the keyboard opens by scrolling canMovecontainer.
        // The listener removes itself once the link is uncovered.
        buttonBeyondKeyboardLayout(canMovecontainer, getNocode);
        // Initial mode for the code button. phoneSendCode switches it to 1 only after the server
        // accepts a send.
        getCode.setiFlag(2);
        // CountryPage hands back a map. Only the entry with page 1 is acted on, and any other page
        // value falls through the switch unchanged.
        callback = new FakeActivity () {
            public void onResult(HashMap<String, Object> data) {
                if(data != null){
                    int page =(Integer) data.get("page");
                    switch (page) {
                        case 1:{
                            currentId = (String) data.get("id");
                            // getCountry returns an array whose index 1 is used as the dial code.
                            // When it returns null, the previous code, label and areaType stay as
                            // they were.
                            String[] country = SMSSDK.getCountry(currentId);
                            if (country != null) {
                                currentCode = country[1];
                                phoneArea.setText("+"+currentCode);
                                // "86" selects the 11-digit rule and any other code selects the
                                // 7-to-11 rule, so areaType must be recomputed before the button
                                // image is re-evaluated.
                                if(currentCode.equals("86")){
                                    areaType = 0;
                                }else {
                                    areaType = 1;
                                }
                                // The image is refreshed here because changing country changes the
                                // rule without editing any field. For example, 8 digits plus a
                                // typed code shows no for 86 but yes for 852.
                                if(areaType == 0){
                                    if(phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0){
                                        finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                                    }else {
                                        finishBtn.setImageResource(R.mipmap.btn_verify_no);
                                    }
                                }else {
                                    if(phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0){
                                        finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                                    }else {
                                        finishBtn.setImageResource(R.mipmap.btn_verify_no);
                                    }
                                }
                            }
                        }  break;
                    }//end switch
                }
            }
        };
        // The phone watcher also toggles the clear icon. The code watcher only refreshes the
        // button image.
        phoneNumber.addTextChangedListener(new EdtListener());
        codeNumber.addTextChangedListener(new EdtListenerAdd());
        // Starts on the first default country. areaType's initial 0 already matches the "86" code
        // set here.
        currentCode = DEFAULT_COUNTRY[2];
        currentId = DEFAULT_COUNTRY[1];
        phoneArea.setText("+"+DEFAULT_COUNTRY[2]);
        // Opens the SMSSDK country list. The selection comes back asynchronously through callback,
        // not as a return value.
        phoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountryPage countryPage = new CountryPage();
                countryPage.setCountryId(currentId);
                countryPage.showForResult(ThirdBindCommonLoginActivity.this, null, callback);
            }
        });
        phoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires EdtListener, which hides the icon too and turns
                // the button image to no.
                phoneClear.setVisibility(View.GONE);
                phoneNumber.setText("");
            }
        });
        // The empty check uses the trimmed text, but the length check uses the raw text, so spaces
        // count toward the 11 limit. For example, "13800000000 " (12 characters) is rejected.
        // There is no lower bound here; region length is checked only when the finish button is
        // pressed.
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneNumber.getText().toString().trim().equals("")) {
                    showToastMsg("手机号不能为空哦");
                } else if (phoneNumber.getText().toString().length() > 11) {
                    showToastMsg("手机号最多可输入11位哦");
                } else {
                    // With isThirdReg equal to 1, the number is first checked for an existing
                    // account, and the code is sent only if the server answers 2002. Otherwise the
                    // code is sent at once, with flag 0 so that phoneSendCode shows the loading
                    // popup itself.
                    if (CommonUtils.isNetworkAvailableAdd(ThirdBindCommonLoginActivity.this)) {
                        if(getIntent().getIntExtra("isThirdReg",0) == 1){
                            phoneIsReg();
                        }else {
                            phoneSendCode(0);
                        }
                    } else {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                    }
                }
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the watcher rule at click time, then picks the message. An empty code
                // wins over a length mismatch. For example, with 86, 10 digits and code "1234",
                // the length message is shown and no request is made.
                if (areaType == 0) {//中国
                    if (phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0) {
                        finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                        phoneVerCode();
                    } else {
                        finishBtn.setImageResource(R.mipmap.btn_verify_no);
                        if (codeNumber.getText().toString().trim().length() == 0) {
                            showToastMsg("验证码不能为空哦");
                        } else {
                            showToastMsg("手机号长度与所选地区不符");
                        }
                    }
                } else {//其他国家
                    // Other regions accept 7 to 11 trimmed characters. For example, a 6-digit
                    // number with a code typed still gets the length message.
                    if(phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0){
                        finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                        phoneVerCode();
                    }else {
                        finishBtn.setImageResource(R.mipmap.btn_verify_no);
                        if (codeNumber.getText().toString().trim().length() == 0) {
                            showToastMsg("验证码不能为空哦");
                        } else {
                            showToastMsg("手机号长度与所选地区不符");
                        }
                    }
                }
            }
        });
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The underline under a field turns dark while the field has focus and light
                    // grey otherwise. The same pattern repeats for the code and password fields.
                    downlineOne.setBackgroundColor(Color.parseColor("#2C2F36"));
                }else {
                    downlineOne.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        codeNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    downlineTwo.setBackgroundColor(Color.parseColor("#2C2F36"));
                }else {
                    downlineTwo.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        pwdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    downlineThree.setBackgroundColor(Color.parseColor("#2C2F36"));
                }else {
                    downlineThree.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        pwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the password field and hides its clear icon directly, because the
                // password field has no watcher attached here to do it.
                pwdClear.setVisibility(View.GONE);
                pwdNumber.setText("");
            }
        });
        pwdIshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the transformation method between plain and masked and moves the cursor to
                // the end of the text, so typing continues after the last character.
                if (isPwdShow == 0) {
                    isPwdShow = 1;
                    pwdIcon.setImageResource(R.mipmap.icon_seen);
                    pwdNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdNumber.setSelection(pwdNumber.getText().toString().length());
                } else {
                    isPwdShow = 0;
                    pwdIcon.setImageResource(R.mipmap.ic_unseen);
                    pwdNumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdNumber.setSelection(pwdNumber.getText().toString().length());
                }
            }

        });
        //键盘显示
        phoneNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after initView, once the window has been laid out, so that
                // isSoftShowing can measure it. If the keyboard is already up, it is hidden and
                // shown again bound to phoneNumber. Otherwise focus is requested first, so the
                // keyboard opens on the phone field.
                if (isSoftShowing()) {
                    if (phoneNumber != null) {
                        CommonUtils.hideSoftInput(ThirdBindCommonLoginActivity.this, phoneNumber);
                    }
                    if (phoneNumber != null) {
                        CommonUtils.showSoftInputAdd(ThirdBindCommonLoginActivity.this, phoneNumber);
                    }
                } else {
                    if (phoneNumber != null) {
                        phoneNumber.requestFocus();
                    }
                    if (phoneNumber != null) {
                        CommonUtils.hideSoftInput(ThirdBindCommonLoginActivity.this, phoneNumber);
                    }
                    if (phoneNumber != null) {
                        CommonUtils.showSoftInputAdd(ThirdBindCommonLoginActivity.this, phoneNumber);
                    } else {
                        CommonUtils.showSoftInput(ThirdBindCommonLoginActivity.this);
                    }
                }
            }
        }, 100);
        getNocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app web page that explains what to do when no SMS code arrives. The
                // address is passed in the url extra.
                startActivity(new Intent(ThirdBindCommonLoginActivity.this, CommonWebActivity.class).putExtra("url", "http://app.example/nosmscode.html"));
            }
        });
    }
    /**
     * Restores the code button to its idle style and retry text. It runs on the main thread for
     * every TimeEvent posted while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent event) {
        getCode.setBackgroundResource(R.drawable.bg_logregbtn);
        getCode.setTextColor(Color.parseColor("#2C2F36"));
        getCode.setText("重新获取");
    }
    /**
     * Any ThirdCommonLoginBack posted on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ThirdCommonLoginBack back) {
        finish();
    }
    /**
     * Watches the phone field. onTextChanged shows the clear icon for any non-empty text, and
     * afterTextChanged applies the same validity rule as the finish button.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Uses the raw length, so a field holding only spaces still shows the clear icon.
            if (charSequence.toString().length() > 0) {
                phoneClear.setVisibility(View.VISIBLE);
            } else {
                phoneClear.setVisibility(View.GONE);
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields are read from the views rather than the Editable, so this rule gives the
            // same result as the code watcher and the click handler.
            if(areaType == 0){//中国
                if(phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0){
                    finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                }else {
                    finishBtn.setImageResource(R.mipmap.btn_verify_no);
                }
            }else {//其他国家
                if(phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0){
                    finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                }else {
                    finishBtn.setImageResource(R.mipmap.btn_verify_no);
                }
            }
        }
    }

    /**
     * Watches the code field so that typing or deleting the code also refreshes the submit image
     * under the current areaType rule.
     */
    class EdtListenerAdd implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // For example, with 86 and an 11-digit number, the image turns yes on the first code
            // character and back to no when the code is erased.
            if(areaType == 0){//中国
                if(phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0){
                    finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                }else {
                    finishBtn.setImageResource(R.mipmap.btn_verify_no);
                }
            }else {//其他国家
                if(phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0){
                    finishBtn.setImageResource(R.mipmap.btn_verify_yes);
                }else {
                    finishBtn.setImageResource(R.mipmap.btn_verify_no);
                }
            }
        }
    }
    class EdtListenerAddAdd implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.toString().length() > 0){
                pwdClear.setVisibility(View.VISIBLE);
            }else {
                pwdClear.setVisibility(View.GONE);
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
            if(pwdNumber.getText().toString().trim().length() > 0 && codeNumber.getText().toString().trim().length() > 0 && pwdNumber.getText().toString().trim().length() >= 6 && pwdNumber.getText().toString().trim().length() <= 15){
                finishBtn.setImageResource(R.mipmap.btn_verify_yes);
            }else {
                finishBtn.setImageResource(R.mipmap.btn_verify_no);
            }
        }
    }
    /**
     * 判断键盘是否显示
     * @return 键盘是否显示
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的height
        Rect rect = new Rect();
        // Fills rect with the part of the window not covered by system UI or the keyboard.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Reports the keyboard as open when the visible bottom is above two thirds of the decor
        // height. For example, with a height of 1920 and a bottom of 1100, 1280 > 1100 gives true.
        return screenHeight * 2 / 3 > rect.bottom;
    }
    /**
     * 按钮固定在软键盘上方
     */
    private void  buttonBeyondKeyboardLayout(final View root, final View button) {
        // Fires on every layout pass of the root until it removes itself, recomputing how far the
        // keyboard covers the button.
        mListener=new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getHeight();  //设备屏幕高度
                // Pixels hidden below the visible frame. Without a keyboard this is roughly the
                // navigation bar height.
                int heightDifference = screenHeight - r.bottom; // 设备屏幕高度-软件盘键之上可以显示的高度
                // More than 100 px hidden is treated as an open keyboard. A smaller gap resets the
                // scroll to 0.
                if (heightDifference > 100) {
                    int[] l = new int[2];
                    button.getLocationInWindow(l);
                    // The button's bottom edge in window coordinates, which already includes any
                    // scroll applied to root.
                    int buttonInWindowBottom= l[1]+ button.getHeight();//按钮在整个屏幕的底部位置
                    // Once the button sits above the keyboard, the listener unregisters itself. No
                    // further scroll changes happen after that, including the reset to 0.
                    if (r.bottom > buttonInWindowBottom){ // 按钮未被键盘遮挡，移除监听
                        if (mListener != null) {
                            if (mTreeObserver.isAlive()) {
                                mTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        }
                        mListener=null;
                } else {
                        // For example, with r.bottom 1200, a button bottom of 1300 and density 3,
                        // the offset is 100 + 60 = 160 px. The next layout pass then sees the
                        // button uncovered and removes the listener.
                        mButtonHeight = buttonInWindowBottom - r.bottom+ dpToPx(20);
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight );
                        root.scrollTo(0, mButtonHeight);
                }
                } else {
                    root.scrollTo(0, 0);
                }
            }
        };
        // The observer is taken from root so the listener sees root's layout passes. It is kept in
        // a field so the listener can remove itself later.
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener( mListener);
    }
    /**
     * dp转换成px
     * @param dp 需要转换的dp
     * @return 默认屏幕下的dp转像素
     */
    private  int dpToPx(int dp) {
        // Scales by display density and rounds. For example, 20dp at density 2.75 gives 55 px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }
    private void phoneIsReg() {
        // The popup stays open through code 2002, because phoneSendCode(1) skips showing it again
        // and dismisses it itself.
        loadingPopup.show();
        int registerType = getIntent().getIntExtra("registerType",1);
        // Builds the full URL by hand. Uri.encode escapes characters such as "+" or spaces in the
        // typed number. registerType defaults to 1 when the extra is absent.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postPhoneJustify(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""), ConnectionIp.CONNECT_API+"user/check-phone-exists?cellphone="+Uri.encode(phoneNumber.getText().toString())+"&registerType="+registerType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "判断是否注册:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Codes 2000 and 2003 both mean the number already has an account, so
                            // no code is sent. Only 2002 goes on to send one.
                            if ("2000".equals(code)) {
                                loadingPopup.dismiss();
                                showToastMsg("该号码已经被注册");
                            } else if ("2002".equals(code)) {
                                phoneSendCode(1);
                            }else if ("2003".equals(code)) {
                                loadingPopup.dismiss();
                                showToastMsg("该号码已经被注册");
                            }else {
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // A body that cannot be read or parsed only closes the popup, with no
                            // message shown.
                            loadingPopup.dismiss();
                        }catch (IOException e){
                            loadingPopup.dismiss();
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
    /**
     * The flag only decides whether this call shows the loading popup. Its response handler always
     * dismisses the popup.
     */
    private void phoneSendCode(int flag) {//flag 0直接获取验证码 1项判断后获取
        if(flag ==0){
            loadingPopup.show();
        }
        int registerType = getIntent().getIntExtra("registerType",1);
        // The dial code comes from the phoneArea label minus its leading "+". For example, "+852"
        // becomes "852", so the label must always start with one character before the digits.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postSendCode(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""), phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()), phoneNumber.getText().toString(), 5,registerType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup closes on every outcome of the
                        // response, including exceptions.
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "发送验证码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // On success the button enters its counting mode and greys out. Focus
                            // then moves to the code field, using the same keyboard handling as
                            // the phone field in initView.
                            if ("2000".equals(code)) {
                                showToastMsg("发送验证码成功!");
                                getCode.setiFlag(1);
                                getCode.setTextColor(Color.parseColor("#CDCDCD"));
                                getCode.startCalTime();
                                if (isSoftShowing()) {
                                    if (codeNumber != null) {
                                        CommonUtils.hideSoftInput(ThirdBindCommonLoginActivity.this, codeNumber);
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.showSoftInputAdd(ThirdBindCommonLoginActivity.this, codeNumber);
                                    }
                                } else {
                                    if (codeNumber != null) {
                                        codeNumber.requestFocus();
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.hideSoftInput(ThirdBindCommonLoginActivity.this, codeNumber);
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.showSoftInputAdd(ThirdBindCommonLoginActivity.this, codeNumber);
                                    } else {
                                        CommonUtils.showSoftInput(ThirdBindCommonLoginActivity.this);
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                // The clear is applied asynchronously. The two
                                                // values read just before are written back through
                                                // PreferencesUtils straight after.
                                                SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // Read or parse failures show a generic retry message. The popup was
                            // already dismissed at the top of onNext.
                            e.printStackTrace();
                            showToastMsg("验证码发送失败，请稍后重试");
                        }catch (IOException e){
                            e.printStackTrace();
                            showToastMsg("验证码发送失败，请稍后重试");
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
    private void phoneVerCode() {
        // The popup stays open on success, because postThirdReg or thirdBindCommonCheck continues
        // the chain and closes it.
        loadingPopup.show();
        int registerType = getIntent().getIntExtra("registerType",1);
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postVerCode(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""), phoneNumber.getText().toString(), codeNumber.getText().toString(),registerType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "校验验证码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The isThirdReg extra decides the outcome of a verified code.
                                // With 1 a new account is registered through postThirdReg.
                                // Otherwise the number is checked for binding through
                                // thirdBindCommonCheck.
                                if(getIntent().getIntExtra("isThirdReg",0) == 1){//第三方直接注册
                                    postThirdReg();
                                }else {
                                    thirdBindCommonCheck();
                                }
                            } else {
                                // Any other code, such as a wrong or expired SMS code, shows the
                                // server message and ends the chain.
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());
                        }catch (IOException e){
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());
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
    private void thirdBindCommonCheck() {
        // Sends the typed number and the registerType extra. The reply decides whether to bind
        // directly (2000), offer linking an existing account (2002) or reset the session (4000).
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postThirdBindCommonCheck(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""),phoneNumber.getText().toString(),getIntent().getIntExtra("registerType",1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "第三方登录绑定手机号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Leaves the popup open. thirdBindCommonLogin dismisses it when
                                // its own response arrives.
                                thirdBindCommonLogin();
                            } else if ("2002".equals(code)) {//可选择是否关联已有账号
                                loadingPopup.dismiss();
                                // Uses request code 3. onActivityResult acts only on request code
                                // 2, so returning from this screen starts nothing here.
                                startActivityForResult(new Intent(ThirdBindCommonLoginActivity.this, ThirdConflictFromPhoneActivity.class).putExtra("phone", phoneNumber.getText().toString()).putExtra("openid", getIntent().getStringExtra("openid")),3);
                            } else if ("4000".equals(code)){
                                loadingPopup.dismiss();
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // Unlike phoneSendCode's 4000 handler, this one also
                                                        // calls CommonUtils.disableAccount before restarting
                                                        // this screen.
                                                        CommonUtils.disableAccount();
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            loadingPopup.dismiss();
                        }catch (IOException e){
                            loadingPopup.dismiss();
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
    private void thirdBindCommonLogin() {
        // Submits the phone, the typed code and the dial code taken from the label minus its "+".
        // This call completes the SMS binding.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postEditPhone(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""),phoneNumber.getText().toString(),codeNumber.getText().toString(),phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "第三方登录绑定手机号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                loadingPopup.dismiss();
                                // Copies the value stored under tempuser_id into user_id to make
                                // the login active. Every tracked activity is then finished before
                                // MainActivity starts with isLogReg 5.
                                PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_id", PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "tempuser_id", ""));
                                showToastMsg("登录成功");
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(ThirdBindCommonLoginActivity.this, MainActivity.class).putExtra("isLogReg",5));
                            } else if ("4000".equals(code)){
                                loadingPopup.dismiss();
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        CommonUtils.disableAccount();
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            loadingPopup.dismiss();
                        }catch (IOException e){
                            loadingPopup.dismiss();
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
    /*一键登录*/
    private CountDownTimer cdtLogin;
    /**
     * 在一键验证授权页中添加自定义View
     */
    private void addCustomViewInFastLoginNoDeal() {
        //topTipView
        View topTipView = LayoutInflater.from(ThirdBindCommonLoginActivity.this).inflate(R.layout.item_fastbind_toptip, null);
        // Fills the authorization page and pins the inflated tip view to the bottom of its parent.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topTipView.setLayoutParams(topParams);
        List<View> list = new ArrayList<View>();
        list.add(topTipView);
        // Registers the tip view with SecVerify. The click listener does nothing, so the view is
        // display-only.
        CustomUIRegister.addCustomizedUi(list, new CustomViewClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * 一键验证授权页的UI样式
     */
    private void fastLoginNoDealStyle() {
        /**
         * 该方法使用UiSettings.Builder为参数，Builder的使用类似于dialog的Builder
         * 1、使用Builder的set方法设置属性
         * 2、使用builder的build方法完成属性创建
         */
        SecVerify.setUiSettings(new UiSettings.Builder()
                .setNumberOffsetY(202) //手机号码*dp的位置
                .setLoginBtnImgId(R.drawable.bg_fast_login) //自定义登录按钮背景：登录按钮资源文件名
                .setLoginBtnTextId("一键验证") //登录按钮文字
                .setLoginBtnTextSize(16) //dp
                .setLoginBtnWidth(343)//dp
                .setLoginBtnHeight(49)//dp
                .setLoginBtnOffsetY(314) //登录按钮*dp的位置
                .setLoginBtnTextColorId(Color.parseColor("#ff2e2f30")) //登录按钮上文字颜色
                .setSwitchAccTextSize(12)
                .setSwitchAccColorId(Color.parseColor("#ff777777"))
                .setSwitchAccText("切换账号")
                .setSwitchAccOffsetY(394) //位于登录按钮的下方
                .setNumberColorId(Color.parseColor("#ff121316"))
                .setNumberSizeId(24)
                .setLogoHidden(true) //是否隐藏logo
                .setImmersiveTheme(true) //是否为沉浸式
                .setImmersiveStatusTextColorBlack(true)
                .setNavCloseImgHidden(true) //是否隐藏顶部关闭按钮
                .setNavCloseImgWidth(24)
                .setNavCloseImgHeight(24)
                .setNavCloseImgOffsetX(10)
                .setNavCloseImgOffsetY(11)
                .setCheckboxDefaultState(true)
                .setCheckboxImgId(R.drawable.fastlogin_checkbox)
                .setCheckboxHidden(true)//是否隐藏多选框
                .setAgreementHidden(true)//是否隐藏协议
                .setSloganHidden(true)//是否隐藏slogan
                .build()
        );
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes back from ThirdConflictFromPhoneActivity when it was launched by the
        // three-argument thirdBindCommonCheck. The result code and data are ignored. The custom
        // view and UI settings are registered before verify, so that the authorization page picks
        // them up.
        if(requestCode == 2){
            loadingPopup.show();
            // Passes a timeout of 2000 to SecVerify. cdtLogin below is a separate local fallback
            // that runs 2500 ms.
            SecVerify.setTimeOut(2000);
            addCustomViewInFastLoginNoDeal();
            fastLoginNoDealStyle();
            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                @Override
                public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback callback) {
                    //授权页面已显示
                    callback.pageOpenCallback(new PageOpenedCallback() {
                        @Override
                        public void handle() {
                            // Waits 500 ms after the authorization page reports it has opened,
                            // then closes the loading popup and cancels the fallback timer, which
                            // is no longer needed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    if (cdtLogin != null) {
                                        cdtLogin.cancel();
                                    }
                                }
                            }, 500);
                        }
                    });
                    //点击授权页面登录按钮
                    callback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                        @Override
                        public void handle() {

                        }
                    });
                    //协议页面关闭
                    callback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                        @Override
                        public void handle() {

                        }
                    });
                    //协议页面打开
                    callback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                        @Override
                        public void handle() {

                        }
                    });
                    //点击自定义协议 1
                    callback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                        @Override
                        public void handle() {

                        }
                    });
                    //点击自定义协议 2
                    callback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                        @Override
                        public void handle() {

                        }
                    });
                    //授权页面内多选框状态改变
                    callback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                        @Override
                        public void handle(boolean b) {

                        }
                    });
                    //授权页面关闭
                    callback.pageCloseCallback(new PageClosedCallback() {
                        @Override
                        public void handle() {

                        }
                    });
                }
            });
            // The outcomes arrive through these callbacks. The resulting tokens go to
            // postFastBindGetPhone, while cancel and failure are handled locally.
            SecVerify.verify(new VerifyCallback() {
                @Override
                public void onOtherLogin() {//切换登录方式
                    // Switching method reopens this screen with only the openid extra and closes
                    // the current one. isThirdReg and registerType are therefore not carried over,
                    // and the defaults 0 and 1 apply.
                    startActivity(new Intent(ThirdBindCommonLoginActivity.this,ThirdBindCommonLoginActivity.class).putExtra("openid",getIntent().getStringExtra("openid")));
                    finish();
                }
                @Override
                public void onUserCanceled() {//授权页按返回键
                    // Copies the listed keys before clearing ACHAT and writes them back
                    // afterwards. Every other key, including user_signtoken and user_id, is
                    // dropped.
                    String client_id = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "client_id", "");
                    String d_id = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "device_id", "");
                    String last_phone = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "last_phone", "");
                    String api_interface = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "api_interface", "");
                    int login_mode = PreferencesUtils.getInt(ThirdBindCommonLoginActivity.this, "login_mode", 0);
                    String isshow_secret = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "isshow_secret", "");
                    String splash_imgdata = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "splash_imgdata", "");
                    String splash_showcurr = PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "splash_showcurr", "");
                    int splash_showtime = PreferencesUtils.getInt(ThirdBindCommonLoginActivity.this, "splash_showtime", 0);
                    long splash_showinter = PreferencesUtils.getLong(ThirdBindCommonLoginActivity.this, "splash_showinter", 0);
                    int splash_imgdataaddadd = PreferencesUtils.getInt(ThirdBindCommonLoginActivity.this, "splash_imgdataaddadd", 0);
                    int splash_countertime = PreferencesUtils.getInt(ThirdBindCommonLoginActivity.this, "splash_countertime", 3);
                    int iscan_fastlogin = PreferencesUtils.getInt(ThirdBindCommonLoginActivity.this, "iscan_fastlogin", 0);
                    SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                    edit.clear();
                    edit.apply();
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "client_id", client_id);
                    // last_phone is blanked when login_mode is 1 or 2 and kept for any other mode.
                    // For example, mode 0 keeps the stored number.
                    if(login_mode == 1||login_mode == 2){//清除最后一次的手机号
                        PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "last_phone", "");
                    }else {
                        PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "last_phone", last_phone);
                    }
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "api_interface", api_interface);
                    // Marks that the session was exited. This is a fixed value, not one copied
                    // from before the clear.
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "has_exit", "1");
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "device_id", d_id);
                    PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this,"login_mode",login_mode);
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "isshow_secret", isshow_secret);
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "splash_imgdata", splash_imgdata);
                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "splash_showcurr", splash_showcurr);
                    PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "splash_showtime", splash_showtime);
                    PreferencesUtils.putLong(ThirdBindCommonLoginActivity.this, "splash_showinter", splash_showinter);
                    PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "splash_imgdataaddadd", splash_imgdataaddadd);
                    PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "splash_countertime", splash_countertime);
                    PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "iscan_fastlogin", iscan_fastlogin);
                    finish();
                }
                @Override
                public void onComplete(VerifyResult data) {
                    // Forwards the carrier tokens with the openid extra and the registerType
                    // extra, which defaults to 1.
                    postFastBindGetPhone(data.getToken(),data.getOpToken(),data.getOperator(),getIntent().getStringExtra("openid"),getIntent().getIntExtra("registerType",1));
                }
                @Override
                public void onFailure(VerifyException e) {
                    // Failure only closes the popup and stops the fallback timer. No message is
                    // shown and the screen stays open.
                    loadingPopup.dismiss();
                    if (cdtLogin != null) {
                        cdtLogin.cancel();
                    }
                }
            });
            try {
                // Fires once after 2500 ms (the interval equals the total) and closes the popup if
                // it is still showing, covering the case where no page-opened callback arrives.
                cdtLogin = new CountDownTimer(2500, 2500){
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        if (null != loadingPopup && loadingPopup.isShow()) {
                            loadingPopup.dismiss();
                        }
                    }
                }.start();
            }catch (Exception e){
            }
        }
    }
    private void postFastBindGetPhone(String token, String opToken, String operator,String openid,int registerType) {
        // Exchanges the SecVerify token, opToken and operator for the verified phone number.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postFastBindGetPhone(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""),token,opToken,operator,registerType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Closed before parsing, so it closes on every outcome. The later
                            // calls in each branch are repeats.
                            CommonProgressDialog.dismissProgressDialog();
                            String result = new String(responseBody.bytes());
                            Log.e("33", "第三方登录绑定一键登录获取手机号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                ThirdBindGetPhoneCallBack callBack = new Gson().fromJson(result, ThirdBindGetPhoneCallBack.class);
                                if (callBack.getData() != null) {
                                    // Appending "" turns the cellphone value into text whatever
                                    // type the getter returns. The check step then receives the
                                    // registerType and openid passed into this method.
                                    thirdBindCommonCheck(callBack.getData().getCellphone()+"",registerType,openid);
                                } else {
                                    CommonProgressDialog.dismissProgressDialog();
                                    if (!isDestroyed()) {
                                        ToastUtil.showCenterConnerBlackToast(ThirdBindCommonLoginActivity.this, 0, "手机号获取失败,请尝试其他方式绑定手机号");
                                        // Without a phone number in the data, the user is sent to
                                        // a fresh copy of this screen with only the openid extra.
                                        // The isDestroyed check skips the toast and the launch
                                        // once this activity is gone.
                                        startActivity(new Intent(ThirdBindCommonLoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid",openid));
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                CommonProgressDialog.dismissProgressDialog();
                                // This 4000 handler resets the session immediately, with no
                                // confirmation dialog, and only when AppManager has a current
                                // activity.
                                if (AppManager.AppManager.currentActivity() != null) {
                                    RongIM.getInstance().logout();
                                    RongIM.getInstance().disconnect();
                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                    SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                    edit.clear();
                                    edit.apply();
                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                    CommonUtils.disableAccount();
                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class));
                                    AppManager.AppManager.finishAllActivity();
                                }
                            } else {
                                CommonProgressDialog.dismissProgressDialog();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            CommonProgressDialog.dismissProgressDialog();
                        }catch (IOException e){
                            CommonProgressDialog.dismissProgressDialog();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        try {
                            CommonProgressDialog.dismissProgressDialog();
                        }catch (Exception e2){
                        }
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    private void thirdBindCommonCheck(String phone,int registerType,String openid) {
        // The request takes registerType from the intent extra. The registerType argument is only
        // passed on to postThirdBindFastLogin.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postThirdBindCommonCheck(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""),phone,getIntent().getIntExtra("registerType",1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "第三方登录绑定一键登录手机号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // On 2000 the fast-login call runs straight away.
                                // CommonProgressDialog is not dismissed here, because
                                // postThirdBindFastLogin dismisses it first thing in its response.
                                postThirdBindFastLogin(phone,openid,registerType);
                            } else if ("2002".equals(code)) {//可选择是否关联已有账号
                                CommonProgressDialog.dismissProgressDialog();
                                // Request code 2 makes onActivityResult start the one-click
                                // verification again when the conflict screen returns.
                                startActivityForResult(new Intent(ThirdBindCommonLoginActivity.this, ThirdConflictFromPhoneActivity.class).putExtra("phone", phone).putExtra("openid", openid),2);
                            } else if ("4000".equals(code)){
                                CommonProgressDialog.dismissProgressDialog();
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                                        edit.clear();
                                                        edit.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        CommonUtils.disableAccount();
                                                        // This restart keeps the openid extra, unlike the
                                                        // SMS-path 4000 handlers, which start this screen
                                                        // with no extras.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class).putExtra("openid",openid));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                CommonProgressDialog.dismissProgressDialog();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            CommonProgressDialog.dismissProgressDialog();
                        }catch (IOException e){
                            CommonProgressDialog.dismissProgressDialog();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        try {
                            CommonProgressDialog.dismissProgressDialog();
                        }catch (Exception e2){
                        }
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    private void postThirdBindFastLogin(String phone,String openid,int registerType) {//第三方绑定手机号后登录：loginType:1,cellphone:一键验证取得的手机号,registerType:第三方绑定请求的registerType,openid:第三方登录回传的openid
        // The fixed value 1 is the loginType. The phone is the one returned by one-click
        // verification.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdBindFastLogin(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""),phone,1,registerType,openid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        CommonProgressDialog.dismissProgressDialog();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "判断是否第三方登录绑定一键登录成功:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Same completion as thirdBindCommonLogin: user_id takes the
                                // tempuser_id value, all tracked activities finish and
                                // MainActivity opens with isLogReg 5.
                                PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_id", PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "tempuser_id", ""));
                                showToastMsg("登录成功");
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(ThirdBindCommonLoginActivity.this, MainActivity.class).putExtra("isLogReg",5));
                            } else if ("4000".equals(code)){
                                if (AppManager.AppManager.currentActivity() != null) {
                                    RongIM.getInstance().logout();
                                    RongIM.getInstance().disconnect();
                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                    SharedPreferences.Editor edit = ThirdBindCommonLoginActivity.this.getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                    edit.clear();
                                    edit.apply();
                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                    CommonUtils.disableAccount();
                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), ThirdBindCommonLoginActivity.class));
                                    AppManager.AppManager.finishAllActivity();
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // Read or parse failures are only printed. The dialog was already
                            // dismissed, and the user stays on this screen.
                            e.printStackTrace();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        try {
                            CommonProgressDialog.dismissProgressDialog();
                        }catch (Exception e2){
                        }
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    private void postThirdReg() {
        // Sends login_mode (default 1), the stored thirdreg_openid, thirdreg_name and
        // thirdreg_avatar, the typed phone and a fixed 1. Registration relies on those preferences
        // having been written before this screen opened.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postThirdReg(HeaderConfig.system, PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "user_signtoken", ""),PreferencesUtils.getInt(ThirdBindCommonLoginActivity.this, "login_mode", 1),PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "thirdreg_openid", ""),PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "thirdreg_name", ""),PreferencesUtils.getString(ThirdBindCommonLoginActivity.this, "thirdreg_avatar", ""),phoneNumber.getText().toString(),1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup closes before parsing. It was left open by phoneVerCode for
                        // this step.
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // 响应中含登录凭证，只记录返回码
                            Log.e("33", "第三方注册:" + code);
                            if ("2000".equals(code)) {
                                ThirdLoginCallBack callBack = new Gson().fromJson(result, ThirdLoginCallBack.class);
                                // A 2000 reply whose data is null stores nothing and does not
                                // navigate, so the user stays here with the popup closed.
                                if (callBack.getData() != null) {
                                    if (callBack.getData().getCellphone() != null) {
                                        PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_phone", callBack.getData().getCellphone());
                                    } else {
                                        PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_phone", "");
                                    }
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_phonearea", callBack.getData().getZone());
                                    // A value of 1 means the account has no password, stored as
                                    // user_pwd "1". Any other value stores an empty string.
                                    if (callBack.getData().getPasswordHashIsEmpty() == 1) {//true 没有设置密码
                                        PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_pwd", "1");
                                    } else {
                                        PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_pwd", "");
                                    }
                                    // wx_isbind and qq_isbind become 1 only for a non-null,
                                    // non-empty openid. Null and "" both store 0.
                                    if (callBack.getData().getWxOpenid() != null) {
                                        if (!callBack.getData().getWxOpenid().equals("")) {
                                            PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "wx_isbind", 1);
                                        } else {
                                            PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "wx_isbind", 0);
                                        }
                                    } else {
                                        PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "wx_isbind", 0);
                                    }
                                    if (callBack.getData().getQqOpenid() != null) {
                                        if (!callBack.getData().getQqOpenid().equals("")) {
                                            PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "qq_isbind", 1);
                                        } else {
                                            PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "qq_isbind", 0);
                                        }
                                    } else {
                                        PreferencesUtils.putInt(ThirdBindCommonLoginActivity.this, "qq_isbind", 0);
                                    }
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_name", callBack.getData().getUsername());
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "nick_name", callBack.getData().getNickname());
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_avatar", callBack.getData().getAvatar());
                                    // Stores the IM key and the new request token, so that later
                                    // calls sending user_signtoken use this account. The current
                                    // time is kept as last_time.
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_token", callBack.getData().getRongCloudKey());
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_signtoken", callBack.getData().getToken());
                                    PreferencesUtils.putLong(ThirdBindCommonLoginActivity.this, "last_time", System.currentTimeMillis());
                                    PreferencesUtils.putString(ThirdBindCommonLoginActivity.this, "user_id", callBack.getData().getUserId());
                                    showToastMsg("登录成功");
                                    AppManager.AppManager.finishAllActivity();
                                    startActivity(new Intent(ThirdBindCommonLoginActivity.this, MainActivity.class).putExtra("isLogReg",5));
                                }
                            }else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // A failed read or parse after a 2000 reply shows the registration
                            // failure message, even though the server may have created the
                            // account.
                            showToastMsg("注册失败，请稍后重试");
                        }catch (IOException e){
                            showToastMsg("注册失败，请稍后重试");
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
    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so that bus events stop reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the code button's countdown and the one-click fallback timer, so that neither
        // fires after destruction. cdtLogin is null if the one-click path never ran.
        getCode.clearTimer();
        if(cdtLogin != null){
            cdtLogin.cancel();
        }
    }
}
