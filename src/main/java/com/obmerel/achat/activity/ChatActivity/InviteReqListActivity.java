/*
 * Shows a paged list of group join requests, grouped under day-range header rows, and lets the
 * user accept a pending request from the list or open its detail screen. getInviteReqList fetches
 * one page at a time into the shared data list. Before the first item of each updatedAt bucket it
 * inserts a header row, using the page counter and four bucket flags as state. Pull-to-refresh and
 * the RefreshInviteReqList event both reset that state. Tapping the manage control on a pending
 * row marks the item as loading, then addInviteReq posts the acceptance, updates that row's views
 * and sends a tip message to the group through RongIM. Server codes other than the success code
 * lead to a toast, a logout dialog or a prompt to open another screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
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
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.adapter.BaseHeaderAdapter;
import com.obmerel.achat.bean.InviteReqList;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshInviteReqList;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.RongMessage.TipInviteFromQrcodeMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteReqListActivity extends BaseActivity {
    @BindView(R.id.srl_invitereqlist)
    SwipeRefreshLayout srlInvitereqlist;
    @BindView(R.id.rv_invitereqlist)
    RecyclerView rvInvitereqlist;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    /**
     * toolbar
     **/
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    private BasePopupView loadingPopup;
    /**
     * One-based index of the page the next request asks for; load-more raises it by one. Each of
     * the four flags below is 0 until its bucket's header row has been added to data and 1 after.
     * All five must be reset together with data.clear(), or a reload would skip headers whose flag
     * was already 1.
     */
    private int page = 1;
    // 一天内的标志位
    private int oneday_flag = 0;
    // 两天内的标志位
    private int twoday_flag = 0;
    // 三天内的标志位
    private int threeday_flag = 0;
    // 超过三天的标志位
    private int moreday_flag = 0;

    /**
     * Backing list shared with mAdapter, holding header rows and request rows in display order.
     * Because the adapter reads this same list, rows are added here and then announced with
     * notifyDataSetChanged.
     */
    private List<InviteReqList.DataBean.ListBean> data;
    /**
     * Adapter choosing a layout per row from the item type: TYPE_HEADER rows show the bucket name,
     * TYPE_DATA rows show one request.
     */
    private BaseHeaderAdapter<InviteReqList.DataBean.ListBean> mAdapter;

    @Override
    public void setRes() {
        // Supplies this screen's layout id to the base class through the inherited res field.
        res = R.layout.activity_invitereqlist;
    }

    /**
     * Reloads the list from page 1 when a RefreshInviteReqList event is posted. ThreadMode.MAIN
     * delivers it on the UI thread, so it may change the adapter and views directly. It does the
     * same reset as pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshInviteReqList refreshInviteReqList) {
        page = 1;
        // 一天内的标志位
        oneday_flag = 0;
        // 两天内的标志位
        twoday_flag = 0;
        // 三天内的标志位
        threeday_flag = 0;
        // 超过三天的标志位
        moreday_flag = 0;
        // Rows are cleared and the adapter notified before the new request starts, so the view
        // never shows positions for rows that are already gone while the fetch runs.
        data.clear();
        mAdapter.notifyDataSetChanged();
        getInviteReqList();
    }

    @Override
    public void initView() {
        // Must run first: every bound view used below is null until this call fills it.
        ButterKnife.bind(this);

        // The isRegistered check keeps a second initView call from registering twice; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created once and reused by addInviteReq, which shows it while an acceptance request runs
        // and dismisses it in onNext or onError.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");

        mImmersionBar.titleBarMarginTop(rlChatTitlebar)
                .keyboardEnable(true)
                .init();
        setToolbar();
        // The spinner stays visible until the first response; onNext, onError and onComplete each
        // turn it off.
        srlInvitereqlist.setRefreshing(true);

        // 设置recyclerview一些属性
        data = new ArrayList<>();
        mAdapter = new BaseHeaderAdapter<InviteReqList.DataBean.ListBean>(data) {

            @Override
            protected void addItemTypes() {
                // Header rows use the header layout and request rows use the data layout. Which
                // one a row gets depends on the item type set on each ListBean; getInviteReqList
                // sets TYPE_HEADER on the rows it creates.
                addItemType(BaseHeaderAdapter.TYPE_HEADER, R.layout.item_frireq_header);
                addItemType(BaseHeaderAdapter.TYPE_DATA, R.layout.item_invitereq_date);
            }

            @Override
            protected void convert(BaseViewHolder helper, InviteReqList.DataBean.ListBean item) {
                // Views are recycled, so every branch below sets visibility and content explicitly
                // rather than relying on the last bound row.
                switch (helper.getItemViewType()) {
                    case BaseHeaderAdapter.TYPE_HEADER:
                        helper.setText(R.id.req_time, item.getPinnedHeaderName());
                        break;
                    case BaseHeaderAdapter.TYPE_DATA:
                        ImageView invitereq_avatar = (ImageView) helper.getView(R.id.invitereq_avatar);
                        // Loads the avatar cropped to a circle, with a circle-cropped default
                        // image as thumbnail while it loads; memory and disk caching are both on.
                        Glide.with(mContext).load(item.getAvatar())
                                .apply(RequestOptions.circleCropTransform())
                                .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(invitereq_avatar);
                        helper.setText(R.id.invitereq_name, item.getRemarkName());
                        helper.setText(R.id.invitereq_member, "申请加入：" + item.getGroupName());

                        TextView invitereq_reason = helper.getView(R.id.invitereq_reason);

                        // The inviter line is always filled in; the block below only decides
                        // whether it or the verification line is shown.
                        helper.setText(R.id.invitereq_reason, "由群成员" + item.getInviteUsername() + "邀请加入");
                        // 有验证消息时显示验证消息，否则显示邀请说明
                        TextView req_vertify = helper.getView(R.id.req_vertify);
                        // A non-empty verification text replaces the inviter line. For example,
                        // "hi" shows "验证消息：hi" and hides the reason. Both null and "" fall through
                        // to showing the inviter line.
                        if (item.getOpenVerifyMsgContent() != null){
                            if (!item.getOpenVerifyMsgContent().equals("")){
                                req_vertify.setText("验证消息：" + item.getOpenVerifyMsgContent());
                                req_vertify.setVisibility(View.VISIBLE);
                                invitereq_reason.setVisibility(View.GONE);
                            }else {
                                req_vertify.setVisibility(View.GONE);
                                invitereq_reason.setVisibility(View.VISIBLE);
                            }
                        }else {
                            req_vertify.setVisibility(View.GONE);
                            invitereq_reason.setVisibility(View.VISIBLE);
                        }

                        // 按请求状态切换按钮
                        ImageView invitereq_btn = helper.getView(R.id.invitereq_btn);
                        TextView invitereq_txt = helper.getView(R.id.invitereq_txt);
                        RelativeLayout invitereq_loadbtn = helper.getView(R.id.invitereq_loadbtn);
                        ImageView invitereq_loadicon = helper.getView(R.id.invitereq_loadicon);
                        // updatedAt "5" is checked before the request status and overrides it: the
                        // row shows the expire image whatever the status is.
                        if (item.getUpdatedAt().equals("5")){
                            invitereq_loadbtn.setVisibility(View.GONE);
                            invitereq_btn.setImageResource(R.mipmap.invitereq_expire);
                            invitereq_btn.setVisibility(View.VISIBLE);
                        } else {
                            // Status 1 shows the accept image, or the loading block while isLoad
                            // is 1. Keeping the spinner this way means it survives a rebind during
                            // the request. Status 2 shows the accepted image, 3 shows the text
                            // view and 4 the expire image; any other value leaves the views as
                            // they were.
                            if (item.getRequestStatus() == 1) {
                                if (item.getIsLoad() == 1) {
                                    invitereq_txt.setVisibility(View.GONE);
                                    invitereq_btn.setVisibility(View.GONE);
                                    invitereq_loadbtn.setVisibility(View.VISIBLE);
                                } else {
                                    invitereq_txt.setVisibility(View.GONE);
                                    invitereq_loadbtn.setVisibility(View.GONE);
                                    invitereq_btn.setImageResource(R.mipmap.invitereq_accept);
                                    invitereq_btn.setVisibility(View.VISIBLE);
                                }
                            } else if (item.getRequestStatus() == 2) {
                                invitereq_txt.setVisibility(View.GONE);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invitereq_btn.setImageResource(R.mipmap.invitereq_isaccpeted);
                                invitereq_btn.setVisibility(View.VISIBLE);
                            } else if (item.getRequestStatus() == 3) {
                                invitereq_btn.setVisibility(View.GONE);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invitereq_txt.setVisibility(View.VISIBLE);
                            } else if (item.getRequestStatus() == 4) {
                                invitereq_txt.setVisibility(View.GONE);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invitereq_btn.setImageResource(R.mipmap.invitereq_expire);
                                invitereq_btn.setVisibility(View.VISIBLE);
                            }
                        }

                        // 阅读状态
                        RelativeLayout req_container = helper.getView(R.id.req_container);

                        // Rows with isRead 1 get the grey #F4F4F9 background and all other rows
                        // white. The item click handler also turns a tapped row white on screen.
                        if (item.getIsRead() == 1) {
                            req_container.setBackgroundColor(Color.parseColor("#F4F4F9"));
                        } else {
                            req_container.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }

                        // Taps on the manage control go to onItemChildClick below instead of
                        // onItemClick.
                        helper.addOnClickListener(R.id.invitereq_manage);
                        break;
                }
            }
        };

        // Vertical list; the pinned-header decoration below needs a layout manager to place the
        // header rows it draws.
        rvInvitereqlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvInvitereqlist.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case BaseHeaderAdapter.TYPE_HEADER:
                        break;
                    case BaseHeaderAdapter.TYPE_DATA:
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case BaseHeaderAdapter.TYPE_HEADER:
                        break;
                    case BaseHeaderAdapter.TYPE_DATA:
                        InviteReqList.DataBean.ListBean listBean = mAdapter.getData().get(position);
                        break;
                }
            }
        });

        // 设置置顶标签属性
        PinnedHeaderItemDecoration pinnedHeaderDecor = new PinnedHeaderItemDecoration.Builder(BaseHeaderAdapter.TYPE_HEADER)
                .setHeaderClickListener(new OnHeaderClickListener() {

                    private long[] mHits = new long[2];

                    @Override
                    public void onHeaderClick(View view, int adapterPosition, int headerId) {

                    }

                    @Override
                    public void onHeaderLongClick(View view, int adapterPosition, int headerId) {

                    }
                })
                .create();

        // 添加置顶标签分割线
        rvInvitereqlist.addItemDecoration(pinnedHeaderDecor);
        // The pinned-header decoration is added before the adapter is attached. It treats the rows
        // whose type is TYPE_HEADER as headers.
        rvInvitereqlist.setAdapter(mAdapter);

        // A tap on a request row opens the detail screen; a tap on a header row does nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String openVerifyMsgContent;
                InviteReqList.DataBean.ListBean item = (InviteReqList.DataBean.ListBean) adapter.getItem(position);
                // Header rows are synthetic items carrying only a type and a name, so they have no
                // request data to pass on.
                if (mAdapter.getItemViewType(position) == BaseHeaderAdapter.TYPE_HEADER) {
                    return;
                }
                // 设置背景色
                RelativeLayout req_container = (RelativeLayout) adapter.getViewByPosition(rvInvitereqlist, position, R.id.req_container);

                // getViewByPosition can come back empty when the row's view is not found, hence
                // the null check before recolouring.
                if (null != req_container) {
                    req_container.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                if (item != null) {
                    // A null verification message is replaced by "", so the detail screen always
                    // receives a non-null string extra.
                    if (item.getOpenVerifyMsgContent() != null) {
                        openVerifyMsgContent = item.getOpenVerifyMsgContent();
                    }else {
                        openVerifyMsgContent = "";
                    }
                    // Passes the request's fields as extras. The inviter id is turned into a
                    // String by appending "", while the other numeric fields keep their own types.
                    startActivity(new Intent(InviteReqListActivity.this, InviteReqActivity.class)
                            .putExtra("reqstate", item.getRequestStatus())
                            .putExtra("reqid", item.getId())
                            .putExtra("groupid", item.getGroupId())
                            .putExtra("requserid", item.getUserId())
                            .putExtra("reqavatar", item.getAvatar())
                            .putExtra("reqnickname", item.getRemarkName())
                            .putExtra("requsername", item.getUsername())
                            .putExtra("membernames", item.getAllGroupMembersNicknames())
                            .putExtra("memberids", item.getAllGroupMembersId())
                            .putExtra("reqcontent", item.getGroupName())
                            .putExtra("reqtip", item.getInviteUsername())
                            .putExtra("reqinvitorid", item.getInviterId() + "")
                            .putExtra("joinGroupType", item.getJoinGroupType())
                            .putExtra("openVerifyMsgContent", openVerifyMsgContent)

                    );
                } else {
                    // Reached only if the adapter has no item at this position.
                    showToastMsg("请退出重新试下");
                }
            }
        });

        // Handles the manage control. On a pending request (status 1) it accepts in place; for any
        // other status it opens the same detail screen as a row tap.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String openVerifyMsgContent;
                InviteReqList.DataBean.ListBean item = (InviteReqList.DataBean.ListBean) adapter.getItem(position);

                ImageView invitereq_btn = (ImageView) adapter.getViewByPosition(rvInvitereqlist, position, R.id.invitereq_btn);
                RelativeLayout invitereq_loadbtn = (RelativeLayout) adapter.getViewByPosition(rvInvitereqlist, position, R.id.invitereq_loadbtn);

                ImageView invitereq_loadicon = (ImageView) adapter.getViewByPosition(rvInvitereqlist, position, R.id.invitereq_loadicon);

                TextView invitereq_txt = (TextView) adapter.getViewByPosition(rvInvitereqlist, position, R.id.invitereq_txt);
                // Looked up with the same id as invitereq_btn, so both names refer to one view.
                // addInviteReq receives it twice and uses each name in different branches.
                ImageView invistereq_btn = (ImageView) adapter.getViewByPosition(rvInvitereqlist, position, R.id.invitereq_btn);

                // Only the manage control was registered in convert, but the id is checked so that
                // other child ids added later are ignored here.
                if (view.getId() == R.id.invitereq_manage) {
                    if (null != item) {
                        if (item.getRequestStatus() == 1) {
                            // isLoad 1 means an acceptance for this item is already running.
                            // Further taps are ignored until addInviteReq resets the flag in
                            // onNext or onError.
                            if (item.getIsLoad() == 1) {
                                return;
                            }
                            // The row switches to its loading state at once: the accept image is
                            // hidden and the spinning icon is started. isLoad is set so that
                            // convert keeps the spinner if the row is rebound.
                            invitereq_btn.setVisibility(View.GONE);
                            invitereq_loadicon.startAnimation(AnimationUtils.loadAnimation(InviteReqListActivity.this, R.anim.loading_animation));

                            item.setIsLoad(1);

                            invitereq_loadbtn.setVisibility(View.VISIBLE);
                            // The acceptance request is started 500 ms after the tap, posted on
                            // the RecyclerView's queue. The views and item captured now are the
                            // ones the callbacks will update.
                            rvInvitereqlist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addInviteReq(item.getGroupId(), item.getInviterId() + "", item.getInviteUsername(), item.getUserId(), item.getRemarkName(), item.getAllGroupMembersNicknames(), item.getId(), invitereq_btn, invitereq_loadbtn, item, invitereq_txt, invistereq_btn);
                                }
                            }, 500);
                        } else {
                            // Same extras as a row tap, with a null verification message again
                            // turned into "".
                            if (item.getOpenVerifyMsgContent() != null) {
                                openVerifyMsgContent = item.getOpenVerifyMsgContent();
                            }else {
                                openVerifyMsgContent = "";
                            }
                            startActivity(new Intent(InviteReqListActivity.this, InviteReqActivity.class)
                                    .putExtra("reqstate", item.getRequestStatus())
                                    .putExtra("reqid", item.getId())
                                    .putExtra("groupid", item.getGroupId())
                                    .putExtra("requserid", item.getUserId())
                                    .putExtra("reqavatar", item.getAvatar())
                                    .putExtra("reqnickname", item.getRemarkName())
                                    .putExtra("requsername", item.getUsername())
                                    .putExtra("membernames", item.getAllGroupMembersNicknames())
                                    .putExtra("memberids", item.getAllGroupMembersId())
                                    .putExtra("reqcontent", item.getGroupName())
                                    .putExtra("reqtip", item.getInviteUsername())
                                    .putExtra("reqinvitorid", item.getInviterId() + "")
                                    .putExtra("joinGroupType", item.getJoinGroupType())
                                    .putExtra("openVerifyMsgContent", openVerifyMsgContent));
                        }

                    }
                }
            }
        });

        // When the screen is opened with a conversation id, the unread count of that private
        // RongIM conversation is cleared. Both outcomes are only logged.
        if (getIntent().getStringExtra("conTargetId") != null) {
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("conTargetId"), new RongIMClient.ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    Log.e("33", "清空未读数成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("33", "清空未读数:" + errorCode.getMessage());
                }
            });
        }

        // Pull-to-refresh repeats the reset done by the RefreshInviteReqList event: back to page
        // 1, flags at 0, rows cleared, then a fresh fetch.
        srlInvitereqlist.setColorSchemeResources(R.color.colorPrimaryadd, R.color.colorPrimaryDarkadd);
        srlInvitereqlist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // 一天内的标志位
                oneday_flag = 0;
                // 两天内的标志位
                twoday_flag = 0;
                // 三天内的标志位
                threeday_flag = 0;
                // 超过三天的标志位
                moreday_flag = 0;
                data.clear();
                mAdapter.notifyDataSetChanged();
                getInviteReqList();
            }
        });
    }

    @Override
    public void initData() {
        // Loads the first page. It uses data and mAdapter, which initView creates, so it must run
        // after initView.
        getInviteReqList();
    }

    /**
     * Clears the toolbar title, installs it as the action bar and makes its navigation icon act as
     * the back button. Nothing happens if the layout has no toolbar.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);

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
     * Fetches the current page with the stored sign token on an IO thread and handles the result
     * on the main thread. On the success code it appends rows to data with headers inserted and
     * either arms or ends load-more. Other codes lead to a logout dialog or a toast, and failures
     * lead to an error empty view.
     */
    private void getInviteReqList() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getInviteReqList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() consumes the response body, so it is read once and the same
                            // string is used for both the JSONObject check and the Gson parse.
                            String body = new String(responseBody.bytes());

                            Log.e("33", "获取好友请求列表:" + body);

                            JSONObject jsonObject = new JSONObject(body);
                            // get(...).toString() turns the code into text whether the JSON holds
                            // it as a number or a string; for example a numeric 2000 becomes
                            // "2000".
                            String code = jsonObject.get("code").toString();

                            if (("2000").equals(code)) {
                                // The full body is parsed into the typed model only after the code
                                // check has passed.
                                InviteReqList inviteReqList = new Gson().fromJson(body, InviteReqList.class);

                                if (inviteReqList.getData() != null) {
                                    if (inviteReqList.getData().getList() != null) {
                                        if (inviteReqList.getData().getList().size() > 0) {
                                            // Whether more pages exist is decided here. With
                                            // totalPage 3, pages 1 and 2 take this branch and arm
                                            // load-more, and page 3 takes the else branch and
                                            // calls loadMoreEnd. Both branches add rows the same
                                            // way.
                                            if (page < inviteReqList.getData().getTotalPage()) {
                                                // 设置置顶标签的item
                                                for (InviteReqList.DataBean.ListBean dataListBean : inviteReqList.getData().getList()) {
                                                    // Buckets are keyed by the updatedAt string: "1",
                                                    // "2" and "3" get the one-, two- and three-day
                                                    // headers, and any other value goes to the "超过三天"
                                                    // header. Each header is added at most once between
                                                    // resets, in front of the first item of its bucket.
                                                    if (dataListBean.getUpdatedAt().equals("1")) {
                                                        if (oneday_flag == 0) {
                                                            oneday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("一天内");

                                                            data.add(headerListBean);
                                                        }
                                                    } else if (dataListBean.getUpdatedAt().equals("2")) {
                                                        if (twoday_flag == 0) {
                                                            twoday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("两天内");

                                                            data.add(headerListBean);
                                                        }
                                                    } else if (dataListBean.getUpdatedAt().equals("3")) {
                                                        if (threeday_flag == 0) {
                                                            threeday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("三天内");

                                                            data.add(headerListBean);
                                                        }
                                                    } else {
                                                        if (moreday_flag == 0) {
                                                            moreday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("超过三天");

                                                            data.add(headerListBean);
                                                        }
                                                    }

                                                    // Each request row follows any header added for it,
                                                    // so a header always sits directly above the first
                                                    // item of its bucket.
                                                    data.add(dataListBean);
                                                }

                                                // Rows were added straight to the shared list, so a
                                                // full notify is needed to show them.
                                                mAdapter.notifyDataSetChanged();
                                                // The decoration's header positions depend on the
                                                // data, so it is asked to recompute them after rows
                                                // change.
                                                rvInvitereqlist.invalidateItemDecorations();
                                                // Ends the load-more state set by a previous scroll,
                                                // so the adapter can ask for the next page again.
                                                mAdapter.loadMoreComplete();
                                                // Re-registered after each page that is not the
                                                // last. When the user scrolls to the end, the page
                                                // number goes up by one and the same method runs
                                                // again, appending to data.
                                                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page = page + 1;
                                                        getInviteReqList();
                                                    }
                                                }, rvInvitereqlist);
                                            } else {
                                                // 设置置顶标签的item
                                                for (InviteReqList.DataBean.ListBean dataListBean : inviteReqList.getData().getList()) {
                                                    if (dataListBean.getUpdatedAt().equals("1")) {
                                                        if (oneday_flag == 0) {
                                                            oneday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("一天内");

                                                            data.add(headerListBean);
                                                        }
                                                    } else if (dataListBean.getUpdatedAt().equals("2")) {
                                                        if (twoday_flag == 0) {
                                                            twoday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("两天内");

                                                            data.add(headerListBean);
                                                        }
                                                    } else if (dataListBean.getUpdatedAt().equals("3")) {
                                                        if (threeday_flag == 0) {
                                                            threeday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("三天内");

                                                            data.add(headerListBean);
                                                        }
                                                    } else {
                                                        if (moreday_flag == 0) {
                                                            moreday_flag = 1;
                                                            // 添加上置顶标签
                                                            InviteReqList.DataBean.ListBean headerListBean = new InviteReqList.DataBean.ListBean();
                                                            headerListBean.setItemType(BaseHeaderAdapter.TYPE_HEADER);
                                                            headerListBean.setPinnedHeaderName("超过三天");

                                                            data.add(headerListBean);
                                                        }
                                                    }

                                                    data.add(dataListBean);
                                                }
                                                mAdapter.notifyDataSetChanged();
                                                rvInvitereqlist.invalidateItemDecorations();
                                                // The last page ends load-more, so no further page
                                                // is requested until a refresh resets page to 1.
                                                mAdapter.loadMoreEnd();
                                            }
                                        } else {
                                            // A page with an empty list, and the null-list and
                                            // null-data cases below, all install the empty layout
                                            // and end load-more.
                                            View emptyView = View.inflate(InviteReqListActivity.this, R.layout.empty_invitereqlist_layout, null);
                                            mAdapter.setEmptyView(emptyView);
                                            mAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        View emptyView = View.inflate(InviteReqListActivity.this, R.layout.empty_invitereqlist_layout, null);
                                        mAdapter.setEmptyView(emptyView);
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    View emptyView = View.inflate(InviteReqListActivity.this, R.layout.empty_invitereqlist_layout, null);
                                    mAdapter.setEmptyView(emptyView);
                                    mAdapter.loadMoreEnd();
                                }
                            } else if (("4000").equals(code)) {
                                // The confirm dialog shows the server's message. On confirm the
                                // user is logged out of RongIM and the connection is closed. Then
                                // the stored preferences are wiped except client_id and
                                // last_phone, the login screen is opened and every activity is
                                // finished.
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // so they can be written back after it; the order
                                                        // matters, or both would be lost.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // Clears the "ACHAT" preferences file; apply()
                                                        // writes the change asynchronously.
                                                        SharedPreferences setPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = setPreferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // The login screen is started before
                                                        // finishAllActivity, so the app still has a screen
                                                        // open after all others are closed.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // Any other code shows the server's message as a toast and ends
                                // load-more.
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
                                mAdapter.loadMoreEnd();
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or malformed JSON only ends load-more; no message
                            // is shown.
                            mAdapter.loadMoreEnd();
                        }

                        // Runs after every onNext branch so the pull-to-refresh spinner is always
                        // turned off once a response has been handled.
                        if (null != srlInvitereqlist) {
                            if (srlInvitereqlist.isRefreshing()) {
                                srlInvitereqlist.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Picks the empty layout by connectivity. With a network available the
                        // request failed for another reason, so the load-error layout is shown.
                        // Without one, the no-network layout is shown with a retry button.
                        if (CommonUtils.isNetworkAvailable(InviteReqListActivity.this)) {
                            View emptyView = View.inflate(InviteReqListActivity.this, R.layout.empty_load_error, null);
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.loadMoreEnd();
                        } else {
                            // The retry button repeats the request for the current page value,
                            // without resetting page, the flags or data.
                            View emptyView = View.inflate(InviteReqListActivity.this, R.layout.empty_net_unable, null);
                            ImageView view = emptyView.findViewById(R.id.refresh_net);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getInviteReqList();
                                }
                            });
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.loadMoreEnd();
                        }
                        // After a failure the exception text is toasted, load-more is ended and
                        // the spinner is stopped.
                        showToastMsg(e.toString());
                        mAdapter.loadMoreEnd();
                        if (null != srlInvitereqlist) {
                            if (srlInvitereqlist.isRefreshing()) {
                                srlInvitereqlist.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete also stops the spinner, covering a stream that completes
                        // without going through the onNext path.
                        if (null != srlInvitereqlist) {
                            if (srlInvitereqlist.isRefreshing()) {
                                srlInvitereqlist.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the acceptance for request reqid on an IO thread and updates the row on the main
     * thread. The ListBean and the row views are passed in from the tap handler. isLoad is reset
     * on every outcome, and the row's status is set to 2 only when the server returns the success
     * code.
     */
    private void addInviteReq(int groupId, String inviterId, String inviterName, int memberId, String memberName, String groupMemberNames, int reqid, ImageView invitereq_btn, RelativeLayout invitereq_loadbtn, InviteReqList.DataBean.ListBean item, TextView invitereq_txt, ImageView invistereq_btn) {
        // The modal loading popup is shown on top of the row spinner; both onNext and onError
        // dismiss it.
        loadingPopup.show();
        // Sends the request id with the value 2, which is also the status the item gets below on
        // success.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAcceptInviteReq(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), reqid, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed and isLoad reset before the code is parsed, so
                        // any reply, whatever its code, lets the row be tapped again.
                        loadingPopup.dismiss();
                        item.setIsLoad(0);
                        try {
                            String body = new String(responseBody.bytes());
                            Log.e("33", "接受审核:" + body);
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.get("code").toString();

                            if (("2000").equals(code)) {
                                item.setIsLoad(0);
                                // Storing status 2 on the item keeps the accepted image when
                                // convert rebinds this row later.
                                item.setRequestStatus(2);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invitereq_btn.setVisibility(View.GONE);
                                invitereq_btn.setImageResource(R.mipmap.invitereq_isaccpeted);
                                invitereq_btn.setVisibility(View.VISIBLE);

                                // joinGroupType 2 sends the tip message carrying only inviter and
                                // member fields. Every other value sends the tip message that also
                                // carries the group member names and the invited member's id and
                                // name.
                                if (item.getJoinGroupType() == 2){
                                    TipInviteFromQrcodeMessageSend tipInviteFromQrcodeMessageSend = new TipInviteFromQrcodeMessageSend();
                                    tipInviteFromQrcodeMessageSend.setInvitorId(inviterId);
                                    tipInviteFromQrcodeMessageSend.setInvitorName(inviterName);
                                    tipInviteFromQrcodeMessageSend.setMemberId(memberId + "");
                                    tipInviteFromQrcodeMessageSend.setMemberName(memberName);
                                    // The group target id is "a" followed by the group id, for
                                    // example group 37 is sent to "a37". Only a successful send is
                                    // logged; errors are ignored.
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a" + groupId, tipInviteFromQrcodeMessageSend, null, null, new RongIMClient.SendMessageCallback() {
                                        @Override
                                        public void onSuccess(Integer integer) {
                                            Log.e("33", "发送群邀请消息成功");
                                        }

                                        @Override
                                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                }else {
                                    TipInviteMessageSend tipInviteMessageSend = new TipInviteMessageSend();
                                    tipInviteMessageSend.setInvitorId(inviterId);
                                    tipInviteMessageSend.setInvitorName(inviterName);
                                    tipInviteMessageSend.setGroupMemberNames(groupMemberNames);
                                    tipInviteMessageSend.setGroupInvitememberIds(memberId + "");
                                    tipInviteMessageSend.setGroupInvitememberNames(memberName);
                                    // Same target id as the other message type; the member id is
                                    // turned into a String by appending "".
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a" + groupId, tipInviteMessageSend, null, null, new RongIMClient.SendMessageCallback() {
                                        @Override
                                        public void onSuccess(Integer integer) {
                                            Log.e("33", "发送群邀请消息成功");
                                        }

                                        @Override
                                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                }

                                // Shown as soon as the server accepts, without waiting for the
                                // group message callback.
                                showToastMsg("同意邀请成功,对方已经加入群聊啦!");
                            } else if (("4000").equals(code)) {
                                // The row goes back to the accept image, so the request can be
                                // retried. Then the same logout dialog as in getInviteReqList is
                                // shown.
                                invitereq_txt.setVisibility(View.GONE);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invistereq_btn.setImageResource(R.mipmap.invitereq_accept);
                                invistereq_btn.setVisibility(View.VISIBLE);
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences setPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = setPreferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else if (("2003").equals(code)) {
                                // For code 2003 the row goes back to the accept image. A dialog
                                // then uses the server message as both title and body, and
                                // confirming opens ProOpenActivity.
                                invitereq_txt.setVisibility(View.GONE);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invistereq_btn.setImageResource(R.mipmap.invitereq_accept);
                                invistereq_btn.setVisibility(View.VISIBLE);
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm(jsonObject.get("message").toString(), jsonObject.get("message").toString(), "取消", "好的",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        Intent intent = new Intent(InviteReqListActivity.this, ProOpenActivity.class);
                                                        startActivity(intent);
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Any other code restores the accept image and toasts the server
                                // message; the item's status stays unchanged.
                                invitereq_txt.setVisibility(View.GONE);
                                invitereq_loadbtn.setVisibility(View.GONE);
                                invistereq_btn.setImageResource(R.mipmap.invitereq_accept);
                                invistereq_btn.setVisibility(View.VISIBLE);
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure restores the accept image without a message;
                            // isLoad was already reset at the top of onNext.
                            invitereq_txt.setVisibility(View.GONE);
                            invitereq_loadbtn.setVisibility(View.GONE);
                            invistereq_btn.setImageResource(R.mipmap.invitereq_accept);
                            invistereq_btn.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onNext never ran on this path, so besides restoring the row this branch
                        // must dismiss the popup and reset isLoad itself, or the row would stay
                        // locked.
                        invitereq_txt.setVisibility(View.GONE);
                        invitereq_loadbtn.setVisibility(View.GONE);
                        invistereq_btn.setImageResource(R.mipmap.invitereq_accept);
                        invistereq_btn.setVisibility(View.VISIBLE);
                        loadingPopup.dismiss();
                        item.setIsLoad(0);
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView, so no RefreshInviteReqList event reaches
        // this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
