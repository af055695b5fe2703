/*
 * Searches locally stored group member rows for groups whose name or members match the typed text,
 * and acts on a tapped group according to the extras of the launching intent. The screen opens
 * with the intent's filter text and group id list, drawn by filterList on the main thread. Each
 * later edit of the search box runs filterInfo on a small thread pool through an AsyncTask, and
 * only a result whose text equals the current mFilterString is drawn. A tap looks up the Groups
 * row and, depending on the "type" and "isSelect" extras, opens a group chat, shows a popup to
 * forward a message or share a profile, or asks the server for profile details through
 * findUserById. EventBus events close the screen, and onDestroy cancels the latest task and stops
 * the pool.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.GroupListAdapter;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.GroupMemberDao;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.GroupsDao;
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

import de.greenrobot.dao.query.QueryBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MessageContent;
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
 * setRes, initView and initData are BaseActivity hooks. initData reads mFilterGroupId,
 * mFilterString and mGroupsListView, which initView assigns. It also creates mExecutor, which the
 * search box's text listener needs before its first edit.
 */
public class SearchGroupRecordActivity extends BaseActivity {
    private ListView mGroupsListView;
    /**
     * Holds only the task started by the most recent keystroke. Earlier tasks lose this reference
     * but still run, so onDestroy can cancel only this one directly.
     */
    private AsyncTask mAsyncTask;
    /**
     * Selects each group id once from the member table. filterInfo appends the WHERE clause. The
     * table name is written literally, while the column name comes from the DAO property.
     */
    private static final String SQL_DISTINCT_GROUP_ID =
            "SELECT DISTINCT " + GroupMemberDao.Properties.GroupId.columnName + " FROM " + "GROUP_MEMBER";
    private ImageView mPressBackImageView;
    private LinearLayout mGroupListResultsLinearLayout;
    private EditText mSearchEditText;
    /**
     * Group ids passed in the intent under "filterGroupId". Only filterList reads them, to fill
     * the list shown on entry. It loops over the list directly, so the extra must be present.
     */
    private List<String> mFilterGroupId;
    private TextView mSearchNoResultsTextView;
    /**
     * Current search text. The text watcher writes it on the main thread, background tasks read it
     * when they run, and onPostExecute compares each result's text with it.
     */
    private String mFilterString;
    private LinearLayout charseaTitlebar;
    /**
     * Pool for search tasks, created in initData. onDestroy shuts it down.
     */
    private ThreadPoolExecutor mExecutor;
    /**
     * input_del clears the box. input_del_container focuses it and raises the keyboard.
     */
    private RelativeLayout input_del_container,input_del;
    private TextView input_cancel;
    @Override
    public void setRes() {
        res = R.layout.activity_seagroup_record;
    }
    /**
     * Delivered on the main thread. Posts ShareMsgSuccess before closing, and the exit slides the
     * screen down instead of using the default animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishShareUser event) {
        EventBus.getDefault().post(new ShareMsgSuccess());
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }
    /**
     * Closes with the default transition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishSelect event) {
        finish();
    }
    /**
     * Same exit animation as the FinishShareUser handler, but no ShareMsgSuccess event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChatTwo event) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, hence the check.
        // onDestroy undoes this.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Resizes the layout above the keyboard and asks for the keyboard to be shown when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Intent intent = getIntent();
        // The "filterString" extra must be present, because the setSelection call below takes its
        // length and would throw on null.
        mFilterString = intent.getStringExtra("filterString");
        mFilterGroupId = intent.getStringArrayListExtra("filterGroupId");
        charseaTitlebar = findViewById(R.id.charsea_titlebar);
        mSearchEditText = findViewById(R.id.ac_et_search);
        mGroupsListView = findViewById(R.id.ac_lv_group_list_detail_info);
        mSearchNoResultsTextView = findViewById(R.id.ac_tv_search_no_results);
        mPressBackImageView = findViewById(R.id.ac_iv_press_back);
        mGroupListResultsLinearLayout = findViewById(R.id.ac_ll_group_list_result);
        input_del_container = (RelativeLayout) findViewById(R.id.input_del_container);
        input_del = (RelativeLayout) findViewById(R.id.input_del);
        input_cancel = findViewById(R.id.input_cancel);
        mImmersionBar.statusBarColor(android.R.color.white).titleBarMarginTop(charseaTitlebar).init();
        // The text is set before the watcher is attached below, so this first value starts no
        // background search. The list for it comes from filterList instead.
        mSearchEditText.setText(mFilterString);
        // Places the cursor after the prefilled text.
        mSearchEditText.setSelection(mFilterString.length());
        input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        input_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string. That also hides this
                // button and, once the empty search returns, the result views.
                input_del.setVisibility(View.INVISIBLE);
                mSearchEditText.setText("");
            }
        });
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input row focuses the field and shows the keyboard.
                mSearchEditText.requestFocus();
                CommonUtils.showSoftInput(SearchGroupRecordActivity.this);
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if(charSequence.toString().equals("")){
                    input_del.setVisibility(View.INVISIBLE);
                }else{
                    input_del.setVisibility(View.VISIBLE);
                }
                // The field is updated before the task is created. Any older task that finishes
                // later then sees the new text in onPostExecute and drops its own result.
                mFilterString = charSequence.toString();
                // A new task is created per keystroke. Earlier tasks are not cancelled, so several
                // may wait in mExecutor's queue at once.
                mAsyncTask = new AsyncTask<String, Void, SearchResult>() {

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected SearchResult doInBackground(String... params) {
                        // Searches the field's value when the task actually runs, not the argument
                        // given to executeOnExecutor. A queued task may therefore search newer
                        // text than the keystroke that started it. The result records the text it
                        // used.
                        return filterInfo(mFilterString);
                    }

                    // Runs on the main thread and touches views only when the result is current.
                    @Override
                    protected void onPostExecute(SearchResult result) {
                        //fix filter string's result,avoid having old data.
                        if (result.getFilterStr().equals(mFilterString)) {
                            Map<String, List<GroupMember>> groupNameListMap = result.getFilterGroupNameListMap();
                            Map<String, List<GroupMember>> groupMemberNameListMap = result.getFilterGroupMemberNameListMap();
                            List<String> filterGroupId = result.getFilterGroupId();
                            // A non-empty id list replaces the adapter with a new one built from
                            // this result. An empty list hides both the results layout and the
                            // list.
                            if (filterGroupId.size() > 0) {
                                mGroupListResultsLinearLayout.setVisibility(View.VISIBLE);
                                mGroupsListView.setVisibility(View.VISIBLE);
                                GroupListAdapter adapter = new GroupListAdapter(SearchGroupRecordActivity.this, filterGroupId, groupNameListMap, groupMemberNameListMap, mFilterString);
                                mGroupsListView.setAdapter(adapter);
                            } else {
                                mGroupListResultsLinearLayout.setVisibility(View.GONE);
                                mGroupsListView.setVisibility(View.GONE);
                            }
                            if (mFilterString.equals("")) {
                                mSearchNoResultsTextView.setVisibility(View.GONE);
                            }
                            // The no-results hint shows only for non-empty text with zero groups.
                            // For example, "xyz" with no match shows it, an empty box hides it,
                            // and any match hides it.
                            if (filterGroupId.size() == 0) {
                                if (mFilterString.equals("")) {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                } else {
                                    mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                                    SpannableStringBuilder hintText = new SpannableStringBuilder();
                                    hintText.append("没有搜索结果");
                                    mSearchNoResultsTextView.setText(hintText);
                                }
                            } else {
                                mSearchNoResultsTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }.executeOnExecutor(mExecutor, charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mPressBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mGroupsListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are group id strings. Any other item type is ignored.
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof String) {
                    String groupsId = (String) obj;
                    // unique() yields null when no Groups row has this id, and the tap then does
                    // nothing.
                    Groups groups = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupsId)).unique();
                    if(groups!=null){
                        String userTargetName = groups.getName();
                        // Removes every letter a from the owner's user id, e.g. "a105" becomes
                        // "105" and "ab1a" becomes "b1". Only the profile popup in the final
                        // isSelect branch uses it.
                        String userId = groups.getUserId().replace("a","");
                        String userTargetAvatar;
                        // The avatar prefers the value SealUserInfoManager gives for the group. It
                        // falls back to the stored portrait URI when that value is empty or the
                        // manager is unavailable.
                        if (SealUserInfoManager.getInstance() != null) {
                            userTargetAvatar = SealUserInfoManager.getInstance().getPortraitUri(groups);
                            Log.e("33","userTargetAvatar:"+userTargetAvatar);
                            if(userTargetAvatar.equals("")){
                                userTargetAvatar = groups.getPortraitUri();
                            }
                        } else {
                            userTargetAvatar = groups.getPortraitUri();
                        }
                        // The "type" extra picks the action. 1 opens the group chat. 2 and 3 share
                        // into this group, depending on "isSelect". 4 forwards several messages.
                        // Any other value, including a missing extra read as 0, also opens the
                        // group chat.
                        if(getIntent().getIntExtra("type", 0) == 1){
                            RongIM.getInstance().startGroupChat(SearchGroupRecordActivity.this, groups.getGroupsId(), userTargetName);
                        }else{
                            if(getIntent().getIntExtra("type", 0) == 2 || getIntent().getIntExtra("type", 0) == 3){
                                // Without an "isSelect" extra, types 2 and 3 do nothing on tap.
                                if(getIntent().getStringExtra("isSelect") != null) {
                                    // "3" forwards the single message held in
                                    // GlobalBaseValue.message. Text and location contents get
                                    // SendMsgContentPopup, images get SendMsgContentPopupAdd, and
                                    // any other content type shows nothing.
                                    if (getIntent().getStringExtra("isSelect").equals("3")) {
                                        MessageContent msg = GlobalBaseValue.message.getContent();
                                        if (msg instanceof TextMessage) {
                                            new XPopup.Builder(SearchGroupRecordActivity.this)
                                                    .asCustom(new SendMsgContentPopup(SearchGroupRecordActivity.this,groupsId,userTargetAvatar,userTargetName))
                                                    .show();
                                        } else if (msg instanceof ImageMessage) {
                                            //发送图片
                                            if (!groups.getName().equals("")) {
                                                new XPopup.Builder(SearchGroupRecordActivity.this)
                                                        .asCustom(new SendMsgContentPopupAdd(SearchGroupRecordActivity.this,groupsId,userTargetAvatar,userTargetName))
                                                        .show();
                                            } else {
                                                new XPopup.Builder(SearchGroupRecordActivity.this)
                                                        .asCustom(new SendMsgContentPopupAdd(SearchGroupRecordActivity.this,groupsId,userTargetAvatar,userTargetName))
                                                        .show();
                                            }
                                        } else if (msg instanceof LocationMessage) {
                                            if (!groups.getName().equals("")) {
                                                new XPopup.Builder(SearchGroupRecordActivity.this)
                                                        .asCustom(new SendMsgContentPopup(SearchGroupRecordActivity.this,groupsId,userTargetAvatar,userTargetName))
                                                        .show();
                                            } else {
                                                new XPopup.Builder(SearchGroupRecordActivity.this)
                                                        .asCustom(new SendMsgContentPopup(SearchGroupRecordActivity.this,groupsId,userTargetAvatar,userTargetName))
                                                        .show();
                                            }
                                        }
                                    } else if (getIntent().getStringExtra("isSelect").equals("2")) {
                                        // "2" hands the intent's "targetId" to findUserById, which
                                        // builds the popup from server data. The conversation type
                                        // stays GROUP whatever "contype" holds.
                                        ConversationType conversationType = ConversationType.GROUP;
                                        if (getIntent().getStringExtra("contype").equals("1")) {
                                            conversationType = ConversationType.GROUP;
                                        }
                                        // The group id is passed with every letter a removed, and
                                        // the group name fills both the name and the userTargetNum
                                        // parameters.
                                        findUserById(conversationType,getIntent().getStringExtra("targetId"),userTargetAvatar,userTargetName,groupsId.replace("a",""),userTargetName);
                                    }else{
                                        // Any other isSelect value shows a profile popup for this
                                        // group, built from its owner id, avatar and name plus the
                                        // intent's toUser extras. It uses the int argument 1,
                                        // where findUserById passes 2.
                                        new XPopup.Builder(SearchGroupRecordActivity.this)
                                                .asCustom(new SendProfilePopup(SearchGroupRecordActivity.this,userId,userTargetAvatar,userTargetName, getIntent().getStringExtra("toUserAvatar"),
                                                        getIntent().getStringExtra("toUserNum"),getIntent().getStringExtra("toUserName"),getIntent().getStringExtra("toUserId"),1,ConversationType.GROUP))
                                                .show();
                                    }
                                }
                            }else if(getIntent().getIntExtra("type", 0) == 4){
                                // Multi-forward reads GlobalBaseValue.messageList. A null or empty
                                // list shows a toast instead of the popup.
                                if (GlobalBaseValue.messageList != null) {
                                    if (GlobalBaseValue.messageList.size() > 0) {
                                        new XPopup.Builder(SearchGroupRecordActivity.this)
                                                .asCustom(new SendMutiMsgContentPopup(SearchGroupRecordActivity.this,groupsId,userTargetAvatar,userTargetName))
                                                .show();
                                    }else {
                                        showToastMsg("转发内容为空");
                                    }
                                }else{
                                    showToastMsg("转发内容为空");
                                }
                            }else{
                                // Fallback for type values without a dedicated branch.
                                RongIM.getInstance().startGroupChat(SearchGroupRecordActivity.this, groups.getGroupsId(), userTargetName);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows the intent's groups before any typing, running its queries on the main thread.
        // Those queries read the field mFilterString, set in initView from the intent. The
        // parameter only reaches the adapter.
        filterList(mFilterString);

        // Three core threads, a maximum of five, and an unbounded queue. With an unbounded
        // LinkedBlockingQueue a ThreadPoolExecutor never grows beyond its core size, so at most
        // three search tasks run together. Because filterInfo is synchronized, only one of them
        // queries the database at a time.
        mExecutor = new ThreadPoolExecutor(3, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * For each intent group id, collects two sets of rows. The first holds members whose group
     * name contains the text or whose group-name spelling starts with it. The second holds members
     * whose name or display name contains the text or whose matching spelling starts with it. A
     * new adapter is then set. Unlike filterInfo, it keeps every intent id, even ones with no
     * match, and it also matches member spellings.
     */
    private void filterList(String filterStr) {
        Map<String, List<GroupMember>> groupNameListMap = new HashMap<>();
        Map<String, List<GroupMember>> groupMemberNameListMap = new HashMap<>();

        // An empty mFilterString turns the patterns into "%%" and "%". These match every non-null
        // value, so every member of each group with such values is returned.
        for (String groupId : mFilterGroupId) {
            QueryBuilder queryBuilder = DBManager.getInstance().getDaoSession().getGroupMemberDao().queryBuilder();
            List<GroupMember> groupName = queryBuilder.where(
                    GroupMemberDao.Properties.GroupId.eq(groupId),
                    queryBuilder.or(
                            GroupMemberDao.Properties.GroupName.like("%" + mFilterString + "%"),
                            GroupMemberDao.Properties.GroupNameSpelling.like(mFilterString + "%"))).
                    orderAsc(GroupMemberDao.Properties.GroupNameSpelling).build().list();

            QueryBuilder queryBuilder2 = DBManager.getInstance().getDaoSession().getGroupMemberDao().queryBuilder();
            List<GroupMember> groupMemberName = queryBuilder2.where(
                    GroupMemberDao.Properties.GroupId.eq(groupId),
                    queryBuilder2.or(
                            GroupMemberDao.Properties.Name.like("%" + mFilterString + "%"),
                            GroupMemberDao.Properties.NameSpelling.like(mFilterString + "%"),
                            GroupMemberDao.Properties.DisplayName.like("%" + mFilterString + "%"),
                            GroupMemberDao.Properties.DisplayNameSpelling.like(mFilterString + "%"))).
                    orderAsc(GroupMemberDao.Properties.NameSpelling, GroupMemberDao.Properties.DisplayNameSpelling).build().list();
            // A group without matches still gets a key, mapped to null rather than to an empty
            // list.
            if (groupName.size() != 0) {
                groupNameListMap.put(groupId, groupName);
            } else {
                groupNameListMap.put(groupId, null);
            }
            if (groupMemberName.size() != 0) {
                groupMemberNameListMap.put(groupId, groupMemberName);
            } else {
                groupMemberNameListMap.put(groupId, null);
            }
        }
        GroupListAdapter adapter = new GroupListAdapter(this, mFilterGroupId, groupNameListMap, groupMemberNameListMap, filterStr);
        mGroupsListView.setAdapter(adapter);
    }

