/*
 * Lets the user pick group members and mute them for a chosen period. initView reads the manager,
 * already-muted and owner ids from the Intent and wires up the list, the select-all toggle, the
 * letter side bar and the finish button. initData then fills the list from the cached member row
 * in Realm, giving locked members the state isSel 2 so they cannot be toggled. The selection is
 * kept in selectUserIds and selectUserNames alongside each row's isSel flag, and RefreshInviteFri
 * events can also change it. The finish button opens a duration sheet, and postDiableGroup sends
 * the choice; on success it posts RefreshDisableMember and closes the screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshDisableMember;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.layout.SheetDialog;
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

/**
 * @ProjectName: achat
 * @Package: com.obmerel.achat.activity.ChatActivity
 * @Description: 添加禁言成员
 */
public class DisableGroupActivity extends BaseLogRegActivity {
    @BindView(R.id.rv_disablegroup)
    RecyclerView rvDisablegroup;
    @BindView(R.id.disablegroup_slidebar)
    WaveSideBar disablegroupSlidebar;
    @BindView(R.id.disablegroup_allselicon)
    ImageView disablegroupAllselicon;
    @BindView(R.id.disablegroup_allselcontainer)
    RelativeLayout disablegroupAllselcontainer;
    @BindView(R.id.disablegroup_finishbtn)
    TextView disablegroupFinishbtn;

    /**
     * Opened in initView and closed in onDestroy; getGroupMember reads the member cache through
     * it.
     */
    private Realm mRealm;
    private InviteGroupAdapter inviteGroupAdapter;
    private BasePopupView loadingPopup;
    private LoadProPopup loadProPopup;
    /**
     * The adapter is built around this list while it is still empty. updateFriendsList then points
     * this field at the sorted tempList and appends it to the adapter, so indexes in this list
     * match the adapter's data positions, which the side bar relies on.
     */
    private List<SelectContact> contacts = new ArrayList<>();
    private PinyinComparatorSel mPinyinComparator;
    private RelativeLayout rlSearchContainer;
    /**
     * Ids chosen for muting, in the same order as selectUserNames. Every selection change updates
     * both lists and the row's isSel flag together.
     */
    private List<String> selectUserIds = new ArrayList<>();
    private List<String> selectUserNames = new ArrayList<>();
    /**
     * 1 when every row that is not locked is selected, 0 otherwise. It sets the select-all icon
     * and decides which branch a select-all click takes.
     */
    private int isAllSel = 0;
    /**
     * A member found in managerList or disableUserIds, or equal to masterId, is listed but locked
     * with isSel 2. Each keeps its empty default when the Intent lacks the extra.
     */
    private ArrayList<String> managerList = new ArrayList<>();
    private ArrayList<String> disableUserIds = new ArrayList<>();
    private String masterId = "";
    /**
     * Collects the rows built by getGroupMember before they are sorted and handed to the adapter.
     */
    private List<SelectContact> tempList;

