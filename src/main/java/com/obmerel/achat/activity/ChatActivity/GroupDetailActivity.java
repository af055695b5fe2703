/*
 * Settings screen for one group chat. initData loads the group once, and getGroupDetail's onNext
 * passes the "data" object to showGroup. showGroup fills the member grid, the titles and the
 * switches, writes the member columns to Realm, and only then wires the row listeners through
 * setClicks. The four switches share one listener: setSwitch sets a value without firing a
 * request, and postSwitch puts a switch back when its request fails. Edits made in popups and
 * other screens come back as EventBus events that update both a field and its label, so the next
 * click passes the new value on.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.GroupMemberAdapter;
import com.obmerel.achat.bean.FinishGroupDetail;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.bean.SealSearchConversationResult;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.DelGroupConversation;
import com.obmerel.achat.event.EditGroupNotice;
import com.obmerel.achat.event.EditGroupUserName;
import com.obmerel.achat.event.UpateGroupName;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.event.refreshGroupTopState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.GroupMyNameEditPopup;
import com.obmerel.achat.ui.PopUpWindow.GroupNameEditPopup;
import com.obmerel.achat.ui.PopUpWindow.ShareGroupPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊设置: settings screen of one group chat, opened from ChatActivity with the "groupId" extra
 * (the id without its "a"; RongIM addresses the group as "a" + groupId). Everything it shows comes
 * from group/findGroupInfo. The member columns of the answer are written to the GroupMemberCache
 * row of the group, which the member, search, remove, manage and mute screens read.
 */
public class GroupDetailActivity extends BaseLogRegActivity {

    @BindView(R.id.rv_groupmember)
    RecyclerView rvGroupmember;
    @BindView(R.id.group_member_num)
    TextView groupMemberNum;
    @BindView(R.id.groupmember_container)
    RelativeLayout groupmemberContainer;
    @BindView(R.id.groupname_title)
    TextView groupnameTitle;
    @BindView(R.id.groupname_container)
    RelativeLayout groupnameContainer;
    @BindView(R.id.groupqrcode_container)
    RelativeLayout groupqrcodeContainer;
    @BindView(R.id.groupnotice_title)
    TextView groupnoticeTitle;
    @BindView(R.id.groupnotice_container)
    RelativeLayout groupnoticeContainer;
    @BindView(R.id.groupmanage_container)
    RelativeLayout groupmanageContainer;
    @BindView(R.id.groupsearch_container)
    RelativeLayout groupsearchContainer;
    @BindView(R.id.groupdisturb_btn)
    Switch groupdisturbBtn;
    @BindView(R.id.grouptop_btn)
    Switch grouptopBtn;
    @BindView(R.id.groupsave_btn)
    Switch groupsaveBtn;
    @BindView(R.id.groupmyname_title)
    TextView groupmynameTitle;
    @BindView(R.id.groupmyname_container)
    RelativeLayout groupmynameContainer;
    @BindView(R.id.groupnickshow_btn)
    Switch groupnickshowBtn;
    @BindView(R.id.groupshare_container)
    RelativeLayout groupshareContainer;
    @BindView(R.id.groupjubao_container)
    RelativeLayout groupjubaoContainer;
    @BindView(R.id.groupclearrec_container)
    RelativeLayout groupclearrecContainer;
    @BindView(R.id.groupexit_container)
    RelativeLayout groupexitContainer;
    @BindView(R.id.rl_neterror)
    RelativeLayout rlNeterror;
    @BindView(R.id.img_neterror)
    ImageView imgNeterror;
    @BindView(R.id.groupnotice_content)
    TextView groupnoticeContent;

    /**
     * Shared by postSwitch and exitGroup; each path that shows it dismisses it in both onNext and
     * onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Holds the members in server order, then the invite tile, then the remove tile for managers;
     * both tiles are built by markerTile.
     */
    private GroupMemberAdapter gma;

