/*
 * Lets a signed-in user set a new login password after confirming an SMS code sent to the phone
 * number stored in preferences. Tapping the code button runs phoneSendCode, which starts the
 * button's countdown on success. The finish button checks that the trimmed password has 6 to 15
 * characters, then runs phoneVerCode, and on success that calls updatePwd, so the three requests
 * always run in that order. Each response is parsed as JSON and branched on its "code" field; code
 * 4000 offers a dialog that logs the user out. All subscriptions go into mDisposables, which
 * onDestroy disposes along with the EventBus registration and the button's timer.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.umeng.analytics.MobclickAgent;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.LogRegCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.event.UpdateUserPwdState;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录密码修改
 */
public class EditUserPwdActivity extends BaseActivity {

    /**
     * Finish button; its image switches between finish_yes and finish_noe as the password length
     * enters or leaves the 6 to 15 range, and a tap starts verification.
     */
    @BindView(R.id.finish_btn)
    ImageView finishBtn;



    /**
     * New password field. Its trimmed length decides whether the finish button is enabled, but
     * updatePwd sends the text exactly as typed.
     */
    @BindView(R.id.setpwd_input)
    EditText setpwdInput;
    /**
     * Clear-text button, shown by EdtListener only while the password field holds at least one
     * character.
     */
    @BindView(R.id.pwd_clear)
    RelativeLayout pwdClear;
    @BindView(R.id.pwd_icon)
    ImageView pwdIcon;
    /**
     * Toggle that switches the password field between masked and plain text, tracked by isPwdShow.
     */
    @BindView(R.id.pwd_ishow)
    RelativeLayout pwdIshow;
    @BindView(R.id.setpwd_title)
    TextView setpwdTitle;
    /**
     * SMS code field; its text is sent both to the verify request and to the password update
     * request.
     */
    @BindView(R.id.code_number)
    EditText codeNumber;
    /**
     * Countdown button for requesting a code. Its flag is set to 2 in initView and to 1 after a
     * successful send.
     */
    @BindView(R.id.get_code)
    TimeButton getCode;
    /**
     * Underline under the password field, dark while that field has focus and light grey
     * otherwise.
     */
    @BindView(R.id.place_two)
    View placeTwo;
    /**
     * Underline under the SMS code field, recolored by the code field's focus listener.
     */
    @BindView(R.id.place_one)
    View placeOne;
    /**
     * Link that opens a web page for users who received no SMS code.
     */
    @BindView(R.id.get_nocode)
    TextView getNocode;
    /**
     * Root container that the status bar setup pushes below the status bar.
     */
    @BindView(R.id.total_container)
    RelativeLayout totalContainer;
    /**
     * Loading dialog built in initView. It is shown before the verify request, and every response
     * or error callback below dismisses it.
     */
    private BasePopupView loadingPopup;
    /**
     * Collects the subscription of every request made here so onDestroy can dispose them and no
     * callback touches views after the activity is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.can_movecontainer)
    LinearLayout canMovecontainer;

    /**
     * Password visibility state: 0 means masked, 1 means plain text; each tap on pwdIshow flips
     * it.
     */
    private int isPwdShow=0;

    /**
     * Supplies this screen's layout id through the inherited res field.
     */
    @Override
    public void setRes() {
        this.res = R.layout.activity_edit_userpwd;
    }


    /**
     * Scroll offset last applied by buttonBeyondKeyboardLayout to lift a button above the
     * keyboard.
     */
    private int mButtonHeight;

