/*
 * Runs the password step of phone login: the user types a password, its length is checked against
 * 6 to 15 characters, and postLog sends it with the phone number and sign token kept in
 * preferences. A response code of "2000" writes the returned user fields back into preferences,
 * finishes the tracked activities and opens MainActivity, while other codes show the server
 * message. The two links call phoneSendCode, whose "2000" reply opens either CodeLogActivity or
 * ForgetPwdActivity. A global-layout listener on the scrolling container keeps the next button
 * above the soft keyboard, and onDestroy cancels a pending login request.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.LogRegCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendDisoutPopUp;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdLogActivity extends BaseLogRegActivity {

    /**
     * Filled by ButterKnife.bind in initView through PwdLogActivity_ViewBinding, so these fields
     * are null until initView runs.
     */
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.setpwd_tip)
    TextView setpwdTip;
    @BindView(R.id.setpwd_input)
    EditText setpwdInput;
    @BindView(R.id.pwd_clear)
    RelativeLayout pwdClear;
    @BindView(R.id.pwd_icon)
    ImageView pwdIcon;
    @BindView(R.id.pwd_ishow)
    RelativeLayout pwdIshow;
    @BindView(R.id.setpwd_next)
    TextView setpwdNext;
    @BindView(R.id.goto_codelog)
    TextView gotoCodelog;
    @BindView(R.id.goto_forgetpwd)
    TextView gotoForgetpwd;

    /**
     * Password visibility toggle: with 0 the next click switches to plain text, and with 1 it
     * masks the text again.
     */
    private int isPwdShow = 0;
    // 键盘偏移距离
    private int mButtonHeight;
    /**
     * Kept so the layout listener can unregister itself from the same observer it was added to.
     */
    private ViewTreeObserver mTreeObserver;//布局监听树
    /**
     * Set to null once the listener removes itself, which also prevents a second removal attempt.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;//布局变化监听
    /**
     * Shown when either request starts and dismissed in that request's callbacks.
     */
    private BasePopupView loadingPopup;
    /**
     * Only the login request's subscription is stored here, for onDestroy to dispose.
     */
    private Disposable logDisposable;


    @Override
    public void setRes() {
        // Supplies the layout id through the inherited res field.
        res = R.layout.activity_pwdlog;
    }

    @Override
    public void initView() {

        // Must run before the lines below, because they all use the bound views.
        ButterKnife.bind(this);
        // The immersion bar's own keyboard adjustment is turned off, and the container scrolling
        // set up below handles the keyboard instead.
        mImmersionBar.keyboardEnable(false).init();
        //设置等待框
        loadingPopup = new XPopup.Builder(PwdLogActivity.this).popupAnimation(PopupAnimation.NoAnimation).asLoading("正在加载中");

        tv_bar_title.setText("输入密码");
        //键盘跟随滑动
        buttonBeyondKeyboardLayout(canmoveContainer, setpwdNext);
        //输入框监听不同效果匹配
        setpwdInput.addTextChangedListener(new EdtListener());
        //输入框清空
        pwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires EdtListener, which grays the next button because
                // the length drops below 6.
                pwdClear.setVisibility(View.GONE);
                setpwdInput.setText("");//清空密码输入框
                CommonUtils.showSoftInput(PwdLogActivity.this);//弹出键盘
            }
        });
        //是否显示密码
        pwdIshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 0 the field switches to plain text; setSelection then puts the cursor back
                // at the end, because swapping the transformation method moves it.
                if (isPwdShow == 0) {
                    isPwdShow = 1;
                    pwdIcon.setImageResource(R.mipmap.icon_seen);
                    setpwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setpwdInput.setSelection(setpwdInput.getText().toString().length());

                } else {
                    isPwdShow = 0;
                    pwdIcon.setImageResource(R.mipmap.ic_unseen);
                    setpwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setpwdInput.setSelection(setpwdInput.getText().toString().length());
                }
            }
        });


        // 输入框点击完成监听
        setpwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 校验密码长度
                    if (setpwdInput.getText().toString().length() > 15) {
                        setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("密码长度不能超过15位");

                    } else if (setpwdInput.getText().toString().length() < 6) {
                        setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("密码长度不能小于6位");

                    } else if (setpwdInput.getText().toString().length() == 0) {
                        setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("密码不能为空哦");

                    } else {
                        // Only lengths 6 to 15 reach here; the button is restyled as active and
                        // the login request starts.
                        setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn);
                        postLog();
                    }
                    return true;
                }
                return false;
            }
        });
//        密码输入完成
        setpwdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the keyboard action above, so a change to the length rules must
                // be made in both places.
                if (setpwdInput.getText().toString().length() > 15) {
                    setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                    showToastMsg("密码长度不能超过15位");

                } else if (setpwdInput.getText().toString().length() < 6) {
                    setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                    showToastMsg("密码长度不能小于6位");

                } else if (setpwdInput.getText().toString().length() == 0) {
                    setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                    showToastMsg("密码不能为空哦");

                } else {
                    setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn);
                    postLog();
                }
            }
        });
