/*
 * Lets the user pick group members to add as group managers. The member list is read from the
 * Realm group-member cache, leaving out the signed-in user, and is sorted by pinyin into an
 * adapter. Each item has a selection state: 0 for unselected, 1 for picked here, and 2 for already
 * a manager. Row taps and RefreshInviteFri events (handled on the main thread) both toggle that
 * state, keep selectUserIds and selectUserNames in step, and switch the finish icon between blue
 * and gray. Pressing finish checks the five-manager cap, then posts the chosen ids to the server
 * and reacts to the returned code.
 */
package com.obmerel.achat.activity.ChatActivity;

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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.InviteGroupAdapter;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshGroupManager;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparatorSel;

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

public class ManageGroupActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.mastermove_finish)
    RelativeLayout mastermoveFinish;
    @BindView(R.id.mastermove_finish_txt)
    ImageView mastermoveFinishTxt;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    @BindView(R.id.rv_mastermove)
    RecyclerView rvMastermove;
    @BindView(R.id.mastermove_slidebar)
    WaveSideBar mastermoveSlidebar;

    private List<SelectContact> tempList = new ArrayList<>();        // 过滤的朋友列表
    private List<SelectContact> contacts = new ArrayList<>();        // 所有的朋友列表
    /**
     * selectUserIds and selectUserNames are appended to and removed from together, so the same
     * position in each refers to the same contact; both are empty while nothing is picked.
     */
    private List<String> selectUserIds = new ArrayList<>();// 选择的联系人ID
    private List<String> selectUserNames = new ArrayList<>();// 选择的联系人名称

    private LoadProPopup loadProPopup;
    private BasePopupView loadingPopup;

    /**
     * Ids of the group's current managers, taken from the "managerList" intent extra when it is
     * present. Members in this list are shown with state 2, and its size counts toward the
     * five-manager cap.
     */
    private ArrayList<String> managerList = new ArrayList<>();

    private InviteGroupAdapter contactAdapter;
    private PinyinComparatorSel mPinyinComparator;
    private Realm mRealm;
    /**
     * Search bar inside the list header; tapping it opens ManageGroupSeaResActivity with the group
     * id, the current picks and the manager ids.
     */
    private RelativeLayout rlSearchContainer;

    @Override
    public void setRes() {
        // Layout resource handed to BaseActivity through its res field.
        res = R.layout.activity_manage_group;
    }

    /**
     * Mirrors a selection made elsewhere. Type 1 marks the contact with the event's user id as
     * picked, and any other type unmarks it; the picked lists and the finish icon are updated the
     * same way a row tap would update them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshInviteFri evt) {
        if (evt.getType() == 1) {

            // The adapter's data is copied into a parallel id list so that indexOf can find the
            // contact's position by user id.
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < contactAdapter.getData().size(); i++) {
                ids.add(contactAdapter.getData().get(i).getUserId());
            }

            int index = ids.indexOf(evt.getSelUserId());
            contactAdapter.getData().get(index).setIsSel(1);

            contactAdapter.notifyDataSetChanged();

            // The contains check keeps an id from being added twice when that user is already
            // picked, for example by an earlier tap on this screen.
            if (!selectUserIds.contains(evt.getSelUserId())) {
                selectUserIds.add(evt.getSelUserId());
                selectUserNames.add(evt.getSelUserName());

                mastermoveFinishTxt.setImageResource(R.mipmap.btn_finishmanage_blue);
            }
        }else{
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < contactAdapter.getData().size(); i++) {
                ids.add(contactAdapter.getData().get(i).getUserId());
            }

            int index = ids.indexOf(evt.getSelUserId());
            contactAdapter.getData().get(index).setIsSel(0);

            contactAdapter.notifyDataSetChanged();
            selectUserIds.remove(evt.getSelUserId());
            selectUserNames.remove(evt.getSelUserName());

            // Once the last pick is removed, the finish icon goes back to gray to show there is
            // nothing to submit.
            if(selectUserIds.size()==0){

                mastermoveFinishTxt.setImageResource(R.mipmap.btn_finishmanage_gray);
            }
        }
    }

    @Override
    public void initView() {
        //绑定初始化控件
        ButterKnife.bind(this);

        // Checking isRegistered first avoids the exception EventBus throws when the same
        // subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // The extra is read once to test for null, so managerList keeps its empty list when the
        // extra is absent.
        if (getIntent().getStringArrayListExtra("managerList") != null) {
            managerList = getIntent().getStringArrayListExtra("managerList");
        }

        loadProPopup = new LoadProPopup(this);
        // The loading popup is shown at once and stays up until getGroupMember dismisses it after
        // reading the cache.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(loadProPopup).show();

        //初始化标题栏
        mImmersionBar.titleBarMarginTop(titlebarContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .init();

        mPinyinComparator = PinyinComparatorSel.getInstance();
        // This Realm instance is held for the activity's lifetime and closed in onDestroy.
        mRealm = Realm.getDefaultInstance();

        //设置标题栏
        setToolbar();

        //搜索框及排序提示布局
        View headerViewRoot = View.inflate(this, R.layout.item_invitegroup_header, null);
        rlSearchContainer = headerViewRoot.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(v -> {
            startActivity(new Intent(ManageGroupActivity.this, ManageGroupSeaResActivity.class)
                    .putExtra("groupId",getIntent().getStringExtra("groupId"))
                    .putStringArrayListExtra("selectUserIds", (ArrayList<String>) selectUserIds)
                    .putStringArrayListExtra("managerList",managerList)
            );
            //取消切换动画
            this.overridePendingTransition(0, 0);
        });
        //通讯录列表
        rvMastermove.setLayoutManager(new LinearLayoutManager(this));
        rvMastermove.setHasFixedSize(true);
        contactAdapter = new InviteGroupAdapter(R.layout.item_selectfriendlist, contacts);
        // The header takes adapter position 0, which is why list indexes are shifted by
        // getHeaderLayoutCount when scrolling.
        contactAdapter.addHeaderView(headerViewRoot);
        // setHeaderAndEmpty keeps the search header visible even when there are no contacts.
        contactAdapter.setHeaderAndEmpty(true);
        rvMastermove.setAdapter(contactAdapter);
        contactAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        contactAdapter.disableLoadMoreIfNotFullPage(rvMastermove);

        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is resolved to its contact through the adapter; a null item
                // is ignored.
                SelectContact contact = (SelectContact) adapter.getItem(position);
                if (contact != null) {
                    // Only states 0 and 1 toggle. A contact in state 2 is already a manager, and
                    // tapping it changes nothing.
                    if(contact.getIsSel()==0) {
                            selectUserIds.add(contact.getUserId());
                            selectUserNames.add(contact.getNickname());
                            contact.setIsSel(1);

                            contactAdapter.notifyDataSetChanged();
                            mastermoveFinishTxt.setImageResource(R.mipmap.btn_finishmanage_blue);
                    }else if(contact.getIsSel()==1){
                        selectUserIds.remove(contact.getUserId());
                        selectUserNames.remove(contact.getNickname());
                        contact.setIsSel(0);

                        contactAdapter.notifyDataSetChanged();

                        if(selectUserIds.size()==0){
                            mastermoveFinishTxt.setImageResource(R.mipmap.btn_finishmanage_gray);
                        }
                    }

                }
            }
        });

        //滚动右侧边栏获取排序值
        mastermoveSlidebar.setOnSelectIndexItemListener(sortData -> {
            // Finds the first contact whose index letter equals the letter touched on the side
            // bar. Because contacts are sorted by pinyin, this is the top of that letter's
            // section: if the first "C" contact is at list index 4, the view scrolls to position
            // 5, after the single header. If no contact has that letter, nothing scrolls.
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getIndex().equals(sortData)) {
                    // 滚动到指定位置
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) Objects.requireNonNull(rvMastermove.getLayoutManager());
                    mLayoutManager.scrollToPositionWithOffset(i + contactAdapter.getHeaderLayoutCount(), 0);
                    break;
                }
            }
        });

        //点击结束
        mastermoveFinish.setOnClickListener(v -> {
            // With nothing picked, pressing finish does nothing.
            if(selectUserIds.size()>0){
                // The cap counts existing and new managers together. For example, 3 existing plus
                // 3 picked gives 6, which shows the limit popup and sends nothing; 3 plus 2 gives
                // 5 and goes on to postManageGroup.
                if(managerList.size()+selectUserIds.size()>5){
                    new XPopup.Builder(ManageGroupActivity.this).setPopupCallback(new XPopupCallback() {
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
                    }).asConfirm("提示", "最多只能选择5个管理员", "取消", "我知道了",
                            new OnConfirmListener() {
                                // Confirming only closes the popup; the current picks stay
                                // unchanged.
                                @Override
                                public void onConfirm() {

                                }
                            }, null, true)
                            .show();
                }else{
                    postManageGroup();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The list is filled from the local cache here, with no network request.
        getGroupMember();
    }

    //设置title
    private void setToolbar() {
        // The toolbar's title is set to empty before it becomes the support action bar, and its
        // navigation button behaves like Back.
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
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

    //获取群人员
    private void getGroupMember() {
        // Long.parseLong on the "groupId" extra requires a numeric string; a missing or
        // non-numeric extra throws.
        RealmResults<GroupMemberCache> results =
                mRealm.where(GroupMemberCache.class)
                        .equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId")))
                        .findAll();

        if(results!=null&&results.size()>0){
            // Each cached field is a comma-joined string whose entries line up by member. The -1
            // limit keeps trailing empty entries, so "a,b," yields three items and a member whose
            // last field is empty still has a slot.
            String[] ids = results.get(0).getMemberIds().split(",", -1);
            String[] avas = results.get(0).getMemberAvatars().split(",", -1);
            String[] nas = results.get(0).getMemberNames().split(",", -1);
            String[] gAs = results.get(0).getMemberGroupName().split(",", -1);
            String[] nicks = results.get(0).getMemberNickName().split(",", -1);
            String[] nums = results.get(0).getMemberAhatName().split(",", -1);
            // Ids, avatars and names must have equal length, and the other arrays at least as many
            // entries, since they are read with the same index.
            if(ids.length==avas.length&&avas.length==nas.length
                    &&gAs.length>=ids.length&&nicks.length>=ids.length&&nums.length>=ids.length){
                for (int i = 0; i < ids.length; i++) {
                    // Skips the signed-in user, whose id is read from the "user_id" preference, so
                    // the user cannot pick themselves.
                    if(!PreferencesUtils.getString(this, "user_id", "").equals(ids[i])){
                        SelectContact user = new SelectContact();
                        user.setUserId(ids[i]);
                        user.setAvatar(avas[i]);
                        user.setNickname(nicks[i]);
                        // The display name falls back in order: the entry from getMemberNames,
                        // then the group-level name, then the nickname. For example, an empty name
                        // and an empty group name with nickname "Li" give the name "Li".
                        if(!nas[i].equals("")){
                            user.setName(nas[i]);
                        }else{
                            if(!gAs[i].equals("")){
                                user.setName(gAs[i]);
                            }else{
                                user.setName(nicks[i]);
                            }
                        }
                        user.setNum(nums[i]);
                        // The uppercase letter from CommonUtils.getLetter is the section key that
                        // the side bar matches against.
                        user.setIndex(CommonUtils.getLetter(user.getName()).toUpperCase());

                        if(managerList.contains(ids[i])){
                            user.setIsSel(2);
                        }

                        tempList.add(user);
                    }
                }
            }

            // This runs only when a cache row exists. tempList can still be empty if the arrays
            // did not line up or if only the signed-in user was listed.
            updateFriendsList(tempList, false);
        }

        loadingPopup.dismiss();
    }

    //通讯录列表方法
    private void updateFriendsList(List<SelectContact> listData, boolean isNew) {
        // contacts is replaced by the passed list, so the side-bar lookup and the adapter work
        // from the same sorted order.
        contacts = listData;
        // 根据拼音规则升序
        Collections.sort(contacts, mPinyinComparator);
        if (isNew) {
            contactAdapter.setNewData(contacts);
        } else {
            // When isNew is false, the contacts are appended after any existing adapter data; when
            // it is true, they replace it.
            contactAdapter.addData(contacts);
        }
    }

    //添加管理员
    private void postManageGroup() {
        // The loading popup created in initView is reused here and is dismissed in onNext or
        // onError.
        loadingPopup.show();
        // Each id is followed by a comma, so picks "12" and "34" give "12,34,". The trailing comma
        // is cut off when sending, leaving "12,34".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectUserIds.size(); i++) {
            ids.append(selectUserIds.get(i));
            ids.append(",");
        }

        // Names are joined with a trailing separator in the same way, but they are only used for
        // the emptiness check below.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < selectUserNames.size(); i++) {
            names.append(selectUserNames.get(i));
            names.append("、");
        }

        // An empty builder means there are no picks, and no request is sent.
        if(ids.toString().equals("")||names.toString().equals("")){
            return;
        }

        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the popup and views are touched. The token comes from the "user_signtoken"
        // preference.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postManageGroup(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId"), ids.toString().substring(0,ids.toString().length()-1), 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            // The whole body is read into a string and parsed as JSON; the "code"
                            // field decides the branch.
                            String jsonStr = new String(responseBody.bytes());

                            Log.e("33","添加管理员:"+jsonStr);
                            JSONObject json = new JSONObject(jsonStr);
                            String code = json.get("code").toString();
                            // Code "2000" posts a RefreshGroupManager event for subscribers, shows
                            // a toast and closes this screen.
                            if ("2000".equals(code)) {
                                EventBus.getDefault().post(new RefreshGroupManager());
                                showToastMsg("添加管理员成功!");
                                finish();
                            } else if("4000".equals(code)){
                                // Code "4000" shows a confirm dialog with the server's message on
                                // the current foreground activity. Confirming logs out of RongIM,
                                // clears the preferences and opens the login screen.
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
                                        }).asConfirm("提醒", json.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                // client_id and last_phone are read before the ACHAT
                                                // preferences are cleared and written back
                                                // afterward, so they are kept across the logout.
                                                String lastId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastP = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                SharedPreferences.Editor sh = getSharedPreferences("ACHAT",MODE_PRIVATE).edit();
                                                sh.clear();
                                                sh.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",lastId);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",lastP);

                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                // finishAllActivity closes the activity stack after
                                                // the login screen has been started.
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            }else{
                                // Any other code shows the server's message as a toast.
                                showToastMsg(json.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // A malformed body or a read failure is only printed; the popup has
                            // already been dismissed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors dismiss the popup and show the throwable's text
                        // as a toast.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initView; super.onDestroy runs first.
        mRealm.close();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
