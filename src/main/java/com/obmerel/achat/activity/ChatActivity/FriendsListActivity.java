/*
 * Shows the signed-in user's contacts in a pinyin-sorted list, topped by a header row for search,
 * friend requests and groups, with a letter side bar for jumping to a section. The same screen
 * doubles as a contact picker: when started with a "sendProfile" or "sendShareMsg" extra, tapping
 * a contact opens a popup that sends a profile card or forwards messages instead of opening the
 * user's home page. initData calls getFriendList(false), which first shows FriendsCache rows from
 * Realm and then asks the server; a successful reply rebuilds tempList and passes it to
 * updateFriendsList, which sorts a copy into the adapter, and also rewrites the FriendsCache and
 * InviteFriendsCache tables. EventBus events reload the list, update the friend-request badge or
 * close the page. A "4000" code from any request offers a dialog that logs out of RongIM, wipes
 * the "ACHAT" preferences except client_id and last_phone, and returns to LoginActivity.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.ContactsNewAdapter;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.TotalMsgNum;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.ClearFriendMsg;
import com.obmerel.achat.event.FinishChat;
import com.obmerel.achat.event.FinishChatTwo;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.RefreshFriReqNum;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.UpdateFirstUnreadNum;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupAdd;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupFromFind;
import com.obmerel.achat.ui.PopUpWindow.SendMutiMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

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
 * Keeps the shown rows in two lists, tempList as the working copy and contacts as what
 * updateFriendsList last received, and feeds the adapter a sorted copy. The page is closed by any
 * of three finish events and reloaded by RefreshFriends.
 */
