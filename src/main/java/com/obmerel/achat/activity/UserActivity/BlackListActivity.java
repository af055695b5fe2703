/*
 * Shows the signed-in user's blacklist as a paged, pull-to-refresh list, and lets the user open a
 * listed user's home page or remove that user from the blacklist. initView binds the views and
 * wires up the adapter, the click handlers and the refresh listener, and initData then requests
 * the first page. getBlackList fetches the current page and either replaces or appends rows. It
 * registers a load-more listener that advances the shared page counter, and onPageLoadFailed steps
 * that counter back when a later page fails. postRemoveBlack sends the removal and, on success,
 * drops the matching row. Both requests branch on the response's code field to show data, dialogs
 * or toasts.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.BlackListAdapter;
import com.obmerel.achat.bean.BlackListUser;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListActivity extends BaseLogRegActivity {
    @BindView(R.id.rv_blacklist)
    RecyclerView rvBlacklist;
    @BindView(R.id.srl_blacklist)
    SwipeRefreshLayout srlBlacklist;
    /**
     * Holds every row loaded so far: getBlackList replaces its data on refresh and appends to it
     * otherwise, and postRemoveBlack removes rows from it.
     */
    private BlackListAdapter blackListAdapter;
    /**
     * 1-based number of the page last requested. Refresh resets it to 1, each load-more request
     * increments it before fetching, and onPageLoadFailed decrements it when a page after the
     * first fails.
     */
    private int page = 1;


    @Override
    public void setRes() {
        res = R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        // Binding has to run before rvBlacklist or srlBlacklist is touched below, because until
        // then both fields are null.
        ButterKnife.bind(this);
        tv_bar_title.setText("黑名单");
        //设置布局管理器
        rvBlacklist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Created with no data; rows arrive later through setNewData or addData in getBlackList.
        blackListAdapter = new BlackListAdapter(R.layout.item_blacklist, null);
        rvBlacklist.setAdapter(blackListAdapter);
        blackListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        blackListAdapter.disableLoadMoreIfNotFullPage(rvBlacklist);
        // Load-more fires once the list scrolls to within 5 items of its end, so the next page is
        // requested before the user reaches the bottom.
        blackListAdapter.setPreLoadNumber(5);
        blackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the row's user is missing, the tap does nothing; otherwise the user's id is
                // passed to UserHomeActivity under the key userId.
                BlackListUser.DataBean.ListBean listBean = (BlackListUser.DataBean.ListBean) adapter.getItem(position);
                if (listBean.getShortUserView() != null) {
                    startActivity(new Intent(BlackListActivity.this, UserHomeActivity.class).putExtra("userId", listBean.getShortUserView().getUserId()));
                }
            }
        });
        blackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remove control reacts; any other child view the adapter registers for
                // clicks is ignored here.
                if (view.getId() == R.id.black_remove) {
                    BlackListUser.DataBean.ListBean listBean = (BlackListUser.DataBean.ListBean) adapter.getItem(position);
                    if (listBean.getShortUserView() != null) {
                        // The user id is passed along with the position because the row is looked
                        // up again by id when the server answers.
                        postRemoveBlack(adapter, position, listBean.getShortUserView().getUserId());
                    }
                }
            }
        });
        srlBlacklist.setColorSchemeResources(R.color.colorPrimaryadd, R.color.colorPrimaryDarkadd);
        srlBlacklist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, and with isRefresh true the
                // result replaces the rows instead of being appended to them.
                page = 1;
                getBlackList(true);
            }
        });
        // Shows the spinner for the first load that initData starts; each callback of getBlackList
        // hides it again.
        srlBlacklist.setRefreshing(true);
    }

    @Override
    public void initData() {
        // The first load appends page 1 to the still-empty adapter, which gives the same rows a
        // refresh would.
        getBlackList(false);
    }

    /**
     * Requests page number page with the stored sign token; isRefresh true replaces the adapter's
     * rows with the result and false appends them. Load-more calls come back here with false after
     * page has already been incremented.
     */
    private void getBlackList(boolean isRefresh) {
        // The request runs on an IO thread and the callbacks run on the main thread, which the
        // adapter and SwipeRefreshLayout calls below depend on.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getBlackList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // bytes() reads the whole body. A read failure throws IOException, which the
                    // catch below handles by rolling page back.
                    String jsonStr = new String(value.bytes());
                    Log.e("33", "获取黑名单列表:" + jsonStr);
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Reading code through toString matches the code whether the JSON holds it as
                    // a number or as a string, e.g. 2000 or "2000".
                    String code = jsonObj.get("code").toString();
                    if ("2000".equals(code)) {
                        // On code 2000 the same text is parsed a second time, now into
                        // BlackListUser, to get the paging data and the rows.
                        BlackListUser friendRequestList = new Gson().fromJson(jsonStr, BlackListUser.class);
                        if (friendRequestList.getData() != null) {
                            if (friendRequestList.getData().getList().size() > 0) {
                                if (isRefresh) {
                                    // On refresh, when this is the last page (for example page 1
                                    // of totalPage 1), the list is replaced and load-more ends.
                                    // Otherwise the list is replaced as well and the load-more
                                    // listener is registered.
                                    if (page >= friendRequestList.getData().getTotalPage()) {
                                        blackListAdapter.setNewData(friendRequestList.getData().getList());
                                        blackListAdapter.loadMoreEnd();
                                    } else {
                                        blackListAdapter.setNewData(friendRequestList.getData().getList());
                                        // The listener is set again on each page that is not the
                                        // last, and it advances page before fetching. For example,
                                        // after page 1 of totalPage 3 it requests page 2 with
                                        // isRefresh false.
                                        blackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getBlackList(false);
                                            }
                                        }, rvBlacklist);
                                        // loadMoreComplete lets the footer trigger another
                                        // load-more for the next page.
                                        blackListAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Without refresh, when this is the last page, its items are
                                    // appended and load-more ends. Otherwise they are appended and
                                    // the load-more listener is (re)registered, which increments page
                                    // and fetches again.
                                    if (page >= friendRequestList.getData().getTotalPage()) {
                                        blackListAdapter.addData(friendRequestList.getData().getList());
                                        // On the final page, e.g. page 3 of totalPage 3,
                                        // loadMoreEnd shows the end footer and stops further
                                        // load-more calls.
                                        blackListAdapter.loadMoreEnd();
                                    } else {
                                        blackListAdapter.addData(friendRequestList.getData().getList());
                                        blackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getBlackList(false);
                                            }
                                        }, rvBlacklist);
                                        blackListAdapter.loadMoreComplete();
                                    }
                                }
                            } else {
                                // An empty page clears the rows only on refresh; on a load-more
                                // the rows already shown stay. In both cases an empty view is set
                                // and load-more ends, so no further page is requested.
                                if (isRefresh) {
                                    blackListAdapter.setNewData(null);
                                }
                                View view = View.inflate(BlackListActivity.this, R.layout.empty_layout, null);
                                blackListAdapter.setEmptyView(view);
                                blackListAdapter.loadMoreEnd();
                            }
                        } else {
                            // When the response has no data object, the rows already shown are
                            // kept, unlike the empty-list case on refresh.
                            View view = View.inflate(BlackListActivity.this, R.layout.empty_layout, null);
                            blackListAdapter.setEmptyView(view);
                            blackListAdapter.loadMoreEnd();
                        }
                    } else if ("4000".equals(code)) {
                        // Code 4000 opens a confirm dialog, showing the server's message, on
                        // whichever activity is current; only the confirm button has an action.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                        }).asConfirm("提醒", jsonObj.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Ends the RongIM session before local state is wiped.
                                RongIM.getInstance().logout();
                                RongIM.getInstance().disconnect();
                                // client_id and last_phone are read first so they can be written
                                // back after the ACHAT preferences are cleared.
                                String lastClientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.clear();
                                edit.apply();
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", lastClientId);
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                // Opens the login screen, then finishes the activities AppManager
                                // tracks.
                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                AppManager.AppManager.finishAllActivity();
                            }
                        }, null, false).show();

                    } else {
                        // Any other code shows the server message and, for a load-more, steps page
                        // back so the footer can retry.
                        showToastMsg(jsonObj.get("message").toString());
                        onPageLoadFailed();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    onPageLoadFailed();
                }
                // Runs after every outcome of onNext, including read and parse failures, so the
                // spinner never stays on after a response.
                if (srlBlacklist != null) {
                    if (srlBlacklist.isRefreshing()) {
                        srlBlacklist.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more steps page back and lets the footer offer a retry. Otherwise
                // a failed request shows a load-error view when a network is available and a
                // no-network view otherwise. In both cases load-more ends.
                if (page > 1) {
                    onPageLoadFailed();
                } else if (CommonUtils.isNetworkAvailable(BlackListActivity.this)) {
                    View view = View.inflate(BlackListActivity.this, R.layout.empty_load_error, null);
                    blackListAdapter.setEmptyView(view);
                    blackListAdapter.loadMoreEnd();
                } else {
                    View view = View.inflate(BlackListActivity.this, R.layout.empty_net_unable, null);
                    blackListAdapter.setEmptyView(view);
                    blackListAdapter.loadMoreEnd();
                }
                // In every error case the toast shows the exception's own text.
                showToastMsg(e.toString());
                if (srlBlacklist != null) {
                    if (srlBlacklist.isRefreshing()) {
                        srlBlacklist.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Repeats the spinner check from onNext; when onNext has already stopped it,
                // isRefreshing is false and nothing happens.
                if (srlBlacklist != null) {
                    if (srlBlacklist.isRefreshing()) {
                        srlBlacklist.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * For a failed load of page two or later, steps page back and lets the footer offer a retry.
     */
    private void onPageLoadFailed() {
        // The first page is never stepped below 1 and gets no failure footer; its errors appear
        // only as toasts and empty views. Tapping the failure footer fires the load-more listener,
        // which increments page again: a failed page 3 drops page to 2, and the retry requests 3.
        if (page > 1) {
            page--;
            blackListAdapter.loadMoreFail();
        }
    }

    /**
     * Removes userId from the blacklist on the server. position is the row index captured at click
     * time; on success the row whose user id matches userId is removed from the adapter.
     */
    private void postRemoveBlack(BaseQuickAdapter adapter, int position, String userId) {
        // Sends the removal with the stored sign token; as in getBlackList, the callbacks run on
        // the main thread.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postRemoveBlack(HeaderConfig.system, PreferencesUtils.getString(BlackListActivity.this, "user_signtoken", ""), userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String jsonStr = new String(value.bytes());
                    Log.e("33", "移出黑名单:" + jsonStr);
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String code = jsonObj.get("code").toString();
                    if ("2000".equals(code)) {
                        // The row is found by user id when the response arrives, not by the click
                        // position, so a refresh or another removal that shifted rows in the
                        // meantime does not remove the wrong user. Only the first match is
                        // removed.
                        for (int i = 0; i < blackListAdapter.getData().size(); i++) {
                            BlackListUser.DataBean.ListBean item = blackListAdapter.getData().get(i);
                            if (item.getShortUserView() != null && TextUtils.equals(userId, item.getShortUserView().getUserId())) {
                                adapter.remove(i);
                                break;
                            }
                        }
                        // The empty view appears only once the adapter holds no rows, e.g. after
                        // removing the last one; loadMoreEnd also stops further page requests.
                        View view = View.inflate(BlackListActivity.this, R.layout.empty_layout, null);
                        blackListAdapter.setEmptyView(view);
                        blackListAdapter.loadMoreEnd();
                        showToastMsg("移出黑名单成功!");
                    } else if ("4000".equals(code)) {
                        // Code 4000 gets the same logout dialog as in getBlackList, with the same
                        // preference wipe and restore.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                        }).asConfirm("提醒", jsonObj.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                RongIM.getInstance().logout();
                                RongIM.getInstance().disconnect();
                                String lastClientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.clear();
                                edit.apply();
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", lastClientId);
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                AppManager.AppManager.finishAllActivity();
                            }
                        }, null, false).show();

                    } else if ("2003".equals(code)) {
                        // Code 2003 shows the server message as both the title and the body;
                        // confirming opens ProOpenActivity.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                        }).asConfirm(jsonObj.get("message").toString(), jsonObj.get("message").toString(), "取消", "好的", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(BlackListActivity.this, ProOpenActivity.class));
                            }
                        }, null, false).show();

                    } else if ("2005".equals(code)) {
                        // Skips the popup if the activity was destroyed while the request was
                        // running.
                        if (!isDestroyed()) {
                            CustomTipPopup customPopup = new CustomTipPopup(BlackListActivity.this,
                                    jsonObj.get("message").toString(), "专业版当天可无限添加好友", code);
                            // Neither a tap outside nor the back key dismisses this popup. Codes
                            // 2005 and 2006 show the same popup and differ only in the code passed
                            // to CustomTipPopup.
                            new XPopup.Builder(BlackListActivity.this).dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(customPopup).show();
                        }
                    } else if ("2006".equals(code)) {
                        if (!isDestroyed()) {
                            CustomTipPopup customPopup = new CustomTipPopup(BlackListActivity.this,
                                    jsonObj.get("message").toString(), "专业版当天可无限添加好友", code);
                            new XPopup.Builder(BlackListActivity.this).dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(customPopup).show();
                        }
                    } else {
                        showToastMsg(jsonObj.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    // A read or parse failure is only printed, and the list is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // No row was removed on a network error, so only the error text is shown.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