    /**
     * Supplies the layout resource through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_disablegroup;
    }

    @Override
    public void initView() {
        // Binding must happen before any @BindView field below is touched.
        ButterKnife.bind(this);
        // The guard stops EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent().getStringArrayListExtra("managerList") != null) {
            managerList = getIntent().getStringArrayListExtra("managerList");
        }
        if (getIntent().getStringArrayListExtra("disableUserIds") != null) {
            disableUserIds = getIntent().getStringArrayListExtra("disableUserIds");
        }
        if (getIntent().getStringExtra("masterId") != null) {
            masterId = getIntent().getStringExtra("masterId");
        }
        loadProPopup = new LoadProPopup(DisableGroupActivity.this);
        // The loading popup is shown at once; getGroupMember dismisses it after reading the cache,
        // whether or not a cache row exists.
        loadingPopup = new XPopup.Builder(this).
                dismissOnTouchOutside(false).
                asCustom(loadProPopup).show();

        tv_bar_title.setText("添加禁言成员");
        tempList = new ArrayList<>();
        mPinyinComparator = PinyinComparatorSel.getInstance();
        mRealm = Realm.getDefaultInstance();
        // The search box is added as an adapter header, so list positions are shifted by the
        // header count (see the side bar listener).
        View view = View.inflate(this, R.layout.item_invitegroup_header, null);
        rlSearchContainer = view.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(v -> {
            // Opens the search screen with the group id, the current selection and the three lock
            // sources. The cast is valid because selectUserIds is created as an ArrayList.
            startActivity(new Intent(DisableGroupActivity.this, DisableGroupSeaResActivity.class)
                    .putExtra("groupId", getIntent().getStringExtra("groupId"))
                    .putStringArrayListExtra("selectUserIds", (ArrayList<String>) selectUserIds)
                    .putStringArrayListExtra("managerList", managerList)
                    .putStringArrayListExtra("disableUserIds", disableUserIds)
                    .putExtra("masterId", masterId)
            );
            // Passing 0 for both animations makes the screen switch without a transition.
            overridePendingTransition(0, 0);
        });
        rvDisablegroup.setLayoutManager(new LinearLayoutManager(this));
        rvDisablegroup.setHasFixedSize(true);
        inviteGroupAdapter = new InviteGroupAdapter(R.layout.item_selectfriendlist, contacts);
        inviteGroupAdapter.addHeaderView(view);
        inviteGroupAdapter.setHeaderAndEmpty(true);
        rvDisablegroup.setAdapter(inviteGroupAdapter);
        inviteGroupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        inviteGroupAdapter.disableLoadMoreIfNotFullPage(rvDisablegroup);
        // A row at 0 becomes 1 and is added to the selection; a row at 1 becomes 0 and is removed.
        // Rows at 2 (muted, manager or owner) fall through both branches and are ignored.
        inviteGroupAdapter.setOnItemClickListener((adapter, view1, position) -> {
            SelectContact contact = (SelectContact) adapter.getItem(position);
            if (contact != null) {
                if (contact.getIsSel() == 0) {
                    contact.setIsSel(1);
                    inviteGroupAdapter.notifyDataSetChanged();
                    selectUserIds.add(contact.getUserId());
                    selectUserNames.add(contact.getNickname());
                    disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_actual);
                    disablegroupFinishbtn.setTextColor(Color.parseColor("#121316"));
                    // The all-selected icon turns on only when the selected count equals the
                    // number of rows that are not locked.
                    if (countSelectable() == selectUserIds.size()) {
                        isAllSel = 1;
                        disablegroupAllselicon.setImageResource(R.mipmap.icon_selection_sel_group);
                    }
                } else if (contact.getIsSel() != 2) {
                    // Deselecting any row always clears the all-selected state.
                    isAllSel = 0;
                    disablegroupAllselicon.setImageResource(R.mipmap.icon_selection_unsel_group);
                    contact.setIsSel(0);
                    inviteGroupAdapter.notifyDataSetChanged();
                    selectUserIds.remove(contact.getUserId());
                    selectUserNames.remove(contact.getNickname());
                    // The finish button goes back to its dimmed style only when nothing is left
                    // selected.
                    if (selectUserIds.size() == 0) {
                        disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_alpha);
                        disablegroupFinishbtn.setTextColor(Color.parseColor("#50121316"));
                    }
                }
            }
        });
        // Select-all rebuilds the selection from scratch over the adapter data and skips locked
        // rows. For example, with 5 rows of which 2 are locked, 3 ids are selected. If every row
        // is locked, the selection stays empty and the finish button stays dimmed.
        disablegroupAllselcontainer.setOnClickListener(v -> {
            if (isAllSel == 0) {
                isAllSel = 1;
                disablegroupAllselicon.setImageResource(R.mipmap.icon_selection_sel_group);
                selectUserIds.clear();
                selectUserNames.clear();
                for (int i = 0; i < inviteGroupAdapter.getData().size(); i++) {
                    if (inviteGroupAdapter.getData().get(i).getIsSel() != 2) {
                        inviteGroupAdapter.getData().get(i).setIsSel(1);
                        selectUserIds.add(inviteGroupAdapter.getData().get(i).getUserId());
                        selectUserNames.add(inviteGroupAdapter.getData().get(i).getNickname());
                    }
                }
                inviteGroupAdapter.notifyDataSetChanged();
                if (selectUserIds.size() > 0) {
                    disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_actual);
                    disablegroupFinishbtn.setTextColor(Color.parseColor("#121316"));
                } else {
                    disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_alpha);
                    disablegroupFinishbtn.setTextColor(Color.parseColor("#50121316"));
                }
            } else {
                // Clearing resets only rows that are not locked, so locked rows keep state 2.
                isAllSel = 0;
                disablegroupAllselicon.setImageResource(R.mipmap.icon_selection_unsel_group);
                selectUserIds.clear();
                selectUserNames.clear();
                for (int i = 0; i < inviteGroupAdapter.getData().size(); i++) {
                    if (inviteGroupAdapter.getData().get(i).getIsSel() != 2) {
                        inviteGroupAdapter.getData().get(i).setIsSel(0);
                    }
                }
                inviteGroupAdapter.notifyDataSetChanged();
                disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_alpha);
                disablegroupFinishbtn.setTextColor(Color.parseColor("#50121316"));
            }
        });
        // Jumps to the first contact whose index letter matches, adding the header count because
        // the search header sits above the data. For example, if the first "C" is at index 4 and
        // there is one header, the list scrolls to position 5.
        disablegroupSlidebar.setOnSelectIndexItemListener(index -> {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getIndex().equals(index)) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) Objects.requireNonNull(rvDisablegroup.getLayoutManager());
                    mLayoutManager.scrollToPositionWithOffset(i + inviteGroupAdapter.getHeaderLayoutCount(), 0);
                    break;
                }
            }
        });
        // The sheet opens only when at least one member is selected. Each choice passes a duration
        // in seconds: 300 = 5 × 60, 3600 = 60 × 60, 86400 = 24 × 3600, 604800 = 7 × 86400, 2592000
        // = 30 × 86400.
        disablegroupFinishbtn.setOnClickListener(v -> {
            if (selectUserIds.size() > 0) {
                SheetDialog dialog = new SheetDialog(DisableGroupActivity.this, "取消").builder();
                dialog.setTitle("请选择禁言时间");
                dialog.
                        addSheetItem("5分钟", SheetDialog.SheetItemColor.Black, which -> postDiableGroup(300))
                        .addSheetItem("1小时", SheetDialog.SheetItemColor.Black, which -> postDiableGroup(3600))
                        .addSheetItem("1天", SheetDialog.SheetItemColor.Black, which -> postDiableGroup(86400))
                        .addSheetItem("7天", SheetDialog.SheetItemColor.Black, which -> postDiableGroup(604800))
                        .addSheetItem("30天", SheetDialog.SheetItemColor.Black, which -> postDiableGroup(2592000))
                        .show();
            }
        });
    }

    /**
     * Applies selection changes arriving by event. Type 1 selects the row with the given id and
     * any other type deselects it. The row is found through a parallel list of adapter user ids,
     * so the id must be among the adapter's rows for indexOf to give a valid position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshInviteFri friends) {
        if (friends.getType() == 1) { // add
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < inviteGroupAdapter.getData().size(); i++) {
                userIds.add(inviteGroupAdapter.getData().get(i).getUserId());
            }
            inviteGroupAdapter.getData().get(userIds.indexOf(friends.getSelUserId())).setIsSel(1);
            inviteGroupAdapter.notifyDataSetChanged();
            // The contains check keeps the id lists free of duplicates when the row was already
            // selected.
            if (!selectUserIds.contains(friends.getSelUserId())) {
                selectUserIds.add(friends.getSelUserId());
                selectUserNames.add(friends.getSelUserName());
                disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_actual);
                disablegroupFinishbtn.setTextColor(Color.parseColor("#121316"));
                if (countSelectable() == selectUserIds.size()) {
                    isAllSel = 1;
                    disablegroupAllselicon.setImageResource(R.mipmap.icon_selection_sel_group);
                }
            }
        } else { // remove
            // Removal always clears the all-selected state before the row is reset.
            isAllSel = 0;
            disablegroupAllselicon.setImageResource(R.mipmap.icon_selection_unsel_group);
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < inviteGroupAdapter.getData().size(); i++) {
                userIds.add(inviteGroupAdapter.getData().get(i).getUserId());
            }
            inviteGroupAdapter.getData().get(userIds.indexOf(friends.getSelUserId())).setIsSel(0);
            inviteGroupAdapter.notifyDataSetChanged();
            // List.remove(Object) drops only the first matching id or name.
            selectUserIds.remove(friends.getSelUserId());
            selectUserNames.remove(friends.getSelUserName());
            if (selectUserIds.size() == 0) {
                disablegroupFinishbtn.setBackgroundResource(R.drawable.bg_selfinish_alpha);
                disablegroupFinishbtn.setTextColor(Color.parseColor("#50121316"));
            }
        }
    }

    /**
     * Fills the list from the local Realm cache only; no network request is made here.
     */
    @Override
    public void initData() {
        getGroupMember();
    }

