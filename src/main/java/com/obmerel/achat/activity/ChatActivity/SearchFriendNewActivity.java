/*
 * The friend search screen: the user types a phone number or account ID and starts a search in one
 * of three ways, all guarded against an empty field. Those are the keyboard search key, the
 * right-hand button while it reads search, or a tap on the result row. postSearchFriend sends the
 * current text with the stored sign token. On the main thread it then branches on the response
 * code: it opens UserHomeActivity with a type flag taken from the text's shape, shows a no-result
 * tip, offers a logout dialog, or toasts the server message. EdtListener keeps the button label,
 * clear icon and result row in step with whether the field is empty, and the button handler reads
 * that label back as its state.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendNewActivity extends BaseActivity {
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.search_tip)
    TextView searchTip;
    @BindView(R.id.search_content)
    TextView searchContent;
    @BindView(R.id.search_res_container)
    LinearLayout searchResContainer;
    @BindView(R.id.charsea_titlebar)
    LinearLayout charseaTitlebar;


    /**
     * Shown when each search starts. It is dismissed in every branch of onNext, in its catch and
     * in onError, so any new response branch must dismiss it too or the spinner stays up.
     */
    private BasePopupView loadingPopup;

    /**
     * Every search subscription is added here, and a search can be started many times. clear() in
     * onDestroy disposes any that are still pending, so no late response reaches this activity's
     * views.
     */
    private final CompositeDisposable searchDisposables = new CompositeDisposable();


    @Override
    public void setRes() {
        this.res = R.layout.activity_search_friendnew;
    }

    @Override
    public void initView() {
        // Must run before anything below touches the bound view fields, which are null until then.
        ButterKnife.bind(this);

        // White status bar, title bar pushed below it, and keyboardEnable(true) so the layout
        // adjusts when the soft keyboard opens.
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(charseaTitlebar)
                .keyboardEnable(true)
                .init();
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true). Other editor actions return
                // false and keep their default handling. The empty check is an exact equals(""),
                // so a field holding only spaces is sent as is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 按下软键盘的搜索键
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("手机号或阿聊号不能为空哦");
                    } else {
                        postSearchFriend();
                    }
                    return true;
                }
                return false;
            }
        });
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires EdtListener's empty branch, which hides this icon again
                // and restores the cancel label.
                inputDel.setVisibility(View.GONE);
                searchEdt.setText("");
            }
        });

        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the button's state: EdtListener sets it to cancel when the text is
                // empty and to search otherwise. So with an empty field this closes the screen,
                // and with text it searches.
                if (inputCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("手机号或阿聊号不能为空哦");
                    } else {
                        postSearchFriend();
                    }
                }
            }
        });

        // The result row only echoes the typed text (see EdtListener), so tapping it runs the same
        // guarded search.
        searchResContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEdt.getText().toString().equals("")) {
                    showToastMsg("手机号或阿聊号不能为空哦");
                } else {
                    postSearchFriend();
                }
            }
        });


        // Posting with a 100 ms delay runs the focus request and keyboard call after initView has
        // returned, not during it.
        searchResContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(SearchFriendNewActivity.this);
            }
        }, 100);

    }

    // 搜索好友
    private void postSearchFriend() {
        // The query text is read at call time. The response handlers read searchEdt again, so they
        // see whatever the field holds when the response arrives.
        loadingPopup.show();

        // The token falls back to an empty string when none is stored. The request runs on the io
        // scheduler and results come back on the main thread, where the views can be touched.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postSearchFriend(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), searchEdt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body at once with the platform default charset.
                            // bytes() can throw IOException, which lands in the catch below.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "搜索添加好友:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // get throws JSONException if code is missing, which only dismisses
                            // the spinner. Comparing via toString matches both a numeric 2000 and
                            // a string "2000".
                            Object code = jsonObject.get("code");
                            if ("2000".equals(code.toString())) {
                                loadingPopup.dismiss();
                                Gson gson = new Gson();
                                UserInfo data = gson.fromJson(result, UserInfo.class);
                                // A success code with no data part is treated like an empty
                                // result: the row is hidden and the no-result tip shown.
                                if (data.getData() != null) {
                                    // Stays an empty string when there is no remarks object, so
                                    // channelName is never null in the intent.
                                    String rename = "";
                                    if (data.getData().getUserFriendRemarks() != null) {
                                        rename = data.getData().getUserFriendRemarks().getChannelName();
                                    }
                                    // The type extra comes from the text's shape: digits only
                                    // gives "2", otherwise a case-sensitive "AC" gives "3",
                                    // anything else "1". For example "12345" gives 2, "AC12" gives
                                    // 3 and "ac12" gives 1. userId and remarks come from the data
                                    // part, channelId from the top-level response.
                                    if (TextUtils.isDigitsOnly(searchEdt.getText().toString())) {
                                        //关键字为纯数字，按手机号搜索
                                        startActivity(new Intent(SearchFriendNewActivity.this, UserHomeActivity.class).putExtra("userId", data.getData().getUserId()).putExtra("type", "2").putExtra("channelId", data.getChannelId()).putExtra("channelName", rename));
                                    } else {
                                        //关键字包含AC，按阿聊号搜索
                                        if (searchEdt.getText().toString().contains("AC")) {
                                            startActivity(new Intent(SearchFriendNewActivity.this, UserHomeActivity.class).putExtra("userId", data.getData().getUserId()).putExtra("type", "3").putExtra("channelId", data.getChannelId()).putExtra("channelName", rename));
                                        } else {
                                            startActivity(new Intent(SearchFriendNewActivity.this, UserHomeActivity.class).putExtra("userId", data.getData().getUserId()).putExtra("type", "1").putExtra("channelId", data.getChannelId()).putExtra("channelName", rename));
                                        }
                                    }

                                } else {
                                    // Hides the row so only the tip remains. EdtListener shows the
                                    // row again on the next edit.
                                    searchResContainer.setVisibility(View.GONE);
                                    searchTip.setText("没有搜索结果");
                                    searchTip.setVisibility(View.VISIBLE);
                                }
                            } else if ("4000".equals(code.toString())) {
                                loadingPopup.dismiss();
                                // Built on AppManager's current activity, not on this one, with
                                // the server's message as its text. Confirming clears the session.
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
                                        })

                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //断开融云连接
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // Read before the clear so the two values can be
                                                        // written back after it.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone_num = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        //清空本地存储
                                                        editor.clear();
                                                        // apply() updates the in-memory preferences at once,
                                                        // so the writes below land after the clear and are
                                                        // not wiped by it.
                                                        editor.apply();
                                                        //保留客户端ID和上次登录的手机号
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone_num);
                                                        // The login screen is started before AppManager
                                                        // finishes the activity stack, so the app is left
                                                        // with a screen to show.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();

                            } else if ("2001".equals(code.toString())) {
                                // Like a missing data part, but the server's message is toasted as
                                // well.
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                                searchResContainer.setVisibility(View.GONE);
                                searchTip.setText("没有搜索结果");
                                searchTip.setVisibility(View.VISIBLE);
                            } else if ("2002".equals(code.toString())) {
                                // Here the server's message replaces the tip text instead of being
                                // toasted.
                                loadingPopup.dismiss();
                                searchResContainer.setVisibility(View.GONE);
                                searchTip.setText(jsonObject.get("message").toString());
                                searchTip.setVisibility(View.VISIBLE);
                            } else {
                                // Any other code only toasts the message and leaves the row and
                                // tip as they were.
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed only closes the spinner. The
                            // user gets no message.
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures toast the exception's toString text directly.
                        loadingPopup.dismiss();
                        Log.e("33", "ddadada:" + e.toString());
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
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 and 0 turns off the transition, matching the instant open from
        // SearchFriendNewMainActivity. finish() below does the same for the cancel button.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending searches before the activity is torn down.
        searchDisposables.clear();
        super.onDestroy();
    }


    /**
     * Only onTextChanged acts. The label it sets is what the cancel button's click handler reads.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any length above zero counts, including whitespace. The row echoes the full field
            // text, and the tip is hidden while text is present.
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");
                inputDel.setVisibility(View.VISIBLE);
                searchTip.setVisibility(View.GONE);
                searchContent.setText(searchEdt.getText().toString());
                searchResContainer.setVisibility(View.VISIBLE);
            } else {
                // Empty field: the button closes the screen again, and the default search hint
                // replaces any no-result tip.
                inputCancel.setText("取消");
                inputDel.setVisibility(View.GONE);
                searchResContainer.setVisibility(View.GONE);
                searchTip.setText("搜索手机号/阿聊号");
                searchTip.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
