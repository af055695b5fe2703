/*
 * Lets the user change their account name. The field is pre-filled from the "username" intent
 * extra, and the finish button checks the text before posting it to the server with the stored
 * sign token. A "2000" response code stores the name under "user_name", posts two EventBus events
 * so other screens can refresh, and closes the screen. A "4000" code opens a confirm dialog whose
 * confirm wipes session data and returns to login, and any other code shows the server's message.
 * The inner text watcher updates the clear button and the finish icon as the user types.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.EditUpdateInfo;
import com.obmerel.achat.event.EditUserName;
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

public class EditUserNameActivity extends BaseLogRegActivity {

    /**
     * These three fields stay null until ButterKnife.bind runs at the start of initView.
     */
    @BindView(R.id.username_input)
    EditText usernameInput;
    @BindView(R.id.del_input)
    RelativeLayout delInput;
    @BindView(R.id.finish_btn)
    ImageView finishBtn;

    /**
     * Created in initView and shown before each request; both onNext and onError dismiss it.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res = R.layout.activity_edit_username;
    }

    @Override
    public void initView() {
        // Binding must come first, because every line below touches the bound views.
        ButterKnife.bind(this);
        mImmersionBar.keyboardEnable(false).init();
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        // The field is only pre-filled when the extra is non-empty. The caret is placed at the
        // end: for "alice01", setSelection(7) puts it after the last character.
        if (!getIntent().getStringExtra("username").equals("")) {
            usernameInput.setText(getIntent().getStringExtra("username"));
            usernameInput.setSelection(getIntent().getStringExtra("username").length());
        }
        // The watcher is added after the pre-fill, so the initial text does not fire it, and the
        // clear button and finish icon keep their layout states until the first edit.
        usernameInput.addTextChangedListener(new EdtListener());
        delInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling setText("") would also hide the button through onTextChanged, since the
                // new length is 0.
                delInput.setVisibility(View.GONE);
                usernameInput.setText("");
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: too short, then too long, then all-numeric. "abc" (3 chars)
                // gets the first toast, a 13-character name gets the second, and only a 6 to 12
                // character name that CommonUtils.isNumeric rejects reaches postEditUserName.
                if (usernameInput.getText().toString().length() < 6) {
                    showToastMsg("长度不能小于6位");
                } else if (usernameInput.getText().toString().length() > 12) {
                    showToastMsg("长度不能大于12位");
                } else if (CommonUtils.isNumeric(usernameInput.getText().toString())) {
                    showToastMsg("不能为纯数字哦,必须包含字母");
                } else {
                    postEditUserName();
                }
            }
        });

        // Opens the soft keyboard 100 ms later, posted through the input view so it runs on the
        // main thread after initView returns.
        usernameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showSoftInput(EditUserNameActivity.this);
            }
        }, 100);
    }


    /**
     * 修改用户阿聊号
     */
    private void postEditUserName() {
        loadingPopup.show();
        // The request runs on the io scheduler, and results come back on the main thread so the
        // callbacks can touch views and popups.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postEditNum(HeaderConfig.system,
                PreferencesUtils.getString(EditUserNameActivity.this, "user_signtoken", ""), usernameInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed before parsing, so a malformed body still closes
                        // it.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body once and decodes it with the platform
                            // default charset.
                            String str = new String(responseBody.bytes());
                            Log.e("33", "修改阿聊号:" + str);
                            JSONObject object = new JSONObject(str);

                            // The code is compared as a string, so a JSON number 2000 and a string
                            // "2000" both match.
                            String code = object.get("code").toString();
                            if ("2000".equals(code)) {
                                PreferencesUtils.putString(EditUserNameActivity.this, "user_name", usernameInput.getText().toString());
                                //通知个人界面更新阿聊号
                                EditUpdateInfo editUpdateInfo = new EditUpdateInfo();
                                editUpdateInfo.setType(4);
                                editUpdateInfo.setContent(usernameInput.getText().toString());
                                EventBus.getDefault().post(editUpdateInfo);

                                // This second event carries only the new name, for subscribers
                                // that listen for EditUserName rather than EditUpdateInfo.
                                EditUserName editUserName = new EditUserName();
                                editUserName.setUserName(usernameInput.getText().toString());
                                EventBus.getDefault().post(editUserName);

                                showToastMsg("阿聊号修改成功!");
                                finish();
                            } else if ("4000".equals(code)) {
                                // The dialog is attached to whichever activity AppManager reports
                                // as current, not necessarily this one.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                        return false;
                                    }
                                }).asConfirm("提醒", object.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The RongIM session is logged out and disconnected
                                                // before local data is wiped.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                // These two values are read before the clear and put
                                                // back after it, so they survive while everything
                                                // else in "ACHAT" is wiped.
                                                String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                // Login is started before finishAllActivity closes
                                                // the existing stack.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server failures show the exception's toString as the toast
                        // text.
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

    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is visible only while there is text.
            if (s.toString().length() > 0) {
                delInput.setVisibility(View.VISIBLE);
            } else {
                delInput.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The icon reflects length only, within 6 to 12 inclusive: 5 chars gives finish_noe, 6
            // gives finish_yes, 13 gives finish_noe. So "123456" shows finish_yes but is still
            // rejected on tap.
            if (s.toString().length() >= 6 && s.toString().length() <= 12) {

                finishBtn.setImageResource(R.mipmap.finish_yes);
            } else {
                finishBtn.setImageResource(R.mipmap.finish_noe);
            }
        }
    }

}