    private void getGroupMember() {
        // Long.parseLong throws if the groupId extra is missing or not numeric.
        RealmResults<GroupMemberCache> results = mRealm
                .where(GroupMemberCache.class)
                .equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId")))
                .findAll();
        if (results != null && results.size() > 0) {
            // A limit of -1 keeps trailing empty fields, so "a,b," splits into 3 entries and the
            // arrays stay aligned by index even when the last value is blank.
            String[] memberIds = results.get(0).getMemberIds().split(",", -1);
            String[] memberAvatars = results.get(0).getMemberAvatars().split(",", -1);
            String[] memberName = results.get(0).getMemberNames().split(",", -1);
            String[] memberChaName = results.get(0).getMemberGroupName().split(",", -1);
            String[] memberNickName = results.get(0).getMemberNickName().split(",", -1);
            String[] memberAhatName = results.get(0).getMemberAhatName().split(",", -1);
            // Members are listed only when ids, avatars and names have equal counts and there is
            // a group name, nickname and number for every id. Otherwise tempList stays empty.
            if (memberIds.length == memberAvatars.length && memberAvatars.length == memberName.length
                    && memberChaName.length >= memberIds.length && memberNickName.length >= memberIds.length
                    && memberAhatName.length >= memberIds.length) {
                for (int i = 0; i < memberIds.length; i++) {
                    // The current user, taken from the stored user_id, is left out of the list.
                    if (!PreferencesUtils.getString(DisableGroupActivity.this, "user_id", "").equals(memberIds[i])) { // 判断是否是自己
                        SelectContact c = new SelectContact();
                        c.setUserId(memberIds[i]);
                        c.setAvatar(memberAvatars[i]);
                        c.setNickname(memberNickName[i]);
                        // 群成员 -> 自定义昵称 -> 本群昵称 -> 原始昵称
                        if (!memberName[i].equals("")) {
                            c.setName(memberName[i]);
                        } else {
                            if (!memberChaName[i].equals("")) {
                                c.setName(memberChaName[i]);
                            } else {
                                c.setName(memberNickName[i]);
                            }
                        }
                        c.setNum(memberAhatName[i]);
                        // 获取首字母
                        String firstLetter = CommonUtils.getLetter(c.getName()).toUpperCase();
                        c.setIndex(firstLetter);
                        // Muted members, managers and the owner are marked 2 in that order of
                        // checks; anyone else keeps the isSel value SelectContact starts with.
                        if (disableUserIds.contains(memberIds[i])) { // 已经被禁言
                            c.setIsSel(2);
                        } else {
                            if (managerList.contains(memberIds[i])) { // 是管理员
                                c.setIsSel(2);
                            } else {
                                if (memberIds[i].equals(masterId)) { // 是群主
                                    c.setIsSel(2);
                                }
                            }
                        }
                        tempList.add(c);
                    }
                }
            }
            // This runs even when the length check failed, in which case the adapter receives an
            // empty list.
            updateFriendsList(tempList);
        }
        loadingPopup.dismiss();
    }

