/*
 * Lets the user search groups by a typed term and shows the hits in a list that loads further
 * pages as it is scrolled. initView wires every listener. A search-key press resets the term and
 * page and calls searchGroup, and the adapter's load-more callback calls searchGroup again with
 * the same term and the next page. The fields keyword, page and searchDisposable are shared
 * between those callbacks and the reply handler, which moves page on only after a non-empty page.
 * A FinishGroupSeaPage event closes the screen, and the EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.content.Intent;
import android.util.Log;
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
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.SearchGroupResAdapter;
import com.obmerel.achat.bean.GroupSeaRes;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishGroupSeaPage;
import com.obmerel.achat.http.GroupInfo_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索群聊: searches groups on the server by group number or keyword (SearchGroupFragment opens
 * it, no extras). Results come a page at a time; a tap opens the group's GroupInfoDetailActivity.
 */
public class GroupSearchActivity extends BaseActivity {
    /**
     * The views below are filled by ButterKnife.bind at the start of initView, so they are null
     * before it runs.
     */
    @BindView(R.id.charsea_titlebar)
    LinearLayout charseaTitlebar;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.input_del_container)
    RelativeLayout inputDelContainer;
    @BindView(R.id.ac_et_search)
    EditText mSearchEditText;
    @BindView(R.id.rv_member_seares)
    RecyclerView rvMemberSeares;
    @BindView(R.id.search_tip)
    TextView searchTip;

    private SearchGroupResAdapter sgra;
    private BasePopupView loadingPopup;
    /**
     * The term sent with every page request. It changes only on a search-key press with non-blank
     * input, so load-more requests keep asking for the same term.
     */
    private String keyword = "";
    /**
     * The next page to request. A new search resets it to 1 and a reply with at least one item
     * advances it, so an empty page leaves it unchanged.
     */
    private int page = 1;//分页页码
    /**
     * Handle of the latest request, stored in onSubscribe, so a new search can dispose a request
     * that is still running.
     */
    private Disposable searchDisposable;

    @Override
    public void setRes() {
        // Reuses the member search layout; the group-specific hint text is set in initView.
        res = R.layout.activity_member_search;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check keeps a second initView on the same instance from registering twice, which
        // EventBus treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImmersionBar.statusBarColor(android.R.color.white).titleBarMarginTop(charseaTitlebar).keyboardEnable(true).init();
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        searchTip.setText("搜索群号/群名称");
        rvMemberSeares.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first page of each search fills it through setNewData.
        sgra = new SearchGroupResAdapter(R.layout.item_searchgroup_res, null);
        rvMemberSeares.setAdapter(sgra);
        sgra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Fires when the list is scrolled to its end; it sends the current keyword and page, so it
        // continues whatever search ran last.
        sgra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchGroup();
            }
        }, rvMemberSeares);
        sgra.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setNewData and addData only ever put ListBean items in the adapter, so the cast
                // holds; a null item opens nothing.
                GroupSeaRes.DataBean.ListBean item = (GroupSeaRes.DataBean.ListBean) adapter.getItem(position);
                if (item != null) {
                    // The group id and two constant ints (fromType 0, seaType 3) are the only data
                    // handed to the detail screen.
                    startActivity(new Intent(GroupSearchActivity.this, GroupInfoDetailActivity.class)
                            .putExtra("groupId", item.getGroupId())
                            .putExtra("fromType", 0)
                            .putExtra("seaType", 3));
                }
            }
        });
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty, so it shows the toast and sends no
                    // request.
                    if (mSearchEditText.getText().toString().trim().equals("")) {
                        showToastMsg("关键词不能为空哦");
                    } else {
                        // Cancels an older request so its late reply cannot mix results for the
                        // old term into the new list.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        keyword = mSearchEditText.getText().toString().trim();
                        // Reset before the call so the reply takes the page == 1 branch and
                        // replaces the list instead of appending to it.
                        page = 1;
                        sgra.setKeyWord(keyword);
                        CommonUtils.hideSoftInput(GroupSearchActivity.this, mSearchEditText);
                        // The popup is shown only for a new search, but every reply path dismisses
                        // it, which has no visible effect after a load-more.
                        loadingPopup.show();
                        searchGroup();
                    }
                    return true;
                }
                return false;
            }
        });
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDel.setVisibility(View.INVISIBLE);
                mSearchEditText.setText("");
            }
        });
    }

    @Override
    public void initData() {
    }

    /** Asks for the next page of groups matching the keyword; page 1 replaces the list. */
    private void searchGroup() {
        // The request runs on the IO scheduler and the reply arrives on the main thread, because
        // the handlers touch views and the adapter.
        RetrofitServiceManager.getInstance().create(GroupInfo_Interface.class)
                .getGroupSeaRes(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing so the popup closes even when the body cannot
                        // be read.
                        loadingPopup.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "搜索群聊:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            // The code is compared as text, so it matches whether the JSON holds
                            // 2000 as a number or as a string.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                GroupSeaRes res = new Gson().fromJson(str, GroupSeaRes.class);
                                // Example: a new search with 10 hits on page 1 replaces the list,
                                // hides the tip and sets page to 2; the next load-more then asks
                                // for page 2 and appends.
                                if (page == 1) {
                                    sgra.setNewData(res.getData().getList());
                                    // The tip's text is switched from the hint to the no-results
                                    // message here, and the tip is shown only when page 1 is
                                    // empty.
                                    searchTip.setText("没有搜索结果");
                                    searchTip.setVisibility(res.getData().getList().size() > 0 ? View.GONE : View.VISIBLE);
                                } else {
                                    sgra.addData(res.getData().getList());
                                }
                                // A non-empty page advances page and lets the adapter ask for
                                // more. An empty page ends loading, so a search with no hits ends
                                // it at once.
                                if (res.getData().getList().size() > 0) {
                                    page++;
                                    sgra.loadMoreComplete();
                                } else {
                                    sgra.loadMoreEnd();
                                }
                            } else {
                                // Any other code marks the load-more as failed, leaving page
                                // unchanged so a retry asks for the same page.
                                sgra.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is handled like a failed page.
                            sgra.loadMoreFail();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures close the popup and fail the load without
                        // touching page.
                        loadingPopup.dismiss();
                        sgra.loadMoreFail();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Posted when the user went on into a group's chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishGroupSeaPage event) {
        // The MAIN thread mode lets finish run on the UI thread whatever thread posted the event.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids make the screen close with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering an instance that is not registered is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
