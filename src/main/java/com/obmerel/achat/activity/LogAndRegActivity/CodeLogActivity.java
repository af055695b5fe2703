/*
 * Runs the SMS code login step. It shows the stored phone number masked, fills the code box from
 * an incoming SMS or from typing, and posts the code with the stored phone and sign token. The
 * reply's "code" field chooses between saving the session and opening MainActivity, showing a
 * popup, clearing the box for a retry, or showing the server message. initView wires the listeners
 * and registers on EventBus; onDestroy disposes the request, unregisters and clears the timer. A
 * layout listener scrolls the container so the help link stays above the soft keyboard.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.LogRegCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.ui.ButtonView.TimeButton;
import com.obmerel.achat.ui.PopUpWindow.SendDisoutPopUp;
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

public class CodeLogActivity extends BaseLogRegActivity {
    @BindView(R.id.register_tip)
    TextView registerTip;
    @BindView(R.id.register_phone)
    TextView registerPhone;
    @BindView(R.id.get_nocode)
    TextView getNocode;
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.code_input)
    VerificationCodeEditText codeInput;
    @BindView(R.id.code_clear)
    RelativeLayout codeClear;
    @BindView(R.id.code_timer)
    TimeButton codeTimer;

    /**
     * Created in initView and started and stopped with onStart and onStop, so onStart expects
     * initView to have run first.
     */
    private SmsVerifyCatcher smsVerifyCatcher;
    /**
     * Last scroll offset applied to the container: the covered height plus a 20dp margin.
     */
    private int mButtonHeight;
    /**
     * Set to null once the help link is seen uncovered, after which the container is no longer
     * moved.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private ViewTreeObserver mTreeObserver;
    /**
     * Shown at the start of postLog and dismissed in onNext or onError; onComplete leaves it
     * alone.
     */
    private BasePopupView loadingPopup;
    /**
     * Kept so onDestroy can cancel an unfinished login request.
     */
    private Disposable logDisposable;


    @Override
    public void setRes() {
        res = R.layout.activity_register;
    }

    /**
     * Runs on the main thread for each posted TimeEvent and restores the timer button's active
     * background and retry label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent event) {
        codeTimer.setBackgroundResource(R.drawable.bg_logregbtn);
        codeTimer.setText("重新获取");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built once and reused for every login attempt.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");

        tv_bar_title.setText("手机号验证");

        // Watches layout changes on the container and scrolls it so the help link is not hidden by
        // the keyboard.
        buttonBeyondKeyboardLayout(canmoveContainer, getNocode);

        // Masks digits 4 to 7. For example, a stored "12345678901" shows as "+86123****8901".
        // Values shorter than 11 characters leave the label unchanged.
        if (PreferencesUtils.getString(CodeLogActivity.this, "user_phone", "").length() >= 11) {
            registerPhone.setText("+86" + PreferencesUtils.getString(CodeLogActivity.this, "user_phone", "").substring(0, 3) + "****" +
                    PreferencesUtils.getString(CodeLogActivity.this, "user_phone", "").substring(7, PreferencesUtils.getString(CodeLogActivity.this, "user_phone", "").length()));
        }
        codeInput.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds at least one character.
                if (s.toString().length() > 0) {
                    codeClear.setVisibility(View.VISIBLE);
                } else {
                    codeClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                Log.e("33", "验证码输入完成");
                // Completion is decided by the code widget itself, and each completion sends one
                // login request.
                postLog();
            }
        });
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is handled. Returning true consumes it, and other actions
                // return false so they keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (codeInput.getText().toString().length() < 4) {
                        showToastMsg("验证码还没填写完哦");
                    } else {
                        postLog();
                    }
                    return true;
                }
                return false;
            }
        });

        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                // parseCode returns "" when the SMS has no standalone four-digit number, which
                // empties the box.
                String code = parseCode(message);//Parse verification code
                codeInput.setText(code);
            }
        });

        // Runs before the custom listener below is attached, so this first click does not grey the
        // button or clear the box.
        codeTimer.performClick();
        codeTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("33", "重新获取验证码点击");
                // On every later tap the button is greyed and the box and clear button are reset
                // for a new code.
                codeTimer.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                codeClear.setVisibility(View.GONE);
                codeInput.setText("");
            }
        });
        codeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeClear.setVisibility(View.GONE);
                codeInput.setText("");
                // Reopens the keyboard so the user can type again right after clearing.
                CommonUtils.showSoftInput(CodeLogActivity.this);
            }
        });
        // Waits 500ms so the window has finished laying out before the keyboard check; the box
        // gets focus either way, and the keyboard is only asked for when it is not already up.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSoftShowing()) {
                    if (codeInput != null) {
                        codeInput.requestFocus();
                    }
                } else {
                    if (codeInput != null) {
                        codeInput.requestFocus();
                    }
                    if (codeInput != null) {
                        CommonUtils.showSoftInputAdd(CodeLogActivity.this, codeInput);
                    } else {
                        CommonUtils.showSoftInput(CodeLogActivity.this);
                    }
                }
            }
        }, 500);

        getNocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CodeLogActivity.this, CommonWebActivity.class).putExtra("url", "http://app-help.example/nosmscode.html"));
            }
        });

    }

    /**
     * Finds every standalone run of exactly four digits and keeps the last one. For "code 1234 ref
     * 5678" the result is "5678"; with no match it returns "".
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        // A five-digit run such as "12345" does not match, because the word boundaries require
        // exactly four digits.
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }


    private void postLog() {
        // Shown before subscribing; each outcome path below dismisses it.
        loadingPopup.show();

        // Sends the system header, the stored sign token, the stored phone number and the current
        // box text. The network call runs on the io scheduler and the callbacks run on the main
        // thread.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postLog(HeaderConfig.system, PreferencesUtils.getString(CodeLogActivity.this, "user_signtoken", ""), PreferencesUtils.getString(CodeLogActivity.this, "user_phone", ""), codeInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        logDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so a parse failure below does not leave the
                        // popup on screen.
                        loadingPopup.dismiss();
                        String data = null;
                        try {
                            // The body can be read only once, so the text is kept in data and
                            // reused for Gson in the branches below.
                            data = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(data);
                            // Compared as a string, so a numeric 2000 and a quoted "2000" in the
                            // JSON both take the same branch.
                            String s = object.get("code").toString();
                            Log.e("33", "验证码登录:" + s);
                            if("2000".equals(s)){
                                LogRegCallBack logRegCallBack = new Gson().fromJson(data, LogRegCallBack.class);
                                // These preference keys hold the logged-in session that later
                                // screens read.
                                PreferencesUtils.putString(CodeLogActivity.this, "user_id", logRegCallBack.getData().getUserId());
                                PreferencesUtils.putString(CodeLogActivity.this, "user_name", logRegCallBack.getData().getUsername());
                                PreferencesUtils.putString(CodeLogActivity.this, "nick_name", logRegCallBack.getData().getNickname());
                                PreferencesUtils.putString(CodeLogActivity.this, "user_avatar", logRegCallBack.getData().getAvatar());
                                PreferencesUtils.putString(CodeLogActivity.this, "user_token", logRegCallBack.getData().getRongCloudKey());
                                PreferencesUtils.putString(CodeLogActivity.this, "user_signtoken", logRegCallBack.getData().getToken());
                                PreferencesUtils.putString(CodeLogActivity.this, "is_pro", logRegCallBack.getData().getPrivilege());
                                // Records the login moment in epoch milliseconds.
                                PreferencesUtils.putLong(CodeLogActivity.this, "last_time", System.currentTimeMillis());
                                showToastMsg("登录成功!");
                                // Clears the activity stack first, so MainActivity is the only
                                // screen after login.
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(CodeLogActivity.this, MainActivity.class).putExtra("isLogReg", 2));
                            }else if("4001".equals(s)){
                                // Saves the returned user id under a separate key and shows the
                                // server message in a popup instead of logging in.
                                LogRegCallBack logRegCallBack = new Gson().fromJson(data, LogRegCallBack.class);
                                PreferencesUtils.putString(CodeLogActivity.this, "user_idadd", logRegCallBack.getData().getUserId());
                                new XPopup.Builder(CodeLogActivity.this).hasShadowBg(true)
                                        .asCustom(new SendDisoutPopUp(CodeLogActivity.this, object.get("message").toString())).show();
                            }else if("2003".equals(s)){
                                // Shows the server message, empties the box and sets it to numeric
                                // input, then refocuses it after the same 500ms delay used at
                                // startup.
                                showToastMsg(object.get("message").toString());
                                codeInput.setText("");
                                codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                codeInput.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSoftShowing()) {
                                            if (codeInput != null) {
                                                codeInput.requestFocus();
                                            }
                                        } else {
                                            if (codeInput != null) {
                                                codeInput.requestFocus();
                                            }
                                            if (codeInput != null) {
                                                CommonUtils.showSoftInputAdd(CodeLogActivity.this, codeInput);
                                            } else {
                                                CommonUtils.showSoftInput(CodeLogActivity.this);
                                            }
                                        }
                                    }
                                }, 500);
                            }else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Malformed JSON or an unreadable body ends up here and is shown to
                            // the user as the exception text.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures only dismiss the popup and show the error; the
                        // typed code is kept.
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
    protected void onStart() {
        super.onStart();
        // Starts the SMS catcher only while the screen is visible.
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the SMS catcher can continue once its permission request
        // is answered.
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        super.onDestroy();
        // Disposing stops a late response from touching views after the screen is gone.
        if (logDisposable != null && !logDisposable.isDisposed()) {
            logDisposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the timer button's countdown when the screen is destroyed.
        codeTimer.clearTimer();
    }

    /**
     * Scrolls root up just enough to keep button above the keyboard and back to 0 when the
     * keyboard hides. Once the button is found uncovered, the listener removes itself.
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        // 监听根布局的视图变化
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                // 获取当前窗口可见区域
                Rect sRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(sRect);
                int height = getWindow().getDecorView().getHeight();
                int heightDifference = height - sRect.bottom;
                // Example: decor height 2000 and visible bottom 1200 give a difference of 800, so
                // the keyboard counts as open. A button at y=1500 with height 100 gives an offset
                // of 1600-1200=400; at density 3 the scroll becomes 400+60=460.
                if (heightDifference > 100) {
                    // 被遮挡高度超过100像素时，说明键盘弹出
                    int[] location = new int[2];
                    // 获取按钮在窗口的坐标
                    button.getLocationInWindow(location);
                    // 计算出需要偏移的高度
                    int offset = (location[1] + button.getHeight()) - sRect.bottom;
                    // At the point the listener removes itself, no later layout change scrolls
                    // root back to 0.
                    if (sRect.bottom > (location[1] + button.getHeight())) {
                        // 说明按钮没有被遮挡，那么移除监听就好了
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        // Clearing the field records that the listener is gone.
                        mListener = null;
                    } else {
                        // 在遮挡距离之外再多向上移动20dp
                        mButtonHeight = offset + dpToPx(20);
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                        // The scroll sets an absolute position rather than adding to it, so
                        // repeated layout passes do not pile up the offset.
                        root.scrollTo(0, mButtonHeight);
                    }
                } else {
                    // 说明键盘没有弹出，布局回到初始位置即可
                    root.scrollTo(0, 0);
                }
            }
        };
        // 给根视图添加视图树监听器
        mTreeObserver = root.getViewTreeObserver();
        // The observer is kept so the listener can later be removed from the same one it was added
        // to.
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    private int dpToPx(int dp) {
        // Rounds density times dp. For example, density 2.75 turns 20dp into 55px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Treats the keyboard as shown when the visible bottom is above two thirds of the decor
        // height. For example, a height of 2400 gives a threshold of 1600, so a bottom of 1300
        // returns true. The product is taken before the division, so integer rounding happens only
        // once.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
