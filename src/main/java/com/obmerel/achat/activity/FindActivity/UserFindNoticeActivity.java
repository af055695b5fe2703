/*
 * Shows notices fetched through Find_Interface as a paged, pull-to-refresh list, and handles
 * opening, replying to and deleting them. getFindNoticeAll fetches one page using the stored
 * "user_signtoken" and the shared page counter. A refresh replaces the adapter's data; the first
 * load and load-more append to it. The load-more listener it installs bumps page and calls it
 * again, and failLoadMore steps page back when such a request fails. Taps open the post detail or
 * the author's home page, and a long press deletes one notice after confirmation. The clear button
 * deletes all notices, then reloads page 1 in replace mode.
 */
package com.obmerel.achat.activity.FindActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.UserFindNoticeAdapter;
import com.obmerel.achat.bean.FindNotice;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFindNoticeActivity extends BaseActivity {
    @BindView(R.id.msg_back)
    RelativeLayout msgBack;
    @BindView(R.id.top_titlebar)
    RelativeLayout topTitlebar;
    @BindView(R.id.srl_msg)
    SwipeRefreshLayout srlMsg;
    @BindView(R.id.msg_clear)
    RelativeLayout msgClear;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;

    /**
     * Created empty in initView and filled only by getFindNoticeAll. The delete and clear paths
     * also change its rows.
     */
    private UserFindNoticeAdapter fna;
    /**
     * 1-based page number sent with each list request. Load-more raises it, a refresh or a
     * successful clear resets it to 1, and failLoadMore lowers it after a failed load-more.
     */
    private int page = 1;
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res = R.layout.activity_find_notice;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used; topTitlebar and srlMsg are read immediately
        // below.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");
        // mImmersionBar is inherited. titleBarMarginTop moves topTitlebar below the status bar so
        // the white status bar does not cover it.
        mImmersionBar.titleBarMarginTop(topTitlebar)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .init();
        // The spinner is shown before the first request starts. Both onNext and onError in
        // getFindNoticeAll turn it off.
        srlMsg.setRefreshing(true);
        rvMsg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        fna = new UserFindNoticeAdapter(R.layout.item_find_notice, null);
        rvMsg.setAdapter(fna);
        fna.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off when the first page does not fill the screen, so a short list never
        // shows a load-more footer.
        fna.disableLoadMoreIfNotFullPage(rvMsg);
        // A load-more request fires once the user scrolls to within 5 items of the end, not only
        // at the last row.
        fna.setPreLoadNumber(5);//预加载
        // The post id is passed under the key "threadId", the same key the title tap below uses.
        fna.setOnItemClickListener((adapter, view, i) -> {
            FindNotice.DataBean.ListBean lb = (FindNotice.DataBean.ListBean) adapter.getItem(i);
            startActivity(new Intent(UserFindNoticeActivity.this, FindetailActivity.class)
                    .putExtra("threadId", lb.getPostId()));
        });
        fna.setOnItemChildClickListener((adapter, view, i) -> {
            FindNotice.DataBean.ListBean lb = (FindNotice.DataBean.ListBean) adapter.getItem(i);
            // Child clicks are told apart by view id. The title acts like a row tap,
            // findcomment_more opens a reply box, and the avatar opens that user's home page with
            // type "7".
            if (view.getId() == R.id.thread_title) {
                startActivity(new Intent(UserFindNoticeActivity.this, FindetailActivity.class)
                        .putExtra("threadId", lb.getPostId()));
            } else if (view.getId() == R.id.findcomment_more) {
                // Notice types "2" and "3" open the same reply popup; any other type ignores the
                // tap. The prefix uses the remark name when it is not empty, else the nickname, so
                // a nickname "Ann" with an empty remark gives "回复Ann:".
                if (lb.getNoticeType().equals("2")) {
                    String ss;
                    if (!lb.getShortUserView().getRemarkName().equals("")){
                        ss =  "回复" + lb.getShortUserView().getRemarkName() + ":";
                    }else {
                        ss = "回复" + lb.getShortUserView().getNickname() + ":";
                    }
                    new XPopup.Builder(UserFindNoticeActivity.this)
                            .autoOpenSoftInput(true)
                            .asCustom(new CustomEditTextBottomPopup(UserFindNoticeActivity.this, "0", lb.getCid(), ss, null))
                            .show();
                } else if (lb.getNoticeType().equals("3")) {
                    String ss;
                    if (!lb.getShortUserView().getRemarkName().equals("")){
                        ss =  "回复" + lb.getShortUserView().getRemarkName() + ":";
                    }else {
                        ss = "回复" + lb.getShortUserView().getNickname() + ":";
                    }
                    new XPopup.Builder(UserFindNoticeActivity.this)
                            .autoOpenSoftInput(true)
                            .asCustom(new CustomEditTextBottomPopup(UserFindNoticeActivity.this, "0", lb.getCid(), ss, null))
                            .show();
                }
            } else if (view.getId() == R.id.findcomment_avatar) {
                startActivity(new Intent(UserFindNoticeActivity.this, UserHomeActivity.class)
                        .putExtra("userId", lb.getShortUserView().getUserId())
                        .putExtra("type", "7"));
            }
        });
        // Returning true consumes the long press, so the row's tap listener does not also fire.
        // The notice id is read now and passed to the delete request.
        fna.setOnItemLongClickListener((adapter, view, position) -> {
            FindNotice.DataBean.ListBean lb = (FindNotice.DataBean.ListBean) adapter.getItem(position);
            // The callback only logs the dismissal. onBackPressed returns false, so the popup's
            // default back handling still applies.
            new XPopup.Builder(UserFindNoticeActivity.this).setPopupCallback(new XPopupCallback() {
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
            }).asConfirm("确认删除该消息吗?", "删除后不可恢复哦", "取消", "确定",
                    () -> postMsgDel(adapter, position, lb.getNoticeId()), null, false).show();
            return true;
        });
        srlMsg.setColorSchemeResources(R.color.colorPrimaryadd, R.color.colorPrimaryDarkadd);
        // Same reset steps as after a successful clear. Page goes back to 1, footers are removed,
        // and the reload uses replace mode so old rows are dropped.
        srlMsg.setOnRefreshListener(() -> {
            page = 1;
            fna.removeAllFooterView();
            getFindNoticeAll(true);
        });
        msgBack.setOnClickListener(v -> finish());
        // Clearing calls the overload without an id, which deletes every notice and then reloads.
        msgClear.setOnClickListener(v -> {
            new XPopup.Builder(UserFindNoticeActivity.this).setPopupCallback(new XPopupCallback() {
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
            }).asConfirm("确认清空消息吗?", "清空后不可恢复哦", "取消", "确定",
                    () -> postMsgDel(), null, false).show();
        });
    }

    @Override
    public void initData() {
        // The first load runs in append mode, which on the still-empty adapter shows page 1.
        getFindNoticeAll(false);
    }

    /**
     * isRef true replaces the list and false appends. The request runs on an IO thread, and
     * results arrive on the main thread so the adapter and views can be touched.
     */
    private void getFindNoticeAll(boolean isRef) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindNotice(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinner is stopped before parsing, whatever the outcome. The null
                        // check covers a callback that arrives when the view is no longer bound.
                        if (srlMsg != null && srlMsg.isRefreshing()) {
                            srlMsg.setRefreshing(false);
                        }
                        try {
                            // The body can be read only once; it is decoded with the platform
                            // default charset and reused for both JSONObject and Gson.
                            String rr = new String(responseBody.bytes());
                            Log.e("33", "获取动态消息所有:" + rr);
                            JSONObject jo = new JSONObject(rr);
                            // Success is only the code "2000". A missing "code" key throws
                            // JSONException, which the catch below turns into a toast and a page
                            // rollback.
                            if ("2000".equals(jo.get("code").toString())) {
                                FindNotice fn = new Gson().fromJson(rr, FindNotice.class);
                                if (fn.getData() != null) {
                                    if (fn.getData().getList() != null) {
                                        if (fn.getData().getList().size() > 0) {
                                            if (isRef) {
                                                fna.setNewData(fn.getData().getList());
                                            } else {
                                                fna.addData(fn.getData().getList());
                                            }
                                            // The listener is registered again on each page while
                                            // more remain. For example, with totalPage 3, pages 1
                                            // and 2 call loadMoreComplete so the footer can
                                            // trigger again. When page reaches 3, loadMoreEnd
                                            // stops further requests.
                                            if (page < fn.getData().getTotalPage()) {
                                                fna.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        // page is raised before the request is sent, so a
                                                        // failed load-more must lower it again through
                                                        // failLoadMore.
                                                        page = page + 1;
                                                        getFindNoticeAll(false);
                                                    }
                                                }, rvMsg);
                                                fna.loadMoreComplete();
                                            } else {
                                                fna.loadMoreEnd();
                                            }
                                        } else {
                                            // An empty list clears the adapter, shows the empty
                                            // layout and ends load-more, so no footer keeps asking
                                            // for pages.
                                            fna.setNewData(null);
                                            View ll = View.inflate(UserFindNoticeActivity.this, R.layout.empty_layout, null);
                                            fna.setEmptyView(ll);
                                            fna.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    fna.setNewData(null);
                                    View ll = View.inflate(UserFindNoticeActivity.this, R.layout.empty_layout, null);
                                    fna.setEmptyView(ll);
                                    fna.loadMoreEnd();
                                }
                            } else {
                                // Any other code shows the server's message. If this was a
                                // load-more, the page is rolled back so a retry asks for the same
                                // page.
                                showToastMsg(jo.get("message").toString());
                                failLoadMore(isRef);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                            failLoadMore(isRef);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more keeps the rows and lets the footer retry. Otherwise this
                        // tells server or parse failures apart from having no connection. Of the empty
                        // views, only the offline one offers a retry, and that retry reloads in replace mode.
                        if (failLoadMore(isRef)) {
                            // The footer shows the failure and retries on tap.
                        } else if (CommonUtils.isNetworkAvailable(UserFindNoticeActivity.this)) {
                            View ll = View.inflate(UserFindNoticeActivity.this, R.layout.empty_load_error, null);
                            fna.setEmptyView(ll);
                            fna.loadMoreEnd();
                        } else {
                            View ll = View.inflate(UserFindNoticeActivity.this, R.layout.empty_net_unable, null);
                            ImageView refreshNet = ll.findViewById(R.id.refresh_net);
                            refreshNet.setOnClickListener(v -> getFindNoticeAll(true));
                            fna.setEmptyView(ll);
                            fna.loadMoreEnd();
                        }
                        // Every error path stops the spinner and shows the exception text,
                        // whichever empty view or footer was chosen above.
                        if (srlMsg != null && srlMsg.isRefreshing()) {
                            srlMsg.setRefreshing(false);
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Steps the page back after a load-more request that did not succeed and lets the footer
     * offer a retry. Returns false for a first load or a reload.
     */
    private boolean failLoadMore(boolean isRef) {
        // The page <= 1 check keeps page from dropping below 1. For example, if the load-more for
        // page 3 fails, page becomes 2. Tapping the failed footer triggers the listener again,
        // which raises page back to 3 and repeats that request.
        if (isRef || page <= 1) {
            return false;
        }
        page = page - 1;
        fna.loadMoreFail();
        return true;
    }

    /**
     * Deletes one notice by id. The row with that id is removed only when the server returns "2000".
     */
    private void postMsgDel(BaseQuickAdapter ba, int posi, String noticeId) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelFindNotice(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String rr = new String(responseBody.bytes());
                            Log.e("33", "消息删除:" + rr);
                            JSONObject jo = new JSONObject(rr);
                            if ("2000".equals(jo.get("code").toString())) {
                                // The row is found by notice id, not by the position captured at
                                // long press, because the list can be replaced or shifted while
                                // the request runs. Only the first match is removed. If no row
                                // matches, nothing is removed but the success toast still shows.
                                for (int i = 0; i < ba.getData().size(); i++) {
                                    Object item = ba.getData().get(i);
                                    if (item instanceof FindNotice.DataBean.ListBean
                                            && TextUtils.equals(((FindNotice.DataBean.ListBean) item).getNoticeId(), noticeId)) {
                                        ba.remove(i);
                                        break;
                                    }
                                }
                                showToastMsg("删除动态消息成功");
                            } else {
                                showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A bad body is only printed here; unlike the list load, no toast is
                            // shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes all notices by calling postDelFindNotice without a notice id. The list is reloaded
     * only when the server confirms with "2000".
     */
    private void postMsgDel() {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelFindNotice(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String rr = new String(responseBody.bytes());
                            Log.e("33", "消息清空:" + rr);
                            JSONObject jo = new JSONObject(rr);
                            if ("2000".equals(jo.get("code").toString())) {
                                // Same steps as pull-to-refresh. Page resets to 1 and footers are
                                // dropped before the replace-mode reload, so the adapter shows the
                                // server's state after clearing.
                                page = 1;
                                fna.removeAllFooterView();
                                getFindNoticeAll(true);
                                showToastMsg("清空动态消息成功");
                            } else {
                                showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed clear leaves the list unchanged and only shows the error text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