    /**
     * Kept in fields so the layout listener can remove itself from the same observer it was added
     * to.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private ViewTreeObserver mTreeObserver;

    /**
     * Runs on the main thread whenever a TimeEvent is posted, restoring the code button's dark
     * text and its "重新获取" label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvent cn) {
        //在主线程中执行
        getCode.setTextColor(Color.parseColor("#2C2F36"));
        getCode.setText("重新获取");
    }
    /**
     * Sets up the screen: binds views, registers for events, styles the status bar and wires every
     * listener. Views must be bound first because everything after uses them.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Turns off keyboard handling on the bar instance from BaseActivity before a new instance
        // replaces it below.
        mImmersionBar.keyboardEnable(false).init();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Offsets the top container below the status bar, makes the bar white with dark icons, and
        // lets the bar adjust the layout for the keyboard.
        mImmersionBar =  ImmersionBar.with(this)
                .titleBarMarginTop(totalContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true);
        mImmersionBar.init();
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        String userPhone = PreferencesUtils.getString(this, "user_phone", "");
        // Masks the middle of the stored phone number, for example "13812345678" becomes "138" +
        // "****" + "5678". A 7-character number keeps only its first three digits. A number
        // shorter than 7 characters is shown unmasked.
        setpwdTitle.setText("验证码将发送至"+(userPhone.length()>=7 ? userPhone.substring(0, 3)+"****"+userPhone.substring(7) : userPhone));
        getCode.setiFlag(2);
        // The password watcher keeps the clear button and the finish icon in step with what is
        // typed; the code watcher refreshes the finish icon when the code changes.
        setpwdInput.addTextChangedListener(new EdtListener());
        codeNumber.addTextChangedListener(new EdtListenerAdd());
        pwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the clear button at once; the text change below would also hide it through
                // EdtListener.
                pwdClear.setVisibility(View.GONE);
                setpwdInput.setText("");
            }
        });
        pwdIshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the password field between plain and masked text and updates the eye
                // icon to match.
                if (isPwdShow==0){
                    isPwdShow=1;
                    pwdIcon.setImageResource(R.mipmap.icon_seen);
                    // 明文显示
                    setpwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is placed back
                    // at the end of the text.
                    setpwdInput.setSelection(setpwdInput.getText().toString().length());
                }else {
                    isPwdShow=0;
                    pwdIcon.setImageResource(R.mipmap.ic_unseen);
                    // 密文显示
                    setpwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setpwdInput.setSelection(setpwdInput.getText().toString().length());
                }

            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network first so the request runs only when a connection exists;
                // offline, the user sees a "网络已断开~" toast instead.
                if (CommonUtils.isNetworkAvailableAdd(EditUserPwdActivity.this)){
                    phoneSendCode();
                }else {
                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                }

            }
        });
        codeNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Darkens the code field's underline while it has focus and returns it to light
                // grey when focus leaves.
                if (hasFocus){//获取焦点
                    placeOne.setBackgroundColor(Color.parseColor("#2C2F36"));
                }else {//失去焦点
                    placeOne.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        setpwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus highlighting for the password field's underline.
                if (hasFocus){//获取焦点
                    placeTwo.setBackgroundColor(Color.parseColor("#2C2F36"));
                }else {//失去焦点
                    placeTwo.setBackgroundColor(Color.parseColor("#E6E6E6"));
                }
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts a trimmed length from 6 to 15 inclusive. For example, "abc12" (5
                // characters) shows the "must be more than 6" toast, and a 16-character password
                // shows the "must be less than 15" toast.
                if (setpwdInput.getText().toString().trim().length()<=15&&setpwdInput.getText().toString().trim().length()>=6){
                    finishBtn.setImageResource(R.mipmap.finish_yes);
                    // Starts the chain: phoneVerCode checks the SMS code and, only on success,
                    // calls updatePwd.
                    phoneVerCode();
                }else if (setpwdInput.getText().toString().trim().length()<6){
                    showToastMsg("密码必须大于6位");
                }else if (setpwdInput.getText().toString().trim().length()>15){
                    showToastMsg("密码必须小于15位");
                }else {
                    finishBtn.setImageResource(R.mipmap.finish_noe);
                    showToastMsg("密码不能为空哦");
                }

            }
        });
        //软键盘
        setpwdInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a keyboard is already up, it is hidden and shown again so that it targets the
                // code field.
                if (isSoftShowing()){
                    if (codeNumber!=null){
                        CommonUtils.hideSoftInput(EditUserPwdActivity.this,codeNumber);
                    }
                    if (codeNumber!=null){
                        CommonUtils.showSoftInputAdd(EditUserPwdActivity.this, codeNumber);
                    }
                }else {
                    // If no keyboard is up, the code field takes focus before the keyboard is
                    // opened for it.
                    if (codeNumber!=null){
                        codeNumber.requestFocus();
                    }
                    if (codeNumber!=null){
                        CommonUtils.hideSoftInput(EditUserPwdActivity.this,codeNumber);
                    }
                    if (codeNumber!=null){
                        CommonUtils.showSoftInputAdd(EditUserPwdActivity.this, codeNumber);
                    }else {
                        CommonUtils.showSoftInput(EditUserPwdActivity.this);
                    }
                }
            }
        }, 500);
        getNocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page for missing SMS codes in the shared web activity, passing
                // its address in the "url" extra.
                startActivity(new Intent(EditUserPwdActivity.this, CommonWebActivity.class).putExtra("url","http://app.example/nosmscode.html"));
            }
        });
    }

    /**
     * 判断软键盘是否显示
     * @return
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Multiplies before dividing so integer division loses little. For example, a window 1920
        // high gives 1920*2/3 = 1280, so a visible bottom of 1100 counts as open and 1920 does
        // not.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Adds a global layout listener that scrolls root upward until button sits just above the
     * keyboard, and scrolls root back to 0 once the keyboard is gone.
     */
    private void buttonBeyondKeyboardLayout(View root, View button) {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("测试","-------统计测量------");
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Height of the window hidden below the visible area; a difference over 100 px is
                // taken to mean the keyboard is up.
                int heightDiff = (getWindow().getDecorView().getHeight() - r.bottom);
                /**
                 * 高度差大于100时视为软键盘已弹出
                 */
                if (heightDiff > 100) {
                    //弹出键盘后总体内容偏移到button刚好不被盖住
                    int[] location = new int[2];
                    button.getLocationInWindow(location);
                    // Bottom edge of the button in window coordinates, comparable with r.bottom.
                    int bottom = button.getHeight() + location[1];
                    // When the visible area already reaches below the button, the listener removes
                    // itself and clears mListener, so later layouts are not adjusted.
                    if (r.bottom > bottom) {
                        //已经不被盖住
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        mListener = null;
                    } else {
                        // Scrolls far enough to uncover the button plus a 20 dp margin. For
                        // example, a button bottom of 1500, a visible bottom of 1100 and density 3
                        // give 400 + 60 = 460 px.
                        mButtonHeight = bottom - r.bottom + dpToPx(20);
                        Log.e("软键盘","onGlobalLayout:   = " + mButtonHeight);
                        root.scrollTo(0, mButtonHeight);
                    }
                } else {
                    //键盘回收后，内容回到原位
                    root.scrollTo(0, 0);
                }
            }
        };

        // The observer is stored so the listener can later be removed from this same instance.
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel, for example 20 dp at density
     * 2.75 gives round(55.0) = 55.
     */
    private int dpToPx(int valueInDp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.round(valueInDp * metrics.density);
    }

    /**
     * 发送验证码
     */
    private void phoneSendCode(){
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postSendCode(HeaderConfig.system,PreferencesUtils.getString(this, "user_signtoken", ""),
                        PreferencesUtils.getString(this, "user_phonearea", "86"),PreferencesUtils.getString(this, "user_phone", ""),3,4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismisses the loading dialog before branching, so no outcome leaves it
                        // on screen.
                        loadingPopup.dismiss();
                        try{
                            // Reads the whole body as text using the platform default charset,
                            // then parses it as JSON.
                            String generalResult=new String(responseBody.bytes());
                            Log.e("33","发送验证码:"+generalResult);
                            JSONObject jsonObject=new JSONObject(generalResult);
                            // get throws JSONException when "code" is missing, which the catch
                            // below turns into a toast. toString makes a numeric 2000 and a string
                            // "2000" compare the same.
                            String codeData=jsonObject.get("code").toString();
                            if ("2000".equals(codeData)){
                                showToastMsg("发送验证码成功!");
                                // On success, sets the button flag to 1, greys its text and starts
                                // the countdown; the TimeEvent handler later restores its look.
                                getCode.setiFlag(1);
                                getCode.setTextColor(Color.parseColor("#CDCDCD"));
                                getCode.startCalTime();
                            }else if("4000".equals(codeData)){
                                // Code 4000 shows the server message in a confirm dialog;
                                // cancelling only closes it, and confirming logs the user out.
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {

                                                    @Override
                                                    public void onConfirm() {
                                                        //退出融云
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        // apply writes the cleared preferences in the
                                                        // background rather than blocking the main thread.
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }

                                                }, null,true)
                                        .show();
                            }else {
                                // Any other code shows the server's own message.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        }catch (JSONException|IOException e){
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A transport or HTTP failure closes the loading dialog and shows the
                        // error text.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 校验短信验证码
     */
    private void phoneVerCode(){
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postVerCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        PreferencesUtils.getString(this, "user_phone", ""),codeNumber.getText().toString(),4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try{
                            String generalResult=new String(responseBody.bytes());
                            Log.e("33","校验验证码:"+generalResult);
                            JSONObject jsonObject=new JSONObject(generalResult);
                            String codeData=jsonObject.get("code").toString();
                            if ("2000".equals(codeData)){
                                // Only a verified code leads on to the password update, which
                                // sends the same code again.
                                updatePwd();
                            }else if("4000".equals(codeData)){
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {

                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }

                                                }, null,true)
                                        .show();
                            }else if ("2003".equals(codeData)){
                                showToastMsg(jsonObject.get("message").toString());
                                codeNumber.setText("");
                            }else if ("2002".equals(codeData)){
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() {

                                            }
                                            @Override
                                            public void onDismiss() {

                                            }
                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                            @Override
                                            public void beforeShow() {

                                            }
                                            @Override
                                            public void onCreated() {

                                            }
                                        }).asConfirm("提示","您尚未绑定手机号", "取消", "去绑定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                startActivity(new Intent(EditUserPwdActivity.this, EditPhoneAndPwdAddActivity.class));
                                            }

                                        },null, false)
                                        .show();
                            }else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        }catch (JSONException|IOException e){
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

    /**
     * 修改密码
     */
    private void updatePwd(){
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditPwdAdd(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),
                        setpwdInput.getText().toString(), PreferencesUtils.getString(this, "user_phone", ""),codeNumber.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try{
                            String generalResult=new String(responseBody.bytes());
                            JSONObject jsonObject=new JSONObject(generalResult);
                            String codeData=jsonObject.get("code").toString();
                            if ("2000".equals(codeData)){
                                // The success body is parsed again into LogRegCallBack to read the
                                // new token; if it has no data, the stored token stays as it was.
                                LogRegCallBack regCallback=new Gson().fromJson(generalResult,LogRegCallBack.class);
                                //Token数据存储
                                if (regCallback.getData()!=null){
                                    PreferencesUtils.putString(EditUserPwdActivity.this, "user_signtoken", regCallback.getData().getToken());
                                }
                                // Marks the user as having a password, tells subscribers through
                                // UpdateUserPwdState, and closes the screen.
                                PreferencesUtils.putString(EditUserPwdActivity.this, "user_pwd", "1");
                                EventBus.getDefault().post(new UpdateUserPwdState());
                                showToastMsg("密码修改成功!");
                                finish();
                            }else if("4000".equals(codeData)){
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {

                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }

                                                }, null,true)
                                        .show();
                            }
                            else {
                                // Other codes show the server message, and the screen stays open
                                // so the user can retry.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        }catch (JSONException|IOException e){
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
     * Has no work of its own; all setup happens in initView.
     */
    @Override
    public void initData() {

    }


    /**
     * Starts Umeng page analytics on resume; onPause ends it, so the two stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Unregisters from EventBus, disposes any request still in flight and stops the code button's
     * countdown timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        mDisposables.dispose();
        getCode.clearTimer();
    }

    /**
     * Watches the password field. The clear button follows the raw length, but the finish icon
     * follows the trimmed length, so "  abc  " shows the clear button while the finish icon stays
     * finish_noe.
     */
    class EdtListener implements TextWatcher{
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //正在输入时候触发
            if (s.toString().length()>0){
                pwdClear.setVisibility(View.VISIBLE);
            }else {
                pwdClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (setpwdInput.getText().toString().trim().length()<6||setpwdInput.getText().toString().trim().length()>15){
                finishBtn.setImageResource(R.mipmap.finish_noe);
            }else {
                finishBtn.setImageResource(R.mipmap.finish_yes);
            }
        }
    }

    /**
     * Watches the code field but applies the same password-length rule, so the finish icon is
     * refreshed whichever field the user edits.
     */
    class EdtListenerAdd implements TextWatcher{


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (setpwdInput.getText().toString().trim().length()<6||setpwdInput.getText().toString().trim().length()>15){
                finishBtn.setImageResource(R.mipmap.finish_noe);
            }else {

                finishBtn.setImageResource(R.mipmap.finish_yes);
            }

        }
    }

}
