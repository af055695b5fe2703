/*
 * Lets the user search the members of one group, read from a local Realm cache, and pick or unpick
 * one of them, reporting each change to other screens over EventBus. initView reads the manager,
 * disabled and master ids from the intent and rebuilds member beans from the cached comma-joined
 * columns, leaving out the current user. It then wires the search box so that each change of text
 * calls searchFri, which filters that in-memory list into the adapter. Tapping an unselected
 * member posts a RefreshInviteFri of type 1 and closes the screen, while tapping a selected one
 * posts type 0 and stays. The Realm instance and the EventBus registration made in initView are
 * both released in onDestroy.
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
import com.obmerel.achat.adapter.DisableGroupSeaResAdapter;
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

public class DisableGroupSeaResActivity extends BaseActivity {
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;
    @BindView(R.id.charsea_titlebar)
    RelativeLayout charseaTitlebar;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.search_tip)
    TextView search_tip;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;

    /**
     * Opened in initView and closed in onDestroy; this screen only reads from it.
     */
    private Realm mRealm;
    /**
     * Built once in initView; searchFri reads it but never changes it, so it always excludes the
     * current user.
     */
    private List<GroupDetailInfo.GroupMembersBean> gdgmbList = new ArrayList<>();
    /**
     * Taps on ids in this list or in disableUserIds are ignored; each list stays empty when its
     * intent extra is absent.
     */
    private ArrayList<String> managerList = new ArrayList<>();
    private ArrayList<String> disableUserIds = new ArrayList<>();
    /**
     * Passed to the adapter as is; it stays an empty string when the intent has no masterId.
     */
    private String masterId = "";

    @Override
    public void setRes() {
        res = R.layout.activity_removegroup_seares;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each extra replaces its default only when present, so these fields are never set to
        // null.
        if (getIntent().getStringArrayListExtra("managerList") != null) {
            managerList = getIntent().getStringArrayListExtra("managerList");
        }
        if (getIntent().getStringArrayListExtra("disableUserIds") != null) {
            disableUserIds = getIntent().getStringArrayListExtra("disableUserIds");
        }
        if (getIntent().getStringExtra("masterId") != null) {
            masterId = getIntent().getStringExtra("masterId");
        }
        mRealm = Realm.getDefaultInstance();
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)
                .keyboardEnable(true).init();

        // The groupId extra must be a numeric string; a missing or non-numeric value makes
        // Long.parseLong throw before any view is wired.
        RealmResults<GroupMemberCache> gmclist = mRealm.where(GroupMemberCache.class).equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId"))).findAll();

        // Only the first cached row is used. Each column is split with limit -1, which keeps
        // trailing empty fields: "7,8," gives three entries, so an empty last value still lines up
        // by index with its id.
        if (gmclist != null && gmclist.size() > 0) {
            //成员id
            String[] ids = gmclist.get(0).getMemberIds().split(",", -1);
            //成员头像
            String[] avat = gmclist.get(0).getMemberAvatars().split(",", -1);
            //组内昵称
            String[] names = gmclist.get(0).getMemberNames().split(",", -1);

            //本群/备注名
            String[] groupNames = gmclist.get(0).getMemberGroupName().split(",", -1);
            //用户昵称
            String[] nikeNames = gmclist.get(0).getMemberNickName().split(",", -1);
            //阿聊号
            String[] ahatnames = gmclist.get(0).getMemberAhatName().split(",", -1);

            String[] extras = gmclist.get(0).getMemberExtra().split(",", -1);
            // Members are built only when all seven arrays have the same length; any mismatch
            // leaves gdgmbList empty, and every search then finds nothing.
            if (ids.length == avat.length && avat.length == names.length && names.length == groupNames.length
                    && groupNames.length == nikeNames.length
                    && groupNames.length == ahatnames.length && ahatnames.length == extras.length) {
                for (int i = 0; i < ids.length; i++) {
                    // The current user is left out by comparing each id string with the stored
                    // user_id.
                    if (!ids[i].equals(PreferencesUtils.getString(this, "user_id", ""))) {
                        GroupDetailInfo.GroupMembersBean gdgb = new GroupDetailInfo.GroupMembersBean();
                        gdgb.setId(1);
                        // Index i of every array belongs to the same member; an empty or
                        // non-numeric id makes parseInt throw.
                        gdgb.setUserId(Integer.parseInt(ids[i]));
                        gdgb.setAvatar(avat[i]);
                        gdgb.setRemarkName(names[i]);
                        gdgb.setGroupUserNickname(groupNames[i]);
                        gdgb.setNickname(nikeNames[i]);
                        gdgb.setUsername(ahatnames[i]);
                        gdgb.setRemarkExtra(extras[i]);
                        gdgmbList.add(gdgb);
                    }
                }
            }
        }

        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data and is filled only by searchFri; the selectUserIds extra
        // seeds its selection.
        sfa = new DisableGroupSeaResAdapter(R.layout.item_disable__searchfri, null, getIntent().getStringArrayListExtra("selectUserIds"), managerList, disableUserIds, masterId);
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean user = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                // Managers and disabled users cannot be picked; their taps return before any event
                // is posted.
                if (user == null || managerList.contains("" + user.getUserId()) || disableUserIds.contains("" + user.getUserId())) {
                    return;
                }
                // Selection is kept as id strings, so user 42 is matched as "42".
                if (!sfa.getSelUserIds().contains("" + user.getUserId())) {
                    RefreshInviteFri rfi = new RefreshInviteFri();
                    rfi.setType(1);
                    rfi.setSelUserId("" + user.getUserId());
                    rfi.setSelUserName(user.getRemarkName());
                    // The event is posted and the id added before finish, so listeners see the
                    // choice while this screen closes.
                    EventBus.getDefault().post(rfi);

                    sfa.addSelUserIds("" + user.getUserId());

                    finish();
                } else {
                    // Unpicking posts type 0 and keeps the screen open so more changes can be
                    // made.
                    RefreshInviteFri rfi = new RefreshInviteFri();
                    rfi.setType(0);
                    rfi.setSelUserId("" + user.getUserId());
                    rfi.setSelUserName(user.getRemarkName());
                    EventBus.getDefault().post(rfi);

                    sfa.removeSelUserIds("" + user.getUserId());
                }
                sfa.notifyDataSetChanged();
            }
        });

        searchEdt.addTextChangedListener(new EdtListener());
        // The keyboard search action is consumed even on empty text, which only shows a toast;
        // searchFri(true) may also toast when nothing matches.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("昵称不能为空哦");
                    } else {
                        searchFri(true);
                    }
                    return true;
                }
                return false;
            }
        });
        // Clearing the text fires EdtListener, which hides the list and restores the hint.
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
                // The button's label decides its action: the label set for empty input closes the
                // screen, and the other runs a search as a click.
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
        // Focus and the soft keyboard are requested 100 ms later through the cancel view's message
        // queue.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(DisableGroupSeaResActivity.this);
            }
        }, 100L);
    }

    /**
     * Closes this screen when a FinishFriendsListPage event is posted; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage finishFriendsListPage) {
        finish();
    }

    /**
     * Created in initView; the text watcher and all the handlers use it, so none of them may run
     * before initView.
     */
    private DisableGroupSeaResAdapter sfa;

    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The adapter gets the keyword before filtering; typing calls searchFri(false), so no
            // toast appears while typing.
            sfa.setKeyWord(s.toString());
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {
                // Empty text switches the button back to closing the screen, hides the list and
                // shows the hint again.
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
     * isClick is true only for an explicit search from the keyboard action or the button, and only
     * then is a no-result toast shown.
     */
    private void searchFri(boolean isClick) {
        if (!searchEdt.getText().toString().equals("")) {
            List<GroupDetailInfo.GroupMembersBean> searchFriList = new ArrayList<>();
            for (int i = 0; i < gdgmbList.size(); i++) {
                // Fields are tried in this order: remark name, group nickname, nickname, username.
                // The else-if chain adds a member at most once even when several fields match.
                if (StringUtils.containNoStict(gdgmbList.get(i).getRemarkName(), searchEdt.getText().toString())) {
                    searchFriList.add(gdgmbList.get(i));
                } else if (StringUtils.containNoStict(gdgmbList.get(i).getGroupUserNickname(), searchEdt.getText().toString())) {
                    searchFriList.add(gdgmbList.get(i));
                } else if (StringUtils.containNoStict(gdgmbList.get(i).getNickname(), searchEdt.getText().toString())) {
                    searchFriList.add(gdgmbList.get(i));
                } else if (StringUtils.containNoStict(gdgmbList.get(i).getUsername(), searchEdt.getText().toString())) {
                    searchFriList.add(gdgmbList.get(i));
                }
            }
            // setNewData replaces the adapter's whole list, and loadMoreEnd marks that no further
            // pages follow.
            sfa.setNewData(searchFriList);
            sfa.loadMoreEnd();
            if (sfa.getData().size() > 0) {
                search_tip.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.VISIBLE);
            } else {
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("无搜索结果");
                search_tip.setVisibility(View.VISIBLE);
                if (isClick) {
                    showToastMsg("没有搜索到相关成员");
                }
            }
        } else {
            // Empty text only hides the list; the adapter keeps its last results.
            rvSearchUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing Realm and unregistering here release what initView opened.
        if (mRealm != null) {
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path calls finish, including the item tap and the event handler, so none of
        // them plays an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //去掉activity的动画效果
        overridePendingTransition(0, 0);
    }
}
