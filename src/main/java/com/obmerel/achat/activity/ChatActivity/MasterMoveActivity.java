/*
 * Lets the current user choose one other member of a group and hand group ownership to them.
 * initView wires up the member list, the search header, the letter side bar and the confirm
 * button, and initData fills the list from a group record cached locally in Realm. The chosen
 * member is held in selectUserId and selectUserName, which are set either by tapping a row or by a
 * RefreshMasterSelectId event. Confirming calls postMasterMove, which sends the request after a
 * one-second delay. On code 2000 it posts events, sends a RongIM group message and closes; on code
 * 4000 it offers a dialog that logs out and returns to login.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.MasterMoveAdapter;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.BackToPre;
import com.obmerel.achat.event.InviteExistGroupSuccess;
import com.obmerel.achat.event.RefreshMasterSelectId;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadEndPopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.RongMessage.TipMasterMoveMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparatorSel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群主转让
 * */

public class MasterMoveActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.mastermove_finish)
    RelativeLayout mastermoveFinish;
    @BindView(R.id.mastermove_finish_txt)
    TextView mastermoveFinishTxt;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    @BindView(R.id.rv_mastermove)
    RecyclerView rvMastermove;
    @BindView(R.id.mastermove_slidebar)
    WaveSideBar mastermoveSlidebar;

    private PinyinComparatorSel mPinyinComparator;
    private Realm mRealm;
    /**
     * Receives the rows built by getGroupMember. After updateFriendsList runs, contacts refers to
     * this same sorted list.
     */
    private List<SelectContact> tempList = new ArrayList<>();
    /**
     * After updateFriendsList, this holds the sorted rows that were appended to the adapter's
     * initially empty data. An index into it therefore equals the adapter position minus the
     * header count, which the side bar relies on.
     */
    private List<SelectContact> contacts = new ArrayList<>();
    private MasterMoveAdapter adapter;
    private LoadProPopup loadProPopup;
    private RelativeLayout rlSearchContainer;
    private BasePopupView basePopup;
    /**
     * An empty string means no member is chosen. The finish button checks for exactly "" before it
     * offers the transfer.
     */
    private String selectUserId = "";
    private String selectUserName = "";

    @Override
    public void setRes() {
        // Supplies this screen's layout id through the inherited res field.
        res = R.layout.activity_master_move;
    }

    /**
     * Applies a selection delivered on the main thread: every row whose user id matches is marked
     * 1 and all others 0. Unlike a tap, this path never clears the selection, and it sets the
     * finish text colour even when no row matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMasterSelectId event){
        selectUserId = event.getSelUserId();
        selectUserName = event.getSelUserName();
        for (int i = 0;i<adapter.getData().size();i++){
            if (selectUserId.equals(adapter.getData().get(i).getUserId())){
                adapter.getData().get(i).setIsSel(1);
            }else {
                adapter.getData().get(i).setIsSel(0);
            }
        }
        adapter.notifyDataSetChanged();
        mastermoveFinishTxt.setTextColor(Color.parseColor("#004CFF"));
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Guards against registering twice. Registration is what lets Event receive selections,
        // and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadProPopup = new LoadProPopup(this);
        // Shows the loading popup at once, and touching outside cannot close it. getGroupMember
        // dismisses it when loading ends, and postMasterMove shows the same instance again.
        basePopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(loadProPopup)
                .show();
        mImmersionBar.titleBarMarginTop(titlebarContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .init();
        mPinyinComparator = PinyinComparatorSel.getInstance();
        // getGroupMember queries this instance, so it has to be open before initData runs.
        // onDestroy closes it.
        mRealm = Realm.getDefaultInstance();
        setToolbar();
        //添加搜索
        @SuppressLint("InflateParams") View headinfo = View.inflate(this, R.layout.item_invitegroup_header, null);
        rlSearchContainer = headinfo.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group id and the current selection to the search screen, with no
                // transition animation.
                startActivity(new Intent(MasterMoveActivity.this, MasterMoveSeaResActivity.class).putExtra("groupId",getIntent().getStringExtra("groupId")).putExtra("selectUserId",selectUserId));
                overridePendingTransition(0,0);
            }
        });

        rvMastermove.setLayoutManager(new LinearLayoutManager(this));
        rvMastermove.setHasFixedSize(true);
        adapter = new MasterMoveAdapter(R.layout.item_select_masterlist, contacts);
        adapter.addHeaderView(headinfo);
        // Keeps the search header visible even when no member rows are listed.
        adapter.setHeaderAndEmpty(true);
        rvMastermove.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.disableLoadMoreIfNotFullPage(rvMastermove);

        //item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem is indexed by data position, not by adapter position, and the null check
                // skips taps that resolve to no row.
                SelectContact contact = (SelectContact) adapter.getItem(position);
                if (contact!=null){
                    if (contact.getIsSel() == 0){
                        selectUserId = contact.getUserId();
                        // The nickname is stored rather than the display name, so the confirm
                        // prompt shows the nickname.
                        selectUserName = contact.getNickname();
                        // The explicit outer reference is needed because the listener's adapter
                        // parameter hides the field.
                        for (int i = 0;i<MasterMoveActivity.this.adapter.getData().size();i++){
                            MasterMoveActivity.this.adapter.getData().get(i).setIsSel(0);
                        }
                        contact.setIsSel(1);
                        MasterMoveActivity.this.adapter.notifyDataSetChanged();
                        mastermoveFinishTxt.setTextColor(Color.parseColor("#004CFF"));

                    }else if (contact.getIsSel() == 1){
                        selectUserId = "";
                        selectUserName = "";
                        for (int i = 0;i<MasterMoveActivity.this.adapter.getData().size();i++){
                            MasterMoveActivity.this.adapter.getData().get(i).setIsSel(0);
                        }
                        MasterMoveActivity.this.adapter.notifyDataSetChanged();
                        mastermoveFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    }

                }
            }
        });
        //右侧边栏初始化
        mastermoveSlidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scrolls to the first row whose index letter matches the tapped letter, shifted
                // by the header rows. Example: with one header and the first "C" at contacts index
                // 4, position 5 goes to the top. If no row matches, nothing happens.
                for (int i= 0; i<contacts.size(); i++){
                    if (contacts.get(i).getIndex().equals(index)){
                        ((LinearLayoutManager)rvMastermove.getLayoutManager()).scrollToPositionWithOffset(i + adapter.getHeaderLayoutCount(),0);
                        return;
                    }
                }
            }
        });
        //转让
        mastermoveFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no member is chosen. Otherwise a confirm dialog names
                // selectUserName, and only its confirm button starts the transfer.
                if (!selectUserId.equals("")){
                    // The dialog is built on AppManager's current activity rather than on this
                    // instance.
                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asConfirm("提示", "确定选择"+selectUserName+"为群主， 你将自动放弃群主身份。", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            postMasterMove();
                                        }
                                    }, null, false)
                            .show();
                }
            }
        });
    }

    /**
     * Loads the member list once. The loading popup shown in initView is dismissed at the end of
     * getGroupMember.
     */
    @Override
    public void initData() {
        //获取群成员
        getGroupMember();
    }
    

    @SuppressLint("RestrictedApi")
    private void setToolbar() {
        // Looks the toolbar up by id and skips setup if it is absent. The built-in title is
        // emptied before the toolbar is installed as the action bar.
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation arrow behaves like the back key.
                    onBackPressed();
                }
            });
        }
    }

    //查询群成员
    private void getGroupMember(){
        Log.e("33", "群组id:"+getIntent().getStringExtra("groupId"));

        // Requires a numeric "groupId" extra; if it is missing or not a number, Long.parseLong
        // throws. Only the first matching record is used below.
        RealmResults<GroupMemberCache> mem = mRealm.where(GroupMemberCache.class).equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId"))).findAll();

        Log.e("33", "本地群成员:"+mem);

        if (mem != null){
            Log.e("33", "本地群成员数目:"+mem.size());

            if (mem.size()>0){
                // The six fields are parallel comma-separated strings. A limit of -1 keeps
                // trailing empty entries, so "a,b," yields three entries rather than two and the
                // lists stay aligned.
                String[] member = mem.get(0).getMemberIds().split(",", -1);
                String[] avatar = mem.get(0).getMemberAvatars().split(",", -1);
                String[] name = mem.get(0).getMemberNames().split(",", -1);
                String[] group_name = mem.get(0).getMemberGroupName().split(",", -1);
                String[] nick_name = mem.get(0).getMemberNickName().split(",", -1);
                String[] ahat_name = mem.get(0).getMemberAhatName().split(",", -1);

                Log.e("33", "name数目:"+name.length);

                // If the member, avatar and name counts differ, or another list has fewer entries
                // than the members, no rows are built and an empty list is shown.
                if (member.length == avatar.length && avatar.length == name.length
                        && group_name.length >= member.length && nick_name.length >= member.length
                        && ahat_name.length >= member.length){
                    for (int i=0; i<member.length; i++){
                        //新建列表，排除自己
                        if (!PreferencesUtils.getString(MasterMoveActivity.this, "user_id","").equals(member[i])){
                            SelectContact contact = new SelectContact();
                            contact.setUserId(member[i]);
                            contact.setAvatar(avatar[i]);
                            contact.setNickname(nick_name[i]);

                            // The display name falls back in order: member name, then group name,
                            // then nickname. Example: name "" and group name "X" gives "X".
                            if (!name[i].equals("")){
                                contact.setName(name[i]);
                            }else if (!group_name[i].equals("")){
                                contact.setName(group_name[i]);
                            }else {
                                contact.setName(nick_name[i]);
                            }
                            contact.setNum(ahat_name[i]);

                            // The upper-cased leading letter of the display name becomes the row's
                            // index, which the side bar matches against.
                            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                            tempList.add(contact);
                        }
                    }
                }
                // Runs whenever a record exists, even if the length check rejected it and tempList
                // is empty. With no record the adapter keeps its empty data.
                updateFriendsList(tempList,false);
            }
        }
        basePopup.dismiss();
    }

    //刷新列表
    private void updateFriendsList(List<SelectContact> items, boolean isReplace){
        // Sorts the given list in place with the pinyin comparator and keeps it as contacts. With
        // isReplace true the adapter's data is replaced by this list; with false the rows are
        // appended.
        contacts = items;
        Collections.sort(contacts,mPinyinComparator);
        if (isReplace){
            adapter.setNewData(contacts);
        }else {
            adapter.addData(contacts);
        }
    }

    //转让群主
    private void postMasterMove(){
        // Reshows the shared loading popup. The text goes into its title view if that exists,
        // otherwise it is handed over through setLoadTip.
        basePopup.show();
        if (loadProPopup!=null){
            if (loadProPopup.getLoadproTit()!= null){
                loadProPopup.getLoadproTit().setText("转让中");
            }else {
                loadProPopup.setLoadTip("转让中");
            }
        }
        // The request starts 1000 ms later on the main thread. It runs on the io scheduler and its
        // result is handled on the main thread.
        mastermoveSlidebar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends the system header, the stored sign token, the group id and the chosen user
                // id.
                RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                        .postMasterMove(HeaderConfig.system,PreferencesUtils.getString(MasterMoveActivity.this, "user_signtoken", "")
                                ,getIntent().getStringExtra("groupId"),selectUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody response) {
                                // The loading popup is dismissed before parsing, whatever the
                                // response code.
                                basePopup.dismiss();
                                try {
                                    String json = new String(response.bytes());
                                    Log.e("33", "群主转让:"+json);
                                    JSONObject object = new JSONObject(json);
                                    // The code is compared as a string. A code other than 2000 or
                                    // 4000 shows the server message as a toast, and parse or read
                                    // failures are only printed.
                                    String code = object.get("code").toString();
                                    if ("2000".equals(code)) {

                                        // Shows a completion popup and fills in its text the same
                                        // way as the loading popup.
                                        LoadEndPopup loadEndPopup = new LoadEndPopup(MasterMoveActivity.this);
                                        final BasePopupView bpvend = new XPopup.Builder(MasterMoveActivity.this)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(loadEndPopup)
                                                .show();
                                        if (loadEndPopup.getLoadproTit()!=null){
                                            loadEndPopup.getLoadproTit().setText("已转让");
                                        }else {
                                            loadEndPopup.setLoadTip("已转让");
                                        }
                                        EventBus.getDefault().post(new InviteExistGroupSuccess());
                                        EventBus.getDefault().post(new BackToPre());

                                        //用融云发送一条群主转让提示消息
                                        TipMasterMoveMessageSend tip = new TipMasterMoveMessageSend();
                                        tip.setMasterId(selectUserId);
                                        tip.setMasterName(selectUserName);

                                        // The group target id is the group id prefixed with "a".
                                        // The message carries the new owner's id and name, and a
                                        // send error is ignored.
                                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a"+getIntent().getStringExtra("groupId"), tip, null, null, new RongIMClient.SendMessageCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {
                                                Log.e("33", "发送群主转让消息成功");
                                            }

                                            @Override
                                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                            }
                                        });

                                        // After 500 ms the completion popup is dismissed and this
                                        // screen finishes.
                                        mastermoveSlidebar.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bpvend.dismiss();
                                                finish();
                                            }
                                        },500);

                                    }else if ("4000".equals(code)){
                                        // Shows the server message in a dialog whose final true
                                        // argument hides the cancel button. Confirming logs out of
                                        // RongIM, resets stored preferences and restarts at the
                                        // login screen.
                                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                .setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onCreated() {

                                                    }

                                                    @Override
                                                    public void beforeShow() {

                                                    }

                                                    @Override
                                                    public void onShow() {

                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        Log.e("tag", "onDismiss");

                                                    }

                                                    @Override
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }
                                                })
                                                .asConfirm("提醒", object.get("message").toString(), "取消", "确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                                //登出融云
                                                                RongIM.getInstance().logout();
                                                                RongIM.getInstance().disconnect();

                                                                // These two values are read before the "ACHAT"
                                                                // preferences are cleared and are written back
                                                                // afterwards, so they are captured before anything
                                                                // is wiped.
                                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id","");
                                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone","");

                                                                SharedPreferences preferences = MasterMoveActivity.this.getSharedPreferences("ACHAT",MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = preferences.edit();
                                                                editor.clear();
                                                                editor.apply();
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",client_id);
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",last_phone);

                                                                // The login screen is started before
                                                                // finishAllActivity closes the open activities.
                                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                                AppManager.AppManager.finishAllActivity();
                                                            }
                                                        }, null, true)
                                                .show();
                                    }else {
                                        showToastMsg(object.get("message").toString());
                                    }
                                }catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport or HTTP errors dismiss the loading popup and show the
                                // exception text.
                                basePopup.dismiss();
                                showToastMsg(e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance opened in initView and drops the EventBus registration made
        // there.
        if (mRealm != null) {
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