public class FriendsListActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title) TextView tv_bar_title;
    @BindView(R.id.rl_chat_titlebar) RelativeLayout rlChatTitlebar;
    @BindView(R.id.rl_addfri_container)
    RelativeLayout rlAddfriContainer;

    /**
     * These three rows live in the inflated header layout, not the activity layout, so ButterKnife
     * cannot bind them; initView finds them with findViewById on the header view.
     */
    RelativeLayout rlSearchContainer,rlNewfriContainer, rl_mygroup_container;
    @BindView(R.id.rv_friends) RecyclerView rvFriends;
    @BindView(R.id.srl_friendslist) SwipeRefreshLayout srlFriendslist;
    @BindView(R.id.friends_slide_bar)
    WaveSideBar friendsSlideBar;
    /**
     * Two friend-request badges on the header. friendsUnreadMsg shows counts from 1 to 99, and
     * friendsUnreadMsgadd shows counts above 99, capped at the text "999+" once the count passes
     * 999.
     */
    TextView friendsUnreadMsg,friendsUnreadMsgadd;

    /**
     * Built in initView with the item layout and the contacts list, and given the header view. Its
     * own data list is cleared and refilled by updateFriendsList, or replaced by setNewData in the
     * empty-reply branches.
     */
    private ContactsNewAdapter contactsAdapter;
    private PinyinComparator mPinyinComparator;
    /**
     * Working list that every load fills: it always begins with the fixed first entry, then gets
     * cached or server rows appended. After updateFriendsList runs, contacts refers to this same
     * list object, so clearing either one clears both.
     */
    private List<Contact> tempList;
    private List<Contact> contacts = new ArrayList<>();
    @BindView(R.id.fir_num)
    TextView firNum;

    /**
     * Blocking progress popup that cannot be dismissed by an outside tap. getFriendList shows it
     * only on a first load with no cached rows, and every reply path dismisses it.
     */
    private BasePopupView loadingPopup;

    private int longTime = 0;

    @Override
    public void setRes(){
        // Layout resource read by BaseActivity through the inherited res field.
        res = R.layout.activity_friendslist;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // Must run before any @BindView field is touched; every view used below depends on this
        // binding.
        ButterKnife.bind(this);

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Adds a top margin to the title bar so it sits below the status bar when the immersive
        // bar is applied.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).init();

        setToolbar();

        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new LoadProPopup(this));

        tempList =  new ArrayList<>();

        // Seeds tempList with the fixed first entry shown above all friends. Its index letter
        // comes from CommonUtils.getLetter on its name, uppercased, so the pinyin sort and the
        // side bar treat it like any other row. Every title count below adds one for it.
        Contact contact = new Contact();
        contact.setUserId("26");
        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
        contact.setName("示例小组");
        contact.setNickname("示例小组");
        contact.setNum("ac_example0001");
        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
        contact.setTime("");
        tempList.add(contact);

        mPinyinComparator = PinyinComparator.getInstance();

        // In picker mode, adding friends makes no sense, so the add-friend button is hidden
        // whenever either extra is present.
        if (getIntent().getStringExtra("sendProfile") != null || getIntent().getStringExtra("sendShareMsg") != null){
            rlAddfriContainer.setVisibility(View.GONE);
        }

        // The header is inflated with no parent because the adapter, not this layout, owns it. In
        // picker mode its search, new-friend and group rows are hidden, leaving only the contacts.
        View view = View.inflate(this, R.layout.item_friendslist_header, null);
        rlSearchContainer = (RelativeLayout) view.findViewById(R.id.rl_search_container);
        rlNewfriContainer = (RelativeLayout) view.findViewById(R.id.rl_newfri_container);
        rl_mygroup_container = view.findViewById(R.id.rl_mygroup_container);
        if (getIntent().getStringExtra("sendProfile") != null||getIntent().getStringExtra("sendShareMsg") != null){
            rlSearchContainer.setVisibility(View.GONE);
            rlNewfriContainer.setVisibility(View.GONE);
            rl_mygroup_container.setVisibility(View.GONE);
        }
        friendsUnreadMsg = view.findViewById(R.id.friends_unread_msg);
        friendsUnreadMsgadd = view.findViewById(R.id.friends_unread_msgadd);
        // Shows the stored friend-request count from the "frireq_num" preference. Traced: "42"
        // goes to friendsUnreadMsg, "150" goes to friendsUnreadMsgadd as "150", and "1200" goes to
        // friendsUnreadMsgadd as "999+". A stored "0", or no value at all, leaves both badges
        // hidden.
        if (!PreferencesUtils.getString(this,"frireq_num","0").equals("0")) {
            if (Integer.parseInt(PreferencesUtils.getString(this,"frireq_num","0")) > 99){
                if (Integer.parseInt(PreferencesUtils.getString(this,"frireq_num","0")) > 999){
                    friendsUnreadMsgadd.setText("999+");
                }else {
                    friendsUnreadMsgadd.setText(PreferencesUtils.getString(this,"frireq_num","0"));
                }
                friendsUnreadMsgadd.setVisibility(View.VISIBLE);
            }else {
                friendsUnreadMsg.setText(PreferencesUtils.getString(this,"frireq_num","0"));
                friendsUnreadMsg.setVisibility(View.VISIBLE);
            }
        }

        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FriendsListActivity.this, SearchFriActivity.class));
            }
        });

        // Opening the request list counts as reading it: other screens are told through
        // ClearFriendMsg, the stored count is reset to "0", and both badges are hidden before
        // FriReqListActivity starts.
        rlNewfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通知其他界面清除未读标志
                EventBus.getDefault().post(new ClearFriendMsg());
                PreferencesUtils.putString(FriendsListActivity.this,"frireq_num","0");
                friendsUnreadMsg.setVisibility(View.GONE);
                friendsUnreadMsgadd.setVisibility(View.GONE);
                startActivity(new Intent(FriendsListActivity.this, FriReqListActivity.class));
            }
        });

        // 进入我的群聊列表
        rl_mygroup_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FriendsListActivity.this, MyGroupActivity.class));
            }
        });

        // 设置好友列表
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        // Lets the RecyclerView skip re-measuring itself when rows change, since its size depends
        // only on the layout, not on the content.
        rvFriends.setHasFixedSize(true);

        contactsAdapter = new ContactsNewAdapter(R.layout.item_friendslist, contacts);
        contactsAdapter.addHeaderView(view);
        // Keeps the header row visible while an empty view, such as the error views set in
        // onError, is shown.
        contactsAdapter.setHeaderAndEmpty(true);
        rvFriends.setAdapter(contactsAdapter);
        // Rows fade in with an alpha animation. Load-more is turned off when the rows do not fill
        // a page, because the whole list arrives in one reply.
        contactsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        contactsAdapter.disableLoadMoreIfNotFullPage(rvFriends);

        // Routes a tap by the launch extras. With neither extra, the tap opens the user's home
        // page. With "sendProfile" set to "1", the tapped contact is sent as a card to the
        // recipient given in the toUser* extras. With "2", the tapped contact becomes the
        // recipient and the conversation in the "targetId" extra becomes the card. With
        // "sendShareMsg", the tapped contact receives forwarded content.
        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Contact contact = (Contact) adapter.getItem(position);
                if (contact != null) {
                    if (getIntent().getStringExtra("sendShareMsg") == null){
                        if (getIntent().getStringExtra("sendProfile") != null){
                            if (getIntent().getStringExtra("sendProfile").equals("1")){
                                // 提示发送好友名片
                                new XPopup.Builder(FriendsListActivity.this)
                                        .asCustom(new SendProfilePopup(FriendsListActivity.this,
                                                contact.getUserId(),
                                                contact.getAvatar(),
                                                contact.getName(),
                                                getIntent().getStringExtra("toUserAvatar"),
                                                getIntent().getStringExtra("toUserNum"),
                                                getIntent().getStringExtra("toUserName"),
                                                getIntent().getStringExtra("toUserId"),
                                                1,
                                                Conversation.ConversationType.PRIVATE))
                                        .show();
                            }else if (getIntent().getStringExtra("sendProfile").equals("2")){
                                Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                                // The "type" extra is expected whenever sendProfile is "2". "1"
                                // picks a group conversation, and any other value keeps the
                                // private type.
                                if (getIntent().getStringExtra("type").equals("1")){
                                    type =  Conversation.ConversationType.GROUP;
                                }
                                // 提示分享名片给好友
                                // 先获取头像 名称
                                findUserById(type,
                                        getIntent().getStringExtra("targetId"),
                                        contact.getAvatar(),
                                        contact.getNickname(),
                                        contact.getUserId(),
                                        contact.getNum());
                            }
                        }else {
                            startActivity(new Intent(FriendsListActivity.this, UserHomeActivity.class)
                                    .putExtra("userId", contact.getUserId()));
                        }
                    }else {
                        // "2" forwards the batch held in GlobalBaseValue.messageList and "3"
                        // shares a discovery post. Any other value forwards the single
                        // GlobalBaseValue.message. An empty or null batch only shows a toast.
                        if (getIntent().getStringExtra("sendShareMsg").equals("2")) {
                            if (GlobalBaseValue.messageList != null) {
                                if (GlobalBaseValue.messageList.size() > 0) {
                                    // 提示转发多条消息
                                    new XPopup.Builder(FriendsListActivity.this)
                                            .asCustom(new SendMutiMsgContentPopup(FriendsListActivity.this,
                                                    contact.getUserId(),
                                                    contact.getAvatar(),
                                                    contact.getName()))
                                            .show();
                                } else {
                                    showToastMsg("转发内容为空");
                                }
                            } else {
                                showToastMsg("转发内容为空");
                            }
                        }else if (getIntent().getStringExtra("sendShareMsg").equals("3")){
                            // 提示分享发现动态给好友
                            new XPopup.Builder(FriendsListActivity.this)
                                    .asCustom(new SendMsgContentPopupFromFind(FriendsListActivity.this,
                                            contact.getUserId(),
                                            contact.getAvatar(),
                                            contact.getName()))
                                    .show();
                        }else {
                            // 转发单条消息
                            if (GlobalBaseValue.message != null) {
                                // The popup class depends on the content type: text and location
                                // use SendMsgContentPopup, while image and GIF use
                                // SendMsgContentPopupAdd. Any other content type falls through, so
                                // the tap does nothing.
                                MessageContent messageContent = GlobalBaseValue.message.getContent();
                                if (messageContent instanceof TextMessage) {
                                    // 弹出二次确认框
                                    new XPopup.Builder(FriendsListActivity.this)
                                            .asCustom(new SendMsgContentPopup(FriendsListActivity.this,
                                                    contact.getUserId(),
                                                    contact.getAvatar(),
                                                    contact.getName()))
                                            .show();
                                } else if (messageContent instanceof ImageMessage) {
                                    // 图片消息
                                    new XPopup.Builder(FriendsListActivity.this)
                                            .asCustom(new SendMsgContentPopupAdd(FriendsListActivity.this,
                                                    contact.getUserId(),
                                                    contact.getAvatar(),
                                                    contact.getName()))
                                            .show();
                                } else if (messageContent instanceof LocationMessage) {
                                    // 位置消息
                                    new XPopup.Builder(FriendsListActivity.this)
                                            .asCustom(new SendMsgContentPopup(FriendsListActivity.this,
                                                    contact.getUserId(),
                                                    contact.getAvatar(),
                                                    contact.getName()))
                                            .show();
                                } else if (messageContent instanceof GIFMessage) {
                                    // gif表情
                                    new XPopup.Builder(FriendsListActivity.this)
                                            .asCustom(new SendMsgContentPopupAdd(FriendsListActivity.this,
                                                    contact.getUserId(),
                                                    contact.getAvatar(),
                                                    contact.getName()))
                                            .show();
                                }
                            }
                        }
                    }
                }
            }
        });
        // A tap on any child view that the adapter registers for clicks always opens the home
        // page, even in picker mode, unlike the row tap above.
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Contact contact = (Contact) adapter.getItem(position);
                if (contact != null) {
                    startActivity(new Intent(FriendsListActivity.this, UserHomeActivity.class)
                            .putExtra("userId", contact.getUserId()));
                }
            }
        });

        rlAddfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FriendsListActivity.this, SearchFriendNewMainActivity.class));
            }
        });

        // 设置下拉刷新选项
        srlFriendslist.setColorSchemeResources(R.color.colorPrimaryadd, R.color.colorPrimaryDarkadd);
        // A pull-down reload empties both lists and re-adds the fixed entry, then calls
        // getFriendList(true), which skips the cache and the loading popup. The spinner is stopped
        // by whichever reply callback runs.
        srlFriendslist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                contacts.clear();
                tempList.clear();

                Contact contact = new Contact();
                contact.setUserId("26");
                contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                contact.setName("示例小组");
                contact.setNickname("示例小组");
                contact.setNum("ac_example0001");
                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                contact.setTime("");
                tempList.add(contact);

                getFriendList(true);
            }
        });

        friendsSlideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans the adapter's rows in their pinyin order and scrolls to the first entry
                // whose index letter equals the tapped one, past the header row. No match leaves
                // the scroll position unchanged.
                for (int i = 0; i < contactsAdapter.getData().size(); i++) {
                    if (contactsAdapter.getData().get(i).getIndex().equals(index)) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvFriends.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(i + contactsAdapter.getHeaderLayoutCount(),0);
                        break;
                    }
                }
            }
        });
    }

    /*
     刷新好友列表事件
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void Event(RefreshFriends event){
        // Same reset as the pull-down reload, started by another screen through EventBus. Because
        // isRefresh is true, the cache is not read again and the list fills only from the server.
        contacts.clear();
        tempList.clear();

        Contact contact = new Contact();
        contact.setUserId("26");
        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
        contact.setName("示例小组");
        contact.setNickname("示例小组");
        contact.setNum("ac_example0001");
        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
        contact.setTime("");
        tempList.add(contact);

        getFriendList(true);
    }

    /*
     收到关闭界面请求
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void Event(FinishFriendsListPage event){
        finish();
    }
    /*
     收到关闭界面请求
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void Event(FinishChatTwo event){
        // Closes the page with a slide-down exit animation. overridePendingTransition right after
        // finish applies the animation to this closing transition.
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }
    /*
     收到关闭界面请求
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void Event(FinishChat event){
        finish();
    }

    /*
     收到好友请求数量发生变化事件
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void Event(RefreshFriReqNum event){
        // Re-reads the "frireq_num" preference and applies the same thresholds as initView. When
        // the stored value is "0", nothing changes, so badges already shown stay visible.
        if (!PreferencesUtils.getString(this,"frireq_num","0").equals("0")) {
            if (Integer.parseInt(PreferencesUtils.getString(this,"frireq_num","0")) > 99){
                if (Integer.parseInt(PreferencesUtils.getString(this,"frireq_num","0")) > 999){
                    friendsUnreadMsgadd.setText("999+");
                }else {
                    friendsUnreadMsgadd.setText(PreferencesUtils.getString(this,"frireq_num","0"));
                }
                friendsUnreadMsgadd.setVisibility(View.VISIBLE);
            }else {
                friendsUnreadMsg.setText(PreferencesUtils.getString(this,"frireq_num","0"));
                friendsUnreadMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     更新未读数量
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void Event(UpdateFirstUnreadNum event){
        // Takes the count straight from the event and does not store it. There is no zero check
        // here, so a count of 0 puts "0" on friendsUnreadMsg. Example: 250 shows "250" on
        // friendsUnreadMsgadd, and 5000 shows "999+".
        if (event.getUnreadNum() > 99){
            if (event.getUnreadNum() > 999){
                friendsUnreadMsgadd.setText("999+");
            }else {
                friendsUnreadMsgadd.setText(event.getUnreadNum() + "");
            }
            friendsUnreadMsgadd.setVisibility(View.VISIBLE);
        }else {
            friendsUnreadMsg.setText(event.getUnreadNum() + "");
            friendsUnreadMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // The first load passes false, so cached friends are shown before the network reply
        // arrives.
        getFriendList(false);
    }

    private void setToolbar(){
        // The title is cleared so only the layout's own title TextView shows text. The navigation
        // icon goes through onBackPressed, so back handling stays in one place.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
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
     * Loads in two phases. When isRefresh is false, rows from the FriendsCache table are appended
     * to tempList and shown at once, or the loading popup appears if there are none. Both modes
     * then request the server list, which replaces whatever was shown.
     */
    private void getFriendList(final boolean isRefresh) {
        if (!isRefresh) {
            // 先查询本地
            if (Realm.getDefaultInstance() != null) {
                RealmResults<FriendsCache> cacheData = Realm.getDefaultInstance().where(FriendsCache.class).findAll();
                if (cacheData != null) {
                    if (cacheData.size() > 0) {
                        // 有缓存就设置好标题
                        tv_bar_title.setText("联系人(" + (cacheData.size() + 1) + ")");
                        // 将缓存数据添加到tempList中去
                        for (int i = 0; i < cacheData.size(); i++) {
                            // 获取缓存数据
                            Contact contact = new Contact();
                            if (cacheData.get(i) != null) {
                                // The cache keeps the user id as a long; concatenating it with ""
                                // turns it back into the String that Contact stores.
                                contact.setUserId(cacheData.get(i).getUserId() + "");
                                contact.setAvatar(cacheData.get(i).getUserAvatar());
                                contact.setName(cacheData.get(i).getUserName());
                                contact.setNickname(cacheData.get(i).getNickName());
                                contact.setNum(cacheData.get(i).getAchatName());
                                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                contact.setTime("");
                                // isShow is 1 only when the "is_pro" preference equals "1";
                                // anything else, including a missing value, gives 0.
                                if (PreferencesUtils.getString(this, "is_pro", "0").equals("1")){
                                    contact.setIsShow(1);
                                }else {
                                    contact.setIsShow(0);
                                }
                                tempList.add(contact);
                            }
                        }
                        updateFriendsList(tempList,isRefresh);
                    }else {
                        loadingPopup.show();
                    }
                }else {
                    loadingPopup.show();
                }
            }else {
                loadingPopup.show();
            }
        }

        // Sent with the system header and the stored "user_signtoken" value, or an empty string
        // when none is stored. The work runs on the io scheduler and the callbacks run on the main
        // thread, so they can touch views directly.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system,
                        PreferencesUtils.getString(this,"user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = new String(value.bytes());
                            Log.e("33","获取好友列表:" + result);
                            JSONObject resultJson = new JSONObject(result);
                            // The reply's "code" field decides the path: "2000" is handled as
                            // data, "4000" shows the logout dialog, and any other code shows the
                            // reply's "message" as a toast.
                            String resultCode = resultJson.get("code").toString();
                            if ("2000".equals(resultCode)){
                                FriendsList friendsList = new Gson().fromJson(result, FriendsList.class);
                                if (friendsList.getData() != null){
                                    if (friendsList.getData().getList() != null){
                                        if (friendsList.getData().getList().size() > 0){
                                            // Same plus-one count as the cache path: twelve
                                            // friends from the server give "联系人(13)".
                                            tv_bar_title.setText("联系人(" + (friendsList.getData().getList().size() + 1) + ")");
                                            // The cache phase may already have filled both lists.
                                            // Clearing and re-seeding them here keeps cached rows
                                            // from appearing twice next to the server rows.
                                            tempList.clear();
                                            contacts.clear();

                                            Contact contact = new Contact();
                                            contact.setUserId("26");
                                            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                            contact.setName("示例小组");
                                            contact.setNickname("示例小组");
                                            contact.setNum("ac_example0001");
                                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                            contact.setTime("");
                                            tempList.add(contact);

                                            for (int i = 0;i < friendsList.getData().getList().size();i++){
                                                if (friendsList.getData().getList().get(i) != null){
                                                    Contact contact1 = new Contact();
                                                    contact1.setUserId(friendsList.getData().getList().get(i).getUserId());
                                                    contact1.setAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                    // The display name and the side bar letter both come
                                                    // from the remark name, not the nickname. The row's
                                                    // time is the createdAt value from the server.
                                                    contact1.setName(friendsList.getData().getList().get(i).getRemarkName());
                                                    contact1.setNickname(friendsList.getData().getList().get(i).getNickname());
                                                    contact1.setNum(friendsList.getData().getList().get(i).getUsername());
                                                    contact1.setIndex(CommonUtils.getLetter(contact1.getName()).toUpperCase());
                                                    contact1.setTime(friendsList.getData().getList().get(i).getCreatedAt());
                                                    if (PreferencesUtils.getString(FriendsListActivity.this, "is_pro", "0").equals("1")){
                                                        contact1.setIsShow(1);
                                                    }else {
                                                        contact1.setIsShow(0);
                                                    }
                                                    tempList.add(contact1);
                                                }
                                            }
                                            // The list is shown and the popup dismissed before the
                                            // Realm writes below, so a slow or failing write does
                                            // not hold up the screen.
                                            updateFriendsList(tempList,isRefresh);
                                            loadingPopup.dismiss();

                                            // One cache row per non-null friend, with the user id
                                            // parsed to a long. copyToRealmOrUpdate updates rows
                                            // whose primary key already exists and inserts the
                                            // rest; friends missing from this reply are not
                                            // deleted by this step.
                                            List<FriendsCache> tempUserList = new ArrayList<>();
                                            for (int i = 0;i < friendsList.getData().getList().size();i++){
                                                if (friendsList.getData().getList().get(i) != null){
                                                    FriendsCache cacheContact = new FriendsCache();
                                                    cacheContact.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                                    cacheContact.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                    cacheContact.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                                    cacheContact.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                                    cacheContact.setNickName(friendsList.getData().getList().get(i).getNickname());
                                                    cacheContact.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                                    tempUserList.add(cacheContact);
                                                }
                                            }
                                            // 将新数据存进本地数据库
                                            try (Realm db = Realm.getDefaultInstance()) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(tempUserList);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("33", "存储异常:" + e.toString());
                                            }


                                            // 邀请好友时联系人列表缓存
                                            List<InviteFriendsCache> inviteFriendsCacheList = new ArrayList<>();
                                            for (int i = 0;i < friendsList.getData().getList().size();i++){
                                                if (friendsList.getData().getList().get(i) != null){
                                                    InviteFriendsCache inviteFriendsCache = new InviteFriendsCache();
                                                    inviteFriendsCache.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                                    inviteFriendsCache.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                    inviteFriendsCache.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                                    inviteFriendsCache.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                                    inviteFriendsCache.setNickName(friendsList.getData().getList().get(i).getNickname());
                                                    inviteFriendsCache.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                                    inviteFriendsCacheList.add(inviteFriendsCache);
                                                }
                                            }
                                            // 将新数据存入本地数据库
                                            try (Realm db = Realm.getDefaultInstance()) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(inviteFriendsCacheList);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("33", "存储异常:" + e.toString());
                                            }
                                        }else {
                                            // An empty server list leaves only the fixed entry.
                                            // Because updateFriendsList has just made contacts and
                                            // tempList the same list, the clears below empty both.
                                            // setNewData then hands the adapter the one-entry
                                            // list, so rows shown earlier from the cache
                                            // disappear.
                                            updateFriendsList(tempList,isRefresh);
                                            loadingPopup.dismiss();
                                            if (tv_bar_title != null) tv_bar_title.setText("联系人(1)");

                                            tempList.clear();
                                            contacts.clear();

                                            Contact contact = new Contact();
                                            contact.setUserId("26");
                                            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                            contact.setName("示例小组");
                                            contact.setNickname("示例小组");
                                            contact.setNum("ac_example0001");
                                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                            contact.setTime("");
                                            contacts.add(contact);

                                            Log.e("33","contacts数目:" + contacts.size());

                                            contactsAdapter.setNewData(contacts);
                                        }
                                    }else {
                                        // A null list is treated like an empty one, and the page
                                        // falls back to the single fixed entry.
                                        updateFriendsList(tempList,isRefresh);
                                        loadingPopup.dismiss();
                                        if (tv_bar_title != null) tv_bar_title.setText("联系人(1)");

                                        tempList.clear();
                                        contacts.clear();

                                        Contact contact = new Contact();
                                        contact.setUserId("26");
                                        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                        contact.setName("示例小组");
                                        contact.setNickname("示例小组");
                                        contact.setNum("ac_example0001");
                                        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                        contact.setTime("");
                                        contacts.add(contact);

                                        Log.e("33","contacts数目:" + contacts.size());

                                        contactsAdapter.setNewData(contacts);
                                    }
                                }else {
                                    // A null data object is treated like an empty list, and the
                                    // page falls back to the single fixed entry.
                                    updateFriendsList(tempList,isRefresh);
                                    loadingPopup.dismiss();
                                    if (tv_bar_title != null) tv_bar_title.setText("联系人(1)");

                                    tempList.clear();
                                    contacts.clear();

                                    Contact contact = new Contact();
                                    contact.setUserId("26");
                                    contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                    contact.setName("示例小组");
                                    contact.setNickname("示例小组");
                                    contact.setNum("ac_example0001");
                                    contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                    contact.setTime("");
                                    contacts.add(contact);

                                    Log.e("33","contacts数目:" + contacts.size());

                                    contactsAdapter.setNewData(contacts);
                                }
                            }else if ("4000".equals(resultCode)){
                                // Before the dialog opens, whatever tempList already holds is
                                // shown: cached rows, or only the fixed entry.
                                updateFriendsList(tempList,isRefresh);
                                loadingPopup.dismiss();
                                // The dialog needs a current activity from AppManager.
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
                                            public void beforeShow() {
                                            }

                                            @Override
                                            public void onCreated() {
                                            }
                                        })
                                        .asConfirm("提醒", resultJson.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // 直接退出
                                                        // 退出融云
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // client_id and last_phone are read before the
                                                        // "ACHAT" preferences file is cleared and written
                                                        // back afterwards, so only these two values survive
                                                        // the logout.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                "client_id",
                                                                "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                "last_phone",
                                                                "");
                                                        SharedPreferences preferences1 = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor1 = preferences1.edit();
                                                        editor1.clear();
                                                        editor1.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "client_id",
                                                                client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "last_phone",
                                                                last_phone);
                                                        // 退出到登录页面
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                // For any other code, the list is still refreshed from tempList
                                // and the popup dismissed, so the screen never stays blocked. The
                                // server's message is shown as a toast.
                                updateFriendsList(tempList,isRefresh);
                                loadingPopup.dismiss();
                                showToastMsg(resultJson.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is handled like an error code:
                            // tempList is shown and the popup closed.
                            updateFriendsList(tempList,isRefresh);
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                        // Only the pull-down reload turns the spinner on; it has to be stopped
                        // here and in onError, because onComplete is not reached on every path.
                        if (srlFriendslist != null && srlFriendslist.isRefreshing()) {
                            srlFriendslist.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view depends on network state: with a connection, a load-error
                        // view; without one, a no-network view whose refresh icon retries
                        // getFriendList with the same isRefresh value.
                        if (CommonUtils.isNetworkAvailable(FriendsListActivity.this)){
                            View emptyView = View.inflate(FriendsListActivity.this, R.layout.empty_load_error, null);
                            contactsAdapter.setEmptyView(emptyView);
                            contactsAdapter.loadMoreEnd();
                        }else {
                            View emptyView = View.inflate(FriendsListActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = emptyView.findViewById(R.id.refresh_net);
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFriendList(isRefresh);
                                }
                            });
                            contactsAdapter.setEmptyView(emptyView);
                            contactsAdapter.loadMoreEnd();
                        }
                        // Even after a failure, rows already gathered in tempList are shown. The
                        // throwable's text is then shown as a toast.
                        updateFriendsList(tempList,isRefresh);
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        if (srlFriendslist != null && srlFriendslist.isRefreshing()) {
                            srlFriendslist.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (srlFriendslist != null && srlFriendslist.isRefreshing()) {
                            srlFriendslist.setRefreshing(false);
                        }
                    }
                });
    }


    /**
     * Makes contacts refer to the list passed in, then sorts a copy with PinyinComparator, so the
     * caller's list keeps its insertion order. The adapter's own list is cleared in place and
     * refilled with the sorted copy. Example: [fixed entry, friend B, friend A] shows in
     * comparator order by index letter.
     */
    private void updateFriendsList(List<Contact> datas,boolean isRefresh) {
        contacts = datas;

        List<Contact> newData = new ArrayList<>(contacts);
        Collections.sort(newData, mPinyinComparator);

        contactsAdapter.getData().clear();
        contactsAdapter.notifyDataSetChanged();
        contactsAdapter.addData(newData);
        contactsAdapter.notifyDataSetChanged();
    }

    /*
     获取总的消息数量
     */
    private void getTotalMsg() {
        // Fetches the message totals and stores the friend-request count in "frireq_num", then
        // updates the badges with the same thresholds as initView. Parse failures are only
        // printed, and network errors show a toast.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getTotalMsgNum(HeaderConfig.system,
                        PreferencesUtils.getString(this,"user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = new String(value.bytes());
                            Log.e("33","总消息数:" + result);
                            JSONObject resultJson = new JSONObject(result);
                            String resultCode = resultJson.get("code").toString();
                            if ("2000".equals(resultCode)){
                                TotalMsgNum totalMsgNum = new Gson().fromJson(result, TotalMsgNum.class);
                                if (totalMsgNum.getData() != null){
                                    // The count is stored before the badges change, so a later
                                    // initView or RefreshFriReqNum reads the same number.
                                    PreferencesUtils.putString(FriendsListActivity.this,
                                            "frireq_num",
                                            totalMsgNum.getData().getFriendRequestCount());
                                    if (!totalMsgNum.getData().getFriendRequestCount().equals("0")) {
                                        if (Integer.parseInt(totalMsgNum.getData().getFriendRequestCount()) > 99){
                                            if (Integer.parseInt(totalMsgNum.getData().getFriendRequestCount()) > 999){
                                                friendsUnreadMsgadd.setText("999+");
                                            }else {
                                                friendsUnreadMsgadd.setText(totalMsgNum.getData().getFriendRequestCount());
                                            }
                                            friendsUnreadMsgadd.setVisibility(View.VISIBLE);
                                        }else {
                                            friendsUnreadMsg.setText(totalMsgNum.getData().getFriendRequestCount());
                                            friendsUnreadMsg.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }else if ("4000".equals(resultCode)){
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
                                            public void beforeShow() {
                                            }

                                            @Override
                                            public void onCreated() {
                                            }
                                        })
                                        .asConfirm("提醒", resultJson.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // 直接退出
                                                        // 退出融云
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                "client_id",
                                                                "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                "last_phone",
                                                                "");
                                                        SharedPreferences preferences1 = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor1 = preferences1.edit();
                                                        editor1.clear();
                                                        editor1.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "client_id",
                                                                client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                "last_phone",
                                                                last_phone);
                                                        // 退出到登录页面
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                CommonUtils.comToast(FriendsListActivity.this,
                                        resultJson.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(FriendsListActivity.this,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     查询分享对象的头像和名称，再弹出分享名片的确认框
     */
    private void findUserById(final Conversation.ConversationType conversationType,
                              final String targetId,
                              final String toUserAvatar,
                              final String toUserName,
                              final String toUserId,
                              final String toUserNum) {
        // The first character of targetId is dropped before it is sent as the id: a target id
        // "a42" sends "42". The same stripped intent extra becomes the card id in the popup.
        // Conversation types other than private and group send no request, so no popup appears.
        if (conversationType == Conversation.ConversationType.PRIVATE){
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getSimpleUserInfo(HeaderConfig.system,
                            PreferencesUtils.getString(this,"user_signtoken",""),
                            targetId.substring(1, targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                String result = new String(value.bytes());
                                JSONObject resultJson = new JSONObject(result);
                                String resultCode = resultJson.get("code").toString();
                                if ("2000".equals(resultCode)){
                                    AvatarNameCallBack infoCallBack = new Gson().fromJson(result, AvatarNameCallBack.class);
                                    if (infoCallBack.getData() != null){
                                        // The card name is the non-empty remark name when there is
                                        // one; a null or empty remark name falls back to the
                                        // nickname. Null data means the user no longer exists, and
                                        // only a toast is shown.
                                        if (infoCallBack.getData().getRemarkName() != null){
                                            if (!infoCallBack.getData().getRemarkName().equals("")){
                                                // 显示分享界面 有备注就显示备注
                                                new XPopup.Builder(FriendsListActivity.this)
                                                        .asCustom(new SendProfilePopup(FriendsListActivity.this,
                                                                getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                                infoCallBack.getData().getAvatar(),
                                                                infoCallBack.getData().getRemarkName(),
                                                                toUserAvatar,
                                                                toUserNum,
                                                                toUserName,
                                                                toUserId,
                                                                2,
                                                                conversationType))
                                                        .show();
                                            }else {
                                                // 没有备注就显示昵称
                                                new XPopup.Builder(FriendsListActivity.this)
                                                        .asCustom(new SendProfilePopup(FriendsListActivity.this,
                                                                getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                                infoCallBack.getData().getAvatar(),
                                                                infoCallBack.getData().getNickname(),
                                                                toUserAvatar,
                                                                toUserNum,
                                                                toUserName,
                                                                toUserId,
                                                                2,
                                                                conversationType))
                                                        .show();
                                            }
                                        }else {
                                            // 没有备注就显示昵称
                                            new XPopup.Builder(FriendsListActivity.this)
                                                    .asCustom(new SendProfilePopup(FriendsListActivity.this,
                                                            getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                            infoCallBack.getData().getAvatar(),
                                                            infoCallBack.getData().getNickname(),
                                                            toUserAvatar,
                                                            toUserNum,
                                                            toUserName,
                                                            toUserId,
                                                            2,
                                                            conversationType))
                                                    .show();
                                        }
                                    }else {
                                        // 提示已经不存在了
                                        showToastMsg("分享到的用户已被不存在");
                                    }
                                }else if ("4000".equals(resultCode)){
                                    // Same session-expiry dialog and logout as in getFriendList,
                                    // but here it is built on this activity rather than on
                                    // AppManager's current activity.
                                    new XPopup.Builder(FriendsListActivity.this)
                                            .setPopupCallback(new XPopupCallback() {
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

                                                @Override
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public void onCreated() {
                                                }
                                            })
                                            .asConfirm("提醒", resultJson.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // 直接退出
                                                            // 退出融云
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();

                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                    "client_id",
                                                                    "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone",
                                                                    "");
                                                            SharedPreferences preferences1 = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor1 = preferences1.edit();
                                                            editor1.clear();
                                                            editor1.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "client_id",
                                                                    client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone",
                                                                    last_phone);
                                                            // 退出到登录页面
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, false)
                                            .show();
                                }else {
                                    CommonUtils.comToast(FriendsListActivity.this,
                                            resultJson.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(FriendsListActivity.this,"error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else if (conversationType == Conversation.ConversationType.GROUP) {
            // For a group, the card shows the group's avatar and name. A null data object means
            // the group is disabled, and only a toast appears.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getGroupUserInfo(HeaderConfig.system,
                            PreferencesUtils.getString(this,"user_signtoken",""),
                            targetId.substring(1, targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                String result = new String(value.bytes());
                                Log.e("33", "获取群头像昵称:" + result);
                                JSONObject resultJson = new JSONObject(result);
                                String resultCode = resultJson.get("code").toString();
                                if ("2000".equals(resultCode)) {
                                    GroupAvatarNameInfo groupAvatarNameInfo = new Gson().fromJson(result, GroupAvatarNameInfo.class);
                                    if (groupAvatarNameInfo.getData() != null){
                                        // 显示分享界面
                                        new XPopup.Builder(FriendsListActivity.this)
                                                .asCustom(new SendProfilePopup(FriendsListActivity.this,
                                                        getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                        groupAvatarNameInfo.getData().getGroupAvatar(),
                                                        groupAvatarNameInfo.getData().getGroupName(),
                                                        toUserAvatar,
                                                        toUserNum,
                                                        toUserName,
                                                        toUserId,
                                                        2,
                                                        conversationType))
                                                .show();
                                    }else {
                                        // 提示群已停用
                                        showToastMsg("该群已被停用");
                                    }
                                } else if ("4000".equals(resultCode)) {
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
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public void onCreated() {
                                                }
                                            })
                                            .asConfirm("提醒", resultJson.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // 直接退出
                                                            // 退出融云
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();

                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                    "client_id",
                                                                    "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone",
                                                                    "");
                                                            SharedPreferences preferences1 = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor1 = preferences1.edit();
                                                            editor1.clear();
                                                            editor1.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "client_id",
                                                                    client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone",
                                                                    last_phone);
                                                            // 退出到登录页面
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, false)
                                            .show();
                                } else {
                                    CommonUtils.comToast(FriendsListActivity.this,
                                            resultJson.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(FriendsListActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes one reference to the default Realm, then drops the EventBus subscription so no
        // more events reach this finished activity.
        Realm.getDefaultInstance().close();

        // 反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister((this));
        }
    }
}
