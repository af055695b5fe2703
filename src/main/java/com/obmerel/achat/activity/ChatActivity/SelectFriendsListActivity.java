/*
 * Shows the user's friends as a list to pick from when sharing a profile card or forwarding chat
 * messages, then opens a confirm popup for the chosen friend. The list is first filled from the
 * Realm friend cache and then replaced by the server's friend list, with a fixed contact entry
 * built in code added in most paths. Every path ends in updateFriendsList, which sorts by pinyin
 * and refills the adapter. Intent extras such as sendShareMsg, sendProfile, type and targetId,
 * together with the messages held in GlobalBaseValue, decide what a row tap does. EventBus events
 * refresh the list, update the friend-request badges or close the screen, so initView registers
 * for them and onDestroy unregisters.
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
import com.obmerel.achat.ui.PopUpWindow.SendMutiMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//分享\转发好友列表页面
public class SelectFriendsListActivity extends BaseActivity {
    /**
     * Views filled in by ButterKnife.bind in initView. They stay null until that call, so no code
     * may touch them before initView runs.
     */
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.rl_addfri_container)
    RelativeLayout rlAddfriContainer;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.friends_slide_bar)
    WaveSideBar friendsSlideBar;
    @BindView(R.id.fir_num)
    TextView firNum;
    /**
     * Rows of the list header. They are found by findViewById on the inflated header view rather
     * than bound by ButterKnife, because that view is not part of the activity layout.
     */
    RelativeLayout rlSearchContainer;
    RelativeLayout rlNewfriContainer;
    RelativeLayout rl_mygroup_container;

    /**
     * Two friend-request badges: friendsUnreadMsg shows counts up to 99, and friendsUnreadMsgadd
     * shows larger counts, capped as "999+" above 999.
     */
    TextView friendsUnreadMsg;
    TextView friendsUnreadMsgadd;

    /**
     * Loading popup, shown while the list waits for the server when no cached friends could be
     * drawn. Every server outcome in getFriendList dismisses it.
     */
    private BasePopupView loadPopup;
    /**
     * Adapter for rvFriends. It keeps the list it was built with as its own data, and
     * updateFriendsList clears and refills that list through getData().
     */
    private ContactsNewAdapter contactsAdapter;
    /**
     * Starts as the list handed to the adapter. After the first updateFriendsList it points to
     * tempList, so from then on clearing contacts also clears tempList, and the reverse.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Sorted copy of the shown contacts, in the same order as the adapter rows. The side bar
     * searches it to find the first contact under a letter.
     */
    private List<Contact> contactsNew = new ArrayList<>();
    private PinyinComparator mPinyinComparator;
    /**
     * Working list that getFriendList fills from the cache or the server before handing it to
     * updateFriendsList. Refresh events and server replies clear it and rebuild it.
     */
    private List<Contact> tempList;
    private int longTime = 0;
    /**
     * Holds the subscription of each friend-list request so that onDestroy can dispose it, which
     * stops callbacks from reaching views after the screen is gone.
     */
    private final CompositeDisposable friendListDisposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Supplies this screen's layout id through the inherited res field.
        res = R.layout.activity_select_friendslist;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        // Must come first, because every @BindView field used below is null until bind runs.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Uses the inherited immersion bar to add a top margin to the title bar so that it sits
        // below the status bar.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).init();
        setToolbar();

        //加载提示框
        loadPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new LoadProPopup(this));

        // Seeds tempList with a fixed contact built in code, so that the list has at least this
        // entry before the cache or the server add any friends. getFriendList and the
        // RefreshFriends handler rebuild the same entry each time they reset tempList.
        tempList = new ArrayList<>();
        Contact contact =new Contact();
        contact.setUserId("26");
        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
        contact.setName("示例小组");
        contact.setNickname("示例小组");
        contact.setNum("sample_0001");
        // The index letter comes from the first letter of the name, upper-cased. The pinyin
        // comparator and the side bar lookup both rely on it.
        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
        contact.setTime("");
        tempList.add(contact);

        // Shared comparator that orders contacts a to z in updateFriendsList.
        mPinyinComparator = PinyinComparator.getInstance();//根据a-z进行排序源数据
        // The add-friend row is hidden on this screen, so its click listener further down never
        // fires while it stays GONE.
        rlAddfriContainer.setVisibility(View.GONE);
        // The header is inflated without a parent and later attached to the adapter with
        // addHeaderView, so it scrolls with the rows.
        View view = View.inflate(this, R.layout.item_friendslist_headeradd, null);
        rlSearchContainer = view.findViewById(R.id.rl_search_container);
        rlNewfriContainer = view.findViewById(R.id.rl_newfri_container);
        rl_mygroup_container =view.findViewById(R.id.rl_mygroup_container);
        // Only the search row of the header stays visible here. The new-friend and my-group rows
        // are hidden, though their listeners are still attached.
        rlNewfriContainer.setVisibility(View.GONE);
        rl_mygroup_container.setVisibility(View.GONE);
        friendsUnreadMsg = view.findViewById(R.id.friends_unread_msg);
        friendsUnreadMsgadd = view.findViewById(R.id.friends_unread_msgadd);
        // Shows the stored friend-request count, which must be a decimal integer string because
        // parseInt is applied to it. For example, "5" goes into the small badge as 5, "150" goes
        // into the large badge as 150, and "1200" goes into the large badge as "999+". A stored
        // "0" leaves both badges unchanged.
        if (!PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0").equals("0")){
            if (Integer.parseInt(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"))>99){
                if (Integer.parseInt(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"))>999){
                    friendsUnreadMsgadd.setText("999+");
                }else {
                    friendsUnreadMsgadd.setText(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"));
                }
                friendsUnreadMsgadd.setVisibility(View.VISIBLE);
            }else {
                friendsUnreadMsg.setText(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"));
                friendsUnreadMsg.setVisibility(View.VISIBLE);
            }
        }

        // Closes the screen, then sets the exit animation on whichever activity AppManager reports
        // as current, so the page slides down.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
            }
        });
        // Opens the search screen in selection mode. It passes this screen's type and targetId
        // extras through as contype and targetId, so a contact picked there can be handled the
        // same way. Passing 0,0 to overridePendingTransition turns off the transition animation.
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectFriendsListActivity.this,SeachChatRecordMainActivity.class)
                        .putExtra("type",2).putExtra("isSelect","2").putExtra("contype",getIntent().getStringExtra("type"))
                        .putExtra("targetId",getIntent().getStringExtra("targetId")));
                overridePendingTransition(0,0);
            }
        });
        // Clears the friend-request count: it tells other screens through ClearFriendMsg, stores
        // "0" so later reads show no badge, and hides both badges before opening the request list.
        rlNewfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClearFriendMsg());
                PreferencesUtils.putString(SelectFriendsListActivity.this,"frireq_num","0");
                friendsUnreadMsg.setVisibility(View.GONE);
                friendsUnreadMsgadd.setVisibility(View.GONE);
                startActivity(new Intent(SelectFriendsListActivity.this, FriReqListActivity.class));
            }
        });
        rl_mygroup_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectFriendsListActivity.this,MyGroupActivity.class));
            }
        });

        // Fixed size is allowed because the RecyclerView's own size does not depend on its
        // content, which lets RecyclerView skip relayout of the view itself when items change.
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setHasFixedSize(true);
        // The adapter is built on the current contacts list, and that list object becomes the
        // adapter's data.
        contactsAdapter = new ContactsNewAdapter(R.layout.item_friendslist, contacts);
        contactsAdapter.addHeaderView(view);
        // Keeps the header visible even while the empty view is shown, so the search row stays
        // reachable after a failed load.
        contactsAdapter.setHeaderAndEmpty(true);
        rvFriends.setAdapter(contactsAdapter);
        contactsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        contactsAdapter.disableLoadMoreIfNotFullPage(rvFriends);
        // What a tap does depends on the intent extras. With no sendShareMsg, sendProfile decides:
        // "1" or "2" shares a profile card and no value opens the friend's home page. With
        // sendShareMsg "2", the message list held in GlobalBaseValue is forwarded. Any other
        // sendShareMsg forwards the single message held there. A null item, such as a position
        // outside the data, does nothing.
        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Contact item = (Contact) adapter.getItem(position);
                if (item != null) {
                    if (getIntent().getStringExtra("sendShareMsg") == null) {
                        if (getIntent().getStringExtra("sendProfile")!=null){
                            // Sends the profile given by the toUser extras to the tapped friend,
                            // always as a private conversation. The 1 passed to the popup marks
                            // this mode, apart from the mode 2 that findUserById uses. Any
                            // sendProfile value other than "1" or "2" leaves the tap without
                            // effect.
                            if (getIntent().getStringExtra("sendProfile").equals("1")){
                                new XPopup.Builder(SelectFriendsListActivity.this)
                                        .asCustom(new SendProfilePopup(SelectFriendsListActivity.this,item.getUserId(),
                                                item.getAvatar(),item.getName(),getIntent().getStringExtra("toUserAvatar"),
                                                getIntent().getStringExtra("toUserNum"),getIntent().getStringExtra("toUserName")
                                                ,getIntent().getStringExtra("toUserId"),1, Conversation.ConversationType.PRIVATE))
                                        .show();

                            }else if (getIntent().getStringExtra("sendProfile").equals("2")){
                                // The type extra must be present here, because equals is called on
                                // it. "1" selects a group conversation, and any other value keeps
                                // the private type.
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                if (getIntent().getStringExtra("type").equals("1")) {
                                    conversationType = Conversation.ConversationType.GROUP;
                                }
                                // Arguments line up with findUserById's toUserAvatar, toUserName,
                                // toUserId and toUserNum, so the tapped friend's nickname, not the
                                // name, is passed as toUserName. The lookup on the server runs
                                // first, and the share popup opens only in its callback.
                                findUserById(conversationType,getIntent().getStringExtra("targetId"),
                                        item.getAvatar(),item.getNickname(),
                                        item.getUserId(),
                                        item.getNum());
                            }
                        }else {
                            // Without sendProfile, a tap simply opens the tapped friend's home
                            // page.
                            startActivity(new Intent(SelectFriendsListActivity.this, UserHomeActivity.class)
                                    .putExtra("userId", item.getUserId()));
                        }
                    } else {
                        // Multi-message forwarding needs a non-empty GlobalBaseValue.messageList.
                        // A null list and an empty list both end in the same toast saying there is
                        // nothing to forward.
                        if (getIntent().getStringExtra("sendShareMsg").equals("2")) {
                            if (GlobalBaseValue.messageList != null) {
                                if (GlobalBaseValue.messageList.size() > 0) {
                                    new XPopup.Builder(SelectFriendsListActivity.this)
                                            .asCustom(new SendMutiMsgContentPopup(SelectFriendsListActivity.this,
                                                    item.getUserId(), item.getAvatar(), item.getName()))
                                            .show();
                                } else {
                                    showToastMsg("转发内容为空");
                                }
                            } else {
                                showToastMsg("转发内容为空");
                            }
                        } else {
                            // GlobalBaseValue.message must already be set by the screen that
                            // started this one, because getContent is called on it without a
                            // check.
                            MessageContent messageContent = GlobalBaseValue.message.getContent();
                            // Text and location messages use SendMsgContentPopup, while image and
                            // GIF messages use SendMsgContentPopupAdd. Any other content type
                            // falls through all branches, so the tap does nothing.
                            if (messageContent instanceof TextMessage) {
                                new XPopup.Builder(SelectFriendsListActivity.this)
                                        .asCustom(new SendMsgContentPopup(SelectFriendsListActivity.this,
                                                item.getUserId(), item.getAvatar(), item.getName()))
                                        .show();
                            } else if (messageContent instanceof ImageMessage) {
                                new XPopup.Builder(SelectFriendsListActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(SelectFriendsListActivity.this,
                                                item.getUserId(), item.getAvatar(), item.getName()))
                                        .show();
                            } else if (messageContent instanceof LocationMessage) {
                                new XPopup.Builder(SelectFriendsListActivity.this)
                                        .asCustom(new SendMsgContentPopup(SelectFriendsListActivity.this,
                                                item.getUserId(), item.getAvatar(), item.getName()))
                                        .show();
                            } else if (messageContent instanceof GIFMessage) {
                                new XPopup.Builder(SelectFriendsListActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(SelectFriendsListActivity.this,
                                                item.getUserId(), item.getAvatar(), item.getName()))
                                        .show();
                            }
                        }
                    }
                }
            }
        });
        // A tap on a child view inside a row always opens that friend's home page, whatever the
        // intent extras say. Unlike the row tap, there is no null check on the item.
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Contact item = (Contact) adapter.getItem(position);
                startActivity(new Intent(SelectFriendsListActivity.this,UserHomeActivity.class)
                        .putExtra("userId",item.getUserId()));
            }
        });
        // Attached to the add-friend row that initView hid, so it has no effect while that row
        // stays GONE.
        rlAddfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectFriendsListActivity.this,SearchFriendActivity.class));
            }
        });
        //ios侧边栏
        friendsSlideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                try {
                    // Scans contactsNew, which is in the same order as the adapter rows, for the
                    // first contact whose index equals the chosen letter, and stops at the first
                    // match. For letters with no contact, nothing scrolls.
                    for (int i = 0; i < contactsNew.size(); i++) {
                        if(contactsNew.get(i).getIndex().equals(index)){
                            // The check keeps the scroll from running after the activity is
                            // destroyed. i counts sorted contacts, while the adapter also holds
                            // the header at position 0, so i and the -48dp offset together decide
                            // which row ends up at the top. Any exception, for example from a null
                            // index, is swallowed.
                            if (!isDestroyed()){
                                ((LinearLayoutManager) Objects.requireNonNull(rvFriends.getLayoutManager())).
                                        scrollToPositionWithOffset(i, CommonUtils.dp2px(SelectFriendsListActivity.this, -48));//滚动到某个位置并向头部偏移一定距离
                                return;
                            }
                        }
                    }
                }catch (Exception ignored){

                }
            }
        });
    }

    //好友列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFriends refreshFriends) {
        // If the adapter holds exactly one row, that row is removed and the list is reloaded from
        // the server only, skipping the cache. On a non-empty reply no fixed contact is added,
        // while an empty or missing reply still adds it.
        if (contactsAdapter.getData().size() == 1) {
            contactsAdapter.remove(0);
            contacts.clear();
            contactsAdapter.notifyDataSetChanged();
            contactsNew.clear();
            tempList.clear();
            getFriendList(true);
        } else {
            // Otherwise the lists are reset, the fixed contact is seeded again, and the normal
            // cache-then-server load runs. contacts refers to tempList rather than the adapter's
            // own list once a load has finished, so the rows are only replaced when
            // updateFriendsList next runs.
            contacts.clear();
            contactsAdapter.notifyDataSetChanged();
            contactsNew.clear();
            tempList.clear();
            Contact contact =new Contact();
            contact.setUserId("26");
            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
            contact.setName("示例小组");
            contact.setNickname("示例小组");
            contact.setNum("sample_0001");
            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
            contact.setTime("");
            tempList.add(contact);
            getFriendList(false);
        }
    }

    /**
     * Closes this screen when another screen posts FinishFriendsListPage, for example after a
     * share or forward is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage finishFriendsListPage) {
        finish();
    }

    /**
     * Same as FinishChat, but also plays the slide-down exit animation on this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChatTwo finishChat) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChat finishChat) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFriReqNum refreshFriReqNum) {
        // Re-reads the stored request count and applies the same thresholds as initView: counts
        // above 99 go into the large badge, with "999+" above 999, and a stored "0" changes
        // nothing.
        if (!PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0").equals("0")){
            if (Integer.parseInt(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"))>99){
                if (Integer.parseInt(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"))>999){
                    friendsUnreadMsgadd.setText("999+");
                }else {
                    friendsUnreadMsgadd.setText(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"));
                }
                friendsUnreadMsgadd.setVisibility(View.VISIBLE);
            }else {
                friendsUnreadMsg.setText(PreferencesUtils.getString(SelectFriendsListActivity.this,"frireq_num","0"));
                friendsUnreadMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFirstUnreadNum updateFirstUnreadNum) {
        // Uses the count carried by the event instead of the stored one. There is no zero check
        // here, so 0 is written as "0" into the small badge. For example, 150 shows "150" in the
        // large badge and 2000 shows "999+".
        if (updateFirstUnreadNum.getUnreadNum()>99){
            if (updateFirstUnreadNum.getUnreadNum()>999){
                friendsUnreadMsgadd.setText("999+");
            }else {
                friendsUnreadMsgadd.setText(""+updateFirstUnreadNum.getUnreadNum());
            }
            friendsUnreadMsgadd.setVisibility(View.VISIBLE);
        }else {
            friendsUnreadMsg.setText(updateFirstUnreadNum.getUnreadNum()+"");
            friendsUnreadMsg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initData() {
        // Starts the cache-first load. It relies on initView having already created tempList, the
        // adapter and loadPopup.
        getFriendList(false);
    }

    //标题栏
    private void setToolbar() {
        // The title is blanked so that the action bar does not draw its own title next to
        // tv_bar_title. The navigation button goes through onBackPressed so that it plays the same
        // slide-down exit.
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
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


    //获取好友列表
    private void getFriendList(final boolean isRefresh) {
        //优先读取本地数据
        if (!isRefresh){
            // When not refreshing, cached friends are appended to tempList, after the fixed
            // contact, and drawn at once, so the screen has content before the server answers. The
            // loading popup is shown only when there is no cache to draw. The server request below
            // runs in both cases.
            Realm cacheRealm = Realm.getDefaultInstance();
            if (cacheRealm!=null){
                RealmResults<FriendsCache> realmResults = cacheRealm.where(FriendsCache.class).findAll();
                if (realmResults!=null){
                    if (realmResults.size()>0){
                        for (int i = 0; i < realmResults.size(); i++) {
                            Contact contact =new Contact();
                            contact.setUserId(""+realmResults.get(i).getUserId());
                            contact.setAvatar(realmResults.get(i).getUserAvatar());
                            contact.setName(realmResults.get(i).getUserName());
                            contact.setNickname(realmResults.get(i).getNickName());
                            contact.setNum(realmResults.get(i).getAchatName());
                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                            contact.setTime("");
                            // isShow follows the stored is_pro flag: "1" gives 1, and anything
                            // else, including a missing value, gives 0. The adapter's use of it is
                            // not visible here.
                            if (PreferencesUtils.getString(SelectFriendsListActivity.this,"is_pro","0").equals("1")){
                                contact.setIsShow(1);
                            }else {
                                contact.setIsShow(0);
                            }
                            tempList.add(contact);
                        }
                        // Draws the cached list right away. The server reply later clears tempList
                        // and rebuilds it, so cached and fresh entries are never shown together.
                        updateFriendsList(tempList,isRefresh);
                    }else {
                        loadPopup.show();
                    }
                }else {
                    loadPopup.show();
                }
                cacheRealm.close();
            }else {
                loadPopup.show();
            }
        }
        // Uses the stored sign token for the request. The call runs on the io scheduler and its
        // callbacks run on the main thread, so the callbacks may touch views and the adapter
        // directly.
        RetrofitServiceManager
                .getInstance()
                .create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system,PreferencesUtils.getString(SelectFriendsListActivity.this,"user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the composite so that onDestroy can cancel a request still in
                        // flight.
                        friendListDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The whole body is read into a string, and the code field is read
                            // from it first. Only code "2000" is parsed into FriendsList with
                            // Gson.
                            String result = new String(value.bytes());
                            Log.e("33", "获取好友列表:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Success branch. It has three sub-cases: a non-empty list, an empty
                            // list, and a missing list or data. The last two draw only the fixed
                            // contact.
                            if ("2000".equals(code)) {
                                FriendsList friendsList = new Gson().fromJson(result, FriendsList.class);
                                if (friendsList.getData()!=null){
                                    if (friendsList.getData().getList()!=null){
                                        if (friendsList.getData().getList().size()>0) {
                                            // Clears both lists before rebuilding. Since contacts
                                            // may be the same list as tempList, this drops the
                                            // cached entries added earlier, so there are no
                                            // duplicates.
                                            tempList.clear();
                                            contacts.clear();
                                            // On a refresh the fixed contact is not added in
                                            // front. See the RefreshFriends handler for when that
                                            // happens.
                                            if (!isRefresh){
                                                Contact contact =new Contact();
                                                contact.setUserId("26");
                                                contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                                contact.setName("示例小组");
                                                contact.setNickname("示例小组");
                                                contact.setNum("sample_0001");
                                                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                                contact.setTime("");
                                                tempList.add(contact);
                                            }
                                            for (int i = 0; i < friendsList.getData().getList().size(); i++) {
                                                Contact contact =new Contact();
                                                contact.setUserId(friendsList.getData().getList().get(i).getUserId());
                                                contact.setAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                // The display name is the remark name from the
                                                // server, and num holds the server's username. Both
                                                // the index letter and the sorting depend on this
                                                // name.
                                                contact.setName(friendsList.getData().getList().get(i).getRemarkName());
                                                contact.setNickname(friendsList.getData().getList().get(i).getNickname());
                                                contact.setNum(friendsList.getData().getList().get(i).getUsername());
                                                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                                contact.setTime(friendsList.getData().getList().get(i).getCreatedAt());
                                                if (PreferencesUtils.getString(SelectFriendsListActivity.this,"is_pro","0").equals("1")){
                                                    contact.setIsShow(1);
                                                }else {
                                                    contact.setIsShow(0);
                                                }
                                                tempList.add(contact);
                                            }
                                            // Draws the fresh list before writing the caches, so
                                            // the slower Realm writes do not delay what the user
                                            // sees.
                                            updateFriendsList(tempList,isRefresh);
                                            loadPopup.dismiss();
                                            // userId must parse as a long, because the cache rows
                                            // use it as a numeric id. A non-numeric id throws
                                            // NumberFormatException inside onNext, which the catch
                                            // below does not cover.
                                            List<FriendsCache> tempUserList = new ArrayList<>();
                                            for (int i = 0; i < friendsList.getData().getList().size(); i++) {
                                                FriendsCache friendsCache = new FriendsCache();
                                                friendsCache.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                                friendsCache.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                friendsCache.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                                friendsCache.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                                friendsCache.setNickName(friendsList.getData().getList().get(i).getNickname());
                                                friendsCache.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                                tempUserList.add(friendsCache);
                                            }
                                            // copyToRealmOrUpdate updates rows that share a
                                            // primary key and inserts new ones. Cached friends
                                            // missing from this reply are left in place by this
                                            // code. try-with-resources closes this Realm instance
                                            // when done, and a write failure is only logged.
                                            try (Realm storeRealm = Realm.getDefaultInstance()) {
                                                storeRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(tempUserList);
                                                    }
                                                });
                                            }catch (Exception e){
                                                Log.e("33","存储异常:"+e.toString());
                                            }
                                            // Writes the same friend data into a second cache
                                            // table, InviteFriendsCache, in its own transaction
                                            // and Realm instance, with the same upsert and logging
                                            // behaviour as above.
                                            List<InviteFriendsCache> tempInviteUserList = new ArrayList<>();
                                            for (int i = 0; i < friendsList.getData().getList().size(); i++) {
                                                InviteFriendsCache inviteFriendsCache = new InviteFriendsCache();
                                                inviteFriendsCache.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                                inviteFriendsCache.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                inviteFriendsCache.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                                inviteFriendsCache.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                                inviteFriendsCache.setNickName(friendsList.getData().getList().get(i).getNickname());
                                                inviteFriendsCache.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                                tempInviteUserList.add(inviteFriendsCache);
                                            }
                                            try (Realm inviteRealm = Realm.getDefaultInstance()) {
                                                inviteRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(tempInviteUserList);
                                                    }
                                                });
                                            }catch (Exception e){
                                                Log.e("33","存储异常:"+e.toString());
                                            }
                                        }else {
                                            // An empty list from the server shows only the fixed
                                            // contact, and the title count is set to one to match
                                            // that single row. The fixed contact is added here
                                            // even on a refresh.
                                            loadPopup.dismiss();
                                            if (tv_bar_title != null) {
                                                tv_bar_title.setText("联系人(1)");
                                            }
                                            tempList.clear();
                                            contacts.clear();
                                            contactsAdapter.notifyDataSetChanged();
                                            Contact contact =new Contact();
                                            contact.setUserId("26");
                                            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                            contact.setName("示例小组");
                                            contact.setNickname("示例小组");
                                            contact.setNum("sample_0001");
                                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                            contact.setTime("");
                                            tempList.add(contact);
                                            updateFriendsList(tempList,isRefresh);
                                        }
                                    }else {
                                        // A missing list is handled the same as an empty one: only
                                        // the fixed contact, with a count of one in the title.
                                        loadPopup.dismiss();
                                        if (tv_bar_title != null) {
                                            tv_bar_title.setText("联系人(1)");
                                        }
                                        tempList.clear();
                                        contacts.clear();
                                        contactsAdapter.notifyDataSetChanged();
                                        Contact contact =new Contact();
                                        contact.setUserId("26");
                                        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                        contact.setName("示例小组");
                                        contact.setNickname("示例小组");
                                        contact.setNum("sample_0001");
                                        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                        contact.setTime("");
                                        tempList.add(contact);
                                        updateFriendsList(tempList,isRefresh);
                                    }
                                }else {
                                    // Missing data is handled the same way again: only the fixed
                                    // contact, with a count of one in the title.
                                    loadPopup.dismiss();
                                    if (tv_bar_title != null) {
                                        tv_bar_title.setText("联系人(1)");
                                    }
                                    tempList.clear();
                                    contacts.clear();
                                    contactsAdapter.notifyDataSetChanged();
                                    Contact contact =new Contact();
                                    contact.setUserId("26");
                                    contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                    contact.setName("示例小组");
                                    contact.setNickname("示例小组");
                                    contact.setNum("sample_0001");
                                    contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                    contact.setTime("");
                                    tempList.add(contact);
                                    updateFriendsList(tempList,isRefresh);
                                }
                            } else {
                                // Code "4000" first redraws whatever tempList already holds, such
                                // as cached friends or the fixed contact, then asks the user to
                                // confirm and sign in again, showing the server message. The
                                // dialog is built on AppManager's current activity, which may not
                                // be this one.
                                if ("4000".equals(code)) {
                                    updateFriendsList(tempList,isRefresh);
                                    loadPopup.dismiss();
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                                public boolean onBackPressed() {
                                                    return false;
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // On confirm, the Rong IM session is closed and the
                                                            // user is taken to the login screen.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            // client_id and last_phone are read before the ACHAT
                                                            // preference file is cleared, so they can be written
                                                            // back after the clear and survive it.
                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences.Editor cusInfoSharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                            cusInfoSharedPreferences.clear();
                                                            cusInfoSharedPreferences.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            // The login screen is started before AppManager
                                                            // finishes every tracked activity, so the app keeps
                                                            // a screen to show.
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                } else {
                                    // Any other code keeps the current tempList on screen,
                                    // dismisses the loading popup and shows the server message as
                                    // a toast.
                                    updateFriendsList(tempList,isRefresh);
                                    loadPopup.dismiss();
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e){
                            // A body that cannot be read or parsed as JSON leaves the current
                            // tempList on screen and only dismisses the popup.
                            updateFriendsList(tempList,isRefresh);
                            loadPopup.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view depends on connectivity. With a network, the failure is
                        // shown as a load error. Without one, a view with a retry icon is used,
                        // and that icon repeats the same kind of load.
                        if (CommonUtils.isNetworkAvailable(SelectFriendsListActivity.this)) {
                            @SuppressLint("InflateParams") View empty = View.inflate(SelectFriendsListActivity.this, R.layout.empty_load_error, null);
                            contactsAdapter.setEmptyView(empty);
                            contactsAdapter.loadMoreEnd();
                        } else {
                            View emptyView = View.inflate(SelectFriendsListActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = emptyView.findViewById(R.id.refresh_net);
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retries with the same isRefresh flag as the request that
                                    // failed.
                                    getFriendList(isRefresh);
                                }
                            });
                            contactsAdapter.setEmptyView(emptyView);
                            contactsAdapter.loadMoreEnd();
                        }
                        // Redraws tempList so that cached or seeded rows stay visible. The empty
                        // view chosen above only appears when tempList is empty.
                        updateFriendsList(tempList,isRefresh);
                        loadPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //更新好友列表
    private void updateFriendsList(List<Contact> tempList,boolean isRefresh) {
        // From here on, contacts and tempList are the same list object. The sort works on a copy,
        // so that shared list keeps its insertion order.
        contacts = tempList;
        // A raw ArrayList copy sorted a to z with the pinyin comparator. For example, names
        // starting with Zh, A and L come out in the order A, L, Zh.
        ArrayList mSortList = new ArrayList(contacts);
        //根据a-z进行排序
        Collections.sort(mSortList, mPinyinComparator);
        // contactsNew mirrors the sorted order so that the side bar's positions match the adapter
        // rows.
        contactsNew.clear();
        contactsNew.addAll(mSortList);

        // The adapter's own list is emptied and then refilled with the sorted rows. Each change is
        // followed by a full notify.
        contactsAdapter.getData().clear();
        contactsAdapter.notifyDataSetChanged();
        contactsAdapter.addData(mSortList);
        contactsAdapter.notifyDataSetChanged();
    }

    //获取消息总数
    private void getTotalMsg(){
        RetrofitServiceManager
                .getInstance()
                .create(Msg_Interface.class)
                .getTotalMsgNum(HeaderConfig.system,PreferencesUtils.getString(SelectFriendsListActivity.this,"user_signtoken",""))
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
                            Log.e("33","总消息数:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                TotalMsgNum msgNum = new Gson().fromJson(result, TotalMsgNum.class);
                                if (msgNum.getData()!=null){
                                    PreferencesUtils.putString(SelectFriendsListActivity.this,"frireq_num",msgNum.getData().getFriendRequestCount());
                                    if (!msgNum.getData().getFriendRequestCount().equals("0")){
                                        if (Integer.parseInt(msgNum.getData().getFriendRequestCount())>99){
                                            if (Integer.parseInt(msgNum.getData().getFriendRequestCount())>999){
                                                friendsUnreadMsgadd.setText("999+");
                                            }else {
                                                friendsUnreadMsgadd.setText(msgNum.getData().getFriendRequestCount());
                                            }
                                            friendsUnreadMsgadd.setVisibility(View.VISIBLE);
                                        }else {
                                            friendsUnreadMsg.setText(msgNum.getData().getFriendRequestCount());
                                            friendsUnreadMsg.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                if ("4000".equals(code)) {
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                                public boolean onBackPressed() {
                                                    return false;
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences.Editor cusInfoSharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                            cusInfoSharedPreferences.clear();
                                                            cusInfoSharedPreferences.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                } else {
                                    CommonUtils.comToast(SelectFriendsListActivity.this, jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(SelectFriendsListActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //查询某人信息
    //查询群用户信息
    private void findUserById(Conversation.ConversationType conversationType,String targetid,String toUserAvatar,
                              String toUserName,String toUserId,String toUserNum){
        if (conversationType== Conversation.ConversationType.PRIVATE){
            // Only the private and group types do anything; other types send no request. targetid
            // must be at least one character long, because its first character is dropped before
            // the lookup. For example, "x42" is sent as "42".
            RetrofitServiceManager
                    .getInstance()
                    .create(Msg_Interface.class)
                    .getSimpleUserInfo(HeaderConfig.system,PreferencesUtils.getString(SelectFriendsListActivity.this,"user_signtoken",""),
                            targetid.substring(1,targetid.length()))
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
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.get("code").toString();
                                // The title is the target's remark name when it is non-null and
                                // non-empty, and otherwise the nickname. The popup also gets the
                                // share target id, read again from the intent with its first
                                // character dropped, plus the tapped friend's data and mode 2.
                                if ("2000".equals(code)) {
                                    AvatarNameCallBack info = new Gson().fromJson(result, AvatarNameCallBack.class);
                                    if (info.getData()!=null){
                                        if (info.getData().getRemarkName()!=null){
                                            if (!info.getData().getRemarkName().equals("")){
                                                new XPopup.Builder(SelectFriendsListActivity.this)
                                                        .asCustom(new SendProfilePopup(SelectFriendsListActivity.this,getIntent().getStringExtra("targetId")
                                                                .substring(1,getIntent().getStringExtra("targetId").length()),
                                                                info.getData().getAvatar(),info.getData().getRemarkName(),toUserAvatar,toUserNum
                                                                ,toUserName,toUserId,2,conversationType))
                                                        .show();
                                            }else {
                                                new XPopup.Builder(SelectFriendsListActivity.this)
                                                        .asCustom(new SendProfilePopup(SelectFriendsListActivity.this,getIntent().getStringExtra("targetId")
                                                                .substring(1,getIntent().getStringExtra("targetId").length())
                                                                ,info.getData().getAvatar(),info.getData().getNickname(),toUserAvatar
                                                                ,toUserNum
                                                                ,toUserName,toUserId,2,conversationType))
                                                        .show();
                                            }
                                        }else {
                                            new XPopup.Builder(SelectFriendsListActivity.this)
                                                    .asCustom(new SendProfilePopup(SelectFriendsListActivity.this,getIntent().getStringExtra("targetId")
                                                            .substring(1,getIntent().getStringExtra("targetId").length()),
                                                            info.getData().getAvatar(),info.getData().getNickname(),toUserAvatar
                                                            ,toUserNum
                                                            ,toUserName,toUserId,2,conversationType))
                                                    .show();
                                        }
                                    }else {
                                        // Success with no data means there is no such user, and
                                        // only a toast is shown.
                                        showToastMsg("分享到的用户已被不存在");
                                    }
                                } else {
                                    // Code "4000" offers the same re-login flow as getFriendList,
                                    // but the dialog is built on this activity rather than on
                                    // AppManager's current activity.
                                    if ("4000".equals(code)) {
                                        new XPopup.Builder(SelectFriendsListActivity.this)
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
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }

                                                    @Override
                                                    public void onDismiss() {

                                                    }
                                                })
                                                .asConfirm("提醒", jsonObject.get("message").toString(),
                                                        "取消", "确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                RongIM.getInstance().logout();
                                                                RongIM.getInstance().disconnect();
                                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                                SharedPreferences.Editor cusInfoSharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                                cusInfoSharedPreferences.clear();
                                                                cusInfoSharedPreferences.apply();
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                                AppManager.AppManager.finishAllActivity();
                                                            }
                                                        }, null, true)
                                                .show();
                                    } else {
                                        CommonUtils.comToast(SelectFriendsListActivity.this, jsonObject.get("message").toString());
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or decoding errors only show a toast, and nothing on screen
                            // changes.
                            CommonUtils.comToast(SelectFriendsListActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (conversationType== Conversation.ConversationType.GROUP) {
            // The group lookup strips the first character of targetid in the same way, then asks
            // for the group's avatar and name.
            RetrofitServiceManager
                    .getInstance()
                    .create(Msg_Interface.class)
                    .getGroupUserInfo(HeaderConfig.system,PreferencesUtils.getString(SelectFriendsListActivity.this,"user_signtoken",""),
                            targetid.substring(1,targetid.length()))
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
                                Log.e("33","获取群头像昵称:"+result);
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    GroupAvatarNameInfo info = new Gson().fromJson(result, GroupAvatarNameInfo.class);
                                    // The share popup takes the group avatar and group name as the
                                    // target. Missing data means the group is unavailable, and
                                    // only a toast is shown.
                                    if (info.getData()!=null){
                                        new XPopup.Builder(SelectFriendsListActivity.this)
                                                .asCustom(new SendProfilePopup(SelectFriendsListActivity.this,getIntent().getStringExtra("targetId")
                                                        .substring(1,getIntent().getStringExtra("targetId").length())
                                                        ,info.getData().getGroupAvatar(),info.getData().getGroupName(),toUserAvatar
                                                        ,toUserNum
                                                        ,toUserName,toUserId,2,conversationType))
                                                .show();
                                    }else {
                                        showToastMsg("该群已被停用");
                                    }
                                } else {
                                    if ("4000".equals(code)) {
                                        new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        Log.e("tag", "onDismiss");
                                                    }
                                                })
                                                .asConfirm("提醒", jsonObject.get("message").toString(),
                                                        "取消", "确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                RongIM.getInstance().logout();
                                                                RongIM.getInstance().disconnect();
                                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                                SharedPreferences.Editor cusInfoSharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                                cusInfoSharedPreferences.clear();
                                                                cusInfoSharedPreferences.apply();
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                                AppManager.AppManager.finishAllActivity();
                                                            }
                                                        }, null, true)
                                                .show();
                                    } else {
                                        CommonUtils.comToast(SelectFriendsListActivity.this, jsonObject.get("message").toString());
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(SelectFriendsListActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, and then the slide-down exit animation is set on AppManager's current
        // activity.
        super.onBackPressed();
        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels friend-list requests still in flight, so their callbacks cannot touch views or
        // the popup after destruction.
        friendListDisposables.dispose();
        Realm.getDefaultInstance().close();
        // Unregistering stops event handlers from running on a destroyed screen. The check avoids
        // calling unregister on an instance that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
