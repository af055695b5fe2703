/*
 * Lets the user create a channel from a name, a channel number and an introduction that may be
 * left empty. When the number field loses focus, the number is checked with the server. The result
 * shows a tip under the field and sets isSuccess, which the title watcher uses to pick the finish
 * label's color. Tapping finish with a non-blank name and number opens a confirmation popup whose
 * confirm action calls postCreateChannel. On success it posts refresh and finish events, closes
 * this screen and opens ChannelManageActivity if AppManager tracks none. A layout listener hides
 * the help entry while the keyboard takes up a large part of the window.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.CreateChannelCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishChannelMainPage;
import com.obmerel.achat.event.RefreshChannelManageList;
import com.obmerel.achat.http.ChannelManageInterface;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.CommonSecondWithTitlePopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道创建
 */
public class ChannelCreateActivity extends BaseActivity {

    @BindView(R.id.mainbody_container)
    RelativeLayout mainbodyContainer;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rl_chat_titlebar;
    @BindView(io.rong.imkit.R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(io.rong.imkit.R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.channelcreate_finish)
    RelativeLayout channelcreateFinish;
    @BindView(R.id.channelcreate_finish_txt)
    TextView channelcreateFinishTxt;
    @BindView(R.id.channel_create_title)
    EditText channelCreateTitle; //频道名称
    @BindView(R.id.channel_create_number)
    EditText channelCreateNumber; //频道号
    @BindView(R.id.channel_number_inputtip)
    TextView channelNumberInputtip; //频道号校验提示
    @BindView(R.id.channel_create_extra)
    EditText channelCreatExtra; //频道简介
    @BindView(R.id.channel_channel_howtodo)
    LinearLayout channelChannelHowtodo; //渠道管理说明入口

    //加载进度弹框
    private BasePopupView loadingPopup;
    private LoadProPopup lpp; //加载进度弹框内容

    /**
     * Observer of mainbodyContainer and the keyboard-watching listener registered on it, both
     * assigned in buttonBeyondKeyboardLayout.
     */
    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;

    /**
     * Set to 1 at the start of each number check and by every outcome except code 2013, which sets
     * 0; only the title watcher reads it, so neither the number watcher nor the finish click
     * depends on it.
     */
    private int isSuccess = 0; //频道号是否可用：1，可用，0，不可用

    @Override
    public void setRes() {
        // Assigns this screen's layout to the inherited res field.
        res = R.layout.activity_channel_create;
    }

    @Override
    public void initView() {
        // Must run before anything below, because every @BindView field used in this method is
        // null until binding is done.
        ButterKnife.bind(this);

        // Keeps mainbodyContainer below the status bar, turns on keyboard handling and uses a
        // white status bar with dark icons.
        mImmersionBar.titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();

        setToolbar();

        lpp = new LoadProPopup(this);

        // Built once and reused for every create request; touching outside cannot dismiss it, so
        // it stays up until the request's onNext or onError closes it.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);

        buttonBeyondKeyboardLayout();

        //频道号失去焦点，进行频道号验证
        channelCreateNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean flag) {
                // flag is false when focus leaves the field, so the server check runs on leaving
                // the field rather than on every keystroke.
                if (!flag){
                    // A whitespace-only entry counts as empty and resets the tip and label, but a
                    // non-blank entry is sent untrimmed, so " 88 " reaches the server with its
                    // spaces.
                    if (channelCreateNumber.getText().toString().trim().length() > 0){
                        getIsValidByNumber(channelCreateNumber.getText().toString());
                    }else{
                        channelNumberInputtip.setVisibility(View.GONE);
                        channelcreateFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    }
                }
            }
        });

        channelCreateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label takes #004CFF only when both the number and the title are non-blank
                // after trimming; this watcher does not look at isSuccess.
                if (charSequence.toString().trim().length() > 0){
                    if (channelCreateTitle.getText().toString().trim().length() > 0){
                        channelcreateFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                    }else {
                        channelcreateFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    }
                }else{
                    // Clearing the number also hides the tip left by an earlier check.
                    channelNumberInputtip.setVisibility(View.GONE);
                    channelcreateFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        channelCreateTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Unlike the number watcher, this one also needs isSuccess == 1, so a title typed
                // after a 2013 result leaves the label at #9F9F9F.
                if (charSequence.toString().trim().length() > 0){
                    if (isSuccess == 1){
                        channelcreateFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                    }else{
                        channelcreateFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    }
                }else{
                    channelcreateFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //数据验证，创建按钮点击事件动作
        channelcreateFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank name or number makes the tap do nothing and shows no message; the
                // introduction is not checked and may be empty.
                if (!channelCreateTitle.getText().toString().trim().equals("")){
                    if (!channelCreateNumber.getText().toString().trim().equals("")){
                        //确认后创建频道
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new CommonSecondWithTitlePopup(AppManager.AppManager.currentActivity(), new CommonSecondWithTitlePopup.OnCallBackListener() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void sure() {
                                        // Starts no request if this activity has already been
                                        // destroyed by the time the user confirms.
                                        if (!isDestroyed())
                                            postCreateChannel();
                                    }
                                }, "提示", "渠道号一旦创建成功，无法修改，是否确认？", "取消", "确定")).show();
                    }
                }
            }
        });

        //打开渠道管理说明页面
        channelChannelHowtodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in CommonWebActivity, passing
                // ConnectionIp.WAP_CHANNEL_MANAGE under the "url" extra.
                startActivity(new Intent(ChannelCreateActivity.this, CommonWebActivity.class)
                .putExtra("url", ConnectionIp.WAP_CHANNEL_MANAGE));
            }
        });
    }

    @Override
    public void initData() {

    }

    private void setToolbar() {
        // Clears the default title, installs the toolbar as the action bar and maps the navigation
        // icon to onBackPressed; nothing happens if the id is not found.
        Toolbar toolbar = (Toolbar) findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (null != toolbar) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChannelCreateActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * 频道号是否可用
     * @param number 频道号
     */
    private void getIsValidByNumber(String number) {
        // Set before the reply arrives, so until a response or error comes back isSuccess reads as
        // 1.
        this.isSuccess = 1;
        // Sends the platform header value, the stored user_signtoken (empty string if none) and
        // the number; the request runs on an IO thread and the callbacks on the main thread, which
        // lets them update views directly.
        RetrofitServiceManager.getInstance()
                .create(ChannelManageInterface.class)
                .getIsValidByNumber(HeaderConfig.system, PreferencesUtils.getString(ChannelCreateActivity.this, "user_signtoken", ""), number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read whole and decoded with the platform default
                            // charset.
                            String res = new String(body.bytes());

                            JSONObject result = new JSONObject(res);
                            // get("code").toString() yields "2000" whether the server sends the
                            // code as a JSON number or as a string; a missing code key throws
                            // JSONException and lands in the catch below.
                            String code = result.get("code").toString();

                            // 2000 shows a fixed available tip; 2013 shows the server's message in
                            // #FE474C and is the only case that sets isSuccess to 0.
                            if ("2000".equals(code)){
                                //频道号可用
                                isSuccess = 1;
                                channelNumberInputtip.setTextColor(Color.parseColor("#28BB0A"));
                                channelNumberInputtip.setText("该渠道号可用");
                                channelNumberInputtip.setVisibility(View.VISIBLE);

                            }else if ("2013".equals(code)){
                                //频道号不可用
                                isSuccess = 0;
                                channelNumberInputtip.setTextColor(Color.parseColor("#FE474C"));
                                channelNumberInputtip.setText(result.get("message").toString());
                                channelNumberInputtip.setVisibility(View.VISIBLE);

                            }else{
                                // Any other code is treated like 2000 for isSuccess but shows no
                                // tip.
                                isSuccess = 1;
                                channelNumberInputtip.setVisibility(View.GONE);
                            }

                        } catch (JSONException | IOException e) {
                            // An unreadable body or bad JSON hides the tip and leaves isSuccess at
                            // 1, the same as a network failure in onError.
                            isSuccess = 1;
                            channelNumberInputtip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isSuccess = 1;
                        channelNumberInputtip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 创建频道
     */
    private void postCreateChannel() {
        // Shown before the request starts; both onNext and onError dismiss it, so it closes
        // whatever the outcome.
        if (loadingPopup != null)
            loadingPopup.show();

        // Sends the title, number and introduction exactly as typed, without trimming, together
        // with the header value and the stored sign token.
        RetrofitServiceManager.getInstance()
                .create(ChannelManageInterface.class)
                .postCreateChannel(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        channelCreateTitle.getText().toString(),channelCreateNumber.getText().toString(),channelCreatExtra.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }

                        try {
                            String res = new String(responseBody.bytes());

                            JSONObject result = new JSONObject(res);
                            String code = result.get("code").toString();

                            if ("2000".equals(code)) {
                                // The same body is parsed again with Gson; if its data is null
                                // only the analytics call is skipped, and creation still counts as
                                // successful.
                                CreateChannelCallBack ccc = new Gson().fromJson(res, CreateChannelCallBack.class);
                                if (ccc.getData() != null)
                                    UmengUtils.bntclick_chancreate(ccc.getData().getChannelName(), "" +  ccc.getData().getChannelId());

                                // Both events are posted before finish(), so their subscribers are
                                // notified while this screen is still open.
                                EventBus.getDefault().post(new RefreshChannelManageList());
                                EventBus.getDefault().post(new FinishChannelMainPage());
                                ToastUtil.showCenterConnerBlackToast(ChannelCreateActivity.this, 1, "创建成功");

                                finish();

                                // finish() only marks this activity for closing, so it can still
                                // start ChannelManageActivity, which happens only when AppManager
                                // has no activity registered under that simple class name.
                                if (AppManager.AppManager.getTargetAct(ChannelManageActivity.class.getSimpleName()) == null){
                                    startActivity(new Intent(ChannelCreateActivity.this, ChannelManageActivity.class));
                                }
                            }else{
                                // Any code other than 2000 shows the server's own message as a
                                // toast and keeps the screen open for another try.
                                ToastUtil.showCenterConnerBlackToast(ChannelCreateActivity.this, 0, result.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            ToastUtil.showCenterConnerBlackToast(ChannelCreateActivity.this, 0, "数据解析失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }

                        // Network or HTTP failures show the exception's toString() text.
                        ToastUtil.showCenterConnerBlackToast(ChannelCreateActivity.this, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 键盘弹出时隐藏说明入口，避免遮盖
     */
    private void buttonBeyondKeyboardLayout(){

        // Runs on every layout pass of the view tree, so the help entry's visibility follows the
        // keyboard as it opens and closes.
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                ChannelCreateActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取窗口的高度
                int screenHeight = getWindow().getDecorView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int h = screenHeight - r.bottom;

                // For example, a 1920px decor view with r.bottom 1000 gives h = 920, above 1920/3
                // = 640, so the entry hides; with no keyboard r.bottom is 1920, h = 0 and it
                // shows.
                if (h > (screenHeight/3)){
                    channelChannelHowtodo.setVisibility(View.GONE);
                }else{
                    channelChannelHowtodo.setVisibility(View.VISIBLE);
                }
            }
        };
        // Registered on mainbodyContainer's observer.
        mTreeObserver = mainbodyContainer.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

}
