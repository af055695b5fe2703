/*
 * Shows the contacts tab: a header with search, a friend-request badge and a groups entry, then a
 * letter-indexed friend list with sort and add-friend buttons. Friends are loaded first from the
 * Realm FriendsCache and then from the friend-list HTTP request, which rewrites the Realm caches
 * and feeds SealUserInfoManager. Most paths end in updateFriendsList, which sorts with
 * PinyinComparator and refills the adapter. A fixed contact with user id "26" is either put into
 * tempList directly or, when isRefresh is true, appended by updateFriendsList. EventBus events
 * refresh the list, the unread badges and the sort dot, which only pro users see, so initView must
 * run first to build tempList, the adapter and the header views they touch.
 */
package com.obmerel.achat.fragment.four;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.FriReqListActivity;
import com.obmerel.achat.activity.ChatActivity.FriendListOrderActivity;
import com.obmerel.achat.activity.ChatActivity.MyGroupActivity;
import com.obmerel.achat.activity.ChatActivity.SeachChatRecordMainActivity;
import com.obmerel.achat.activity.ChatActivity.SearchFriendNewMainActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.ContactsNewAdapter;
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseMainFragment;
import com.obmerel.achat.event.ClearFriendMsg;
import com.obmerel.achat.event.ProOpen;
import com.obmerel.achat.event.RefreshFriReqNum;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.UpdateFirstUnreadNum;
import com.obmerel.achat.event.updateFriState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparator;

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
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseMainFragment, which supplies the onLazyInitView hook and showToastMsg used below;
 * the list work starts in onLazyInitView, not in onCreateView.
 */
