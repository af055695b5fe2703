/*
 * Shows the signed-in user's group chats as a sorted list, with a search mode that filters groups
 * by name and opens a group chat when one is tapped. initView binds the views, builds both
 * adapters and fills the search source, gdgmbList, from the Realm GroupCache table so search works
 * before the network answers. initData and each RefreshMyGroup event call getMyGroup, which
 * fetches the list, sorts it, shows it, and writes a GroupCache copy back to Realm. Search mode is
 * a set of visibility swaps. These are undone in the same way by the cancel button, by the cover
 * when the query is empty, and by onBackPressed. The Realm instance is opened in initView and
 * closed in onDestroy.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.MyGroupAdapter;
import com.obmerel.achat.adapter.MyGroupSearchAdapter;
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.MyGroup;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshMyGroup;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparatorMyGroup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的群聊
 */


public class MyGroupActivity extends BaseActivity {
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rl_creategroup_container)
    RelativeLayout rlCreategroupContainer;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.rv_mygroup)
    RecyclerView rvMygroup;
    @BindView(R.id.rv_mygroup_seares)
    LinearLayout rvMygroupSeares;
    @BindView(R.id.ac_et_search)
    EditText acEtSearch;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_del_container)
    RelativeLayout inputDelContainer;
    /**
     * Not bound by ButterKnife, because this search box sits in the list header inflated in
     * initView and is looked up there by hand.
     */
    RelativeLayout rlSearchContainer;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.rl_search_titlebar)
    RelativeLayout rlSearchTitlebar;
    @BindView(R.id.rl_list_cover)
    View rlListCover;

    @BindView(R.id.rv_mygroup_yesres)
    RecyclerView rvMygroupYesres;
    @BindView(R.id.rv_mygroup_nores)
    TextView rvMygroupNores;

    /**
     * Adapter for the main list; it receives the sorted MyGroup.DataBean items from getMyGroup.
     */
    private MyGroupAdapter groupAdapter;

    private PinyinComparatorMyGroup mPinyinComparator;
    /**
     * Adapter for the search results list; it receives the GroupCache entries that match the
     * query.
     */
    private MyGroupSearchAdapter searchAdapter;


    /**
     * Search source shared by three places: the Realm load in initView fills it, a successful
     * getMyGroup replaces its contents, and the text watcher filters it on each keystroke.
     */
    private List<GroupCache> gdgmbList;
    /**
     * Default Realm instance, held from initView until onDestroy; getMyGroup also uses it to save
     * the cache.
     */
    private Realm mRealm;

    @Override
    public void setRes() {
        res = R.layout.activity_mygroup;
    }


    /**
     * Binding must come first, since every later step here touches bound views; listeners are then
     * attached and the cached groups are loaded before any network data arrives.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Pushes the normal title bar below the status bar.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).init();
        setToolbar();

        //排序器
        mPinyinComparator = PinyinComparatorMyGroup.getInstance();
        //搜索头部
        View mHeaderView = View.inflate(this, R.layout.item_mygroup_header, null);
        // Tapping the header search box enters search mode: it hides both title bar and box, shows
        // the search bar and the dimming cover, and opens the keyboard on the query field.
        rlSearchContainer = mHeaderView.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlChatTitlebar.setVisibility(View.GONE);
                rlSearchContainer.setVisibility(View.GONE);
                rlSearchTitlebar.setVisibility(View.VISIBLE);
                rlListCover.setVisibility(View.VISIBLE);
                acEtSearch.requestFocus();
                CommonUtils.showSoftInput(MyGroupActivity.this);
            }
        });

        //我的群组
        rvMygroup.setLayoutManager(new LinearLayoutManager(this));
        rvMygroup.setHasFixedSize(true);
        // Starts with no data; getMyGroup fills it later.
        groupAdapter = new MyGroupAdapter(R.layout.item_mygroup, null);
        groupAdapter.addHeaderView(mHeaderView);
        // Lets the search header stay visible while an empty or error view is shown.
        groupAdapter.setHeaderAndEmpty(true);

        rvMygroup.setAdapter(groupAdapter);
        groupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Stops the load-more footer from appearing when the items do not fill the screen.
        groupAdapter.disableLoadMoreIfNotFullPage(rvMygroup);

        /*-----------搜索--------------*/
        rvMygroupYesres.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        gdgmbList=new ArrayList<>();

        // Fills the search source from the local cache so search has data before or without a
        // network answer.
        mRealm= Realm.getDefaultInstance();

        if (null!=mRealm){
            RealmResults<GroupCache> all = mRealm.where(GroupCache.class).findAll();
            if (null!=all && all.size()>0){
                gdgmbList.addAll(all);
            }
            Log.e("33","gdgmbList:"+gdgmbList.size());
        }

        searchAdapter=new MyGroupSearchAdapter(R.layout.item_mygroup,null);
        rvMygroupYesres.setAdapter(searchAdapter);
        searchAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchAdapter.disableLoadMoreIfNotFullPage(rvMygroupYesres);
        /*----------------------------*/

        //Adapter点击事件
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped group's chat; a null item (nothing at that position) is
                // ignored.
                MyGroup.DataBean item = (MyGroup.DataBean) adapter.getItem(position);
                if (item!=null){
                    // The chat target id is "a" followed by the group id, the same form used when
                    // groups are registered with SealUserInfoManager in getMyGroup.
                    RongIM.getInstance().startGroupChat(MyGroupActivity.this, "a"+item.getGroupId(), item.getGroupName());
                }
            }
        });
        //头像点击事件
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Contact item = (Contact) adapter.getItem(position);
                startActivity(new Intent(MyGroupActivity.this, UserHomeActivity.class).putExtra("userId", item.getUserId()));
            }
        });
        //Search_Adapter点击事件
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupCache item = (GroupCache) adapter.getItem(position);
                if (item!=null){
                    RongIM.getInstance().startGroupChat(MyGroupActivity.this, "a"+item.getGroupId(), item.getGroupName());
                }
            }
        });
        //创建群聊
        rlCreategroupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyGroupActivity.this, InviteGroupActivity.class));
            }
        });
        // Leaves search mode by undoing each step of entering it: clears the query, hides the
        // keyboard, and restores the title bar and header search box.
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acEtSearch.setText("");
                acEtSearch.clearFocus();
                CommonUtils.hideSoftInput(MyGroupActivity.this,acEtSearch);
                rlSearchTitlebar.setVisibility(View.GONE);
                rlListCover.setVisibility(View.GONE);
                rlSearchContainer.setVisibility(View.VISIBLE);
                rlChatTitlebar.setVisibility(View.VISIBLE);
            }
        });

        // Clearing the text fires the watcher below, which hides the results panel; the keyboard
        // stays open for a new query.
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDel.setVisibility(View.INVISIBLE);
                acEtSearch.setText("");
                CommonUtils.showSoftInputAdd(MyGroupActivity.this,acEtSearch);
            }
        });

        inputDelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acEtSearch.requestFocus();
                CommonUtils.showSoftInput(MyGroupActivity.this);
            }
        });

        // The cover leaves search mode only while the query is empty; with text typed, a tap on it
        // does nothing, so results are not lost by accident.
        rlListCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acEtSearch.getText().toString().equals("")){
                    acEtSearch.setText("");
                    acEtSearch.clearFocus();
                    CommonUtils.hideSoftInput(MyGroupActivity.this,acEtSearch);
                    rlSearchTitlebar.setVisibility(View.GONE);
                    rlListCover.setVisibility(View.GONE);
                    rlSearchContainer.setVisibility(View.VISIBLE);
                    rlChatTitlebar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs the search on every change. Empty text hides the results panel. Any other text
        // filters gdgmbList by a case-sensitive substring match on the group name.
        acEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().equals("")) {
                    inputDel.setVisibility(View.INVISIBLE);
                    rvMygroupSeares.setVisibility(View.GONE);
                } else {
                    inputDel.setVisibility(View.VISIBLE);
                    rvMygroupSeares.setVisibility(View.VISIBLE);
                    // Passes the keyword to the adapter before the new data arrives.
                    searchAdapter.setKeyWord(charSequence.toString());

                    List<GroupCache> tempgdgmbList = new ArrayList<>();
                    // Example: with cached names "Team A", "Family", "Team B" and the query
                    // "Team", tempgdgmbList holds "Team A" and "Team B".
                    for (int j = 0; j < gdgmbList.size(); j++) {
                        if (gdgmbList.get(j).getGroupName().contains(charSequence.toString())) {
                            tempgdgmbList.add(gdgmbList.get(j));
                        }
                    }
                    // Shows either the result list or the no-result text, never both.
                    if (tempgdgmbList.size()>0){
                        rvMygroupNores.setVisibility(View.GONE);
                        rvMygroupYesres.setVisibility(View.VISIBLE);
                    }else {
                        rvMygroupYesres.setVisibility(View.GONE);
                        rvMygroupNores.setVisibility(View.VISIBLE);
                    }
                    searchAdapter.setNewData(tempgdgmbList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    /**
     * Delivered on the main thread, because getMyGroup starts a request and its result later
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMyGroup refreshMyGroup){
        getMyGroup(true);
    }

    @Override
    public void initData() {
        getMyGroup(false);
    }


    /**
     * Uses the toolbar as the action bar with an empty title; its navigation icon goes through
     * onBackPressed, so it leaves search mode first if search is open.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null){
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Requests the group list using the stored sign token, on the io scheduler, with the result
     * handled on the main thread. Code "2000" rebuilds the list and cache. Code "4000" asks the
     * user to log out. Any other code shows the server message. isRefresh is only passed on when
     * the offline retry button calls this again.
     */
    private void getMyGroup(final boolean isRefresh){
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMyGroupList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read into a String once so it can be parsed both as a
                            // JSONObject, to read the code, and by Gson into MyGroup.
                            String string = new String(responseBody.bytes());
                            Log.e("33","获取我的群聊:"+string);
                            JSONObject jsonObjectEvent = new JSONObject(string);
                            String code = jsonObjectEvent.get("code").toString();
                            // Branches on the top-level "code" field in its string form.
                            if ("2000".equals(code)){
                                Gson gson = new Gson();
                                MyGroup myGroup = gson.fromJson(string, MyGroup.class);
                                if (myGroup.getData()!=null){
                                    if (myGroup.getData().size()>0){

                                        //暂存个人群组名、头像、id
                                        final List<GroupCache> tempUserList = new ArrayList<>();

                                        // For each group, this builds a GroupCache entry for
                                        // search and Realm, sets the item's index from its name in
                                        // upper case for sorting, and registers the group with
                                        // SealUserInfoManager.
                                        for (int i = 0; i < myGroup.getData().size(); i++) {
                                            //暂存个人群组名、头像、id
                                            GroupCache temp=new GroupCache();
                                            // The id is turned into a long by parsing its string
                                            // form.
                                            temp.setGroupId(Long.parseLong(""+myGroup.getData().get(i).getGroupId()));
                                            temp.setGroupAvatar(myGroup.getData().get(i).getGroupAvatar());
                                            temp.setGroupName(myGroup.getData().get(i).getGroupName());
                                            tempUserList.add(temp);

                                            //排序
                                            myGroup.getData().get(i).setIndex(CommonUtils.getLetterContainNum(myGroup.getData().get(i).getGroupName()).toUpperCase());

                                            // Groups are registered under the same "a"-prefixed id
                                            // used to start group chats.
                                            if (null!=SealUserInfoManager.getInstance()){
                                                //存入个人的所有我的群组 用于@功能
                                                SealUserInfoManager.getInstance().addGroup(new Groups("a"+myGroup.getData().get(i).getGroupId(),myGroup.getData().get(i).getGroupName(),myGroup.getData().get(i).getGroupAvatar()));
                                            }
                                        }

                                        // Replaces the search source with the fresh list rather
                                        // than adding to it, so a search never shows the same
                                        // group twice.
                                        gdgmbList.clear();
                                        gdgmbList.addAll(tempUserList);

                                        //firstList 收集 数字
                                        //secondList 收集 字母（含汉字）
                                        //thirdList 收集 其他
                                        List<MyGroup.DataBean> allList = new ArrayList<>(myGroup.getData());
                                        List<MyGroup.DataBean> firstList = new ArrayList<>();
                                        List<MyGroup.DataBean> secondList = new ArrayList<>();
                                        List<MyGroup.DataBean> thirdList = new ArrayList<>();

                                        // Sorts the groups into three buckets by the first
                                        // character of the name: digits, then letters
                                        // (Character.isLetter also accepts CJK characters), then
                                        // everything else. Example: "2nd floor", "Beta", "#news"
                                        // become the buckets digit, letter, other.
                                        for (int i = 0; i < allList.size(); i++) {

                                            char name = allList.get(i).getGroupName().charAt(0);
                                            if (Character.isDigit(name)){
                                                firstList.add(allList.get(i));
                                                // Sorting after every add leaves each bucket fully
                                                // sorted by mPinyinComparator once the loop ends.
                                                Collections.sort(firstList, mPinyinComparator);
                                            }else if (Character.isLetter(name)){
                                                secondList.add(allList.get(i));
                                                Collections.sort(secondList, mPinyinComparator);
                                            }else {
                                                thirdList.add(allList.get(i));
                                                Collections.sort(thirdList, mPinyinComparator);
                                            }
                                        }

                                        //collectList 合并排序完成的数据
                                        List<MyGroup.DataBean> collectList = new ArrayList<>();
                                        // Joins the buckets so all digit-led names come first,
                                        // then letter-led names, then the rest, each group of
                                        // names in its own sorted order.
                                        collectList.addAll(firstList);
                                        collectList.addAll(secondList);
                                        collectList.addAll(thirdList);

                                        // Gives the adapter the same list both as its group data
                                        // and as its displayed items.
                                        groupAdapter.setGroupData(collectList);
                                        groupAdapter.setNewData(collectList);
                                        //存储到本地
                                        try {
                                            // Writes the fresh entries into the Realm cache. A
                                            // failure is only logged, so the list already on
                                            // screen is not affected.
                                            mRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(tempUserList);
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("33","存储异常:"+e.toString());
                                        }
                                    }else{
                                        // An empty list from the server shows the empty-group
                                        // layout; the search header stays visible because of
                                        // setHeaderAndEmpty.
                                        groupAdapter.setNewData(myGroup.getData());

                                        View emptyView = View.inflate(MyGroupActivity.this, R.layout.empty_mygroup, null);
                                        groupAdapter.setEmptyView(emptyView);
                                        groupAdapter.loadMoreEnd();
                                    }
                                }else{
                                    // Same empty handling when the data field is missing
                                    // altogether.
                                    groupAdapter.setNewData(myGroup.getData());

                                    View emptyView = View.inflate(MyGroupActivity.this, R.layout.empty_mygroup, null);
                                    groupAdapter.setEmptyView(emptyView);
                                    groupAdapter.loadMoreEnd();
                                }
                            }else if ("4000".equals(code)){
                                // Code "4000" shows a confirm dialog holding the server message,
                                // on whichever activity AppManager reports as current.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {}
                                            @Override
                                            public void beforeShow() {}
                                            @Override
                                            public void onShow() {}

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }
                                            @Override
                                            public boolean onBackPressed() {
                                                // 如果不想让panel自己处理，在这里返回true即可 true：消耗返回事件
                                                return false;
                                            }
                                        })
                                        .asConfirm("提醒", jsonObjectEvent.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // On confirm, this leaves the chat service, wipes
                                                        // the "ACHAT" preferences, opens LoginActivity and
                                                        // finishes every activity in AppManager.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // and written back after it, so these two values
                                                        // outlast the logout.
                                                        String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            }else {
                                // Any other code shows the server's message as a toast.
                                showToastMsg(jsonObjectEvent.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed as JSON shows the exception
                            // text as a toast.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With the network up, the failure shows the load-error layout. When
                        // offline, it shows a layout whose refresh icon repeats the request with
                        // the same isRefresh flag. A toast with the error follows either way.
                        if (CommonUtils.isNetworkAvailable(MyGroupActivity.this)) {
                            View emptyView = View.inflate(MyGroupActivity.this, R.layout.empty_load_error, null);
                            groupAdapter.setEmptyView(emptyView);
                            groupAdapter.loadMoreEnd();
                        } else {
                            View view = View.inflate(MyGroupActivity.this, R.layout.empty_net_unable, null);
                            ImageView refreshNet = view.findViewById(R.id.refresh_net);
                            refreshNet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getMyGroup(isRefresh);
                                }
                            });
                            groupAdapter.setEmptyView(view);
                            groupAdapter.loadMoreEnd();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The normal title bar is GONE only in search mode, so Back leaves search first and closes
        // the screen only on a second press.
        if (rlChatTitlebar.getVisibility()==View.GONE){
            acEtSearch.setText("");
            acEtSearch.clearFocus();
            CommonUtils.hideSoftInput(MyGroupActivity.this,acEtSearch);
            rlSearchTitlebar.setVisibility(View.GONE);
            rlListCover.setVisibility(View.GONE);
            rlSearchContainer.setVisibility(View.VISIBLE);
            rlChatTitlebar.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RefreshMyGroup events from reaching a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // The Realm instance from initView is closed at most once, only if it is still open.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }
}
