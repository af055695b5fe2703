/*
 * Checks a verification code typed for the phone number held in preferences, and on a "2000" reply
 * saves the code and opens SetPwdAddActivity. initView binds the views, registers on the EventBus
 * and builds the loading popup. It also masks the phone, and it wires the code box so that a full
 * code or the keyboard's next action calls phoneVerCode. TimeEvent restores the resend button and
 * ForgetPwdBack closes the screen, while a layout listener scrolls canmoveContainer so codeTimer
 * stays above the keyboard. phoneVerCode needs the popup from initView, and onDestroy undoes the
 * bus registration, the timer and the listener.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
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
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.ForgetPwdBack;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.ui.ButtonView.TimeButton;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

/**
 * The bound fields are package-private so that ForgetPwdActivity_ViewBinding can assign them.
 */
public class ForgetPwdActivity extends BaseLogRegActivity {
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.register_tip)
    TextView registerTip;
    @BindView(R.id.register_phone)
    TextView registerPhone;
    @BindView(R.id.code_input)
    VerificationCodeEditText codeInput;
    @BindView(R.id.code_timer)
    TimeButton codeTimer;
    @BindView(R.id.code_clear)
    RelativeLayout codeClear;

    private ViewTreeObserver mTreeObserver;
    /**
     * Kept so onDestroy can detach it; it stays null if buttonBeyondKeyboardLayout never ran.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    /**
     * The last scroll offset the layout listener applied.
     */
    private int mButtonHeight;

    /**
     * Built in initView. phoneVerCode shows it, and both onNext and onError dismiss it.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // The layout must contain the six ids that ForgetPwdActivity_ViewBinding looks up.
        res = R.layout.activity_register;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent event){
        codeTimer.setBackgroundResource(R.drawable.bg_logregbtn);
        codeTimer.setText("重新获取");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ForgetPwdBack back){
        finish();
    }

    @Override
    public void initView() {
        // Must come before any use of the bound fields; ButterKnife fills them through
        // ForgetPwdActivity_ViewBinding.
        ButterKnife.bind(this);
        // EventBus throws on a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");

        tv_bar_title.setText("手机号验证");

        buttonBeyondKeyboardLayout(canmoveContainer, codeTimer);

        // Masks the middle digits: a stored 12345678901 is shown as +86123****8901. Values shorter
        // than 11 characters leave the view's text as the layout set it.
        if (PreferencesUtils.getString(this, "user_phone", "").length() >= 11) {
            registerPhone.setText("+86" + PreferencesUtils.getString(this, "user_phone", "").substring(0, 3) + "****" + PreferencesUtils.getString(this, "user_phone", "").substring(7, PreferencesUtils.getString(this, "user_phone", "").length()));
        }

        codeInput.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
                                                           @Override
                                                           public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                                                               // The clear button is visible only while the box
                                                               // holds any text.
                                                               if (s.toString().length() > 0) {
                                                                   codeClear.setVisibility(View.VISIBLE);
                                                               } else {
                                                                   codeClear.setVisibility(View.GONE);
                                                               }
                                                           }

                                                           @Override
                                                           public void onInputCompleted(CharSequence s) {
                                                               Log.e("33", "验证码输入完成");
                                                               phoneVerCode();
                                                           }
                                                       }
        );

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action is consumed. With fewer than 4 characters it shows a prompt
                // instead of sending a request, and other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (codeInput.getText().toString().length() < 4) {
                        showToastMsg("验证码还没填写完哦");
                    } else {
                        phoneVerCode();
                    }
                    return true;
                }
                return false;
            }
        });

        // Runs before the activity's own listener is attached below, so this first click skips the
        // graying and clearing that later taps do.
        codeTimer.performClick();
        codeTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("33", "重新获取验证码点击");
                codeTimer.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                codeClear.setVisibility(View.GONE);
                // Emptying the box also fires onVerCodeChanged, which hides the clear button
                // again.
                codeInput.setText("");
            }
        });

        codeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeClear.setVisibility(View.GONE);
                codeInput.setText("");
            }
        });

        // Waits 500 ms before opening the keyboard and focusing the code box.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showSoftInput(ForgetPwdActivity.this);
                codeInput.requestFocus();
            }
        }, 500);

    }

    /**
     * Returns the last standalone run of exactly four digits, or an empty string if there is none.
     * For "ref 1234, code 5678" it returns 5678, while "12345" gives nothing because \b needs a
     * boundary on both sides.
     */
    private String parseCode(String content) {
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(content);
        String dynamicPassword = "";
        while (m.find()) {
            dynamicPassword = m.group(0);
        }
        return dynamicPassword;
    }

    //验证验证码
    private void phoneVerCode() {
        // Shown before the request starts; it stays up until onNext or onError dismisses it.
        loadingPopup.show();

        // Sends the platform header, the stored sign token and phone, the typed code and 4. The
        // call runs on an IO thread and the reply is handled on the main thread, where views can
        // be touched.
        RetrofitServiceManager.getInstance()
                .create(LogAndReg_Interface.class)
                .postVerCode(HeaderConfig.system,
                        PreferencesUtils.getString(ForgetPwdActivity.this, "user_signtoken", ""),
                        PreferencesUtils.getString(ForgetPwdActivity.this, "user_phone", ""),
                        codeInput.getText().toString(),
                        4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        String str;
                        try {
                            // Reads the whole body at once; a read failure lands in the catch
                            // below, and its text is shown as a toast.
                            str = new String(responseBody.bytes());
                            Log.e("33", "校验验证码:" + str);
                            JSONObject one = new JSONObject(str);
                            // The code is compared as a string, so a numeric 2000 and a textual
                            // "2000" both match. A missing "code" key throws and its text is shown.
                            String code = one.get("code").toString();
                            if ("2000".equals(code)) {
                                PreferencesUtils.putString(ForgetPwdActivity.this, "usercode", codeInput.getText().toString());
                                startActivity(new Intent(ForgetPwdActivity.this, SetPwdAddActivity.class));
                            } else if ("2003".equals(code)) {
                                showToastMsg(one.get("message").toString());
                                codeInput.setText("");
                            } else {
                                showToastMsg(one.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request itself end here; the popup is dismissed so the
                        // screen is usable again.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, it unregisters so that no event reaches a destroyed activity,
        // stops codeTimer and detaches the keyboard listener. The listener is removed through
        // canmoveContainer's observer, the root it was added to, and then nulled so this runs only
        // once.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        codeTimer.clearTimer();
        if (mListener != null) {
            canmoveContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            mListener = null;
        }
    }

    /**
     * On each layout pass, if more than 100 px of the window is hidden, the keyboard counts as
     * open and the root scrolls up until the button clears it. With the button bottom at 1500, the
     * visible bottom at 1200 and density 3, the scroll is 300 + 60 = 360. The first time the
     * button is already visible, the scroll stays as it is, and the listener keeps tracking later
     * keyboard changes until onDestroy removes it.
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = getWindow().getDecorView().getHeight() - rect.bottom;
                if (rootInvisibleHeight > 100) {

                    int[] location = new int[2];
                    button.getLocationInWindow(location);

                    int mButtonBottom = location[1] + button.getHeight();
                    if (rect.bottom > mButtonBottom) {
                        // The button is already visible, so the scroll is left as it is.
                    } else {
                        mButtonHeight = mButtonBottom - rect.bottom + dpToPx(20);
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                        root.scrollTo(0, mButtonHeight);
                    }
                } else {
                    // With the keyboard closed, the container goes back to its unscrolled
                    // position.
                    root.scrollTo(0, 0);
                }

            }
        };
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 2.75 gives 55.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * True when the visible bottom lies above two thirds of the decor height. With a height of
     * 1800 and a bottom of 1100, 1200 > 1100 gives true; multiplying before the integer division
     * keeps 1800 * 2 / 3 exact at 1200.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若不可视区域高度大于1/3屏幕高度，则键盘显示
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    public void initData() {

    }

}
