/*
 * Lets the user search for another user by the text typed into one field and opens that user's
 * home screen when one is found. initView binds the views, wires the text watcher and the three
 * triggers (keyboard search action, the right-hand button and the result row), and then raises the
 * keyboard. Each trigger calls postSearchFriend, which posts the query on an IO thread and handles
 * the reply on the main thread. The reply's code decides what happens next: open the profile, show
 * a tip, log out, or show a toast. loadingPopup is shared across requests, shown before each one
 * and dismissed on every outcome branch.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.app.Activity;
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
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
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

public class SearchFriendActivity extends BaseLogRegActivity {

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
    /**
     * Created once in initView and reused, so postSearchFriend must not run before initView.
     */
    private BasePopupView loadingPopup;

    /**
     * Supplies the layout id through the inherited res field instead of calling setContentView
     * here.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field stays null until this call.
        ButterKnife.bind(this);
        tv_bar_title.setText("添加好友");
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed, returning true. Other actions
                // return false so they keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
            public void onClick(View view) {
                // Clearing the text also fires EdtListener, which resets the label to "取消"
                // (cancel) and shows the hint.
                inputDel.setVisibility(View.GONE);
                searchEdt.setText("");
            }
        });
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is both cancel and search: EdtListener sets its label to "取消" when
                // the field is empty and "搜索" (search) otherwise, and the label chooses the action
                // here.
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
        // The result row shows the typed text, so tapping it runs the same search as the keyboard
        // action.
        searchResContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchEdt.getText().toString().equals("")) {
                    showToastMsg("手机号或阿聊号不能为空哦");
                } else {
                    postSearchFriend();
                }
            }
        });
        // Focusing and opening the soft keyboard is deferred 100 ms on the view's queue, so it
        // runs after initView has returned.
        searchResContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(SearchFriendActivity.this);
            }
        }, 100);
    }

    /**
     * The query is the raw field text, sent with the system header value and the stored
     * "user_signtoken", which falls back to "" when none is saved. Work runs on the IO scheduler
     * and results are observed on the main thread, so the callbacks below may touch views.
     */
    private void postSearchFriend() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postSearchFriend(HeaderConfig.system, PreferencesUtils.getString(SearchFriendActivity.this, "user_signtoken", ""),
                        searchEdt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject;
                        try {
                            // The whole body is read into memory and decoded with the platform
                            // default charset.
                            String s = new String(responseBody.bytes());
                            Log.e("33", "搜索添加好友:" + s);
                            jsonObject = new JSONObject(s);
                            // The code is turned into a string before the comparison, so a numeric
                            // 2000 and a string "2000" both match the branch below.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                loadingPopup.dismiss();
                                // The same text is parsed twice: JSONObject gives the code and
                                // message, and Gson maps the full reply to UserInfo for getData().
                                UserInfo searchUserInfo = new Gson().fromJson(s, UserInfo.class);
                                if (searchUserInfo.getData() != null) {
                                    // The type extra follows the field as it reads when the reply
                                    // arrives. "13800000000" is all digits and gives "2", "AC123"
                                    // contains "AC" and gives "3", and "tom" gives "1".
                                    if (TextUtils.isDigitsOnly(searchEdt.getText().toString())) {
                                        startActivity(new Intent(SearchFriendActivity.this, UserHomeActivity.class)
                                                .putExtra("userId", searchUserInfo.getData().getUserId())
                                                .putExtra("type", "2"));
                                    } else {
                                        if (searchEdt.getText().toString().contains("AC")) {
                                            startActivity(new Intent(SearchFriendActivity.this, UserHomeActivity.class)
                                                    .putExtra("userId", searchUserInfo.getData().getUserId())
                                                    .putExtra("type", "3"));
                                        } else {
                                            startActivity(new Intent(SearchFriendActivity.this, UserHomeActivity.class)
                                                    .putExtra("userId", searchUserInfo.getData().getUserId())
                                                    .putExtra("type", "1"));
                                        }
                                    }

                                } else {
                                    // A reply with code 2000 but no data hides the result row and
                                    // shows a fixed no-result tip in its place.
                                    searchResContainer.setVisibility(View.GONE);
                                    searchTip.setText("没有搜索结果");
                                    searchTip.setVisibility(View.VISIBLE);
                                }

                            } else if ("4000".equals(code)) {
                                loadingPopup.dismiss();
                                // The dialog is built on AppManager's current activity rather than
                                // on this one, and its cancel listener is null, so the cancel
                                // button only closes it.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated() {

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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming logs out of RongIM, disconnects it, and
                                                // then resets local state before opening the login
                                                // screen.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the
                                                // "ACHAT" preferences are cleared and are written
                                                // back through PreferencesUtils afterwards. Reading
                                                // them after the clear would lose them.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Activity.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastphone);
                                                // The login screen is started before
                                                // finishAllActivity, so the app keeps an activity
                                                // while the others, this one included, close.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else if ("2002".equals(code)) {
                                loadingPopup.dismiss();
                                searchResContainer.setVisibility(View.GONE);
                                // Here the server's message replaces the tip text, and the result
                                // row is hidden.
                                searchTip.setText(jsonObject.get("message").toString());
                                searchTip.setVisibility(View.VISIBLE);
                            } else {
                                loadingPopup.dismiss();
                                // Any code not handled above is only shown as a toast of the
                                // server's message.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // On a read or parse failure the popup is still dismissed, so the
                            // screen does not stay blocked, but the user gets no message.
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the throwable's toString as a toast.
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

    /**
     * Switches the screen between two states on every edit. The empty state means a cancel label,
     * no delete icon and a hint tip. The typed state means a search label, the delete icon and a
     * result row echoing the text.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.toString().length() > 0) {
                inputCancel.setText("搜索");
                inputDel.setVisibility(View.VISIBLE);
                searchTip.setVisibility(View.GONE);
                // Typing "13" shows "13" in the result row, and deleting back to "" returns to the
                // hint state.
                searchContent.setText(searchEdt.getText().toString());
                searchResContainer.setVisibility(View.VISIBLE);
            } else {
                inputCancel.setText("取消");
                inputDel.setVisibility(View.GONE);
                searchResContainer.setVisibility(View.GONE);
                searchTip.setText("搜索手机号/阿聊号");
                searchTip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
