/*
 * Lets the user pick friends for a bulk message, then opens a private conversation whose URI
 * carries the chosen ids, names and count as query parameters. Friend rows come from a paged,
 * server-sorted request (getFriendsOrder), which runs on start, on pull-to-refresh and when a sort
 * event arrives; each reply replaces or extends the adapter data and sets the load-more state.
 * Selection is kept in two places that every handler updates together: the isSel flag on each row
 * and the parallel selectUserIds and selectUserNames lists, which also set the caption of the next
 * button. Selection changes made outside this screen arrive as RefreshInviteFri events, so the
 * activity stays registered on EventBus from initView until onDestroy.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.MutiSendGroupAdapter;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.FriendsListOrder;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.SelectContactMutiSend;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FriendsListOrderByAddTime;
import com.obmerel.achat.event.FriendsListOrderByOnlineTime;
import com.obmerel.achat.event.GroupMutiSelBack;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.FriendsListOrderPopUp;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparatorSelMutiSend;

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
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//群发-选择联系人
public class GroupMutiSendActivity extends BaseActivity {
    /**
     * The views below are filled by ButterKnife.bind in initView, so every listener, subscriber
     * and network callback that touches them depends on initView having run first; srlMutisend is
     * still null-checked in the network callbacks.
     */
    @BindView(R.id.groupmutisend_back)
    RelativeLayout groupmutisendBack;
    @BindView(R.id.groupmutisend_mutisel)
    RelativeLayout groupmutisendMutisel;
    @BindView(R.id.rv_groupmutisend)
    RecyclerView rvGroupmutisend;
    @BindView(R.id.srl_mutisend)
    SwipeRefreshLayout srlMutisend;
    @BindView(R.id.groupmutisend_next)
    TextView groupmutisendNext;
    @BindView(R.id.groupmutisend_slidebar)
    WaveSideBar groupmutisendSlidebar;
    @BindView(R.id.groupmutisend_mutisel_txt)
    TextView groupmutisendMutiselTxt;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.titlebar_container)
    LinearLayout titlebarContainer;

    /**
     * Wait overlay built in initView with outside-touch dismissal turned off and no animation, so
     * the user cannot close it while a request is running; only the request callbacks dismiss it.
     */
    private BasePopupView loadingPopup;
    /**
     * Backing list given to the adapter when it is built. The letter sidebar scans this field, not
     * adapter.getData(). getFriendsOrder hands the adapter new lists of its own and never writes
     * this field, while updateFriendsList reassigns it to the list it is given.
     */
    private List<SelectContactMutiSend> contacts = new ArrayList<>();
    /**
     * Scratch list that getFriendList fills, first from the Realm cache and then from the server
     * reply, before updateFriendsList adopts it as contacts.
     */
    private List<SelectContactMutiSend> tempList;
    /**
     * User ids of checked rows in the order they were checked. The next button reads its size for
     * the caption and the 200-recipient limit, and postMutiSendMsg joins the ids into the
     * mutiSendUserIds parameter.
     */
    private List<String> selectUserIds = new ArrayList<>();
    /**
     * Display names for the same selections, added and removed together with selectUserIds;
     * postMutiSendMsg joins them with 、 for the mutiSendUserNames parameter.
     */
    private List<String> selectUserNames = new ArrayList<>();
    //新的汉字转拼音的方法处理排序
    private PinyinComparatorSelMutiSend mPinyinComparator;
    //是否全选
    private int isAllSel = 0;//默认不是全选

    /**
     * These four views are looked up in item_groupmuti_header, which becomes the adapter's header
     * row, not in the activity layout, so they exist only after initView inflates that header.
     */
    private RelativeLayout rlSearchContainer;
    private RelativeLayout order_container;
    private TextView order_title;
    private ImageView order_img;
    /**
     * Rows are SelectContactMutiSend items. isSel 0 is unchecked and 1 is checked; the select-all
     * toggle leaves rows whose isSel is 2 untouched.
     */
    private MutiSendGroupAdapter adapter;
    /**
     * 1-based page index sent with each sorted-list request. Refresh and both sort events reset it
     * to 1, and the load-more listener increments it before asking for the next page.
     */
    private int page = 1;
    /**
     * Sent as the sort parameter of every sorted-list request. The two sort events overwrite it,
     * and refresh reuses the current value.
     */
    private int type = 3;//排序方式 2：添加时间排序  3：在线时间排序

    /**
     * Supplies this screen's layout id through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_group_mutisend;
    }

    /**
     * Builds every view, listener and popup. getFriendsOrder and the EventBus subscribers use
     * loadingPopup, adapter and the bound views created here, so this must run before any of them.
     */
    @Override
    public void initView() {
        // Binding has to come first because everything below reads the @BindView fields.
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated call from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Pushes the title bar container below the status bar, paints the status bar white with
        // dark icons, and adjusts for the soft keyboard. mImmersionBar is inherited from
        // BaseActivity.
        mImmersionBar = ImmersionBar.with(this)
                .titleBarMarginTop(titlebarContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true);
        mImmersionBar.init();

        //等待层
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new LoadProPopup(this));


        // Starts empty each time the screen is created; getFriendList appends to it.
        tempList = new ArrayList<>();
        // The shared comparator instance that updateFriendsList uses to order rows by the pinyin
        // of their names.
        mPinyinComparator = PinyinComparatorSelMutiSend.getInstance();

        //添加搜索
        View view = View.inflate(this, R.layout.item_groupmuti_header, null);
        rlSearchContainer = view.findViewById(R.id.rl_search_container);
        order_title = view.findViewById(R.id.order_title);
        order_container = view.findViewById(R.id.order_container);
        order_img = view.findViewById(R.id.order_img);


        //设置搜索框
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the ids selected so far to the search screen. The cast holds because
                // selectUserIds is created as an ArrayList and only ever cleared or appended to,
                // never replaced.
                startActivity(new Intent(GroupMutiSendActivity.this, GroupMutiSendSeaResActivity.class)
                        .putStringArrayListExtra("selectUserIds", (ArrayList<String>) selectUserIds));
                // Zero resource ids turn off the enter and exit transition, so the search screen
                // appears in place.
                overridePendingTransition(0, 0);
            }
        });

        //设置排序方式
        order_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows FriendsListOrderPopUp anchored at the order arrow image, shifted 6 down,
                // with a shadow behind it and a scale-and-fade animation from the top right.
                new XPopup.Builder(GroupMutiSendActivity.this)
                        .hasShadowBg(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                        .atView(order_img)
                        .offsetY(6)
                        .asCustom(new FriendsListOrderPopUp(GroupMutiSendActivity.this))
                        .show();
            }
        });

        rvGroupmutisend.setLayoutManager(new LinearLayoutManager(this));
        rvGroupmutisend.setHasFixedSize(true);
        //布局
        adapter = new MutiSendGroupAdapter(R.layout.item_selectfriendlist, contacts);
        adapter.addHeaderView(view);
        adapter.setHeaderAndEmpty(true);
        rvGroupmutisend.setAdapter(adapter);
        //设置数据更新动画
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing while the first page is too short to fill the
        // screen.
        adapter.disableLoadMoreIfNotFullPage(rvGroupmutisend);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter.getItem returns null for a position outside the data, hence the
                // null check before the row is toggled.
                SelectContactMutiSend sm = (SelectContactMutiSend) adapter.getItem(position);
                if (sm != null) {
                    // A tap toggles the row. Only isSel 0 counts as unchecked here, so any other
                    // value is treated as checked and the tap clears it to 0.
                    if (sm.getIsSel() == 0) {//表示没选择
                        sm.setIsSel(1);
                        GroupMutiSendActivity.this.adapter.notifyDataSetChanged();
                        //计算已选数量
                        selectUserIds.add(sm.getUserId());
                        selectUserNames.add(sm.getName());
                        if (selectUserIds.size() == 0) {
                            groupmutisendNext.setTextColor(Color.parseColor("#ff9f9f9f"));
                            groupmutisendNext.setText("下一步");
                        } else {
                            groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
                            groupmutisendNext.setText("下一步(" + selectUserIds.size() + ")");
                        }
                        // When the number of selected ids equals the number of loaded rows, the
                        // select-all toggle switches to its cancel state. For example, with 3 rows
                        // loaded, the third check sets isAllSel to 1 and the label to 取消.
                        if (selectUserIds.size() == GroupMutiSendActivity.this.adapter.getData().size()) {
                            isAllSel = 1;
                            groupmutisendMutiselTxt.setText("取消");
                        }
                    } else {//表示已选择点击取消
                        sm.setIsSel(0);
                        GroupMutiSendActivity.this.adapter.notifyDataSetChanged();
                        //计算已选数量
                        selectUserIds.remove(sm.getUserId());
                        selectUserNames.remove(sm.getName());

                        groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
                        // Clearing the last check resets the select-all toggle to 全选. Clearing any
                        // other row leaves isAllSel and its label as they were.
                        if (selectUserIds.size() == 0) {
                            isAllSel = 0;
                            groupmutisendMutiselTxt.setText("全选");
                            groupmutisendNext.setTextColor(Color.parseColor("#ff9f9f9f"));
                            groupmutisendNext.setText("下一步");
                        } else {
                            groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
                            groupmutisendNext.setText("下一步(" + selectUserIds.size() + ")");
                        }
                    }
                }
            }
        });

        //下拉刷新
        srlMutisend.setColorSchemeResources(R.color.colorPrimaryadd, R.color.colorPrimaryDarkadd);
        // Pull-to-refresh reloads page 1 with the current sort. isRefresh true makes the reply
        // clear every selection before the new rows are read.
        srlMutisend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getFriendsOrder(type, true);
            }
        });


        //全选按钮
        groupmutisendMutisel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all rebuilds both lists from the loaded rows and skips any row whose
                // isSel is 2. For example, rows in states 0, 1 and 2 end as 1, 1 and 2, and each
                // list holds 2 entries.
                if (isAllSel == 0) {
                    isAllSel = 1;
                    selectUserIds.clear();
                    selectUserNames.clear();
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if(adapter.getData().get(i).getIsSel() != 2){
                            adapter.getData().get(i).setIsSel(1);
                            selectUserIds.add(adapter.getData().get(i).getUserId());
                            selectUserNames.add(adapter.getData().get(i).getName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    groupmutisendMutiselTxt.setText("取消");
                } else {
                    // Deselect-all empties both lists and unchecks every loaded row except those
                    // whose isSel is 2, which keep their state.
                    isAllSel = 0;
                    selectUserIds.clear();
                    selectUserNames.clear();
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if(adapter.getData().get(i).getIsSel() != 2) {
                            adapter.getData().get(i).setIsSel(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    groupmutisendMutiselTxt.setText("全选");
                }
                // The caption follows the list size: plain 下一步 in the empty-selection color when
                // nothing is chosen, otherwise the count in brackets in the active color, for
                // example 下一步(3).
                if (selectUserIds.size() == 0) {
                    groupmutisendNext.setTextColor(Color.parseColor("#ff9f9f9f"));
                    groupmutisendNext.setText("下一步");
                } else {
                    groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
                    groupmutisendNext.setText("下一步(" + selectUserIds.size() + ")");
                }
            }
        });

        //下一步按钮
        groupmutisendNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the tap does nothing. With more than 200 selected, for
                // example 201, only a notice is shown and its confirm listener is empty, so only
                // selections of 1 to 200 reach postMutiSendMsg.
                if (selectUserIds.size() > 0) {//群发人数必须大于0
                    if (selectUserIds.size() > 200) {
                        // The trailing true in asConfirm hides XPopup's cancel button, which
                        // leaves a single acknowledgement button. The popup callbacks are all
                        // empty.
                        new XPopup.Builder(GroupMutiSendActivity.this)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {
                                    }
                                })
                                .asConfirm("提示", "群发人数不能超过200人", "取消", "我知道了",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, null, true)
                                .show();
                    } else {
                        postMutiSendMsg();
                    }
                }
            }
        });


        // Scrolls to the first row in contacts whose index letter equals the tapped letter,
        // placing it 100 pixels above the top edge. Any exception, such as a row with a null
        // index, is caught and ignored, so a tap on a letter with no row does nothing.
        groupmutisendSlidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                try {
                    for (int i = 0; i < contacts.size(); i++) {
                        if (contacts.get(i).getIndex().equals(index)) {
                            ((LinearLayoutManager) Objects.requireNonNull(
                                    rvGroupmutisend
                                            .getLayoutManager()))
                                    .scrollToPositionWithOffset(i, -100); // 滚动到首个索引位置
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


        //返回按钮
        groupmutisendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker without opening the conversation; the selection lives only in
                // this activity's fields.
                finish();
            }
        });

    }


    //同步搜索页的选择状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshInviteFri bean) {
        // Type 1 checks the reported user and any other type unchecks them. The id lists change
        // even when that user's row has not been loaded yet.
        if (bean.getType() == 1) {
            //选中
            List<String> tempSelect = new ArrayList<>();
            for (int j = 0; j < adapter.getData().size(); j++) {
                tempSelect.add(adapter.getData().get(j).getUserId());
            }
            // The row is found by user id among the rows loaded so far, and its position in
            // adapter data is used. A friend on a page not loaded yet has no row to mark.
            int position = tempSelect.indexOf(bean.getSelUserId());
            if (position >= 0) adapter.getData().get(position).setIsSel(1);
            adapter.notifyDataSetChanged();
            //计算已选数量
            if (!selectUserIds.contains(bean.getSelUserId())) {
                selectUserIds.add(bean.getSelUserId());
                selectUserNames.add(bean.getSelUserName());
            }
            // After a check at least one id is always present, so the caption skips the empty case
            // and shows the count.
            groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
            groupmutisendNext.setText("下一步(" + selectUserIds.size() + ")");

        } else {//取消选中
            List<String> tempSelect = new ArrayList<>();
            for (int j = 0; j < adapter.getData().size(); j++) {
                tempSelect.add(adapter.getData().get(j).getUserId());
            }
            int position = tempSelect.indexOf(bean.getSelUserId());
            if (position >= 0) adapter.getData().get(position).setIsSel(0);
            adapter.notifyDataSetChanged();

            //计算已选数量
            selectUserIds.remove(bean.getSelUserId());
            selectUserNames.remove(bean.getSelUserName());

            if (selectUserIds.size() == 0) {
                groupmutisendNext.setTextColor(Color.parseColor("#ff9f9f9f"));
                groupmutisendNext.setText("下一步");
            } else {
                groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
                groupmutisendNext.setText("下一步(" + selectUserIds.size() + ")");
            }
        }

    }

    //按照在线时间排序
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FriendsListOrderByOnlineTime bean) {
        // Switching to the online-time sort restarts at page 1 with type 3 and hides the letter
        // sidebar. isRefresh true means the reply clears all current selections before it lists
        // the new rows.
        order_title.setText("在线时间排序");
        page = 1;
        type = 3;
        groupmutisendSlidebar.setVisibility(View.GONE);
        getFriendsOrder(type, true);

    }

    //按照添加时间排序
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FriendsListOrderByAddTime bean) {
        // Performs the same reset as the online-time handler but requests sort type 2.
        order_title.setText("添加时间排序");
        page = 1;
        type = 2;
        groupmutisendSlidebar.setVisibility(View.GONE);
        getFriendsOrder(type, true);
    }

    //群发助手返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GroupMutiSelBack bean) {
        // Closes this picker when a GroupMutiSelBack event is posted.
        finish();
    }


    @Override
    public void initData() {
        // First load requests page 1 of the current sort, type 3 unless a sort event changed it,
        // with isRefresh false, so no selection reset runs on the reply.
        getFriendsOrder(type, false);
    }

    /**
     * Loads the whole friend list without paging. When isRefresh is false, it first shows cached
     * FriendsCache rows from Realm, or the wait overlay if the cache is empty. It then fetches the
     * server list, rebuilds tempList from it and writes the reply into both FriendsCache and
     * InviteFriendsCache.
     */
    private void getFriendList(boolean isRefresh) {

        //这个方法也是加载缓存的
        if (!isRefresh) {
            //加载缓存
            if (Realm.getDefaultInstance() != null) {
                // Each cached row becomes an unchecked row whose index letter is the uppercased
                // first letter that CommonUtils.getLetter derives from the name.
                RealmResults<FriendsCache> results = Realm.getDefaultInstance().where(FriendsCache.class).findAll();
                if (results != null) {
                    if (results.size() > 0) {//查询所有
                        for (int i = 0; i < results.size(); i++) {
                            SelectContactMutiSend sc = new SelectContactMutiSend();
                            if (results.get(i) != null) {
                                // The cache stores ids as long. Converting them back to strings
                                // lets them compare equal to the string ids taken from server
                                // replies.
                                sc.setUserId("" + (results.get(i).getUserId()));
                                sc.setAvatar(results.get(i).getUserAvatar());
                                sc.setName(results.get(i).getUserName());
                                sc.setNickname(results.get(i).getNickName());
                                sc.setNum(results.get(i).getAchatName());
                                sc.setIndex(CommonUtils.getLetter(sc.getName()).toUpperCase());
                                sc.setIsSel(0);
                                tempList.add(sc);
                            }
                        }
                        // Hands the cached rows to updateFriendsList, which sorts them by pinyin;
                        // because isRefresh is false on this path, they are appended to the
                        // adapter.
                        updateFriendsList(tempList, isRefresh);
                    } else {//没有时，弹出等待
                        // With nothing cached the overlay stays up until a server reply or a
                        // failure dismisses it.
                        loadingPopup.show();
                    }
                } else {
                    loadingPopup.show();

                }
            } else {
                loadingPopup.show();

            }
        }
        //网络请求

        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system,
                        PreferencesUtils.getString(GroupMutiSendActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body once; new String decodes it with the
                            // platform default charset.
                            String string = new String(responseBody.bytes());
                            Log.e("33", "获取好友列表:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            // Only a code of 2000 leads to parsing data. The code is turned into a
                            // string first because get returns whatever JSON type the server sent.
                            if ("2000".equals(code)) {
                                FriendsList f = new Gson().fromJson(string, FriendsList.class);
                                if (f.getData() != null) {
                                    if (f.getData().getList() != null) {
                                        if (f.getData().getList().size() > 0) {
                                            // Both lists are emptied so they hold only the server
                                            // rows that follow.
                                            tempList.clear();
                                            contacts.clear();
                                            for (int i = 0; i < f.getData().getList().size(); i++) {
                                                SelectContactMutiSend sc = new SelectContactMutiSend();
                                                sc.setUserId(f.getData().getList().get(i).getUserId());
                                                sc.setAvatar(f.getData().getList().get(i).getAvatar());
                                                sc.setNickname(f.getData().getList().get(i).getNickname());
                                                // The display name is the remark name, and the index
                                                // letter used by the sidebar is derived from it.
                                                sc.setName(f.getData().getList().get(i).getRemarkName());
                                                sc.setNum(f.getData().getList().get(i).getUsername());
                                                sc.setIndex(CommonUtils.getLetter(sc.getName()).toUpperCase());
                                                sc.setNickname(f.getData().getList().get(i).getNickname());
                                                sc.setCreatedAt(f.getData().getList().get(i).getCreatedAt());
                                                sc.setIsSel(0);
                                                tempList.add(sc);
                                            }
                                            updateFriendsList(tempList, isRefresh);
                                            loadingPopup.dismiss();
                                            // The cache copy stores the remark name as the user
                                            // name and the remark extra as the description.
                                            // copyToRealmOrUpdate needs a primary key on the
                                            // model, so rows for users already cached are
                                            // overwritten rather than added again.
                                            List<FriendsCache> friendsCaches = new ArrayList<>();
                                            for (int i = 0; i < f.getData().getList().size(); i++) {
                                                FriendsCache friendsCache = new FriendsCache();
                                                friendsCache.setUserId(Long.parseLong(f.getData().getList().get(i).getUserId()));
                                                friendsCache.setUserAvatar(f.getData().getList().get(i).getAvatar());
                                                friendsCache.setUserName(f.getData().getList().get(i).getRemarkName());
                                                friendsCache.setAchatName(f.getData().getList().get(i).getUsername());
                                                friendsCache.setNickName(f.getData().getList().get(i).getNickname());
                                                friendsCache.setUserDes(f.getData().getList().get(i).getRemarkExtra());
                                                friendsCaches.add(friendsCache);
                                            }
                                            // try-with-resources closes this Realm instance after
                                            // the transaction. A failed write is only logged, and
                                            // the rows already shown stay as they are.
                                            try (Realm db = Realm.getDefaultInstance()) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(friendsCaches);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("33", "存储异常:" + e.toString());
                                            }

                                            // The same server rows are written again into
                                            // InviteFriendsCache. A failure in this write is
                                            // caught and nothing is logged.
                                            List<InviteFriendsCache> inviteFriendsCaches = new ArrayList<>();
                                            for (int i = 0; i < f.getData().getList().size(); i++) {
                                                InviteFriendsCache friendsCache = new InviteFriendsCache();
                                                friendsCache.setUserId(Long.parseLong(f.getData().getList().get(i).getUserId()));
                                                friendsCache.setUserAvatar(f.getData().getList().get(i).getAvatar());
                                                friendsCache.setUserName(f.getData().getList().get(i).getRemarkName());
                                                friendsCache.setAchatName(f.getData().getList().get(i).getUsername());
                                                friendsCache.setNickName(f.getData().getList().get(i).getNickname());
                                                friendsCache.setUserDes(f.getData().getList().get(i).getRemarkExtra());
                                                inviteFriendsCaches.add(friendsCache);
                                            }
                                            try (Realm db = Realm.getDefaultInstance()) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(inviteFriendsCaches);
                                                    }
                                                });
                                            } catch (Exception e) {
                                            }
                                        } else {
                                            // An empty list shows empty_layout as the adapter's
                                            // empty view and ends load-more.
                                            loadingPopup.dismiss();
                                            adapter.setNewData(contacts);
                                            View emptyView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_layout, null);
                                            adapter.setEmptyView(emptyView);
                                            adapter.loadMoreEnd();
                                        }
                                    } else {
                                        loadingPopup.dismiss();
                                        adapter.setNewData(contacts);
                                        View emptyView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_layout, null);
                                        adapter.setEmptyView(emptyView);
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    updateFriendsList(tempList, isRefresh);
                                    loadingPopup.dismiss();
                                    adapter.setNewData(contacts);
                                    View emptyView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_layout, null);
                                    adapter.setEmptyView(emptyView);
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A 4000 code shows a confirm dialog with the server message.
                                // Confirming logs out of RongIM and disconnects, reads client_id
                                // and last_phone, clears the ACHAT preferences file, writes those
                                // two values back, then starts LoginActivity and finishes all
                                // activities through AppManager.
                                if ("4000".equals(code)) {
                                    updateFriendsList(tempList, isRefresh);
                                    loadingPopup.dismiss();

                                    // The dialog and the later preference calls use AppManager's
                                    // current activity, which may be a different screen from this
                                    // one.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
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

                                                @Override
                                                public void onCreated() {

                                                }

                                                @Override
                                                public void beforeShow() {
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            // These two values are read before the clear so they
                                                            // can be written back after it.
                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                                            edit.clear();
                                                            edit.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                } else {
                                    updateFriendsList(tempList, isRefresh);
                                    loadingPopup.dismiss();
                                    // Any other code puts the rows held in tempList back into the
                                    // list and shows the server message as a toast.
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed still shows the rows already in
                            // tempList and removes the overlay.
                            updateFriendsList(tempList, isRefresh);
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }
                        // Whichever branch ran, the pull-to-refresh spinner stops if it is
                        // spinning.
                        if (srlMutisend != null) {
                            if (srlMutisend.isRefreshing()) {
                                srlMutisend.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (srlMutisend != null) {
                            if (srlMutisend.isRefreshing()) {
                                srlMutisend.setRefreshing(false);
                            }
                        }
                        // A failed request picks one of two empty views: a general load-error view
                        // when the network is up, or a no-network view whose refresh_net image
                        // retries this same call with the same isRefresh value.
                        if (CommonUtils.isNetworkAvailable(GroupMutiSendActivity.this)) {
                            View errorView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_load_error, null);
                            adapter.setEmptyView(errorView);
                            adapter.loadMoreEnd();
                        } else {
                            View errorView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = errorView.findViewById(R.id.refresh_net);
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFriendList(isRefresh);
                                }
                            });
                            adapter.setEmptyView(errorView);
                            adapter.loadMoreEnd();
                        }
                        // The rows gathered in tempList are still pushed to the list before the
                        // overlay is removed and the error text is shown as a toast.
                        updateFriendsList(tempList, isRefresh);
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    //获取已设定排序的好友列表
    private void getFriendsOrder(final int type, final boolean isRefresh) {
        // The loading popup shows on every page request, including load-more, and is dismissed
        // on every reply and on a failed request.
        loadingPopup.show();
        // Requests one page of friends in the given sort order, using the page field. The
        // parameters type and isRefresh are captured by the callbacks, so the load-more listener
        // keeps asking for the sort that started the chain even if the field changes later.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getFriendsListOrder(HeaderConfig.system,
                        PreferencesUtils.getString(GroupMutiSendActivity.this, "user_signtoken", ""),
                        type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "好友列表(排序):" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            // On success with isRefresh, every loaded row is unchecked, both lists
                            // are emptied and the toggle and caption are reset before the new page
                            // is read, so checks made before a refresh or sort change do not carry
                            // over.
                            if ("2000".equals(code)) {
                                if (isRefresh) {
                                    //全部恢复原来状态
                                    for (int i = 0; i < adapter.getData().size(); i++) {
                                        adapter.getData().get(i).setIsSel(0);
                                        adapter.notifyDataSetChanged();
                                    }
                                    //按钮状态恢复
                                    isAllSel = 0;
                                    selectUserIds.clear();
                                    selectUserNames.clear();
                                    groupmutisendMutiselTxt.setText("全选");
                                    groupmutisendNext.setTextColor(Color.parseColor("#ff9f9f9f"));
                                    groupmutisendNext.setText("下一步");
                                }

                                FriendsListOrder f = new Gson().fromJson(string, FriendsListOrder.class);
                                if (f.getData() != null) {
                                    if (f.getData().getList() != null) {
                                        if (f.getData().getList().size() > 0) {
                                            List<SelectContactMutiSend> open2 = new ArrayList<>();
                                            for (int i = 0; i < f.getData().getList().size(); i++) {
                                                SelectContactMutiSend sc = new SelectContactMutiSend();
                                                sc.setUserId(f.getData().getList().get(i).getUserId());
                                                sc.setAvatar(f.getData().getList().get(i).getAvatar());
                                                sc.setNickname(f.getData().getList().get(i).getNickname());
                                                sc.setName(f.getData().getList().get(i).getRemarkName());
                                                sc.setNum(f.getData().getList().get(i).getUsername());
                                                sc.setIndex(CommonUtils.getLetter(sc.getName()).toUpperCase());
                                                sc.setNickname(f.getData().getList().get(i).getNickname());
                                                sc.setCreatedAt(f.getData().getList().get(i).getCreatedAt());
                                                // While select-all is on, each row of an incoming
                                                // page is checked and added to both lists, so later
                                                // pages join the selection. For example, 20 checked
                                                // rows plus a 20-row second page shows 下一步(40).
                                                if (isAllSel == 1) {//全选的情况~
                                                    selectUserIds.add(f.getData().getList().get(i).getUserId());
                                                    selectUserNames.add(f.getData().getList().get(i).getRemarkName());
                                                    sc.setIsSel(1);
                                                }
                                                open2.add(sc);
                                            }
                                            // The caption is recomputed after the page is read, so
                                            // it reflects rows that select-all added.
                                            if (selectUserIds.size() == 0) {
                                                groupmutisendNext.setTextColor(Color.parseColor("#ff9f9f9f"));
                                                groupmutisendNext.setText("下一步");
                                            } else {
                                                groupmutisendNext.setTextColor(Color.parseColor("#2E2F30"));
                                                groupmutisendNext.setText("下一步(" + selectUserIds.size() + ")");
                                            }

                                            // Page 1 takes the place of the rows shown before and
                                            // later pages are appended. The page that reaches the
                                            // server's total page count ends load-more; earlier
                                            // pages arm the load-more listener.
                                            if (page >= f.getData().getTotalPage()) {
                                                if (page == 1) adapter.setNewData(open2); else adapter.addData(open2);
                                                adapter.loadMoreEnd();
                                            } else {
                                                if (page == 1) adapter.replaceData(open2); else adapter.addData(open2);
                                                // The listener increments page before requesting, so
                                                // page always names the page being fetched. For
                                                // example, after page 1 of 3 the next scroll to the
                                                // end fetches page 2 with the same sort.
                                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getFriendsOrder(type, false);
                                                    }
                                                }, rvGroupmutisend);
                                                // loadMoreComplete lets the next scroll to the end
                                                // fire the listener again.
                                                adapter.loadMoreComplete();
                                            }
                                            loadingPopup.dismiss();
                                        } else {
                                            // An empty list on any page sets empty_layout as the
                                            // empty view and ends load-more. The rows already
                                            // loaded stay in the adapter.
                                            loadingPopup.dismiss();
                                            //空布局
                                            View emptyView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_layout, null);
                                            adapter.setEmptyView(emptyView);
                                            adapter.loadMoreEnd();
                                        }
                                    } else {
                                        loadingPopup.dismiss();
                                        View emptyView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_layout, null);
                                        adapter.setEmptyView(emptyView);
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    loadingPopup.dismiss();
                                    View emptyView = View.inflate(GroupMutiSendActivity.this, R.layout.empty_layout, null);
                                    adapter.setEmptyView(emptyView);
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // This logout flow matches the one in getFriendList but also calls
                                // CommonUtils.disableAccount. The trailing false keeps the
                                // dialog's cancel button, and cancelling leaves the user on the
                                // current screen.
                                if ("4000".equals(code)) {
                                    loadingPopup.dismiss();

                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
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

                                                @Override
                                                public void onCreated() {

                                                }

                                                @Override
                                                public void beforeShow() {
                                                }
                                            }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                                    edit.clear();
                                                    edit.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    CommonUtils.disableAccount();
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, false)
                                            .show();
                                } else {
                                    // Any other code shows the server message as a toast and ends
                                    // load-more, so a failed later page stops further paging.
                                    loadingPopup.dismiss();
                                    showToastMsg(jsonObject.get("message").toString());
                                    adapter.loadMoreEnd();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed only removes the overlay and
                            // shows the exception text as a toast; rows and paging state stay as
                            // they were.
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());
                        }
                        if (srlMutisend != null) {
                            if (srlMutisend.isRefreshing()) {
                                srlMutisend.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure keeps the current rows and load-more state, stops
                        // the spinner, removes the overlay and shows the error text as a toast.
                        if (srlMutisend != null) {
                            if (srlMutisend.isRefreshing()) {
                                srlMutisend.setRefreshing(false);
                            }
                        }
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * 排序后更新列表数据
     *
     * @param tempList2
     */
    private void updateFriendsList(List<SelectContactMutiSend> tempList2, boolean isRefresh) {
        // Adopts the given list as contacts and sorts that same list object in place with the
        // pinyin comparator. It then replaces the adapter data when isRefresh is true, or appends
        // the rows otherwise.
        this.contacts = tempList2;
        //按拼音排序
        Collections.sort(contacts, mPinyinComparator);
        if (isRefresh) {
            adapter.setNewData(contacts);
        } else {
            adapter.addData(contacts);
        }
    }


    //打开群发助手会话
    private void postMutiSendMsg() {
        // Joins the ids into one string with each id prefixed by a and followed by a comma, for
        // example ids 7 and 9 give a7,a9, and joins the names with 、 after each. The trailing
        // separator is cut off later, when the URI is built.
        StringBuilder selUserIdArr = new StringBuilder("");
        for (int j = 0; j < selectUserIds.size(); j++) {
            selUserIdArr.append("a").append(selectUserIds.get(j)).append(",");
        }
        StringBuilder selUserNameArr = new StringBuilder("");
        for (int j = 0; j < selectUserNames.size(); j++) {
            selUserNameArr.append(selectUserNames.get(j)).append("、");
        }

        // Both strings are non-empty once at least one id and one name are selected; the next
        // button already requires at least one id before calling here.
        if (!selUserIdArr.toString().equals("") && !selUserNameArr.toString().equals("")) {
            // Clears the local messages of the private conversation with target a25, then its
            // remote history up to now. The conversation is opened whichever step fails, so all
            // three callbacks build the same URI.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                    "a25", new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE,
                                    "a25", System.currentTimeMillis(), true,
                                    new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                                                    .buildUpon()
                                                    .appendPath("conversation")
                                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                                    .appendQueryParameter("targetId", "a25")
                                                    .appendQueryParameter("title", "群发助手")
                                                    .appendQueryParameter("mutiSendNum", "" + selectUserIds.size())
                                                    .appendQueryParameter("mutiSendUserIds",
                                                            selUserIdArr.toString().substring(0, selUserIdArr.toString().length() - 1))
                                                    .appendQueryParameter("mutiSendUserNames",
                                                            selUserNameArr.toString().substring(0, selUserNameArr.toString().length() - 1))
                                                    .build();
                                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            // Built the same way as the success path, so a failed
                                            // remote clean still opens the conversation with the
                                            // same selection.
                                            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                                                    .buildUpon()
                                                    .appendPath("conversation")
                                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                                    .appendQueryParameter("targetId", "a25")
                                                    .appendQueryParameter("title", "群发助手")
                                                    .appendQueryParameter("mutiSendNum", "" + selectUserIds.size())
                                                    .appendQueryParameter("mutiSendUserIds",
                                                            selUserIdArr.toString().substring(0, selUserIdArr.toString().length() - 1))
                                                    .appendQueryParameter("mutiSendUserNames",
                                                            selUserNameArr.toString().substring(0, selUserNameArr.toString().length() - 1))
                                                    .build();
                                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                        }
                                    });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            // Built the same way again, so a failed local clear still opens the
                            // conversation and skips the remote clean.
                            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                                    .buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                    .appendQueryParameter("targetId", "a25")
                                    .appendQueryParameter("title", "群发助手")
                                    .appendQueryParameter("mutiSendNum", "" + selectUserIds.size())
                                    .appendQueryParameter("mutiSendUserIds",
                                            selUserIdArr.toString().substring(0, selUserIdArr.toString().length() - 1))
                                    .appendQueryParameter("mutiSendUserNames",
                                            selUserNameArr.toString().substring(0, selUserNameArr.toString().length() - 1))
                                    .build();
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus no longer delivers events to this destroyed activity. The
        // check skips unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
