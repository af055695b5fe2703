/*
 * Runs the screen where a user enters a new phone number under a chosen dialing code, requests an
 * SMS code and then replaces the account's phone number. Tapping the finish icon starts a chain of
 * three requests, phoneVerCode then thirdBindCommonCheck then updatePhpne, and each step runs only
 * when the previous response carries code "2000". The region rule in areaType is set by the
 * country picker callback and read by the two text watchers, the callback and the finish handler
 * to decide whether the finish icon shows as enabled. A "4000" response from any request offers a
 * dialog that clears stored preferences, keeping two keys, and returns to the login screen.
 * EventBus is registered in initView and unregistered in onDestroy so the countdown button can be
 * reset by a TimeEvent.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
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

public class EditPhoneAddActivity extends BaseActivity {
    @BindView(R.id.finish_btn)
    ImageView finishBtn;
    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.get_code)
    TimeButton getCode;
    @BindView(R.id.code_number)
    EditText codeNumber;
    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;
    @BindView(R.id.place_one)
    View placeOne;
    @BindView(R.id.place_two)
    View placeTwo;
    @BindView(R.id.get_nocode)
    TextView getNocode;
    @BindView(R.id.total_container)
    RelativeLayout totalContainer;
    @BindView(R.id.can_movecontainer)
    LinearLayout canMovecontainer;
    /**
     * Index 1 is the country id handed to the country page and index 2 is the dialing code shown
     * after "+"; initView copies both into currentId and currentCode before any country is picked.
     */
    private static final String[] DEFAULT_COUNTRY = {"中国", "42", "86"};
    /**
     * Starts at 0 to match the default dialing code "86" and is changed only by the country page
     * callback; 0 requires exactly 11 trimmed digits, 1 accepts 7 to 11.
     */
    private int areaType = 0;//0 中国11位  1国外
    /**
     * Built once in initView and shared by all requests; every onNext and onError below dismisses
     * it before handling the response.
     */
    private BasePopupView loadingPopup;
    /**
     * Scroll offset computed by the global layout listener in buttonBeyondKeyboardLayout so the
     * button ends 20dp above the keyboard.
     */
    private int mButtonHeight;
    /**
     * Kept in a field so the layout listener can remove itself from the same observer it was added
     * to.
     */
    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    /**
     * Country id last chosen, passed back to the country page so it opens with that country
     * selected.
     */
    private String currentId = "";
    /**
     * Dialing code without the "+", for example "86" by default; the requests below read the code
     * from the phoneArea text instead.
     */
    private String currentCode = "";
    /**
     * Receives the country page result; only results whose "page" entry equals 1 update the
     * region.
     */
    private FakeActivity callback;

    @Override
    public void setRes() {
        // Assigns the layout id to the inherited res field.
        res = R.layout.activity_editphone_add;
    }

    /**
     * Runs on the main thread whenever a TimeEvent is posted while this activity is registered,
     * and restores the code button to its active background, dark text and the "重新获取" label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent event) {
        getCode.setBackgroundResource(R.drawable.bg_logregbtn);
        getCode.setTextColor(Color.parseColor("#2C2F36"));
        getCode.setText("重新获取");
    }

    @Override
    public void initView() {
        // Binding has to come first because every listener set below dereferences the bound views.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pushes totalContainer below the status bar, lets the bar helper adjust the layout when
        // the keyboard opens, and uses a white bar with dark icons.
        mImmersionBar = ImmersionBar.with(this).titleBarMarginTop(totalContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)    //设置真正的状态栏颜色
                .statusBarDarkFont(true);
        mImmersionBar.init();
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        setToolbar();
        // The button flag is 2 here and switched to 1 just before the countdown starts in
        // phoneSendCode; what each value means is decided inside TimeButton.
        getCode.setiFlag(2);
        // Country picker result handler: it updates the dialing code and region rule, then
        // re-evaluates the finish icon for the new rule.
        callback = new FakeActivity() {
            @Override
            public void onResult(HashMap<String, Object> data) {
                if (data != null && ((Integer) data.get("page")).intValue() == 1) {
                    currentId = ((String) data.get("id"));
                    // A null result leaves currentCode, areaType and the finish icon untouched,
                    // although currentId has already been replaced.
                    String[] country = SMSSDK.getCountry(currentId);
                    if (country != null) {
                        currentCode = country[1];
                        phoneArea.setText("+" + currentCode);
                        // Any code other than "86" switches to the 7 to 11 digit rule; picking a
                        // code such as "44" with a 10-digit number and a filled code field turns
                        // the finish icon on.
                        if (currentCode.equals("86")) {
                            areaType = 0;
                        } else {
                            areaType = 1;
                        }
                        // The check is repeated here because the text watchers only fire on edits,
                        // and changing the region alone can flip the icon.
                        if (areaType == 0) {
                            if (phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0) {
                                finishBtn.setImageResource(R.mipmap.finish_yes);
                            } else {
                                finishBtn.setImageResource(R.mipmap.finish_noe);
                            }
                        } else {
                            if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0) {
                                finishBtn.setImageResource(R.mipmap.finish_yes);
                            } else {
                                finishBtn.setImageResource(R.mipmap.finish_noe);
                            }
                        }
                    }
                }
            }
        };
        // Phone field watcher toggles the clear button and re-evaluates the finish icon on each
        // edit.
        phoneNumber.addTextChangedListener(new EdtListener());
        // Code field watcher re-evaluates the finish icon on each edit.
        codeNumber.addTextChangedListener(new EdtListenerAdd());
        // Applies the default country until the picker returns a different one.
        currentCode = DEFAULT_COUNTRY[2];
        currentId = DEFAULT_COUNTRY[1];
        phoneArea.setText("+" + DEFAULT_COUNTRY[2]);

        //编辑手机号-选区号
        phoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SMS SDK country list preselected on the current country; the choice
                // comes back through callback.
                CountryPage countryPage = new CountryPage();
                countryPage.setCountryId(currentId);
                countryPage.showForResult(EditPhoneAddActivity.this, null, callback);
            }
        });

        //编辑手机号-删掉
        phoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires EdtListener, which would hide this button anyway
                // and dims the finish icon.
                phoneClear.setVisibility(View.GONE);
                phoneNumber.setText("");
            }
        });
        //编辑手机号-短信发送
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness and an upper bound of 11 characters are checked on the untrimmed
                // text before sending; the region-specific length rule is applied when finishing.
                if (phoneNumber.getText().toString().equals("")) {
                    showToastMsg("手机号不能为空哦");
                } else if (phoneNumber.getText().toString().length() > 11) {
                    showToastMsg("手机号最多可输入11位哦");
                } else {
                    // With no network a centered toast is shown on the current activity and no
                    // request is sent.
                    if (CommonUtils.isNetworkAvailableAdd(EditPhoneAddActivity.this)) {
                        phoneSendCode();
                    } else {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                    }
                }
            }
        });
        //编辑完成
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same length rule as the watchers decides whether to submit; for example with
                // areaType 0, a 10-digit phone and code "1234" the region-length toast is shown
                // and nothing is sent.
                if (areaType == 0) {
                    if (phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0) {
                        finishBtn.setImageResource(R.mipmap.finish_yes);
                        phoneVerCode();
                    } else {
                        finishBtn.setImageResource(R.mipmap.finish_noe);
                        // An empty code takes priority over a wrong phone length when choosing
                        // which toast to show.
                        if (codeNumber.getText().toString().trim().length() == 0) {
                            showToastMsg("验证码不能为空哦");
                        } else {
                            showToastMsg("手机号长度与所选地区不符");
                        }
                    }
                } else {
                    // For other regions, lengths 7 through 11 are accepted; a 6-digit number falls
                    // to the else branch.
                    if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0) {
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
        // Darkens the underline under the phone field while it has focus and greys it otherwise.
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    placeOne.setBackgroundColor(Color.parseColor("#2C2F36"));
                } else {
                    placeOne.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        // Same focus-driven underline colouring for the code field.
        codeNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    placeTwo.setBackgroundColor(Color.parseColor("#2C2F36"));
                } else {
                    placeTwo.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        getNocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a help page in the common web activity, which receives its address through
                // the "url" extra.
                startActivity(new Intent(EditPhoneAddActivity.this, CommonWebActivity.class).putExtra("url", "http://sample-host.example/nosmscode.html"));
            }
        });
        // Delayed by 100 ms so the window has been laid out before keyboard visibility is
        // measured.
        phoneNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a keyboard is already open it is hidden and reopened for phoneNumber;
                // otherwise focus is requested first so the keyboard opens on this field, and each
                // step re-checks the field for null.
                if (isSoftShowing()) {
                    if (phoneNumber != null) {
                        CommonUtils.hideSoftInput(EditPhoneAddActivity.this, phoneNumber);
                    }
                    if (phoneNumber != null) {
                        CommonUtils.showSoftInputAdd(EditPhoneAddActivity.this, phoneNumber);
                    }
                } else {
                    if (phoneNumber != null) {
                        phoneNumber.requestFocus();
                    }
                    if (phoneNumber != null) {
                        CommonUtils.hideSoftInput(EditPhoneAddActivity.this, phoneNumber);
                    }
                    if (phoneNumber != null) {
                        CommonUtils.showSoftInputAdd(EditPhoneAddActivity.this, phoneNumber);
                    } else {
                        CommonUtils.showSoftInput(EditPhoneAddActivity.this);
                    }
                }
            }
        }, 100);
    }

    /**
     * Treats the keyboard as shown when the visible frame ends above two thirds of the decor view
     * height; for example with a 1920 px decor, 1280 is the limit, so a bottom of 1100 gives true
     * and a bottom of 1800 left by a navigation bar gives false.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /*
     * 输入法弹出时处理 可移动的布局 - 总体布局全部
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        // Each layout pass measures how much of the window is covered, scrolling root so button
        // stays visible, and scrolling back to the top when the keyboard closes.
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("33", "-------统计测量------");
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = getWindow().getDecorView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    //获取button的坐标
                    int[] location = new int[2];
                    // Window coordinates are used so the button bottom can be compared directly
                    // with the visible frame bottom.
                    button.getLocationInWindow(location);
                    //计算root滚动高度，使button在可见区域
                    int buttonBottom = location[1] + button.getHeight();
                    // When the button already sits above the keyboard the listener removes itself
                    // and clears mListener, so later layouts no longer scroll root.
                    if (rect.bottom > buttonBottom) {
                        if (mListener != null) {
                            // A ViewTreeObserver can become dead after the view is detached, and
                            // removing a listener from a dead observer throws, hence the isAlive
                            // check.
                            if (mTreeObserver.isAlive()) {
                                mTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        }
                        mListener = null;
                    } else {
                        // Scroll distance is the hidden part of the button plus a 20dp margin; for
                        // example a bottom of 1300, a visible bottom of 1100 and density 3 give
                        // 200 + 60 = 260 px.
                        mButtonHeight = (buttonBottom - rect.bottom) + dpToPx(20);
                        Log.e("33", "onGlobalLayout:   = " + mButtonHeight);
                        root.scrollTo(0, mButtonHeight);
                    }
                } else {//键盘隐藏
                    // Keyboard closed, so root returns to its unscrolled position.
                    root.scrollTo(0, 0);
                }
            }
        };
        // The observer is stored before the listener is added so the listener can later detach
        // itself from this same instance.
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * 根据手机的分辨率从 dp(虚拟像素) 的单位 转成为 px(像素)
     */
    private int dpToPx(int dp) {
        // Density is pixels per dp; for example 20dp at density 2.75 gives 55 after rounding.
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    //发送短信
    private void phoneSendCode() {
        // The dialing code is taken from the phoneArea text minus its leading "+", so the label
        // must keep that "+" prefix. The request runs on the IO scheduler and its result is
        // handled on the main thread.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postSendCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()),
                phoneNumber.getText().toString(), 4, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The shared loading popup is dismissed first so it closes whatever the
                        // response holds.
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "发送验证码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // "2000" starts the countdown and moves the keyboard to the code
                            // field, "4000" offers a forced re-login, and any other code shows the
                            // server's message.
                            if ("2000".equals(code)) {
                                showToastMsg("发送验证码成功!");
                                // Switches the button flag and greys its text before the countdown
                                // starts.
                                getCode.setiFlag(1);
                                getCode.setTextColor(Color.parseColor("#CDCDCD"));
                                getCode.startCalTime();
                                // Same keyboard refocusing as in initView, applied to the code
                                // field so the user can type the received code.
                                if (isSoftShowing()) {
                                    if (codeNumber != null) {
                                        CommonUtils.hideSoftInput(EditPhoneAddActivity.this, codeNumber);
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.showSoftInputAdd(EditPhoneAddActivity.this, codeNumber);
                                    }
                                } else {
                                    if (codeNumber != null) {
                                        codeNumber.requestFocus();
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.hideSoftInput(EditPhoneAddActivity.this, codeNumber);
                                    }
                                    if (codeNumber != null) {
                                        CommonUtils.showSoftInputAdd(EditPhoneAddActivity.this, codeNumber);
                                    } else {
                                        CommonUtils.showSoftInput(EditPhoneAddActivity.this);
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // The dialog is attached to whichever activity AppManager reports
                                // as current; cancel has no listener and only closes the dialog.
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Disconnects the instant messaging client before
                                                // local state is wiped.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // Both values are read before the "ACHAT"
                                                // preferences are cleared and written back
                                                // afterwards, so they survive the logout.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();

                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                // Login is started before all activities are
                                                // finished so the task is not left without a screen.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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

    //输入验证码-下一步
    private void phoneVerCode() {
        // Shows the loading popup; onNext dismisses it before thirdBindCommonCheck shows it again.
        loadingPopup.show();
        // Sends the phone number and typed code for verification; unlike phoneSendCode, no dialing
        // code is sent.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postVerCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), phoneNumber.getText().toString(),
                codeNumber.getText().toString(), 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "校验验证码:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Only a verified code moves on to checking whether the number is
                            // already registered.
                            if ("2000".equals(code)) {
                                //查询该手机号是否已经注册
                                thirdBindCommonCheck();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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


    //第三方登录绑定手机号，查询手机号是否已经注册
    private void thirdBindCommonCheck() {
        // The popup is shown again here because phoneVerCode's handler dismissed it before calling
        // this method.
        loadingPopup.show();
        // The stored "login_mode" value, 0 when absent, is sent with the phone number.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postThirdBindCommonCheck(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                phoneNumber.getText().toString(), PreferencesUtils.getInt(this, "login_mode", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "第三方登录绑定手机号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // "2000" goes on to save the new number, "2002" opens the conflict
                            // screen with the phone, the stored open_id and an isFromInnner flag
                            // of "1", and "4000" offers the forced re-login dialog.
                            if ("2000".equals(code)) {
                                updatePhpne();
                            } else if ("2002".equals(code)) {
                                startActivity(new Intent(EditPhoneAddActivity.this, ThirdConflictFromPhoneActivity.class).putExtra("phone", phoneNumber.getText().toString()).putExtra("openid", PreferencesUtils.getString(EditPhoneAddActivity.this, "open_id", "")).putExtra("isFromInnner", "1"));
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
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();

                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                // Unlike the other two re-login dialogs, this one
                                                // also calls disableAccount before moving to login.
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
     * Final step of the chain: submits the phone number, the verified code and the dialing code
     * taken from the phoneArea label without "+".
     */
    private void updatePhpne() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postEditPhone(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), phoneNumber.getText().toString(),
                codeNumber.getText().toString(), phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "修改手机号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // On success the dialing code and phone are saved under
                            // "user_phonearea" and "user_phone", an UpdatePhone event carries the
                            // new number to subscribers, and the screen closes.
                            if ("2000".equals(code)) {
                                //保存手机号区域号
                                PreferencesUtils.putString(EditPhoneAddActivity.this, "user_phonearea", phoneArea.getText().toString().substring(1, phoneArea.getText().toString().length()));
                                //保存手机号
                                PreferencesUtils.putString(EditPhoneAddActivity.this, "user_phone", phoneNumber.getText().toString());
                                UpdatePhone event = new UpdatePhone();
                                event.setPhone(phoneNumber.getText().toString());
                                // The event is posted before finish so subscribers get the new
                                // number while this activity still exists.
                                EventBus.getDefault().post(event);
                                showToastMsg("手机号修改成功!");
                                finish();
                            } else if ("4000".equals(code)) {
                                // Same forced re-login dialog as in phoneSendCode, keeping
                                // client_id and last_phone across the clear.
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();

                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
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
     * 初始化Toolbar
     */
    private void setToolbar() {
        // Does nothing when the layout has no view with this id.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (mToolbar != null) {
            //去掉原生标题
            mToolbar.setTitle("");
            //把toolbar设置到Activity中
            setSupportActionBar(mToolbar);
            //自定义的一些操作
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's navigation icon behaves like the system back action.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Watches the code field; after each change it applies the region rule from areaType to both
     * fields and sets the finish icon to enabled or dimmed.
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
            // This block repeats the check in callback and EdtListener, so the three copies must
            // be kept in step when the rule changes.
            if (areaType == 0) {
                if (phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            } else {
                if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            }
        }
    }

    /**
     * Watches the phone field; onTextChanged toggles the clear button and afterTextChanged
     * re-evaluates the finish icon with the same region rule.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown for any non-empty text, including text made only of
            // spaces.
            if (s.toString().length() > 0) {
                phoneClear.setVisibility(View.VISIBLE);
            } else {
                phoneClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (areaType == 0) {
                if (phoneNumber.getText().toString().trim().length() == 11 && codeNumber.getText().toString().trim().length() > 0) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            } else {
                if (phoneNumber.getText().toString().trim().length() >= 7 && phoneNumber.getText().toString().trim().length() <= 11 && codeNumber.getText().toString().trim().length() > 0) {
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                } else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering ends TimeEvent delivery to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the button's countdown so it cannot keep running after the screen is gone.
        getCode.clearTimer();
    }
}
