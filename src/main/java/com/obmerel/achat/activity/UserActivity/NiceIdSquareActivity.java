/*
 * Fetches the nice numbers on sale and shows them in a RecyclerView placed inside a
 * NestedScrollView. initView binds the views, registers with EventBus, builds the adapter around
 * an empty list, and wires the clicks and the scroll listener. initData then shows the loading
 * popup and starts the first request. getNiceIdList runs the request on an io thread and parses
 * the reply on the main thread into a list of alternating header and number rows, which it hands
 * to the adapter. A RefreshNiceIdSquare event reruns the same request, and onDestroy unregisters
 * from EventBus.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.NiceIdSquareAdapter;
import com.obmerel.achat.bean.NiceIdSquareSortList;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshNiceIdSquare;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.PrettyId_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 靓号广场: the numbers on sale, one section a number type (a header with "more", then at most
 * four numbers). "More" opens NiceIdMoreActivity for the type, a number its NiceIdDetailActivity
 * (in the adapter), "mine" NiceIdMineActivity. No extras.
 */
public class NiceIdSquareActivity extends BaseActivity {

    @BindView(R.id.niceid_square_back)
    RelativeLayout niceidSquareBack;
    @BindView(R.id.niceid_suqare_titlebaer)
    RelativeLayout niceidSuqareTitlebaer;
    @BindView(R.id.niceid_suquare_mineid)
    RelativeLayout niceidSuquareMineid;
    @BindView(R.id.niceid_square_search)
    RelativeLayout niceidSquareSearch;
    @BindView(R.id.nsv_niceid_square)
    NestedScrollView nsvNiceidSquare;
    @BindView(R.id.rv_niceid_square)
    RecyclerView rvNiceidSquare;
    @BindView(R.id.niceid_square_topsearch)
    RelativeLayout niceidSquareTopsearch;
    @BindView(R.id.niceid_suqare_topbar)
    LinearLayout niceidSuqareTopbar;
    @BindView(R.id.niceid_square_title)
    TextView niceidSquareTitle;

    /**
     * Created in initView and shown only by initData; onNext and onError both dismiss it, so
     * reloads started by events run without it.
     */
    private BasePopupView loadingPopup;
    private NiceIdSquareAdapter nisa;

    @Override
    public void setRes() {
        res = R.layout.activity_nice_id_square;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImmersionBar.titleBarMarginTop(niceidSuqareTitlebaer).statusBarDarkFont(true).init();
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        niceidSquareTitle.setText("靓号广场");

        rvNiceidSquare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the outer NestedScrollView alone scrolls the list together
        // with the rest of the page.
        rvNiceidSquare.setNestedScrollingEnabled(false);
        nisa = new NiceIdSquareAdapter(new ArrayList<>());
        rvNiceidSquare.setAdapter(nisa);
        // 头部的"更多"打开该类型的全部靓号
        nisa.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check covers a position with no item. Only a click on a header's
                // niceid_typemore child opens the more screen, passing that type's numberType.
                NiceIdSquareSortList item = (NiceIdSquareSortList) adapter.getItem(position);
                if (item != null && view.getId() == R.id.niceid_typemore) {
                    startActivity(new Intent(NiceIdSquareActivity.this, NiceIdMoreActivity.class)
                            .putExtra("numberType", item.getNumberType()));
                }
            }
        });

        // The top bar shows once the title bar has scrolled away.
        niceidSuqareTopbar.setVisibility(View.GONE);
        nsvNiceidSquare.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Compares the scroll offset with the title bar height in pixels: with a 150 px
                // bar, scrollY 151 shows the top bar and 150 hides it again.
                niceidSuqareTopbar.setVisibility(scrollY > niceidSuqareTitlebaer.getHeight() ? View.VISIBLE : View.GONE);
            }
        });

        niceidSquareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        niceidSuquareMineid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NiceIdSquareActivity.this, NiceIdMineActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // Relies on loadingPopup and nisa created in initView, so initView must have run first.
        loadingPopup.show();
        getNiceIdList();
    }

    /**
     * v1/prettyNum/queryList: data is a list of number types, each with its numbers. Each type
     * becomes a header row (type 0) and a row of numbers (type 1).
     */
    private void getNiceIdList() {
        // The request runs on Schedulers.io, and the Observer callbacks run on the main thread, so
        // they can touch the views and the adapter directly.
        RetrofitServiceManager.getInstance().create(PrettyId_Interface.class)
                .getNiceIdList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup closes whether the reply
                        // succeeds, reports an error code or fails to parse.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body, and new String decodes it with the
                            // platform default charset; a read failure is caught below as
                            // IOException.
                            String str = new String(responseBody.bytes());
                            Log.e("33", "靓号广场:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            // The code is compared as text, so a numeric 2000 and a string "2000"
                            // both count as success.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                List<NiceIdSquareSortList> list = new ArrayList<>();
                                JSONArray types = jsonObject.getJSONArray("data");
                                for (int i = 0; i < types.length(); i++) {
                                    JSONObject type = types.getJSONObject(i);
                                    JSONArray numbers = type.getJSONArray("list");
                                    // A type with an empty list is skipped entirely, so no header
                                    // appears without a row of numbers beneath it.
                                    if (numbers.length() == 0) {
                                        continue;
                                    }
                                    // Example: two non-empty types give four items in the order
                                    // header, numbers, header, numbers. Each header carries the
                                    // numberType and its title, and each number row carries the
                                    // numberType and the children.
                                    NiceIdSquareSortList header = new NiceIdSquareSortList();
                                    header.setItemType(0);
                                    header.setNumberType(type.optInt("numberType"));
                                    header.setNumberTypeStr(type.optString("numberTypeStr"));
                                    list.add(header);

                                    List<NiceIdSquareSortList.NiceIdSqaureSoftChild> children = new ArrayList<>();
                                    for (int j = 0; j < numbers.length(); j++) {
                                        NiceIdSquareSortList.NiceIdSqaureSoftChild child = new NiceIdSquareSortList.NiceIdSqaureSoftChild();
                                        // optLong and optInt give 0 for a missing field instead of
                                        // throwing. A missing data or list array still throws
                                        // JSONException, which is caught below.
                                        child.setPrettyNumber(numbers.getJSONObject(j).optLong("prettyNumber"));
                                        child.setPrice(numbers.getJSONObject(j).optInt("price"));
                                        children.add(child);
                                    }
                                    NiceIdSquareSortList data = new NiceIdSquareSortList();
                                    data.setItemType(1);
                                    data.setNumberType(type.optInt("numberType"));
                                    data.setNiceIdSqaureSoftChildList(children);
                                    list.add(data);
                                }
                                // setNewData replaces the whole list, so a reload triggered by an
                                // event does not append duplicate sections.
                                nisa.setNewData(list);
                            } else {
                                // For any code other than 2000 the server's message is toasted and
                                // the adapter keeps its previous items.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures end here after the popup has already closed;
                            // the list stays as it was.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Network and stream errors also close the popup, and the error text is
                        // toasted.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** A number was bought: the square no longer offers it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshNiceIdSquare event) {
        // Runs on the main thread; the list is refetched without the loading popup and replaced as
        // a whole when the reply arrives.
        getNiceIdList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity; the check mirrors the
        // one in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
