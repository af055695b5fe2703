/*
 * Lets the user search the members of one group offline. On start it reads the cached member row
 * for the groupId passed in the intent from Realm, turns its comma-joined columns into a list of
 * member beans, and then filters that list in memory. Typing filters on every change, the
 * keyboard's search action filters once and shows a tip when nothing matches, and tapping a result
 * opens that member's home screen. The Realm instance opened in initView stays open until
 * onDestroy closes it, and the member list and adapter set up in initView are shared by all the
 * listeners.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.SearchMemberAdapter;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.utils.CommonUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is chosen in setRes, all view and data setup happens in initView, and initData does
 * nothing.
 */
public class MemberSearchActivity extends BaseActivity {

    @BindView(R.id.rv_member_seares)
    RecyclerView rvMemberSeares;

    @BindView(R.id.charsea_titlebar)
    LinearLayout charseaTitlebar;

    @BindView(R.id.ac_et_search)
    EditText mSearchEditText;
    @BindView(R.id.input_del_container)
    RelativeLayout input_del_container;
    @BindView(R.id.input_del)
    RelativeLayout input_del;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.search_tip)
    TextView search_tip;

    /**
     * Used only for the single cache query in initView, and closed in onDestroy.
     */
    private Realm mRealm;

    @Override
    public void setRes() {
        this.res=R.layout.activity_member_search;
    }

    @Override
    public void initData() {

    }

    /**
     * Shows the current matches; it is created with null data, so the list stays empty until a
     * keyword is entered.
     */
    private SearchMemberAdapter sma;
    /**
     * Holds every member loaded from the cache and is filled once in initView; searches only read
     * it and build a new match list each time.
     */
    private List<GroupDetailInfo.GroupMembersBean> gdgmbList;
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.statusBarColor(android.R.color.white).
                titleBarMarginTop(charseaTitlebar).
                keyboardEnable(true).init();
        // Keeps the keyboard shown when the screen opens and resizes the window so the result list
        // stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rvMemberSeares.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        gdgmbList=new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
        // Long.parseLong turns the string extra into the numeric groupId the query compares
        // against; a missing or non-numeric extra throws NumberFormatException, which is not
        // caught here.
        RealmResults<GroupMemberCache> groupListCache = mRealm
                .where(GroupMemberCache.class)
                .equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId")))
                .findAll();
        Log.e("33","本地群数据读取:"+groupListCache);
        // Only the first matching row is read; an empty result leaves gdgmbList empty, so every
        // search finds nothing.
        if (groupListCache!=null&&groupListCache.size()>0){
            // The cache stores each member field as one comma-joined string, and index i in every
            // array refers to the same member. A negative limit puts no cap on the piece count
            // and keeps trailing empty strings, so "a,b," splits into 3 pieces.
            String[] memberIdsarr = groupListCache.get(0).getMemberIds().split(",",-1);
            String[] memberAvatarsarr = groupListCache.get(0).getMemberAvatars().split(",",-1);
            String[] memberNamessarr = groupListCache.get(0).getMemberNames().split(",",-1);
            String[] memberGroupNamesarr = groupListCache.get(0).getMemberGroupName().split(",",-1);
            String[] memberAhatNamearr = groupListCache.get(0).getMemberAhatName().split(",",-1);
            String[] memberExtrarr = groupListCache.get(0).getMemberExtra().split(",",-1);
            String[] memberNickNamearr = groupListCache.get(0).getMemberNickName().split(",",-1);
            Log.e("33","本地群数组:"+memberIdsarr.length);
            // All six arrays must have the same length, and the nicknames at least as many entries.
            // If a value of the six contains an extra comma, the counts differ and no member is
            // loaded, so every search finds nothing.
            if (memberIdsarr.length==
                    memberAvatarsarr.length&&memberAvatarsarr.length==
                    memberNamessarr.length&&memberNamessarr.length==
                    memberGroupNamesarr.length&&memberGroupNamesarr.length==
                    memberAhatNamearr.length&&memberAhatNamearr.length==
                    memberExtrarr.length&&memberNickNamearr.length>=
                    memberIdsarr.length){
                // With ids "5,9" and nicknames "x,y,z" the length check passes, and the loop
                // builds two members from indexes 0 and 1, leaving the third nickname unused.
                for (int i=0;i<memberIdsarr.length;i++){
                    GroupDetailInfo.GroupMembersBean group= new GroupDetailInfo.GroupMembersBean();

                    // Every bean gets the same id 1; members are told apart only by userId.
                    group.setId(1);
                    // A blank or non-numeric id piece throws NumberFormatException here, and
                    // nothing in this method catches it.
                    group.setUserId(Integer.parseInt(memberIdsarr[i]));
                    group.setAvatar(memberAvatarsarr[i]);
                    group.setRemarkName(memberNamessarr[i]);
                    group.setGroupUserNickname(memberGroupNamesarr[i]);
                    group.setUsername(memberAhatNamearr[i]);
                    group.setRemarkExtra(memberExtrarr[i]);
                    group.setNickname(memberNickNamearr[i]);

                    gdgmbList.add(group);

                }
            }
        }

        // The adapter is created with null data, so nothing shows until a search runs.
        sma=new SearchMemberAdapter(R.layout.item_searchfri,null);
        rvMemberSeares.setAdapter(sma);
        sma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sma.disableLoadMoreIfNotFullPage(rvMemberSeares);
        sma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and that case is checked
                // before the profile screen is started.
                GroupDetailInfo.GroupMembersBean member=(GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                if(member!=null){
                    // Passes userId as a string, a fixed type of "6", and the same groupId this
                    // screen received.
                    startActivity(new Intent(MemberSearchActivity.this, UserHomeActivity.class)
                            .putExtra("userId",""+member.getUserId())
                            .putExtra("type","6")
                            .putExtra("groupId",getIntent().getStringExtra("groupId")));
                }
            }
        });

        mSearchEditText.addTextChangedListener(new EdtListener());

        // The keyboard's search action runs one filter pass; any other action returns false so
        // default handling proceeds.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An empty keyword only shows a toast and leaves the list as it was.
                    if(MemberSearchActivity.this.mSearchEditText.getText().toString().equals("")){
                        MemberSearchActivity.this.showToastMsg("关键词不能为空哦");
                    }else {
                        MemberSearchActivity.this.sma.setKeyWord(MemberSearchActivity.this.mSearchEditText.getText().toString());

                        // Keeps a member if the keyword is a substring of its group nickname,
                        // remark name, username or remark extra, checked in that order; the
                        // else-if chain adds each member at most once. Unlike the text watcher,
                        // this pass does not check the nickname field.
                        List<GroupDetailInfo.GroupMembersBean> gb = new ArrayList<>();
                        Log.e("33","changdu:"+gdgmbList.size());
                        for (int i = 0; i < gdgmbList.size(); i++) {
                            if (gdgmbList.get(i).getGroupUserNickname().contains(MemberSearchActivity.this.mSearchEditText.getText().toString())) {
                                gb.add(gdgmbList.get(i));
                            }else if (gdgmbList.get(i).getRemarkName().contains(MemberSearchActivity.this.mSearchEditText.getText().toString())) {
                                gb.add(gdgmbList.get(i));
                            }
                            else if (gdgmbList.get(i).getUsername().contains(MemberSearchActivity.this.mSearchEditText.getText().toString())) {
                                gb.add(gdgmbList.get(i));
                            }else if (gdgmbList.get(i).getRemarkExtra().contains(MemberSearchActivity.this.mSearchEditText.getText().toString())) {
                                gb.add(gdgmbList.get(i));
                            }
                        }
                        // With no matches the tip becomes visible, but the adapter keeps its
                        // previous results.
                        if (gb.size()>0){
                            MemberSearchActivity.this.search_tip.setVisibility(View.GONE);
                            MemberSearchActivity.this.sma.setNewData(gb);
                        }else {
                            MemberSearchActivity.this.search_tip.setVisibility(View.VISIBLE);
                        }
                    }

                    return true;

                }
                return false;
            }
        });

        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the field's container refocuses the edit text and brings the keyboard back up.
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberSearchActivity.this.mSearchEditText.requestFocus();
                CommonUtils.showSoftInput(MemberSearchActivity.this);
            }
        });
        // Setting the text to empty also fires onTextChanged with an empty string, which clears
        // the result list.
        input_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberSearchActivity.this.input_del.setVisibility(View.INVISIBLE);
                MemberSearchActivity.this.mSearchEditText.setText("");
            }
        });

    }

    /**
     * Filters on each edit, so the results follow the text as it is typed.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit hides the no-result tip; this live filter never shows it, even when there
            // are zero matches.
            search_tip.setVisibility(View.GONE);
            // The keyword is handed to the adapter before its data is replaced.
            sma.setKeyWord(s.toString());
            if (s.toString().length()>0){
                input_del.setVisibility(View.VISIBLE);
            }else {
                input_del.setVisibility(View.INVISIBLE);
                // Empty text clears the list instead of filtering, because every string contains
                // the empty string and all members would match.
                sma.setNewData(null);
                return;
            }
            List<GroupDetailInfo.GroupMembersBean> gb = new ArrayList<>();
            // Runs the same checks as the search action and then the nickname field last. Matching
            // is case-sensitive: the keyword "nn" matches a group nickname "Ann" at the first
            // check and skips the rest, but "an" does not match it.
            for (int i = 0; i < gdgmbList.size(); i++) {
                if (gdgmbList.get(i).getGroupUserNickname().contains(mSearchEditText.getText().toString())) {
                    gb.add(gdgmbList.get(i));
                }else
                if (gdgmbList.get(i).getRemarkName().contains(mSearchEditText.getText().toString())) {
                    gb.add(gdgmbList.get(i));
                }
                else
                if (gdgmbList.get(i).getUsername().contains(mSearchEditText.getText().toString())) {
                    gb.add(gdgmbList.get(i));
                }else
                if (gdgmbList.get(i).getRemarkExtra().contains(mSearchEditText.getText().toString())) {
                    gb.add(gdgmbList.get(i));
                }
                else
                if (gdgmbList.get(i).getNickname().contains(mSearchEditText.getText().toString())) {
                    gb.add(gdgmbList.get(i));
                }

            }
            sma.setNewData(gb);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    /**
     * The cancel button also calls finish, so its exit drops the transition animation in the same
     * way as the back key.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView; the null check covers the case where initView
        // never ran.
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
