/*
 * Searches a local Realm cache of friends as the user types and lets them pick one to invite,
 * reporting each pick or un-pick to other screens through EventBus. initView must run first: it
 * opens the Realm instance that searchFri queries and builds the adapter that holds the selected
 * ids. Text edits drive live searches through EdtListener, while the keyboard search key or the
 * relabelled cancel button runs an explicit search that also toasts on no match. The Realm
 * instance and the EventBus registration last until onDestroy releases them.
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
import com.obmerel.achat.adapter.InviteSearchFriAdapter;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.utils.CommonUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteSeaResActivity extends BaseActivity {
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;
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
    @BindView(R.id.search_tip)
    TextView search_tip;
    /**
     * Opened in initView and closed in onDestroy; searchFri must not be called outside that
     * window.
     */
    private Realm mRealm;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    /**
     * Holds both the current results and the set of selected user ids passed in through the
     * "selectUserIds" extra.
     */
    private InviteSearchFriAdapter sfa;

    @Override
    public void setRes() {
        res = R.layout.activity_invite_seares;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mRealm = Realm.getDefaultInstance();
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)
                .keyboardEnable(true).init();
        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list starts empty (null data) and is filled only by searchFri.
        sfa = new InviteSearchFriAdapter(R.layout.item_invite__searchfri, null, getIntent().getStringArrayListExtra("selectUserIds"));
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check guards against a position that no longer maps to an item.
                InviteFriendsCache ifc = (InviteFriendsCache) adapter.getItem(position);
                if (ifc != null) {
                    // Issel 2 marks the entry matching the "targerId" extra (set in searchFri), so
                    // taps on it are ignored.
                    if (ifc.getIssel() != 2) {
                        // Ids are compared as strings, so the numeric user id is turned into text
                        // the same way everywhere it is stored or posted.
                        if (!sfa.getSelUserIds().contains(ifc.getUserId() + "")) {
                            RefreshInviteFri f = new RefreshInviteFri();
                            f.setType(1);
                            f.setSelUserId(ifc.getUserId() + "");
                            // Prefers userName and falls back to nickName when it is empty, so
                            // listeners always receive a display name.
                            if (!ifc.getUserName().equals("")) {
                                f.setSelUserName(ifc.getUserName());
                            } else {
                                f.setSelUserName(ifc.getNickName());
                            }
                            f.setSelUserNickName(ifc.getNickName());
                            EventBus.getDefault().post(f);
                            sfa.addSelUserIds(ifc.getUserId() + "");
                            // A new selection closes the page right away; un-selecting instead
                            // keeps the page open so the list can be refreshed.
                            finish();
                        } else {
                            RefreshInviteFri f = new RefreshInviteFri();
                            f.setType(0);
                            f.setSelUserId(ifc.getUserId() + "");
                            if (!ifc.getUserName().equals("")) {
                                f.setSelUserName(ifc.getUserName());
                            } else {
                                f.setSelUserName(ifc.getNickName());
                            }
                            f.setSelUserNickName(ifc.getNickName());
                            EventBus.getDefault().post(f);
                            sfa.removeSelUserIds(ifc.getUserId() + "");
                        }
                        // Redraws the rows so their selected state follows the updated id set;
                        // this also runs after finish on the select path.
                        sfa.notifyDataSetChanged();
                    }
                }
            }
        });
        sfa.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InviteFriendsCache ifc = (InviteFriendsCache) adapter.getItem(position);
                // Child views of a row open that user's home page rather than toggling selection.
                startActivity(new Intent(InviteSeaResActivity.this, UserHomeActivity.class).putExtra("userId", ifc.getUserId() + ""));
            }
        });
        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search key is handled; an empty box shows a toast instead of
                // running a query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("昵称或备注不能为空哦");
                    } else {
                        searchFri(true);
                    }
                    // Returning true consumes the search action so the keyboard does not apply its
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(InviteSeaResActivity.this);
            }
        });

        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDel.setVisibility(View.INVISIBLE);
                // Clearing the text fires EdtListener with an empty string, which hides the list
                // and restores the hint text.
                searchEdt.setText("");
            }
        });
        //取消
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its mode: EdtListener sets it to 取消 (cancel) for
                // an empty box and 搜索 (search) otherwise, so the same click either closes the page
                // or runs an explicit search.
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
        // Waits 100 ms before focusing and raising the keyboard, giving the layout time to attach
        // first.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(InviteSeaResActivity.this);
            }
        }, 100);
    }

    /**
     * Delivered on the main thread so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage f) {
        finish();
    }

    @Override
    public void initData() {

    }

    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter gets every keystroke's text, so it always has the current keyword, even
            // when the box is empty.
            sfa.setKeyWord(s.toString());
            // Non-empty text triggers a silent live search (no toast); empty text skips the query
            // and shows the hint instead.
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");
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

    private void searchFri(boolean isSearch) {
        // Matches rows whose userName, userDes, nickName or achatName contains the typed text,
        // ignoring case, so typing "li" finds a nickName of "Lily".
        RealmResults<InviteFriendsCache> result = mRealm.where(InviteFriendsCache.class).contains("userName", searchEdt.getText().toString(), Case.INSENSITIVE).or().contains("userDes", searchEdt.getText().toString(), Case.INSENSITIVE).or().contains("nickName", searchEdt.getText().toString(), Case.INSENSITIVE).or().contains("achatName", searchEdt.getText().toString(), Case.INSENSITIVE).findAll();
        // Copies the live results into a plain list for the adapter.
        List<InviteFriendsCache> mDatas = new ArrayList<>(result);
        for (int i = 0; i < mDatas.size(); i++) {
            // The "targerId" extra is read on each pass; when it is absent no row is marked.
            if (null != getIntent().getStringExtra("targerId")) {
                if ((mDatas.get(i).getUserId() + "").equals(getIntent().getStringExtra("targerId"))) {
                    // The results are managed Realm objects, so changing issel needs a write
                    // transaction and is saved to the cache, not just the displayed list.
                    mRealm.beginTransaction();
                    mDatas.get(i).setIssel(2);
                    mRealm.commitTransaction();
                }
            }
        }
        sfa.setNewData(mDatas);
        // All matches are loaded at once, so paging is marked as finished.
        sfa.loadMoreEnd();
        //刷新没匹配到搜索结果
        if (sfa.getData().size() > 0) {
            search_tip.setVisibility(View.GONE);
            rvSearchUser.setVisibility(View.VISIBLE);
        } else {
            rvSearchUser.setVisibility(View.GONE);
            search_tip.setText("无搜索结果");
            search_tip.setVisibility(View.VISIBLE);
            // The toast appears only for explicit searches, so live typing just shows the inline
            // "无搜索结果" tip.
            if (isSearch) {
                showToastMsg("没有搜索到相关好友");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Closes the Realm instance opened in initView, if it is still open.
        if (mRealm != null && !mRealm.isClosed()) mRealm.close();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations switches off the transition when the page closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
