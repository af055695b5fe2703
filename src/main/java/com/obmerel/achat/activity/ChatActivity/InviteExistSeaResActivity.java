/*
 * Searches the locally stored invite-friend records for a typed keyword and lets the user pick a
 * friend to invite, posting each pick or un-pick on the event bus. initView wires everything: it
 * reads the group-member and already-selected id lists from the launching intent, builds the
 * result adapter, and attaches listeners to the search box and buttons. Every text change reaches
 * searchFri through EdtListener, which runs a case-insensitive Realm query and replaces the
 * adapter data. The search key or button runs the same query and also shows a toast when nothing
 * matches. The Realm instance and the bus registration opened in initView are released in
 * onDestroy.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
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
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.InviteExistSearchFriAdapter;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.utils.CommonUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteExistSeaResActivity extends BaseActivity {

    @BindView(R.id.search_tip)
    TextView search_tip; // 无结果

    /**
     * Opened in initView and closed in onDestroy; searchFri queries it, so it must be open before
     * any search runs.
     */
    private Realm mRealm;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;//搜索好友列表
    /**
     * Created once in initView; holds the current results along with the selected-id list and
     * keyword that the click handler and EdtListener update.
     */
    private InviteExistSearchFriAdapter sfa;//搜索好友adapter
    /**
     * Replaced in initView by the "memberUserIds" intent extra; the click handler ignores taps on
     * any user whose id is in this list.
     */
    private ArrayList<String> groupMemUserIds = new ArrayList<>(); //群成员用户id集合

    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar; // 沉浸式

    @BindView(R.id.charsea_titlebar)
    RelativeLayout charseaTitlebar;

    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.input_del_container)
    RelativeLayout input_del_container;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel;

    @Override
    public void setRes() {

        // Sets the layout resource for this screen through the inherited res field.
        res = R.layout.activity_invite_seares;

    }

    /**
     * Nothing is loaded up front; rows only ever come from searchFri.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Binding has to come first, because every step below uses the bound views.
        ButterKnife.bind(this);
        // 注册当前的Eventbus 并在onDestroy 中unregister
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // One Realm instance is kept for the whole life of the activity, so each keystroke's query
        // reuses it.
        mRealm = Realm.getDefaultInstance();

        // 沉浸式
        mImmersionBar.statusBarColor(android.R.color.white).titleBarMarginTop(seachfri_titlebar).keyboardEnable(true).init();

        // 获取群成员信息, 搜索好友 过滤掉群成员
        groupMemUserIds = getIntent().getStringArrayListExtra("memberUserIds");

        // 好友列表
        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with no rows and takes the "selectUserIds" extra plus the member ids;
        // the click handler reads and changes that selected list through getSelUserIds,
        // addSelUserIds and removeSelUserIds.
        sfa = new InviteExistSearchFriAdapter(R.layout.item_invite__searchfri, null, getIntent().getStringArrayListExtra("selectUserIds"),groupMemUserIds);
        rvSearchUser.setAdapter(sfa);

        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Each query returns every match at once, so load-more is switched off here and ended
        // again in searchFri after each query.
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);

        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                InviteFriendsCache item = (InviteFriendsCache) adapter.getItem(position);
                // Taps on a null item or on an existing group member do nothing; ids are compared
                // as strings, so the numeric user id becomes text through "" + id to match the
                // intent lists.
                if (item != null && !groupMemUserIds.contains("" + item.getUserId())) {

                    // 未选中, 选中回显,填充用户id
                    if(!sfa.getSelUserIds().contains(""+item.getUserId())){

                        // event bus设置回显
                        RefreshInviteFri fremind = new RefreshInviteFri();

                        // Type 1 marks an add; the display name falls back to the nickname when
                        // the user name is empty, e.g. userName "" with nickName "Amy" sends
                        // "Amy".
                        fremind.setType(1);
                        fremind.setSelUserId(""+item.getUserId());
                        fremind.setSelUserAvatar(item.getUserAvatar());
                        if(!item.getUserName().equals(""))
                            fremind.setSelUserName(item.getUserName());
                        else
                            fremind.setSelUserName((item.getNickName()));

                        fremind.setSelUserNickName(item.getNickName());

                        EventBus.getDefault().post(fremind);

                        // 本地添加id
                        sfa.addSelUserIds(""+item.getUserId());

                        // Picking a friend closes this page at once, while un-picking below keeps
                        // it open for more changes.
                        finish();

                    } else { // 选中,取消回显

                        // event bus设置回显
                        RefreshInviteFri fremind = new RefreshInviteFri();

                        // Type 0 marks a removal; the rest of the payload is built the same way as
                        // in the add case.
                        fremind.setType(0);
                        fremind.setSelUserId(""+item.getUserId());
                        fremind.setSelUserAvatar(item.getUserAvatar());
                        if(!item.getUserName().equals(""))
                            fremind.setSelUserName(item.getUserName());
                        else
                            fremind.setSelUserName((item.getNickName()));

                        fremind.setSelUserNickName(item.getNickName());

                        EventBus.getDefault().post(fremind);

                        // 本地移除id
                        sfa.removeSelUserIds(""+item.getUserId());

                    }

                    // 刷新 视图
                    sfa.notifyDataSetChanged();

                }

            }
        });

        // 点击别人头像  -> 进入个人主页
        sfa.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                InviteFriendsCache item = (InviteFriendsCache) adapter.getItem(position);

                // 进入用户主页
                startActivity(new Intent(InviteExistSeaResActivity.this, UserHomeActivity.class).putExtra("userId", ""+item.getUserId()));

            }
        });

        // 输入框
        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled, and it is consumed even when the
                // box is empty; any other action returns false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("昵称或备注不能为空哦");
                    } else {
                        searchFri(true);
                    }
                    return true;
                }

                return false;
            }
        });

        //点击父容器选中搜索框并弹出键盘
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchEdt.requestFocus();
                CommonUtils.showSoftInput(InviteExistSeaResActivity.this);

            }
        });

        //点击清空输入框
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires EdtListener with an empty string, which also resets the
                // button label, hides the list and restores the hint.
                inputDel.setVisibility(View.INVISIBLE);
                searchEdt.setText("");

            }
        });

        // 点击取消按钮关闭页面, 按钮显示搜索时开始查询
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button acts as cancel or search depending on its label, which
                // EdtListener switches: the cancel text while the box is empty, the search text
                // once it holds anything.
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

        //0.1秒后自动弹出键盘
        inputCancel.postDelayed(new Runnable() {
            // Posting delays the focus and keyboard request by 100 ms, so it runs only after
            // initView has returned.
            @Override
            public void run() {

                searchEdt.requestFocus();
                CommonUtils.showSoftInput(InviteExistSeaResActivity.this);
            }
        }, 100);

    }

    // 好友列表页关闭时一并关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage remind) {

        // A FinishFriendsListPage event on the bus closes this page as well, delivered on the main
        // thread.
        finish();

    }

    //切换状态
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The keyword reaches the adapter before the query runs, so the rows built from the
            // new data see the current keyword.
            sfa.setKeyWord(s.toString());

            // Every non-empty change reruns the full query without a toast, so results follow the
            // typing; an empty box hides the list and shows the search hint instead.
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");

                // search mRealm
                searchFri(false);

                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);

            } else {
                inputCancel.setText("取消");
                inputDel.setVisibility(View.INVISIBLE);
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("搜索昵称/备注名/备注描述/阿聊号");
                search_tip.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 本地搜索好友操作
    private void searchFri(boolean isShowTip) {

        // Matches any row whose userName, userDes, nickName or achatName contains the box text,
        // ignoring case; e.g. "am" finds both nickName "Amy" and userName "Sam".
        RealmResults<InviteFriendsCache> friends = mRealm.where(InviteFriendsCache.class)
                .contains("userName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or()
                .contains("userDes", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or()
                .contains("nickName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or()
                .contains("achatName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .findAll();

        // The query results replace the adapter data in full and can be read only while mRealm
        // stays open.
        sfa.setNewData(friends);

        sfa.loadMoreEnd();

        //  有结果显示列表, 没搜到结果显示提示
        if (sfa.getData().size() > 0) {
            search_tip.setVisibility(View.GONE);
            rvSearchUser.setVisibility(View.VISIBLE);
        } else {
            rvSearchUser.setVisibility(View.GONE);
            search_tip.setText("无搜索结果");
            search_tip.setVisibility(View.VISIBLE);
            // Only explicit searches pass true and get a toast; typing shows just the inline
            // no-result text.
            if (isShowTip) {
                showToastMsg("没有搜索到相关好友");

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so the bus holds no reference to the destroyed page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Guarded against a null instance, if initView never ran, and against one that is already
        // closed.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    @Override
    public void finish() {
        // Every exit through finish, whether by picking a friend, the cancel button or the bus
        // event, skips the transition animation.
        super.finish();
        // 没有切换动画
        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {
        // A back press leaves with no transition animation as well.
        super.onBackPressed();

        //没有动画效果
        overridePendingTransition(0, 0);

    }

}
