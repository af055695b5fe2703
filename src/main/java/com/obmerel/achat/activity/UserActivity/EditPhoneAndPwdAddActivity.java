/*
 * Lets a signed-in user bind a phone number. The user picks a dialing region, types a number,
 * requests an SMS code and submits it; a password field with its own clear and show/hide controls
 * sits on the same screen. Submission runs three chained requests, each started from the previous
 * one's success branch: phoneVerCode checks the code, thirdBindCommonCheck checks the number, and
 * updatePhpne stores the binding and closes the screen. The fields areaType, currentCode and
 * currentId come from initView defaults or the region picker callback; they decide the number
 * length rule and the area code, which every request reads back from the phoneArea label. A reply
 * code of 4000 from sending, the bind check or the update offers a dialog that ends the session
 * and returns to login.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryPage;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.tools.FakeActivity;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshRedDot;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.event.UpdatePhone;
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
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneAndPwdAddActivity extends BaseActivity {
    /**
     * Pixel distance that buttonBeyondKeyboardLayout scrolls its root upward: how far the button's
     * bottom sits below the visible frame, plus 20dp.
     */
    private int mButtonHeight;
    /**
     * Layout listener installed by buttonBeyondKeyboardLayout; set to null once it removes itself
     * because the button already fits above the keyboard.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    /**
     * Observer the listener was added to, kept so the listener can later remove itself from that
     * same observer.
     */
    private ViewTreeObserver mTreeObserver;
    /**
     * Loading popup built once in initView and shared by the requests: phoneVerCode,
     * thirdBindCommonCheck and updatePhpne show it, and every reply and error handler dismisses
     * it.
     */
    private BasePopupView loadingPopup;
    @BindView(R.id.total_container)
    RelativeLayout totalContainer;
    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;
    @BindView(R.id.downline_one)
    View downlineOne;
    @BindView(R.id.code_number)
    EditText codeNumber;
    @BindView(R.id.get_code)
    TimeButton getCode;
    @BindView(R.id.downline_two)
    View downlineTwo;
    @BindView(R.id.pwd_number)
    EditText pwdNumber;
    @BindView(R.id.pwd_clear)
    RelativeLayout pwdClear;
    @BindView(R.id.downline_three)
    View downlineThree;
    @BindView(R.id.pwd_icon)
    ImageView pwdIcon;
    @BindView(R.id.pwd_ishow)
    RelativeLayout pwdIshow;
    @BindView(R.id.get_nocode)
    TextView getNocode;
    @BindView(R.id.finish_btn)
    ImageView finishBtn;
    @BindView(R.id.can_movecontainer)
    LinearLayout canMovecontainer;

    /**
     * Toggled by pwdIshow; pwdIcon and the field's transformation method are switched together
     * with it so the three stay in step.
     */
    private int isPwdShow = 0; //0不可见  1可见
    /**
     * Chooses the length rule used by both text watchers, the picker callback and the finish
     * button: 0 needs a trimmed number of exactly 11 characters, and any other value accepts 7 to
     * 11.
     */
    private int areaType = 0;  //0中国手机  其他国外
    /**
     * Index 1 is given to the region picker as the preselected id, index 2 is the dial code shown
     * after "+", and index 0 is not read here.
     */
    private static final String[] DEFAULT_COUNTRY = {"中国", "42", "86"};
    /**
     * Id of the selected region, handed back to CountryPage on each open so the picker preselects
     * the current choice.
     */
    private String currentId = "";
    /**
     * Dial code of the selected region; the phoneArea label is "+" followed by it, and the
     * requests strip that first character to get it back.
     */
    private String currentCode = "";
    /**
     * Receives the CountryPage result; it is built in initView before the phoneArea click listener
     * that passes it to showForResult.
     */
    private FakeActivity callback;

    /**
     * Assigns this screen's layout id to the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_editphoneandpwd_add;
    }

    /**
     * On each TimeEvent, delivered on the main thread, restores the code button's background and
     * dark text and sets its label to the request-again text; the subscription is made in initView
     * and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent msg) {
        getCode.setBackgroundResource(R.drawable.bg_logregbtn);
        getCode.setTextColor(Color.parseColor("#2C2F36"));
        getCode.setText("重新获取");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // titleBarMarginTop moves totalContainer below the status bar, and keyboardEnable lets the
        // bar library adjust the layout when the soft keyboard opens.
        mImmersionBar = ImmersionBar.with(this).titleBarMarginTop(totalContainer).keyboardEnable(true).statusBarColor(android.R.color.white).statusBarDarkFont(true);
        mImmersionBar.init();

        loadingPopup = new XPopup.Builder(EditPhoneAndPwdAddActivity.this).asLoading("正在加载中");

        setToolbar();

        // Sets the code button's flag to 2 before any code is sent; phoneSendCode switches it to 1
        // after a successful send.
        getCode.setiFlag(2);

        // Ignores a null map and any page other than 1. For page 1 it looks the returned id up
        // with SMSSDK, and only when a country array comes back does it take element 1 as the dial
        // code and update the label and areaType.
        callback = new FakeActivity() {
            @Override
            public void onResult(HashMap<String, Object> hashMap) {
                if (hashMap != null) {
                    int page = (int) hashMap.get("page");
                    if (page == 1) {
                        currentId = (String) hashMap.get("id");
                        String[] country = SMSSDK.getCountry(currentId);
                        if (country != null) {
                            currentCode = country[1];
                            phoneArea.setText("+" + currentCode);
                            // Example: a region whose dial code is "86" sets areaType 0, so an
                            // 11-character number is required; a code such as "44" sets 1 and
                            // accepts 7 to 11 characters.
                            if (currentCode.equals("86")) {
                                areaType = 0;
                            } else {
                                areaType = 1;
                            }

                            // Recomputes the finish image right away, since the length rule may
                            // have changed while neither text field changed, so no watcher would
                            // fire.
                            if (areaType == 0) {
                                if ((phoneNumber.getText().toString().trim().length() == 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                                    finishBtn.setImageResource(R.mipmap.finish_yes);
                                } else {
                                    finishBtn.setImageResource(R.mipmap.finish_noe);
                                }
                            } else {
                                if ((phoneNumber.getText().toString().trim().length() >= 7) && (phoneNumber.getText().toString().trim().length() <= 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                                    finishBtn.setImageResource(R.mipmap.finish_yes);
                                } else {
                                    finishBtn.setImageResource(R.mipmap.finish_noe);
                                }
                            }
                        }
                    }
                }
            }
        };

        // The phone watcher also toggles the clear button; the code watcher only refreshes the
        // finish image.
        phoneNumber.addTextChangedListener(new EdtListener());
        codeNumber.addTextChangedListener(new EdtListenerAdd());

        // Defaults are applied here, so the label starts as "+86" and areaType keeps its initial
        // 0, matching what the picker callback would set for that code.
        currentCode = DEFAULT_COUNTRY[2];
        currentId = DEFAULT_COUNTRY[1];
        phoneArea.setText("+" + DEFAULT_COUNTRY[2]);

        phoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is created per click and preselected with currentId; its result
                // comes back through callback.
                CountryPage countryPage = new CountryPage();
                countryPage.setCountryId(currentId);
                countryPage.showForResult(EditPhoneAndPwdAddActivity.this, null, callback);
            }
        });
        phoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the clear button directly; setText("") also fires EdtListener, which hides
                // it again and resets the finish image.
                phoneClear.setVisibility(View.GONE);
                phoneNumber.setText("");
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness of the trimmed text and a maximum of 11 raw characters are
                // checked before sending; the areaType length rule is applied at submit.
                if (phoneNumber.getText().toString().trim().equals("")) {
                    showToastMsg("手机号不能为空哦");
                } else if (phoneNumber.getText().toString().length() > 11) {
                    showToastMsg("手机号最多可输入11位哦");
                } else {
                    //没网的提示
                    if (CommonUtils.isNetworkAvailableAdd(EditPhoneAndPwdAddActivity.this)) {
                        phoneSendCode();
                    } else {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                    }
                }
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-applies the watcher rule when tapped, because the finish image is only a
                // visual cue and taps arrive either way. When the rule fails, an empty code wins
                // the message; otherwise the number length is blamed. Example: areaType 0, number
                // "1381234567" (10 characters) and code "1234" gives the length message.
                if (areaType == 0) {
                    if ((phoneNumber.getText().toString().trim().length() == 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                        finishBtn.setImageResource(R.mipmap.finish_yes);
                        phoneVerCode();
                    } else {
                        finishBtn.setImageResource(R.mipmap.finish_noe);
                        if (codeNumber.getText().toString().trim().length() == 0) {
                            showToastMsg("验证码不能为空哦");
                        } else {
                            showToastMsg("手机号长度与所选地区不符");
                        }
                    }
                } else {
                    // Same check for other regions: with a code entered, a 6-character number
                    // fails with the length message while 7 through 11 characters call
                    // phoneVerCode.
                    if ((phoneNumber.getText().toString().trim().length() >= 7) && (phoneNumber.getText().toString().trim().length() <= 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                        finishBtn.setImageResource(R.mipmap.finish_yes);
                        phoneVerCode();
                    } else {
                        finishBtn.setImageResource(R.mipmap.finish_noe);
                        if (codeNumber.getText().toString().trim().length() == 0) {
                            showToastMsg("验证码不能为空哦");
                        } else {
                            showToastMsg("手机号长度与所选地区不符");
                        }
                    }
                }
            }
        });

        // Each of the three fields colours its underline dark while focused and light grey
        // otherwise.
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    downlineOne.setBackgroundColor(Color.parseColor("#2C2F36"));
                } else {
                    downlineOne.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        codeNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    downlineTwo.setBackgroundColor(Color.parseColor("#2C2F36"));
                } else {
                    downlineTwo.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        pwdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    downlineThree.setBackgroundColor(Color.parseColor("#2C2F36"));
                } else {
                    downlineThree.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        // Mirrors phoneClear for the password field: hides itself and empties pwdNumber.
        pwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdClear.setVisibility(View.GONE);
                pwdNumber.setText("");
            }
        });

        pwdIshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 0 becomes 1 and reveals the text, state 1 becomes 0 and masks it; the eye
                // icon follows the state.
                if (isPwdShow == 0) {
                    isPwdShow = 1;
                    pwdIcon.setImageResource(R.mipmap.icon_seen);
                    //显示密码
                    pwdNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    pwdNumber.setSelection(pwdNumber.getText().toString().length());
                } else {
                    isPwdShow = 0;
                    pwdIcon.setImageResource(R.mipmap.ic_unseen);
                    //隐藏密码
                    pwdNumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdNumber.setSelection(pwdNumber.getText().toString().length());
                }
            }
        });

        // Runs 100 ms after initView. If isSoftShowing reports the keyboard open, it is hidden and
        // reopened for phoneNumber; otherwise phoneNumber first takes focus, then the keyboard is
        // hidden and shown for it. The activity-wide showSoftInput is used only when phoneNumber
        // is null.
        phoneNumber.postDelayed(new Runnable() {
            public void run() {
                if (isSoftShowing()) {
                    if (phoneNumber != null) {
                        CommonUtils.hideSoftInput(EditPhoneAndPwdAddActivity.this, phoneNumber);
                    }
                    if (phoneNumber != null) {
                        CommonUtils.showSoftInputAdd(EditPhoneAndPwdAddActivity.this, phoneNumber);
                    }
                } else {
                    if (phoneNumber != null) {
                        phoneNumber.requestFocus();
                    }
                    if (phoneNumber != null) {
                        CommonUtils.hideSoftInput(EditPhoneAndPwdAddActivity.this, phoneNumber);
                    }
                    if (phoneNumber != null) {
                        CommonUtils.showSoftInputAdd(EditPhoneAndPwdAddActivity.this, phoneNumber);
                    } else {
                        CommonUtils.showSoftInput(EditPhoneAndPwdAddActivity.this);
                    }
                }
            }
        }, 100);
        getNocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a help page in CommonWebActivity, passing its address in the "url" extra.
                startActivity(new Intent(EditPhoneAndPwdAddActivity.this, CommonWebActivity.class).putExtra("url", "http://app.example/nosmscode.html"));
            }
        });

    }

    /**
     * Treats the keyboard as open when the bottom of the visible frame lies above two thirds of
     * the decor view's height. Example: height 2400 gives 2400 * 2 / 3 = 1600, so a visible bottom
     * of 1500 returns true and 2400 returns false. Multiplying before the integer divide means
     * 2401 also gives 1600. Before the first layout the height is 0, and 0 > bottom is false for
     * any non-negative bottom.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Installs a global layout listener on root that scrolls it upward so button stays above the
     * keyboard, and scrolls back to 0 when the keyboard closes. The first time the keyboard is
     * open and the button already fits, the listener removes itself and stops adjusting.
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                //可见区域
                Rect r = new Rect();
                //获取到当前屏幕可操作区域的大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                //当前布局全部高度 - 区域显示高度 > 100 确保键盘是显示的
                if ((getWindow().getDecorView().getHeight() - r.bottom) > 100) {
                    //按钮的底部
                    int[] location = new int[2];
                    button.getLocationInWindow(location);
                    // Example: decor height 2400 and r.bottom 1500 give a gap of 900, so the
                    // keyboard counts as open. A button at y 1400 with height 150 ends at 1550;
                    // 1500 is not greater, so mButtonHeight = 50 + dp(20), which at density 3 is
                    // 110, and root scrolls up 110 px.
                    int buttonBottom = location[1] + button.getHeight();
                    //确保按钮的bottom在可显示区域内，就无需重置ButtonLayout的Bottom
                    if (r.bottom > buttonBottom) {

                        //移除监听
                        if (mListener != null && mTreeObserver.isAlive()) {
                            // mTreeObserver is set before the listener is added, so it exists
                            // whenever this runs; isAlive is checked because removing a listener
                            // from an observer that is no longer alive throws.
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        mListener = null;
                        return;
                    }

                    // 获取按钮的在键盘之下的高度，再加20dp
                    mButtonHeight = (buttonBottom - r.bottom) + dp(20);
                    Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);

                    //将ButtonLayout整体向上推动mButtonHeight高度
                    root.scrollTo(0, mButtonHeight);
                } else {
                    // Keyboard closed, or a gap of 100 px or less: undoes any earlier upward
                    // scroll.
                    root.scrollTo(0, 0);
                }
            }
        };

        //给当前界面添加 视图区域变化 监听事件，也即软键盘的弹起与收回
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, 20 gives 55.0, so 55; at density 1.5,
     * 7 gives 10.5, which rounds to 11.
     */
    private int dp(int value) {
        return Math.round((float) value * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Watcher on phoneNumber: any non-empty raw text, spaces included, shows the clear button, and
     * after each change the finish image is recomputed with the areaType rule.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                phoneClear.setVisibility(View.VISIBLE);
            } else {
                phoneClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (areaType == 0) {
                if ((phoneNumber.getText().toString().trim().length() == 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            } else {
                if ((phoneNumber.getText().toString().trim().length() >= 7) && (phoneNumber.getText().toString().trim().length() <= 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            }
        }
    }

    /**
     * Watcher on codeNumber that only recomputes the finish image with the same rule as
     * EdtListener, so typing in either field keeps the image current.
     */
    class EdtListenerAdd implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (areaType == 0) {
                if ((phoneNumber.getText().toString().trim().length() == 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            } else {
                if ((phoneNumber.getText().toString().trim().length() >= 7) && (phoneNumber.getText().toString().trim().length() <= 11) && (codeNumber.getText().toString().trim().length() > 0)) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            }
        }
    }

    /**
     * Password watcher: shows pwdClear for any non-empty text, and lights the finish image only
     * when the code is non-empty and the trimmed password has 6 to 15 characters, so "abc12" (5
     * characters) leaves it off.
     */
    class EdtListenerAddAdd implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                pwdClear.setVisibility(View.VISIBLE);
            } else {
                pwdClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if ((pwdNumber.getText().toString().trim().length() > 0) && (codeNumber.getText().toString().trim().length() > 0) && (pwdNumber.getText().toString().trim().length() >= 6) && (pwdNumber.getText().toString().trim().length() <= 15)) {
                finishBtn.setImageResource(R.mipmap.finish_yes);
            } else {
                finishBtn.setImageResource(R.mipmap.finish_noe);
            }
        }
    }

    /**
     * Asks the server to send an SMS code. The area code is the phoneArea text without its first
     * character ("+86" becomes "86"), sent with the stored sign token, the number as typed, the
     * fixed value 5 and a loginType mapped from login_mode.
     */
    private void phoneSendCode() {
        // login_mode 1 -> 1, 2 -> 2, anything else -> 4
        int i = PreferencesUtils.getInt(EditPhoneAndPwdAddActivity.this, "login_mode", 0);
        int loginType;
        if (i == 1) {
            loginType = 1;
        } else if (i == 2) {
            loginType = 2;
        } else {
            loginType = 4;
        }
        // subscribeOn runs the call on an io thread and observeOn delivers results on the main
        // thread, so the handlers can touch views directly.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postSendCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()),
                        phoneNumber.getText().toString(),
                        5, loginType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            // Reads the whole body and parses it as JSON; "code" is compared as
                            // text, so a numeric 2000 and a string "2000" both match.
                            String json = new String(body.bytes());
                            Log.e("33", "发送验证码:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // On "2000": toast, switch the button flag to 1, grey its text and
                            // start the countdown, then move the keyboard to codeNumber with the
                            // same focus-hide-show sequence used in initView.
                            if ("2000".equals(code)) {
                                showToastMsg("发送验证码成功!");
                                getCode.setiFlag(1);
                                getCode.setTextColor(Color.parseColor("#CDCDCD"));
                                getCode.startCalTime();
                                if (isSoftShowing()) {
                                    if (codeNumber != null) {
                                        CommonUtils.hideSoftInput(EditPhoneAndPwdAddActivity.this, codeNumber);
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.showSoftInputAdd(EditPhoneAndPwdAddActivity.this, codeNumber);
                                    }
                                } else {
                                    if (codeNumber != null) {
                                        codeNumber.requestFocus();
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.hideSoftInput(EditPhoneAndPwdAddActivity.this, codeNumber);
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.showSoftInputAdd(EditPhoneAndPwdAddActivity.this, codeNumber);
                                    } else {
                                        CommonUtils.showSoftInput(EditPhoneAndPwdAddActivity.this);
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // On "4000": a confirm dialog on the current activity shows the
                                // server's message. No cancel listener is given, so cancelling
                                // only closes the dialog.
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
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Ends the session: logs out of and disconnects the
                                                // IM client, reads client_id and last_phone before
                                                // clearing the ACHAT preferences file, then writes
                                                // them back through PreferencesUtils, opens login
                                                // and finishes every activity. Reading first
                                                // matters; after the clear the values could no
                                                // longer be read.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences spref = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor edit = spref.edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                // Any other code shows the server's message as a toast and leaves
                                // the screen unchanged.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }
                });
    }

    /**
     * Verifies the typed code together with the number and the same mapped loginType; no area code
     * is sent here. The popup shown here is dismissed on reply, and on success
     * thirdBindCommonCheck shows it again.
     */
    private void phoneVerCode() {
        loadingPopup.show();
        // login_mode 1 -> 1, 2 -> 2, anything else -> 4
        int i = PreferencesUtils.getInt(EditPhoneAndPwdAddActivity.this, "login_mode", 0);
        int loginType;
        if (i == 1) {
            loginType = 1;
        } else if (i == 2) {
            loginType = 2;
        } else {
            loginType = 4;
        }
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postVerCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        phoneNumber.getText().toString(),
                        codeNumber.getText().toString(),
                        loginType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "校验验证码:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // Only "2000" moves on; any other reply shows the server's message and
                            // keeps the user here to retry.
                            if ("2000".equals(code)) {

                                //校验通过后先检查手机号是否已被别的账号使用，再绑定
                                thirdBindCommonCheck();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }
                });
    }

    /**
     * Checks the number before binding, passing login_mode as stored rather than mapped to 1, 2 or
     * 4 as the other requests do. "2000" continues to updatePhpne, "2002" opens the conflict
     * screen, "4000" offers the session reset and other codes toast the message; read or parse
     * failures are only logged.
     */
    private void thirdBindCommonCheck() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postThirdBindCommonCheck(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        phoneNumber.getText().toString(), PreferencesUtils.getInt(EditPhoneAndPwdAddActivity.this, "login_mode", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "第三方登录绑定手机号:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                updatePhpne();
                            } else if ("2002".equals(code)) {
                                // Hands the conflict to ThirdConflictFromPhoneActivity with the
                                // typed number, the stored open_id and the "isFromInnner" extra
                                // set to "1"; this screen is not finished and stays underneath.
                                startActivity(new Intent(EditPhoneAndPwdAddActivity.this, ThirdConflictFromPhoneActivity.class)
                                        .putExtra("phone",phoneNumber.getText().toString())
                                        .putExtra("openid",PreferencesUtils.getString(EditPhoneAndPwdAddActivity.this,"open_id",""))
                                        .putExtra("isFromInnner","1"));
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
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences spref = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor edit = spref.edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                // Unlike the reset dialogs in phoneSendCode and
                                                // updatePhpne, this one also calls
                                                // CommonUtils.disableAccount() before opening login.
                                                CommonUtils.disableAccount();
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Final step: binds the number, code and area code. On "2000" it stores the area code and
     * number under user_phonearea and user_phone, posts UpdatePhone carrying the number and a
     * RefreshRedDot event for other subscribers, toasts and finishes.
     */
    private void updatePhpne() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditPhoneAndPwd(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        phoneNumber.getText().toString(),
                        codeNumber.getText().toString(),
                        phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "绑定手机号:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The stored area code and number are read again from the views
                                // when the reply arrives, stripping "+" from the label as the
                                // request did.
                                PreferencesUtils.putString(EditPhoneAndPwdAddActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()));
                                PreferencesUtils.putString(EditPhoneAndPwdAddActivity.this, "user_phone", phoneNumber.getText().toString());
                                UpdatePhone updatePhone = new UpdatePhone();
                                updatePhone.setPhone(phoneNumber.getText().toString());
                                EventBus.getDefault().post(updatePhone);
                                EventBus.getDefault().post(new RefreshRedDot());
                                showToastMsg("手机号绑定成功!");
                                finish();
                            } else if ("4000".equals(code)) {
                                // Same session-reset dialog as in phoneSendCode, shown for a
                                // "4000" reply to the bind request.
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
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences spref = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor edit = spref.edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the layout's toolbar as the support action bar with an empty title, and routes its
     * navigation icon to onBackPressed; skipped when the layout has no view with that id.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Unregisters from EventBus and clears the code button's timer, so the countdown and TimeEvent
     * handling end with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getCode.clearTimer();
    }
}
