/*
 * Searches, as the user types, local friends and groups in the greenDAO database and conversation
 * messages through the RongIM client. Each section shows at most three rows, plus a "more" row
 * that opens a fuller screen. Each text change resets the shared result lists, runs filterInfo on
 * a thread pool through an AsyncTask, and starts an asynchronous conversation search; both
 * callbacks fill the lists and toggle section visibility. The launch extra "type" (1 to 4, or
 * absent) decides which sections show and what a tap does: open a profile or chat, forward held
 * messages, or share a card, fetching the recipient through findUserById when needed.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendDao;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.GroupMemberDao;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.GroupsDao;
import com.obmerel.achat.bean.SealSearchConversationResult;
import com.obmerel.achat.bean.SearchResult;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishChatTwo;
import com.obmerel.achat.event.FinishSelect;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.event.ShareMsgSuccess;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupAdd;
import com.obmerel.achat.ui.PopUpWindow.SendMutiMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.ui.RongPlugin.SelectableRoundedImageView;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * 查找聊天记录主界面
 */
public class SeachChatRecordMainActivity extends BaseActivity{
    /**
     * Base query that lists each group id once from the GROUP_MEMBER table. filterInfo appends a
     * WHERE clause of LIKE tests on group name, member name and member display name.
     */
    private static final String SQL_DISTINCT_GROUP_ID = "SELECT DISTINCT " + GroupMemberDao.Properties.GroupId.columnName
            + " FROM " + "GROUP_MEMBER";
    /**
     * Sent as the "flag" extra when a tapped conversation has more than one matching message, so
     * SearchChatDetailActivity opens instead of the chat itself.
     */
    private static final int SEARCH_TYPE_FLAG = 1;
    private LinearLayout mMoreFriendLinearLayout;   //更多好友列表
    private LinearLayout mMoreGroupsLinearLayout;   //更多群聊列表
    private LinearLayout mMoreChattingRecordsLinearLayout;  //更多聊天记录列表
    /**
     * Created in initData and shut down in onDestroy. Each keystroke's filter AsyncTask is queued
     * on this pool through executeOnExecutor.
     */
    private ThreadPoolExecutor mExecutor;   //线程池
    private EditText mSearchEditText;   //用户输入框
    private LinearLayout mFriendListLinearLayout;   //过滤好友列表
    private ListView mFriendListView;    //好友信息列表
    private LinearLayout mGroupListLinearLayout; //过滤的群信息列表
    private ListView mGroupsListView;        //群组名称列表
    private LinearLayout mChattingRecordsLinearLayout;   //过滤的聊天记录列表
    private ListView mChattingRecordsListView;      //聊天记录列表

    /**
     * Conversation results for the current text. It is reset to an empty list on every keystroke
     * and replaced by the RongIM callback, so the no-results checks in onPostExecute may still see
     * it empty if the conversation search has not answered yet.
     */
    private List<SearchConversationResult> mSearchConversationResultsList;
    private TextView mSearchNoResultsTextView;      //查找无结果提示
    /**
     * Holds only the most recent filter task. Older tasks run to completion, and onPostExecute
     * drops their results through its filter-string check. onDestroy cancels only this one.
     */
    private AsyncTask mAsyncTask;   //查找异步任务
    /**
     * Friends matching the current text. The list is rebuilt on every keystroke and filled in
     * onPostExecute after each friend's display name is refreshed from the Realm cache.
     */
    private ArrayList<Friend> mFilterFriendList;        //过滤出的好友列表
    /**
     * Matching group ids, rebuilt per keystroke. The "more groups" row passes the whole list to
     * SearchGroupRecordActivity.
     */
    private ArrayList<String> mFilterGroupId;       //过滤出的群ID列表
    /**
     * ArrayList copy of the conversation results, kept because putParcelableArrayListExtra takes
     * an ArrayList. It stays null until the first conversation search succeeds.
     */
    private ArrayList<SearchConversationResult> mSearchConversationResultsArrayList;
    /**
     * Text produced by the latest keystroke. The adapters read it to highlight matches, and both
     * callbacks compare against it, so it is set before the task and the conversation search
     * start.
     */
    private String mFilterString;   //通过搜索框过滤字符串
    private ImageView mPressBackImageView;      //返回键

    private LinearLayout charseaTitlebar;

    /**
     * Set in initData. The chat-record and group adapters use it to build colored match text.
     */
    private CharacterParser mCharacterParser;

    /**
     * Loading indicator built once in initView and shown by postSearchFriend while its request
     * runs.
     */
    private BasePopupView loadingPopup;


    /**
     * input_del clears the text. Tapping input_del_container refocuses the box and reopens the
     * keyboard.
     */
    private RelativeLayout input_del_container,input_del;
    private LinearLayout search_all_record;
    /**
     * sea_tip is a hint shown for an empty box only when no "type" extra is given.
     * search_hinttitle echoes the typed text on the remote-search row. rv_mygroup_nores is the
     * no-match view used for types 2 and 4.
     */
    private TextView input_cancel,sea_tip,search_hinttitle,rv_mygroup_nores;
    /**
     * Wraps the result sections. It is shown while the box has text and hidden when the box is
     * emptied.
     */
    private ScrollView seares_container;