    /**
     * The id without the "a": it goes as is to the server calls, is parsed as a long for the Realm
     * rows, and gets the "a" prefix for every RongIM call.
     */
    private String groupId;
    /**
     * showGroup overwrites these on each successful load. Click handlers read them when tapped, so
     * values changed later by the Event handlers reach the next screen or popup.
     */
    private String groupName = "";
    private String groupAvatar = "";
    private String groupNotice = "";
    private String groupSecret = "";
    private String masterId = "";
    private String myName = "";
    // 1: the user is the owner or a manager of the group
    private int isManager = 0;
    /**
     * Holds one avatar per member, followed by the same "1"/"0" marker values as the grid, so
     * three members and a manager user give five entries. It is handed whole to
     * GroupMemberActivity.
     */
    private ArrayList<String> memberAvatar = new ArrayList<>();
    /**
     * User ids of members whose groupRole is 5, as decimal strings. The owner is in it only if the
     * server also gives the owner that role.
     */
    private ArrayList<String> managerIds = new ArrayList<>();
    /**
     * Null until the first successful load. Only the manage row's listener reads it, and setClicks
     * sets that listener after showGroup has assigned this field.
     */
    private JSONObject groupData;

    @Override
    public void setRes() {
        res = R.layout.activity_group_detail;
    }

    @Override
    public void initView() {
        // Binding has to run before any of the bound views below are touched.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read once; every request and event on this screen uses this value.
        groupId = getIntent().getStringExtra("groupId");
        // Built once and reused for each switch request and for leaving the group, rather than
        // creating a popup per request.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        tv_bar_title.setText("聊天信息");

        gma = new GroupMemberAdapter(R.layout.item_group_member, new ArrayList<>());
        // Five tiles a row. With nested scrolling off, the grid does not scroll on its own, and
        // the surrounding layout moves it along with the other settings rows.
        rvGroupmember.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupmember.setNestedScrollingEnabled(false);
        // Starts empty; the first successful showGroup fills it through setNewData.
        rvGroupmember.setAdapter(gma);
        // 头像为 "1" 是邀请入口，"0" 是移除入口
        gma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter returns null for a position outside its data, and the return
                // skips such a click.
                GroupDetailInfo.GroupMembersBean gmb = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                if (gmb == null) {
                    return;
                }
                // Only the two marker values take the first branches. Any other avatar, including
                // the empty string optString gives for a missing one, opens the member's profile.
                if (gmb.getAvatar().equals("1")) {
                    ArrayList<String> userIds = new ArrayList<>();
                    ArrayList<String> userNames = new ArrayList<>();
                    // The lists are built from every adapter entry, so besides the members they
                    // also carry the marker tiles with userId 0 and empty names.
                    for (int i = 0; i < gma.getData().size(); i++) {
                        userIds.add("" + gma.getData().get(i).getUserId());
                        userNames.add(gma.getData().get(i).getRemarkName());
                    }
                    startActivity(new Intent(GroupDetailActivity.this, InviteExistGroupActivity.class)
                            .putStringArrayListExtra("memberUserIds", userIds)
                            .putStringArrayListExtra("memberUserNames", userNames)
                            .putExtra("groupId", groupId)
                            .putExtra("groupAvatar", groupAvatar)
                            .putExtra("groupName", groupName)
                            .putExtra("masterId", masterId));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else if (gmb.getAvatar().equals("0")) {
                    startActivity(new Intent(GroupDetailActivity.this, RemoveGroupActivity.class)
                            .putExtra("groupId", groupId));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else {
                    // The group id goes along so the profile screen knows which group the member
                    // was opened from; "type" is passed as the literal "6".
                    startActivity(new Intent(GroupDetailActivity.this, UserHomeActivity.class)
                            .putExtra("userId", "" + gmb.getUserId())
                            .putExtra("type", "6")
                            .putExtra("groupId", groupId));
                }
            }
        });

