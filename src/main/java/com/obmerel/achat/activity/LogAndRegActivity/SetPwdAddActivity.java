/*
 * Screen where the user types a new password of 6 to 15 characters and submits it to
 * postForgetPwd, together with the phone and code saved in preferences. initView wires the views
 * in this order: clear and show/hide toggles, length checks on both the keyboard Next action and
 * the button, a layout listener that scrolls the container to keep the button above the soft
 * keyboard, and a delayed request for the keyboard. updatePwd shows a loading popup and runs the
 * request off the main thread. On a "2000" reply it writes the returned account data to
 * preferences, finishes activities through AppManager and opens MainActivity; any other reply
 * shows the server's message.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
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
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.LogRegCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwdAddActivity extends BaseLogRegActivity {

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
    /**
     * Password visibility flag: 0 means masked, 1 means plain text; only the pwdIshow click
     * handler flips it.
     */
    private int isPwdShow = 0;
    /**
     * Built in initView, so updatePwd relies on initView having run; it is shown before the
     * request and dismissed in both onNext and onError.
     */
    private BasePopupView loadingPopup;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private ViewTreeObserver mTreeObserver;
    /**
     * Scroll offset in pixels from the last layout pass that found the button covered by the
     * keyboard.
     */
    private int mButtonHeight;

    @Override
    public void setRes() {
        res = R.layout.activity_setpwd_new;
    }

    @Override
    public void initView() {
        // Must come first, since every later line in this method uses the bound view fields, which
        // are null until this call.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).asLoading("正在加载中");
        tv_bar_title.setText("设置密码");
        buttonBeyondKeyboardLayout(canmoveContainer, setpwdNext);
        setpwdInput.addTextChangedListener(new EdtListener());
        pwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdClear.setVisibility(View.GONE);
                // Setting empty text also fires EdtListener, which grays the Next button because
                // the length is now below 6.
                setpwdInput.setText("");

                CommonUtils.showSoftInput(SetPwdAddActivity.this);
            }
        });
        pwdIshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPwdShow == 0) {
                    isPwdShow = 1;
                    pwdIcon.setImageResource(R.mipmap.icon_seen);
                    // Shows the characters in plain text; the setSelection call that follows puts
                    // the cursor back at the end of the text after the switch.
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
        setpwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Next action is handled; returning true consumes it, and any other
                // action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The accepted range is 6 to 15 characters inclusive. For example, 5
                    // characters shows the under-6 message, 16 shows the over-15 message, and 10
                    // makes the button active and calls updatePwd.
                    if (setpwdInput.getText().toString().length() > 15) {
                        setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
                        showToastMsg("密码长度不能超过15位");
                    } else if (setpwdInput.getText().toString().length() < 6) {
                        setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
                        showToastMsg("密码长度不能小于6位");
                    } else if (setpwdInput.getText().toString().length() == 0) {
                        setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
                        showToastMsg("密码不能为空哦");
                    } else {
                        setpwdNext.setBackgroundResource(R.mipmap.btn_finish);
                        updatePwd();
                    }
                    return true;
                }
                return false;
            }
        });
        setpwdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same length checks as the keyboard Next action, so both ways of
                // submitting follow the same 6 to 15 rule.
                if (setpwdInput.getText().toString().length() > 15) {
                    setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
                    showToastMsg("密码长度不能超过15位");
                } else if (setpwdInput.getText().toString().length() < 6) {
                    setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
                    showToastMsg("密码长度不能小于6位");
                } else if (setpwdInput.getText().toString().length() == 0) {
                    setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
                    showToastMsg("密码不能为空哦");
                } else {
                    setpwdNext.setBackgroundResource(R.mipmap.btn_finish);
                    updatePwd();
                }
            }
        });

        // Runs 100 ms later on the UI thread. If isSoftShowing reports the keyboard is open, it is
        // hidden and shown again for this field. Otherwise the field takes focus first, then gets
        // the same hide-and-show.
        setpwdInput.postDelayed(new Runnable() {
            public void run() {
                if (isSoftShowing()) {
                    if (setpwdInput != null) {
                        CommonUtils.hideSoftInput(SetPwdAddActivity.this, setpwdInput);
                    }
                    if (setpwdInput != null) {
                        CommonUtils.showSoftInputAdd(SetPwdAddActivity.this, setpwdInput);
                    }

                } else {
                    if (setpwdInput != null) {
                        setpwdInput.requestFocus();
                    }
                    if (setpwdInput != null) {
                        CommonUtils.hideSoftInput(SetPwdAddActivity.this, setpwdInput);
                    }
                    if (setpwdInput != null) {
                        CommonUtils.showSoftInputAdd(SetPwdAddActivity.this, setpwdInput);
                    } else {
                        CommonUtils.showSoftInput(SetPwdAddActivity.this);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void initData() {

    }

    private void updatePwd() {
        // Stays visible until onNext or onError dismisses it.
        loadingPopup.show();
        UserInfo_Interface request = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        // The phone and code are read from preferences under "user_phone" and "usercode", and each
        // falls back to an empty string when the key is absent.
        Observable<ResponseBody> observable = request.postForgetPwd(HeaderConfig.system, setpwdInput.getText().toString(), PreferencesUtils.getString(SetPwdAddActivity.this, "user_phone", ""), PreferencesUtils.getString(SetPwdAddActivity.this, "usercode", ""));
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // view and toast calls inside them are on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        String resultData = null;
                        try {
                            // Reads the whole body at once and decodes it with the platform
                            // default charset; a read failure lands in the IOException branch.
                            resultData = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(resultData);
                            Log.e("33", "忘记密码:" + jsonObject.get("code"));
                            // The check compares the string form of "code", so a JSON number 2000
                            // and a string "2000" both match. A missing "code" key makes get throw
                            // JSONException, which the catch below handles.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                LogRegCallBack logRegCallBack = new Gson().fromJson(resultData, LogRegCallBack.class);
                                // "user_pwd" stores the literal "1", not the password. The other
                                // keys copy fields from the parsed data object.
                                PreferencesUtils.putString(SetPwdAddActivity.this, "user_pwd", "1");
                                PreferencesUtils.putString(SetPwdAddActivity.this, "user_id", logRegCallBack.getData().getUserId());
                                PreferencesUtils.putString(SetPwdAddActivity.this, "user_name", logRegCallBack.getData().getUsername());
                                PreferencesUtils.putString(SetPwdAddActivity.this, "nick_name", logRegCallBack.getData().getNickname());
                                PreferencesUtils.putString(SetPwdAddActivity.this, "user_avatar", logRegCallBack.getData().getAvatar());
                                PreferencesUtils.putString(SetPwdAddActivity.this, "user_token", logRegCallBack.getData().getRongCloudKey());
                                PreferencesUtils.putString(SetPwdAddActivity.this, "user_signtoken", logRegCallBack.getData().getToken());
                                PreferencesUtils.putString(SetPwdAddActivity.this, "is_pro", logRegCallBack.getData().getPrivilege());
                                // Stores the moment of success as epoch milliseconds.
                                PreferencesUtils.putLong(SetPwdAddActivity.this, "last_time", System.currentTimeMillis());
                                showToastMsg("密码修改成功!");
                                // AppManager's finishAllActivity runs before MainActivity starts,
                                // and the new activity carries the extra isLogReg = 1.
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SetPwdAddActivity.this, MainActivity.class).putExtra("isLogReg", 1));
                            } else {
                                // If the reply has no "message" key, get throws JSONException and
                                // the catch shows the exception text instead.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // The popup was already dismissed at the top of onNext, so a parse
                            // failure only leaves this toast with the exception text.
                            showToastMsg(e.toString());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Request failures also dismiss the popup, then show the throwable's text
                        // as a toast.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Keeps the clear button and the Next button's look in step with the typed text while the user
     * edits.
     */
    class EdtListener implements TextWatcher {
        /**
         * 在文字变化之前执行的操作
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * 文本变化的时候执行的操作
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The clear button shows only while the field has at least one character.
            if (setpwdInput.getText().toString().length() > 0) {
                pwdClear.setVisibility(View.VISIBLE);
            } else {
                pwdClear.setVisibility(View.GONE);
            }
        }

        /**
         * 在文字变化之后执行的操作
         */
        @Override
        public void afterTextChanged(Editable editable) {
            // There is no upper bound here, so 16 characters still shows the active image until a
            // submit attempt runs the over-15 check and grays it.
            if (setpwdInput.getText().toString().length() >= 6) {
                setpwdNext.setBackgroundResource(R.mipmap.btn_finish);
            } else {
                setpwdNext.setBackgroundResource(R.mipmap.btn_finish_gray);
            }
        }
    }

    /**
     * On every global layout of root, this compares the decor view height with the bottom of the
     * visible window frame to tell whether the soft keyboard is up. If it is, and the button's
     * bottom edge is not above the visible area, root is scrolled up so the button clears the
     * keyboard by 20 dp.
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        mListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.e("测试", "-------统计测量------");
                        Rect rect = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                        int screenHeight = getWindow().getDecorView().getHeight();
                        // A gap above 100 px counts as an open keyboard. For example, a decor
                        // height of 2000 with rect.bottom at 1200 gives 800, which counts as open.
                        int heightDifference = screenHeight - rect.bottom;
                        boolean visible = heightDifference > 100;
                        // 如果被遮挡的高度不超过100，则说明软键盘没有弹出
                        if (!visible) {
                            //回到原始状态
                            root.scrollTo(0, 0);
                        } else {
                            int[] location = new int[2];
                            button.getLocationInWindow(location);

                            // Bottom edge of the button in window coordinates, the same space as
                            // rect.bottom.
                            int seat = location[1] + button.getHeight();

                            // Worked case: seat 1300, rect.bottom 1200 and density 3 give
                            // mButtonHeight = 1300 - 1200 + 60 = 160 px.
                            if (rect.bottom > seat) {
                                // 按钮已在软键盘上方，保持当前位置
                            } else {
                                // 如果屏幕可视区域底部的Y坐标不大于按钮底部的Y坐标，所以要向上滚动
                                mButtonHeight = seat - rect.bottom + dpToPx(20);
                                Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                                // scrollTo sets an absolute offset, so repeated layout passes do
                                // not add up, and scrollTo(0, 0) above restores the start
                                // position.
                                root.scrollTo(0, mButtonHeight);
                            }
                        }
                    }
                };

        // The observer and listener are kept in fields alongside registration.
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    private int dpToPx(int dps) {
        // Scales density-independent pixels by the screen density and rounds; for example, 20 dp
        // at density 2.75 gives 55 px.
        return Math.round(getResources().getDisplayMetrics().density * dps);
    }

    //判断软键盘是否显示
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Counts the keyboard as shown when the visible bottom is above two thirds of the decor
        // height. For example, a height of 2400 gives a threshold of 1600, so a rect.bottom of
        // 1400 returns true.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
