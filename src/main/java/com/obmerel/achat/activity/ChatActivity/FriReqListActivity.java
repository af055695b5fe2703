/*
 * Shows the signed-in user's friend requests as a paged list grouped under day-range headers, and
 * lets the user open, accept or delete each request. getFriReqList fetches one page at a time with
 * the stored sign token. It inserts a header bean the first time each day bucket appears and
 * appends rows to the data list, then notifies the adapter. The page counter and the four bucket
 * flags must be reset together with that list before a fresh load, as pull-to-refresh and the
 * RefreshFreList event both do. Tapping the accept icon calls addFriReq, which updates the row in
 * place, writes the new friend to SealUserInfoManager and the Realm caches, and posts
 * RefreshFriends. A long press removes the row and then calls removeFriReq; all three requests
 * treat code 2000 as success and 4000 as a forced logout.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.BaseHeaderAdapter;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendRequest;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshFreList;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list state below lives as long as the activity and is reset on every full reload; the views
 * are bound by ButterKnife in initView.
 */
public class FriReqListActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.srl_frireqlist)
    SwipeRefreshLayout srlFrireqlist;
    @BindView(R.id.rv_frireqlist)
    RecyclerView rvFrireqlist;
    @BindView(R.id.rl_addfri_container)
    RelativeLayout rlAddfriContainer;

    /**
     * One adapter holds both header beans (TYPE_HEADER) and request rows (TYPE_DATA), in display
     * order.
     */
    private BaseHeaderAdapter<FriendRequest.DataBean.ListBean> mAdapter;

    /**
     * Next page to request, counted from 1. Load-more increments it, and refresh and
     * RefreshFreList set it back to 1.
     */
    private int page = 1;
    /**
     * Each bucket flag is 0 until the header for its day range has been added to data, then 1. The
     * flags persist across pages, so a bucket that continues onto page 2 gets no second header.
     * They must be reset together with data, or a reload would add rows with no header above them.
     */
    private int oneday_flag = 0;
    private int twoday_flag = 0;
    private int threeday_flag = 0;
    private int moreday_flag = 0;

    /**
     * Display list: header beans interleaved with request rows. Rows are added here and the
     * adapter is then notified; refresh paths clear it before reloading.
     */
    private List<FriendRequest.DataBean.ListBean> data;
    /**
     * Built once in initView and shown while an accept request runs; addFriReq dismisses it in
     * both onNext and onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Collects the subscriptions of list requests so that onDestroy can dispose them and no late
     * response reaches the views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Layout for this screen, assigned to the inherited res field.
        res = R.layout.activity_frireqlist;
    }

    /**
     * Reloads from page 1 when another screen posts RefreshFreList. ThreadMode.MAIN delivers the
     * event on the main thread, which the adapter calls need. As with pull-to-refresh, page, all
     * four bucket flags and data are reset before fetching, so the headers are rebuilt. Any
     * exception in the reset or the fetch is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFreList addFriRes) {
        try {
            page = 1;
            oneday_flag = 0;
            twoday_flag = 0;
            threeday_flag = 0;
            moreday_flag = 0;
            // Notifying right after the clear keeps the RecyclerView from binding positions that
            // no longer exist while the new request is in flight.
            data.clear();
            mAdapter.notifyDataSetChanged();
            getFriReqList();
        } catch (Exception e) {

        }
    }

    @Override
    public void initView() {

        // Binding comes first; every @BindView field used below is null until this runs.
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Created once, with no animation and no dimmed background, and reused by every accept
        // request.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false).asLoading("正在加载中");

        // Offsets the title bar below the status bar and lets the window adjust for the keyboard.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).keyboardEnable(true)
                .init();

        setToolbar();

        // The spinner starts on so the first load shows progress; the list handlers turn it off
        // after each response, error or completion.
        srlFrireqlist.setRefreshing(true);

        // Must exist before the adapter is built from it and before any refresh path calls clear
        // on it.
        data = new ArrayList<>();

        // Registers the two view types and binds each row by its type: headers get only their
        // label, requests get avatar, name, content, status and read background.
        mAdapter = new BaseHeaderAdapter<FriendRequest.DataBean.ListBean>(data) {
            @Override
            protected void addItemTypes() {
                // TYPE_HEADER is a section header and TYPE_DATA a request row. The inserted title
                // beans use TYPE_HEADER as well.
                addItemType(BaseHeaderAdapter.TYPE_HEADER, R.layout.item_frireq_header);
                addItemType(BaseHeaderAdapter.TYPE_DATA, R.layout.item_frireq_data);
            }

            @Override
            protected void convert(BaseViewHolder helper, FriendRequest.DataBean.ListBean item) {
                switch (helper.getItemViewType()) {
                    case BaseHeaderAdapter.TYPE_HEADER:
                        // Header beans are created in getFriReqList with only a pinned header
                        // name, so the time-range label is all they carry.
                        helper.setText(R.id.req_time, item.getPinnedHeaderName());
                        break;
                    case BaseHeaderAdapter.TYPE_DATA:
                        // Rows without a ShortUserView skip the avatar and title; content, status
                        // and background are still bound.
                        ImageView avatar_img = helper.getView(R.id.req_avatar);
                        //头像显示逻辑
                        if (item.getShortUserView() != null) {
                            //头像
                            Glide.with(mContext)
                                    .load(item.getShortUserView().getAvatar())
                                    .apply(RequestOptions.circleCropTransform())
                                    .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(avatar_img);

                            //昵称
                            if (!item.getShortUserView().getRemarkName().equals("")){
                                // A non-empty remark name wins over the nickname. getRemarkName
                                // must not return null here, since equals is called on it
                                // directly.
                                helper.setText(R.id.req_title, item.getShortUserView().getRemarkName());
                            }else {
                                helper.setText(R.id.req_title, item.getShortUserView().getNickname());
                            }

                        }
                        // Content is bound for every request row, whether or not the user view is
                        // present.
                        helper.setText(R.id.req_content, item.getContent());
                        //好友请求发出后根据状态进行分类显示
                        ImageView isAdded = helper.getView(R.id.req_state_btn);
                        TextView showTxt = helper.getView(R.id.req_state_title);
                        // updatedAt doubles as the day bucket, and the value "5" marks the request
                        // expired, overriding requestStatus. Otherwise status "1" shows the
                        // waiting label, "2" the accepted label, and "3" hides the label and shows
                        // the accept icon. Any other status leaves both views as they were.
                        if (item.getUpdatedAt().equals("5")){
                            showTxt.setText("已过期");
                            isAdded.setVisibility(View.GONE);
                            showTxt.setVisibility(View.VISIBLE);
                        }else {
                            if (item.getRequestStatus().equals("1")) {
                                showTxt.setText("等待验证");
                                isAdded.setVisibility(View.GONE);
                                showTxt.setVisibility(View.VISIBLE);
                            } else if (item.getRequestStatus().equals("2")) {
                                showTxt.setText("已接受");
                                isAdded.setVisibility(View.GONE);
                                showTxt.setVisibility(View.VISIBLE);
                            } else if (item.getRequestStatus().equals("3")) {
                                showTxt.setVisibility(View.GONE);
                                isAdded.setVisibility(View.VISIBLE);
                            }
                        }

                        // userIsRead "1" gives the light grey fill; any other value gives white.
                        RelativeLayout relativeLayout = helper.getView(R.id.req_container);
                        if (item.getUserIsRead().equals("1")){
                            //已读设置背景色
                            relativeLayout.setBackgroundColor(Color.parseColor("#F4F4F9"));
                        }else {
                            //未读无
                            relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                        // Registers the accept icon for child clicks, so taps on it reach
                        // onItemChildClick rather than the row click listener.
                        helper.addOnClickListener(R.id.req_state_btn);
                        break;
                }

            }

        };

        // Vertical list, top to bottom, not reversed.
        rvFrireqlist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        rvFrireqlist.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                mAdapter.getItemViewType(position);

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                int tag_type = mAdapter.getItemViewType(position);

                switch (tag_type) {
                    case BaseHeaderAdapter.TYPE_DATA:
                        FriendRequest.DataBean.ListBean item = mAdapter.getData().get(position);
                        break;
                }
            }
        });

        OnHeaderClickListener onHeaderClickListener = new OnHeaderClickListener() {
            private long[] mHits = new long[2];

            @Override
            public void onHeaderClick(View headView, int position, int viewType) {
            }

            @Override
            public void onHeaderLongClick(View headView, int position, int viewType) {
            }
        };

        // The decoration's header type must match the header item type from addItemTypes, or
        // headers will not pin.
        rvFrireqlist.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderAdapter.TYPE_HEADER).setHeaderClickListener(onHeaderClickListener).create());
        // The adapter is attached after the pinned header decoration; both rely on the same
        // TYPE_HEADER value.
        rvFrireqlist.setAdapter(mAdapter);

        // A row tap ignores headers. A request maps to checkFlag 1 (waiting), 2 (accepted), 3
        // (acceptable) or 0 (expired or any other status), and the flag picks the screen to open.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem returns null for a position outside the data, which sends the tap to the
                // toast at the end.
                FriendRequest.DataBean.ListBean temp = (FriendRequest.DataBean.ListBean) adapter.getItem(position);
                if (temp != null && temp.getItemType() == BaseHeaderAdapter.TYPE_HEADER) {
                    return;
                }

                if (temp != null) {
                    //checkFlag为0时表示已过期等其他状态
                    int checkFlag = 0;
                    // Expired rows keep checkFlag at 0 whatever their requestStatus.
                    if (!temp.getUpdatedAt().equals("5")){
                        if (temp.getRequestStatus().equals("1")){
                            checkFlag = 1;
                        }else if (temp.getRequestStatus().equals("2")){
                            checkFlag = 2;
                        }else if (temp.getRequestStatus().equals("3")){
                            checkFlag = 3;
                        }
                    }

                    // Flags 0 and 2 open the user's home page by user id; flags 1 and 3 open
                    // FriReqActivity with the flag passed as reqType. Example: status "3" with
                    // updatedAt "1" gives checkFlag 3, so FriReqActivity opens.
                    if (checkFlag != 1 && checkFlag != 3){
                        //已接受、已过期等状态进入个人主页
                        startActivity(new Intent(FriReqListActivity.this
                                , UserHomeActivity.class)
                                .putExtra("userId",temp.getShortUserView().getUserId()));
                    }else {
                        // With a remark name, FriReqActivity gets it as friNickName plus hasMark
                        // "1" and friMarkDes. Without one, the nickname goes in friNickName and
                        // those two extras are left out. oriNickName always carries the raw
                        // nickname.
                        if (!temp.getShortUserView().getRemarkName().equals("")){
                            startActivity(new Intent(FriReqListActivity.this
                                    , FriReqActivity.class)
                                    .putExtra("friReqId", temp.getId()) //好友请求ID
                                    .putExtra("friUserId", temp.getShortUserView().getUserId()) //对方ID
                                    .putExtra("friAvatar", temp.getShortUserView().getAvatar())
                                    .putExtra("friNickName", temp.getShortUserView().getRemarkName())
                                    .putExtra("friUserName", temp.getShortUserView().getUsername())
                                    .putExtra("reqType", checkFlag)
                                    .putExtra("friType", temp.getShortUserView().getRemarkSource())
                                    .putExtra("hasMark","1")
                                    .putExtra("friMarkDes",temp.getShortUserView().getRemarkExtra())
                                    .putExtra("oriNickName", temp.getShortUserView().getNickname()));
                        }else {
                            // No remark name: the nickname is shown as the name and no mark extras
                            // are sent.
                            startActivity(new Intent(FriReqListActivity.this
                                    , FriReqActivity.class)
                                    .putExtra("friReqId", temp.getId()) //好友请求ID
                                    .putExtra("friUserId", temp.getShortUserView().getUserId()) //对方ID
                                    .putExtra("friAvatar", temp.getShortUserView().getAvatar())
                                    .putExtra("friNickName", temp.getShortUserView().getNickname())
                                    .putExtra("friUserName", temp.getShortUserView().getUsername())
                                    .putExtra("reqType", checkFlag)
                                    .putExtra("friType", temp.getShortUserView().getRemarkSource())
                                    .putExtra("oriNickName", temp.getShortUserView().getNickname()));
                        }

                    }
                } else {
                    // A null item means the position did not resolve to a bean; the user is told
                    // to leave the screen and retry.
                    showToastMsg("请退出重新试下");
                }

            }
        });

        // Looks up the row's icon and label by position and passes them to addFriReq, which
        // switches them to the accepted state when the server agrees. The only child view
        // registered in convert is req_state_btn.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //好友请求接受
                FriendRequest.DataBean.ListBean temp = (FriendRequest.DataBean.ListBean) adapter.getItem(position);
                ImageView isAdded2 = (ImageView) adapter.getViewByPosition(rvFrireqlist, position, R.id.req_state_btn);
                TextView showTxt2 = (TextView) adapter.getViewByPosition(rvFrireqlist, position, R.id.req_state_title);
                switch (view.getId()) {
                    case R.id.req_state_btn:
                        // The request id, the row's two state views and the bean itself go to
                        // addFriReq. The bean lets a successful accept update requestStatus for
                        // later rebinds.
                        addFriReq(temp.getId(),isAdded2,showTxt2,temp);
                        break;
                }
            }
        });

        // A long press asks for confirmation and then deletes. Returning true consumes the press,
        // so no row click follows; header beans return early without a popup.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //长按删除操作
                FriendRequest.DataBean.ListBean item = (FriendRequest.DataBean.ListBean) adapter.getItem(position);
                if (item != null && item.getItemType() == BaseHeaderAdapter.TYPE_HEADER) {
                    return true;
                }
                // Only onDismiss does anything, and it just logs; the other callbacks are empty,
                // and onBackPressed returns false.
                new XPopup.Builder(FriReqListActivity.this).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        Log.e("tag", "onDismiss");

                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                }).asConfirm("确认删除该请求吗?", "删除后不可恢复哦", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The row leaves the list before the server replies. removeFriReq only
                        // reports the outcome and does not put the row back.
                        adapter.remove(position);
                        removeFriReq(item.getId(),adapter,position);

                    }
                }, null, false).show();
                return true;
            }
        });

        // Colours of the pull-to-refresh spinner.
        srlFrireqlist.setColorSchemeResources(R.color.colorPrimaryadd, R.color.colorPrimaryDarkadd);
        // Pull-to-refresh restarts from page 1. page, all bucket flags and data are reset before
        // the fetch, so the headers are rebuilt from scratch.
        srlFrireqlist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                oneday_flag = 0;
                twoday_flag = 0;
                threeday_flag = 0;
                moreday_flag = 0;
                data.clear();
                mAdapter.notifyDataSetChanged();
                getFriReqList();
            }

        });

        // Tapping the add-friend bar opens SearchFriendNewMainActivity.
        rlAddfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转添加好友
                startActivity(new Intent(FriReqListActivity.this
                        ,SearchFriendNewMainActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // First page load; page is already 1 from its initializer.
        getFriReqList();
    }

    /**
     * Sets up the same toolbar view that ButterKnife binds. The empty title keeps the action bar
     * from showing a default title, and the navigation icon acts like Back.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Fetches one page of requests for the current page counter and appends it to data. Bucket
     * headers are added only while their flag is 0, so pages must arrive in order and the flags
     * must be reset with data before a reload. Load-more is set up again only while page is below
     * totalPage; otherwise it is ended. Each handler stops the refresh spinner when it finishes.
     */
    private void getFriReqList() {
        // The sign token comes from preferences, with an empty default when none is stored. The
        // call runs on the io scheduler and delivers on the main thread, so the handlers may touch
        // views.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getFriReqList(HeaderConfig.system,
                        PreferencesUtils.getString(FriReqListActivity.this, "user_signtoken", ""),
                        page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that onDestroy can cancel an in-flight page load.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read in full and decoded with the platform default
                            // charset. The same string is parsed twice: once into a JSONObject for
                            // the code, and once by Gson into FriendRequest.
                            String res_str = new String(responseBody.bytes());
                            Log.e("33", "获取好友请求列表:" + res_str);

                            JSONObject jsonObject = new JSONObject(res_str);
                            // The code is compared as a string, so a numeric or a quoted code in
                            // the JSON both match "2000".
                            String resCode = jsonObject.get("code").toString();
                            if ("2000".equals(resCode)) {
                                FriendRequest contactsRes = new Gson().fromJson(res_str, FriendRequest.class);


                                // A missing data object, a missing list and an empty list all take
                                // the same path: the empty placeholder is set and load-more is
                                // ended.
                                if (contactsRes.getData() != null) {
                                    if (contactsRes.getData().getList() != null) {
                                        if (contactsRes.getData().getList().size() > 0) {

                                            // Example with totalPage 3: pages 1 and 2 take this
                                            // branch and set up load-more again, while page 3
                                            // fails the test and ends it. With totalPage 1, the
                                            // first page goes straight to the else branch.
                                            if (page < contactsRes.getData().getTotalPage()) {
                                                // Grouping example: rows with updatedAt "1", "1",
                                                // "2" give [one-day header, row, row, two-day
                                                // header, row]. Any value other than "1", "2" or
                                                // "3", including the expired "5", falls into the
                                                // more-than-three-days bucket.
                                                for (FriendRequest.DataBean.ListBean temp : contactsRes.getData().getList()) {
                                                    if (temp.getUpdatedAt().equals("1")){
                                                        //一天内
                                                        if (oneday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("一天内");
                                                            // The header goes in just before the first row of
                                                            // its bucket, and the flag blocks any later header
                                                            // for that bucket until the next reset.
                                                            data.add(title);
                                                            oneday_flag = 1;
                                                        }
                                                    }else if (temp.getUpdatedAt().equals("2")){
                                                        if (twoday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("两天内");
                                                            data.add(title);
                                                            twoday_flag = 1;
                                                        }
                                                    }else if (temp.getUpdatedAt().equals("3")){
                                                        if (threeday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("三天内");
                                                            data.add(title);
                                                            threeday_flag = 1;
                                                        }
                                                    }else {
                                                        if (moreday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("超过三天");
                                                            data.add(title);
                                                            moreday_flag = 1;
                                                        }
                                                    }
                                                    // Every request row is appended after its header
                                                    // check, whichever bucket it falls in.
                                                    data.add(temp);
                                                }
                                                // invalidateItemDecorations makes the pinned header
                                                // decoration recompute after the new headers were
                                                // added.
                                                mAdapter.notifyDataSetChanged();
                                                rvFrireqlist.invalidateItemDecorations();
                                                //有更多
                                                mAdapter.loadMoreComplete();
                                                // The listener is set again on every non-final page.
                                                // Each trigger increments page and fetches the next
                                                // one, whose handler sets up load-more again or ends
                                                // it.
                                                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getFriReqList();
                                                    }
                                                }, rvFrireqlist);
                                            } else {
                                                // Last page: the same grouping as above, then
                                                // load-more is ended so the footer stops asking for
                                                // more.
                                                for (FriendRequest.DataBean.ListBean temp : contactsRes.getData().getList()) {
                                                    if (temp.getUpdatedAt().equals("1")){
                                                        //一天内
                                                        if (oneday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("一天内");
                                                            data.add(title);
                                                            oneday_flag = 1;
                                                        }
                                                    }else if (temp.getUpdatedAt().equals("2")){
                                                        if (twoday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("两天内");
                                                            data.add(title);
                                                            twoday_flag = 1;
                                                        }
                                                    }else if (temp.getUpdatedAt().equals("3")){
                                                        if (threeday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("三天内");
                                                            data.add(title);
                                                            threeday_flag = 1;
                                                        }
                                                    }else {
                                                        if (moreday_flag == 0){
                                                            FriendRequest.DataBean.ListBean title = new FriendRequest.DataBean.ListBean();
                                                            title.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            title.setPinnedHeaderName("超过三天");
                                                            data.add(title);
                                                            moreday_flag = 1;
                                                        }
                                                    }
                                                    data.add(temp);
                                                }
                                                //末尾
                                                mAdapter.notifyDataSetChanged();
                                                rvFrireqlist.invalidateItemDecorations();
                                                // After this, load-more stays ended until a later
                                                // response sets it up again.
                                                mAdapter.loadMoreEnd();
                                            }

                                        } else {

                                            /*空数据占位布局*/
                                            View emptyView = View.inflate(FriReqListActivity.this, R.layout.empty_layout, null);
                                            // On a later empty page, data keeps the rows already
                                            // loaded and only load-more is ended.
                                            mAdapter.setEmptyView(emptyView);
                                            //末尾
                                            mAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        /*空数据占位布局*/
                                        View emptyView = View.inflate(FriReqListActivity.this, R.layout.empty_layout, null);
                                        // A null list is handled like an empty one.
                                        mAdapter.setEmptyView(emptyView);
                                        //末尾
                                        mAdapter.loadMoreEnd();
                                    }

                                } else {
                                    /*空数据占位布局*/
                                    View emptyView = View.inflate(FriReqListActivity.this, R.layout.empty_layout, null);
                                    // A missing data object is handled like an empty list.
                                    mAdapter.setEmptyView(emptyView);
                                    //末尾
                                    mAdapter.loadMoreEnd();
                                }
                            } else if ("4000".equals(resCode)) {
                                //后台主动退出
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The IM session is logged out and disconnected
                                                        // before the local preferences are wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // client_id and last_phone are read before the ACHAT
                                                        // preferences are cleared and written back
                                                        // afterwards, so these two are carried across the
                                                        // logout.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences dcloudPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = dcloudPreferences.edit();
                                                        // clear followed by apply updates the in-memory
                                                        // preferences at once and writes them to disk in the
                                                        // background.
                                                        edit.clear();
                                                        edit.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                        // The login screen is started first, then AppManager
                                                        // finishes the activities it tracks.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                //后台报错
                                showToastMsg(jsonObject.get("message").toString());
                                // Any other code shows the server message and ends load-more.
                                mAdapter.loadMoreEnd();
                            }

                        } catch (JSONException | IOException e) {
                            // An unparsable JSON or an unreadable body ends load-more without a
                            // message; the spinner is still stopped below.
                            mAdapter.loadMoreEnd();
                        }
                        // The null check guards against the bound view being gone. Stopping here
                        // covers the success, empty, logout and error-code paths alike.
                        if (srlFrireqlist != null) {
                            if (srlFrireqlist.isRefreshing()) {
                                srlFrireqlist.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors pick the placeholder by connectivity: a generic
                        // load-error view when the network is up, or the no-network view with a
                        // retry icon when it is down.
                        if (CommonUtils.isNetworkAvailable(FriReqListActivity.this)) {
                            View emptyView = View.inflate(FriReqListActivity.this, R.layout.empty_load_error, null);
                            mAdapter.setEmptyView(emptyView);
                            //末尾
                            mAdapter.loadMoreEnd();
                        } else {
                            View emptyView = View.inflate(FriReqListActivity.this, R.layout.empty_net_unable, null);
                            ImageView imageView = emptyView.findViewById(R.id.refresh_net);
                            // Retry requests the current page again without resetting the flags or
                            // data.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //网络恢复重连
                                    getFriReqList();
                                }
                            });
                            mAdapter.setEmptyView(emptyView);
                            //末尾
                            mAdapter.loadMoreEnd();
                        }

                        // The throwable's text is shown as it is, and load-more is ended again
                        // after either placeholder.
                        showToastMsg(e.toString());
                        mAdapter.loadMoreEnd();
                        if (srlFrireqlist != null) {
                            if (srlFrireqlist.isRefreshing()) {
                                srlFrireqlist.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also stops the spinner on normal completion, which follows onNext.
                        if (srlFrireqlist != null) {
                            if (srlFrireqlist.isRefreshing()) {
                                srlFrireqlist.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /**
     * Accepts one request and, on success, updates the given row views directly instead of
     * rebinding the adapter. The loading popup stays up until onNext or onError runs.
     */
    private void addFriReq(String reqId, ImageView isAdded, TextView showTxt,FriendRequest.DataBean.ListBean temp){
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAcceptFriReq(HeaderConfig.system,
                        PreferencesUtils.getString(FriReqListActivity.this, "user_signtoken", ""),
                        reqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed first, so every branch, parse failures included, clears the
                        // indicator.
                        loadingPopup.dismiss();
                        try {
                            String res_str = new String(responseBody.bytes());
                            Log.e("33","接受好友:"+res_str);

                            JSONObject jsonObject = new JSONObject(res_str);
                            // As in the list request, the code is read as a string from the raw
                            // JSON before any branch is chosen.
                            String resCode = jsonObject.get("code").toString();

                            // Success path. The bean's status becomes "2" so any later rebind of
                            // this row also shows accepted. The friend is then written to three
                            // local stores, each inside its own try, so one failing store does not
                            // stop the others, the RefreshFriends event or the toast.
                            if ("2000".equals(resCode)) {
                                //更改显示
                                temp.setRequestStatus("2");
                                isAdded.setVisibility(View.GONE);
                                showTxt.setText("已接受");
                                showTxt.setVisibility(View.VISIBLE);

                                // Display name: the remark name when it is non-null and non-empty,
                                // otherwise the nickname. It stays null when there is no
                                // ShortUserView.
                                String user_nickName = null;
                                if (temp.getShortUserView() != null) {
                                    user_nickName = temp.getShortUserView().getNickname();
                                    if (temp.getShortUserView().getRemarkName() != null && !temp.getShortUserView().getRemarkName().equals("")){
                                        user_nickName = temp.getShortUserView().getRemarkName();
                                    }
                                }

                                try {
                                    //添加好友
                                    if (temp.getShortUserView() != null) {
                                        if (SealUserInfoManager.getInstance() != null){
                                            // The friend id is the user id prefixed with "a", and
                                            // the sort spelling comes from CharacterParser applied
                                            // to the display name chosen above.
                                            SealUserInfoManager.getInstance().addFriend(new Friend("a" + temp.getShortUserView().getUserId() //加上type区分
                                                    , user_nickName
                                                    , Uri.parse(temp.getShortUserView().getAvatar())
                                                    , temp.getShortUserView().getNickname()
                                                    , temp.getShortUserView().getRemarkExtra()
                                                    , temp.getShortUserView().getUsername()
                                                    , null, null, CharacterParser.getInstance().getSpelling(user_nickName), temp.getShortUserView().getNickname()));
                                        }

                                    }
                                } catch (Exception e) {
                                }

                                // The invite-friends cache only needs the ShortUserView to be
                                // present.
                                try {
                                    //添加自己好友快捷模块数据
                                    if (temp.getShortUserView() != null) {
                                        // The invite-friends cache takes the remark name as
                                        // userName even when it is empty, unlike FriendsCache
                                        // below, which falls back to the nickname. Long.parseLong
                                        // throws NumberFormatException on a non-numeric id, and
                                        // the outer catch swallows it.
                                        InviteFriendsCache inviteFriendsCache = new InviteFriendsCache();
                                        inviteFriendsCache.setUserId(Long.parseLong(temp.getShortUserView().getUserId()));
                                        inviteFriendsCache.setUserAvatar(temp.getShortUserView().getAvatar());
                                        inviteFriendsCache.setUserName(temp.getShortUserView().getRemarkName());
                                        inviteFriendsCache.setAchatName(temp.getShortUserView().getUsername());
                                        inviteFriendsCache.setNickName(temp.getShortUserView().getNickname());
                                        inviteFriendsCache.setUserDes(temp.getShortUserView().getRemarkExtra());
                                        // try-with-resources closes the Realm instance after the
                                        // transaction. copyToRealmOrUpdate inserts the record or
                                        // replaces the one with the same primary key, so accepting
                                        // again does not add a second record.
                                        try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                            defaultRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(inviteFriendsCache);
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("33", "存储异常:" + e.toString());
                                        }
                                    }
                                }catch (Exception e){

                                }

                                // A missing ShortUserView throws inside this try and is caught,
                                // skipping only this store.
                                try {
                                    //添加新好友数据
                                    List<FriendsCache> userList = new ArrayList<>();
                                    FriendsCache friendsCache = new FriendsCache();
                                    friendsCache.setUserId(Long.parseLong(temp.getShortUserView().getUserId()));
                                    friendsCache.setUserAvatar(temp.getShortUserView().getAvatar());
                                    // The friends cache gets a name in every case: the remark name
                                    // when non-empty, otherwise the nickname.
                                    if (!temp.getShortUserView().getRemarkName().equals("")) {
                                        friendsCache.setUserName(temp.getShortUserView().getRemarkName());
                                    } else {
                                        friendsCache.setUserName(temp.getShortUserView().getNickname());
                                    }
                                    friendsCache.setAchatName(temp.getShortUserView().getUsername());
                                    friendsCache.setNickName(temp.getShortUserView().getNickname());
                                    friendsCache.setUserDes(temp.getShortUserView().getRemarkExtra());
                                    userList.add(friendsCache);
                                    // The list holds a single record and is written in one
                                    // transaction; an existing record with the same primary key is
                                    // replaced.
                                    try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                        defaultRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(userList);
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.e("33", "存储异常:" + e.toString());
                                    }
                                }catch (Exception e){
                                }

                                //通知更新界面
                                EventBus.getDefault().post(new RefreshFriends());

                                // The toast runs after the event, whichever of the stores
                                // succeeded.
                                showToastMsg("好友请求接受成功,已经添加对方为好友啦!");

                            } else if ("4000".equals(resCode)) {
                                //后台主动退出
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences dcloudPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = dcloudPreferences.edit();
                                                        edit.clear();
                                                        edit.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else if ("2003".equals(resCode)) {
                                //达到好友数量上限
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                        .asConfirm("好友数量已达上限", jsonObject.get("message").toString(), "取消", "去了解",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Started from this activity, not from AppManager's
                                                        // current one.
                                                        startActivity(new Intent(FriReqListActivity.this
                                                                , ProOpenActivity.class));
                                                    }
                                                }, null, false)
                                        .show();
                            } else if ("2005".equals(resCode)) {
                                // Code 2005 is handled as accepted. The row, the friend list and
                                // the invite cache are updated as for 2000, but no FriendsCache
                                // entry is written, and the server message appears in a tip popup
                                // rather than a toast. The isDestroyed check keeps the popup off
                                // a finished activity; the local stores are updated either way.
                                    //更改显示
                                    temp.setRequestStatus("2");
                                    isAdded.setVisibility(View.GONE);
                                    showTxt.setText("已接受");
                                    showTxt.setVisibility(View.VISIBLE);

                                    String user_nickName = null;

                                    //昵称
                                    if (temp.getShortUserView() != null) {
                                        user_nickName = temp.getShortUserView().getNickname();
                                        if (temp.getShortUserView().getRemarkName() != null && !temp.getShortUserView().getRemarkName().equals("")){
                                            user_nickName = temp.getShortUserView().getRemarkName();
                                        }
                                    }

                                    //添加好友
                                    if (temp.getShortUserView() != null) {
                                        // SealUserInfoManager is skipped when its instance is
                                        // null; the Realm store below still runs.
                                        if (SealUserInfoManager.getInstance() != null){
                                            SealUserInfoManager.getInstance().addFriend(new Friend("a" + temp.getShortUserView().getUserId() //加上type区分
                                                    , user_nickName
                                                    , Uri.parse(temp.getShortUserView().getAvatar())
                                                    , temp.getShortUserView().getNickname()
                                                    , temp.getShortUserView().getRemarkExtra()
                                                    , temp.getShortUserView().getUsername()
                                                    , null, null, CharacterParser.getInstance().getSpelling(user_nickName), temp.getShortUserView().getNickname()));
                                        }

                                    }

                                    // Same invite-cache write as the 2000 branch, with the same
                                    // catch.
                                    try {
                                        //添加自己好友快捷模块数据
                                        if (temp.getShortUserView() != null) {
                                            InviteFriendsCache inviteFriendsCache = new InviteFriendsCache();
                                            inviteFriendsCache.setUserId(Long.parseLong(temp.getShortUserView().getUserId()));
                                            inviteFriendsCache.setUserAvatar(temp.getShortUserView().getAvatar());
                                            inviteFriendsCache.setUserName(temp.getShortUserView().getRemarkName());
                                            inviteFriendsCache.setAchatName(temp.getShortUserView().getUsername());
                                            inviteFriendsCache.setNickName(temp.getShortUserView().getNickname());
                                            inviteFriendsCache.setUserDes(temp.getShortUserView().getRemarkExtra());
                                            try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                                defaultRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(inviteFriendsCache);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("33", "存储异常:" + e.toString());
                                            }
                                        }
                                    }catch (Exception e){

                                    }

                                    //通知更新界面
                                    EventBus.getDefault().post(new RefreshFriends());

                                if (isDestroyed()!=true){
                                    new XPopup.Builder(FriReqListActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new CustomTipPopup(FriReqListActivity.this, jsonObject.get("message").toString(), "专业版当天可无限添加好友",resCode)).show();
                                }

                            } else if ("2006".equals(resCode)) {
                                // Code 2006 only shows the tip popup with the server message;
                                // unlike 2005, the row and the local stores are left unchanged.
                                if (isDestroyed()!=true){
                                    new XPopup.Builder(FriReqListActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new CustomTipPopup(FriReqListActivity.this, jsonObject.get("message").toString(), "专业版当天可无限添加好友",resCode)).show();
                                }

                            } else {
                                // Any other code shows the server message, and the row keeps its
                                // accept icon.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed; the loading popup was
                            // already dismissed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failure: the indicator is hidden and the throwable's text is
                        // shown; the row is left untouched.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server to delete a request whose row the long-press handler has already removed.
     * Success shows a toast, 4000 runs the same forced logout as the list request, and any other
     * code or a transport error shows a message.
     */
    private void removeFriReq(String reqId,BaseQuickAdapter adapter,int position){
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postDelFriReq(HeaderConfig.system,
                        PreferencesUtils.getString(FriReqListActivity.this, "user_signtoken", ""),
                        reqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res_str = new String(responseBody.bytes());
                            Log.e("33","删除请求:"+res_str);

                            JSONObject jsonObject = new JSONObject(res_str);
                            String resCode = jsonObject.get("code").toString();

                            // Success only confirms with a toast; the list was already updated
                            // before the call.
                            if ("2000".equals(resCode)) {

                                showToastMsg("删除成功!");

                            } else if ("4000".equals(resCode)) {
                                //后台主动退出
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The logout steps run in the same order as in the
                                                        // other two requests: IM logout and disconnect, save
                                                        // two keys, clear, restore, then the login screen.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences dcloudPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = dcloudPreferences.edit();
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
                                // The server refused the delete; the row stays removed on screen.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The network failure is reported by text only; the removed row is not
                        // restored.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then this screen's subscriptions and event
        // registration.
        super.onDestroy();
        // Disposing keeps pending list responses from touching the destroyed views; unregistering
        // stops RefreshFreList delivery to this instance.
        mDisposables.dispose();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
