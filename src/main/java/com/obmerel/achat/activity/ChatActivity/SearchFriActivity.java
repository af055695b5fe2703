/*
 * Lets the user filter cached friends by typed text. Depending on the isSelect extra the activity
 * was started with, the chosen friend then either opens a home page or goes to a sharing popup.
 * Each keystroke runs a case-insensitive Realm query over four FriendsCache fields and feeds the
 * rows to SearchFriAdapter, while a footer row under the list sends the same text to the server
 * through postSearchFriend. In isSelect mode "2", findUserById first fetches the target user's or
 * group's avatar and name, then shows SendProfilePopup. All three network calls run on the io
 * scheduler, deliver on the main thread and add their Disposable to mDisposables, which onDestroy
 * disposes before closing the Realm and leaving EventBus. Any of them answering code 4000 offers a
 * confirm dialog that logs out of RongIM, resets stored preferences and opens LoginActivity.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.SearchFriAdapter;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishChat;
import com.obmerel.achat.event.FinishChatTwo;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupAdd;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the layout hookup, the showToastMsg helper and mImmersionBar. The
 * bound views come from activity_searchfri and are injected by ButterKnife.bind in initView, so
 * none of them may be touched before that call.
 */
public class SearchFriActivity extends BaseActivity {
    /**
     * Used only as the view whose top margin ImmersionBar adjusts for the status bar.
     */
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    /**
     * Tapping anywhere in this container focuses the field and raises the soft keyboard.
     */
    @BindView(R.id.input_del_container)
    RelativeLayout input_del_container;
    /**
     * Clear button, visible only while the field holds text.
     */
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    /**
     * Its label doubles as its mode: with the cancel text it closes the page, and with any other
     * text it runs an explicit local search.
     */
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    /**
     * Hidden while the field is empty; shown with rows and the footer once text exists.
     */
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    /**
     * Shown when the last local query returned no rows.
     */
    @BindView(R.id.search_tip)
    TextView search_tip;
    /**
     * Opened in initView and closed in onDestroy. The adapter holds live RealmResults from this
     * instance, so it has to stay open while the list is shown.
     */
    private Realm mRealm;
    private SearchFriAdapter sfa;
    /**
     * One footer view reused across searches. EdtListener adds it at most once and removes it when
     * the field empties.
     */
    private View v;
    /**
     * Footer child shown next to local results and hidden when the query finds none.
     */
    private View searesno_placeholder;
    /**
     * Footer label that mirrors the current search text.
     */
    private TextView search_hinttitle;
    /**
     * Footer row that starts the server-side search of the typed text.
     */
    private LinearLayout seafri_allfrom;
    /**
     * Built once in initView and reused by every postSearchFriend call; each response branch and
     * onError dismiss it.
     */
    private BasePopupView loadingPopup;
    /**
     * Collects the Disposable of each network request so onDestroy can cancel any that are still
     * in flight.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Supplies the layout id through the inherited res field; its views are the ones
        // ButterKnife binds in initView.
        res = R.layout.activity_searchfri;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run first, because every @BindView field used below stays null until this call.
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The single loading popup that postSearchFriend shows and dismisses.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar).keyboardEnable(true).init();
        // Default Realm instance owned by this activity: searchFri queries it and onDestroy closes
        // it.
        mRealm = Realm.getDefaultInstance();

        // Inflated without a parent so EdtListener can attach it later as the adapter footer.
        v = View.inflate(this, R.layout.item_seafri_footer, null);

        searesno_placeholder = v.findViewById(R.id.searesno_placeholder);
        seafri_allfrom = v.findViewById(R.id.seafri_allfrom);
        search_hinttitle = v.findViewById(R.id.search_hinttitle);
        // A footer tap sends the field's text to the server instead of filtering the local cache.
        seafri_allfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postSearchFriend();
            }
        });

        //RecyclerView输入框提示，加载
        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with no data; every searchFri call replaces the rows with setNewData.
        sfa = new SearchFriAdapter(R.layout.item_searchfri, null);
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the rows do not fill the screen; searchFri also ends
        // load-more after every query.
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);


        // The tap's action depends on the isSelect extra. Null opens the friend's home page. "3"
        // offers to forward the message held in GlobalBaseValue.message. "2" passes the friend to
        // findUserById for the conversation named by the targetId extra. Any other value shows
        // SendProfilePopup built from the friend and the toUser extras.
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are the FriendsCache objects set by searchFri, so the cast holds for every
                // position.
                FriendsCache user = (FriendsCache) adapter.getItem(position);

                if (getIntent().getStringExtra("isSelect") != null) {
                    if (getIntent().getStringExtra("isSelect").equals("3")) {
                        // Mode "3" requires GlobalBaseValue.message to be set before this page
                        // opens; the class of its content picks the popup.
                        MessageContent content = GlobalBaseValue.message.getContent();
                        // Text and location content use SendMsgContentPopup, image content uses
                        // SendMsgContentPopupAdd, and any other content type does nothing. Each
                        // branch passes the user name when it is non-empty, otherwise the
                        // nickname: userName "" with nickName "nick" passes "nick".
                        if (content instanceof TextMessage) {
                            if (!user.getUserName().equals("")) {
                                new XPopup.Builder(SearchFriActivity.this)
                                        .asCustom(new SendMsgContentPopup(SearchFriActivity.this, "" + user.getUserId(), user.getUserAvatar(), user.getUserName()))
                                        .show();
                            } else {
                                new XPopup.Builder(SearchFriActivity.this)
                                        .asCustom(new SendMsgContentPopup(SearchFriActivity.this, "" + user.getUserId(), user.getUserAvatar(), user.getNickName()))
                                        .show();
                            }

                        } else if (content instanceof ImageMessage) {
                            // Same name fallback as the text branch, but image content goes
                            // through the Add variant of the popup.
                            if (!user.getUserName().equals("")) {
                                new XPopup.Builder(SearchFriActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(SearchFriActivity.this, "" + user.getUserId(), user.getUserAvatar(), user.getUserName()))
                                        .show();
                            } else {
                                new XPopup.Builder(SearchFriActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(SearchFriActivity.this, "" + user.getUserId(), user.getUserAvatar(), user.getNickName()))
                                        .show();
                            }
                        } else if (content instanceof LocationMessage) {
                            // Location content reuses the text-message popup and the same name
                            // fallback.
                            if (!user.getUserName().equals("")) {
                                new XPopup.Builder(SearchFriActivity.this)
                                        .asCustom(new SendMsgContentPopup(SearchFriActivity.this, "" + user.getUserId(), user.getUserAvatar(), user.getUserName()))
                                        .show();
                            } else {
                                new XPopup.Builder(SearchFriActivity.this)
                                        .asCustom(new SendMsgContentPopup(SearchFriActivity.this, "" + user.getUserId(), user.getUserAvatar(), user.getNickName()))
                                        .show();
                            }
                        }

                    } else if (getIntent().getStringExtra("isSelect").equals("2")) {
                        // The contype extra "1" selects a group conversation; any other value
                        // leaves it private.
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        if (getIntent().getStringExtra("contype").equals ("1")) {
                            conversationType = Conversation.ConversationType.GROUP;
                        } else {
                            conversationType = Conversation.ConversationType.PRIVATE;
                        }
                        // Argument order matters: the friend's nickname becomes toUserName and the
                        // friend's achatName becomes toUserNum. targetId is passed with its
                        // leading character, which findUserById strips.
                        findUserById(conversationType, getIntent().getStringExtra("targetId"), user.getUserAvatar(), user.getNickName(), "" + user.getUserId(), user.getAchatName());
                    } else {
                        // Sends this friend's profile with type 1 and a fixed private conversation
                        // type; the receiver fields come straight from the toUser extras.
                        new XPopup.Builder(SearchFriActivity.this)
                                .asCustom(new SendProfilePopup(
                                        SearchFriActivity.this,
                                        "" + user.getUserId(),
                                        user.getUserAvatar(),
                                        user.getUserName(),
                                        getIntent().getStringExtra("toUserAvatar"),
                                        getIntent().getStringExtra("toUserNum"),
                                        getIntent().getStringExtra("toUserName"),
                                        getIntent().getStringExtra("toUserId"),
                                        1,
                                        Conversation.ConversationType.PRIVATE)
                                ).show();
                    }

                } else {
                    // Plain search mode opens the friend's home page with the numeric id turned
                    // into a string extra.
                    startActivity(new Intent(SearchFriActivity.this, UserHomeActivity.class)
                            .putExtra("userId", "" + user.getUserId())
                    );
                }
            }
        });

        sfa.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's child view always opens the home page, even in the isSelect
                // modes where a tap on the row itself does something else.
                FriendsCache user = (FriendsCache) adapter.getItem(position);
                startActivity(new Intent(SearchFriActivity.this, UserHomeActivity.class)
                        .putExtra("userId", "" + user.getUserId())
                );
            }
        });

        // Live filtering and footer handling happen in EdtListener on every text change.
        searchEdt.addTextChangedListener(new EdtListener());

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field only shows a toast. A non-empty one searches locally with the
                    // no-result toast enabled, unlike searches run while typing.
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("昵称或备注不能为空哦");

                    } else {
                        searchFri(true);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        //输入框容器点击事件
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is requested before showing the soft keyboard so the keyboard targets the
                // search field.
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(SearchFriActivity.this);
            }
        });

        //清除按钮点击事件
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires EdtListener, which hides the list and footer and
                // restores the cancel label.
                inputDel.setVisibility(View.INVISIBLE);
                searchEdt.setText("");
            }
        });

        //取消点击事件
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EdtListener switches this label between two texts. The cancel text appears only
                // while the field is empty, so a match closes the page; otherwise the tap
                // searches.
                if (inputCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    // Explicit searches pass true, so an empty result shows the no-friend toast
                    // here.
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("手机号或阿聊号不能为空哦");
                    } else {
                        searchFri(true);
                    }
                }

            }
        });


        // Posted with a 100 ms delay, so focus and the keyboard are requested after initView
        // returns rather than while it is still running.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(SearchFriActivity.this);
            }
        }, 100);


    }

    /**
     * Each of the three EventBus finish events closes this page and is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChatTwo event) {
        finish();
        // Issued after finish(), whose override already requested no animation, so this later
        // request supplies a slide-out-down exit.
        this.overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChat event) {
        finish();
    }

    /**
     * Drives the page from the field's text: non-empty text filters locally and shows the footer,
     * and empty text hides the list.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Handed to the adapter on every change, including empty text, before any query runs.
            sfa.setKeyWord(s.toString());
            if (s.toString().length() > 0) {
                search_hinttitle.setText(s.toString());
                inputCancel.setText("搜索");
                // Passes false so typing does not show a toast on every keystroke that finds
                // nothing.
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                // Runs after searchFri, so the list stays visible even when the query found
                // nothing and hid it. Typing "zz" with no match therefore still shows the footer
                // and its server-search row.
                rvSearchUser.setVisibility(View.VISIBLE);
                // The count check keeps the same footer view from being added twice across
                // keystrokes.
                if (sfa.getFooterViewsCount() == 0) {
                    sfa.addFooterView(v);
                }
            } else {
                // With empty text the list and clear button hide and the cancel label returns. The
                // previous rows stay in the adapter but are not shown.
                rvSearchUser.setVisibility(View.GONE);
                inputCancel.setText("取消");
                inputDel.setVisibility(View.INVISIBLE);
                rvSearchUser.setVisibility(View.GONE);
                // Removed only when present, mirroring the guarded add above.
                if (sfa.getFooterViewsCount() > 0) {
                    sfa.removeFooterView(v);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Returns rows whose userName, userDes, nickName or achatName contains the field's text,
     * ignoring case, so "an" matches the nickname "Ann". isShowToast only decides whether an empty
     * result shows a toast.
     */
    private void searchFri(boolean isShowToast) {
        // The contains clauses are joined with or(), so one matching field is enough for a row to
        // be included.
        RealmResults<FriendsCache> all = mRealm.where(FriendsCache.class)
                .contains("userName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or()
                .contains("userDes", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or()
                .contains("nickName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or()
                .contains("achatName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .findAll();
        // The adapter receives the live RealmResults directly, which stay readable only while
        // mRealm is open.
        sfa.setNewData(all);
        // All matches arrive in one query, so load-more is marked finished at once.
        sfa.loadMoreEnd();

        // With rows the tip hides and the list and footer placeholder show. Without rows the tip
        // shows and the list and placeholder hide.
        if (sfa.getData().size() > 0) {
            search_tip.setVisibility(View.GONE);
            rvSearchUser.setVisibility(View.VISIBLE);
            searesno_placeholder.setVisibility(View.VISIBLE);

        } else {
            search_tip.setVisibility(View.VISIBLE);
            rvSearchUser.setVisibility(View.GONE);
            searesno_placeholder.setVisibility(View.GONE);
            // Only explicit searches, from the keyboard action or the search label, toast on an
            // empty result.
            if (isShowToast) {
                showToastMsg("没有搜索到相关好友");
            }

        }
    }

    /*
     *通过指定id获取用户信息
     */
    private void findUserById(Conversation.ConversationType conversationType, String targetId, String toUserAvatar, String toUserName, String toUserId, String toUserNum) {
        // Only PRIVATE and GROUP are handled; any other type does nothing. Both paths drop
        // targetId's first character before the request, so "x42" becomes "42", and targetId must
        // be at least one character long.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            // Sends the token stored under user_signtoken, or an empty string when none is saved.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), targetId.substring(1, targetId.length()))

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tracked so onDestroy can cancel the request and this observer stops
                            // receiving.
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The body is read once into a string and then parsed twice: as a
                                // JSONObject for the code and by Gson into a typed bean.
                                String reData = new String(responseBody.bytes());
                                JSONObject jsonObject1 = new JSONObject(reData);
                                String code = jsonObject1.get("code").toString();
                                // Code 2000 builds the popup from the parsed user, 4000 offers the
                                // logout dialog, and any other code toasts the server message.
                                if ("2000".equals(code)) {
                                    Gson gson = new Gson();
                                    final AvatarNameCallBack fromJson = gson.fromJson(reData, AvatarNameCallBack.class);
                                    // A null data object shows nothing. The shown name is the
                                    // remark name when it is non-null and non-empty, otherwise the
                                    // nickname: remark "" with nickname "nick" shows "nick".
                                    if (fromJson.getData() != null) {
                                        if (fromJson.getData().getRemarkName() != null) {
                                            if (!fromJson.getData().getRemarkName().equals("")) {
                                                // The first popup argument is recomputed from the
                                                // targetId extra rather than the parameter; from the
                                                // one caller in this class both are the same string.
                                                new XPopup.Builder(SearchFriActivity.this)
                                                        .asCustom(new SendProfilePopup(
                                                                SearchFriActivity.this,
                                                                getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                                fromJson.getData().getAvatar(),
                                                                fromJson.getData().getRemarkName(),
                                                                toUserAvatar,
                                                                toUserNum,
                                                                toUserName,
                                                                toUserId,
                                                                2,
                                                                conversationType)
                                                        ).show();
                                            } else {
                                                new XPopup.Builder(SearchFriActivity.this)
                                                        .asCustom(new SendProfilePopup(
                                                                SearchFriActivity.this,
                                                                getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                                fromJson.getData().getAvatar(),
                                                                fromJson.getData().getNickname(),
                                                                toUserAvatar,
                                                                toUserNum,
                                                                toUserName,
                                                                toUserId,
                                                                2,
                                                                conversationType)
                                                        ).show();
                                            }
                                        } else {
                                            new XPopup.Builder(SearchFriActivity.this)
                                                    .asCustom(new SendProfilePopup(
                                                            SearchFriActivity.this,
                                                            getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                            fromJson.getData().getAvatar(),
                                                            fromJson.getData().getNickname(),
                                                            toUserAvatar,
                                                            toUserNum,
                                                            toUserName,
                                                            toUserId,
                                                            2,
                                                            conversationType)
                                                    ).show();
                                        }
                                    }

                                } else if ("4000".equals(code)) {
                                    // Shows the server message in a confirm dialog; no cancel
                                    // listener is passed, so only confirm runs the logout
                                    // sequence.
                                    new XPopup.Builder(SearchFriActivity.this)
                                            .setPopupCallback(new XPopupCallback() {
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
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject1.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Leaves the RongIM session before local data is
                                                            // reset.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            // client_id and last_phone are read before the ACHAT
                                                            // preferences are cleared, then written back through
                                                            // PreferencesUtils afterwards.
                                                            String clientId = PreferencesUtils.getString(
                                                                    AppManager.AppManager.currentActivity(),
                                                                    "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(
                                                                    AppManager.AppManager.currentActivity(),
                                                                    "last_phone", "");
                                                            SharedPreferences sp = getSharedPreferences(
                                                                    "ACHAT",
                                                                    Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sp.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "client_id", clientId);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone",
                                                                    last_phone);
                                                            startActivity(new Intent(
                                                                    AppManager.AppManager.currentActivity(),
                                                                    LoginActivity.class));
                                                            // Starts LoginActivity first, then asks AppManager
                                                            // to finish every activity it tracks.
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                } else {
                                    // Any other code shows the response's message field as a
                                    // toast.
                                    CommonUtils.comToast(SearchFriActivity.this, jsonObject1.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {

                                // A body that cannot be read, or JSON without a code field, is
                                // only printed, and the user sees nothing.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures toast the throwable's text.
                            CommonUtils.comToast(SearchFriActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            //获取群的头像名称
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getGroupUserInfo(HeaderConfig.system,
                            PreferencesUtils.getString(SearchFriActivity.this, "user_signtoken", ""),
                            targetId.substring(1, targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tracked like the private request so onDestroy can cancel it.
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String reData = new String(responseBody.bytes());
                                // Logs the raw group response at error level before parsing.
                                Log.e("33", "获取群头像昵称:" + reData);
                                JSONObject jsonObject1 = new JSONObject(reData);
                                String code = jsonObject1.get("code").toString();
                                // Same code handling as the private branch: 2000 shows the popup,
                                // 4000 the logout dialog and others the server message.
                                if ("2000".equals(code)) {
                                    Gson gson = new Gson();
                                    // The group name and avatar take the place of a user's name
                                    // and avatar; a null data object shows nothing.
                                    final GroupAvatarNameInfo fromJson = gson.fromJson(reData, GroupAvatarNameInfo.class);
                                    if (fromJson.getData() != null) {
                                        new XPopup.Builder(SearchFriActivity.this)
                                                .asCustom(new SendProfilePopup(
                                                        SearchFriActivity.this,
                                                        getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                        fromJson.getData().getGroupAvatar(),
                                                        fromJson.getData().getGroupName(),
                                                        toUserAvatar,
                                                        toUserNum,
                                                        toUserName,
                                                        toUserId,
                                                        2,
                                                        conversationType)
                                                ).show();
                                    }
                                } else if ("4000".equals(code)) {
                                    // Unlike the private branch, this dialog is built on
                                    // AppManager's current activity rather than on this page.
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
                                    })
                                            .asConfirm("提醒", jsonObject1.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Same logout sequence as the private branch: RongIM
                                                            // logout, preference reset keeping client_id and
                                                            // last_phone, then the login page.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            String clientId = PreferencesUtils.getString(
                                                                    AppManager.AppManager.currentActivity(),
                                                                    "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(
                                                                    AppManager.AppManager.currentActivity(),
                                                                    "last_phone", "");
                                                            SharedPreferences sp = getSharedPreferences(
                                                                    "ACHAT",
                                                                    Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sp.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "client_id", clientId);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone",
                                                                    last_phone);
                                                            startActivity(new Intent(
                                                                    AppManager.AppManager.currentActivity(),
                                                                    LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)

                                            .show();
                                } else {
                                    // Unknown codes surface the server message unchanged.
                                    CommonUtils.comToast(SearchFriActivity.this, jsonObject1.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                // Parse failures are only printed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures toast the throwable's text.
                            CommonUtils.comToast(SearchFriActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }


    /**
     * 根据手机号或阿聊号搜索添加好友
     */
    private void postSearchFriend() {
        // Shown before the request. Every code branch, the parse failure and onError dismiss it.
        loadingPopup.show();
        // The field's text is sent unchanged, without trimming.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postSearchFriend(
                        HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),
                        searchEdt.getText().toString()
                )

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can cancel a search still running.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String reData = new String(responseBody.bytes());
                            // Logs the raw search response at error level before parsing.
                            Log.e("33", "搜索添加好友:" + reData);
                            JSONObject jsonObject = new JSONObject(reData);
                            String code = jsonObject.get("code").toString();

                            // Code 2000 with data opens the found user's home page, while 2001 and
                            // a null data object both toast no result. 4000 offers logout, and any
                            // other code toasts the server message.
                            if ("2000".equals(code)) {
                                loadingPopup.dismiss();
                                Gson gson = new Gson();
                                UserInfo userInfo = gson.fromJson(reData, UserInfo.class);
                                if (userInfo.getData() != null) {
                                    // The type extra comes from the field's text when the response
                                    // arrives, not when it was sent. Digits only gives "2" (e.g.
                                    // "12345"), text containing "AC" gives "3" (e.g. "AC1001"),
                                    // and anything else gives "1" (e.g. "abc"). The digit test
                                    // runs first.
                                    if (TextUtils.isDigitsOnly(searchEdt.getText().toString())) {
                                        startActivity(new Intent(SearchFriActivity.this, UserHomeActivity.class)
                                                .putExtra("userId", userInfo.getData().getUserId())
                                                .putExtra("type", "2")
                                        );
                                    } else {
                                        // The test is case-sensitive, so "ac1001" gets type "1".
                                        if (searchEdt.getText().toString().contains("AC")) {
                                            startActivity(new Intent(SearchFriActivity.this, UserHomeActivity.class)
                                                    .putExtra("userId", userInfo.getData().getUserId())
                                                    .putExtra("type", "3")
                                            );
                                        } else {
                                            startActivity(new Intent(SearchFriActivity.this, UserHomeActivity.class)
                                                    .putExtra("userId", userInfo.getData().getUserId())
                                                    .putExtra("type", "1")
                                            );
                                        }
                                    }
                                } else {
                                    showToastMsg("没有搜索结果");
                                }

                            } else if ("4000".equals(code)) {
                                loadingPopup.dismiss();
                                // Built on AppManager's current activity, like the group branch.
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
                                })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Same logout sequence as in findUserById.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String clientId = PreferencesUtils.getString(
                                                                AppManager.AppManager.currentActivity(),
                                                                "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(
                                                                AppManager.AppManager.currentActivity(),
                                                                "last_phone", "");
                                                        SharedPreferences sp = getSharedPreferences(
                                                                "ACHAT",
                                                                Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "last_phone",
                                                                last_phone);
                                                        startActivity(new Intent(
                                                                AppManager.AppManager.currentActivity(),
                                                                LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)

                                        .show();
                            } else if ("2001".equals(code)) {
                                // 2001 gets the same no-result toast as a null data object.
                                loadingPopup.dismiss();
                                showToastMsg("没有搜索结果");
                            } else {
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure still closes the loading popup, but shows no
                            // message.
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures close the popup and toast the throwable's text.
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
    public void onBackPressed() {
        // super.onBackPressed closes the page through the overridden finish(); this second
        // override also requests no transition.
        super.onBackPressed();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Every close of this page, including the EventBus handlers, passes here and gets no
        // transition unless a later call sets one.
        super.finish();
        this.overridePendingTransition(0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels requests still running, so no response callback reaches this destroyed
        // page.
        mDisposables.dispose();
        // Closes the instance opened in initView, after which the adapter's RealmResults can no
        // longer be read.
        mRealm.close();
        // Guarded like the registration in initView, since unregistering needs an active
        // registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
