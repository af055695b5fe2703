/*
 * Runs the screen that confirms the user's current phone number by SMS code before the number can
 * be changed. initView wires every view listener and creates the SMS catcher, the loading popup
 * and a layout listener that scrolls the content above the soft keyboard. The timer button
 * requests a code through phoneSendCode, and a full code typed, confirmed from the keyboard or
 * caught from an SMS goes through postUpdatePhoneVertify. Both requests read the stored sign token
 * and phone from preferences, run on the IO scheduler, report on the main thread and register with
 * mDisposables so onDestroy can cancel them. EventBus events reset the timer button and close the
 * screen.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.AppLocActivity;
import com.obmerel.achat.activity.UserActivity.EditPhoneAddActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.event.UpdatePhone;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.ui.ButtonView.TimeButton;
import com.obmerel.achat.ui.PopUpWindow.UpdatePhoneInvalidDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhonePrevertifyActivity extends BaseLogRegActivity {
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.vertify_originphone)
    TextView vertifyOriginphone;
    @BindView(R.id.originphone_invalid)
    TextView originphoneInvalid;
    @BindView(R.id.code_input)
    VerificationCodeEditText codeInput;
    @BindView(R.id.code_timer)
    TimeButton codeTimer;
    @BindView(R.id.code_clear)
    RelativeLayout codeClear;
    @BindView(R.id.get_nocode)
    TextView getNocode;
    /**
     * Built in initView and driven from onStart, onStop and onRequestPermissionsResult, so
     * initView must have run before the first onStart.
     */
    private SmsVerifyCatcher smsVerifyCatcher;
    // 按钮需要抬高的距离。
    private int mButtonHeight;
    /**
     * Kept together with mListener so onDestroy can unregister the same listener from the same
     * observer it was added to.
     */
    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private BasePopupView loadingPopup;
    /**
     * Set while a verify request is in flight so the keyboard action and the completed-input
     * callback cannot send the same code twice; cleared in onNext and onError.
     */
    private boolean isVerifying;
    /**
     * Holds every request subscription made here; clearing it in onDestroy cancels requests still
     * running.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void setRes() {
        res = R.layout.activity_updatephone_prevertify;
    }

    @Override
    public void initData() {

    }

    /**
     * Starts the SMS catcher only while the screen is visible; onStop stops it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    /**
     * Passes the permission result on to the SMS catcher, which asks for the permissions it needs
     * itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Disposing first means a reply arriving during teardown never reaches views that are
        // being destroyed.
        mDisposables.clear();
        // 移除布局变化监听
        if (mListener != null && mTreeObserver.isAlive()) {
            // Only reached while the observer is alive, because removing a listener from a dead
            // ViewTreeObserver throws IllegalStateException.
            mTreeObserver.removeOnGlobalLayoutListener(mListener);
        }
        super.onDestroy();
    }

    /**
     * Restores the normal look and "重新获取" label of the timer button, undoing the gray look that
     * phoneSendCode sets when a code is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent event) {
        codeTimer.setBackgroundResource(R.drawable.bg_logregbtn);
        codeTimer.setTextColor(Color.parseColor("#253045"));
        codeTimer.setText("重新获取");
    }

    /**
     * Closes this screen when an UpdatePhone event is posted, which is how it goes away after the
     * EditPhoneAddActivity branch of a successful verify leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdatePhone event) {
        // 关闭页面
        finish();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The guard keeps a second initView call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One loading popup is created up front and shown or dismissed around each request.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).asLoading("正在加载中");
        buttonBeyondKeyboardLayout(canmoveContainer, codeTimer);
        // Flag value 2 is set at start; phoneSendCode switches it to 1 once a code is sent.
        codeTimer.setiFlag(2);
        // Masks the stored number by keeping the first 3 characters and everything from index 7
        // onward. An 11-digit number shows 3 digits, "****", then its last 4 digits. A stored
        // value shorter than 7 characters, including the empty default, is shown unmasked.
        String storedPhone = PreferencesUtils.getString(this, "user_phone", "");
        if (storedPhone.length() >= 7) {
            vertifyOriginphone.setText("需验证原号码" + storedPhone.substring(0, 3) + "****"
                    + storedPhone.substring(7, storedPhone.length()));
        } else {
            vertifyOriginphone.setText("需验证原号码" + storedPhone);
        }
        //原号码失效
        originphoneInvalid.setOnClickListener(view ->{
            // The dialog can be closed with Back but not by tapping outside it.
            new XPopup.Builder(UpdatePhonePrevertifyActivity.this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(true)
                    .asCustom(new UpdatePhoneInvalidDialog(UpdatePhonePrevertifyActivity.this)).show();
        });
        codeInput.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while at least one character is entered.
                if (s.toString().length() > 0) {
                    codeClear.setVisibility(View.VISIBLE);
                } else {
                    codeClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // 验证请求发送
                postUpdatePhoneVertify();
            }
        });
        // Handles the keyboard's Next action: fewer than 4 characters shows a hint, otherwise the
        // code is sent. Returning true consumes the action; any other action returns false for
        // default handling.
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (codeInput.getText().toString().length() < 4) {
                        showToastMsg("验证码还没填写完哦");
                    } else {
                        postUpdatePhoneVertify();
                    }
                    return true;
                }
                return false;
            }
        });
        // Fills the input with the code parsed from a caught SMS; a message with no 4-digit group
        // puts an empty string into the input.
        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                String code = parseCode(message);
                codeInput.setText(code);
            }
        });
        // Resending is only attempted when the network check passes; otherwise a centered toast is
        // shown on the current activity.
        codeTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新获取验证码
                if (CommonUtils.isNetworkAvailableAdd(UpdatePhonePrevertifyActivity.this)) {
                    //发送验证码
                    phoneSendCode();
                } else {
                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                }
            }
        });
        codeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the clear button, empties the input and puts focus and the soft keyboard
                // back on it so the code can be typed again.
                codeClear.setVisibility(View.GONE);
                codeInput.setText("");
                codeInput.requestFocus();
                CommonUtils.showSoftInput(UpdatePhonePrevertifyActivity.this);
            }
        });
        getNocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击获取验证码 无接收的反馈说明网址
                LogUtil.showLog("点击 获取不到验证码按钮");
                startActivity(new Intent(UpdatePhonePrevertifyActivity.this, CommonWebActivity.class)
                        .putExtra("url", "http://app.example/nosmscode.html"));
            }
        });
    }

    /**
     * Returns the last standalone run of exactly 4 digits, or "" when there is none. For "code
     * 1234, ref 5678" both match and the loop keeps "5678"; "123456" gives "" because the word
     * boundaries reject digits inside a longer number.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    /**
     * 处理键盘遮挡按钮。
     * @param root
     * @param button
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        // 监听根布局的视图变换
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Treats the keyboard as shown when the hidden part of the window is more than a third
            // of the decor height. Example: height 1920 and visible bottom 1100 leave 820 hidden,
            // more than 640, so the button position is checked.
            @Override
            public void onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int height = getWindow().getDecorView().getHeight();
                int visibleHeight = r.bottom;
                // 如果软键盘为显示状态
                if (height - visibleHeight > height / 3) {
                    // Window coordinates are used so the button's bottom compares directly with
                    // the visible frame's bottom.
                    int[] location = new int[2];
                    // 获取 button 在窗口中的位置
                    button.getLocationInWindow(location);
                    // 获取 button 下面的坐标
                    int buttonPosBottom = location[1] + button.getHeight();
                    // value is visible bottom minus button bottom. With visible bottom 1100 and
                    // button bottom 1200 it is -100, so the lift is 100 plus 20dp (60px at density
                    // 3), giving 160. A positive value returns without touching the scroll, which
                    // leaves an earlier lift in place instead of dropping the content back.
                    int value;
                    // 按钮未被遮挡时不再需要抬高
                    if ((value = visibleHeight - buttonPosBottom) > 0) {
                        return;
                    }
                    // 添加偏移量
                    mButtonHeight = -value + dpToPx(20);
                    Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                    // 把当前视图抬高
                    root.scrollTo(0, mButtonHeight);
                } else {
                    // 软键盘没有显示就不抬
                    root.scrollTo(0, 0);
                }
            }
        };
        // 监听根布局的变化
        mTreeObserver = root.getViewTreeObserver();
        // Registers on the root's observer; the observer and listener are kept in fields for
        // removal in onDestroy.
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**dp 转 px*/
    private int dpToPx(int dp) {
        // Scales by display density and rounds: 20dp at density 2.75 gives 55px.
        return Math.round(dp * (getResources().getDisplayMetrics().density));
    }

    /**
     * Returns true when the visible frame's bottom lies above two-thirds of the decor view height,
     * the same keyboard test as onGlobalLayout with a slightly different threshold.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取视图区域的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //根据比例判断是否为软键盘
        if (screenHeight * 2 / 3 > rect.bottom) {
            return true;
        } else {
            return false;
        }
    }

    private void postUpdatePhoneVertify() {
        // A second call while a request is pending does nothing.
        if (isVerifying) {
            return;
        }
        isVerifying = true;
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // Sends the stored sign token and phone, the typed code and the constant 4 to the verify
        // endpoint.
        RetrofitServiceManager.getInstance()
                .create(LogAndReg_Interface.class)
                .postVerCode(HeaderConfig.system, PreferencesUtils.getString(UpdatePhonePrevertifyActivity.this, "user_signtoken", ""),
                        PreferencesUtils.getString(UpdatePhonePrevertifyActivity.this, "user_phone", ""),
                        codeInput.getText().toString(), 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The flag and popup are reset before parsing, so a parse failure still
                        // allows another attempt.
                        isVerifying = false;
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String value_s = new String(value.bytes());
                            JSONObject jsfor_vertify = new JSONObject(value_s);
                            // The reply counts as a success only when its "code" field, read as a
                            // string, equals "2000"; a missing field throws JSONException and ends
                            // in the catch below.
                            if ("2000".equals(jsfor_vertify.get("code").toString())) {
                                // With fromType 1 this screen finishes and opens AppLocActivity;
                                // any other value, including the absent default 0, opens
                                // EditPhoneAddActivity and leaves this screen to be closed by the
                                // UpdatePhone event.
                                if (getIntent().getIntExtra("fromType", 0) == 1) {
                                    finish();
                                    startActivity(new Intent(UpdatePhonePrevertifyActivity.this, AppLocActivity.class));
                                } else {
                                    startActivity(new Intent(UpdatePhonePrevertifyActivity.this, EditPhoneAddActivity.class).putExtra("isLogReg", 1));
                                }
                            } else {
                                // On rejection the server's message is shown and the input is
                                // cleared and refocused for a new code.
                                showToastMsg(jsfor_vertify.get("message").toString());
                                codeClear.setVisibility(View.GONE);
                                codeInput.setText("");
                                codeInput.requestFocus();
                                CommonUtils.showSoftInputAdd(UpdatePhonePrevertifyActivity.this, codeInput);
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable bodies and malformed JSON are reported as a toast of the
                            // exception text.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures reset the same state as onNext so the user can
                        // retry.
                        isVerifying = false;
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 向手机号码发送验证码（给本人手机）
     */
    private void phoneSendCode() {
        // Requests a new SMS code for the stored phone number; unlike postUpdatePhoneVertify it
        // has no in-flight guard.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // The area code falls back to "86" when none is stored.
        RetrofitServiceManager.getInstance()
                .create(LogAndReg_Interface.class)
                .postSendCodeToEditPhone(HeaderConfig.system, PreferencesUtils.getString(UpdatePhonePrevertifyActivity.this, "user_signtoken", ""),
                        PreferencesUtils.getString(UpdatePhonePrevertifyActivity.this, "user_phonearea", "86"),
                        PreferencesUtils.getString(UpdatePhonePrevertifyActivity.this, "user_phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String value_s = new String(value.bytes());
                            JSONObject jsfor_bySend = new JSONObject(value_s);
                            // On success the button turns gray and starts counting down, and the
                            // input is emptied and focused so the new code can be typed.
                            if ("2000".equals(jsfor_bySend.get("code").toString())) {
                                // Flag 1 is set before the countdown starts; initView set 2.
                                codeTimer.setiFlag(1);
                                codeTimer.setTextColor(Color.parseColor("#CDCDCD"));
                                codeTimer.startCalTime();
                                codeTimer.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                                codeClear.setVisibility(View.GONE);
                                codeInput.setText("");
                                showToastMsg("发送验证码成功!");
                                codeInput.requestFocus();
                                CommonUtils.showSoftInputAdd(UpdatePhonePrevertifyActivity.this, codeInput);
                            } else {
                                // A non-success reply only shows the server's message, so the
                                // button keeps its current state.
                                showToastMsg(jsfor_bySend.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The popup is dismissed on failure too, so it never stays up after a
                        // request ends.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