//        短信验证码登录
        gotoCodelog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument 2 is sent to the server and, on a "2000" reply, leads to
                // CodeLogActivity.
                phoneSendCode(2);
            }
        });
//        忘记密码操作
        gotoForgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any argument other than 2 opens ForgetPwdActivity on a "2000" reply.
                phoneSendCode(3);
            }
        });
        //延时弹出键盘
        setpwdInput.postDelayed(new Runnable() {
            // Posted on the input view with a 500 ms delay, so it runs after initView has returned
            // rather than during setup.
            @Override
            public void run() {
                CommonUtils.showSoftInput(PwdLogActivity.this);
                setpwdInput.requestFocus();
            }
        }, 500);
    }


    /*发起登录*/
    private void postLog() {
        // Shows the loading popup, then sends the stored sign token and phone (empty strings if
        // absent) with the typed password. The request runs on the io scheduler, and callbacks
        // come back on the main thread, where views may be touched.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postLog(HeaderConfig.system, PreferencesUtils.getString(PwdLogActivity.this, "user_signtoken", ""),
                        PreferencesUtils.getString(PwdLogActivity.this, "user_phone", ""),
                        setpwdInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so onDestroy can cancel the request if the activity closes first.
                        logDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // Reads the whole body at once; a read failure is an IOException
                            // caught below, and the bytes are decoded with the platform default
                            // charset.
                            String data = new String(value.bytes());
                            // Only the body length is logged, not its content.
                            Log.e("33", "登录:" + data.length());

                            JSONObject jsonObject = new JSONObject(data);
                            // get throws JSONException if "code" is missing; toString lets a
                            // numeric or string code compare the same against the text constants.
                            String codeNum = jsonObject.get("code").toString();
                            if ("2000".equals(codeNum)) {
                                // Only this branch and the "4001" branch parse the body into
                                // LogRegCallBack.
                                LogRegCallBack indexBean = new Gson().fromJson(data, LogRegCallBack.class);

                                PreferencesUtils.putString(PwdLogActivity.this, "user_pwd", "1");
                                PreferencesUtils.putString(PwdLogActivity.this, "user_id", indexBean.getData().getUserId());
                                PreferencesUtils.putString(PwdLogActivity.this, "user_name", indexBean.getData().getUsername());
                                PreferencesUtils.putString(PwdLogActivity.this, "nick_name", indexBean.getData().getNickname());
                                PreferencesUtils.putString(PwdLogActivity.this, "user_avatar", indexBean.getData().getAvatar());
                                PreferencesUtils.putString(PwdLogActivity.this, "user_token", indexBean.getData().getRongCloudKey());
                                // Replaces the sign token that this request sent, so later
                                // requests read the new one.
                                PreferencesUtils.putString(PwdLogActivity.this, "user_signtoken", indexBean.getData().getToken());
                                PreferencesUtils.putString(PwdLogActivity.this, "is_pro", indexBean.getData().getPrivilege());
                                // Login time in milliseconds since the epoch.
                                PreferencesUtils.putLong(PwdLogActivity.this, "last_time", System.currentTimeMillis());

                                showToastMsg("登录成功!");
                                // Finishes the activities tracked by AppManager, then starts
                                // MainActivity with isLogReg set to 1.
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(PwdLogActivity.this, MainActivity.class).putExtra("isLogReg", 1));

                            } else if ("4001".equals(codeNum)) {
                                LogRegCallBack indexBean = new Gson().fromJson(data, LogRegCallBack.class);
                                // Keeps the returned user id under its own key, user_idadd, and
                                // leaves the session keys written in the branch above untouched.
                                PreferencesUtils.putString(PwdLogActivity.this, "user_idadd", indexBean.getData().getUserId());

                                new XPopup.Builder(PwdLogActivity.this).hasShadowBg(true).asCustom(new SendDisoutPopUp(PwdLogActivity.this, jsonObject.get("message").toString())).show();
                            } else if ("2001".equals(codeNum)) {
                                // Shows the message and empties the input; EdtListener then hides
                                // the clear button and grays the next button.
                                showToastMsg(jsonObject.get("message").toString());
                                setpwdInput.setText("");
                            } else
                                showToastMsg(jsonObject.get("message").toString());

                        } catch (JSONException | IOException e) {
                            // Parse or read failures end up here and are shown as a toast with the
                            // exception text.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                        // Placed after the try/catch so the popup closes both after a handled
                        // reply and after a caught exception.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures also close the popup before the error is shown.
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
        // Disposing stops callbacks from reaching the views of a destroyed activity. Nothing
        // happens if login never started or has already finished.
        if (logDisposable != null && !logDisposable.isDisposed()) {
            logDisposable.dispose();
        }
    }

    /*发送电话验证码*/
    private void phoneSendCode(int num) {
        // num is passed through unchanged, and 4 is always sent with it; the area code and phone
        // come from preferences and are empty if absent.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postSendCode(HeaderConfig.system, PreferencesUtils.getString(PwdLogActivity.this, "user_signtoken", ""),
                        PreferencesUtils.getString(PwdLogActivity.this, "user_phonearea", ""),
                        PreferencesUtils.getString(PwdLogActivity.this, "user_phone", ""),
                        num, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Unlike postLog, the popup is dismissed before parsing, so it closes even
                        // if parsing throws.
                        loadingPopup.dismiss();
                        try {
                            String data = new String(value.bytes());
                            Log.e("33", "发送验证码:" + data);

                            JSONObject jsonObject = new JSONObject(data);
                            String codeNum = jsonObject.get("code").toString();
                            if ("2000".equals(codeNum)) {
                                // This activity stays open beneath the one started, unlike the
                                // login success path.
                                if (num == 2)
                                    startActivity(new Intent(PwdLogActivity.this, CodeLogActivity.class));
                                else
                                    startActivity(new Intent(PwdLogActivity.this, ForgetPwdActivity.class));
                            } else if ("4000".equals(codeNum)) {
                                // Shown on whatever activity AppManager reports as current, with
                                // the server message as its text.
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
                                                // Returning false leaves back-key handling to the
                                                // popup.
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Signs out of RongIM before local data is wiped.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                // client_id and last_phone are read before the ACHAT
                                                // preferences file is cleared and written back
                                                // afterwards, so they outlive the reset.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String _phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                SharedPreferences spref = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                android.content.SharedPreferences.Editor editor = spref.edit();
                                                editor.clear().apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", _phone);

                                                // Finishes the tracked activities, then opens
                                                // LoginActivity.
                                                AppManager.AppManager.finishAllActivity();
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));

                                            }
                                        }, null, false).show();
                            } else
                                showToastMsg(jsonObject.get("message").toString());

                        } catch (JSONException | IOException e) {
                            // Same handling as in postLog: the exception text is shown as a toast.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed here too, because onNext is not reached on failure.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * @param canMoveLayout 可以移动的布局
     * @param button        距离底部需要预留空间的view
     *                      Button永远超越键盘
     */
    private void buttonBeyondKeyboardLayout(final View canMoveLayout, final View button) {
        //弹起的键盘监听
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                Rect rect = new Rect(); //保存窗口可见区域
                // keyboardHeight is the part of the decor view below the visible frame. For
                // example, a decor height of 2340 and a visible bottom of 1500 give 840.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = getWindow().getDecorView().getHeight() - rect.bottom;
                // Differences of 100 px or less count as a closed keyboard and reset the scroll to
                // zero.
                if (keyboardHeight > 100) {
                    //软键盘弹起
                    int[] location = new int[2];
                    button.getLocationInWindow(location);
                    // buttonBottom is in window coordinates like rect.bottom, so the two can be
                    // compared directly.
                    int buttonBottom = location[1] + button.getHeight();
                    // When the button already ends above the visible bottom, the listener
                    // unregisters, and later layouts no longer move the container.
                    if (rect.bottom > buttonBottom) {  // 键盘没有遮挡目标
                        // Removing a listener from an observer that is no longer alive throws,
                        // hence the isAlive check.
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        mListener = null;
                    } else {
                        // The scroll distance is the covered part plus a 20 dp margin. For
                        // example, a button bottom of 1550, a visible bottom of 1500 and density 3
                        // give 50 + 60 = 110 px.
                        mButtonHeight = buttonBottom - rect.bottom + dpToPx(20);
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                        // scrollTo sets an absolute offset, so repeated layout passes with the
                        // same numbers do not add up.
                        canMoveLayout.scrollTo(0,mButtonHeight); // 第一个参数为HorizontalScroll，第二个为VerticalScroll
                    }
                } else {
                    //软件盘关闭
                    canMoveLayout.scrollTo(0, 0);
                }
            }
        };
        // The observer is taken from the container and stored for the removal inside the listener.
        mTreeObserver = canMoveLayout.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }


    /**
     * Rounds density times dp; for example, 20 dp at density 2.75 gives 55 px.
     */
    private int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(scale * dp);
    }








    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    public void initData() {
    }

    /**
     * Watches the password input to toggle the clear button and the next button's style.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is visible only while there is text.
            if (setpwdInput.getText().toString().length() > 0) {
                pwdClear.setVisibility(View.VISIBLE);
            } else {
                pwdClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The active style starts at 6 characters; the 15-character limit is only checked on
            // submit.
            if (setpwdInput.getText().toString().length() >= 6) {
                setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn);
            } else {
                setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
            }
        }
    }

}
