/*
 * Lets the user edit a contact's remark name and description and save them to the server. initView
 * fills both fields from intent extras and wires the finish button to postSetMark. postSetMark
 * sends the edit through a Retrofit call on an IO thread and handles the JSON reply on the main
 * thread. On code 2000 it posts update events, refreshes the Rong user and group-member caches,
 * writes the remark into Realm and the friend manager, then closes; on code 4000 it offers a
 * logout that clears preferences and returns to login. The targetId field is set in postSetMark
 * and read by its reply callbacks.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshFreList;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.updatemark;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife in initView through SetMarkActivity_ViewBinding,
 * so they are null until that call.
 */
public class SetMarkActivity extends BaseActivity {
    @BindView(R.id.setmark_titlebar)
    RelativeLayout setmarkTitlebar;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.setmark_finish)
    RelativeLayout setmarkFinish;
    @BindView(R.id.edt_marktit)
    EditText edtMarktit;
    @BindView(R.id.edt_markdes)
    EditText edtMarkdes;
    /**
     * Loading dialog shown when a save starts and dismissed in both onNext and onError, so it
     * closes whichever way the request ends.
     */
    private BasePopupView loadingPopup;
    /**
     * Contact id with its leading character stripped, set in postSetMark before the request is
     * sent. The success callbacks read it, one of them on a background thread, and put the "a"
     * prefix back to build Rong ids.
     */
    private String targetId;
    /**
     * Limit, in the half-width units counted by getTextLength, that the filter below compares the
     * combined text against.
     */
    private static final int MAX_LENGTH = 24;

    @Override
    public void setRes() {
        res = R.layout.activity_setmark;
    }

    @Override
    public void initView() {
        // Must run before any bound view is touched below, because it is what assigns the five
        // @BindView fields.
        ButterKnife.bind(this);
        // Built once here and reused; it is only shown when postSetMark starts a request.
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");
        // Gives the status bar a white colour and pushes the title bar down below it. It also lets
        // the immersion bar react to the soft keyboard.
        mImmersionBar
                .statusBarColor(android.R.color.white)     // 状态栏颜色
                .titleBarMarginTop(setmarkTitlebar)
                .keyboardEnable(true)
                .init();
        setToolbar();

        // Title prefill order: a non-empty markName wins; a missing or empty markName falls back
        // to the nickname extra when that is present. Example: markName "" with nickname "Tom"
        // puts "Tom" in the field. With neither extra, the field keeps the layout's content.
        if (getIntent().getStringExtra("markName") != null) {
            if (!getIntent().getStringExtra("markName").equals("")) {
                edtMarktit.setText(getIntent().getStringExtra("markName"));
                edtMarktit.setSelection(edtMarktit.getText().toString().length());//将光标移至文字末尾
            } else if (getIntent().getStringExtra("nickname") != null) {
                edtMarktit.setText(getIntent().getStringExtra("nickname"));
                edtMarktit.setSelection(edtMarktit.getText().toString().length());//将光标移至文字末尾
            }
        } else if (getIntent().getStringExtra("nickname") != null) {
            edtMarktit.setText(getIntent().getStringExtra("nickname"));
            edtMarktit.setSelection(edtMarktit.getText().toString().length());//将光标移至文字末尾
        }
        // The description is filled only from a non-empty markExtra and has no fallback, unlike
        // the title.
        if (getIntent().getStringExtra("markExtra") != null) {
            if (!getIntent().getStringExtra("markExtra").equals("")) {
                edtMarkdes.setText(getIntent().getStringExtra("markExtra"));
                edtMarkdes.setSelection(edtMarkdes.getText().toString().length());//将光标移至文字末尾
            }
        }

        // Each tap starts a new save with whatever text both fields hold at that moment, empty
        // fields included.
        setmarkFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSetMark();
            }
        });
        // Requests the soft keyboard 100 ms after initView, posted through the title field's
        // message queue rather than called directly.
        edtMarktit.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showSoftInput(SetMarkActivity.this);
            }
        }, 100);
    }


    //toolbar返回键设置
    private void setToolbar() {
        // Looks the toolbar up by id instead of using the bound field; if it is not found, the
        // toolbar setup is skipped.
        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.tv_bar_toolbar);
        if (mToolbar != null) {
            // The title is blanked so the action bar shows no text, and the navigation icon acts
            // as the back key.
            mToolbar.setTitle("");
            this.setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Walks the string once and adds 2 for each char above 0xFF and 1 for any other. Example:
     * "ab中" gives 1 + 1 + 2 = 4. A null argument throws on text.length().
     */
    public static int getTextLength(String text) { //计算字符串长度（中文算两个字符）
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    private InputFilter[] filter = new InputFilter[]{new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (getTextLength(dest.toString()) + getTextLength(source.toString()) > MAX_LENGTH) {
                if (getTextLength(dest.toString()) >= MAX_LENGTH) {
                    return ""; //已经超过长度了...
                } else if (getTextLength(dest.toString()) == 0) {
                    return source.toString().substring(0, 14);//第一次输入就一次性输入了超长内容
                } else {
                    if (getTextLength(dest.toString()) % 2 == 0) {//偶数
                        return source.toString().substring(0, 14 - (getTextLength(dest.toString())) / 2);//截取一半就可以了
                    } else {//奇数  N/2+1
                        return source.toString().substring(0, 14 - (getTextLength(dest.toString()) / 2 + 1));
                    }
                }
            }
            return null;
        }
    }};

    /**
     * Builds the request from the targetId extra, the stored sign token, both field texts and the
     * remarkSource extra, then reacts to the reply on the main thread.
     */
    private void postSetMark() {
        loadingPopup.show();
        Msg_Interface msg_interface = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        targetId = "";
        // If the id contains "a" anywhere, its first character is dropped; otherwise it is used as
        // is. Example: "a1024" becomes "1024", and "1024" stays "1024".
        if (getIntent().getStringExtra("targetId").contains("a")){
            targetId = getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length());
        } else {
            targetId = getIntent().getStringExtra("targetId");
        }
        // The token is read from preferences under user_signtoken, with "" when absent. Field
        // texts are read here, at send time.
        msg_interface.postSetMark(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", "")
                , targetId, edtMarktit.getText().toString(), edtMarkdes.getText().toString(), getIntent().getStringExtra("remarkSource"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before any parsing, so the dialog closes for every reply code
                        // and even when parsing fails.
                        loadingPopup.dismiss();
                        try {
                            // The body is read once and parsed as JSON. Its code field picks one
                            // of three branches: 2000, 4000, or any other value, which only shows
                            // the server's message.
                            String data = new String(responseBody.bytes());
                            Log.e("33", "设置备注:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                //发送广播通知信息页面刷新
                                updatemark updatemark = new updatemark();
                                // Subscribers get the new remark and description together in one
                                // updatemark event.
                                updatemark.setRemark(edtMarktit.getText().toString());
                                updatemark.setMarkdes(edtMarkdes.getText().toString());
                                EventBus.getDefault().post(updatemark);
                                //更新系统头像昵称缓存
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on its own thread. A non-empty remark becomes the
                                        // display name in Rong's user cache; an empty remark puts
                                        // the nickname extra back instead, so clearing a remark
                                        // restores the nickname. Ids get the "a" prefix that
                                        // postSetMark stripped.
                                        if (!edtMarktit.getText().toString().equals("")) {
                                            UserInfo userInfo = new UserInfo("a" + targetId, edtMarktit.getText().toString(),
                                                    Uri.parse(getIntent().getStringExtra("targetAvatar")));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            // The group-member name is refreshed only when a
                                            // non-empty groupIdExtra was passed, so the name also
                                            // changes inside that group's chat.
                                            if (getIntent().getStringExtra("groupIdExtra") != null) {
                                                if (!getIntent().getStringExtra("groupIdExtra").equals("")) {
                                                    GroupUserInfo info = new GroupUserInfo("a" + getIntent().getStringExtra("groupIdExtra"),
                                                            "a" + targetId, edtMarktit.getText().toString());
                                                    RongIM.getInstance().refreshGroupUserInfoCache(info);
                                                }
                                            }
                                        } else {
                                            UserInfo userInfo1 = new UserInfo("a" + targetId, getIntent().getStringExtra("nickname"),
                                                    Uri.parse(getIntent().getStringExtra("targetAvatar")));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo1);
                                            if (getIntent().getStringExtra("groupIdExtra") != null) {
                                                if (!getIntent().getStringExtra("groupIdExtra").equals("")) {
                                                    GroupUserInfo info1 = new GroupUserInfo("a" + getIntent().getStringExtra("groupIdExtra"),
                                                            "a" + targetId, getIntent().getStringExtra("nickname"));
                                                    RongIM.getInstance().refreshGroupUserInfoCache(info1);
                                                }
                                            }
                                        }
                                    }
                                }).start();
                                //将修改后的信息存入缓存
                                try {
                                    // The list holds one FriendsCache keyed by the numeric
                                    // targetId, so copyToRealmOrUpdate replaces any stored entry
                                    // with that id. A non-numeric id makes parseLong throw, and
                                    // the outer catch drops it without logging.
                                    List<FriendsCache> tempUserList = new ArrayList<>();
                                    FriendsCache friends = new FriendsCache();
                                    friends.setUserId(Long.parseLong(targetId));
                                    friends.setUserName(edtMarktit.getText().toString());
                                    friends.setUserDes(edtMarkdes.getText().toString());
                                    tempUserList.add(friends);
                                    // try-with-resources closes the Realm instance after the
                                    // transaction, including when the transaction throws.
                                    try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                        defaultRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(tempUserList);
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.e("33", "存储异常:" + e.toString());
                                    }
                                } catch (Exception e) {

                                }
                                // Second write for the same id, this time also carrying the
                                // nickname. insertOrUpdate overwrites the entry from the block
                                // above, so the final row holds remark, nickname and description.
                                FriendsCache user = new FriendsCache();
                                user.setUserId(Long.parseLong(targetId));
                                user.setUserName(edtMarktit.getText().toString()); //备注
                                user.setNickName(getIntent().getStringExtra("nickname")); //昵称
                                user.setUserDes(edtMarkdes.getText().toString());
                                try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                    defaultRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.insertOrUpdate(user);
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.e("33", "存储异常:" + e.toString());
                                }
                                //刷新会话列表好友信息
                                if (SealUserInfoManager.getInstance() != null) {
                                    SealUserInfoManager.getInstance().addFriend(new Friend("a" + targetId,
                                            edtMarktit.getText().toString(), Uri.parse(getIntent().getStringExtra("targetAvatar")),
                                            getIntent().getStringExtra("nickname"),edtMarkdes.getText().toString(),
                                            "", null, null,
                                            CharacterParser.getInstance().getSpelling(edtMarktit.getText().toString()),
                                            getIntent().getStringExtra("nickname")));
                                }
                                // Posted after the Realm writes above have finished, so screens
                                // that reload on these events read the new remark.
                                EventBus.getDefault().post(new RefreshFreList());
                                EventBus.getDefault().post(new RefreshFriends());
                                showToastMsg("备注设置成功!");
                                // The screen closes only on success; every other outcome leaves it
                                // open for another try.
                                finish();
                            } else if ("4000".equals(code)) {
                                //用户无效,确认后退出登录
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // 确定
                                                        RongIM.getInstance().logout();
                                                        // The Rong session is ended before local preferences
                                                        // are cleared.
                                                        RongIM.getInstance().disconnect();
                                                        // These two values are set aside before the clear
                                                        // below and written back right after it, so the
                                                        // logout keeps them.
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String LastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Activity.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", LastPhone);
                                                        // Login is launched first, then every activity
                                                        // tracked by AppManager is closed.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },
                                                null,
                                                true)
                                        .show();
                            } else {
                                // Any code other than 2000 or 4000 shows the server's message and
                                // keeps the screen open.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that is not JSON, or that lacks a code or message field, ends
                            // here with only a stack trace; the loading popup is already gone.
                            e.printStackTrace(); //解析异常
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures close the popup and show the exception's text
                        // as the message.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
