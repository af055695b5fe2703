/*
 * Shows the user's contacts in a paged, sorted list and refreshes it on swipe, on a sort change
 * and on load-more. The fields page and type carry the state between calls: the two Event handlers
 * switch type and reset page, the swipe handler resets page, and the load-more listener advances
 * it, each then calling getFriendsOrder. That method fetches one page off the main thread,
 * replaces or appends the adapter's data, and tells the adapter whether more pages follow. A 4000
 * reply instead offers a logout that clears stored data and returns to the login screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.FriendsListOrderAdapter;
import com.obmerel.achat.bean.FriendsListOrder;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.FriendsListOrderByAddTime;
import com.obmerel.achat.event.FriendsListOrderByOnlineTime;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.FriendsListOrderPopUp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so the sort events reach it
 * only while it is alive.
 */
public class FriendListOrderActivity extends BaseLogRegActivity {
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_container)
    RelativeLayout orderContainer;

    @BindView(R.id.rv_friends_order)
    RecyclerView rvFriendsOrder;
    /**
     * The adapter starts with no data; getFriendsOrder fills it with setNewData on page 1 and
     * addData on later pages.
     */
    private FriendsListOrderAdapter floa;
    @BindView(R.id.srl_friends_order)
    SwipeRefreshLayout srlFriendsOrder;
    @Override
    public void setRes() {
        res= R.layout.activity_friendslist_order;
    }
    /**
     * page starts at 1, the first page, as refresh and order changes reset it before loading.
     */
    private int page=1;
    /**
     * Sort type sent to the server: 3 at start and after the online-time event, 2 after the
     * add-time event.
     */
    private int type=3;
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tv_bar_title.setText("联系人");
        rvFriendsOrder.setLayoutManager(new LinearLayoutManager(this));
        rvFriendsOrder.setHasFixedSize(true);
        floa=new FriendsListOrderAdapter(R.layout.item_friendslist_order,null);
        rvFriendsOrder.setAdapter(floa);
        floa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, or a screen already destroyed, opens nothing; otherwise the item's
                // userId is passed to the user home screen.
                FriendsListOrder.DataBean.ListBean listBean= (FriendsListOrder.DataBean.ListBean) adapter.getItem(position);
                if (listBean!=null){
                    if (!isDestroyed()){
                        startActivity(new Intent(FriendListOrderActivity.this, UserHomeActivity.class).putExtra("userId",listBean.getUserId()));
                    }
                }
            }
        });
        orderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup is anchored to the order icon and offset 6 downward from it.
                new XPopup.Builder(FriendListOrderActivity.this).hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromRightTop).atView(orderImg).offsetY(6).asCustom(new FriendsListOrderPopUp(FriendListOrderActivity.this)).show();

            }
        });
        srlFriendsOrder.setColorSchemeResources(R.color.colorPrimaryadd,R.color.colorPrimaryDarkadd);
        srlFriendsOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe already shows the spinner, so after going back to the first page this
                // passes true to skip setting it again.
                page=1;
                getFriendsOrder(type,true);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FriendsListOrderByOnlineTime event){
        // Changing the sort restarts at page 1 and passes false so the spinner is turned on for
        // the reload.
        orderTitle.setText("在线时间排序");
        page=1;
        type=3;
        getFriendsOrder(type,false);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FriendsListOrderByAddTime event){
        orderTitle.setText("添加时间排序");
        page=1;
        type=2;
        getFriendsOrder(type,false);
    }

    @Override
    public void initData() {
        // The first load uses the default type 3 and page 1.
        getFriendsOrder(type,false);
    }
    /**
     * The type parameter shadows the field; every shown caller passes the field, so they match.
     * When ifrefresh is true, the swipe gesture already shows the spinner.
     */
    private void getFriendsOrder(int type,boolean ifrefresh){
        if(!ifrefresh){
            srlFriendsOrder.setRefreshing(true);
        }
        // The token falls back to an empty string when none is stored; the reply is handled on the
        // main thread because it touches the adapter and views.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .
                        getFriendsListOrder(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),type,page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseBodyStr = new String(responseBody.bytes());
                            Log.e("33", "好友列表(排序):" + responseBodyStr);
                            JSONObject json = new JSONObject(responseBodyStr);
                            // The code is compared as its string form, so a numeric 2000 and a
                            // string "2000" both match.
                            String ret=json.get("code").toString();
                            if ("2000".equals(ret)) {
                                Gson gson=new Gson();
                                FriendsListOrder fl=gson.fromJson(responseBodyStr,FriendsListOrder.class);
                                if(fl.getData()!=null){
                                    if(fl.getData().getList()!=null){
                                        if (fl.getData().getList().size()>0) {
                                            // The total in the title comes from the reply and is
                                            // updated only when this page has rows.
                                            tv_bar_title.setText("联系人("+fl.getData().getTotalCount()+")");
                                            // Last page reached: for example, with totalPage 3,
                                            // page 3 adds its rows and ends loading more, while
                                            // pages 1 and 2 register the listener and report
                                            // loadMoreComplete.
                                            if (page>=fl.getData().getTotalPage()) {
                                                if (page == 1) floa.setNewData(fl.getData().getList()); else floa.addData(fl.getData().getList());
                                                floa.loadMoreEnd();
                                            } else {
                                                //添加数据
                                                if (page == 1) floa.setNewData(fl.getData().getList()); else floa.addData(fl.getData().getList());
                                                // The listener is set again on every non-final page;
                                                // its captured type and ifrefresh come from the call
                                                // that set it, and page++ then re-enters this method
                                                // for the next page.
                                                floa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getFriendsOrder(type,ifrefresh);
                                                    }

                                                }, rvFriendsOrder);
                                                floa.loadMoreComplete();
                                            }
                                        } else {
                                            // An empty first page clears old rows and shows the
                                            // empty view; an empty later page only ends loading
                                            // more and keeps what is listed.
                                            if (page == 1) {
                                                floa.setNewData(null);
                                                View emptyView = View.inflate(FriendListOrderActivity.this, R.layout.empty_layout, null);
                                                floa.setEmptyView(emptyView);
                                                floa.loadMoreEnd();
                                            }else{
                                                floa.loadMoreEnd();
                                            }
                                        }
                                    }else{
                                        // A missing list, like missing data below, shows the empty
                                        // view but does not clear rows already in the adapter.
                                        View emptyView = View.inflate(FriendListOrderActivity.this, R.layout.empty_layout, null);
                                        floa.setEmptyView(emptyView);
                                        floa.loadMoreEnd();
                                    }
                                }else{
                                    View emptyView = View.inflate(FriendListOrderActivity.this, R.layout.empty_layout, null);
                                    floa.setEmptyView(emptyView);
                                    floa.loadMoreEnd();
                                }


                            }else if ("4000".equals(ret)){

                                // The confirm dialog is built on whatever activity AppManager
                                // reports as current, not necessarily this one.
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
                                                //return true禁用返回按键
                                                return false;
                                            }
                                        })//设置弹窗回调
                                        .asConfirm("提醒", json.get("message").toString(),
                                                "取消", "确定"
                                                , new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // 退出登录
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // so they can be written back afterwards; every
                                                        // other value in the ACHAT file is wiped.
                                                        String client_id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");

                                                        SharedPreferences sharedPref = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sharedPref.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        // The two saved values are restored only after the
                                                        // clear has been applied.
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                        startActivity(intent);
                                                        // Login is started first, then AppManager is asked
                                                        // to finish all the activities it tracks.
                                                        AppManager.AppManager.finishAllActivity();

                                                    }
                                                }, null, false).show();

                            }else{
                                // Any other code shows the server message and stops further
                                // load-more requests.
                                showToastMsg(json.get("message").toString());
                                floa.loadMoreEnd();
                            }
                        } catch (JSONException | IOException e) {
                            // A bad body or unreadable bytes only shows the exception text; the
                            // adapter is left as it was.
                            showToastMsg(e.toString());
                        }
                        // Runs after each reply branch, including the 4000 dialog and parse
                        // errors, so the spinner is turned off once a response arrives.
                        if(srlFriendsOrder!=null&&srlFriendsOrder.isRefreshing())srlFriendsOrder.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures stop the spinner and show the error text.
                        if(srlFriendsOrder!=null&&srlFriendsOrder.isRefreshing())srlFriendsOrder.setRefreshing(false);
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
        // Unregistering here pairs with the register in initView and stops events from reaching a
        // destroyed screen.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
}
