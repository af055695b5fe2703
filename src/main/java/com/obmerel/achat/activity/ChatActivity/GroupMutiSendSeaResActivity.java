/*
 * Searches the locally cached invite-friend list in Realm as the user types, and lets them pick or
 * unpick a friend for a group send. initView must run first: it binds the views, registers with
 * EventBus, opens the Realm instance and builds the adapter that searchFri fills. Each text change
 * queries Realm and swaps the adapter data. A tap on a result posts a RefreshInviteFri event:
 * adding a friend sends type 1 and closes the screen, and removing one sends type 0 and keeps it
 * open. A FinishFriendsListPage event also closes the screen, and onDestroy unregisters from
 * EventBus and closes Realm.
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

public class GroupMutiSendSeaResActivity extends BaseActivity{

    // 输入层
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
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;
    // 提示层
    @BindView(R.id.search_tip)
    TextView search_tip;
    // 搜索结果层
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;

    /**
     * Holds the results and the selected user ids taken from the "selectUserIds" extra; the click
     * handler checks and updates that selection.
     */
    private InviteSearchFriAdapter sfa;

    @Override
    public void setRes() {
        res = R.layout.activity_invite_seares;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so this guard protects a
        // repeated initView call.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Used by searchFri for queries and writes, and closed in onDestroy.
        mRealm = Realm.getDefaultInstance();

        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)
                .keyboardEnable(true).init();

        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows appear only after searchFri calls setNewData.
        sfa = new InviteSearchFriAdapter(R.layout.item_invite__searchfri, null,
                getIntent().getStringArrayListExtra("selectUserIds"));
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InviteFriendsCache fri = (InviteFriendsCache) adapter.getItem(position);
                // Issel 2 is set by searchFri on the entry matching the "targerId" extra, so that
                // row ignores taps.
                if(fri == null || fri.getIssel()==2) return;
                // Ids are compared as decimal strings, so user 1234 must appear as "1234" in the
                // selection list.
                if(!sfa.getSelUserIds().contains(fri.getUserId()+"")) {
                    RefreshInviteFri refreshSearchFri = new RefreshInviteFri();
                    refreshSearchFri.setType(1);
                    refreshSearchFri.setSelUserId(fri.getUserId() + "");
                    // The posted name falls back to the nickname when userName is an empty string.
                    if (!fri.getUserName().equals("")) {
                        refreshSearchFri.setSelUserName(fri.getUserName());
                    } else {
                        refreshSearchFri.setSelUserName(fri.getNickName());
                    }

                    refreshSearchFri.setSelUserNickName(fri.getNickName());
                    EventBus.getDefault().post(refreshSearchFri);
                    sfa.addSelUserIds(fri.getUserId() + "");
                    // Only adding closes the screen; removing leaves the user on the results.
                    GroupMutiSendSeaResActivity.this.finish();
                }else{
                    RefreshInviteFri refreshSearchFri = new RefreshInviteFri();
                    refreshSearchFri.setType(0);
                    refreshSearchFri.setSelUserId(fri.getUserId()+"");
                    if(!fri.getUserName().equals("")) {
                        refreshSearchFri.setSelUserName(fri.getUserName());
                    }else{
                        refreshSearchFri.setSelUserName(fri.getNickName());
                    }
                    refreshSearchFri.setSelUserNickName(fri.getNickName());
                    EventBus.getDefault().post(refreshSearchFri);
                    sfa.removeSelUserIds(fri.getUserId()+"");
                }
                // Redraws every row so selection marks match the updated id list.
                sfa.notifyDataSetChanged();
            }
        });
        sfa.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InviteFriendsCache cache = (InviteFriendsCache) adapter.getItem(position);
                // The child-view click opens the friend's profile, passing the id as a string.
                startActivity(new Intent(GroupMutiSendSeaResActivity.this,UserHomeActivity.class)
                        .putExtra("userId", cache.getUserId()+""));
            }
        });

        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action is consumed; other actions return false and keep
                // their default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(searchEdt.getText().toString().equals("")){
                        showToastMsg("昵称或备注不能为空哦");
                    }else{
                        // True marks an explicit search, so an empty result also shows a toast.
                        searchFri(true);
                    }
                    return true;
                }
                return false;
            }
        });
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(GroupMutiSendSeaResActivity.this);
            }
        });
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDel.setVisibility(View.INVISIBLE);
                searchEdt.setText("");
            }
        });
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button cancels or searches: EdtListener shows the cancel label when the
                // box is empty and the search label otherwise.
                if(inputCancel.getText().toString().equals("取消")) {
                    finish();
                }else{
                    if(searchEdt.getText().toString().equals("")){
                        showToastMsg("手机号或阿聊号不能为空哦");
                    }else{
                        searchFri(true);
                    }
                }
            }
        });

        // Runs 100 ms later on the view's message queue, after initView has returned, to focus the
        // box and open the keyboard.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(GroupMutiSendSeaResActivity.this);
            }
        },100);
    }

    @Override
    public void initData() {

    }

    /**
     * Runs on the main thread when another screen posts FinishFriendsListPage, so this screen
     * closes with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishFriendsListPage newEvent){
        finish();
    }


    /**
     * Only onTextChanged acts; it switches between the hint layer and the results list.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The adapter gets every keyword, including an empty one.
            sfa.setKeyWord(charSequence.toString());
            if(charSequence.toString().length() > 0 ){
                //搜索样式
                inputCancel.setText("搜索");
                // Live typing passes false, so an empty result shows the "no results" text but no
                // toast on each keystroke.
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);
            }else{
                // 搜索提示层样式
                inputCancel.setText("取消");
                // Clearing the text hides the results and restores the hint, but leaves the
                // adapter's old data in place.
                inputDel.setVisibility(View.INVISIBLE);
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setText("搜索昵称/备注名/备注描述/阿聊号");
                search_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private Realm mRealm ;
    /**
     * Runs a case-insensitive substring match on userName, userDes, nickName or achatName; typing
     * "an" would match nickName "Hannah". Then it marks the target user and updates the visible
     * layer. ignor true shows a toast when nothing matches.
     */
    private void searchFri(boolean ignor){
        RealmResults<InviteFriendsCache> results = mRealm.where(InviteFriendsCache.class)
                .contains("userName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or().contains("userDes", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or().contains("nickName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .or().contains("achatName", searchEdt.getText().toString(), Case.INSENSITIVE)
                .findAll();
        List<InviteFriendsCache> caches = new ArrayList<>(results);
        // Compares each result's id with the "targerId" extra; when that extra is absent, nothing
        // is marked.
        for (int i=0;i<caches.size();i++){
            if(getIntent().getStringExtra("targerId")!=null){
                if((caches.get(i).getUserId()+"").equals(getIntent().getStringExtra("targerId"))){
                    // Realm allows changes to managed objects only inside a write transaction, and
                    // this change is saved to the cache.
                    mRealm.beginTransaction();
                    caches.get(i).setIssel(2);
                    mRealm.commitTransaction();
                }
            }
        }
        sfa.setNewData(caches);
        // All matches load at once, so the adapter is told there are no more pages.
        sfa.loadMoreEnd();
        // Reads the adapter's data after setNewData, so the size is the count just found.
        if(sfa.getData().size() > 0){
            search_tip.setVisibility(View.GONE);
            rvSearchUser.setVisibility(View.VISIBLE);
        }else{
            rvSearchUser.setVisibility(View.GONE);
            search_tip.setText("无搜索结果");
            search_tip.setVisibility(View.VISIBLE);
            if(ignor){
                showToastMsg("没有搜索到相关好友");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, since initView may not have reached registration.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // The closed check keeps a second close from reaching Realm.
        if(mRealm != null && !mRealm.isClosed()){
            mRealm.close();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit animation; onBackPressed does the same for the back
        // key.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