public class FourTabFragment extends BaseMainFragment {
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.friends_slide_bar)
    WaveSideBar friendsSlideBar;
    @BindView(R.id.fir_num)
    TextView firNum;
    @BindView(R.id.rl_order_container)
    RelativeLayout rlOrderContainer;
    @BindView(R.id.rl_addfri_container)
    RelativeLayout rlAddfriContainer;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.friorder_unreaddot)
    View friorderUnreaddot;
    Unbinder unbinder;
    private PinyinComparator mPinyinComparator;
    /**
     * Adapter built over the original contacts list with the header view v attached, so adapter
     * position 0 is the header and data starts at position 1.
     */
    private ContactsNewAdapter ca;
    /**
     * Starts as the adapter's own list, but updateFriendsList reassigns it to the list it is
     * given, and every call passes tempList, so from then on clearing contacts also empties
     * tempList.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Sorted copy of what the adapter shows, kept apart so the side-bar handler can search it by
     * index letter without touching contacts or tempList.
     */
    private List<Contact> contactsNew = new ArrayList<>();
    /**
     * Working list that each load path fills with Contact rows before handing it to
     * updateFriendsList; whether it holds the fixed id "26" entry depends on the isRefresh path
     * that built it.
     */
    private List<Contact> tempList;
    /**
     * Header view inflated once in initView; its child views are found by hand because ButterKnife
     * only binds views inside the fragment layout.
     */
    private View v;
    RelativeLayout rlSearchContainer;
    RelativeLayout rlNewfriContainer,rl_mygroup_container;
    TextView friendsUnreadMsg;
    TextView friendsUnreadMsgadd;
    /**
     * Loading popup shown while the network list is pending; stays null if the activity was
     * missing or destroyed in initView, so every use is null-checked.
     */
    private BasePopupView bpv;

    /**
     * Gives the fragment an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static FourTabFragment newInstance() {
        Bundle args = new Bundle();
        FourTabFragment fragment = new FourTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_tab_four, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run before anything below, since the listeners and the adapter setup use the bound
        // rvFriends, rlOrderContainer, rlAddfriContainer and friendsSlideBar.
        unbinder = ButterKnife.bind(this, view);
        // initView runs each time the view is recreated while the fragment object may live on, and
        // EventBus rejects a second registration of the same subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The popup builder needs a live activity; if there is none, bpv stays null and the load
        // paths skip show and dismiss.
        if (getActivity()!=null&&!getActivity().isDestroyed()){
            bpv=new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(false)
                    .popupAnimation(PopupAnimation.NoAnimation).asCustom(new LoadProPopup(getActivity()));
        }
        tempList = new ArrayList<>();
        //官方团队
        Contact contact = new Contact();
        // User id "26" marks the fixed entry; getFriendList keeps exactly the rows with this id
        // when it trims tempList, so changing it here means changing every copy in this class.
        contact.setUserId("26");
        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
        contact.setName("官方团队");
        contact.setNickname("官方团队");
        contact.setNum("team_account01");
        // The index letter comes from CommonUtils.getLetter on the display name, upper-cased, and
        // is what both PinyinComparator sorting and the side bar's letter search compare against.
        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
        contact.setTime("");
        tempList.add(contact);


        // Shared comparator used in updateFriendsList; sorting must happen before contactsNew is
        // filled, or side-bar jumps land on the wrong rows.
        mPinyinComparator = PinyinComparator.getInstance();

        //联系人列表头部
        v = View.inflate(getActivity(), R.layout.item_friendslist_header, null);
        // These views live in the header, not in the fragment layout, so they are looked up on v
        // and never unbound.
        rlSearchContainer = v.findViewById(R.id.rl_search_container);
        rlNewfriContainer = v.findViewById(R.id.rl_newfri_container);
        rl_mygroup_container = v.findViewById(R.id.rl_mygroup_container);
        friendsUnreadMsg = v.findViewById(R.id.friends_unread_msg);
        friendsUnreadMsgadd = v.findViewById(R.id.friends_unread_msgadd);
        // The stored count must be a decimal string because Integer.parseInt is applied. Example:
        // "5" shows "5" on friendsUnreadMsg; "150" shows "150" on friendsUnreadMsgadd; "1200"
        // shows "999+" there. "0" leaves both badges in their layout state.
        if (!PreferencesUtils.getString(getActivity(), "frireq_num", "0").equals("0")) {
            if (Integer.parseInt(PreferencesUtils.getString(getActivity(), "frireq_num", "0")) > 99) {
                if (Integer.parseInt(PreferencesUtils.getString(getActivity(), "frireq_num", "0")) > 999) {
                    friendsUnreadMsgadd.setText("999+");
                } else {
                    friendsUnreadMsgadd.setText(PreferencesUtils.getString(getActivity(), "frireq_num", "0"));
                }
                friendsUnreadMsgadd.setVisibility(View.VISIBLE);
            } else {
                friendsUnreadMsg.setText(PreferencesUtils.getString(getActivity(), "frireq_num", "0"));
                friendsUnreadMsg.setVisibility(View.VISIBLE);
            }

        }
        // Opens the search screen with type 1 in the extras; the guard stops startActivity on a
        // detached or destroyed activity.
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()==null||getActivity().isDestroyed()){
                    return;
                }
                startActivity(new Intent(getActivity(), SeachChatRecordMainActivity.class).putExtra("type",1));
                // Passing 0 for both resources turns off the enter and exit animations for this
                // switch.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        rlNewfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the request list opens, the other subscribers are told to clear their
                // counts, the stored count is reset to "0" and both badges are hidden, so the
                // badge stays hidden until a RefreshFriReqNum or UpdateFirstUnreadNum event sets
                // it again.
                EventBus.getDefault().post(new ClearFriendMsg());
                PreferencesUtils.putString(getActivity(), "frireq_num", "0");
                friendsUnreadMsg.setVisibility(View.GONE);
                friendsUnreadMsgadd.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), FriReqListActivity.class));
            }
        });
        rl_mygroup_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()==null||getActivity().isDestroyed()){
                    return;
                }
                startActivity(new Intent(getActivity(), MyGroupActivity.class));
            }
        });
        // Vertical list; setHasFixedSize lets the RecyclerView skip re-measuring itself when items
        // change, since its size depends on the parent, not on the content.
        rvFriends.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFriends.setHasFixedSize(true);
        ca = new ContactsNewAdapter(R.layout.item_friendslist, contacts);
        // With setHeaderAndEmpty(true) the header stays visible when onError installs an empty
        // view, so search and new-friend entries remain reachable on failure.
        ca.addHeaderView(v);
        ca.setHeaderAndEmpty(true);
        rvFriends.setAdapter(ca);
        ca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is turned off when the items do not fill the screen; the whole friend list
        // arrives in one response, so no paging happens here.
        ca.disableLoadMoreIfNotFullPage(rvFriends);
        ca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Contact comes from adapter.getItem; the null check covers positions with no
                // data item, and the userId extra is what UserHomeActivity receives.
                Contact data = (Contact) adapter.getItem(position);
                if (data != null) {
                    if (getActivity()==null||getActivity().isDestroyed()){
                        return;
                    }
                    startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("userId", data.getUserId()));

                }

            }
        });
        ca.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child-view clicks open the same profile screen as a row click, using the same
                // userId extra.
                Contact data = (Contact) adapter.getItem(position);
                startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("userId", data.getUserId()));
            }
        });
        rlOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()==null||getActivity().isDestroyed()){
                    return;
                }
                // Sorting is only for users whose "is_pro" preference is "1"; opening it writes
                // "1" to "order_unreadmsg", which onLazyInitView later reads to keep the dot
                // hidden.
                if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
                    //删除联系人排序小红点
                    PreferencesUtils.putString(getActivity(), "order_unreadmsg", "1");
                    friorderUnreaddot.setVisibility(View.GONE);
                    startActivity(new Intent(getActivity(), FriendListOrderActivity.class));
                } else {
                    // Non-pro users get a confirm dialog built on AppManager's current activity;
                    // only the confirm button leads anywhere, to ProOpenActivity, and the cancel
                    // listener is null so cancel just closes the dialog.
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
                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }
                    }).asConfirm("此功能为专业版", "专业版可享受好友自定义排序功能，更有更多定制化服务~想要了解更多？",
                            "取消", "去了解",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (getActivity()==null||getActivity().isDestroyed()){
                                        return;
                                    }
                                    startActivity(new Intent(getActivity(), ProOpenActivity.class));
                                }
                            }, null, false)
                            .show();
                }
            }
        });
        rlAddfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()==null||getActivity().isDestroyed()){
                    return;
                }
                startActivity(new Intent(getActivity(), SearchFriendNewMainActivity.class));
            }
        });
        // Side-bar letters map to list rows by scanning contactsNew for the first Contact whose
        // index equals the tapped letter. Because updateFriendsList sorts the list, every entry
        // for one letter is adjacent and the first match is the start of that group.
        friendsSlideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                try {
                    // Any exception in the scan, for example a Contact with a null index, is
                    // caught and ignored, so the list simply does not move.
                    for (int x = 0; x < contactsNew.size(); x++) {
                        if (contactsNew.get(x).getIndex().equals(index)) {
                            if (getActivity()==null||getActivity().isDestroyed()){
                                return;
                            }
                            //RecyclerView选择到该位置
                            ((LinearLayoutManager) Objects.requireNonNull(rvFriends.getLayoutManager())).scrollToPositionWithOffset(x, CommonUtils.dp2px(getActivity(), -48));
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFriends event) {
        // One data item means only the fixed entry is showing. It is removed, the lists are
        // cleared, and the rebuild calls updateFriendsList with isRefresh true so that the fixed
        // entry is appended there.
        if (ca.getData().size() == 1) {
            ca.remove(0);
            contacts.clear();
            ca.notifyDataSetChanged();
            contactsNew.clear();
            tempList.clear();
            // Cached friends are mapped to Contact rows the same way as in getFriendList: userId
            // as a string, cached user name as the display name, cached name as num, empty time.
            if (Realm.getDefaultInstance() != null) {
                RealmResults<FriendsCache> results = Realm.getDefaultInstance().where(FriendsCache.class).findAll();
                if (results != null) {
                    if (results.size() > 0) {
                        if (tv_bar_title != null) {
                            // The title counts the fixed entry too: 5 cached friends show a count
                            // of 6.
                            tv_bar_title.setText("联系人(" + (results.size()+1) + ")");
                        }
                        tempList.clear();
                        contacts.clear();
                        ca.notifyDataSetChanged();
                        for (int x = 0; x < results.size(); x++) {
                            Contact contact = new Contact();
                            contact.setUserId("" + results.get(x).getUserId());
                            contact.setAvatar(results.get(x).getUserAvatar());
                            contact.setName(results.get(x).getUserName());
                            contact.setNickname(results.get(x).getNickName());
                            contact.setNum(results.get(x).getAchatName());
                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                            contact.setTime("");
                            // isShow is 1 for pro users and 0 otherwise, read from "is_pro" per
                            // row; the value is stored on each Contact for the adapter.
                            if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
                                contact.setIsShow(1);
                            } else {
                                contact.setIsShow(0);
                            }
                            tempList.add(contact);
                        }
                        // tempList holds only cached friends here, so passing true makes
                        // updateFriendsList add the fixed entry.
                        updateFriendsList(tempList, true);
                    } else {
                        // With an empty cache tempList is empty, so the list ends up showing just
                        // the fixed entry that updateFriendsList appends, with index "A".
                        updateFriendsList(tempList, true);
                    }
                }
            }
        } else {
            // More or fewer than one data item: the lists are cleared and the fixed entry is put
            // into tempList. If the cache has rows, tempList is cleared again at the next step and
            // rebuilt from the cache; if it is empty, no updateFriendsList call follows in this
            // branch.
            contacts.clear();
            ca.notifyDataSetChanged();
            contactsNew.clear();
            tempList.clear();
            //官方团队
            Contact contact11 = new Contact();
            contact11.setUserId("26");
            contact11.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
            contact11.setName("官方团队");
            contact11.setNickname("官方团队");
            contact11.setNum("team_account01");
            contact11.setIndex(CommonUtils.getLetter(contact11.getName()).toUpperCase());
            contact11.setTime("");
            tempList.add(contact11);
            if (Realm.getDefaultInstance() != null) {
                RealmResults<FriendsCache> results = Realm.getDefaultInstance().where(FriendsCache.class).findAll();
                if (results != null) {
                    if (results.size() > 0) {
                        if (tv_bar_title != null) {
                            tv_bar_title.setText("联系人(" + (results.size()+1) + ")");
                        }
                        // Clearing here drops the fixed entry just added, so the final
                        // updateFriendsList(tempList, true) call is what puts it back, sorted
                        // under "A".
                        tempList.clear();
                        contacts.clear();
                        ca.notifyDataSetChanged();
                        for (int x = 0; x < results.size(); x++) {
                            Contact contact = new Contact();
                            contact.setUserId("" + results.get(x).getUserId());
                            contact.setAvatar(results.get(x).getUserAvatar());
                            contact.setName(results.get(x).getUserName());
                            contact.setNickname(results.get(x).getNickName());
                            contact.setNum(results.get(x).getAchatName());
                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                            contact.setTime("");
                            if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
                                contact.setIsShow(1);
                            } else {
                                contact.setIsShow(0);
                            }
                            tempList.add(contact);
                        }
                        updateFriendsList(tempList, true);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFriReqNum event) {
        //好友请求未读数刷新
        if (!PreferencesUtils.getString(getActivity(), "frireq_num", "0").equals("0")) {
            if (Integer.parseInt(PreferencesUtils.getString(getActivity(), "frireq_num", "0")) > 99) {
                if (Integer.parseInt(PreferencesUtils.getString(getActivity(), "frireq_num", "0")) > 999) {
                    friendsUnreadMsgadd.setText("999+");
                } else {
                    friendsUnreadMsgadd.setText(PreferencesUtils.getString(getActivity(), "frireq_num", "0"));
                }
                friendsUnreadMsgadd.setVisibility(View.VISIBLE);
                friendsUnreadMsg.setVisibility(View.GONE);
            } else {
                friendsUnreadMsg.setText(PreferencesUtils.getString(getActivity(), "frireq_num", "0"));
                friendsUnreadMsg.setVisibility(View.VISIBLE);
                friendsUnreadMsgadd.setVisibility(View.GONE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFirstUnreadNum event) {
        //好友请求未读数刷新
        if (event.getUnreadNum() > 99) {
            if (event.getUnreadNum() > 999) {
                friendsUnreadMsgadd.setText("999+");
            } else {
                friendsUnreadMsgadd.setText(event.getUnreadNum() + "");
            }
            friendsUnreadMsgadd.setVisibility(View.VISIBLE);
            friendsUnreadMsg.setVisibility(View.GONE);
        } else {
            friendsUnreadMsg.setText(event.getUnreadNum() + "");
            friendsUnreadMsg.setVisibility(event.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
            friendsUnreadMsgadd.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateFriState event) {
        getFriendList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProOpen event) {
        getFriendsOrderState();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getFriendList(false);
        //判断是否开通专业版拉取好友了解已读数据
        if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
            // "isget_ordermsg" is "0" until getFriendsOrderState has stored a server answer; after
            // that the cached "order_unreadmsg" decides: "1" hides the dot, anything else shows
            // it.
            if (PreferencesUtils.getString(getActivity(), "isget_ordermsg", "0").equals("0")) {
                getFriendsOrderState();
            } else {
                if (PreferencesUtils.getString(getActivity(), "order_unreadmsg", "0").equals("1")) {
                    friorderUnreaddot.setVisibility(View.GONE);
                } else {
                    friorderUnreaddot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            friorderUnreaddot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows cached friends immediately when isRefresh is false, then always fetches the list from
     * the server, redraws it and rewrites both Realm caches. Every call in this class passes
     * false; the retry button in onError forwards the same flag. The loading popup is shown only
     * when the cache has nothing to show.
     */
    private void getFriendList(final boolean isRefresh) {
        // The cached rows are appended to tempList after every entry but the fixed one is
        // removed. On the first call, tempList holds only the fixed entry added in initView, so
        // the screen shows the fixed entry plus the cached friends.
        if (!isRefresh) {
            if (Realm.getDefaultInstance() != null) {
                RealmResults<FriendsCache> results = Realm.getDefaultInstance().where(FriendsCache.class).findAll();
                if (results != null) {
                    if (results.size() > 0) {
                        if (tv_bar_title != null) {
                            tv_bar_title.setText("联系人(" + (results.size()+1) + ")");
                        }
                        for (int i = tempList.size() - 1; i >= 0; i--) {
                            if (!"26".equals(tempList.get(i).getUserId())) {
                                tempList.remove(i);
                            }
                        }
                        // Cached rows become Contacts with an empty time and the same isShow rule
                        // as the network rows, so cached and server rows sort alike.
                        for (int x = 0; x < results.size(); x++) {
                            Contact contact = new Contact();
                            contact.setUserId("" + results.get(x).getUserId());
                            contact.setAvatar(results.get(x).getUserAvatar());
                            contact.setName(results.get(x).getUserName());
                            contact.setNickname(results.get(x).getNickName());
                            contact.setNum(results.get(x).getAchatName());
                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                            contact.setTime("");
                            if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
                                contact.setIsShow(1);
                            } else {
                                contact.setIsShow(0);
                            }
                            tempList.add(contact);
                        }
                        updateFriendsList(tempList, isRefresh);
                    } else {
                        // With no cached rows there is nothing to show yet, so the loading popup
                        // covers the wait; each network outcome below dismisses it.
                        if (bpv!=null){
                            bpv.show();
                        }
                    }
                } else {
                    if (bpv!=null){
                        bpv.show();
                    }
                }
            } else {
                if (bpv!=null){
                    bpv.show();
                }
            }
        }

        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers below may touch views directly; the sign token comes from the "user_signtoken"
        // preference.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // ResponseBody.bytes reads the whole body and can throw IOException,
                            // which lands in the catch at the end of onNext.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取联系人:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // The "code" field picks the branch: "2000" carries the list, "4000"
                            // leads to the sign-out dialog, and any other code shows the server's
                            // "message" as a toast.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                FriendsList mc = new Gson().fromJson(result, FriendsList.class);
                                if (mc.getData() != null) {
                                    if (mc.getData().getList() != null) {
                                        if (mc.getData().getList().size() > 0) {
                                            if (tv_bar_title != null) {
                                                tv_bar_title.setText("联系人(" + (mc.getData().getList().size()+1) + ")");
                                            }
                                            // The cached rows are dropped before rebuilding, so
                                            // the server list fully replaces what the cache
                                            // showed.
                                            tempList.clear();
                                            contacts.clear();
                                            ca.notifyDataSetChanged();


                                            //官方团队
                                            if (!isRefresh) {
                                                Contact contact = new Contact();
                                                contact.setUserId("26");
                                                contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                                contact.setName("官方团队");
                                                contact.setNickname("官方团队");
                                                contact.setNum("team_account01");
                                                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                                contact.setTime("");
                                                tempList.add(contact);
                                            }

                                            for (int x = 0; x < mc.getData().getList().size(); x++) {
                                                Contact contact = new Contact();
                                                contact.setUserId(mc.getData().getList().get(x).getUserId());
                                                contact.setAvatar(mc.getData().getList().get(x).getAvatar());
                                                // The display name, and so the index letter, comes
                                                // from the remark name, and time from the created-at
                                                // field, unlike the cached rows whose time stays
                                                // empty.
                                                contact.setName(mc.getData().getList().get(x).getRemarkName());
                                                contact.setNickname(mc.getData().getList().get(x).getNickname());
                                                contact.setNum(mc.getData().getList().get(x).getUsername());
                                                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                                contact.setTime(mc.getData().getList().get(x).getCreatedAt());
                                                if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
                                                    contact.setIsShow(1);
                                                } else {
                                                    contact.setIsShow(0);
                                                }
                                                tempList.add(contact);
                                            }
                                            // The list is redrawn and the popup dismissed before
                                            // the Realm writes and the background thread, so the
                                            // screen does not wait on them.
                                            updateFriendsList(tempList, isRefresh);
                                            if (bpv!=null){
                                                bpv.dismiss();
                                            }

                                            //缓存联系人数据
                                            //realm
                                            final List<FriendsCache> tempUserList = new ArrayList<>();
                                            for (int x = 0; x < mc.getData().getList().size(); x++) {
                                                FriendsCache friendsInfo = new FriendsCache();
                                                // Long.parseLong needs a decimal user id; it throws
                                                // NumberFormatException on anything else, which the
                                                // JSONException and IOException catch does not
                                                // cover.
                                                friendsInfo.setUserId(Long.parseLong(mc.getData().getList().get(x).getUserId()));
                                                friendsInfo.setUserAvatar(mc.getData().getList().get(x).getAvatar());
                                                friendsInfo.setUserName(mc.getData().getList().get(x).getRemarkName());
                                                friendsInfo.setAchatName(mc.getData().getList().get(x).getUsername());
                                                friendsInfo.setNickName(mc.getData().getList().get(x).getNickname());
                                                friendsInfo.setUserDes(mc.getData().getList().get(x).getRemarkExtra());
                                                tempUserList.add(friendsInfo);
                                            }
                                            // try-with-resources closes this Realm instance after
                                            // the transaction; an exception is only logged, so the
                                            // screen keeps the list already shown.
                                            try (Realm db = Realm.getDefaultInstance()) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        // copyToRealmOrUpdate overwrites rows that share a
                                                        // primary key and inserts the rest; nothing here
                                                        // deletes cached rows for friends missing from the
                                                        // response.
                                                        realm.copyToRealmOrUpdate(tempUserList);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("33", "存储异常:" + e.toString());
                                            }
                                            // The same fields go into InviteFriendsCache in a
                                            // separate transaction, so one cache can be written
                                            // while the other fails.
                                            final List<InviteFriendsCache> tempInviteUserList = new ArrayList<>();
                                            for (int x = 0; x < mc.getData().getList().size(); x++) {
                                                InviteFriendsCache friendsInfo = new InviteFriendsCache();
                                                friendsInfo.setUserId(Long.parseLong(mc.getData().getList().get(x).getUserId()));
                                                friendsInfo.setUserAvatar(mc.getData().getList().get(x).getAvatar());
                                                friendsInfo.setUserName(mc.getData().getList().get(x).getRemarkName());
                                                friendsInfo.setAchatName(mc.getData().getList().get(x).getUsername());
                                                friendsInfo.setNickName(mc.getData().getList().get(x).getNickname());
                                                friendsInfo.setUserDes(mc.getData().getList().get(x).getRemarkExtra());
                                                tempInviteUserList.add(friendsInfo);
                                            }
                                            try (Realm db = Realm.getDefaultInstance()) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(tempInviteUserList);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("33", "存储异常:" + e.toString());
                                            }
                                            //缓存好友信息
                                            Thread thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (SealUserInfoManager.getInstance() != null) {
                                                        for (int x = 0; x < mc.getData().getList().size(); x++) {
                                                            try {
                                                                // Friend ids get an "a" prefix before the numeric
                                                                // user id, and the spelling of the remark name comes
                                                                // from CharacterParser; code that looks these
                                                                // friends up must use the same prefixed id.
                                                                SealUserInfoManager.getInstance().addFriend(new Friend("a" + mc.getData().getList().get(x).getUserId(), mc.getData().getList().get(x).getRemarkName(), Uri.parse(mc.getData().getList().get(x).getAvatar()), mc.getData().getList().get(x).getNickname(), mc.getData().getList().get(x).getRemarkExtra(), mc.getData().getList().get(x).getUsername(), null, null, CharacterParser.getInstance().getSpelling(mc.getData().getList().get(x).getRemarkName()), mc.getData().getList().get(x).getNickname()));
                                                            } catch (Exception e) {
                                                                Log.e("33", "缓存好友信息异常:" + e.toString());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            thread.start();
                                        } else {
                                            // A "2000" reply with an empty list: the title shows 1
                                            // for the fixed entry alone and the list is rebuilt
                                            // holding only that entry.
                                            if (bpv!=null){
                                                bpv.dismiss();
                                            }
                                            if (tv_bar_title != null) {
                                                tv_bar_title.setText("联系人(1)");
                                            }

                                            tempList.clear();
                                            contacts.clear();
                                            ca.notifyDataSetChanged();


                                            //官方团队
                                            if (!isRefresh) {
                                                Contact contact = new Contact();
                                                contact.setUserId("26");
                                                contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                                contact.setName("官方团队");
                                                contact.setNickname("官方团队");
                                                contact.setNum("team_account01");
                                                contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                                contact.setTime("");
                                                tempList.add(contact);
                                            }
                                            updateFriendsList(tempList, isRefresh);
                                        }
                                    } else {
                                        // A null list is handled exactly like an empty one.
                                        if (bpv!=null){
                                            bpv.dismiss();
                                        }
                                        if (tv_bar_title != null) {
                                            tv_bar_title.setText("联系人(1)");
                                        }


                                        tempList.clear();
                                        contacts.clear();
                                        ca.notifyDataSetChanged();
                                        //官方团队
                                        if (!isRefresh) {
                                            Contact contact = new Contact();
                                            contact.setUserId("26");
                                            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                            contact.setName("官方团队");
                                            contact.setNickname("官方团队");
                                            contact.setNum("team_account01");
                                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                            contact.setTime("");
                                            tempList.add(contact);
                                        }
                                        updateFriendsList(tempList, isRefresh);
                                    }
                                } else {
                                    // A null data object is handled exactly like an empty list.
                                    if (bpv!=null){
                                        bpv.dismiss();
                                    }
                                    if (tv_bar_title != null) {
                                        tv_bar_title.setText("联系人(1)");
                                    }


                                    tempList.clear();
                                    contacts.clear();
                                    ca.notifyDataSetChanged();
                                    //官方团队
                                    if (!isRefresh) {
                                        Contact contact = new Contact();
                                        contact.setUserId("26");
                                        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                        contact.setName("官方团队");
                                        contact.setNickname("官方团队");
                                        contact.setNum("team_account01");
                                        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                        contact.setTime("");
                                        tempList.add(contact);
                                    }
                                    updateFriendsList(tempList, isRefresh);
                                }
                            } else if ("4000".equals(code)) {
                                // tempList still holds whatever was shown before, so the list is
                                // redrawn as it was before the dialog asks the user to sign in
                                // again.
                                updateFriendsList(tempList, isRefresh);
                                if (bpv!=null){
                                    bpv.dismiss();
                                }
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming signs out of RongIM, clears the "ACHAT"
                                                // preferences, writes back the two values read just
                                                // before, opens LoginActivity and finishes every
                                                // activity AppManager tracks.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // Both values are read before editor.clear() runs;
                                                // reading them afterwards would return the empty
                                                // defaults.
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String login_code = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                // getActivity() is not null-checked here, so the
                                                // fragment must still be attached when the user
                                                // confirms.
                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", last_phone);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", login_code);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes keep the current list, dismiss the popup and show
                                // the server's message text.
                                updateFriendsList(tempList, isRefresh);
                                if (bpv!=null){
                                    bpv.dismiss();
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // JSON or read failures keep the current list and dismiss the popup;
                            // the error only goes to the stack trace.
                            updateFriendsList(tempList, isRefresh);
                            if (bpv!=null){
                                bpv.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view tells the two failures apart: a load-error layout when
                        // the network is up, a no-network layout with a retry button when it is
                        // not.
                        if (CommonUtils.isNetworkAvailable(getActivity())) {
                            //数据为空时两种状态1.网络正常空，2加载异常
                            View view = View.inflate(getActivity(), R.layout.empty_load_error, null);
                            ca.setEmptyView(view);
                            ca.loadMoreEnd();
                        } else {
                            //无网络
                            View view = View.inflate(getActivity(), R.layout.empty_net_unable, null);
                            ImageView btn_set_net = view.findViewById(R.id.refresh_net);
                            btn_set_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry repeats the whole getFriendList call with the same
                                    // isRefresh flag, including the cache-first step when it is
                                    // false.
                                    getFriendList(isRefresh);
                                }
                            });
                            ca.setEmptyView(view);
                            ca.loadMoreEnd();
                        }
                        // The current tempList is redrawn so the list is not left in a
                        // half-cleared state after a failure, and the raw exception text is shown
                        // as a toast.
                        updateFriendsList(tempList, isRefresh);
                        if (bpv!=null){
                            bpv.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the same friend list as getFriendList but does not read or write any cache and
     * always puts the fixed entry into tempList. Its empty-result branches skip updateFriendsList
     * and give the adapter a one-item list through setNewData instead.
     */
    private void getFriendListOrderByOther(final boolean isRefresh) {
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取联系人:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                FriendsList mc = new Gson().fromJson(result, FriendsList.class);
                                if (mc.getData() != null) {
                                    if (mc.getData().getList() != null) {
                                        if (mc.getData().getList().size() > 0) {
                                            if (tv_bar_title != null) {
                                                tv_bar_title.setText("联系人(" + (mc.getData().getList().size()+1) + ")");
                                            }
                                            // No notify happens between clearing and
                                            // updateFriendsList, so the old rows stay on screen
                                            // until the sorted list replaces them.
                                            tempList.clear();
                                            contacts.clear();

                                            //官方团队
                                            Contact contact = new Contact();
                                            contact.setUserId("26");
                                            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                            contact.setName("官方团队");
                                            contact.setNickname("官方团队");
                                            contact.setNum("team_account01");
                                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                            contact.setTime("");
                                            tempList.add(contact);

                                            for (int x = 0; x < mc.getData().getList().size(); x++) {
                                                Contact contact1 = new Contact();
                                                contact1.setUserId(mc.getData().getList().get(x).getUserId());
                                                contact1.setAvatar(mc.getData().getList().get(x).getAvatar());
                                                contact1.setName(mc.getData().getList().get(x).getRemarkName());
                                                contact1.setNickname(mc.getData().getList().get(x).getNickname());
                                                contact1.setNum(mc.getData().getList().get(x).getUsername());
                                                contact1.setIndex(CommonUtils.getLetter(contact1.getName()).toUpperCase());
                                                contact1.setTime(mc.getData().getList().get(x).getCreatedAt());
                                                if (PreferencesUtils.getString(getActivity(), "is_pro", "0").equals("1")) {
                                                    contact1.setIsShow(1);
                                                } else {
                                                    contact1.setIsShow(0);
                                                }
                                                tempList.add(contact1);
                                            }
                                            updateFriendsList(tempList, isRefresh);
                                            if (bpv!=null){
                                                bpv.dismiss();
                                            }
                                        } else {
                                            if (bpv!=null){
                                                bpv.dismiss();
                                            }
                                            if (tv_bar_title != null) {
                                                tv_bar_title.setText("联系人(1)");
                                            }

                                            // Empty list: only the fixed entry is shown, put into
                                            // contacts and handed to the adapter with setNewData,
                                            // so contactsNew keeps its previous contents for the
                                            // side bar.
                                            tempList.clear();
                                            contacts.clear();
                                            //官方团队
                                            Contact contact = new Contact();
                                            contact.setUserId("26");
                                            contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                            contact.setName("官方团队");
                                            contact.setNickname("官方团队");
                                            contact.setNum("team_account01");
                                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                            contact.setTime("");
                                            // If contacts already aliases tempList, this add also
                                            // puts the entry into tempList, because both fields
                                            // point at one list.
                                            contacts.add(contact);
                                            Log.e("33", "contacts数目:" + contacts.size());
                                            ca.setNewData(contacts);
                                        }
                                    } else {
                                        if (bpv!=null){
                                            bpv.dismiss();
                                        }
                                        if (tv_bar_title != null) {
                                            tv_bar_title.setText("联系人(1)");
                                        }

                                        tempList.clear();
                                        contacts.clear();
                                        //官方团队
                                        Contact contact = new Contact();
                                        contact.setUserId("26");
                                        contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                        contact.setName("官方团队");
                                        contact.setNickname("官方团队");
                                        contact.setNum("team_account01");
                                        contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                        contact.setTime("");
                                        contacts.add(contact);
                                        Log.e("33", "contacts数目:" + contacts.size());
                                        ca.setNewData(contacts);
                                    }
                                } else {
                                    // A null data object redraws tempList first and then replaces
                                    // the adapter data with the one-entry contacts list.
                                    updateFriendsList(tempList, isRefresh);
                                    if (bpv!=null){
                                        bpv.dismiss();
                                    }
                                    if (tv_bar_title != null) {
                                        tv_bar_title.setText("联系人(1)");
                                    }

                                    tempList.clear();
                                    contacts.clear();
                                    //官方团队
                                    Contact contact = new Contact();
                                    contact.setUserId("26");
                                    contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                                    contact.setName("官方团队");
                                    contact.setNickname("官方团队");
                                    contact.setNum("team_account01");
                                    contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                    contact.setTime("");
                                    contacts.add(contact);
                                    Log.e("33", "contacts数目:" + contacts.size());
                                    ca.setNewData(contacts);
                                }
                            } else if ("4000".equals(code)) {
                                // The sign-out dialog works as in getFriendList: confirming clears
                                // the "ACHAT" preferences except the two values read and written
                                // back, and returns to LoginActivity.
                                updateFriendsList(tempList, isRefresh);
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String login_code = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", last_phone);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", login_code);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                updateFriendsList(tempList, isRefresh);
                                if (bpv!=null){
                                    bpv.dismiss();
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            updateFriendsList(tempList, isRefresh);
                            if (bpv!=null){
                                bpv.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CommonUtils.isNetworkAvailable(getActivity())) {
                            //数据为空时两种状态1.网络正常空，2加载异常
                            View view = View.inflate(getActivity(), R.layout.empty_load_error, null);
                            ca.setEmptyView(view);
                            ca.loadMoreEnd();
                        } else {

                            //无网络
                            View view = View.inflate(getActivity(), R.layout.empty_net_unable, null);
                            ImageView btn_set_net = view.findViewById(R.id.refresh_net);
                            btn_set_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This retry calls getFriendList, so it reloads through the
                                    // cache path and not through this method.
                                    getFriendList(isRefresh);
                                }
                            });
                            ca.setEmptyView(view);
                            ca.loadMoreEnd();
                        }
                        updateFriendsList(tempList, isRefresh);
                        if (bpv!=null){
                            bpv.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取开通专业版好友了解排序非专业版获取状态
     */
    private void getFriendsOrderState() {
        // Asks the server whether pro users should see the sort dot and stores the answer in
        // "order_unreadmsg" and "isget_ordermsg", so onLazyInitView can decide without another
        // request. The trailing 4 is sent as is.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .getAutoReplyRedot(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""), 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "是否显示排序红点");
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // "2002" shows the dot and stores "0"; "2000" hides it and stores "1".
                            // Both set "isget_ordermsg" to "1". Any other code changes neither the
                            // preferences nor the dot.
                            if ("2002".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "order_unreadmsg", "0");
                                PreferencesUtils.putString(getActivity(), "isget_ordermsg", "1");
                                // The reply can arrive after onDestroyView has unbound the views,
                                // so the dot is null-checked; the preferences are still written.
                                if (friorderUnreaddot != null) {
                                    friorderUnreaddot.setVisibility(View.VISIBLE);
                                }
                            } else if ("2000".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "order_unreadmsg", "1");
                                PreferencesUtils.putString(getActivity(), "isget_ordermsg", "1");
                                if (friorderUnreaddot != null) {
                                    friorderUnreaddot.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, leaving "isget_ordermsg" at "0", so the next
                    // onLazyInitView asks again.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sorts the given rows, keeps a copy for the side bar and refills the adapter. isRefresh true
     * means the caller left the fixed entry out, so it is added to the copy only; the caller's
     * list never gets it.
     */
    private void updateFriendsList(List<Contact> friendsList,boolean isRefresh) {
        // Every call site passes tempList, so after this line contacts and tempList are one list
        // object and clearing either empties both.
        contacts = friendsList;
        // A copy is sorted and shown, so the caller's list keeps its insertion order and the fixed
        // entry added below does not leak into it.
        List<Contact> newList = new ArrayList<>(contacts);
              if (isRefresh){
                //官方团队
                Contact contact = new Contact();
                contact.setUserId("26");
                contact.setAvatar("http://cdn.example/user_attach/avatar/team01.png");
                contact.setName("官方团队");
                contact.setNickname("官方团队");
                contact.setNum("team_account01");
                // The index is set to "A" directly here, whereas the other fixed-entry builders
                // compute it with CommonUtils.getLetter.
                contact.setIndex("A");
                contact.setTime("");
                newList.add(contact);
              }

        // Sorting by PinyinComparator groups rows by index letter; the side-bar search relies on
        // that grouping to find the first row of a letter.
        Collections.sort(newList, mPinyinComparator);
        contactsNew.clear();
        contactsNew.addAll(newList);
        // The adapter's own data list is emptied and refilled instead of replaced, so the header
        // and the adapter's list object stay as they are. Example: three sorted rows give adapter
        // positions 1 to 3 after the header.
        ca.getData().clear();
        ca.notifyDataSetChanged();
        ca.addData(newList);
        ca.notifyDataSetChanged();
    }

    /**
     * 释放资源回收需要的内存
     */
    @Override
    public void onDestroyView() {
        // Undoes what initView set up: the views are unbound, the EventBus subscription is removed
        // so events no longer reach nulled views, and one default Realm reference is released.
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Realm counts default instances per thread, and each close releases one of them.
        Realm.getDefaultInstance().close();
    }

}
