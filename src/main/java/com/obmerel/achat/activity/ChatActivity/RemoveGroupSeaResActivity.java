/*
 * Searches the members of one group cached in Realm and lets the user pick or unpick one of the
 * matches. initView reads the cached row for the group id passed in the intent, splits its
 * comma-joined member columns into GroupMembersBean objects held in gdgmbList, and then wires up
 * the search box, buttons and result list. Each text change or search action filters gdgmbList
 * through searchFri and hands the matches to the adapter. Picking a member posts a
 * RefreshInviteFri event over EventBus and updates the adapter's selected ids, and a
 * FinishFriendsListPage event closes the page. The Realm instance and EventBus registration opened
 * in initView are released in onDestroy.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.RemoveGroupSeaResAdapter;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoveGroupSeaResActivity extends BaseActivity {
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;
    @BindView(R.id.charsea_titlebar)
    RelativeLayout charseaTitlebar;
    @BindView(R.id.search_edt) //搜索
    EditText searchEdt;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel; //搜索/取消
    @BindView(R.id.search_tip)
    TextView search_tip;
    //搜索结果界面
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    /**
     * Shows the current matches and keeps the set of selected user ids, which starts from the
     * "selectUserIds" intent extra.
     */
    private RemoveGroupSeaResAdapter sfa;
    /**
     * Every cached member of the group except the current user, built once in initView; searchFri
     * filters this list and never changes it.
     */
    private List<GroupDetailInfo.GroupMembersBean> gdgmbList =new ArrayList<>();
    /**
     * Opened in initView and closed in onDestroy, so it is open for the whole life of the page.
     */
    private Realm mRealm;

    @Override
    public void setRes() {
        res = R.layout.activity_removegroup_seares;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check keeps a second call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRealm = Realm.getDefaultInstance();
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)
                .keyboardEnable(true)
                .init();

        // The "groupId" extra must be a numeric string, since Long.parseLong throws on a missing
        // or non-numeric value; only the first matching row is read.
        RealmResults<GroupMemberCache> gmcList = mRealm.where(GroupMemberCache.class).equalTo("groupId",  Long.parseLong(getIntent().getStringExtra("groupId"))).findAll();
        if (gmcList != null && gmcList.size()>0) {
            // The limit of -1 keeps trailing empty fields, so "5,7," gives three entries rather
            // than two and stays index-aligned with the other columns.
            String[] memberIds = gmcList.get(0).getMemberIds().split(",",-1);
            String[] memberAvatars = gmcList.get(0).getMemberAvatars().split(",",-1);
            String[] memberNames = gmcList.get(0).getMemberNames().split(",",-1);
            String[] memberGroupNames = gmcList.get(0).getMemberGroupName().split(",",-1);
            String[] memberNickNames = gmcList.get(0).getMemberNickName().split(",",-1);
            String[] memberAhatNames = gmcList.get(0).getMemberAhatName().split(",",-1);
            String[] memberExtras = gmcList.get(0).getMemberExtra().split(",",-1);
            // Entries are matched by index across the arrays. If the lengths differ, no members
            // are loaded and every search finds nothing; the nicknames need only be as many as
            // the ids.
            if (memberIds.length == memberAvatars.length && memberAvatars.length == memberNames.length &&
                    memberNames.length == memberGroupNames.length && memberGroupNames.length == memberAhatNames.length &&
                    memberAhatNames.length == memberExtras.length && memberNickNames.length >= memberIds.length) {
                for (int i=0;i<memberIds.length;i++) {
                    // The member whose id equals the "user_id" preference is skipped, so the user
                    // cannot find themselves.
                    if (!memberIds[i].equals(PreferencesUtils.getString(this,"user_id",""))) {
                        GroupDetailInfo.GroupMembersBean gdb = new GroupDetailInfo.GroupMembersBean();
                        gdb.setId(1);
                        // Each id must parse as an int, or Integer.parseInt throws and the page
                        // fails to start.
                        gdb.setUserId(Integer.parseInt(memberIds[i]));
                        gdb.setAvatar(memberAvatars[i]);
                        gdb.setRemarkName(memberNames[i]);
                        gdb.setGroupUserNickname(memberGroupNames[i]);
                        gdb.setNickname(memberNickNames[i]);
                        gdb.setUsername(memberAhatNames[i]);
                        gdb.setRemarkExtra(memberExtras[i]);
                        gdgmbList.add(gdb);
                    }
                }
            }
        }


        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows appear only after searchFri calls setNewData.
        sfa = new RemoveGroupSeaResAdapter(R.layout.item_invite__searchfri, null, getIntent().getStringArrayListExtra("selectUserIds"));
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);

        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean gmembersBean = (GroupDetailInfo.GroupMembersBean)adapter.getItem(position);
                if (gmembersBean != null) {
                    // Selection is tracked by the user id as a string, so 42 is checked as "42".
                    if (!sfa.getSelUserIds().contains(gmembersBean.getUserId()+"")) {
                        RefreshInviteFri rif = new RefreshInviteFri();
                        // Type 1 marks a pick and type 0 an unpick; a pick also closes the page,
                        // while an unpick leaves it open.
                        rif.setType(1);
                        rif.setSelUserId(gmembersBean.getUserId()+"");
                        rif.setSelUserName(gmembersBean.getRemarkName());
                        EventBus.getDefault().post(rif);
                        sfa.addSelUserIds(gmembersBean.getUserId()+"");
                        finish();
                    } else {
                        RefreshInviteFri rif = new RefreshInviteFri();
                        rif.setType(0);
                        rif.setSelUserId(gmembersBean.getUserId()+"");
                        rif.setSelUserName(gmembersBean.getRemarkName());
                        EventBus.getDefault().post(rif);
                        sfa.removeSelUserIds(gmembersBean.getUserId()+"");
                    }
                    // Redraws every row so the selection marks match the updated id set.
                    adapter.notifyDataSetChanged();
                }
            }
        });


        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search key runs the search with its no-result toast, but only
                    // when the box is not empty.
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("昵称不能为空哦");
                    } else {
                        searchFri(true);
                    }
                    // Returning true consumes the search action; other actions return false so the
                    // default handling still runs.
                    return true;
                }

                return false;
            }
        });

        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires EdtListener, which resets the button label and the
                // tip.
                inputDel.setVisibility(View.GONE);
                searchEdt.setText("");
            }
        });

        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set by EdtListener: with an empty box the button closes the page,
                // otherwise it runs the search.
                if (inputCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("关键词不能为空哦");
                    } else {
                        searchFri(true);
                    }
                }
            }
        });

        // The 100 ms delay lets the layout settle before focus is requested and the soft keyboard
        // is shown.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(RemoveGroupSeaResActivity.this);
            }
        }, 100);

    }



    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage r) {
        finish();
    }

    /**
     * Every edit filters the list again, so results follow the text as it is typed.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The keyword goes to the adapter before the search, so the new rows are drawn with
            // it.
            sfa.setKeyWord(s.toString());
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");
                // Passing false keeps typing from raising a toast when nothing matches.
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {
                inputCancel.setText("取消");
                inputDel.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.GONE);
                // An empty box hides the list and restores the hint that names the searchable
                // fields.
                search_tip.setText("搜索群昵称/昵称/备注名/阿聊号");
                search_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * When is is true and nothing matches, a toast is shown as well; the text watcher passes false
     * and the two explicit search paths pass true.
     */
    private void searchFri(boolean is) {
        if (!searchEdt.getText().toString().equals("")) {
            List<GroupDetailInfo.GroupMembersBean> gmb = new ArrayList<>();
            for (int i=0;i<gdgmbList.size();i++) {
                // The fields are tried as remark name, group nickname, nickname, then username;
                // the else-if chain adds each member at most once, even when several fields match.
                if ( StringUtils.containNoStict(gdgmbList.get(i).getRemarkName(), searchEdt.getText().toString())) {
                    gmb.add(gdgmbList.get(i));
                } else if ( StringUtils.containNoStict(gdgmbList.get(i).getGroupUserNickname(), searchEdt.getText().toString())) {
                    gmb.add(gdgmbList.get(i));
                } else if ( StringUtils.containNoStict(gdgmbList.get(i).getNickname(), searchEdt.getText().toString())) {
                    gmb.add(gdgmbList.get(i));
                } else if ( StringUtils.containNoStict(gdgmbList.get(i).getUsername(), searchEdt.getText().toString())) {
                    gmb.add(gdgmbList.get(i));
                }
            }

            sfa.setNewData(gmb);
            // Marks the list as complete so the adapter does not ask for another page.
            sfa.loadMoreEnd();
            if (sfa.getData().size() > 0) {
                search_tip.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("无搜索结果");
                search_tip.setVisibility(View.VISIBLE);
                if (is) {
                    showToastMsg("没有搜索到相关成员");
                }
            }
        } else {
            // Empty text clears nothing in the adapter and only hides the list.
            rvSearchUser.setVisibility(View.GONE);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the close animation, and onBackPressed does the same for the
        // back key.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
