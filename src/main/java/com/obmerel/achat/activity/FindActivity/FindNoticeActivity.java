/*
 * Shows the user's feed notices in a swipe-refresh list with paging, and lets the user open, reply
 * to, delete or clear them. initData starts with getFindNotice, which fetches unread notices page
 * by page. When that reaches its last page it sets isHasRead and adds a footer whose button hands
 * off to getFindNoticeMore, passing the last notice id so older notices are appended below. From
 * then on, pull-to-refresh and clear-all reload through getFindNoticeAll. All loaders share the
 * page counter and the adapter, and they treat a JSON code of "2000" as success before parsing the
 * body into FindNotice with Gson.
 */
package com.obmerel.achat.activity.FindActivity;

import android.content.Intent;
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
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.FindNoticeAdapter;
import com.obmerel.achat.bean.FindNotice;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;
import com.obmerel.achat.ui.layout.CustomLoadMoreView;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FindNoticeActivity extends BaseActivity {
    /**
     * One-based page index sent with every list request and shared by all three loaders. It is
     * reset to 1 on refresh, on clear-all and before the older-notice hand-off, and it is
     * incremented only inside a load-more listener just before that listener's next request.
     */
    private int page = 1;

    @BindView(R.id.top_titlebar)
    RelativeLayout topTitlebar;
    @BindView(R.id.msg_back)
    RelativeLayout msgBack;
    @BindView(R.id.msg_clear)
    RelativeLayout msgClear;
    @BindView(R.id.srl_msg)
    SwipeRefreshLayout srlMsg;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;

    /**
     * Adapter behind rvMsg. It starts with null data and is filled by setNewData on refresh or
     * addData on paging, and the delete path removes rows from it.
     */
    private FindNoticeAdapter fna;
    /**
     * Starts false and is set to true only when getFindNotice reaches its last page; nothing shown
     * sets it back. Refresh and clear-all read it to choose between getFindNotice and
     * getFindNoticeAll.
     */
    private boolean isHasRead = false;
    //更多
    private ImageView btn_more;
    /**
     * btn_more and no_more stay null until getFindNotice inflates the footer on its last page.
     * getFindNoticeMore toggles them, and it can only be reached through btn_more's click or its
     * own listeners, so they are set by the time it runs.
     */
    private TextView no_more;

    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res = R.layout.activity_find_notice;
    }

    @Override
    public void initView() {
        // Binding has to happen before any @BindView field is touched below; until then
        // topTitlebar, srlMsg, rvMsg and the other bound views are null.
        ButterKnife.bind(this);

        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");

        // Pushes the title bar down by the status-bar height and paints the status bar white, so
        // the header isn't drawn under the system bar.
        mImmersionBar.titleBarMarginTop(topTitlebar)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .init();

        // Shows the spinner before initData's first request; getFindNotice clears it in both
        // onNext and onError.
        srlMsg.setRefreshing(true);
        rvMsg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        fna = new FindNoticeAdapter(R.layout.item_find_notice, null);
        rvMsg.setAdapter(fna);
        fna.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first batch doesn't fill the screen, so a short
        // list doesn't immediately request page 2.
        fna.disableLoadMoreIfNotFullPage(rvMsg);
        fna.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the user scrolls within 5 items of the end, not only at the very
        // bottom.
        fna.setPreLoadNumber(5);
        fna.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere on the row opens the post detail, sending the notice's postId as
                // the "threadId" extra.
                FindNotice.DataBean.ListBean fl = (FindNotice.DataBean.ListBean) adapter.getItem(position);
                startActivity(new Intent(FindNoticeActivity.this, FindetailActivity.class).putExtra("threadId", fl.getPostId()));

            }
        });
        fna.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FindNotice.DataBean.ListBean fl = (FindNotice.DataBean.ListBean) adapter.getItem(position);
                // Child clicks are routed by view id: the title opens the post, the more button
                // opens a reply box, and the avatar opens the sender's profile.
                if (view.getId() == R.id.thread_title) {
                    startActivity(new Intent(FindNoticeActivity.this, FindetailActivity.class).putExtra("threadId", fl.getPostId()));
                } else if (view.getId() == R.id.findcomment_more) {
                    // Only notice types "2" and "3" open a reply box, and both build the same
                    // popup; any other type ignores the tap.
                    if (fl.getNoticeType().equals("2")) {
                        String shor;
                        // An empty remark name falls back to the nickname, so the prefix becomes
                        // "回复" + nickname + ":", for example "回复" + "nick" + ":" giving "回复nick:";
                        // otherwise the remark name is used.
                        if (fl.getShortUserView().getRemarkName().equals("")) {
                            shor = "回复" + fl.getShortUserView().getNickname() + ":";
                        } else {
                            shor = "回复" + fl.getShortUserView().getRemarkName() + ":";
                        }
                        //评论
                        new XPopup.Builder(FindNoticeActivity.this)
                                .autoOpenSoftInput(true)
                                .asCustom(new CustomEditTextBottomPopup(FindNoticeActivity.this, "0", fl.getCid(), shor, null))
                                .show();

                    } else if (fl.getNoticeType().equals("3")) {
                        String shor;
                        if (fl.getShortUserView().getRemarkName().equals("")) {
                            shor = "回复" + fl.getShortUserView().getNickname() + ":";
                        } else {
                            shor = "回复" + fl.getShortUserView().getRemarkName() + ":";
                        }
                        new XPopup.Builder(FindNoticeActivity.this)
                                .autoOpenSoftInput(true)
                                .asCustom(new CustomEditTextBottomPopup(FindNoticeActivity.this, "0", fl.getCid(), shor, null))
                                .show();
                    }
                } else if (view.getId() == R.id.findcomment_avatar) {
                    // The avatar opens the sender's home page with the sender's userId and a fixed
                    // "type" extra of "7".
                    startActivity(new Intent(FindNoticeActivity.this, UserHomeActivity.class)
                            .putExtra("userId", fl.getShortUserView().getUserId())
                            .putExtra("type", "7"));
                }
            }
        });
        fna.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item and position are captured when the long press happens, and postMsgDel
                // later removes that same position if the server accepts the delete.
                final FindNotice.DataBean.ListBean fl = (FindNotice.DataBean.ListBean) adapter.getItem(position);
                XPopup.Builder builder = new XPopup.Builder(FindNoticeActivity.this);
                // Of the popup callbacks, only onDismiss does anything, and it only logs.
                builder.setPopupCallback(new XPopupCallback() {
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
                        .asConfirm("确认删除该消息吗?", "删除后不可恢复哦", "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The server delete starts only from the confirm button;
                                // cancelling sends nothing.
                                postMsgDel(adapter, position, fl.getNoticeId());
                            }
                        }, null, false)
                        .show();
                // Returning true consumes the long press, so the normal item click doesn't also
                // open the detail page.
                return true;
            }
        });

        srlMsg.setColorSchemeResources(R.color.colorPrimaryadd,
                R.color.colorPrimaryDarkadd);
        srlMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and drops any "more" footer left from the last
                // unread page. Without removing it, getFindNotice would add a second footer when
                // it reaches the last page again.
                page = 1;
                fna.removeAllFooterView();
                // Before the unread pages have run out, refresh reloads unread notices; after
                // that, it reloads the combined list through getFindNoticeAll.
                if (!isHasRead) {
                    getFindNotice(true);
                } else {
                    getFindNoticeAll(true);
                }
            }
        });

        msgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes this screen.
                finish();
            }
        });
        msgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear-all asks for confirmation first; the parameterless postMsgDel then deletes
                // every notice and reloads the list.
                XPopup.Builder builder = new XPopup.Builder(FindNoticeActivity.this);
                builder.setPopupCallback(new XPopupCallback() {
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
                        .asConfirm("确认清空消息吗?", "清空后不可恢复哦", "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                postMsgDel();
                            }
                        }, null, false)
                        .show();
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses isRefresh false, so page 1 is appended to the adapter, which starts
        // empty; the refresh spinner set in initView is cleared when this request answers.
        getFindNotice(false);
    }

    /**
     * 获取未读动态消息
     */
    private void getFindNotice(final boolean isRefresh) {
        // Sends the system header, the stored "user_signtoken" (or an empty string if none is
        // saved), the current page and a trailing 1 to one overload of getFindNotice.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindNotice(HeaderConfig.system, PreferencesUtils.getString(FindNoticeActivity.this, "user_signtoken", ""), page, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read whole and decoded with the platform default charset
                            // before being parsed twice: once as a JSONObject for the code, then
                            // with Gson.
                            String string = new String(responseBody.bytes());
                            Log.e("33", "获取动态消息:" + string);
                            JSONObject jo = new JSONObject(string);
                            // Success is the code field's string form equal to "2000"; any other
                            // code shows the server's message. A missing field throws
                            // JSONException, which the catch below swallows.
                            if ("2000".equals(jo.get("code").toString())) {
                                final FindNotice fn = new Gson().fromJson(string, FindNotice.class);
                                if (fn.getData() != null) {
                                    if (fn.getData().getList() != null) {
                                        if (fn.getData().getList().size() > 0) {
                                            // A refresh replaces the list; a first load or
                                            // load-more appends the page.
                                            if (isRefresh) {
                                                fna.setNewData(fn.getData().getList());
                                            } else {
                                                fna.addData(fn.getData().getList());
                                            }

                                            // While pages remain, the load-more listener is
                                            // registered again for each page. For example, with
                                            // totalPage 3, pages 1 and 2 come here; scrolling near
                                            // the end bumps page to 2, then 3, and page 3 takes
                                            // the else branch.
                                            if (page < fn.getData().getTotalPage()) {
                                                fna.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getFindNotice(false);
                                                    }
                                                }, rvMsg);
                                                fna.loadMoreComplete();
                                            } else {
                                                // Reaching the last unread page switches later
                                                // refreshes to getFindNoticeAll and offers the
                                                // older-notice footer.
                                                isHasRead = true;

                                                // A new footer is inflated each time this branch
                                                // runs. btn_more and no_more are pointed at this
                                                // footer's views, so getFindNoticeMore changes the
                                                // newest footer.
                                                View viewMore = View.inflate(FindNoticeActivity.this, R.layout.item_findnotice_footer, null);

                                                btn_more = viewMore.findViewById(R.id.btn_more);
                                                no_more = viewMore.findViewById(R.id.no_more);
                                                btn_more.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Page restarts at 1 because getFindNoticeMore pages
                                                        // its own result set.
                                                        page = 1;
                                                        // The since id comes from the last item of this
                                                        // final unread page, which was the last batch
                                                        // appended. For a 20-item page it is the notice id
                                                        // at index 19.
                                                        String sinceId = fn.getData().getList().get(fn.getData().getList().size() - 1).getNoticeId();
                                                        getFindNoticeMore(sinceId);
                                                    }
                                                });
                                                fna.addFooterView(viewMore);
                                                // Ends load-more for the unread list, so further
                                                // loading only happens through the footer button.
                                                fna.loadMoreEnd();
                                            }

                                        } else {
                                            // An empty list clears the adapter and shows the empty
                                            // layout. A null list leaves the adapter as it was.
                                            fna.setNewData(null);
                                            View noData = View.inflate(FindNoticeActivity.this, R.layout.empty_layout, null);
                                            fna.setEmptyView(noData);
                                            fna.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    // A response with no data object is treated like an empty
                                    // list.
                                    fna.setNewData(null);
                                    View noData = View.inflate(FindNoticeActivity.this, R.layout.empty_layout, null);
                                    fna.setEmptyView(noData);
                                    fna.loadMoreEnd();
                                }

                            } else {
                                showToastMsg(jo.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed. The spinner is still
                            // stopped below, because that step sits outside the try.
                            e.printStackTrace();
                        }

                        // Stopping the spinner here covers every onNext path: success, empty
                        // result, server error and parse failure.
                        if (srlMsg != null && srlMsg.isRefreshing()) {
                            srlMsg.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a network present, the failure shows the load-error view. Without
                        // one, it shows the no-network view, whose retry icon calls
                        // getFindNotice(true) with whatever page is current.
                        if (CommonUtils.isNetworkAvailable(FindNoticeActivity.this)) {
                            View noData = View.inflate(FindNoticeActivity.this, R.layout.empty_load_error, null);
                            fna.setEmptyView(noData);
                            fna.loadMoreEnd();
                        } else {
                            View noNet = View.inflate(FindNoticeActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = noNet.findViewById(R.id.refresh_net);
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFindNotice(true);
                                }
                            });
                            fna.setEmptyView(noNet);
                            fna.loadMoreEnd();
                        }
                        // The raw exception text is shown to the user in both cases.
                        showToastMsg(e.toString());

                        if (srlMsg != null && srlMsg.isRefreshing()) {
                            srlMsg.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取已读动态消息
     */
    private void getFindNoticeMore(final String minId) {
        // Calls a different getFindNotice overload with the page and the since id. The same minId
        // goes with every page of this sequence; only the page number changes.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindNotice(HeaderConfig.system, PreferencesUtils.getString(FindNoticeActivity.this, "user_signtoken", ""), page, minId)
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
                            Log.e("33", "获取动态消息已读:" + string);
                            JSONObject jo = new JSONObject(string);
                            if ("2000".equals(jo.get("code").toString())) {
                                final FindNotice fn = new Gson().fromJson(string, FindNotice.class);
                                if (fn.getData() != null) {
                                    if (fn.getData().getList() != null) {
                                        if (fn.getData().getList().size() > 0) {
                                            // Older notices are always appended below the existing
                                            // unread ones, never replacing them.
                                            fna.addData(fn.getData().getList());

                                            // While more older pages remain, load-more is re-armed
                                            // to fetch page+1 with the same minId, and the footer
                                            // button is hidden because scrolling now continues the
                                            // list.
                                            if (page < fn.getData().getTotalPage()) {
                                                fna.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getFindNoticeMore(minId);
                                                    }
                                                }, rvMsg);

                                                btn_more.setVisibility(View.GONE);
                                                fna.loadMoreComplete();

                                            } else {
                                                // On the last older page, load-more ends and the
                                                // footer swaps the button for the no-more text.
                                                fna.loadMoreEnd();
                                                btn_more.setVisibility(View.GONE);
                                                no_more.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // An empty result or missing data also ends with the
                                            // no-more text. A null list changes nothing, so the
                                            // button stays visible.
                                            btn_more.setVisibility(View.GONE);
                                            no_more.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    btn_more.setVisibility(View.GONE);
                                    no_more.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A non-"2000" code hides the button without showing the no-more
                                // text, then shows the server message.
                                btn_more.setVisibility(View.GONE);
                                showToastMsg(jo.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // A read or parse failure only hides the button; nothing is printed or
                            // shown to the user.
                            btn_more.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error hides the button first, so it cannot be tapped again
                        // while the error view is up.
                        btn_more.setVisibility(View.GONE);
                        if (CommonUtils.isNetworkAvailable(FindNoticeActivity.this)) {
                            View noData = View.inflate(FindNoticeActivity.this, R.layout.empty_load_error, null);
                            fna.setEmptyView(noData);
                            fna.loadMoreEnd();
                        } else {
                            View noNet = View.inflate(FindNoticeActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = noNet.findViewById(R.id.refresh_net);
                            // The no-network retry repeats getFindNoticeMore with the same minId
                            // and the current page.
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFindNoticeMore(minId);
                                }
                            });
                            fna.setEmptyView(noNet);
                            fna.loadMoreEnd();
                        }
                        // Unlike getFindNotice, this path never touches the swipe spinner, because
                        // it starts from a button and not from a pull.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取所有动态消息
     */
    private void getFindNoticeAll(final boolean isRefresh) {
        // Requests the combined list through the overload that takes only the page.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindNotice(HeaderConfig.system, PreferencesUtils.getString(FindNoticeActivity.this, "user_signtoken", ""), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // This loader stops the spinner before parsing, so a parse failure cannot
                        // leave it spinning.
                        if (srlMsg != null && srlMsg.isRefreshing()) {
                            srlMsg.setRefreshing(false);
                        }

                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "获取动态消息所有:" + string);
                            JSONObject jo = new JSONObject(string);
                            if ("2000".equals(jo.get("code").toString())) {
                                final FindNotice fn = new Gson().fromJson(string, FindNotice.class);
                                if (fn.getData() != null) {
                                    if (fn.getData().getList() != null) {
                                        if (fn.getData().getList().size() > 0) {
                                            if (isRefresh) {
                                                fna.setNewData(fn.getData().getList());
                                            } else {
                                                fna.addData(fn.getData().getList());

                                            }
                                            // Paging works as in getFindNotice, but the last page
                                            // only ends load-more; no footer or hand-off is added.
                                            if (page < fn.getData().getTotalPage()) {
                                                fna.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getFindNoticeAll(false);
                                                    }
                                                }, rvMsg);
                                                fna.loadMoreComplete();
                                            } else {
                                                fna.loadMoreEnd();
                                            }

                                        } else {
                                            // An empty list clears the adapter and shows the empty
                                            // layout, the same as the unread loader.
                                            fna.setNewData(null);
                                            View noData = View.inflate(FindNoticeActivity.this, R.layout.empty_layout, null);
                                            fna.setEmptyView(noData);
                                            fna.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    fna.setNewData(null);
                                    View noData = View.inflate(FindNoticeActivity.this, R.layout.empty_layout, null);
                                    fna.setEmptyView(noData);
                                    fna.loadMoreEnd();
                                }
                            } else {
                                showToastMsg(jo.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here only stop the spinner and show the exception text; no error
                        // or no-network view is set.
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
     * 删除单条动态消息
     */
    private void postMsgDel(final BaseQuickAdapter adapter, final int posi, String noticeid) {
        // Sends the notice id to one overload of postDelFindNotice; the row is removed only after
        // the server answers with "2000".
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelFindNotice(HeaderConfig.system, PreferencesUtils.getString(FindNoticeActivity.this, "user_signtoken", ""), noticeid)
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
                            Log.e("33", "消息删除:" + string);
                            JSONObject jo = new JSONObject(string);
                            if ("2000".equals(jo.get("code").toString())) {
                                // Removes the row at the position captured at long-press time.
                                adapter.remove(posi);
                                showToastMsg("删除动态消息成功");
                            } else {
                                showToastMsg(jo.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A transport failure leaves the row in place and shows the exception
                        // text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 清空动态消息
     */
    private void postMsgDel() {
        // Clear-all calls the postDelFindNotice overload that takes no notice id.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelFindNotice(HeaderConfig.system, PreferencesUtils.getString(FindNoticeActivity.this, "user_signtoken", ""))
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
                            Log.e("33", "消息清空:" + string);
                            JSONObject jo = new JSONObject(string);
                            if ("2000".equals(jo.get("code").toString())) {
                                // After a successful clear, the list is reset the same way as
                                // pull-to-refresh: page back to 1, footers removed, and the loader
                                // chosen by isHasRead with isRefresh true.
                                page = 1;
                                fna.removeAllFooterView();
                                if (!isHasRead) {
                                    getFindNotice(true);
                                } else {
                                    getFindNoticeAll(true);
                                }
                                // The success message appears as soon as the reload starts, not
                                // when it finishes. If the reload returns an empty list, the empty
                                // layout replaces the rows.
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

                        // If clearing fails, the list is left as it was and only the exception
                        // text is shown.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
