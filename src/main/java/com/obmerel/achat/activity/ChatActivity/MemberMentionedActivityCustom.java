/*
 * Shows the members of a chat group so the user can pick one to mention. initData asks the server
 * for the group's members. On success each member becomes a Contact, the list is sorted with
 * PinyinComparator and shown, and the raw member data replaces the memtionMembersCache records in
 * Realm. Typing in the search box queries that Realm cache instead of the server and swaps the
 * shown list, and the side bar scrolls to a letter. Tapping a row hands the member to the Rong
 * mention manager, posts ShowChatSoftInput and closes the screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.obmerel.achat.adapter.MemtionMemberAdapter;
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.bean.GroupMemberInfo;
import com.obmerel.achat.bean.memtionMembersCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FromMetionPage;
import com.obmerel.achat.event.ShowChatSoftInput;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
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
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView must run before initData, because the response handlers of getFriendList use the
 * adapter, the loading popup, tempList and mRealm that initView creates.
 */
public class MemberMentionedActivityCustom extends BaseActivity {
    private PinyinComparator mPinyinComparator;
    /**
     * Working list shared by the server load and searchFri. After updateFriendsList runs, contacts
     * points at this same list, so clearing it in searchFri also empties contacts.
     */
    private List<Contact> tempList;
    private MemtionMemberAdapter memberAdapter;
    /**
     * Starts as the list handed to the adapter at construction and is then reassigned by
     * updateFriendsList. The side-bar listener scans whatever list it points to at the moment of
     * the tap.
     */
    private List<Contact> contacts = new ArrayList<Contact>();
    /**
     * Default Realm opened in initView and closed in onDestroy. It is used on the main thread both
     * for the cache write and for searchFri.
     */
    private Realm mRealm;
    /**
     * Shown as soon as initView runs and not dismissable by touching outside. Every response path
     * of getFriendList dismisses it.
     */
    private BasePopupView loadingPopup;
    @BindView(R.id.rc_edit_text)
    EditText rcEditText;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.friends_slide_bar)
    WaveSideBar friendsSlideBar;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;

    @Override
    public void setRes() {
        res = R.layout.activity_membermentioned;
    }

    @Override
    public void initView() {
        // Binding must happen before any @BindView field is used, and the next line already needs
        // rlChatTitlebar.
        ButterKnife.bind(this);
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).init();
        setToolbar();
        mRealm = Realm.getDefaultInstance();
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new LoadProPopup(this))

                .show();
        tempList = new ArrayList<>();
        mPinyinComparator = PinyinComparator.getInstance();
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setHasFixedSize(true);
        // The adapter starts with the initial empty contacts list. Later data arrives through
        // addData or setNewData in updateFriendsList.
        memberAdapter = new MemtionMemberAdapter(R.layout.item_memtionmenbers, contacts);
        rvFriends.setAdapter(memberAdapter);
        memberAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        memberAdapter.disableLoadMoreIfNotFullPage(rvFriends);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Rong user id is the member id with an "a" prefix, so member 123 is mentioned
                // as "a123". The avatar string is parsed into a Uri as given.
                Contact contact = (Contact) adapter.getItem(position);
                UserInfo userInfo = new UserInfo("a" + contact.getUserId(), contact.getNickname(), Uri.parse(contact.getAvatar()));
                RongMentionManager.getInstance().mentionMember(userInfo);
                // After the mention is handed over, ShowChatSoftInput is posted on the default
                // EventBus and the screen closes. onStop then also posts FromMetionPage.
                EventBus.getDefault().post(new ShowChatSoftInput());
                MemberMentionedActivityCustom.this.finish();

            }
        });
        //--监听搜索输入框变化
        rcEditText.addTextChangedListener(new TextWatcher() {
            //输入后内容变化结束时触发的监听
            @Override
            public void afterTextChanged(Editable mEditable) {

            }

            //输入后内容变化时触发的监听
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every text change reruns the Realm search synchronously on the main thread and
                // replaces the shown list. The other two watcher methods do nothing.
                searchFri();
            }

            //输入前内容变化时触发的监听
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
//滑动索引
        friendsSlideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            // Scrolls so the first contact whose index letter equals the tapped letter sits at the
            // top. If no contact has that letter, nothing moves. For example, tapping "B" with
            // contacts indexed A, B, B scrolls to position 1.
            @Override
            public void onSelectIndexItem(String index) {
                //如果该index和contacts中index字段有相同的，则滚动到相应的Item
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) rvFriends.getLayoutManager()).scrollToPositionWithOffset(i, 0);

                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Passing false makes the first load append to the adapter with addData instead of
        // replacing its data.
        getFriendList(false);
    }

    /**
     * Looks the toolbar up again by id instead of using tvBarToolbar. The title is blanked and the
     * navigation button acts as Back.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    //--获取群成员列表
    private void getFriendList(final boolean isRefresh) {
        // Loads the members of the group whose id came in the "groupid" intent extra,
        // authenticated with the stored user_signtoken (an empty string when absent). The request
        // runs on the io scheduler and its result is handled on the main thread. isRefresh is
        // passed on to updateFriendsList and to the retry button.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupMemberInfo(HeaderConfig.system
                        , PreferencesUtils.getString(MemberMentionedActivityCustom.this
                                , "user_signtoken", "")
                        , getIntent().getStringExtra("groupid"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read once as text so it can be inspected as a JSONObject
                            // and also parsed by Gson.
                            String json = new String(body.bytes());
                            Log.e("33", "获取好友列表:" + json);
                            JSONObject js = new JSONObject(json);
                            // The server result code is compared as a string. "2000" is success,
                            // "4000" leads to the logout prompt, and any other code shows the
                            // server message as a toast.
                            String mString = js.get("code").toString();
                            switch (mString) {
                                case "2000":
                                    GroupMemberInfo groupMemberInfo = new Gson().fromJson(json, GroupMemberInfo.class);

                                    if (groupMemberInfo.getData() != null) {
                                        if (groupMemberInfo.getData() != null) {
                                            if (groupMemberInfo.getData().size() > 0) {
                                                for (int i = 0; i < groupMemberInfo.getData().size(); i++) {
                                                    Contact contact = new Contact();
                                                    contact.setUserId(groupMemberInfo.getData().get(i).getUserId() + "");
                                                    contact.setAvatar(groupMemberInfo.getData().get(i).getAvatar());
                                                    // The display name is the first non-empty value of
                                                    // remark name, group nickname and nickname. For
                                                    // example, remark "" and group nickname "Tom" give
                                                    // "Tom".
                                                    if (!groupMemberInfo.getData().get(i).getRemarkName().equals
                                                            ("")) {
                                                        contact.setName(groupMemberInfo.getData().get(i)
                                                                .getRemarkName());
                                                    } else if (!groupMemberInfo.getData().get(i)
                                                            .getGroupUserNickname().equals("")) {
                                                        contact.setName(groupMemberInfo.getData().get(i)
                                                                .getGroupUserNickname());
                                                    } else {
                                                        contact.setName(groupMemberInfo.getData().get(i).getNickname());
                                                    }
                                                    contact.setNickname(groupMemberInfo.getData().get(i).getNickname());
                                                    contact.setNum(groupMemberInfo.getData().get(i).getUsername());
                                                    // The index letter comes from the chosen display
                                                    // name and is upper-cased so it can equal the
                                                    // side-bar letters.
                                                    contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                                                    tempList.add(contact);
                                                }
                                                // The list is shown before the cache is rewritten,
                                                // so the members stay visible even if the Realm
                                                // write fails later.
                                                updateFriendsList(tempList, isRefresh);
                                                loadingPopup.dismiss();
                                                // Every cached member from any earlier group is
                                                // removed first, so the cache holds only this group
                                                // and searchFri cannot return members of another
                                                // group.
                                                mRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.delete(memtionMembersCache.class);
                                                    }
                                                });
                                                // Cache records keep each name field separately
                                                // rather than the chosen display name. This lets
                                                // searchFri match any of them and recompute the
                                                // display name the same way.
                                                List<memtionMembersCache> tempUserList = new ArrayList<>();
                                                for (int i = 0; i < groupMemberInfo.getData().size(); i++) {
                                                    memtionMembersCache contact = new memtionMembersCache();
                                                    // userId goes through its string form to be parsed
                                                    // as a Long, the cache's id type.
                                                    contact.setUserId(Long.parseLong(groupMemberInfo.getData().get(i).getUserId() + ""));
                                                    contact.setUserAvatar(groupMemberInfo.getData().get(i).getAvatar());
                                                    contact.setUserName(groupMemberInfo.getData().get(i).getRemarkName());
                                                    contact.setAchatName(groupMemberInfo.getData().get(i).getUsername());
                                                    contact.setNickName(groupMemberInfo.getData().get(i).getNickname());
                                                    contact.setGroupnickName(groupMemberInfo.getData().get(i).getGroupUserNickname());
                                                    contact.setUserDes(groupMemberInfo.getData().get(i).getRemarkExtra());
                                                    tempUserList.add(contact);
                                                }
                                                try {
                                                    // This write uses the activity's Realm instance in its
                                                    // own transaction. A storage failure is only logged and
                                                    // does not affect the list already shown.
                                                    mRealm.executeTransaction(new Realm.Transaction() {
                                                        @Override
                                                        public void execute(Realm realm) {
                                                            realm.copyToRealmOrUpdate(tempUserList);
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    Log.e("33", "存储异常:" + e.toString());
                                                }

                                            } else {
                                                // An empty member list shows the empty_layout view
                                                // and ends load-more. The cache is left untouched in
                                                // this case.
                                                loadingPopup.dismiss();
                                                memberAdapter.setNewData(contacts);
                                                View view = View.inflate(MemberMentionedActivityCustom.this, R.layout.empty_layout, null);
                                                memberAdapter.setEmptyView(view);
                                                memberAdapter.loadMoreEnd();
                                            }
                                        } else {
                                            loadingPopup.dismiss();
                                            memberAdapter.setNewData(contacts);
                                            View view = View.inflate(MemberMentionedActivityCustom.this, R.layout.empty_layout, null);
                                            memberAdapter.setEmptyView(view);
                                            memberAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        // With no data field at all, tempList is still pushed
                                        // through updateFriendsList before the empty view is
                                        // shown.
                                        updateFriendsList(tempList, isRefresh);
                                        loadingPopup.dismiss();
                                        memberAdapter.setNewData(contacts);
                                        View view = View.inflate(MemberMentionedActivityCustom.this, R.layout.empty_layout, null);
                                        memberAdapter.setEmptyView(view);
                                        memberAdapter.loadMoreEnd();
                                    }
                                    break;

                                case "4000":
                                    // The current list is still shown and the loader dismissed
                                    // before the prompt appears.
                                    updateFriendsList(tempList, isRefresh);
                                    loadingPopup.dismiss();

                                    // The confirm dialog is built on whichever activity AppManager
                                    // reports as current, not necessarily this one. Its callbacks
                                    // only log on dismiss, and the null cancel listener means
                                    // cancelling runs no code of this class.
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
                                                public void beforeShow() {

                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }

                                                @Override
                                                public void onCreated() {

                                                }


                                            })
                                            .asConfirm("提醒", js.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Confirm signs the user out of Rong and
                                                            // disconnects, then clears the ACHAT shared
                                                            // preferences. client_id and last_phone are read
                                                            // before the clear and written back after it so that
                                                            // they outlive the logout.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            String lasrClientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone", "");
                                                            SharedPreferences.Editor editor = MemberMentionedActivityCustom.this.getSharedPreferences
                                                                    ("ACHAT", MODE_PRIVATE).edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "client_id", lasrClientId);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),
                                                                    "last_phone", lastPhone);
                                                            // LoginActivity is started before the call that
                                                            // finishes every activity AppManager tracks.
                                                            MemberMentionedActivityCustom.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, false)
                                            .show();
                                    break;
                                default:
                                    // Any other code still shows the current list and closes the
                                    // loader before the server message is toasted.
                                    updateFriendsList(tempList, isRefresh);
                                    loadingPopup.dismiss();
                                    showToastMsg(js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // On an unreadable body or malformed JSON the list is still updated
                            // and the loader dismissed, so the screen does not stay blocked.
                            updateFriendsList(tempList, isRefresh);
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the network is up, the failure is shown as a load error. When it is
                        // down, a no-network view is shown whose refresh image repeats the same
                        // request with the same isRefresh value.
                        if (CommonUtils.isNetworkAvailable(MemberMentionedActivityCustom.this)) {
                            View view = View.inflate(MemberMentionedActivityCustom.this, R.layout.empty_load_error, null);

                            memberAdapter.setEmptyView(view);
                            memberAdapter.loadMoreEnd();
                        } else {
                            View emptyView = View.inflate(MemberMentionedActivityCustom.this, R.layout.empty_net_unable, null);
                            ImageView refreshImg = (ImageView) emptyView.findViewById(R.id.refresh_net);

                            refreshImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFriendList(isRefresh);
                                }
                            });
                            memberAdapter.setEmptyView(emptyView);
                            memberAdapter.loadMoreEnd();
                        }
                        // Whatever tempList holds is still shown, the loader is closed, and the
                        // throwable's text is shown as a toast.
                        updateFriendsList(tempList, isRefresh);
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    //--更新好友列表
    private void updateFriendsList(List<Contact> mContacts, boolean isRefresh) {
        // Makes contacts refer to the list passed in, not a copy, and sorts it in place with
        // PinyinComparator. It then either replaces the adapter's data (isRefresh) or appends to
        // it. Callers pass tempList, so contacts and tempList end up as the same list.
        this.contacts = mContacts;
        //--根据a-z进行排序源数据
        Collections.sort(contacts, mPinyinComparator);
        if (isRefresh) {
            memberAdapter.setNewData(contacts);
        } else {
            memberAdapter.addData(contacts);
        }
    }

    /**
     * Rebuilds the shown list from the Realm cache only, so it sees just the members saved by the
     * last successful load. With no cache yet it finds nothing.
     */
    private void searchFri() {
        tempList.clear();
        // Matches records whose remark name, remark extra, nickname, username or group nickname
        // contains the typed text, using Realm's default case-sensitive contains. For example,
        // "an" matches nickname "Dan" but not "DAN".
        RealmResults<memtionMembersCache> friendCaches = mRealm.where(memtionMembersCache.class)
                .contains("userName",rcEditText.getText().toString())
                .or().contains("userDes",rcEditText.getText().toString())
                .or().contains("nickName",rcEditText.getText().toString())
                .or().contains("achatName",rcEditText.getText().toString())
                .or().contains("groupnickName",rcEditText.getText().toString())
                .findAll();

        for (int i = 0; i < friendCaches.size(); i++) {
            Contact contact = new Contact();
            contact.setUserId(friendCaches.get(i).getUserId() + "");
            contact.setAvatar(friendCaches.get(i).getUserAvatar());
            // Uses the same display-name choice as the server path. userName holds the remark
            // name, so the order is remark, group nickname, then nickname.
            if (!friendCaches.get(i).getUserName().equals
                    ("")) {
                contact.setName(friendCaches.get(i)
                        .getUserName());
            } else if (!friendCaches.get(i)
                    .getGroupnickName().equals("")) {
                contact.setName(friendCaches.get(i)
                        .getGroupnickName());
            } else {
                contact.setName(friendCaches.get(i).getNickName());
            }
            contact.setNickname(friendCaches.get(i).getNickName());
            contact.setNum(friendCaches.get(i).getAchatName());
            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
            tempList.add(contact);
        }
        // Search results always replace the adapter data rather than append to it.
        updateFriendsList(tempList,true);

    }

    @Override
    protected void onStop() {

        super.onStop();
        // FromMetionPage is posted on every stop: after an item tap, after Back, or when the app
        // goes to the background.
        EventBus.getDefault().post(new FromMetionPage());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initView. Nothing in this class uses mRealm after
        // this point.
        mRealm.close();
    }
}