    /**
     * Counts rows that are not locked; callers compare this with selectUserIds.size() to decide
     * whether everything selectable is selected.
     */
    private int countSelectable() {
        int count = 0;
        for (SelectContact c : inviteGroupAdapter.getData()) {
            if (c.getIsSel() != 2) count++;
        }
        return count;
    }

    /**
     * Sorts the given list in place with the pinyin comparator, then appends it to the adapter and
     * keeps contacts pointing at the same sorted list.
     */
    private void updateFriendsList(List<SelectContact> contactList) {
        contacts = contactList;
        Collections.sort(contacts, mPinyinComparator);
        inviteGroupAdapter.addData(contacts);
    }

    /**
     * time30 is the mute duration in seconds chosen from the sheet. The selected ids are joined
     * with commas and sent for the group in the Intent.
     */
    private void postDiableGroup(long time30) {
        loadingPopup.show();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectUserIds.size(); i++) {
            sb.append(selectUserIds.get(i)).append(",");
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < selectUserNames.size(); i++) {
            names.append(selectUserNames.get(i)).append("、");
        }
        // Nothing is sent when either joined string is empty. Otherwise substring drops the
        // trailing comma, so ids a and b become "a,b," and then "a,b".
        if (sb.toString().equals("") || names.toString().equals("")) return;
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the popup and toasts are touched.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .postGroupDisable(
                        HeaderConfig.system,
                        PreferencesUtils.getString(DisableGroupActivity.this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId"),
                        sb.toString().substring(0, sb.toString().length() - 1),
                        time30
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The loading popup is dismissed before parsing, so every branch below
                        // starts with it closed.
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "添加禁言成员:" + json);
                            JSONObject jo = new JSONObject(json);
                            // The code field is compared as a string. Only "2000" posts
                            // RefreshDisableMember and closes the screen; "4000" opens a confirm
                            // dialog; every other code shows the server's message.
                            String code = jo.get("code").toString();
                            if ("2000".equals(code)) {
                                EventBus.getDefault().post(new RefreshDisableMember());
                                showToastMsg("添加禁言成员成功!");
                                finish();
                            } else if ("2001".equals(code)) {
                                showToastMsg(jo.get("message").toString());
                            } else if ("4000".equals(code)) {
                                // The dialog is shown on whichever activity AppManager reports as
                                // current, not necessarily this one.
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
                                }).asConfirm("提醒", jo.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // On confirm, the RongIM session is logged out and
                                                // disconnected and the ACHAT preferences are
                                                // cleared. client_id and last_phone are read before
                                                // the clear and written back afterwards, so this
                                                // order of steps must stay.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                // The login screen is started before AppManager
                                                // finishes every tracked activity.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {
                                showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors close the loading popup and show the exception
                        // text; the selection is left as it was.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Undoes the setup done in initView: the Realm handle is closed and the EventBus subscription
     * is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
