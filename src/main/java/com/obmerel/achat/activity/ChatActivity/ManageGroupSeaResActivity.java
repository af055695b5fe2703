/*
 * Lets the user search the cached members of one group and pick or unpick one, reporting each pick
 * over EventBus. initView reads the first GroupMemberCache row for the "groupId" extra from Realm
 * and splits its parallel comma-joined columns into one bean per member, skipping the current
 * user, into gdgmbList. Each edit of the search field filters that list with
 * StringUtils.containNoStict against four name fields and hands the matches to the adapter.
 * Tapping a member who is not a manager posts a RefreshInviteFri event. The Realm instance and the
 * EventBus registration made in initView are released in onDestroy.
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
import com.obmerel.achat.adapter.ManageGroupSeaResAdapter;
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

public class ManageGroupSeaResActivity extends BaseActivity {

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
     * Opened in initView and closed in onDestroy; the RealmResults read in initView depend on it
     * staying open.
     */
    private Realm mRealm;

    private ManageGroupSeaResAdapter sfa;
    /**
     * Built once in initView and never changed afterwards; searchFri only reads from it to build a
     * fresh filtered list.
     */
    private List<GroupDetailInfo.GroupMembersBean> gdgmbList = new ArrayList<>();
    /**
     * Manager user ids as strings, taken from the "managerList" extra when present, otherwise
     * empty; taps on these members do nothing.
     */
    private ArrayList<String> managerList = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_removegroup_seares;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (getIntent().getStringArrayListExtra("managerList")!=null){
            managerList = getIntent().getStringArrayListExtra("managerList");
        }
        mRealm = Realm.getDefaultInstance();
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)
                .keyboardEnable(true)
                .init();

        // The extra arrives as a string and is parsed to a long to match the stored field; only
        // the first matching row is used below.
        RealmResults<GroupMemberCache> results = mRealm.where(GroupMemberCache.class)
                .equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId")))
                .findAll();

        if (results!=null){
            if (results.size()>0) {
                //群成员userid
                String memberIds = results.get(0).getMemberIds();
                //群成员头像
                String memberAvatars = results.get(0).getMemberAvatars();
                //群成员备注
                String memberNames = results.get(0).getMemberNames();
                //群成员群昵称
                String memberGroupName = results.get(0).getMemberGroupName();
                //群成员昵称
                String memberNickName = results.get(0).getMemberNickName();
                //群成员阿聊号
                String memberAhatName = results.get(0).getMemberAhatName();

                String memberSign  = results.get(0).getMemberExtra();

                // A limit of -1 keeps trailing empty strings, so every column keeps one entry per
                // member; for example "a,b," gives three entries rather than two.
                String[] mfids = memberIds.split(",",-1);
                String[] mfais = memberAvatars.split(",",-1);
                String[] mfnas = memberNames.split(",",-1);
                String[] mfras = memberGroupName.split(",",-1);
                String[] mfhns = memberNickName.split(",",-1);
                String[] mfaha = memberAhatName.split(",",-1);
                String[] mfsis = memberSign.split(",",-1);

                // Members are built only when the compared column lengths agree; otherwise
                // gdgmbList stays empty and every search returns no result.
                if (mfids.length == mfais.length && mfais.length == mfnas.length && mfnas.length == mfras.length && mfras.length == mfhns.length && mfras.length == mfaha.length && mfaha.length == mfsis.length) {
                    for (int i=0; i<mfids.length; i++){
                        // Entries equal to the "user_id" preference are left out, so the current
                        // user never appears in the results.
                        if (!mfids[i].equals(PreferencesUtils.getString(this,"user_id",""))) {
                            GroupDetailInfo.GroupMembersBean bean = new GroupDetailInfo.GroupMembersBean();
                            // Every bean gets id 1; members are told apart by userId, parsed from
                            // the id column.
                            bean.setId(1);
                            bean.setUserId(Integer.parseInt(mfids[i]));
                            bean.setAvatar(mfais[i]);
                            bean.setRemarkName(mfnas[i]);
                            bean.setGroupUserNickname(mfras[i]);
                            bean.setNickname(mfhns[i]);
                            bean.setUsername(mfaha[i]);
                            bean.setRemarkExtra(mfsis[i]);
                            gdgmbList.add(bean);
                        }
                    }
                }
            }
        }

        rvSearchUser.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter starts with no data, so nothing shows until a search runs; the
        // "selectUserIds" extra and managerList are passed in with it.
        sfa = new ManageGroupSeaResAdapter(R.layout.item_disable__searchfri,null,getIntent().getStringArrayListExtra("selectUserIds"),managerList);
        rvSearchUser.setAdapter(sfa);

        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean bean = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                if (bean!=null){
                    // Ids are compared as strings, so the int userId is turned into text before
                    // each lookup.
                    if (!managerList.contains(bean.getUserId()+"")){
                        // An unselected member posts type 1, is recorded in the adapter and closes
                        // the page; an already selected member posts type 0 and is removed, and
                        // the page stays open.
                        if (!sfa.getSelUserIds().contains(bean.getUserId()+"")){
                            RefreshInviteFri rif = new RefreshInviteFri();
                            rif.setType(1);
                            rif.setSelUserId(bean.getUserId()+"");
                            rif.setSelUserName(bean.getRemarkName());
                            EventBus.getDefault().post(rif);
                            sfa.addSelUserIds(bean.getUserId()+"");
                            finish();
                        }else {
                            RefreshInviteFri rif = new RefreshInviteFri();
                            rif.setType(0);
                            rif.setSelUserId(bean.getUserId()+"");
                            rif.setSelUserName(bean.getRemarkName());
                            EventBus.getDefault().post(rif);
                            sfa.removeSelUserIds(bean.getUserId()+"");
                        }
                        // Runs after either branch so the list redraws with the changed selection.
                        sfa.notifyDataSetChanged();
                    }
                }
            }
        });

        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves any other action to
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    if (searchEdt.getText().toString().equals("")){
                        showToastMsg("昵称不能为空哦");
                    }else {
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
                // Clearing the text fires onTextChanged, which resets the label, tip and list to
                // the idle state.
                inputDel.setVisibility(View.GONE);
                searchEdt.setText("");
            }
        });
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onTextChanged switches this label between two strings; while it shows the idle
                // label a tap closes the page, otherwise it runs a search that may show a toast.
                if (inputCancel.getText().toString().equals("取消")){
                    finish();
                }else {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("关键词不能为空哦");
                    }else {
                        searchFri(true);
                    }
                }
            }
        });

        // Posted 100 ms later, so focusing the field and opening the keyboard happen after
        // initView has returned.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(ManageGroupSeaResActivity.this);
            }
        },100);
    }

    @Override
    public void initData() {

    }

    /**
     * Delivered on the main thread; any FinishFriendsListPage event closes this page as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage fflp){
        finish();
    }

    /**
     * 搜索群成员
     */
    private void searchFri(boolean isShow) {
        if (!searchEdt.getText().toString().equals("")) {
            List<GroupDetailInfo.GroupMembersBean> newList = new ArrayList<>();
            for (int i = 0; i < gdgmbList.size(); i++) {
                if (StringUtils.containNoStict(gdgmbList.get(i).getRemarkName(), searchEdt.getText().toString())) {
                    newList.add(gdgmbList.get(i));
                }else {
                    if (StringUtils.containNoStict(gdgmbList.get(i).getGroupUserNickname(), searchEdt.getText().toString())){
                        newList.add(gdgmbList.get(i));
                    }else {
                        if (StringUtils.containNoStict(gdgmbList.get(i).getNickname(), searchEdt.getText().toString())){
                            newList.add(gdgmbList.get(i));
                        }else {
                            if (StringUtils.containNoStict(gdgmbList.get(i).getUsername(), searchEdt.getText().toString())){
                                newList.add(gdgmbList.get(i));
                            }
                        }
                    }
                }
            }

            // setNewData replaces the adapter's contents with the filtered list; loadMoreEnd marks
            // that no further page follows.
            sfa.setNewData(newList);
            sfa.loadMoreEnd();

            // Either the list or the no-result tip is shown, depending on whether any member
            // matched.
            if (sfa.getData().size()>0){
                search_tip.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.VISIBLE);
            }else {
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("无搜索结果");
                search_tip.setVisibility(View.VISIBLE);
                if (isShow){
                    showToastMsg("没有搜索到相关成员");
                }
            }

        }else {
            rvSearchUser.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every edit, including edits made in code: it passes the keyword to the adapter,
     * then live-searches on non-empty text or restores the idle label, tip and hidden list on
     * empty text.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sfa.setKeyWord(s.toString());
            if (s.toString().length()>0){
                inputCancel.setText("搜索");
                // Passes false so typing never shows a toast; only the keyboard search action and
                // the button search do.
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);
            }else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }
}