    /**
     * Stores this screen's layout resource id in the inherited res field.
     */
    @Override
    public void setRes() {
        res=R.layout.activity_chatrecord_main;
    }
    /**
     * Finds the views and hides the sections that the launch "type" does not use. It then installs
     * the click, item, text and editor listeners; the text watcher added here drives every local
     * and conversation search.
     */
    @Override
    public void initView() {
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        // onDestroy unregisters with the same check.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Keeps the keyboard up on entry and resizes the window so the result lists stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Built once and reused, so repeated remote searches show the same loading popup instead
        // of stacking new ones.
        loadingPopup=new XPopup.Builder(SeachChatRecordMainActivity.this)
                .asLoading("正在加载中");

        charseaTitlebar=findViewById(R.id.charsea_titlebar);
        mSearchEditText = (EditText) findViewById(R.id.ac_et_search);
        mFriendListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_friend_list);
        mFriendListView = (ListView) findViewById(R.id.ac_lv_filtered_friends_list);
        mMoreFriendLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_friends);
        mGroupListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_group_list);
        mGroupsListView = (ListView) findViewById(R.id.ac_lv_filtered_groups_list);
        mMoreGroupsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_groups);
        mSearchNoResultsTextView = (TextView) findViewById(R.id.ac_tv_search_no_results);
        mPressBackImageView = (ImageView) findViewById(R.id.ac_iv_press_back);
        mChattingRecordsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_chatting_records_list);
        mMoreChattingRecordsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_chatting_records);
        mChattingRecordsListView = (ListView) findViewById(R.id.ac_lv_filtered_chatting_records_list);

        sea_tip = findViewById(R.id.sea_tip);

        input_del_container = (RelativeLayout) findViewById(R.id.input_del_container);
        input_del = (RelativeLayout) findViewById(R.id.input_del);
        input_cancel = (TextView) findViewById(R.id.input_cancel);
        search_all_record=  findViewById(R.id.search_all_record);
        search_hinttitle =  findViewById(R.id.search_hinttitle);
        seares_container = findViewById(R.id.seares_container);
        rv_mygroup_nores = findViewById(R.id.rv_mygroup_nores);

        // Every typed launch hides the chat-records section and the tip, and types 2, 3 and 4 also
        // hide the remote-search row. A type-2 launch must carry an "isSelect" extra, because it
        // is compared without a null check here and again when group results arrive in
        // onPostExecute.
        if(getIntent().getIntExtra("type",0)==1){
            mChattingRecordsLinearLayout.setVisibility(View.GONE);
            sea_tip.setVisibility(View.GONE);
        }else if (getIntent().getIntExtra("type",0)==2) {//选择群好友
            mChattingRecordsLinearLayout.setVisibility(View.GONE);
            search_all_record.setVisibility(View.GONE);
            //群链接隐藏群组列表
            if(getIntent().getStringExtra("isSelect").equals("2")){
                mGroupListLinearLayout.setVisibility(View.GONE);
            }
            sea_tip.setVisibility(View.GONE);
        }else if (getIntent().getIntExtra("type",0)==3) {//选择个人名片
            mChattingRecordsLinearLayout.setVisibility(View.GONE);
            search_all_record.setVisibility(View.GONE);
            sea_tip.setVisibility(View.GONE);
        }else if (getIntent().getIntExtra("type",0)==4) {//选择到多个朋友
            mChattingRecordsLinearLayout.setVisibility(View.GONE);
            search_all_record.setVisibility(View.GONE);
            sea_tip.setVisibility(View.GONE);
        }
        input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing the text fires onTextChanged with an empty string. That hides the result
        // container and resets all result lists.
        input_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_del.setVisibility(View.INVISIBLE);
                mSearchEditText.setText("");
            }
        });
        // Tapping anywhere on the input area refocuses the box and shows the keyboard again,
        // including after onTouchEvent has hidden it.
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.requestFocus();
                CommonUtils.showSoftInput(SeachChatRecordMainActivity.this);
            }
        });
        // Looks the typed text up on the server instead of in the local lists. onTextChanged makes
        // this row visible only for type 1 or no type.
        search_all_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSearchFriend();
            }
        });

        // mImmersionBar comes from the base activity. It sets a white status bar, places the title
        // bar below it, and turns on keyboard handling so the layout adjusts when the keyboard
        // shows.
        mImmersionBar
                .statusBarColor(android.R.color.white)     //设置状态栏颜色
                .titleBarMarginTop(charseaTitlebar)         //设置需要使用的标题栏
                .keyboardEnable(true)
                .init();

        //点击好友获取联系人信息
        mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the Friend objects returned by FriendListAdapter.getItem. The
                // instanceof test also skips a null item.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Friend) {
                    final Friend userInfo = (Friend) item;
                    final String name = userInfo.getName();
                    // Removes every "a" from the id, so "a1024" becomes "1024". The stripped id
                    // goes to the profile screen and the popups, while the no-type branch below
                    // opens the chat with the id as stored.
                    final String userid = userInfo.getUserId().replace("a","");

                    // Stays empty when SealUserInfoManager has no instance, and the popups then
                    // receive an empty avatar.
                    String userTargetAvatar="";
                    if (SealUserInfoManager.getInstance() != null) {
                        userTargetAvatar = SealUserInfoManager.getInstance().getPortraitUri(userInfo);
                        Log.e("33","userTargetAvatar:"+userTargetAvatar);
                    }

                    // Type 1 opens the friend's home page instead of sharing anything.
                    if(getIntent().getIntExtra("type",0)==1){//查看用户主页
                        startActivity(new Intent(SeachChatRecordMainActivity.this,UserHomeActivity.class).putExtra("userId",userid));

                    }else{//群消息链接 转发
                        // With type 2 and no "isSelect" extra, nothing happens. With "3", the
                        // message in GlobalBaseValue.message, which must be set beforehand, is
                        // forwarded by content type: text and location use SendMsgContentPopup,
                        // images use SendMsgContentPopupAdd, and any other content shows no popup.
                        if(getIntent().getIntExtra("type",0)==2){//群链接
                            if(getIntent().getStringExtra("isSelect")!=null){//选择好友
                                if(getIntent().getStringExtra("isSelect").equals("3")){//群文本消息
                                    MessageContent messageContent = GlobalBaseValue.message.getContent();
                                    if (messageContent instanceof TextMessage) {
                                        new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this,""+userid,userTargetAvatar,name)).show();
                                    } else if (messageContent instanceof ImageMessage) {
                                        //分享图片
                                        if(!name.equals("")) {
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, "" + userid, userTargetAvatar, name)).show();
                                        }else{
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, "" + userid, userTargetAvatar, name)).show();
                                        }
                                    }else if (messageContent instanceof LocationMessage) {
                                        if(!name.equals("")){
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, ""+userid,userTargetAvatar,name)).show();

                                        }else{
                                            new XPopup.Builder(SeachChatRecordMainActivity.this) .asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, ""+userid,userTargetAvatar,name)).show();

                                        }
                                    }
                                }else{
                                    // With "2", a "contype" of "1" treats the "targetId" extra as
                                    // a group; any other or missing contype treats it as a private
                                    // chat. findUserById then fetches that recipient before the
                                    // share popup, with the friend's phone number as toUserNum.
                                    // Any other "isSelect" value shares this friend's card with
                                    // the toUser* extras, passing mode 1 and PRIVATE.
                                    if(getIntent().getStringExtra("isSelect").equals("2")){//指定聊天选择好友
                                        if(getIntent().getStringExtra("contype")!=null) {
                                            if (getIntent().getStringExtra("contype").equals("1")){
                                                findUserById(Conversation.ConversationType.GROUP,getIntent().getStringExtra("targetId"),userTargetAvatar,name, "" + userid, userInfo.getPhoneNumber());
                                            }else{
                                                findUserById(Conversation.ConversationType.PRIVATE,getIntent().getStringExtra("targetId"),userTargetAvatar,name, "" + userid, userInfo.getPhoneNumber());
                                            }
                                        }else{
                                            findUserById(Conversation.ConversationType.PRIVATE,getIntent().getStringExtra("targetId"),userTargetAvatar,name, "" + userid, userInfo.getPhoneNumber());
                                        }
                                    }else{
                                        //分享个人链接
                                        new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this, "" + userid,userTargetAvatar,name,getIntent().getStringExtra("toUserAvatar"),getIntent().getStringExtra("toUserNum"),getIntent().getStringExtra("toUserName"),getIntent().getStringExtra("toUserId"),1,Conversation.ConversationType.PRIVATE)).show();
                                    }
                                }
                            }
                        }else if (getIntent().getIntExtra("type",0)==3){//名片频道
                            // Type 3 repeats the type-2 handling of "isSelect", and a missing
                            // extra again does nothing.
                            if(getIntent().getStringExtra("isSelect")!=null){
                                if(getIntent().getStringExtra("isSelect").equals("3")){//群文本消息
                                    MessageContent messageContent = GlobalBaseValue.message.getContent();
                                    if (messageContent instanceof TextMessage) {
                                        new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this,""+userid,userTargetAvatar,name)).show();
                                    } else if (messageContent instanceof ImageMessage) {
                                        //分享图片
                                        if(!name.equals("")) {
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, "" + userid, userTargetAvatar, name)).show();
                                        }else{
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, "" + userid, userTargetAvatar, name)).show();
                                        }
                                    }
                                    else if (messageContent instanceof LocationMessage) {
                                        if(!name.equals("")){
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, ""+userid,userTargetAvatar,name)).show();

                                        }else{
                                            new XPopup.Builder(SeachChatRecordMainActivity.this) .asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, ""+userid,userTargetAvatar,name)).show();

                                        }
                                    }
                                }else if(getIntent().getStringExtra("isSelect").equals("2")){//指定聊天选择好友
                                    if(getIntent().getStringExtra("contype")!=null) {
                                        if (getIntent().getStringExtra("contype").equals("1")){
                                            findUserById(Conversation.ConversationType.GROUP,getIntent().getStringExtra("targetId"),userTargetAvatar,name, "" + userid, userInfo.getPhoneNumber());
                                        }else{
                                            findUserById(Conversation.ConversationType.PRIVATE,getIntent().getStringExtra("targetId"),userTargetAvatar,name, "" + userid, userInfo.getPhoneNumber());
                                        }
                                    }else{
                                        findUserById(Conversation.ConversationType.PRIVATE,getIntent().getStringExtra("targetId"),userTargetAvatar,name, "" + userid, userInfo.getPhoneNumber());
                                    }
                                }else{
                                    //分享个人链接
                                    new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this, "" + userid,userTargetAvatar,name,getIntent().getStringExtra("toUserAvatar"),getIntent().getStringExtra("toUserNum"),getIntent().getStringExtra("toUserName"),getIntent().getStringExtra("toUserId"),1,Conversation.ConversationType.PRIVATE)).show();
                                }
                            }
                        }else if(getIntent().getIntExtra("type",0)==4) {//选择朋友
                            // Multi-forward needs a non-empty GlobalBaseValue.messageList. A null
                            // or empty list only shows a toast.
                            if(GlobalBaseValue.messageList!=null){
                                if(GlobalBaseValue.messageList.size()>0){
                                    new XPopup.Builder(SeachChatRecordMainActivity.this) .asCustom(new SendMutiMsgContentPopup(SeachChatRecordMainActivity.this, ""+userid,userTargetAvatar,name)).show();

                                }else{
                                    showToastMsg("转发内容为空");
                                }
                            }else{
                                showToastMsg("转发内容为空");
                            }
                        }else{
                            // With no type, a private chat opens keyed by the id as stored, "a"
                            // characters kept.
                            RongIM.getInstance().startPrivateChat(SeachChatRecordMainActivity.this, userInfo.getUserId(), name);
                        }
                    }
                }
            }
        });

        //点击群组获取群组信息
        mGroupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Group rows hold group id strings, so the Groups row is looked up again here by
                // that id.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    String groupId = (String) item;
                    // unique() yields null when no Groups row has this id. In that case the whole
                    // tap does nothing.
                    Groups group = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();

                    String userTargetAvatar="";
                    if(group!=null) {
                        final String name = group.getName();
                        // The group's user id with every "a" removed. It is used as toUserId in
                        // the card-sharing popups and findUserById, while message forwarding below
                        // targets the raw group id.
                        final String userid = group.getUserId().replace("a","");
                        // The avatar falls back to the stored group portrait when
                        // SealUserInfoManager is missing or returns an empty string.
                        if (SealUserInfoManager.getInstance() != null) {
                            userTargetAvatar = SealUserInfoManager.getInstance().getPortraitUri(group);
                            Log.e("33", "userTargetAvatar:" + userTargetAvatar);
                            if(userTargetAvatar.equals("")){
                                userTargetAvatar=group.getPortraitUri();
                            }
                        }else{
                            userTargetAvatar=group.getPortraitUri();
                        }

                        // Type 1 opens the group chat, unlike a friend tap of the same type, which
                        // opens a profile page.
                        if(getIntent().getIntExtra("type",0)==1){
                            RongIM.getInstance().startGroupChat(SeachChatRecordMainActivity.this, group.getGroupsId(),group.getName());
                        }else{
                            if(getIntent().getIntExtra("type",0)==2) {//群链接
                                if (getIntent().getStringExtra("isSelect") != null) {//选择好友
                                    // Forwarding addresses the group by its raw id. The split by
                                    // content type matches the friend case: text and location
                                    // share one popup, images use the other, and other content
                                    // shows nothing.
                                    if (getIntent().getStringExtra("isSelect").equals("3")) {//群文本消息
                                        MessageContent messageContent = GlobalBaseValue.message.getContent();
                                        if (messageContent instanceof TextMessage) {
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, groupId,userTargetAvatar,name)).show();
                                        } else if (messageContent instanceof ImageMessage) {
                                            //分享图片
                                            if(!name.equals("")) {
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, groupId, userTargetAvatar, name)).show();
                                            }else{
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, groupId, userTargetAvatar, name)).show();
                                            }
                                        }
                                        else if (messageContent instanceof LocationMessage) {
                                            if(!name.equals("")){
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, groupId,userTargetAvatar,name)).show();

                                            }else{
                                                new XPopup.Builder(SeachChatRecordMainActivity.this) .asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, groupId,userTargetAvatar,name)).show();

                                            }
                                        }
                                    } else {
                                        if (getIntent().getStringExtra("isSelect").equals("2")) {//指定聊天选择好友
                                            // The group name is passed both as toUserName and as
                                            // toUserNum. Unlike the friend tap, no "contype" check
                                            // is made here: the chat target is always treated as a
                                            // group.
                                            findUserById(Conversation.ConversationType.GROUP,getIntent().getStringExtra("targetId"),userTargetAvatar, name, "" + userid, name);
                                        }else{
                                            //分享个人链接
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this, "" + userid,userTargetAvatar,name,getIntent().getStringExtra("toUserAvatar"),getIntent().getStringExtra("toUserNum"),getIntent().getStringExtra("toUserName"),getIntent().getStringExtra("toUserId"),1,Conversation.ConversationType.GROUP)).show();
                                        }
                                    }
                                }
                            }else if (getIntent().getIntExtra("type",0)==3){//名片频道
                                if(getIntent().getStringExtra("isSelect")!=null){
                                    if(getIntent().getStringExtra("isSelect").equals("3")){//群文本消息
                                        MessageContent messageContent = GlobalBaseValue.message.getContent();
                                        if (messageContent instanceof TextMessage) {
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this,groupId,userTargetAvatar,name)).show();
                                        } else if (messageContent instanceof ImageMessage) {
                                            //分享图片
                                            if(!name.equals("")) {
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, groupId, userTargetAvatar, name)).show();
                                            }else{
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopupAdd(SeachChatRecordMainActivity.this, groupId, userTargetAvatar, name)).show();
                                            }
                                        }
                                        else if (messageContent instanceof LocationMessage) {
                                            if(!name.equals("")){
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, groupId,userTargetAvatar,name)).show();

                                            }else{
                                                new XPopup.Builder(SeachChatRecordMainActivity.this) .asCustom(new SendMsgContentPopup(SeachChatRecordMainActivity.this, groupId,userTargetAvatar,name)).show();

                                            }
                                        }
                                    }else if(getIntent().getStringExtra("isSelect").equals("2")){//指定聊天选择好友
                                        // Type 3 likewise always treats the chat target as a
                                        // group.
                                        findUserById(Conversation.ConversationType.GROUP,getIntent().getStringExtra("targetId"),userTargetAvatar, name, "" + userid, name);
                                    }else{
                                        //分享个人链接
                                        new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this, "" + userid,userTargetAvatar,name,getIntent().getStringExtra("toUserAvatar"),getIntent().getStringExtra("toUserNum"),getIntent().getStringExtra("toUserName"),getIntent().getStringExtra("toUserId"),1,Conversation.ConversationType.GROUP)).show();
                                    }
                                }
                            }else if(getIntent().getIntExtra("type",0)==4) {//选择朋友
                                // As for friends, a null or empty GlobalBaseValue.messageList only
                                // shows a toast.
                                if(GlobalBaseValue.messageList!=null){
                                    if(GlobalBaseValue.messageList.size()>0){
                                        new XPopup.Builder(SeachChatRecordMainActivity.this) .asCustom(new SendMutiMsgContentPopup(SeachChatRecordMainActivity.this, groupId,userTargetAvatar,name)).show();

                                    }else{
                                        showToastMsg("转发内容为空");
                                    }
                                }else{
                                    showToastMsg("转发内容为空");
                                }
                            }else{
                                // With no type, the group chat opens.
                                RongIM.getInstance().startGroupChat(SeachChatRecordMainActivity.this, group.getGroupsId(),group.getName());
                            }
                        }
                    }
                }
            }
        });
        //点击聊天记录
        mChattingRecordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Rows are SealSearchConversationResult items whose title was filled in by
                // ChattingRecordsAdapter.getView when the row was drawn.
                if (item instanceof SealSearchConversationResult) {
                    SealSearchConversationResult filterItem = (SealSearchConversationResult) item;
                    int matchCount = filterItem.getMatchCount();
                    Conversation conversation = filterItem.getConversation();
                    // A single match opens the conversation at that message's sent time. Several
                    // matches open a detail list for the same filter string instead; for example,
                    // matchCount 4 goes to SearchChatDetailActivity.
                    if (matchCount == 1) {
                        RongIM.getInstance().startConversation(
                                SeachChatRecordMainActivity.this,
                                conversation.getConversationType(),
                                conversation.getTargetId(),
                                filterItem.getTitle(),  //名称
                                filterItem.getConversation().getSentTime()); //时间
                    } else {
                        Intent intent = new Intent(SeachChatRecordMainActivity.this, SearchChatDetailActivity.class);
                        intent.putExtra("filterString", mFilterString);
                        intent.putExtra("searchConversationResult", filterItem);
                        intent.putExtra("flag", SEARCH_TYPE_FLAG);
                        startActivity(intent);
                    }
                }
            }
        });
        //点击“更多联系人”来查看除好友列表剩余的联系人
        mMoreFriendLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full friend results for the same text and passes on the launch type
                // plus the extras that screen needs to act the same on a tap. Type 2 adds the
                // selection and target extras, type 3 adds the recipient extras, types 1 and 4 add
                // only the type, and no type adds nothing.
                if(getIntent().getIntExtra("type",0)==1){
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchFriendRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }else if (getIntent().getIntExtra("type",0)==2){//群好友链接
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchFriendRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putExtra("type",2);
                    intent.putExtra("isSelect",getIntent().getStringExtra("isSelect"));
                    intent.putExtra("contype",getIntent().getStringExtra("contype"));
                    intent.putExtra("targetId",getIntent().getStringExtra("targetId"));
                    startActivity(intent);
                }
                else if (getIntent().getIntExtra("type",0)==3){//名片
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchFriendRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putExtra("type",3);
                    intent.putExtra("isSelect",getIntent().getStringExtra("isSelect"));
                    intent.putExtra("toUserId",getIntent().getStringExtra("toUserId"));
                    intent.putExtra("toUserAvatar",getIntent().getStringExtra("toUserAvatar"));
                    intent.putExtra("toUserName",getIntent().getStringExtra("toUserName"));
                    intent.putExtra("toUserNum",getIntent().getStringExtra("toUserNum"));
                    startActivity(intent);
                }
                else if(getIntent().getIntExtra("type",0)==4) {//选择多个朋友
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchFriendRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putExtra("type",4);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchFriendRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    startActivity(intent);
                }
            }
        });
        //点击“更多群组”来查看除群名称列表剩余的群组名称
        mMoreGroupsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as for friends. Every branch also passes mFilterGroupId, the group
                // ids found for the current text.
                if(getIntent().getIntExtra("type",0)==1) {
                    Intent intent = new Intent(SeachChatRecordMainActivity.this, SearchGroupRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putStringArrayListExtra("filterGroupId", mFilterGroupId);
                    startActivity(intent);
                }else if (getIntent().getIntExtra("type",0)==2){//群链接
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchGroupRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putStringArrayListExtra("filterGroupId", mFilterGroupId);
                    intent.putExtra("type",2);
                    intent.putExtra("isSelect",getIntent().getStringExtra("isSelect"));
                    intent.putExtra("contype",getIntent().getStringExtra("contype"));
                    intent.putExtra("targetId",getIntent().getStringExtra("targetId"));
                    startActivity(intent);
                }else if (getIntent().getIntExtra("type",0)==3){//名片
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchGroupRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putStringArrayListExtra("filterGroupId", mFilterGroupId);

                    intent.putExtra("type",3);
                    intent.putExtra("isSelect",getIntent().getStringExtra("isSelect"));
                    intent.putExtra("toUserId",getIntent().getStringExtra("toUserId"));
                    intent.putExtra("toUserAvatar",getIntent().getStringExtra("toUserAvatar"));
                    intent.putExtra("toUserName",getIntent().getStringExtra("toUserName"));
                    intent.putExtra("toUserNum",getIntent().getStringExtra("toUserNum"));
                    startActivity(intent);
                }
                else if(getIntent().getIntExtra("type",0)==4) {//选择群
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchGroupRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putStringArrayListExtra("filterGroupId", mFilterGroupId);

                    intent.putExtra("type",4);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(SeachChatRecordMainActivity.this,SearchGroupRecordActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putStringArrayListExtra("filterGroupId", mFilterGroupId);
                    startActivity(intent);
                }
            }
        });
        //点击“更多聊天联系人”来查看除结果聊天联系人列表剩余的信息
        mMoreChattingRecordsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSuccess sets this row visible only after a search with more than three
                // results, which also fills the ArrayList passed here.
                Intent intent = new Intent(SeachChatRecordMainActivity.this, SearchChatRecordActivity.class);
                intent.putExtra("filterString", mFilterString);
                intent.putParcelableArrayListExtra("conversationRecords", mSearchConversationResultsArrayList);
                startActivity(intent);
            }
        });

        // All searching runs from onTextChanged; the before and after hooks are empty.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @SuppressLint("StaticFieldLeak")
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text hides the result area, the remote-search row and the type-2/4
                // no-match view. The tip comes back only when no launch type is given.
                if (s.toString().equals("")) {
                    search_all_record.setVisibility(View.GONE);
                    input_del.setVisibility(View.INVISIBLE);
                    seares_container.setVisibility(View.GONE);
                    if(getIntent().getIntExtra("type",0)==1||getIntent().getIntExtra("type",0)==2||getIntent().getIntExtra("type",0)==3||getIntent().getIntExtra("type",0)==4){
                        sea_tip.setVisibility(View.GONE);
                    }else{
                        sea_tip.setVisibility(View.VISIBLE);
                    }
                    rv_mygroup_nores.setVisibility(View.GONE);
                } else {
                    // Non-empty text is echoed on the remote-search row, which stays hidden for
                    // types 2, 3 and 4.
                    search_hinttitle.setText(s.toString());
                    if(getIntent().getIntExtra("type",0)==2){
                        search_all_record.setVisibility(View.GONE);
                    }else if (getIntent().getIntExtra("type",0)==3){
                        search_all_record.setVisibility(View.GONE);
                    }else if (getIntent().getIntExtra("type",0)==4){
                        search_all_record.setVisibility(View.GONE);
                    }else{
                        search_all_record.setVisibility(View.VISIBLE);
                    }
                    sea_tip.setVisibility(View.GONE);
                    seares_container.setVisibility(View.VISIBLE);
                    input_del.setVisibility(View.VISIBLE);
                }

                //初始化变量
                mFilterFriendList = new ArrayList<>();
                // Fresh lists per keystroke keep an earlier text's matches out of this one. Both
                // callbacks below read these fields when deciding whether to show the no-results
                // view.
                mFilterGroupId = new ArrayList<>();
                mSearchConversationResultsList = new ArrayList<>();
                mFilterString = s.toString();
                //全局过滤并显示好友列表和群名称列表
                mAsyncTask = new AsyncTask<String, Void, SearchResult>() {
                    @Override
                    protected void onPreExecute() {
                    }

                    // doInBackground runs filterInfo on mExecutor but reads the mFilterString
                    // field, not its argument, so if another key has arrived it may search the
                    // newer text. onPostExecute keeps a result only if its filter string equals
                    // the current mFilterString. Example: typing "a" then "ab" quickly, a result
                    // tagged "a" that arrives after "ab" was set is dropped.
                    @Override
                    protected SearchResult doInBackground(String... params) {
                        return filterInfo(mFilterString);
                    }

                    @Override
                    protected void onPostExecute(SearchResult searchResult) {
                        // A null result, returned when DBManager has no instance, is ignored, and
                        // so is any result for a text other than the current one.
                        if (searchResult != null && searchResult.getFilterStr() != null &&
                                searchResult.getFilterStr().equals(mFilterString)) {
                            // 判断列表是否为空以及是否要显示查找更多的显示
                            List<Friend> filterFriendList = searchResult.getFilterFriendList();

                            // Refreshes each friend's display name from the Realm FriendsCache
                            // before listing it. An id containing "a" drops its first character
                            // and parses the rest as a long, so "a1024" looks up 1024. An
                            // all-digit id is parsed whole, and any other id keeps its stored
                            // name. Ids containing "a" must be one character followed by digits,
                            // or parseLong throws.
                            for (Friend friend : filterFriendList) {

                                if (friend.getUserId().contains("a")) {
                                    //去掉前缀后按userId查缓存的昵称
                                    RealmResults<FriendsCache> results = Realm.getDefaultInstance().where(FriendsCache.class).equalTo("userId", Long.parseLong(friend.getUserId().substring(1,friend.getUserId().length()))).findAll();
                                    // Only the first cache row is used. No row leaves the display
                                    // name as it was.
                                    if (results != null && results.size() > 0) {
                                        friend.setDisplayName(results.get(0).getNickName());
                                    }
                                } else if (CommonUtils.isNumeric(friend.getUserId())) {
                                    RealmResults<FriendsCache> results = Realm.getDefaultInstance().where(FriendsCache.class).equalTo("userId", Long.parseLong(friend.getUserId())).findAll();
                                    if (results != null && results.size() > 0) {
                                        friend.setDisplayName(results.get(0).getNickName());
                                    }
                                }
                                mFilterFriendList.add(friend);
                            }
                            // Group-name and member matches are keyed by group id. A null value
                            // means that kind of field did not match in that group.
                            Map<String,List<GroupMember>> filterGroupNameList = searchResult.getFilterGroupNameListMap();
                            Map<String,List<GroupMember>> filterGroupMemberNameList = searchResult.getFilterGroupMemberNameListMap();
                            List<String> filterGroupId = searchResult.getFilterGroupId();
                            for (String groupId : filterGroupId) {
                                mFilterGroupId.add(groupId);
                            }
                            //如果为空就显示默认内容
                            if (mFilterFriendList.size() == 0 &&
                                    mFilterGroupId.size() == 0 &&
                                    mSearchConversationResultsList.size() == 0) {
                                // Both branches leave mSearchNoResultsTextView hidden, and the
                                // non-empty one only sets its text. For types 2 and 4,
                                // rv_mygroup_nores is shown instead while the box holds text.
                                if (mFilterString.equals("")) {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                    if (!s.toString().equals("")) {
                                        sea_tip.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!s.toString().equals("")) {
                                        sea_tip.setVisibility(View.GONE);
                                    }
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                                    String tips = "没有搜索结果";
                                    ssb.append(tips);
                                    mSearchNoResultsTextView.setText(ssb);
                                }
                                if(getIntent().getIntExtra("type",0)==2||getIntent().getIntExtra("type",0)==4){
                                    if(!s.toString().equals("")) {
                                        rv_mygroup_nores.setVisibility(View.VISIBLE);
                                    }else{
                                        rv_mygroup_nores.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                mSearchNoResultsTextView.setVisibility(View.GONE);
                                rv_mygroup_nores.setVisibility(View.GONE);
                            }
                            // The adapter lists at most three friends, and the "more" row appears
                            // only above three. Five matches show three rows plus the more row;
                            // three matches show three rows and no more row.
                            if (mFilterFriendList.size() > 0) {
                                mFriendListLinearLayout.setVisibility(View.VISIBLE);
                                FriendListAdapter friendListAdapter = new FriendListAdapter(mFilterFriendList);
                                mFriendListView.setAdapter(friendListAdapter);
                                mMoreFriendLinearLayout.setVisibility(View.GONE);
                                if(mFilterFriendList.size()>3){
                                    mMoreFriendLinearLayout.setVisibility(View.VISIBLE);
                                }else{
                                    mMoreFriendLinearLayout.setVisibility(View.GONE);

                                }
                            } else {
                                mFriendListLinearLayout.setVisibility(View.GONE);
                            }
                            // Type 2 with "isSelect" "2" keeps the group section hidden even when
                            // groups match, as initView does. The adapter is still installed.
                            if (mFilterGroupId.size() > 0) {
                                if(getIntent().getIntExtra("type",0)==2){
                                    if(getIntent().getStringExtra("isSelect").equals("2")){
                                        mGroupListLinearLayout.setVisibility(View.GONE);
                                    }else{
                                        mGroupListLinearLayout.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    mGroupListLinearLayout.setVisibility(View.VISIBLE);
                                }
                                GroupListAdapter groupListAdapter = new GroupListAdapter(mFilterGroupId,filterGroupNameList,filterGroupMemberNameList);
                                mGroupsListView.setAdapter(groupListAdapter);
                                // Same three-row cap as the friend list: four or more matching
                                // groups reveal the "more groups" row.
                                if(mFilterGroupId .size()>3){
                                    mMoreGroupsLinearLayout.setVisibility(View.VISIBLE);

                                }else{
                                    mMoreGroupsLinearLayout.setVisibility(View.GONE);

                                }
                            } else {
                                mGroupListLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }.executeOnExecutor(mExecutor, s.toString());
                //显示过滤出的符合过滤条件的消息记录
                RongIMClient.getInstance().searchConversations(mFilterString,
                        new Conversation.ConversationType[]{
                                Conversation.ConversationType.PRIVATE,
                                Conversation.ConversationType.GROUP},
                        new String[] {"RC:TxtMsg","RC:ImgTextMsg","RC:FileMsg"},
                        new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                            // This search runs apart from the AsyncTask and may answer before or
                            // after it. It covers private and group conversations, limited to the
                            // three listed message object names.
                            @Override
                            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                // Stores the results for the no-results checks and an ArrayList
                                // copy for the "more records" row.
                                mSearchConversationResultsList = searchConversationResults;
                                mSearchConversationResultsArrayList = new ArrayList<>();
                                for (SearchConversationResult result : searchConversationResults) {
                                    mSearchConversationResultsArrayList.add(result);
                                }
                                // The records section shows only when no launch type is given.
                                // More than three results also reveal the more row.
                                if (searchConversationResults.size() > 0) {
                                    if(getIntent().getIntExtra("type",0)==1){
                                        mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    }else if (getIntent().getIntExtra("type",0)==2) {//选择群好友
                                        mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    }else if (getIntent().getIntExtra("type",0)==3) {//选择个人名片
                                        mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    }else if (getIntent().getIntExtra("type",0)==4) {//选择到多个朋友
                                        mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    }else{
                                        mChattingRecordsLinearLayout.setVisibility(View.VISIBLE);
                                    }
                                    if(searchConversationResults.size()>3){
                                        mMoreChattingRecordsLinearLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        mMoreChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                }

                                // An empty text hides the records even if the search returned
                                // results.
                                if (mFilterString.equals("")) {
                                    mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    mMoreChattingRecordsLinearLayout.setVisibility(View.GONE);
                                }

                                // Unlike onError, this path leaves mSearchNoResultsTextView hidden
                                // in both branches and only sets its text.
                                if (mFilterFriendList.size() == 0 &&
                                        mFilterGroupId.size() == 0 &&
                                        mSearchConversationResultsList.size() == 0) {
                                    if (mFilterString.equals("")) {
                                        mSearchNoResultsTextView.setVisibility(View.GONE);
                                    } else {
                                        mSearchNoResultsTextView.setVisibility(View.GONE);
                                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                                        String tips = "没有搜索结果";
                                        ssb.append(tips);
                                        mSearchNoResultsTextView.setText(ssb);
                                    }
                                } else {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                }

                                // The adapter is installed whatever the section's visibility. It
                                // converts the results into SealSearchConversationResult items and
                                // draws at most three.
                                ChattingRecordsAdapter chattingRecordsAdapter = new ChattingRecordsAdapter(mSearchConversationResultsList);
                                mChattingRecordsListView.setAdapter(chattingRecordsAdapter);
                            }

                            // On failure the lists keep this keystroke's values, so the
                            // conversation list is the empty one. With no friend or group matches
                            // and non-empty text, this path makes the no-results view visible.
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                if (mFilterString.equals("")) {
                                    mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                    mMoreChattingRecordsLinearLayout.setVisibility(View.GONE);
                                }
                                if (mFilterFriendList.size() == 0 &&
                                        mFilterGroupId.size() == 0 &&
                                        mSearchConversationResultsList.size() == 0) {
                                    if (mFilterString.equals("")) {
                                        mSearchNoResultsTextView.setVisibility(View.GONE);
                                    } else {
                                        mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                                        String tips = "没有搜索结果";
                                        ssb.append(tips);
                                        mSearchNoResultsTextView.setText(ssb);
                                    }
                                } else {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //键盘搜索键监听方法，如果是搜索键就搜索并隐藏软键盘方便用户查看搜索结果
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the keyboard and calls filterInfo directly on this thread.
                // Its return value is not used; the shown results come from the text watcher.
                // Returning true consumes the action, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                    filterInfo(mSearchEditText.getText() + "");
                    return true;
                }
                return false;
            }
        });
        mPressBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posting to a view runs this after initView returns, with a 100 ms delay before the
        // keyboard is requested.
        mPressBackImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showSoftInput(SeachChatRecordMainActivity.this);
            }
        },100);
    }

    /**
     * Announces ShareMsgSuccess, then closes with a slide-down. The transition set after finish()
     * replaces the no-animation one that this class's finish() sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final FinishShareUser shareUser) {
        EventBus.getDefault().post(new ShareMsgSuccess());
        finish();
        overridePendingTransition(0,R.anim.slide_out_down);
    }

    /**
     * Closes on FinishSelect with the no-animation transition from this class's finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final FinishSelect shareUser) {
        finish();
    }
    /**
     * Closes on FinishChatTwo with the same slide-down as FinishShareUser, but posts no event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final FinishChatTwo shareUser) {
        finish();
        overridePendingTransition(0,R.anim.slide_out_down);
    }
    @Override
    public void initData() {
        // With an unbounded LinkedBlockingQueue, the pool never grows past its three core threads,
        // so the maximum of five and the zero keep-alive never apply and extra tasks wait in the
        // queue. filterInfo is synchronized as well, so at most one filter runs at a time.
        mExecutor = new ThreadPoolExecutor(3, 5, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        mCharacterParser = CharacterParser.getInstance();
    }

    /** 全局过滤消息
     * @param filterStr 过滤字符串
     * @return SearchResult
     */
    private synchronized SearchResult filterInfo(String filterStr) {
        // Builds a SearchResult from the local database. It collects friends whose name, display
        // name, phone number or region contain the text, and ids of groups whose name, member name
        // or member display name contain it. For each such group it adds the matching group-name
        // rows and member rows. It is synchronized on the activity and returns null only when
        // DBManager has no instance.
        Log.e("33","filterStr:"+filterStr);
        ArrayList<Friend> filterFriendList = new ArrayList<>();
        List<String> filterGroupId = new ArrayList<>();
        Map<String,List<GroupMember>> filterGroupNameListMap = new HashMap<>();
        Map<String,List<GroupMember>> filterGroupMemberNameListMap = new HashMap<>();
        SearchResult searchResult = new SearchResult();
        // Empty text gives an empty result tagged "", which onPostExecute accepts, so every
        // section is hidden.
        if (filterStr.equals("")) {
            searchResult = new SearchResult();
            searchResult.setFilterStr("");
            searchResult.setFilterFriendList(filterFriendList);
            searchResult.setFilterGroupId(filterGroupId);
            searchResult.setFilterGroupNameListMap(filterGroupNameListMap);
            searchResult.setFilterGroupNameListMap(filterGroupMemberNameListMap);
            return searchResult;
        } else if (filterStr.contains("'")) {
            searchResult = new SearchResult();
            searchResult.setFilterStr(filterStr);
            searchResult.setFilterFriendList(filterFriendList);
            searchResult.setFilterGroupId(filterGroupId);
            searchResult.setFilterGroupNameListMap(filterGroupNameListMap);
            searchResult.setFilterGroupNameListMap(filterGroupMemberNameListMap);
            return searchResult;
        }

        if (DBManager.getInstance() != null) {
            QueryBuilder<Friend> friendListBuilder = DBManager.getInstance().getDaoSession().getFriendDao().
                    queryBuilder(); //获取对应的数据表
            // greenDAO LIKE with % on both sides is a substring match. Rows sort by display-name
            // spelling, then by name spelling.
            List<Friend> friendList = friendListBuilder.where(friendListBuilder.or(
                    FriendDao.Properties.Name.like("%" + filterStr + "%"),
                    FriendDao.Properties.DisplayName.like("%" + filterStr + "%"),
                    FriendDao.Properties.PhoneNumber.like("%" + filterStr + "%"),
                    FriendDao.Properties.Region.like("%" + filterStr + "%")))
                    .orderAsc(FriendDao.Properties.DisplayNameSpelling, FriendDao.Properties.NameSpelling)
                    .build()
                    .list();
            //获取过滤出的群ID
            Cursor cursor = DBManager.getInstance().getDaoSession().getDatabase().rawQuery(
                    SQL_DISTINCT_GROUP_ID + " WHERE " +
                            GroupMemberDao.Properties.GroupName.columnName +
                            " LIKE '%" + filterStr + "%' or " +   //群名称
                            GroupMemberDao.Properties.Name.columnName +
                            " like '%" + filterStr + "%' or " +    //群成员名称
                            GroupMemberDao.Properties.DisplayName.columnName +
                            " like '%" + filterStr + "%'", null); //备注名称

            // The raw query above splices the text into the statement and tests no spelling
            // column, so a group is found only through its name, member name or member display
            // name. The cursor is closed in finally even if reading throws, and an empty cursor
            // leaves the id list empty.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        filterGroupId.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            Log.e("33","filterGroupId数目:"+filterGroupId.size());
            // Two queries per group id. For group "g1" and text "li", the first finds rows of g1
            // whose group name contains "li" or whose group-name spelling starts with "li". The
            // second finds rows whose member name or display name contains "li" or whose matching
            // spelling starts with it.
            for (String groupId : filterGroupId) {
                //通过群ID过滤出对应的群名称
                QueryBuilder<GroupMember> groupBuilder = DBManager.getInstance().getDaoSession().getGroupMemberDao().
                        queryBuilder();
                List<GroupMember> filterGroupNameList = groupBuilder.where(GroupMemberDao.Properties.GroupId.eq(groupId),
                        groupBuilder.or(
                                GroupMemberDao.Properties.GroupName.like("%" + filterStr + "%"),
                                GroupMemberDao.Properties.GroupNameSpelling.like(filterStr + "%")))
                        .orderAsc(GroupMemberDao.Properties.GroupNameSpelling)
                        .build()
                        .list();

                //通过群ID过滤出对应的群成员
                QueryBuilder<GroupMember> groupBuilder1 = DBManager.getInstance().getDaoSession().getGroupMemberDao().
                        queryBuilder();
                List<GroupMember> filterGroupMemberNameList = groupBuilder1.where(GroupMemberDao.Properties.GroupId.eq(groupId),
                        groupBuilder1.or(
                                GroupMemberDao.Properties.Name.like("%" + filterStr + "%"),
                                GroupMemberDao.Properties.NameSpelling.like(filterStr + "%"),
                                GroupMemberDao.Properties.DisplayName.like("%" + filterStr + "%"),
                                GroupMemberDao.Properties.DisplayNameSpelling.like(filterStr + "%")))
                        .orderAsc(GroupMemberDao.Properties.NameSpelling,
                                GroupMemberDao.Properties.DisplayNameSpelling)
                        .build()
                        .list();
                // An empty match list is stored as null so that GroupListAdapter can test for it:
                // a non-null group-name list makes the row show the highlighted group name,
                // otherwise the member list is shown.
                if(filterGroupNameList.size()!=0) {
                    filterGroupNameListMap.put(groupId, filterGroupNameList);
                }else{
                    filterGroupNameListMap.put(groupId, null);
                }
                if(filterGroupMemberNameList.size()!=0) {
                    filterGroupMemberNameListMap.put(groupId, filterGroupMemberNameList);
                }else{
                    filterGroupMemberNameListMap.put(groupId, null);
                }
            }
            searchResult.setFilterStr(filterStr);
            searchResult.setFilterFriendList(friendList);
            searchResult.setFilterGroupId(filterGroupId);
            searchResult.setFilterGroupNameListMap(filterGroupNameListMap);
            searchResult.setFilterGroupMemberNameListMap(filterGroupMemberNameListMap);
            return searchResult;
        } else return null;
    }

    /**
     * 搜索用户
     */
    private void postSearchFriend()
    {
        // Looks the typed text up on the server and opens the found user's home page; the response
        // "code" picks the path. "2000" with data opens UserHomeActivity, "2000" without data or
        // "2001" toasts no results, "4000" asks for confirmation before logging out, and any other
        // code toasts the server message.
        loadingPopup.show();

        Msg_Interface interfaces = RetrofitServiceManager.getInstance().create(Msg_Interface.class);

        // The request carries HeaderConfig.system, the "user_signtoken" preference (empty when
        // absent) and the raw typed text.
        Observable<ResponseBody> observable = interfaces.postSearchFriend
                (
                        HeaderConfig.system,PreferencesUtils.getString(SeachChatRecordMainActivity.this, "user_signtoken", ""),mSearchEditText.getText().toString()
                );
        // The request runs on the io scheduler and the observer on the main thread, so onNext and
        // onError can touch views and popups.
        observable
                .subscribeOn(Schedulers.io())               //在io线程进行网络请求

                .observeOn(AndroidSchedulers.mainThread())  //回到主线程 处理请求结果

                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The whole body is read into a string once, then parsed as JSON for
                            // the code and mapped with Gson into UserInfo.
                            String s = new String(body.bytes());
                            Log.e("33", "搜索添加好友:" + s);
                            JSONObject object = new JSONObject(s);
                            String result = object.get("code").toString();
                            // The code is compared as text through toString, so a numeric or
                            // string "code" field both match "2000".
                            if ("2000".equals(result)) {
                                loadingPopup.dismiss();

                                UserInfo echoResult = new Gson().fromJson(s, UserInfo.class);

                                if(echoResult.getData()!=null) {
                                    // The "type" extra passed on depends on the typed text: all
                                    // digits gives "2", text containing "AC" gives "3", anything
                                    // else gives "1". For example "12345" gives "2", "AC12" gives
                                    // "3" and "tom" gives "1".
                                    if (TextUtils.isDigitsOnly(mSearchEditText.getText().toString())) {
                                        startActivity(new Intent(SeachChatRecordMainActivity.this, UserHomeActivity.class).putExtra("userId", echoResult.getData().getUserId()).putExtra("type","2"));
                                    } else {
                                        if (mSearchEditText.getText().toString().contains("AC")) {
                                            startActivity(new Intent(SeachChatRecordMainActivity.this, UserHomeActivity.class).putExtra("userId", echoResult.getData().getUserId()).putExtra("type","3"));
                                        } else {
                                            startActivity(new Intent(SeachChatRecordMainActivity.this, UserHomeActivity.class).putExtra("userId", echoResult.getData().getUserId()).putExtra("type","1"));
                                        }
                                    }
                                }else{
                                    showToastMsg("没有搜索结果");
                                }
                            } else  if ("4000".equals(result)) {
                                // Built on whichever activity AppManager reports as current. On
                                // confirm, the RongIM session is logged out and disconnected, and
                                // the app's preferences file is cleared except that "client_id"
                                // and "last_phone" are restored. LoginActivity then starts and
                                // every activity AppManager tracks is finished; cancel only closes
                                // the dialog.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");

                                    }
                                    @Override
                                    public void beforeShow() {
                                    }

                                    @Override
                                    public void onShow() {
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {
                                    }
                                }).asConfirm("提醒", object.get("message").toString(), "取消", "确定",

                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                // The two values are read before the clear so they
                                                // can be written back after it. apply updates the
                                                // in-memory preferences at once, so the later reads
                                                // see the cleared file.
                                                String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences preferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            }else if ("2001".equals(result)) {
                                loadingPopup.dismiss();
                                showToastMsg("没有搜索结果");

                            }else {
                                loadingPopup.dismiss();

                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A malformed body or failed read dismisses the loader and only prints
                            // the stack trace, with no message to the user.
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors dismiss the loader and toast the exception text.
                        loadingPopup.dismiss();
                        Log.e("33", "ddadada:" + e.toString());
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Fetches the share recipient named by aUserId, a chat target id whose first character is
     * dropped before the request. It then shows SendProfilePopup in mode 2: the recipient's id,
     * avatar and name come first, and the card being shared (toUserAvatar, toUserNum, toUserName,
     * toUserId) after. PRIVATE uses the user lookup, GROUP the group lookup, and other types do
     * nothing. aUserId needs at least one character.
     */
    private void findUserById(final Conversation.ConversationType conversationType,final String aUserId,final String toUserAvatar,final String toUserName, final String toUserId,final String toUserNum){
        if(conversationType== Conversation.ConversationType.PRIVATE) {
            Msg_Interface interfaces = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
            // For an aUserId of "a1024", the request carries "1024".
            Observable<ResponseBody> observable = interfaces.getSimpleUserInfo
                    (
                            HeaderConfig.system, PreferencesUtils.getString(SeachChatRecordMainActivity.this, "user_signtoken", ""), aUserId.substring(1,aUserId.length())
                    );
            observable
                    .subscribeOn(Schedulers.io())               //在io线程进行网络请求

                    .observeOn(AndroidSchedulers.mainThread())  //回到主线程 处理请求结果

                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(ResponseBody body) {
                            try {
                                String s = new String(body.bytes());
                                JSONObject object = new JSONObject(s);
                                String result = object.get("code").toString();
                                if ("2000".equals(result)) {
                                    AvatarNameCallBack echoResult = new Gson().fromJson(s, AvatarNameCallBack.class);
                                    if(echoResult.getData()!=null) {
                                        // The recipient's remark name is preferred; a null or
                                        // empty remark falls back to the nickname.
                                        if(echoResult.getData().getRemarkName()!=null){
                                            if(!echoResult.getData().getRemarkName().equals("")){
                                                // The popup's first argument is the "targetId" extra
                                                // minus its first character, the same id sent in the
                                                // request when called from this screen.
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this,  getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),echoResult.getData().getAvatar(),echoResult.getData().getRemarkName(), toUserAvatar,toUserNum, toUserName, toUserId, 2, conversationType)).show();
                                            }else{
                                                new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this,  getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),echoResult.getData().getAvatar(),echoResult.getData().getNickname(), toUserAvatar,toUserNum, toUserName, toUserId, 2, conversationType)).show();
                                            }
                                        }else{
                                            new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this,  getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),echoResult.getData().getAvatar(),echoResult.getData().getNickname(), toUserAvatar,toUserNum, toUserName, toUserId, 2, conversationType)).show();
                                        }
                                    }else{
                                        // A "2000" response with no data shows a toast and no
                                        // popup.
                                        showToastMsg("分享到的用户或群主已不存在");
                                    }
                                } else if ("4000".equals(result)) {
                                    // Same forced-logout confirmation as in postSearchFriend, but
                                    // built on this activity rather than the current one.
                                    new XPopup.Builder(SeachChatRecordMainActivity.this).setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                        @Override
                                        public void beforeShow() {
                                        }

                                        @Override
                                        public void onShow() {
                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }

                                        @Override
                                        public void onCreated() {
                                        }
                                    }).asConfirm("提醒", object.get("message").toString(), "取消", "确定",

                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();

                                                    String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences preferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = preferences.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true).show();
                                }else {
                                    // Other codes toast the server message through
                                    // CommonUtils.comToast, and parse failures are only printed.
                                    CommonUtils.comToast(SeachChatRecordMainActivity.this,object.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport errors toast the exception text prefixed with "error:".
                            CommonUtils.comToast(SeachChatRecordMainActivity.this,"error:"+e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else if(conversationType== Conversation.ConversationType.GROUP){
            // Group recipient: the popup takes the group's avatar and name from the response, with
            // the same code handling as the private path.
            Msg_Interface interfaces = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
            Observable<ResponseBody> observable = interfaces.getGroupUserInfo
                    (
                            HeaderConfig.system, PreferencesUtils.getString(SeachChatRecordMainActivity.this, "user_signtoken", ""), aUserId.substring(1,aUserId.length())
                    );
            observable
                    .subscribeOn(Schedulers.io())               //在io线程进行网络请求

                    .observeOn(AndroidSchedulers.mainThread())  //回到主线程 处理请求结果

                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(ResponseBody body) {
                            try {
                                String s = new String(body.bytes());
                                Log.e("33", "获取群头像昵称:" + s);
                                JSONObject object = new JSONObject(s);
                                String result = object.get("code").toString();
                                if ("2000".equals(result)) {
                                    GroupAvatarNameInfo echoResult = new Gson().fromJson(s, GroupAvatarNameInfo.class);
                                    if(echoResult.getData()!=null) {
                                        new XPopup.Builder(SeachChatRecordMainActivity.this).asCustom(new SendProfilePopup(SeachChatRecordMainActivity.this, getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()), echoResult.getData().getGroupAvatar(), echoResult.getData().getGroupName(), toUserAvatar, toUserNum, toUserName, toUserId, 2, conversationType)).show();
                                    }else{
                                        showToastMsg("分享到的用户或群主已不存在");
                                    }
                                } else if ("4000".equals(result)) {
                                    new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("tag", "onDismiss");

                                        }
                                        @Override
                                        public void beforeShow() {
                                        }

                                        @Override
                                        public void onShow() {
                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }

                                        @Override
                                        public void onCreated() {
                                        }
                                    }).asConfirm("提醒", object.get("message").toString(), "取消", "确定",

                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();

                                                    String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences preferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = preferences.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true).show();
                                }else {
                                    CommonUtils.comToast(SeachChatRecordMainActivity.this,object.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(SeachChatRecordMainActivity.this,"error:"+e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }
    /**
     * 监听屏幕触摸，如果触摸到搜索框以外就隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so lifting a finger
        // on empty space hides the keyboard. The return value is whether it was actually hidden;
        // other actions, or no focused view, go to the default handling.
        if (getCurrentFocus() != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Refocuses the box and asks for the keyboard on every resume, such as when returning from a
     * profile or chat.
     */
    @Override
    protected void onResume() {
        mSearchEditText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                showSoftInput(mSearchEditText, 0);
        super.onResume();
    }

    /**
     * Hides the keyboard before the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Going back plays no exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    /**
     * Every finish, including those from EventBus events, first gets a no-animation transition.
     * Callers that set their own transition afterwards override it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    /**
     * Unregisters from EventBus, cancels the latest filter task and shuts the pool down. Shutdown
     * lets queued tasks run but accepts no new ones, and a cancelled AsyncTask skips
     * onPostExecute.
     */
    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        //释放异步线程
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 聊天记录adapter
     *                     **/
    private class ChattingRecordsAdapter extends BaseAdapter {
        /**
         * Lists up to three conversation results, converted by CommonUtils.convertSearchResult
         * into SealSearchConversationResult items. getView also writes each item's id, title and
         * portrait, which the record click handler reads, so a row's title exists only once the
         * row has been drawn.
         */
        private List<SealSearchConversationResult> searchConversationResults;

        public ChattingRecordsAdapter(List<SearchConversationResult> results) {
            this.searchConversationResults = CommonUtils.convertSearchResult(results);
        }

        @Override
        public int getCount() {
            if (searchConversationResults != null) {
                // Caps the count at three: 7 results show 3 rows, 2 results show 2.
                return searchConversationResults.size() > 3 ? 3 : searchConversationResults.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (searchConversationResults == null) {
                return null;
            }
            // A null list or an index past the end gives null instead of throwing.
            if (position >= searchConversationResults.size()) {
                return null;
            }
            return searchConversationResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ChattingRecordsViewHolder holder;
            SealSearchConversationResult filterItem = (SealSearchConversationResult) getItem(position);
            Conversation conversation = filterItem.getConversation();
            int matchCount = filterItem.getMatchCount();
            // Rows are recycled. A new row inflates the layout and caches its views in a holder
            // tag; a reused row reads the holder back.
            if (convertView == null) {
                holder = new ChattingRecordsViewHolder();
                view =  View.inflate(SeachChatRecordMainActivity.this, R.layout.item_filter_chatting_records_list, null);
                holder.portraitImageView = (SelectableRoundedImageView) view.findViewById(R.id.item_iv_record_image);
                holder.chatDetailLinearLayout = (LinearLayout) view.findViewById(R.id.item_ll_chatting_records_detail);
                holder.nameTextView = (TextView) view.findViewById(R.id.item_tv_chat_name);
                holder.chatRecordsDetailTextView = (TextView) view.findViewById(R.id.item_tv_chatting_records_detail);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ChattingRecordsViewHolder) view.getTag();
            }
            // Private chats take name and avatar, in this order, from the Friend row for the
            // target id, from the logged-in user's own data in the "config" preferences when the
            // target is the login id, and otherwise from the RongUserInfoManager cache, falling
            // back to the bare target id.
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                if (DBManager.getInstance() != null && DBManager.getInstance().getDaoSession() != null) {
                    // unique() returns null when no Friend row has this id, which moves on to the
                    // next source.
                    Friend currentUserInfo = DBManager.getInstance().getDaoSession().getFriendDao().queryBuilder()
                            .where(FriendDao.Properties.UserId.eq(conversation.getTargetId())).unique();
                    // Read for each private row. An empty "loginnickname" falls back to the login
                    // id as the title.
                    SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
                    String loginId = pref.getString("loginid", "");
                    String loginNickName = pref.getString("loginnickname", "");
                    String loginPortrait = pref.getString("loginPortrait", "");
                    if (currentUserInfo != null) {
                        filterItem.setId(currentUserInfo.getUserId());
                        String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(currentUserInfo);
                        filterItem.setPortraitUri(portraitUri);
                        ImageLoader.getInstance().displayImage(portraitUri, holder.portraitImageView,
                                AppContext.getOptions());
                        filterItem.setTitle(currentUserInfo.getName());
                        holder.nameTextView.setText(currentUserInfo.getName());
                    } else if (conversation.getTargetId().equals(loginId)) {
                        filterItem.setId(loginId);

                        io.rong.imlib.model.UserInfo mUserInfo = null;
                        mUserInfo = new io.rong.imlib.model.UserInfo(loginId, loginNickName, Uri.parse(loginPortrait));

                        String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(mUserInfo);
                        filterItem.setPortraitUri(portraitUri);
                        ImageLoader.getInstance().displayImage(portraitUri, holder.portraitImageView,
                                AppContext.getOptions());
                        if (!TextUtils.isEmpty(loginNickName)) {
                            filterItem.setTitle(loginNickName);
                            holder.nameTextView.setText(loginNickName);
                        } else {
                            filterItem.setTitle(loginId);
                            holder.nameTextView.setText(loginId);
                        }
                    } else {
                        // When the cached user exists but has an empty name, its user id is shown
                        // instead.
                        io.rong.imlib.model.UserInfo recentlyUser =
                                RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                        String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(recentlyUser);
                        filterItem.setPortraitUri(portraitUri);
                        ImageLoader.getInstance().displayImage(portraitUri, holder.portraitImageView,
                                AppContext.getOptions());
                        filterItem.setId(conversation.getTargetId());
                        if (recentlyUser != null) {
                            if (!TextUtils.isEmpty(recentlyUser.getName())) {
                                filterItem.setTitle(recentlyUser.getName());
                                holder.nameTextView.setText(recentlyUser.getName());
                            } else {
                                filterItem.setTitle(recentlyUser.getUserId());
                                holder.nameTextView.setText(recentlyUser.getUserId());
                            }
                        } else {
                            filterItem.setId(conversation.getTargetId());
                            filterItem.setTitle(conversation.getTargetId());
                            holder.nameTextView.setText(conversation.getTargetId());
                        }
                    }
                }
            }
            // Group chats use the Groups row's name, or its id when the name is empty. With no
            // Groups row, nothing is written to the item.
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                Groups group = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(conversation.getTargetId())).unique();

                if (group != null) {
                    filterItem.setId(group.getGroupsId());
                    String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(group);
                    // The portrait is stored on the item only when non-empty, though the image
                    // load is attempted either way.
                    if(!TextUtils.isEmpty(portraitUri)) {
                        filterItem.setPortraitUri(portraitUri);
                    }
                    ImageLoader.getInstance().displayImage(portraitUri, holder.portraitImageView,
                            AppContext.getOptions());
                    if (!TextUtils.isEmpty(group.getName())) {
                        filterItem.setTitle(group.getName());
                        holder.nameTextView.setText(group.getName());
                    } else {
                        filterItem.setTitle(group.getGroupsId());
                        holder.nameTextView.setText(group.getGroupsId());
                    }
                }
            }
            // One match shows that message with the filter text colored. More show a count string;
            // for example 5 fills the search_item_chat_records text with 5.
            if (matchCount == 1) {
                holder.chatRecordsDetailTextView.setText(mCharacterParser.getColoredChattingRecord(mFilterString, filterItem.getConversation().getLatestMessage()));
            } else {
                holder.chatRecordsDetailTextView.setText(getResources().getString(R.string.search_item_chat_records, matchCount));
            }
            return view;
        }
    }

    /**
     * Views of one record row, kept in the row's tag so recycled rows skip findViewById.
     */
    class ChattingRecordsViewHolder {
        SelectableRoundedImageView portraitImageView;   //头像显示
        TextView nameTextView;      //名称显示
        LinearLayout chatDetailLinearLayout;    //聊天记录具体内容显示
        TextView chatRecordsDetailTextView;
    }

    /**
     * Lists up to three matched group ids. The two maps from filterInfo decide for each row
     * whether the group name itself or the matching members are highlighted.
     */
    public class GroupListAdapter extends BaseAdapter {
        private List<String> filterGroupId;
        private Map<String,List<GroupMember>> filterGroupNameListMap;//群名称
        private Map<String,List<GroupMember>> filterGroupMemberNameListMap;//群成员-备注
        public GroupListAdapter(List<String> filterGroupId,Map<String,List<GroupMember>> filterGroupNameListMap,Map<String,List<GroupMember>> filterGroupMemberNameListMap) {
            this.filterGroupId = filterGroupId;
            this.filterGroupNameListMap = filterGroupNameListMap;
            this.filterGroupMemberNameListMap = filterGroupMemberNameListMap;
        }
        @Override
        public int getCount() {
            if (filterGroupId != null) {
                return filterGroupId.size() > 3 ? 3 : filterGroupId.size();
            }
            return 0;
        }
        @Override
        public Object getItem(int position) {
            if (filterGroupId == null) {
                return null;
            }
            if (position >= filterGroupId.size()) {
                return null;
            }
            return filterGroupId.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            GroupViewHolder holder;
            // Each row looks its Groups row up by id. A missing row leaves the row's views as they
            // were.
            String groupId = (String) getItem(position);
            Groups group = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();

            if (convertView == null) {
                holder = new GroupViewHolder();
                view = View.inflate(SeachChatRecordMainActivity.this, R.layout.item_filter_group_list, null);
                holder.portraitImageView = (SelectableRoundedImageView) view.
                        findViewById(R.id.item_iv_group_image);
                holder.nameDisplayNameLinearLayout = (LinearLayout) view.
                        findViewById(R.id.item_ll_group_contains_member);
                holder.displayNameTextView = (TextView) view.findViewById(R.id.item_tv_group_name);
                holder.nameTextView = (TextView) view.findViewById(R.id.item_tv_friend_display_name);
                holder.nameSingleTextView = (TextView) view.findViewById(R.id.item_tv_group_name_single);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GroupViewHolder) view.getTag();
            }
            if(group!=null) {
                String portraitUri=SealUserInfoManager.getInstance().getPortraitUri(group);
                ImageLoader.getInstance().displayImage(portraitUri,
                        holder.portraitImageView, AppContext.getOptions());
                List<GroupMember> listarr = filterGroupMemberNameListMap.get(groupId);
                // A group-name match wins, showing the single-line name with colored text.
                // Otherwise, if members matched, the plain group name sits above the colored
                // member names. For example, text "li" with group "Study" and member "Li Lei"
                // takes the member branch.
                if(filterGroupNameListMap.get(groupId)!=null){
                    holder.nameSingleTextView.setVisibility(View.VISIBLE);
                    holder.nameDisplayNameLinearLayout.setVisibility(View.GONE);
                    holder.nameSingleTextView.setText(mCharacterParser.getColoredGroupName(mFilterString, group.getName()));
                }else{
                    if(listarr!=null) {
                        holder.nameDisplayNameLinearLayout.setVisibility(View.VISIBLE);
                        holder.nameSingleTextView.setVisibility(View.GONE);
                        holder.displayNameTextView.setText(group.getName());
                        holder.nameTextView.setText(mCharacterParser.getColoredNameList(mFilterString, listarr));
                    }
                }
            }
            return view;
        }
    }
    /**
     * Views of one group row: the single-line view for a name match, or the name-plus-members
     * layout.
     */
    class GroupViewHolder {
        SelectableRoundedImageView portraitImageView;
        LinearLayout nameDisplayNameLinearLayout;   //名字备注LinearLayout
        TextView displayNameTextView;
        TextView nameTextView;
        TextView nameSingleTextView;
    }

    //好友adapter
    private class FriendListAdapter extends BaseAdapter {
        /**
         * Lists up to three friends and highlights where the filter text matched. The first line
         * shows a name and the second line shows the field that matched.
         */
        private List<Friend> filterFriendList;

        /**
         * Keeps the passed list; onPostExecute builds a new adapter for each accepted result.
         */
        public FriendListAdapter(List<Friend> filterFriendList) {
            this.filterFriendList = filterFriendList;
        }

        @Override
        public int getCount() {
            if (filterFriendList != null) {
                // Three rows at most. With five matches only three are drawn, while onPostExecute
                // shows the more row.
                return filterFriendList.size() > 3 ? 3 : filterFriendList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (filterFriendList == null) {
                return null;
            }
            if (position >= filterFriendList.size()) {
                return null;
            }
            return filterFriendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            final Friend friend = (Friend) getItem(position);
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(SeachChatRecordMainActivity.this, R.layout.item_filter_friend_list, null);
                holder.friend_avatar = (SimpleDraweeView) view.findViewById(R.id.friend_avatar);
                holder.nameTextView = (TextView) view.findViewById(R.id.friend_name);
                holder.nameSingleTextView = (TextView) view.findViewById(R.id.friend_des);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Fresco loads the avatar from the URI given by SealUserInfoManager.
            String portraitUri= SealUserInfoManager.getInstance().getPortraitUri(friend);
            holder.friend_avatar.setImageURI(Uri.parse(portraitUri));

            String friendName = friend.getName();
            // A null phone number or region becomes an empty string before the containNoStict
            // tests below.
            String friendPhoneNumber = "";
            if(friend.getPhoneNumber()!=null){
                friendPhoneNumber = friend.getPhoneNumber();
            }
            String friendRegion = "";
            if(friend.getRegion()!=null){
                friendRegion = friend.getRegion();
            }

            // Matches are checked in priority order: name, display name, phone number, region.
            // Each highlight tries the filter as typed, then lower-case, then upper-case, stopping
            // at the first StringFormatUtil.fillColor that does not return null, and sets plain
            // text if all three do.
            if(!mFilterString.equals("")) {
                if (StringUtils.containNoStict(friendName,mFilterString)){
                    // 返回包含搜索关键字的好友名
                    StringFormatUtil formatUtil = new StringFormatUtil(SeachChatRecordMainActivity.this, friendName, mFilterString, R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        holder.nameTextView.setText(formatUtil.getResult());
                    }else {
                        String match_str = mFilterString.toLowerCase();
                        StringFormatUtil formatUtil2 = new StringFormatUtil(SeachChatRecordMainActivity.this, friendName, match_str, R.color.rong_themeadd).fillColor();
                        if (formatUtil2 != null)
                            holder.nameTextView.setText(formatUtil2.getResult());
                        else {
                            match_str = mFilterString.toUpperCase();
                            StringFormatUtil formatUtil3 = new StringFormatUtil(SeachChatRecordMainActivity.this, friendName, match_str, R.color.rong_themeadd).fillColor();
                            if (formatUtil3 != null)
                                holder.nameTextView.setText(formatUtil3.getResult());
                            else
                                holder.nameTextView.setText(friendName);
                        }
                    }
                }else  if (StringUtils.containNoStict(friend.getDisplayName(), mFilterString)) {
                    // Display-name match. When the name is non-empty and differs from the display
                    // name, the name is shown plain here and the highlighted display name goes on
                    // the second line. Otherwise the display name itself is highlighted on this
                    // first line.
                    if(!friendName.equals("")&&!friendName.equals(friend.getDisplayName())){
                        holder.nameTextView.setText(friendName);
                    }else{
                        StringFormatUtil formatUtil = new StringFormatUtil(SeachChatRecordMainActivity.this, friend.getDisplayName(), mFilterString, R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            holder.nameTextView.setText(formatUtil.getResult());
                        } else {
                            String match_str = mFilterString.toLowerCase();
                            StringFormatUtil formatUtil2 = new StringFormatUtil(SeachChatRecordMainActivity.this, friend.getDisplayName(), match_str, R.color.rong_themeadd).fillColor();
                            if (formatUtil2 != null)
                                holder.nameTextView.setText(formatUtil2.getResult());
                            else {
                                match_str = mFilterString.toUpperCase();
                                StringFormatUtil formatUtil3 = new StringFormatUtil(SeachChatRecordMainActivity.this, friend.getDisplayName(), match_str, R.color.rong_themeadd).fillColor();
                                if (formatUtil3 != null)
                                    holder.nameTextView.setText(formatUtil3.getResult());
                                else
                                    holder.nameTextView.setText(friend.getDisplayName());
                            }
                        }
                    }
                } else {
                    // Neither name nor display name matched, so the first line shows the name, or
                    // the display name when the name is empty or equal to it.
                    if(!friendName.equals("")&&!friendName.equals(friend.getDisplayName())){
                        holder.nameTextView.setText(friendName);
                    }else {
                        holder.nameTextView.setText(friend.getDisplayName());
                    }
                }
                // Second line: hidden for a name match, and hidden when the display-name match is
                // already on the first line. Otherwise it shows the highlighted display name,
                // phone number or region, the last two with a label in front; when nothing matched
                // it is hidden.
                if (StringUtils.containNoStict(friendName, mFilterString)){
                    holder.nameSingleTextView.setVisibility(View.GONE);
                } else if (StringUtils.containNoStict(friend.getDisplayName(), mFilterString)) {
                    if(!friendName.equals("")&&!friendName.equals(friend.getDisplayName())){
                        StringFormatUtil formatUtil = new StringFormatUtil(SeachChatRecordMainActivity.this, friend.getDisplayName(), mFilterString, R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            holder.nameSingleTextView.setText(formatUtil.getResult());
                        }else {
                            String match_str = mFilterString.toLowerCase();
                            StringFormatUtil formatUtil2 = new StringFormatUtil(SeachChatRecordMainActivity.this, friend.getDisplayName(), match_str, R.color.rong_themeadd).fillColor();
                            if (formatUtil2 != null)
                                holder.nameSingleTextView.setText(formatUtil2.getResult());
                            else {
                                match_str = mFilterString.toUpperCase();
                                StringFormatUtil formatUtil3 = new StringFormatUtil(SeachChatRecordMainActivity.this, friend.getDisplayName(), match_str, R.color.rong_themeadd).fillColor();
                                if (formatUtil3 != null)
                                    holder.nameSingleTextView.setText(formatUtil3.getResult());
                                else
                                    holder.nameSingleTextView.setText(friend.getDisplayName());
                            }
                        }
                        holder.nameSingleTextView.setVisibility(View.VISIBLE);
                    }else{
                        holder.nameSingleTextView.setVisibility(View.GONE);
                    }
                } else if (StringUtils.containNoStict(friendPhoneNumber,mFilterString)){

                    String match_str = mFilterString;
                    StringFormatUtil formatUtil = new StringFormatUtil(SeachChatRecordMainActivity.this, friendPhoneNumber, match_str, R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        // insert(0, ...) puts the label before the colored text, keeping the
                        // highlight on the number itself.
                        holder.nameSingleTextView.setText(formatUtil.getResult().insert(0,"阿聊号:"));
                    }else {
                        match_str = mFilterString.toLowerCase();
                        StringFormatUtil formatUtil2 = new StringFormatUtil(SeachChatRecordMainActivity.this, friendPhoneNumber, match_str, R.color.rong_themeadd).fillColor();
                        if (formatUtil2 != null)
                            holder.nameSingleTextView.setText(formatUtil2.getResult().insert(0,"阿聊号:"));
                        else {
                            match_str = mFilterString.toUpperCase();
                            StringFormatUtil formatUtil3 = new StringFormatUtil(SeachChatRecordMainActivity.this, friendPhoneNumber, match_str, R.color.rong_themeadd).fillColor();
                            if (formatUtil3 != null)
                                holder.nameSingleTextView.setText(formatUtil3.getResult().insert(0,"阿聊号:"));
                            else
                                holder.nameSingleTextView.setText("阿聊号:"+friendPhoneNumber);
                        }
                    }
                    holder.nameSingleTextView.setVisibility(View.VISIBLE);
                } else if (StringUtils.containNoStict(friendRegion,mFilterString)){

                    String match_str = mFilterString;
                    StringFormatUtil formatUtil = new StringFormatUtil(SeachChatRecordMainActivity.this, friendRegion, match_str, R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        holder.nameSingleTextView.setText(formatUtil.getResult().insert(0,"描述:"));
                    }else {
                        match_str = mFilterString.toLowerCase();
                        StringFormatUtil formatUtil2 = new StringFormatUtil(SeachChatRecordMainActivity.this, friendRegion, match_str, R.color.rong_themeadd).fillColor();
                        if (formatUtil2 != null)
                            holder.nameSingleTextView.setText(formatUtil2.getResult().insert(0,"描述:"));
                        else {
                            match_str = mFilterString.toUpperCase();
                            StringFormatUtil formatUtil3 = new StringFormatUtil(SeachChatRecordMainActivity.this, friendRegion, match_str, R.color.rong_themeadd).fillColor();
                            if (formatUtil3 != null)
                                holder.nameSingleTextView.setText(formatUtil3.getResult().insert(0,"描述:"));
                            else
                                holder.nameSingleTextView.setText("描述:"+friendRegion);
                        }
                    }
                    holder.nameSingleTextView.setVisibility(View.VISIBLE);

                } else {
                    holder.nameSingleTextView.setVisibility(View.GONE); //不匹配时，不显示任何信息
                }
            }else {
                // With no filter text, every row shows the plain name and the labelled phone
                // number.
                holder.nameTextView.setText(friendName);
                holder.nameSingleTextView.setText("阿聊号:"+friend.getPhoneNumber());
                holder.nameSingleTextView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Views of one friend row: avatar, first-line name, and the second line that explains the
     * match.
     */
    class ViewHolder {
        SimpleDraweeView friend_avatar;   //头像显示
        TextView nameTextView;
        TextView nameSingleTextView;    //单独显示
    }
}