    /**
     * Runs on a pool thread and is synchronized on the activity, so overlapping searches query one
     * after another. It returns the matching group ids and, for each id, the rows matching by
     * group name and the rows matching by member name or display name. The result's filter string
     * lets onPostExecute discard stale results.
     */
    private synchronized SearchResult filterInfo(String filterStr) {
        List<String> filterGroupId = new ArrayList<>();
        Map<String, List<GroupMember>> groupNameListMap = new HashMap<>();
        Map<String, List<GroupMember>> groupMemberNameListMap = new HashMap<>();
        SearchResult result = new SearchResult();
        // Empty text returns an empty result at once. Clearing the box therefore hides all groups
        // instead of listing them all.
        if (filterStr.equals("")) {
            SearchResult searchResult = new SearchResult();
            searchResult.setFilterStr("");
            searchResult.setFilterGroupId(filterGroupId);
            searchResult.setFilterGroupNameListMap(groupNameListMap);
            searchResult.setFilterGroupNameListMap(groupMemberNameListMap);
            return searchResult;
        }
        // An apostrophe would close the quoted literals built into the raw query below. Such text
        // gets an empty result that carries the text, which makes onPostExecute show the
        // no-results hint.
        if (filterStr.contains("'")) {
            SearchResult searchResult = new SearchResult();
            searchResult.setFilterStr(filterStr);
            searchResult.setFilterGroupId(filterGroupId);
            searchResult.setFilterGroupNameListMap(groupNameListMap);
            searchResult.setFilterGroupNameListMap(groupMemberNameListMap);
            return searchResult;
        }
        // Raw query for every distinct group id whose group name, member name or member display
        // name contains the text, or whose group name spelling starts with it. The characters %
        // and _ in the text still act as LIKE wildcards.
        // SQLite's LIKE ignores case only for ASCII letters.
        Cursor cursor = DBManager.getInstance().getDaoSession().getDatabase().rawQuery(SQL_DISTINCT_GROUP_ID +
                        " WHERE " + GroupMemberDao.Properties.GroupName.columnName + " LIKE " + "'%" + filterStr + "%'" +
                        " or " + GroupMemberDao.Properties.Name.columnName + " like '%" + filterStr + "%'" +
                        " or " + GroupMemberDao.Properties.DisplayName.columnName + " like '%" + filterStr + "%'" +
                        " or " + GroupMemberDao.Properties.GroupNameSpelling.columnName + " like ?"
                ,
                new String[]{filterStr + "%"});

        try {
            // Column 0 is the group id, and DISTINCT keeps each id once. The finally block closes
            // the cursor even if reading throws.
            if (cursor.moveToFirst()) {
                do {
                    //增加所有的mgroupId
                    filterGroupId.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        // These per-group queries pass the text through greenDAO's LIKE conditions instead of
        // building SQL by hand. The member query matches only the name and display name, with no
        // spelling columns, while the raw query above can select a group by group-name spelling
        // alone.
        for (String groupId : filterGroupId) {
            QueryBuilder queryBuilder = DBManager.getInstance().getDaoSession().getGroupMemberDao().queryBuilder();
            List<GroupMember> groupName = queryBuilder.where(
                    GroupMemberDao.Properties.GroupId.eq(groupId),
                    queryBuilder.or(
                            GroupMemberDao.Properties.GroupName.like("%" + filterStr + "%"),
                            GroupMemberDao.Properties.GroupNameSpelling.like(filterStr + "%"))).
                    orderAsc(GroupMemberDao.Properties.GroupNameSpelling).build().list();

            QueryBuilder queryBuilder2 = DBManager.getInstance().getDaoSession().getGroupMemberDao().queryBuilder();
            List<GroupMember> groupMember = queryBuilder2.where(
                    GroupMemberDao.Properties.GroupId.eq(groupId),
                    queryBuilder2.or(
                            GroupMemberDao.Properties.Name.like("%" + filterStr + "%"),
                            GroupMemberDao.Properties.DisplayName.like("%" + filterStr + "%"))).
                    orderAsc(GroupMemberDao.Properties.NameSpelling, GroupMemberDao.Properties.DisplayNameSpelling).build().list();

            // Both maps get a key for every returned id, and null marks an id with no row of that
            // kind. For example, a group found only through a member's display name maps to null
            // in the group-name map.
            if (groupName.size() != 0) {
                groupNameListMap.put(groupId, groupName);
            } else {
                groupNameListMap.put(groupId, null);
            }
            if (groupMember.size() != 0) {
                groupMemberNameListMap.put(groupId, groupMember);
            } else {
                groupMemberNameListMap.put(groupId, null);
            }
        }
        result.setFilterStr(filterStr);
        result.setFilterGroupId(filterGroupId);
        result.setFilterGroupNameListMap(groupNameListMap);
        result.setFilterGroupMemberNameListMap(groupMemberNameListMap);
        return result;
    }
    /**
     * Fetches profile details for the intent's target from the server and shows a SendProfilePopup
     * pairing them with the tapped group. targetId needs at least one character, since its first
     * character is dropped before the request, e.g. "x42" sends "42". The only call in this class
     * passes GROUP. Any type other than PRIVATE or GROUP makes no request.
     */
    private void findUserById(ConversationType conversationType,String targetId,String userTargetAvatar,String userTargetName,String userId,String userTargetNum) {
        if(conversationType == ConversationType.PRIVATE) {
            // Sends the stored "user_signtoken" preference, or an empty string if it is absent.
            // The request runs on the io scheduler, and the callbacks run on the main thread.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getSimpleUserInfo(
                            HeaderConfig.system,
                            PreferencesUtils.getString(this, "user_signtoken", ""),
                            targetId.substring(1, targetId.length())
                    )
                    .subscribeOn(Schedulers.io()) //在子线程中运行
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程中运行
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                //这句话只能调用执行一次，否则回报错,保存起来用
                                String result = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(result);
                                String code=jsonObject.get("code").toString();
                                // "2000" is the success code. The body is mapped with Gson, and
                                // the popup shows the remark name when it is non-empty, otherwise
                                // the nickname. With null data nothing is shown.
                                if ("2000".equals(code)) {
                                    Gson gson = new Gson();
                                    final AvatarNameCallBack info = gson.fromJson(result,AvatarNameCallBack.class);
                                    if(info.getData()!=null) {
                                        if (info.getData().getRemarkName() != null) {
                                            if (!info.getData().getRemarkName().equals("")) {
                                                new XPopup.Builder(SearchGroupRecordActivity.this)
                                                        .asCustom(new SendProfilePopup(SearchGroupRecordActivity.this,getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),info.getData().getAvatar(),info.getData().getRemarkName(),userTargetAvatar,userTargetNum,userTargetName,userId,2,conversationType))
                                                        .show();
                                            } else {
                                                new XPopup.Builder(SearchGroupRecordActivity.this)
                                                        .asCustom(new SendProfilePopup(SearchGroupRecordActivity.this,getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),info.getData().getAvatar(),info.getData().getNickname(),userTargetAvatar,userTargetNum,userTargetName,userId,2,conversationType))
                                                        .show();
                                            }
                                        } else {
                                            new XPopup.Builder(SearchGroupRecordActivity.this)
                                                    .asCustom(new SendProfilePopup(SearchGroupRecordActivity.this,getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),info.getData().getAvatar(),info.getData().getNickname(),userTargetAvatar,userTargetNum,userTargetName,userId,2,conversationType))
                                                    .show();
                                        }
                                    }
                                } else if ("4000".equals(code)) {
                                    // "4000" shows a confirm dialog with the server's message.
                                    // Cancel only closes it, and confirm signs the user out.
                                    new XPopup.Builder(SearchGroupRecordActivity.this).setPopupCallback(new XPopupCallback() {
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
                                    }).asConfirm("提醒", jsonObject.get("message").toString(),
                                            "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Confirm logs out of RongIM, clears the "ACHAT"
                                                    // preferences file, and writes back client_id and
                                                    // last_phone. It then opens LoginActivity and asks
                                                    // AppManager to finish all activities.
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    // client_id and last_phone are read before the clear
                                                    // so they can be written back after it.
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true).show();
                                } else {
                                    // Any other code only shows the server's message in a toast.
                                    CommonUtils.comToast(SearchGroupRecordActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and HTTP failures show the throwable's text in a toast.
                            CommonUtils.comToast(SearchGroupRecordActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }else if(conversationType == ConversationType.GROUP){
            // Group lookup follows the same flow, but the body maps to GroupAvatarNameInfo and the
            // popup shows the group's avatar and name.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getGroupUserInfo(
                            HeaderConfig.system,
                            PreferencesUtils.getString(this, "user_signtoken", ""),
                            targetId.substring(1, targetId.length())
                    )
                    .subscribeOn(Schedulers.io()) //在子线程中运行
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程中运行
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            //这句话只能调用执行一次，否则回报错,保存起来用
                            try {
                                String result = new String(responseBody.bytes());
                                Log.e("33","获取群头像昵称:"+result);
                                JSONObject jsonObject = new JSONObject(result);
                                String code=jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    Gson gson = new Gson();
                                    final GroupAvatarNameInfo info = gson.fromJson(result,GroupAvatarNameInfo.class);
                                    if (info.getData() != null) {
                                        new XPopup.Builder(SearchGroupRecordActivity.this)
                                                .asCustom(new SendProfilePopup(SearchGroupRecordActivity.this,getIntent().getStringExtra("targetId").substring(1,getIntent().getStringExtra("targetId").length()),info.getData().getGroupAvatar(),info.getData().getGroupName(),userTargetAvatar,userTargetNum,userTargetName,userId,2,conversationType))
                                                .show();
                                    }
                                } else if ("4000".equals(code)) {
                                    // Unlike the PRIVATE branch, this dialog is built on
                                    // AppManager's current activity rather than on this one.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new
                                            XPopupCallback() {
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
                                            }).asConfirm("提醒", jsonObject.get("message").toString(),
                                            "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true).show();
                                } else {
                                    // As in the PRIVATE branch, other codes only show the server's
                                    // message in a toast.
                                    CommonUtils.comToast(SearchGroupRecordActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(SearchGroupRecordActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView, so finish events no longer reach a destroyed
        // screen.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        if (mAsyncTask != null) {
            // cancel(true) interrupts the latest task and keeps its onPostExecute from running.
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        if (mExecutor != null) {
            // shutdownNow interrupts any running tasks and drops tasks still queued, so older
            // searches never reach onPostExecute.
            mExecutor.shutdownNow();
        }
        super.onDestroy();
    }
}
