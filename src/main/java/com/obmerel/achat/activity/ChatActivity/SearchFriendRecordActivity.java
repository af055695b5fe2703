/*
 * Runs a live search over the friends stored in the local database and acts on the friend the user
 * taps. Each text change stores the query in mFilterString and starts a background task that calls
 * filterInfo. The task's result is shown only if its text still equals mFilterString, and
 * FriendListAdapter then highlights the matched part of each row. A tap is routed by the launching
 * intent's "type" and "isSelect" extras: it can open a profile, start a private chat, pop up a
 * dialog that forwards one stored message or a list of them, or first fetch a chat target's avatar
 * and name over HTTP and then show a profile-sharing dialog. EventBus events posted elsewhere
 * close the screen, and onDestroy unregisters from EventBus, cancels the last task and shuts down
 * the thread pool.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendDao;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.SearchResult;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishChatTwo;
import com.obmerel.achat.event.FinishSelect;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.event.ShareMsgSuccess;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupAdd;
import com.obmerel.achat.ui.PopUpWindow.SendMutiMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own item-click listener, so every tap on a result row arrives in onItemClick
 * below.
 */
public class SearchFriendRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LinearLayout charseaTitlebar;
    private TextView input_cancel;
    private EditText mSearchEditText;
    private ListView mFriendListView;
    private TextView mSearchNoResultsTextView;
    private ImageView mPressBackImageView;
    private LinearLayout mFriendListResultLinearLayout;

    /**
     * Holds only the most recently started search task, because each text change overwrites it;
     * onDestroy can cancel this one task only.
     */
    private AsyncTask mAsyncTask;

    /**
     * Runs the search tasks. It has three core threads and an unbounded LinkedBlockingQueue, so
     * once three threads are busy, new tasks wait in the queue and the pool never grows toward its
     * maximum of five.
     */
    private ThreadPoolExecutor mExecutor;

    /**
     * The current query text. It is seeded from the "filterString" intent extra and then replaced
     * on every edit. The background task reads it, onPostExecute compares results against it, and
     * the adapter uses it for highlighting.
     */
    private String mFilterString;

    private RelativeLayout input_del_container;
    /**
     * Clear button inside the search box; the text watcher shows it only while the box holds text.
     */
    private RelativeLayout input_del;


    /**
     * Supplies the layout resource through the inherited res field instead of calling
     * setContentView here.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_seafri_record;
    }

    @Override
    public void initView() {
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(SearchFriendRecordActivity.this);
        }
        // Keeps the soft keyboard open and resizes the window around it, so the result list stays
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Read here, before initData writes it back into the search box, so a query passed in by
        // the caller is searched as soon as the screen opens.
        mFilterString = getIntent().getStringExtra("filterString");

        charseaTitlebar = findViewById(R.id.charsea_titlebar);
        mSearchEditText = findViewById(R.id.ac_et_search);
        mFriendListView = findViewById(R.id.ac_lv_friend_list_detail_info);
        mSearchNoResultsTextView = findViewById(R.id.ac_tv_search_no_results);
        mPressBackImageView = findViewById(R.id.ac_iv_press_back);
        mFriendListResultLinearLayout = findViewById(R.id.ac_ll_friend_list_result);
        input_del_container = findViewById(R.id.input_del_container);
        input_del = findViewById(R.id.input_del);
        input_cancel = findViewById(R.id.input_cancel);

        // Whitens the status bar and pushes the title bar below it through the inherited
        // mImmersionBar.
        mImmersionBar
                .statusBarColor(android.R.color.white)
                .titleBarMarginTop(charseaTitlebar)
                .init();
        // The text-style cancel button just closes the screen, as the back arrow set up in
        // initData does.
        input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        input_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") below fires onTextChanged, which starts a search for empty text;
                // filterInfo returns an empty list for it, so the list and the no-results text are
                // both hidden.
                input_del.setVisibility(View.INVISIBLE);
                mSearchEditText.setText("");
            }
        });
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere in the box's container, not just the EditText, gives the field
                // focus and opens the keyboard.
                mSearchEditText.requestFocus();
                CommonUtils.showSoftInput(SearchFriendRecordActivity.this);
            }
        });
    }

    /**
     * Sent when a share from one of the popups completes. This activity posts ShareMsgSuccess so
     * other subscribers learn of it, then closes with a slide-down exit animation instead of the
     * default one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishShareUser data) {
        EventBus.getDefault().post(new ShareMsgSuccess());
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Closes without a custom animation, unlike the other two finish events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishSelect data) {
        finish();
    }

    /**
     * Closes with the same slide-down exit animation used after a share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChatTwo data) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void initData() {

        // Must exist before the text watcher is attached, because the setText call at the end of
        // this method fires the watcher, and the watcher submits to this executor.
        mExecutor = new ThreadPoolExecutor(3, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text; for example, typing
                // "a" shows it and deleting the "a" hides it again.
                if (s.toString().equals("")) {
                    input_del.setVisibility(View.INVISIBLE);
                } else {
                    input_del.setVisibility(View.VISIBLE);
                }
                // Updated before the task starts, so both the background query and the staleness
                // check in onPostExecute see the newest text.
                mFilterString = s.toString();
                // A new task is started for every change and none of the earlier ones is
                // cancelled, so several may be pending at once and may finish in any order.
                mAsyncTask = new AsyncTask<String, Void, SearchResult>(){

                    @Override
                    protected SearchResult doInBackground(String... strings) {
                        // Queries with the field's value at run time rather than with the argument
                        // passed to execute, and the result is tagged with the text that was
                        // actually searched.
                        return filterInfo(mFilterString);
                    }

                    @Override
                    protected void onPostExecute(SearchResult searchResult) {
                        // Discards stale results. For example, if "a" and then "ab" are typed
                        // quickly, and the task for "a" finishes after the field already holds
                        // "ab", then "a" does not equal "ab" and that result is ignored.
                        if (searchResult.getFilterStr().equals(mFilterString)) {
                            List<Friend> filterList = searchResult.getFilterFriendList();

                            // A fresh adapter is built for each accepted result instead of
                            // updating the old one, so the list always shows exactly the latest
                            // matches.
                            if(filterList.size() > 0) {
                                mFriendListResultLinearLayout.setVisibility(View.VISIBLE);
                                mFriendListView.setVisibility(View.VISIBLE);
                                FriendListAdapter friendListAdapter = new FriendListAdapter(filterList);
                                mFriendListView.setAdapter(friendListAdapter);
                            } else {
                                mFriendListResultLinearLayout.setVisibility(View.GONE);
                                mFriendListView.setVisibility(View.GONE);
                            }

                            if (mFilterString.equals("")) {
                                mSearchNoResultsTextView.setVisibility(View.GONE);
                            }
                            // The no-results message appears only when the list is empty and the
                            // query is not empty. An empty query hides both the list and the
                            // message, so a cleared box shows a blank screen.
                            if (filterList.size() == 0) {
                                if (mFilterString.equals("")) {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                } else {
                                    mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                    // The message reads "no search results".
                                    stringBuilder.append("没有搜索结果");
                                    mSearchNoResultsTextView.setText(stringBuilder);
                                }
                            } else {
                                mSearchNoResultsTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }.executeOnExecutor(mExecutor, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPressBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFriendRecordActivity.this.finish();
            }
        });

        // Taps on result rows go to onItemClick, which reads the Friend back through the adapter's
        // getItem.
        mFriendListView.setOnItemClickListener(this);
        // Fires onTextChanged once, so the query from the intent is searched right away.
        mSearchEditText.setText(mFilterString);
        // Places the cursor after the prefilled text so the user can keep typing; for example,
        // "ab" gives a cursor at index 2.
        mSearchEditText.setSelection(mFilterString.length());

    }

    /**
     * Builds the result for one query and pairs the list with the text it searched, which
     * onPostExecute uses for its staleness check. An empty query returns an empty list tagged "".
     * A query containing a single quote returns an empty list without touching the database. Any
     * other query runs one database query and returns its list.
     */
    private synchronized SearchResult filterInfo(String txt) {
        List<Friend> result = new ArrayList<>();
        SearchResult results = new SearchResult();
        if(txt.equals("")) {
            SearchResult empty = new SearchResult();
            empty.setFilterStr("");
            empty.setFilterFriendList(result);

            return empty;
        }

        // Such queries return before reaching the LIKE clauses, with their own text as the tag, so
        // the screen shows the no-results message for them.
        if(txt.contains("'")) {
            SearchResult empty = new SearchResult();
            empty.setFilterStr(txt);
            empty.setFilterFriendList(result);

            return empty;
        }

        // Uses the shared DBManager singleton's session, so this runs against the same database as
        // the rest of the app.
        FriendDao friendDao = DBManager.getInstance().getDaoSession().getFriendDao();
        QueryBuilder qb = friendDao.queryBuilder();

        // A friend matches if the query appears anywhere in its name, display name, phone number
        // or region. For example, "13" matches a phone number "5513". Matches are ordered by
        // display-name spelling and then by name spelling. A '%' or '_' in the query acts as a
        // LIKE wildcard.
        List<Friend> fuzzyList = qb.where(qb.or(
                FriendDao.Properties.Name.like("%" + txt + "%"),
                FriendDao.Properties.DisplayName.like("%" + txt + "%"),
                FriendDao.Properties.PhoneNumber.like("%" + txt + "%"),
                FriendDao.Properties.Region.like("%" + txt + "%"))
        ).orderAsc(FriendDao.Properties.DisplayNameSpelling,
                FriendDao.Properties.NameSpelling).build().list();
        result = fuzzyList;

        results.setFilterStr(txt);
        results.setFilterFriendList(result);

        return results;
    }

    /**
     * Acts on a tapped Friend, choosing the action by the intent's "type" extra. Type 1 opens the
     * user home screen, type 2 shows a forward or share dialog, and type 4 forwards a list of
     * messages. Any other value, including a missing extra (read as 0), opens a private chat.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition instanceof Friend) {
            Friend friend = (Friend) itemAtPosition;
            String toUserName = friend.getName();
            // Removes every "a" from the user id, so "a123" becomes "123". The dialogs and the
            // profile screen get this form, while the private-chat branch at the end uses the
            // unmodified id.
            String targetId = friend.getUserId().replace("a", "");
            String toUserAvatar = "";
            // The avatar stays "" when the SealUserInfoManager instance is null; in that case the
            // popups receive an empty avatar string.
            if(SealUserInfoManager.getInstance() != null) {
                toUserAvatar = SealUserInfoManager.getInstance().getPortraitUri(friend);
                Log.e("33", "userTargetAvatar:"+toUserAvatar);
            }
            if (getIntent().getIntExtra("type",0) == 1) {
                startActivity(new Intent(this, UserHomeActivity.class).putExtra("userId",targetId));
            } else if (getIntent().getIntExtra("type",0) == 2) {
                // isSelect "3" forwards the single message held in GlobalBaseValue.message. "2"
                // shares a user card into the chat named by the intent's targetId. Any other
                // non-null value shares a profile into a private chat. When the extra is absent,
                // the tap does nothing.
                if (getIntent().getStringExtra("isSelect") != null) {
                    if (getIntent().getStringExtra("isSelect").equals("3")) {
                        MessageContent content = GlobalBaseValue.message.getContent();
                        // Text and location content use SendMsgContentPopup, and image content
                        // uses SendMsgContentPopupAdd. In each case, both sides of the empty-name
                        // test build the same popup. Any other content type shows nothing.
                        if (content instanceof TextMessage) {
                            new XPopup.Builder(this)
                                    .asCustom(new SendMsgContentPopup(this,targetId+"",toUserAvatar,toUserName))
                                    .show();
                        } else if (content instanceof ImageMessage) {
                            if (!toUserName.equals("")) {
                                new XPopup.Builder(this)
                                        .asCustom(new SendMsgContentPopupAdd(this,targetId+"",toUserAvatar,toUserName))
                                        .show();
                            } else {
                                new XPopup.Builder(this)
                                        .asCustom(new SendMsgContentPopupAdd(this,targetId+"",toUserAvatar,toUserName))
                                        .show();
                            }
                        } else if (content instanceof LocationMessage) {
                            if (!toUserName.equals("")) {
                                new XPopup.Builder(this)
                                        .asCustom(new SendMsgContentPopup(this,targetId+"",toUserAvatar,toUserName))
                                        .show();
                            } else {
                                new XPopup.Builder(this)
                                        .asCustom(new SendMsgContentPopup(this,targetId+"",toUserAvatar,toUserName))
                                        .show();
                            }
                        }
                    } else if (getIntent().getStringExtra("isSelect").equals("2")) {//转发用户
                        // contype "1" looks up the target as a group, and any other value looks it
                        // up as a private chat. The lookup uses the intent's targetId, while the
                        // tapped friend's id, avatar, name and phone number are passed through to
                        // the dialog.
                        if (getIntent().getStringExtra("contype").equals("1")) {
                            findUserById(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"),
                                    toUserAvatar,toUserName,targetId+"",friend.getPhoneNumber());
                        } else {
                            findUserById(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("targetId"),
                                    toUserAvatar,toUserName,targetId+"",friend.getPhoneNumber());
                        }
                    } else {
                        // Builds the dialog directly from the tapped friend and the toUser extras
                        // supplied by the launching screen, with mode 1 and a private conversation
                        // type, without any network lookup.
                        new XPopup.Builder(this)
                                .asCustom(new SendProfilePopup(this,targetId+"",
                                        toUserAvatar,toUserName,
                                        getIntent().getStringExtra("toUserAvatar"),
                                        getIntent().getStringExtra("toUserNum"),
                                        getIntent().getStringExtra("toUserName"),
                                        getIntent().getStringExtra("toUserId"), 1, Conversation.ConversationType.PRIVATE))
                                .show();
                    }
                }
            } else if (getIntent().getIntExtra("type",0) == 4) {
                // Forwards only when GlobalBaseValue.messageList holds at least one message; a
                // null or empty list shows a toast saying the forward content is empty.
                if (GlobalBaseValue.messageList != null) {
                    if (GlobalBaseValue.messageList.size() > 0) {
                        new XPopup.Builder(SearchFriendRecordActivity.this)
                                .asCustom(new SendMutiMsgContentPopup(SearchFriendRecordActivity.this,
                                                targetId, toUserAvatar,toUserName))
                                .show();
                    } else {
                        showToastMsg("转发内容为空");
                    }
                } else {
                    showToastMsg("转发内容为空");
                }
            } else {
                // Uses the friend's original user id, without the "a" removal applied above.
                RongIM.getInstance().startPrivateChat(this, friend.getUserId(), friend.getName());
            }
        }
    }

    /**
     * 发送消息
     * @param type 群聊私聊
     * @param targetId 聊天id
     * @param toUserAvatar 头像
     * @param toUserName 昵称
     * @param toUserId 聊天id
     * @param toUserNum user表手机号
     */
    private void findUserById(Conversation.ConversationType type, String targetId,
                              String toUserAvatar,String toUserName,String toUserId,String toUserNum) {
        // Drops the first character of targetId before the request, so "x42" is sent as "42". The
        // session token comes from the "user_signtoken" preference, with "" if it is unset. The
        // request runs on the io scheduler, and the response is handled on the main thread.
        if (type == Conversation.ConversationType.PRIVATE) {
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getSimpleUserInfo(HeaderConfig.system,
                            PreferencesUtils.getString(this,"user_signtoken",""),
                            targetId.substring(1,targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                // Reads the whole body at once and decodes it with the platform
                                // default charset. An IOException here lands in the catch below,
                                // and nothing is shown to the user.
                                byte[] bytes = value.bytes();
                                String json = new String(bytes);
                                JSONObject jsonObject = new JSONObject(json);
                                // Turns the code into text before comparing it, so a numeric 2000
                                // and a string "2000" in the JSON both match.
                                String code = jsonObject.get("code") + "";
                                // Code 2000 shows the sharing dialog in mode 2. Its first argument
                                // is again the intent's targetId without its first character,
                                // followed by the fetched avatar and a name. The tapped friend's
                                // details follow as the sharing party.
                                if("2000".equals(code)){
                                    AvatarNameCallBack avatarNameCallBack = new Gson().fromJson(json, AvatarNameCallBack.class);
                                    // If the response has no data object, no dialog is shown.
                                    if (avatarNameCallBack.getData() != null) {
                                        // A non-empty remark name is preferred. A null or empty
                                        // remark name falls back to the nickname, so the two
                                        // nickname branches build identical dialogs.
                                        if (avatarNameCallBack.getData().getRemarkName() != null) {
                                            if (!avatarNameCallBack.getData().getRemarkName().equals("")) {
                                                new XPopup.Builder(SearchFriendRecordActivity.this)
                                                        .asCustom(new SendProfilePopup(SearchFriendRecordActivity.this,
                                                                getIntent().getStringExtra("targetId").substring(1,
                                                                        getIntent().getStringExtra("targetId").length()),
                                                                avatarNameCallBack.getData().getAvatar(),
                                                                avatarNameCallBack.getData().getRemarkName(),
                                                                toUserAvatar,toUserNum,toUserName,toUserId, 2, type))
                                                        .show();
                                            } else {
                                                new XPopup.Builder(SearchFriendRecordActivity.this)
                                                        .asCustom(new SendProfilePopup(SearchFriendRecordActivity.this,
                                                                getIntent().getStringExtra("targetId").substring(1,
                                                                        getIntent().getStringExtra("targetId").length()),
                                                                avatarNameCallBack.getData().getAvatar(),
                                                                avatarNameCallBack.getData().getNickname(),
                                                                toUserAvatar,toUserNum,toUserName,toUserId, 2, type))
                                                        .show();
                                            }
                                        } else {
                                            new XPopup.Builder(SearchFriendRecordActivity.this)
                                                    .asCustom(new SendProfilePopup(SearchFriendRecordActivity.this,
                                                            getIntent().getStringExtra("targetId").substring(1,
                                                                    getIntent().getStringExtra("targetId").length()),
                                                            avatarNameCallBack.getData().getAvatar(),
                                                            avatarNameCallBack.getData().getNickname(),
                                                            toUserAvatar,toUserNum,toUserName,toUserId, 2, type))
                                                    .show();
                                        }
                                    }
                                } else if ("4000".equals(code)) {
                                    // None of the dialog lifecycle hooks does any work;
                                    // onBackPressed returns false.
                                    XPopupCallback xPopupCallback = new XPopupCallback() {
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
                                    };

                                    //点击确定后退出登录
                                    OnConfirmListener onConfirmListener = new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //退出融云和登录页面
                                            RongIM.getInstance().logout();
                                            // Both the logout and the disconnect are called on the
                                            // IM client before any preferences are touched.
                                            RongIM.getInstance().disconnect();
                                            //取出上次登录账号,保存本次登录账号
                                            String client_id = PreferencesUtils.getString(
                                                    AppManager.AppManager.currentActivity(), "client_id", "");
                                            String last_phone = PreferencesUtils.getString(
                                                    AppManager.AppManager.currentActivity(), "last_phone", "");
                                            //清除用户信息
                                            SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            // apply writes the cleared preferences to disk in the
                                            // background, while the in-memory state is already
                                            // empty when the put calls below run.
                                            editor.clear();
                                            editor.apply();
                                            //最后一次登录的手机号
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                    "client_id", client_id);
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                    "last_phone", last_phone);
                                            //跳转到登录页面,移除所有的activity
                                            startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                    LoginActivity.class));
                                            // The login screen is started before every activity is
                                            // finished, so the app still has a screen left to
                                            // show.
                                            AppManager.AppManager.finishAllActivity();
                                        }
                                    };

                                    new XPopup.Builder(SearchFriendRecordActivity.this)
                                            .setPopupCallback(xPopupCallback)
                                            .asConfirm("提醒", jsonObject.get("message")+"", "取消", "确定",
                                                    onConfirmListener, null, true)
                                            .show();
                                } else {
                                    // Any other code shows the server's message as a toast; if the
                                    // response has no "message" key, get throws a JSONException,
                                    // which the catch below only prints.
                                    CommonUtils.comToast(SearchFriendRecordActivity.this,jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures, such as a network error or an HTTP error status,
                            // show the exception's text in a toast.
                            CommonUtils.comToast(SearchFriendRecordActivity.this,"error:"+e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (type == Conversation.ConversationType.GROUP) {
            // Group lookup. It sends the same token and the same targetId without its first
            // character, but calls the group-info endpoint.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getGroupUserInfo(HeaderConfig.system,
                            PreferencesUtils.getString(this,"user_signtoken",""),
                            targetId
                                    .substring(1,targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                byte[] bytes = value.bytes();
                                String json = new String(bytes);
                                // Logs the raw JSON of every group response, whatever its code.
                                Log.e("33","获取群头像昵称:"+json);
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.get("code") + "";
                                if("2000".equals(code)){
                                    GroupAvatarNameInfo groupAvatarNameInfo = new Gson().fromJson(json, GroupAvatarNameInfo.class);
                                    // On success, the dialog shows the group's avatar and name as
                                    // the destination. As in the private branch, nothing is shown
                                    // when the data object is null.
                                    if (groupAvatarNameInfo.getData() != null) {
                                        new XPopup.Builder(SearchFriendRecordActivity.this)
                                                .asCustom(new SendProfilePopup(SearchFriendRecordActivity.this,
                                                        getIntent().getStringExtra("targetId").substring(1,
                                                                getIntent().getStringExtra("targetId").length()),
                                                        groupAvatarNameInfo.getData().getGroupAvatar(),
                                                        groupAvatarNameInfo.getData().getGroupName(),
                                                        toUserAvatar,toUserNum,toUserName,toUserId, 2, type))
                                                .show();
                                    }
                                } else if ("4000".equals(code)) {
                                    XPopupCallback xPopupCallback = new XPopupCallback() {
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
                                    };

                                    //点击确定后退出登录
                                    OnConfirmListener onConfirmListener = new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //退出融云和登录页面
                                            RongIM.getInstance().logout();
                                            RongIM.getInstance().disconnect();
                                            //取出上次登录账号,保存本次登录账号
                                            String client_id = PreferencesUtils.getString(
                                                    AppManager.AppManager.currentActivity(), "client_id", "");
                                            String last_phone = PreferencesUtils.getString(
                                                    AppManager.AppManager.currentActivity(), "last_phone", "");
                                            //清除用户信息
                                            SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.clear();
                                            editor.apply();
                                            //最后一次登录的手机号
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                    "client_id", client_id);
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                    "last_phone", last_phone);
                                            //跳转到登录页面,移除所有的activity
                                            startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                    LoginActivity.class));
                                            AppManager.AppManager.finishAllActivity();
                                        }
                                    };

                                    // Unlike the private branch, this dialog is built on whichever
                                    // activity AppManager reports as current, not necessarily on
                                    // this one.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(xPopupCallback)
                                            .asConfirm("提醒", jsonObject.get("message")+"", "取消", "确定",
                                                    onConfirmListener, null, true)
                                            .show();
                                } else {
                                    CommonUtils.comToast(SearchFriendRecordActivity.this,jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(SearchFriendRecordActivity.this,"error:"+e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in initView, so a destroyed activity
        // receives no more finish events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(SearchFriendRecordActivity.this);
        }
        if (mAsyncTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the last search
            // cannot touch the views after this point. Earlier tasks are not tracked and are not
            // cancelled here.
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        if (mExecutor != null) {
            // shutdown rejects new tasks but lets queued and running searches finish; it does not
            // interrupt them.
            mExecutor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Backs the result list with the friend list from one SearchResult. Each row shows an avatar,
     * a title line, and a second line that explains which field matched the query.
     */
    private class FriendListAdapter extends BaseAdapter {

        private List<Friend> filterFriendList;

        public FriendListAdapter(List<Friend> filterFriendList) {
            this.filterFriendList = filterFriendList;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows instead of failing.
            return filterFriendList != null ? filterFriendList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an index past the end as well as for a null list; onItemClick's
            // instanceof test then ignores such taps.
            return filterFriendList != null ? (position < filterFriendList.size() ? filterFriendList.get(position) : null) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, because the rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            Friend friend = (Friend) getItem(position);
            View view;
            final ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {

                holder = new ViewHolder();
                view = View.inflate(SearchFriendRecordActivity.this, R.layout.item_filter_friend_list, null);
                holder.friend_avatar = view.findViewById(R.id.friend_avatar);
                holder.nameTextView = view.findViewById(R.id.friend_name);
                holder.nameSingleTextView = view.findViewById(R.id.friend_des);
                view.setTag(holder);

            } else {

                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(friend);
            // The avatar URI from SealUserInfoManager is parsed on every bind, so a recycled row
            // always shows the current friend's picture.
            holder.friend_avatar.setImageURI(Uri.parse(portraitUri));
            String friendName = friend.getName();
            // A null phone number or region becomes "", so the containNoStict checks below always
            // receive a string for these two fields.
            String num = friend.getPhoneNumber() != null ? friend.getPhoneNumber() : "";
            String region = friend.getRegion() != null ? friend.getRegion() : "";
            // With a query, the title line shows the name, highlighted if it matches. If only the
            // display name matches, the title highlights the display name when the name is empty
            // or equal to it, and otherwise shows the plain name while the second line shows the
            // highlighted display name.
            if (!mFilterString.equals("")) {
                // Each highlight is tried three times: with the query as typed, then in lower
                // case, then in upper case. A null from fillColor moves to the next try, and after
                // three failures the plain text is shown. For example, the query "Ab" on the name
                // "abc" fails as typed and succeeds as "ab".
                if (StringUtils.containNoStict(friendName, mFilterString)) {
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(SearchFriendRecordActivity.this, friendName,
                            mFilterString, R.color.rong_themeadd).fillColor();
                    if (stringFormatUtil != null) {
                        holder.nameTextView.setText(stringFormatUtil.getResult());
                    } else {
                        StringFormatUtil stringFormatUtilAl = new StringFormatUtil(SearchFriendRecordActivity.this, friendName,
                                mFilterString.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (stringFormatUtilAl != null) {
                            holder.nameTextView.setText(stringFormatUtilAl.getResult());
                        } else {
                            StringFormatUtil stringFormatUtilAu = new StringFormatUtil(SearchFriendRecordActivity.this, friendName,
                                    mFilterString.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (stringFormatUtilAu != null) {
                                holder.nameTextView.setText(stringFormatUtilAu.getResult());
                            } else {
                                holder.nameTextView.setText(friendName);
                            }
                        }
                    }
                } else if (StringUtils.containNoStict(friend.getDisplayName(), mFilterString)) {
                    if (friendName.equals("") || friendName.equals(friend.getDisplayName())) {
                        StringFormatUtil stringFormatUtil = new StringFormatUtil(SearchFriendRecordActivity.this, friend.getDisplayName(),
                                mFilterString, R.color.rong_themeadd).fillColor();
                        if (stringFormatUtil != null) {
                            holder.nameTextView.setText(stringFormatUtil.getResult());
                        } else {
                            StringFormatUtil stringFormatUtilAl = new StringFormatUtil(SearchFriendRecordActivity.this, friend.getDisplayName(),
                                    mFilterString.toLowerCase(), R.color.rong_themeadd).fillColor();
                            if (stringFormatUtilAl != null) {
                                holder.nameTextView.setText(stringFormatUtilAl.getResult());
                            } else {
                                StringFormatUtil stringFormatUtilAu = new StringFormatUtil(SearchFriendRecordActivity.this, friend.getDisplayName(),
                                        mFilterString.toUpperCase(), R.color.rong_themeadd).fillColor();
                                if (stringFormatUtilAu != null) {
                                    holder.nameTextView.setText(stringFormatUtilAu.getResult());
                                } else {
                                    holder.nameTextView.setText(friend.getDisplayName());
                                }
                            }
                        }

                    } else {
                        holder.nameTextView.setText(friendName);
                    }
                } else if (friendName.equals("") || friendName.equals(friend.getDisplayName())) {
                    holder.nameTextView.setText(friend.getDisplayName());
                } else {
                    holder.nameTextView.setText(friendName);
                }

                // The second line is hidden when the name itself matched. A display-name match
                // shows that line only when the title holds a different name. Otherwise it shows,
                // in order of preference, the highlighted phone number or the highlighted region,
                // and is hidden when nothing matched.
                if (StringUtils.containNoStict(friendName, mFilterString)) {
                    holder.nameSingleTextView.setVisibility(View.GONE);
                } else if (StringUtils.containNoStict(friend.getDisplayName(), mFilterString)) {
                    if (friendName.equals("") || friendName.equals(friend.getDisplayName())) {
                        holder.nameSingleTextView.setVisibility(View.GONE);
                    } else {
                        StringFormatUtil stringFormatUtil = new StringFormatUtil(SearchFriendRecordActivity.this, friend.getDisplayName(),
                                mFilterString, R.color.rong_themeadd).fillColor();
                        if (stringFormatUtil != null) {
                            holder.nameSingleTextView.setText(stringFormatUtil.getResult());
                        } else {
                            StringFormatUtil stringFormatUtilAl = new StringFormatUtil(SearchFriendRecordActivity.this, friend.getDisplayName(),
                                    mFilterString.toLowerCase(), R.color.rong_themeadd).fillColor();
                            if (stringFormatUtilAl != null) {
                                holder.nameSingleTextView.setText(stringFormatUtilAl.getResult());
                            } else {
                                StringFormatUtil stringFormatUtilAu = new StringFormatUtil(SearchFriendRecordActivity.this, friend.getDisplayName(),
                                        mFilterString.toUpperCase(), R.color.rong_themeadd).fillColor();
                                if (stringFormatUtilAu != null) {
                                    holder.nameSingleTextView.setText(stringFormatUtilAu.getResult());
                                } else {
                                    holder.nameSingleTextView.setText(friend.getDisplayName());
                                }
                            }
                        }


                        // Visibility is set on every path because rows are recycled; a row that
                        // hid this line for one friend must show it again for the next.
                        holder.nameSingleTextView.setVisibility(View.VISIBLE);
                    }
                } else if (StringUtils.containNoStict(num, mFilterString)) {
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(SearchFriendRecordActivity.this, num,
                            mFilterString, R.color.rong_themeadd).fillColor();
                    if (stringFormatUtil != null) {
                        // The label is prepended to the highlighted text with insert, so "阿聊号:"
                        // comes before the phone number in the same styled text.
                        holder.nameSingleTextView.setText(stringFormatUtil.getResult().insert(0, "阿聊号:"));
                    } else {
                        StringFormatUtil stringFormatUtilAl = new StringFormatUtil(SearchFriendRecordActivity.this, num,
                                mFilterString.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (stringFormatUtilAl != null) {
                            holder.nameSingleTextView.setText(stringFormatUtilAl.getResult().insert(0, "阿聊号:"));
                        } else {
                            StringFormatUtil stringFormatUtilAu = new StringFormatUtil(SearchFriendRecordActivity.this, num,
                                    mFilterString.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (stringFormatUtilAu != null) {
                                holder.nameSingleTextView.setText(stringFormatUtilAu.getResult().insert(0, "阿聊号:"));
                            } else {
                                holder.nameSingleTextView.setText("阿聊号:" + num);
                            }
                        }
                    }

                    holder.nameSingleTextView.setVisibility(View.VISIBLE);
                } else if (StringUtils.containNoStict(region, mFilterString)) {
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(SearchFriendRecordActivity.this, region,
                            mFilterString, R.color.rong_themeadd).fillColor();
                    if (stringFormatUtil != null) {
                        // Region matches use the "描述:" label instead of the phone-number label,
                        // with the same three-step highlighting.
                        holder.nameSingleTextView.setText(stringFormatUtil.getResult().insert(0, "描述:"));
                    } else {
                        StringFormatUtil stringFormatUtilAl = new StringFormatUtil(SearchFriendRecordActivity.this, region,
                                mFilterString.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (stringFormatUtilAl != null) {
                            holder.nameSingleTextView.setText(stringFormatUtilAl.getResult().insert(0, "描述:"));
                        } else {
                            StringFormatUtil stringFormatUtilAu = new StringFormatUtil(SearchFriendRecordActivity.this, region,
                                    mFilterString.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (stringFormatUtilAu != null) {
                                holder.nameSingleTextView.setText(stringFormatUtilAu.getResult().insert(0, "描述:"));
                            } else {
                                holder.nameSingleTextView.setText("描述:" + region);
                            }
                        }
                    }

                    holder.nameSingleTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameSingleTextView.setVisibility(View.GONE);
                }
            } else {

                // With an empty query, every row shows the plain name and the labelled phone
                // number, without any highlighting.
                holder.nameTextView.setText(friendName);
                holder.nameSingleTextView.setText("阿聊号:" + friend.getPhoneNumber());
                holder.nameSingleTextView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Caches a row's three views in its tag, so getView can bind a recycled row without looking
     * its views up again.
     */
    class ViewHolder {
        SimpleDraweeView friend_avatar;
        TextView nameTextView;
        TextView nameSingleTextView;
    }
}
