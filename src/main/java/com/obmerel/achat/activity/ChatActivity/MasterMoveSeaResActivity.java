/*
 * Lets the user search the members of one group and pick one of them. Picking posts a
 * RefreshMasterSelectId event and closes the page. initView builds the in-memory list gdgmbList
 * once, from the first cached GroupMemberCache row for the group. It then wires the text watcher
 * and the search actions to searchFri, which filters that list into the adapter sfa. The Realm
 * instance and the EventBus registration are taken in initView and released in onDestroy, so
 * onDestroy relies on initView having run.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.obmerel.achat.adapter.MasterSearchFriAdapter;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.RefreshMasterSelectId;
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

public class MasterMoveSeaResActivity extends BaseActivity {
    /**
     * Opened in initView and closed in onDestroy; the RealmResults query depends on it staying
     * open.
     */
    private Realm mRealm;
    @BindView(R.id.search_edt)
    EditText searchEdt;

    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel;

    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    @BindView(R.id.search_tip)
    TextView search_tip;

    /**
     * Starts with no data; each search replaces its contents with the filtered members, and it
     * also holds the keyword and the selected user id.
     */
    private MasterSearchFriAdapter sfa;
    /**
     * All group members except the current user, filled once in initView; searchFri only reads it
     * and never changes it.
     */
    private List<GroupDetailInfo.GroupMembersBean> gdgmbList = new ArrayList<>();
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;

    @Override
    public void setRes() {
        // Assigns the layout resource to the inherited res field.
        res = R.layout.activity_invite_seares;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImmersionBar
                .statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)
                .keyboardEnable(true)
                .init();

        search_tip.setText("搜索群昵称/昵称/备注名/阿聊号");

        mRealm = Realm.getDefaultInstance();
        // The groupId extra must be a numeric string, because Long.parseLong fails on anything
        // else; only the first matching row is used.
        RealmResults<GroupMemberCache> results = mRealm.where(GroupMemberCache.class).equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId"))).findAll();
        if (results != null && results.size() > 0) {
            // A limit of -1 keeps trailing empty fields, so "a,," gives three elements instead of
            // one; this keeps the parallel columns the same length when the last members have
            // empty values.
            String[] memberIds = results.get(0).getMemberIds().split(",", -1);
            String[] memberAvatars = results.get(0).getMemberAvatars().split(",", -1);
            String[] memberNames = results.get(0).getMemberNames().split(",", -1);
            String[] memberGroupName = results.get(0).getMemberGroupName().split(",", -1);
            String[] memberNickame = results.get(0).getMemberNickName().split(",", -1);
            String[] memberAhatName = results.get(0).getMemberAhatName().split(",", -1);
            String[] memberExtra = results.get(0).getMemberExtra().split(",", -1);

            // Index i across all seven arrays describes one member, so their lengths must match;
            // if any differs, the list stays empty and every search finds nothing.
            if (memberIds.length == memberAvatars.length && memberAvatars.length == memberNames.length &&
                    memberNames.length == memberGroupName.length && memberGroupName.length == memberAhatName.length &&
                    memberAhatName.length == memberExtra.length && memberExtra.length == memberNickame.length) {
                for (int i = 0; i < memberIds.length; i++) {
                    // Skips the member whose id equals the stored user_id preference, so the
                    // current user cannot pick themselves.
                    if (!memberIds[i].equals(PreferencesUtils.getString(this, "user_id", "")) ) {
                        GroupDetailInfo.GroupMembersBean gdgmb = new GroupDetailInfo.GroupMembersBean();
                        // Every bean gets the constant id 1; the member identity used elsewhere is
                        // userId.
                        gdgmb.setId(1);
                        // Each cached id must parse as an int, or initView throws here.
                        gdgmb.setUserId(Integer.parseInt(memberIds[i]));
                        gdgmb.setAvatar(memberAvatars[i]);
                        gdgmb.setRemarkName(memberNames[i]);
                        gdgmb.setGroupUserNickname(memberGroupName[i]);
                        gdgmb.setNickname(memberNickame[i]);
                        gdgmb.setUsername(memberAhatName[i]);
                        gdgmb.setRemarkExtra(memberExtra[i]);
                        gdgmbList.add(gdgmb);
                    }
                }
            }
        }


        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The third argument is the already selected user id passed in by the caller; it lets the
        // adapter track the current choice.
        sfa = new MasterSearchFriAdapter(R.layout.item_mastermove_searchfri, null, getIntent().getStringExtra("selectUserId"));
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean item = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                // Tapping the user who is already selected does nothing, because the user id is
                // compared as a string with getSelUserIds().
                if (item != null && !sfa.getSelUserIds().equals(item.getUserId()+"")) {
                    RefreshMasterSelectId rmsid = new RefreshMasterSelectId();
                    rmsid.setSelUserId(item.getUserId()+"");
                    Log.e("33","群成员昵称:"+ item.getGroupUserNickname());
                    // The group nickname is preferred, and the plain nickname is used when the
                    // group nickname is the empty string.
                    if (!item.getGroupUserNickname().equals("")) rmsid.setSelUserName(item.getGroupUserNickname());
                    else rmsid.setSelUserName(item.getNickname());
                    // The selection is posted first, then recorded in the adapter and refreshed,
                    // and only then is the page closed.
                    EventBus.getDefault().post(rmsid);
                    sfa.addSelUserIds(item.getUserId()+"");
                    sfa.notifyDataSetChanged();
                    finish();
                }
            }
        });

        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // For the keyboard search action, empty text shows a toast; otherwise it searches
                // with the no-result toast enabled. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("关键词不能为空哦");
                    } else {
                        searchFri(true);
                    }
                    return true;
                }
                return false;
            }
        });
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDel.setVisibility(View.GONE);
                searchEdt.setText("");
            }
        });
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button acts as cancel or search, depending on the label that
                // EdtListener sets from whether the text is empty.
                if (inputCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("手机号或阿聊号不能为空哦");
                    } else {
                        searchFri(true);
                    }
                }
            }
        });

        // Runs 100 ms later on the view's message queue rather than straight away, then focuses
        // the field and opens the keyboard.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                //弹出键盘
                CommonUtils.showSoftInput(MasterMoveSeaResActivity.this);
            }
        }, 100);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage event){
        finish();
    }
    @Override
    public void initData() {

    }

    /**
     * On every edit, it passes the keyword to the adapter. Non-empty text switches the button to
     * search mode and runs a search without toasts; empty text hides the list and restores the
     * hint.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sfa.setKeyWord(s.toString());
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {
                inputCancel.setText("取消");
                inputDel.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("搜索群昵称/昵称/备注名/阿聊号");
                search_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
    /**
     * Matches the query against remark name, group nickname, nickname and username, in that order,
     * using StringUtils.containNoStict. The else-if chain adds a member at most once, even when
     * several fields match the query. With showToast false, used while typing, an empty result
     * only updates the hint text.
     */
    private void searchFri(boolean showToast) {
        if (!searchEdt.getText().toString().equals("")) {
            List<GroupDetailInfo.GroupMembersBean> temp = new ArrayList<>();
            for (int i = 0; i < gdgmbList.size(); i++) {
                if (StringUtils.containNoStict(gdgmbList.get(i).getRemarkName(), searchEdt.getText().toString())) {
                    temp.add(gdgmbList.get(i));
                } else if (StringUtils.containNoStict(gdgmbList.get(i).getGroupUserNickname(), searchEdt.getText().toString())) {
                    temp.add(gdgmbList.get(i));
                } else if (StringUtils.containNoStict(gdgmbList.get(i).getNickname(), searchEdt.getText().toString())) {
                    temp.add(gdgmbList.get(i));
                } else if (StringUtils.containNoStict(gdgmbList.get(i).getUsername(), searchEdt.getText().toString())) {
                    temp.add(gdgmbList.get(i));
                }
            }

            // setNewData replaces the previous results, and loadMoreEnd marks the list as
            // complete, since all results come from memory.
            sfa.setNewData(temp);
            sfa.loadMoreEnd();

            // Shows the list when there are matches; otherwise it hides the list and shows the
            // no-result hint.
            if (sfa.getData().size() > 0) {
                search_tip.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {

                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("无搜索结果");
                search_tip.setVisibility(View.VISIBLE);
                if (showToast) showToastMsg("没有搜索到相关成员");
            }
        } else {
            // With empty text, only the list is hidden; the hint is reset by EdtListener.
            rvSearchUser.setVisibility(View.GONE);
        }
    }



    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation on every finish, including finish from item clicks and from
        // the event.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same no-animation exit to the back key.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing Realm here matches the getDefaultInstance call in initView; unregistering stops
        // events reaching a destroyed activity.
        mRealm.close();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
