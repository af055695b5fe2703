/*
 * Lets the user edit a profile signature. initView fills the input from the "sign" intent extra
 * and checks the text when the finish button is tapped. postEditSign then sends the text through a
 * Retrofit call whose callbacks run on the main thread. A loading popup made once in initView is
 * shown before the request and dismissed in both onNext and onError. The reply's JSON "code" picks
 * one of three paths: post the new text on EventBus and finish, show a confirm dialog that resets
 * the login session, or show the server message as a toast.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.EditSign;
import com.obmerel.achat.event.EditUpdateInfo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSignActivity extends BaseActivity {
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rl_chat_titlebar;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.editsign_finish)
    RelativeLayout editsignFinish;
    @BindView(R.id.editsign_input)
    EditText editsignInput;
    /**
     * Built once in initView and reused for each submit: postEditSign shows it, and the response
     * callbacks dismiss it.
     */
    private BasePopupView loadingPopup;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");
        // Offsets the title bar by the status bar height and turns on the immersion bar's keyboard
        // handling for this screen.
        mImmersionBar.titleBarMarginTop(rl_chat_titlebar).keyboardEnable(true).init();
        setToolbar();

        // The input is filled only when the extra is neither "未填写" nor empty, so both of those
        // values leave it blank. The cursor then goes to the end of the text: a 12-character
        // signature puts the selection at index 12.
        if (!getIntent().getStringExtra("sign").equals("未填写") && !getIntent().getStringExtra("sign").equals("")) {
            editsignInput.setText(getIntent().getStringExtra("sign"));
            editsignInput.setSelection(getIntent().getStringExtra("sign").length());
        }
        editsignFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is rejected first, because trim turns "   " into "". The
                // length rule runs next on the untrimmed text, which is also what gets sent.
                // String.length counts UTF-16 units, so 41 characters are refused and exactly 40
                // are accepted.
                if (editsignInput.getText().toString().trim().equals("")) {
                    showToastMsg("签名不能为空哦");
                } else if (editsignInput.getText().toString().length() > 40) {
                    showToastMsg("签名长度不能大于40个字符");
                } else {
                    postEditSign();
                }
            }
        });
        // Opening the keyboard waits 100 ms on the input's message queue, so it runs after
        // initView has returned rather than during setup.
        editsignInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showSoftInput(EditSignActivity.this);
            }
        }, 100);
    }

    //初期化Toolbar信息
    private void setToolbar() {
        // 找到控件
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        // When the layout has no such toolbar, no action bar or back handler is installed. The
        // title is cleared before the toolbar becomes the action bar, and the navigation icon goes
        // through onBackPressed, like the system back key.
        if (toolbar != null) {
            // 改变标题显示
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // 导航图标监听
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setRes() {
        // res is the inherited field that receives this screen's layout id.
        res = R.layout.activity_edit_sign;
    }

    private void postEditSign() {
        // Shown before subscribing. Every path through onNext and onError dismisses it again.
        loadingPopup.show();
        // The token comes from the "user_signtoken" preference, with "" when it is absent.
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // delivers the callbacks where views and toasts can be touched.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postEditSign(HeaderConfig.system, PreferencesUtils.getString(this,"user_signtoken",""),editsignInput.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                // Dismissed before parsing, so the popup also closes when the parsing below
                // throws.
                loadingPopup.dismiss();
                try {
                    // bytes() reads the whole body, which is decoded with the platform default
                    // charset. Any IOException or JSONException goes to the catch, which only
                    // prints the trace, so a malformed reply leaves the screen open with no toast.
                    String data = new String(value.bytes());
                    Log.e("33", "修改签名:" + "" + data);
                    //解析获取的json数据
                    JSONObject jsonObject = new JSONObject(data);
                    // get plus toString accepts the code as a number or as a string: {"code":2000}
                    // and {"code":"2000"} both give "2000". A missing key throws JSONException.
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        //保存修改的数据
                        EditUpdateInfo editUpdateInfo = new EditUpdateInfo();
                        editUpdateInfo.setType(5);
                        editUpdateInfo.setContent(editsignInput.getText().toString());
                        EventBus.getDefault().post(editUpdateInfo);


                        EditSign editSign = new EditSign();
                        editSign.setContent(editsignInput.getText().toString());
                        EventBus.getDefault().post(editSign);


                        showToastMsg("签名修改成功!");
                        finish();
                    }else  if ("4000".equals(code)) {
                        // The dialog is attached to whatever activity AppManager reports as
                        // current. Its cancel button has no listener, so it only closes the
                        // dialog.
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
                                        // These two values are read before the clear below so they
                                        // can be written back afterward.
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");


                                        // clear and apply empty the "ACHAT" preferences file.
                                        // apply changes the in-memory copy at once and writes it
                                        // to disk in the background.
                                        SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.clear();
                                        edit.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);

                                        // LoginActivity is started before finishAllActivity closes
                                        // the activities AppManager tracks.
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, false)
                                .show();
                    } else {
                        // Any other code shows the server's message. A reply without "message"
                        // throws JSONException here, which the catch handles.
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingPopup.dismiss();
                // Network and HTTP failures end up here. The toast shows the exception's class and
                // message.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
