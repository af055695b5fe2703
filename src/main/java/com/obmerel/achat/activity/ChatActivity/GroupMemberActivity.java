/*
 * Shows a group's members in a five-column grid with a searchable header, built from a cached
 * Realm record that is found by the "groupId" intent extra and paired with the "memberAvatar" list
 * from the intent. initView builds two lists from that record. The grid list takes avatars from
 * the intent and may end with invite and remove tiles. The search list takes every cached field
 * and is filtered on each keystroke. Search mode swaps the title bar for a search bar and overlay,
 * and it is left the same way from cancel, an empty-text overlay tap or back. EventBus is
 * registered in initView and unregistered in onDestroy, which also closes the Realm opened there.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.GroupMemberAdapter;
import com.obmerel.achat.adapter.SearchMemberAdapter;
import com.obmerel.achat.bean.FinishGroupDetail;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberActivity extends BaseLogRegActivity {

    @BindView(R.id.rv_groupmember)
    RecyclerView rvGroupmember;

    @BindView(R.id.ac_et_search)
    EditText acEtSearch;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_del_container)
    RelativeLayout inputDelContainer;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.rl_search_titlebar)
    RelativeLayout rlSearchTitlebar;
    @BindView(R.id.rl_list_cover)
    View rlListCover;
    @BindView(R.id.rv_groupmember_yesres)
    RecyclerView rvGroupmemberYesres;
    @BindView(R.id.rv_mygroup_nores)
    TextView rvMygroupNores;
    @BindView(R.id.rv_groupmember_seares)
    LinearLayout rvGroupmemberSeares;

    /**
     * Backs the grid; its data mixes real members with the "1"/"0" action tiles.
     */
    private GroupMemberAdapter gma;
    /**
     * Backs the search results and starts empty until text is typed.
     */
    private SearchMemberAdapter sma;

    /**
     * Avatar strings passed in by the caller; indexed in step with the cached ids, and any surplus
     * entries only decide which action tiles follow.
     */
    private ArrayList<String> memberAvatar;
    /**
     * Search source: one entry per cached id with usernames and extras, never containing action
     * tiles.
     */
    private List<GroupDetailInfo.GroupMembersBean> gdgmbList;

    private RelativeLayout rlSearchContainer;

    /**
     * Opened in initView and closed in onDestroy.
     */
    private Realm mRealm;

    @Override
    public void setRes() {
        // Picks the member-list layout through the inherited res field.
        res = R.layout.activity_groupmember;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        List<GroupDetailInfo.GroupMembersBean> list = new ArrayList<>();

        // Must be present and hold at least one entry per cached id, since it is read by the same
        // index i as memberIds below.
        memberAvatar = getIntent().getStringArrayListExtra("memberAvatar");
        gdgmbList = new ArrayList<>();

        // Counts only real members, leaving out "1"/"0" tiles; it feeds the title.
        int size = 0;

        mRealm = Realm.getDefaultInstance();
        // The groupId extra must parse as a long; only the first matching record is read.
        RealmResults<GroupMemberCache> groupMembers = mRealm.where(GroupMemberCache.class)
                .equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId"))).findAll();
        if (groupMembers != null && groupMembers.size() > 0) {
            // A limit of -1 keeps trailing empty fields, so "Tom,," gives three entries instead of
            // one and the arrays stay aligned by index.
            String[] memberIds = groupMembers.get(0).getMemberIds().split(",", -1);
            String[] memberAvatars = groupMembers.get(0).getMemberAvatars().split(",", -1);
            String[] memberNames = groupMembers.get(0).getMemberNames().split(",", -1);
            String[] memberGroupName = groupMembers.get(0).getMemberGroupName().split(",", -1);
            String[] memberNickName = groupMembers.get(0).getMemberNickName().split(",", -1);
            String[] memberAhatName = groupMembers.get(0).getMemberAhatName().split(",", -1);
            String[] memberExtra = groupMembers.get(0).getMemberExtra().split(",", -1);
            // Lists are built only when these lengths agree and there is a nickname for every
            // id. Otherwise both stay empty.
            if (memberIds.length == memberAvatars.length
                    && memberAvatars.length == memberNames.length
                    && memberNames.length == memberGroupName.length
                    && memberGroupName.length == memberAhatName.length
                    && memberAhatName.length == memberExtra.length
                    && memberNickName.length >= memberIds.length) {
                // Each index yields two beans: a grid bean using the intent avatar, and a search
                // bean using the cached avatar plus username and extra.
                for (int i = 0; i < memberIds.length; i++) {
                    GroupDetailInfo.GroupMembersBean entity = new GroupDetailInfo.GroupMembersBean();
                    entity.setId(1);
                    // Cached ids must be decimal ints; an empty field would throw here.
                    entity.setUserId(Integer.parseInt(memberIds[i]));
                    entity.setAvatar(memberAvatar.get(i));
                    entity.setRemarkName(memberNames[i]);
                    entity.setGroupUserNickname(memberGroupName[i]);
                    entity.setNickname(memberNickName[i]);
                    list.add(entity);
                    // Keeps any marker avatar at a member index out of the count.
                    if (!memberAvatar.get(i).equals("1") && !memberAvatar.get(i).equals("0")) {
                        size++;
                    }

                    GroupDetailInfo.GroupMembersBean member = new GroupDetailInfo.GroupMembersBean();
                    member.setId(1);
                    member.setUserId(Integer.parseInt(memberIds[i]));
                    member.setAvatar(memberAvatars[i]);
                    member.setRemarkName(memberNames[i]);
                    member.setGroupUserNickname(memberGroupName[i]);
                    member.setNickname(memberNickName[i]);
                    member.setUsername(memberAhatName[i]);
                    member.setRemarkExtra(memberExtra[i]);
                    gdgmbList.add(member);
                }
                // The surplus of intent avatars over ids picks the trailing tiles: with 5 ids, 7
                // avatars add invite then remove, 6 add only invite, and 5 add none.
                if (memberAvatar.size() > memberIds.length) {
                    if (memberAvatar.size() - memberIds.length > 1) {
                        GroupDetailInfo.GroupMembersBean entity = new GroupDetailInfo.GroupMembersBean();
                        entity.setId(1);
                        entity.setUserId(0);
                        entity.setAvatar("1");
                        entity.setRemarkName("");
                        entity.setGroupUserNickname("");
                        entity.setNickname("");
                        list.add(entity);

                        GroupDetailInfo.GroupMembersBean entity3 = new GroupDetailInfo.GroupMembersBean();
                        entity3.setId(1);
                        entity3.setUserId(0);
                        entity3.setAvatar("0");
                        entity3.setRemarkName("");
                        entity3.setGroupUserNickname("");
                        entity3.setNickname("");
                        list.add(entity3);
                    } else if (memberAvatar.size() - memberIds.length > 0) {
                        GroupDetailInfo.GroupMembersBean entity = new GroupDetailInfo.GroupMembersBean();
                        entity.setId(1);
                        entity.setUserId(0);
                        entity.setAvatar("1");
                        entity.setRemarkName("");
                        entity.setGroupUserNickname("");
                        entity.setNickname("");
                        list.add(entity);
                    }
                }
            }
        }

        // The title shows the member count in parentheses, e.g. 5 real members give "(5)".
        tv_bar_title.setText("群成员(" + size + ")");
        gma = new GroupMemberAdapter(R.layout.item_group_member, list);

        // The header row holds the search box that enters search mode.
        View headerView = View.inflate(this, R.layout.item_groupmember_header, null);
        rlSearchContainer = headerView.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering search mode hides the normal title bar and header box, shows the search
                // bar and the cover over the list, then focuses input and opens the keyboard.
                titlebar_container.setVisibility(View.GONE);
                rlSearchContainer.setVisibility(View.GONE);
                rlSearchTitlebar.setVisibility(View.VISIBLE);
                rlListCover.setVisibility(View.VISIBLE);
                acEtSearch.requestFocus();
                CommonUtils.showSoftInput(GroupMemberActivity.this);
            }
        });

        rvGroupmember.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupmember.addItemDecoration(new SpaceItemDecoration(16));
        gma.addHeaderView(headerView);
        // Keeps the header, and so the search entry, visible even when the adapter shows its empty
        // view.
        gma.setHeaderAndEmpty(true);
        rvGroupmember.setAdapter(gma);
        gma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        rvGroupmemberYesres.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sma = new SearchMemberAdapter(R.layout.item_searchfri, null);
        rvGroupmemberYesres.setAdapter(sma);
        sma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sma.disableLoadMoreIfNotFullPage(rvGroupmemberYesres);

        // Grid taps are routed by the avatar marker: invite tile, remove tile, or a member's home
        // page.
        gma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean gmb = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                if (gmb != null) {
                    // 头像为 "1" 是邀请入口，"0" 是移除入口
                    if (gmb.getAvatar().equals("1")) {
                        // Collects ids and names from the whole grid data, action tiles included,
                        // so the lists end with "0" ids and empty names for those tiles.
                        ArrayList<String> userIds = new ArrayList<>();
                        ArrayList<String> userNames = new ArrayList<>();
                        for (int i = 0; i < gma.getData().size(); i++) {
                            userIds.add("" + gma.getData().get(i).getUserId());
                            userNames.add(gma.getData().get(i).getRemarkName());
                        }
                        // Forwards the group extras this screen was opened with.
                        startActivity(new Intent(GroupMemberActivity.this, InviteExistGroupActivity.class)
                                .putStringArrayListExtra("memberUserIds", userIds)
                                .putStringArrayListExtra("memberUserNames", userNames)
                                .putExtra("groupId", getIntent().getStringExtra("groupId"))
                                .putExtra("groupAvatar", getIntent().getStringExtra("groupAvatar"))
                                .putExtra("groupName", getIntent().getStringExtra("groupName"))
                                .putExtra("masterId", getIntent().getStringExtra("masterId")));
                        // Must follow startActivity to apply the slide-up entry.
                        overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                    } else if (gmb.getAvatar().equals("0")) {
                        startActivity(new Intent(GroupMemberActivity.this, RemoveGroupActivity.class)
                                .putExtra("groupId", getIntent().getStringExtra("groupId")));
                        overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                    } else {
                        // Plain members open their home page with type "6" and no groupId.
                        startActivity(new Intent(GroupMemberActivity.this, UserHomeActivity.class)
                                .putExtra("userId", "" + gmb.getUserId())
                                .putExtra("type", "6"));
                    }
                }
            }
        });

        // Search results open the same page as grid members, but also pass the groupId.
        sma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean gmb = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                if (gmb != null) {
                    startActivity(new Intent(GroupMemberActivity.this, UserHomeActivity.class)
                            .putExtra("userId", "" + gmb.getUserId())
                            .putExtra("type", "6")
                            .putExtra("groupId", getIntent().getStringExtra("groupId")));
                }
            }
        });

        // Leaves search mode; the same steps recur in the overlay tap and in onBackPressed.
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first fires onTextChanged with empty text, which hides the result panel
                // and delete button before the bars are swapped back.
                acEtSearch.setText("");
                acEtSearch.clearFocus();
                CommonUtils.hideSoftInput(GroupMemberActivity.this, acEtSearch);
                rlSearchTitlebar.setVisibility(View.GONE);
                rlListCover.setVisibility(View.GONE);
                rlSearchContainer.setVisibility(View.VISIBLE);
                titlebar_container.setVisibility(View.VISIBLE);
            }
        });

        // Clears the query but stays in search mode, reopening the keyboard on the field.
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDel.setVisibility(View.INVISIBLE);
                acEtSearch.setText("");
                CommonUtils.showSoftInputAdd(GroupMemberActivity.this, acEtSearch);
            }
        });

        inputDelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acEtSearch.requestFocus();
                CommonUtils.showSoftInput(GroupMemberActivity.this);
            }
        });

        // The overlay only closes search when nothing is typed; with text present a tap does
        // nothing.
        rlListCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acEtSearch.getText().toString().equals("")) {
                    acEtSearch.setText("");
                    acEtSearch.clearFocus();
                    CommonUtils.hideSoftInput(GroupMemberActivity.this, acEtSearch);
                    rlSearchTitlebar.setVisibility(View.GONE);
                    rlListCover.setVisibility(View.GONE);
                    rlSearchContainer.setVisibility(View.VISIBLE);
                    titlebar_container.setVisibility(View.VISIBLE);
                }
            }
        });

        acEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the result panel without touching the adapter's data.
                if (s.toString().equals("")) {
                    inputDel.setVisibility(View.INVISIBLE);
                    rvGroupmemberSeares.setVisibility(View.GONE);
                } else {
                    inputDel.setVisibility(View.VISIBLE);
                    rvGroupmemberSeares.setVisibility(View.VISIBLE);
                    sma.setKeyWord(s.toString());

                    // Checks remark name, group nickname, nickname, then username; the else-if
                    // chain adds each member at most once and keeps gdgmbList order.
                    List<GroupDetailInfo.GroupMembersBean> list = new ArrayList<>();
                    for (int i = 0; i < gdgmbList.size(); i++) {
                        if (StringUtils.containNoStict(gdgmbList.get(i).getRemarkName(), acEtSearch.getText().toString())) {
                            list.add(gdgmbList.get(i));
                        } else if (StringUtils.containNoStict(gdgmbList.get(i).getGroupUserNickname(), acEtSearch.getText().toString())) {
                            list.add(gdgmbList.get(i));
                        } else if (StringUtils.containNoStict(gdgmbList.get(i).getNickname(), acEtSearch.getText().toString())) {
                            list.add(gdgmbList.get(i));
                        } else if (StringUtils.containNoStict(gdgmbList.get(i).getUsername(), acEtSearch.getText().toString())) {
                            list.add(gdgmbList.get(i));
                        }
                    }
                    // On no match the old results stay in sma but are hidden behind the no-result
                    // text.
                    if (list.size() > 0) {
                        rvMygroupNores.setVisibility(View.GONE);
                        sma.setNewData(list);
                        rvGroupmemberYesres.setVisibility(View.VISIBLE);
                    } else {
                        rvGroupmemberYesres.setVisibility(View.GONE);
                        rvMygroupNores.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * A FinishGroupDetail post closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishGroupDetail p) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A hidden title bar means search mode is on, so back leaves search instead of closing the
        // screen.
        if (titlebar_container.getVisibility() == View.GONE) {
            acEtSearch.setText("");
            acEtSearch.clearFocus();
            CommonUtils.hideSoftInput(GroupMemberActivity.this, acEtSearch);
            rlSearchTitlebar.setVisibility(View.GONE);
            rlListCover.setVisibility(View.GONE);
            rlSearchContainer.setVisibility(View.VISIBLE);
            titlebar_container.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy from failing if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null when initView never ran.
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