        imgNeterror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole load, and a "2000" answer hides the error view again.
                getGroupDetail();
            }
        });
    }

    @Override
    public void initData() {
        // The only automatic load. After this, the screen refreshes only through the retry image
        // or through events that change single fields.
        getGroupDetail();
    }

    /**
     * Loads the group. "2000" fills the screen and the member cache, "4000" asks to log in again,
     * any other code or a failure shows the net-error view with the message.
     */
    private void getGroupDetail() {
        // The token is read from preferences on every call and is "" when none is stored.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupDetail(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "获取群聊信息:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            // toString on the raw value makes a code sent as the number 2000
                            // compare the same as the string "2000".
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                rlNeterror.setVisibility(View.GONE);
                                // showGroup throws JSONException when "groupMembers" is missing or
                                // is not an array. The catch below then shows the error view, and
                                // the fields read before the member loop keep their new values
                                // while no view has changed yet.
                                showGroup(jsonObject.getJSONObject("data"));
                            } else if ("4000".equals(code)) {
                                showLogout(jsonObject.get("message").toString());
                            } else {
                                rlNeterror.setVisibility(View.VISIBLE);
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            rlNeterror.setVisibility(View.VISIBLE);
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and error responses from Retrofit arrive here instead
                        // of onNext.
                        rlNeterror.setVisibility(View.VISIBLE);
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showGroup(JSONObject data) throws JSONException {
        // Kept so the manage row can pass its flags along when it is clicked.
        groupData = data;
        // Compared against each member and against masterId; an empty stored id matches no member,
        // so myName stays "".
        String userId = PreferencesUtils.getString(this, "user_id", "");
        // optString gives "" for a missing key, so an absent field shows as an empty label instead
        // of throwing.
        groupName = data.optString("groupName");
        groupAvatar = data.optString("groupAvatar");
        groupNotice = data.optString("groupNotice");
        groupSecret = data.optString("groupSecret");
        masterId = data.optString("masterId");

        JSONArray members = data.getJSONArray("groupMembers");
        List<GroupDetailInfo.GroupMembersBean> list = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        StringBuilder avatars = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder groupNames = new StringBuilder();
        StringBuilder nickNames = new StringBuilder();
        StringBuilder ahatNames = new StringBuilder();
        StringBuilder extras = new StringBuilder();
        // Cleared so a reload does not add to the previous answer's lists or keep the previous
        // user name.
        memberAvatar.clear();
        managerIds.clear();
        myName = "";
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            GroupDetailInfo.GroupMembersBean bean = new GroupDetailInfo.GroupMembersBean();
            // optInt gives 0 for a missing or non-numeric value.
            bean.setId(m.optInt("id"));
            bean.setUserId(m.optInt("userId"));
            bean.setAvatar(m.optString("avatar"));
            bean.setNickname(m.optString("nickname"));
            bean.setRemarkName(m.optString("remarkName"));
            bean.setGroupUserNickname(m.optString("groupUserNickname"));
            bean.setUsername(m.optString("username"));
            bean.setRemarkExtra(m.optString("remarkExtra"));
            list.add(bean);
            memberAvatar.add(bean.getAvatar());
            // groupRole 5 是群管理员
            if (m.optInt("groupRole") == 5) {
                managerIds.add("" + bean.getUserId());
            }
            // Compared as strings, because the stored id is a string while the bean holds an int.
            if (userId.equals("" + bean.getUserId())) {
                myName = bean.getGroupUserNickname();
            }
            // There is no separator before the first entry, so users 7 and 9 give ids "7,9". Every
            // column is built in the same order, so the readers can match entries by index after
            // splitting.
            String sep = i == 0 ? "" : ",";
            ids.append(sep).append(bean.getUserId());
            avatars.append(sep).append(bean.getAvatar());
            names.append(sep).append(bean.getRemarkName());
            groupNames.append(sep).append(bean.getGroupUserNickname());
            nickNames.append(sep).append(bean.getNickname());
            ahatNames.append(sep).append(bean.getUsername());
            extras.append(sep).append(bean.getRemarkExtra());
        }
        // 1 for the owner or a role-5 member. For example, user "9" with masterId "7" and
        // managerIds ["9"] gets 1.
        isManager = (userId.equals(masterId) || managerIds.contains(userId)) ? 1 : 0;

        // One row a group (groupId is its key), the columns split by "," in the readers.
        GroupMemberCache cache = new GroupMemberCache();
        // copyToRealmOrUpdate replaces the row with the same groupId, so each load overwrites the
        // whole row instead of merging into it.
        cache.setGroupId(Long.parseLong(groupId));
        cache.setMemberIds(ids.toString());
        cache.setMemberAvatars(avatars.toString());
        cache.setMemberNames(names.toString());
        cache.setMemberGroupName(groupNames.toString());
        cache.setMemberNickName(nickNames.toString());
        cache.setMemberAhatName(ahatNames.toString());
        cache.setMemberExtra(extras.toString());
        // try-with-resources closes this Realm instance. executeTransaction runs synchronously on
        // the main thread and commits before the grid is filled.
        try (Realm db = Realm.getDefaultInstance()) {
            db.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(cache);
                }
            });
        }

        // 邀请入口人人可见，移除入口只给群主和管理员
        memberAvatar.add("1");
        // The markers are added after the cache is written, so the cached columns hold real
        // members only.
        list.add(markerTile("1"));
        if (isManager == 1) {
            memberAvatar.add("0");
            list.add(markerTile("0"));
        }
        // setNewData replaces the whole list, so a reload does not duplicate tiles.
        gma.setNewData(list);

        // The count uses members.length(), so the markers are left out: three members seen by a
        // manager show 3 while the grid has five tiles.
        groupMemberNum.setText("查看全部群成员(" + members.length() + ")");
        groupnameTitle.setText(groupName);
        groupnoticeContent.setText(groupNotice.equals("") ? "未设置" : groupNotice);
        groupmynameTitle.setText(myName);
        // Only the owner sees the manage row, while managers can still rename the group.
        groupmanageContainer.setVisibility(userId.equals(masterId) ? View.VISIBLE : View.GONE);

        // A value of 1 means on; any other value, or a missing key, means off.
        setSwitch(groupdisturbBtn, data.optInt("msgFreeDisturb") == 1);
        setSwitch(groupsaveBtn, data.optInt("isSave") == 1);
        setSwitch(groupnickshowBtn, data.optInt("showGroupNickname") == 1);
        // The top state comes from the local RongIM conversation, not from the server answer. A
        // group with no local conversation returns null and shows the switch off.
        Conversation conversation = RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP, "a" + groupId);
        setSwitch(grouptopBtn, conversation != null && conversation.isTop());

        // setOnClickListener replaces the previous listener, so repeated loads leave exactly one
        // listener per row.
        setClicks();
    }

    private GroupDetailInfo.GroupMembersBean markerTile(String avatar) {
        // Id 1 and userId 0 mark a tile that is not a member; username and remarkExtra are left
        // unset.
        GroupDetailInfo.GroupMembersBean entity = new GroupDetailInfo.GroupMembersBean();
        entity.setId(1);
        entity.setUserId(0);
        entity.setAvatar(avatar);
        entity.setRemarkName("");
        entity.setGroupUserNickname("");
        entity.setNickname("");
        return entity;
    }

    private void setClicks() {
        groupmemberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // memberAvatar is passed as it stands at click time, including the marker values.
                startActivity(new Intent(GroupDetailActivity.this, GroupMemberActivity.class)
                        .putStringArrayListExtra("memberAvatar", memberAvatar)
                        .putExtra("groupId", groupId)
                        .putExtra("groupAvatar", groupAvatar)
                        .putExtra("groupName", groupName)
                        .putExtra("masterId", masterId));
            }
        });

        groupnameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isManager comes from the last successful load.
                if (isManager == 1) {
                    new XPopup.Builder(GroupDetailActivity.this)
                            .asCustom(new GroupNameEditPopup(GroupDetailActivity.this, groupId, groupAvatar, groupName))
                            .show();
                } else {
                    showToastMsg("只有群主或管理员才能修改群名称");
                }
            }
        });

        groupqrcodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupDetailActivity.this, GroupQrcodeViewActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("groupName", groupName)
                        .putExtra("groupAvatar", groupAvatar));
            }
        });

        groupnoticeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "master" carries isManager as "1" or "0", so managers count as master on the
                // notice screen, not only the owner.
                startActivity(new Intent(GroupDetailActivity.this, GroupNoticeActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("groupNotice", groupNotice)
                        .putExtra("master", "" + isManager));
            }
        });

        groupmanageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags come from the last answer. isUseQrCode and groupMemberSave default to
                // 1 when missing, allForbiddenWords to 0, and the two string flags to "".
                startActivity(new Intent(GroupDetailActivity.this, GroupSecretInfoActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("masterId", masterId)
                        .putStringArrayListExtra("mamagerUserIds", managerIds)
                        .putExtra("openVerifyMsg", groupData.optString("openVerifyMsg"))
                        .putExtra("allForbiddenWords", groupData.optInt("allForbiddenWords"))
                        .putExtra("isInviteSure", groupData.optString("inviteMasterVerify"))
                        .putExtra("isUseQrCode", groupData.optInt("isUseQrCode", 1))
                        .putExtra("groupMemberSave", groupData.optInt("groupMemberSave", 1)));
            }
        });

        groupsearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result for this group's conversation is built by hand, with an empty filter
                // and an empty message list. The search screen therefore starts on this group
                // without a prior search; "flag" is passed as 1.
                Intent intent = new Intent(GroupDetailActivity.this, SealSearchChattingDetailActivity.class);
                intent.putExtra("filterString", "");
                intent.putParcelableArrayListExtra("filterMessages", new ArrayList<Message>());
                SealSearchConversationResult result = new SealSearchConversationResult();
                Conversation conversation = new Conversation();
                conversation.setTargetId("a" + groupId);
                conversation.setConversationType(Conversation.ConversationType.GROUP);
                result.setConversation(conversation);
                result.setId("a" + groupId);
                result.setPortraitUri(groupAvatar);
                result.setTitle(groupName);
                intent.putExtra("searchConversationResult", result);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });

        groupmynameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(GroupDetailActivity.this)
                        .asCustom(new GroupMyNameEditPopup(GroupDetailActivity.this, groupId, myName))
                        .show();
            }
        });

        groupshareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is 1 only for the owner; managers and members get 0.
                new XPopup.Builder(GroupDetailActivity.this)
                        .asCustom(new ShareGroupPopup(GroupDetailActivity.this, GroupDetailActivity.this, groupAvatar, groupName, groupId, groupSecret,
                                PreferencesUtils.getString(GroupDetailActivity.this, "user_id", "").equals(masterId) ? 1 : 0))
                        .show();
            }
        });

        groupjubaoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupDetailActivity.this, GroupJubaoActivity.class).putExtra("groupId", groupId));
            }
        });

        groupclearrecContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(GroupDetailActivity.this).asConfirm("确定要清空聊天记录吗?", "清空后不可恢复哦",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Two steps: local messages are cleared first, then history up to
                                // now. The second step runs only after the first succeeds, and
                                // either failure shows the RongIM error message.
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, "a" + groupId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        // The true argument is RongIM's cleanRemote flag, so
                                        // history stored on the server is removed as well.
                                        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.GROUP, "a" + groupId,
                                                System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        showToastMsg("清空历史记录成功!");
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode e) {
                                                        showToastMsg("程序开了小差 !" + e.getMessage());
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        showToastMsg("程序开了小差 !" + e.getMessage());
                                    }
                                });
                            }
                        }, null, false).show();
            }
        });

        groupexitContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitGroup runs only after the user confirms.
                new XPopup.Builder(GroupDetailActivity.this).asConfirm("提醒", "确定要退出该群聊吗?",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                exitGroup();
                            }
                        }, null, false).show();
            }
        });
    }

    /** Sets a switch without firing a request, then wires it to its request. */
    private void setSwitch(Switch s, boolean checked) {
        // The listener is detached first so that setChecked here never reaches switchListener.
        // Loading a value or putting a switch back after a failure therefore sends no request.
        s.setOnCheckedChangeListener(null);
        s.setChecked(checked);
        s.setOnCheckedChangeListener(switchListener);
    }

    /**
     * Initialised with the instance, before initView runs, so setSwitch never attaches null. One
     * listener serves all four switches and picks the action by comparing the button with each
     * field.
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String token = PreferencesUtils.getString(GroupDetailActivity.this, "user_signtoken", "");
            Msg_Interface mi = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
            // The top switch sends no request and shows no loading popup. It posts the event with
            // the "a"-prefixed id, reports success at once and is never put back.
            if (buttonView == grouptopBtn) {
                // 置顶由会话列表按事件处理
                refreshGroupTopState refreshTopState = new refreshGroupTopState();
                refreshTopState.setType(isChecked ? 1 : 0);
                refreshTopState.setUserId("a" + groupId);
                EventBus.getDefault().post(refreshTopState);
                showToastMsg(isChecked ? "会话置顶成功!" : "会话取消置顶成功!");
            } else if (buttonView == groupdisturbBtn) {
                // Sends 1 to turn do-not-disturb on and 0 to turn it off.
                postSwitch(groupdisturbBtn, isChecked, mi.postGroupIsDistrub(HeaderConfig.system, token, groupId, isChecked ? 1 : 0));
            } else if (buttonView == groupsaveBtn) {
                // Saving uses two endpoints: the save call when turning on and the delete call
                // when turning off.
                postSwitch(groupsaveBtn, isChecked, isChecked ? mi.postGroupSave(HeaderConfig.system, token, groupId)
                        : mi.postGroupDel(HeaderConfig.system, token, groupId));
            } else if (buttonView == groupnickshowBtn) {
                postSwitch(groupnickshowBtn, isChecked, mi.postGroupIsShowNick(HeaderConfig.system, token, groupId, isChecked ? 1 : 0));
            }
        }
    };

    /** Sends a switch's request; on any failure the switch goes back to where it was. */
    private void postSwitch(Switch s, boolean isChecked, Observable<ResponseBody> request) {
        // Shown before subscribing; onNext and onError both dismiss it.
        loadingPopup.show();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "群设置:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Only do-not-disturb is copied locally. The save and nickname
                                // switches show the server value again at the next load.
                                if (s == groupdisturbBtn) {
                                    saveDisturb(isChecked);
                                }
                                showToastMsg("设置成功!");
                            } else {
                                // setSwitch reverts without firing a second request. For example,
                                // if the user turns do-not-disturb on and any code other than
                                // "2000" comes back, the switch returns to off, and "4000" also
                                // offers the logout dialog.
                                setSwitch(s, !isChecked);
                                if ("4000".equals(code)) {
                                    showLogout(jsonObject.get("message").toString());
                                } else {
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            setSwitch(s, !isChecked);
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        setSwitch(s, !isChecked);
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Mirrors the group's do-not-disturb state in Realm and in the "isDisturb" + id MMKV flag. */
    private void saveDisturb(boolean isChecked) {
        // The group id is stored in the row's userId field.
        long id = Long.parseLong(groupId);
        try (Realm db = Realm.getDefaultInstance()) {
            db.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Turning on inserts or updates one row. Turning off deletes every row with
                    // this id, which does nothing if there is none.
                    if (isChecked) {
                        NoDisturbSignGroup sign = new NoDisturbSignGroup();
                        sign.setUserId(id);
                        realm.insertOrUpdate(sign);
                    } else {
                        RealmResults<NoDisturbSignGroup> signs = realm.where(NoDisturbSignGroup.class).equalTo("userId", id).findAll();
                        signs.deleteAllFromRealm();
                    }
                }
            });
        }
        // The key is "isDisturb" plus the id without the "a", so groupId "123" gives
        // "isDisturb123". It is written after the Realm transaction has committed.
        MMKV.defaultMMKV().encode("isDisturb" + groupId, isChecked ? 1 : 0);
    }

    /** Leaves the group: the user quits with his own id; the conversation is dropped and the chat closed. */
    private void exitGroup() {
        loadingPopup.show();
        // Sends the user's own id as the member to remove, which is how leaving is expressed.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postGroupRemove(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        groupId, PreferencesUtils.getString(this, "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "退出群聊:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                DelGroupConversation del = new DelGroupConversation();
                                // The target id goes out without the "a" prefix.
                                del.setTargetId(groupId);
                                EventBus.getDefault().post(del);
                                // backMsg is posted after the conversation event, and then this
                                // screen closes itself.
                                EventBus.getDefault().post(new backMsg());
                                finish();
                            } else if ("4000".equals(code)) {
                                showLogout(jsonObject.get("message").toString());
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Code "4000": confirming logs out and goes back to LoginActivity, as the other screens do. */
    private void showLogout(String message) {
        // The popup is built on the activity at the top of the stack, which may not be this screen
        // by the time the answer arrives.
        new XPopup.Builder(AppManager.AppManager.currentActivity()).asConfirm("提醒", message,
                "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Logs out of RongIM first and then disconnects, before the local data is
                        // cleared.
                        RongIM.getInstance().logout();
                        RongIM.getInstance().disconnect();
                        // These two values are read before the clear and written back after it, so
                        // they are the only ones kept.
                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                        SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.apply();
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                        // LoginActivity is started before finishAllActivity closes the rest of the
                        // stack.
                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                        AppManager.AppManager.finishAllActivity();
                    }
                }, null, false).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditGroupNotice egn) {
        // Updating groupNotice means the next GroupNoticeActivity opens with the new text; ""
        // shows 未设置, as in showGroup.
        groupNotice = egn.getContent();
        groupnoticeContent.setText(groupNotice.equals("") ? "未设置" : groupNotice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditGroupUserName editGroupUserName) {
        // The next GroupMyNameEditPopup opens with this name.
        myName = editGroupUserName.getNickname();
        groupmynameTitle.setText(myName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpateGroupName upateGroupName) {
        // The rename popup, QR code, share, search and invite screens all read this field when
        // clicked.
        groupName = upateGroupName.getGroupName();
        groupnameTitle.setText(groupName);
    }

    /** Posted after members were invited or removed: the member list here is out of date. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishGroupDetail p) {
        // The screen closes without reloading; opening it again runs a fresh load.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so the activity receives no events after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
