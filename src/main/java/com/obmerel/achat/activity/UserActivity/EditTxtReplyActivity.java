/*
 * Lets the user add or edit a greeting text. The "txtReply" and "cid" intent extras pick the mode.
 * A text watcher sets the isCanPost flag, either by comparing the input with the original
 * "txtReply" or, when that extra is absent, by checking that the input is non-empty. The finish
 * button sends nothing until that flag is 1. With both extras present, postEditTxtReply updates
 * the entry named by "cid"; otherwise postAddTxtReply creates a new one. Both requests share the
 * loading popup and branch on the reply's "code" in the same way: post an EventBus event and
 * finish, reset the session to the login screen, show a CustomTipPopup that cannot be dismissed,
 * or show the server message as a toast.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.AddTxtReply;
import com.obmerel.achat.event.EditTxtReply;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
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

public class EditTxtReplyActivity extends BaseActivity {
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rl_chat_titlebar;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edittxtreply_finish)
    RelativeLayout edittxtreplyFinish;
    @BindView(R.id.edittxtreply_input)
    EditText edittxtreplyInput;
    @BindView(R.id.edittxtreply_finish_txt)
    TextView edittxtreplyFinishTxt;
    private BasePopupView loadingPopup;
    /**
     * 1 lets the finish button send, 0 blocks it. It starts at 0, so tapping finish before any
     * edit does nothing. Only the text watcher changes it.
     */
    private int isCanPost = 0;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Has no animation and no shadow background. Both requests reuse it.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        mImmersionBar.titleBarMarginTop(rl_chat_titlebar).keyboardEnable(true).init();
        setToolbar();

        // The input is filled here, before the watcher is added below, so this setText does not
        // run onTextChanged. isCanPost therefore stays 0 until the user edits the text.
        if (getIntent().getStringExtra("txtReply") != null && !getIntent().getStringExtra("txtReply").equals("")) {
            edittxtreplyInput.setText(getIntent().getStringExtra("txtReply"));
            edittxtreplyInput.setSelection(getIntent().getStringExtra("txtReply").length());
            edittxtreplyInput.requestFocus();
        }

        edittxtreplyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // In edit mode the whole current text is compared with the original. If the
                // original is "hi", typing "hi!" sets 1, and deleting back to "hi" sets 0. The
                // finish label's color switches along with the flag.
                if (getIntent().getStringExtra("txtReply") != null) {
                    if (!getIntent().getStringExtra("txtReply").equals(charSequence.toString())) {
                        isCanPost = 1;
                        edittxtreplyFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                    } else {
                        isCanPost = 0;
                        edittxtreplyFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    }
                } else {
                    // With no "txtReply" extra, any non-zero length enables sending, spaces
                    // included: " " has length 1.
                    if (charSequence.toString().length() > 0) {
                        isCanPost = 1;
                        edittxtreplyFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                    } else {
                        isCanPost = 0;
                        edittxtreplyFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edittxtreplyFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while the flag is 0 are ignored without feedback. Edit mode needs both
                // extras, but the watcher only checks "txtReply". An intent with "txtReply" and no
                // "cid" is therefore compared with its original text yet sent as an add.
                if (isCanPost == 1) {
                    if (getIntent().getStringExtra("txtReply") != null && getIntent().getStringExtra("cid") != null) {
                        postEditTxtReply();
                    } else {
                        postAddTxtReply();
                    }
                }

            }
        });

        // After 100 ms the input is focused and the keyboard opened. The focus call is repeated
        // here because the fill above only focuses when there was text to fill.
        edittxtreplyInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                edittxtreplyInput.requestFocus();
                CommonUtils.showSoftInput(EditTxtReplyActivity.this);
            }
        }, 100);
    }

    //初期化Toolbar信息
    private void setToolbar() {
        // 找到控件
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        // Without this toolbar in the layout, no action bar or back handler is set. The title is
        // cleared before the toolbar becomes the action bar, and the navigation icon goes through
        // onBackPressed.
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
        res = R.layout.activity_edit_txtreply;
    }

    //添加打招呼文字
    private void postAddTxtReply() {
        // Shown before subscribing and dismissed first thing in onNext and in onError.
        loadingPopup.show();
        // Sends the system header, the stored token ("" when absent), the raw input and the
        // constant 1. The call runs on the IO scheduler and its callbacks on the main thread.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postAddReply(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), edittxtreplyInput.getText().toString(), 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                loadingPopup.dismiss();
                try {
                    // bytes() reads the whole body, which is decoded with the platform default
                    // charset. The JSON code is then compared as a string, so both numeric and
                    // string codes match.
                    String data = new String(value.bytes());
                    Log.e("33", "添加打招呼文字内容:" + "" + data);
                    //解析获取的json数据
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.get("code").toString();
                    // Posts an AddTxtReply tagged with type 0 and the new text before finishing,
                    // so subscribers get the text while this screen closes.
                    if ("2000".equals(code)) {
                        AddTxtReply addTxtReply = new AddTxtReply();
                        addTxtReply.setType(0);
                        addTxtReply.setContent(edittxtreplyInput.getText().toString());
                        EventBus.getDefault().post(addTxtReply);
                        showToastMsg("添加成功!");
                        finish();
                    } else if ("4000".equals(code)) {
                        // On confirm this logs out of RongIM and disconnects, clears the "ACHAT"
                        // preferences while carrying client_id and last_phone over, opens
                        // LoginActivity and finishes every activity AppManager tracks. Cancel has
                        // no listener and only closes the dialog.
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
                                        // Read before the clear below so they can be written back
                                        // afterward.
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                        SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.clear();
                                        // apply updates the in-memory copy at once and writes it
                                        // to disk in the background.
                                        edit.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                        // The login screen is started before finishAllActivity
                                        // closes the activities AppManager tracks.
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, false)
                                .show();
                    } else if ("2002".equals(code)) {
                        // The reply can arrive after the activity is gone, and this check skips
                        // the popup in that case. This branch does not finish, so the user stays
                        // on the screen. Neither an outside tap nor back closes the popup. It
                        // receives the message, an empty string and the code.
                        if (!isDestroyed()) {
                            new XPopup.Builder(EditTxtReplyActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CustomTipPopup(EditTxtReplyActivity.this, jsonObject.get("message").toString(), "", code))
                                    .show();
                        }
                    } else {
                        // Any other code shows the server message. A reply without "message"
                        // throws JSONException, which the catch handles.
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    // Parse and read failures are only printed. The popup is already dismissed and
                    // no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingPopup.dismiss();
                // Network and HTTP failures show the exception's class and message as a toast.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //更新打招呼文字
    private void postEditTxtReply() {
        loadingPopup.show();
        // The "cid" extra names the entry to update. The argument order differs from the add call:
        // the cid and the constant 1 come before the text.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postEditReply(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), getIntent().getStringExtra("cid"), 1,edittxtreplyInput.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                loadingPopup.dismiss();
                try {
                    String data = new String(value.bytes());
                    Log.e("33", "修改打招呼文字内容:" + "" + data);
                    //解析获取的json数据
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        EditTxtReply editTxtReply = new EditTxtReply();
                        // The event carries the cid of the edited entry along with type 0 and the
                        // new text, and is posted before the screen finishes.
                        editTxtReply.setCid(getIntent().getStringExtra("cid"));
                        editTxtReply.setType(0);
                        editTxtReply.setContent(edittxtreplyInput.getText().toString());
                        EventBus.getDefault().post(editTxtReply);
                        showToastMsg("修改成功!");
                        finish();
                    } else if ("4000".equals(code)) {
                        // Same session reset as in postAddTxtReply: logout and disconnect, clear
                        // the preferences while keeping client_id and last_phone, open login,
                        // finish every activity.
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
                                        // Saved before the clear so they survive it.
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");


                                        SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.clear();
                                        edit.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                        // The login screen is started before the activities
                                        // AppManager tracks are closed.
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, false)
                                .show();
                    } else if ("2002".equals(code)) {
                        // The destroyed-activity check and the popup that cannot be dismissed work
                        // as in the add flow, and the screen stays open.
                        if (!isDestroyed()) {
                            new XPopup.Builder(EditTxtReplyActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CustomTipPopup(EditTxtReplyActivity.this, jsonObject.get("message").toString(), "", code))
                                    .show();
                        }
                    } else {
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    // Failures here are only printed, so a bad reply leaves the screen open with
                    // the popup already dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingPopup.dismiss();
                // The exception text is shown as a toast, and the user can tap finish again to
                // retry.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
