/*
 * Lists nice ids of one type, given by the numberType extra, in a two-column grid loaded page by
 * page. getNiceIdMore requests the current value of page. The first page replaces the adapter data
 * and later pages are appended. While page is below the server's totalPage, a load-more listener
 * is registered that increments page and calls getNiceIdMore again. Failures go through
 * onPageLoadFailed, which rolls page back so a retry asks for the same page. Tapping an item opens
 * NiceIdDetailActivity with that id's number and price.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.NiceIdMoreAdapter;
import com.obmerel.achat.bean.NiceIdMoreList;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.PrettyId_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NiceIdMoreActivity extends BaseActivity {
    private BasePopupView loadingPopup;
    @BindView(R.id.rv_niceid_more)
    RecyclerView rvNiceidMore;
    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;

    private NiceIdMoreAdapter nima;

    /**
     * The 1-based number of the page last requested. The load-more listener raises it,
     * onPageLoadFailed lowers it, and it is compared with totalPage to decide whether more pages
     * remain.
     */
    private int page = 1;
    @Override
    public void setRes() {
        res = R.layout.activity_niceid_more;
    }

    @Override
    public void initView() {
        // Binding comes first because every line below uses the bound views.
        ButterKnife.bind(this);
        mImmersionBar.titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        setToolbar();
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");

        //设置布局
        rvNiceidMore.setLayoutManager(new GridLayoutManager(NiceIdMoreActivity.this,2));
        nima = new NiceIdMoreAdapter(R.layout.item_niceid, null);
        // Stable ids are switched on before setAdapter, since RecyclerView forbids changing that
        // mode once the adapter is attached.
        nima.setHasStableIds(true);
        rvNiceidMore.setAdapter(nima);
        //在满页之前，如果无法填充完整的页面，隐藏加载更多。
        nima.disableLoadMoreIfNotFullPage(rvNiceidMore);
        nima.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position without an item, so the null check skips
                // such taps. The number is sent as a string built by concatenation, and the price
                // is sent under its own key as returned by getPrice.
                NiceIdMoreList.DataBean.ListBean lb = (NiceIdMoreList.DataBean.ListBean)adapter.getItem(position);
                if(lb!=null){
                    startActivity(new Intent(NiceIdMoreActivity.this, NiceIdDetailActivity.class).putExtra("niceNumberId",""+lb.getPrettyNumber()).putExtra("niceNumberPrice",lb.getPrice()));
                }
            }
        });
    }

    @Override
    public void initData() {
        getNiceIdMore();
    }

    //设置toolbar
    private void setToolbar() {
        // The toolbar id comes from the io.rong.imkit R class. Without that view, navigation
        // clicks are not wired and only the system back key applies.
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void getNiceIdMore(){
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        // Sends the system header, the stored sign token (empty when absent), page and numberType
        // (0 when the extra is missing). Work runs on io and callbacks run on the main thread, so
        // the adapter is updated directly.
        RetrofitServiceManager
                .getInstance()
                .create(PrettyId_Interface.class)
                .getNiceIdMore(HeaderConfig.system, PreferencesUtils.getString(NiceIdMoreActivity.this, "user_signtoken", ""),page,getIntent().getIntExtra("numberType",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody rb) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        try {
                            // The body is read once into a string, checked as JSON for its code,
                            // and only then mapped by Gson to NiceIdMoreList.
                            String s = new String(rb.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            // A code other than "2000" rolls back page and toasts the msg field.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                NiceIdMoreList nml = new Gson().fromJson(s, NiceIdMoreList.class);
                                //设置数据
                                if(nml.getData()!=null){
                                    if(nml.getData().getList()!=null){
                                        if(nml.getData().getList().size()>0){
                                            // Example with totalPage 3: page 1 sets new data and
                                            // registers the listener, and page 2 appends and
                                            // registers it again. Page 3 meets page >= totalPage,
                                            // so it appends and ends loading. With totalPage 1 or
                                            // less, the first page ends loading at once.
                                            if(page == 1){
                                                if(page>=nml.getData().getTotalPage()){
                                                    //数据全部加载完毕
                                                    nima.setNewData(nml.getData().getList());
                                                    nima.loadMoreEnd();
                                                }else{
                                                    //首页获取数据
                                                    nima.setNewData(nml.getData().getList());
                                                    // The listener is registered on every page that has
                                                    // more to follow; the adapter calls it when the list
                                                    // reaches the load-more footer.
                                                    nima.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                        @Override
                                                        public void onLoadMoreRequested() {
                                                            //上拉加载更多回调
                                                            page++;
                                                            getNiceIdMore();

                                                        }
                                                    }, rvNiceidMore);
                                                    // Marks this page's load as done so the footer can
                                                    // trigger the next one.
                                                    nima.loadMoreComplete();
                                                }
                                            }else{
                                                if(page>=nml.getData().getTotalPage()){
                                                    //数据全部加载完毕
                                                    nima.addData(nml.getData().getList());
                                                    nima.loadMoreEnd();
                                                }else{
                                                    //成功获取更多数据
                                                    nima.addData(nml.getData().getList());
                                                    // Re-registered after each appended page, with the
                                                    // same body as on page 1.
                                                    nima.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                        @Override
                                                        public void onLoadMoreRequested() {
                                                            //上拉加载更多回调
                                                            page++;
                                                            getNiceIdMore();


                                                        }
                                                    }, rvNiceidMore);
                                                    nima.loadMoreComplete();
                                                }
                                            }
                                            // Made visible after any non-empty page.
                                            rvNiceidMore.setVisibility(View.VISIBLE);
                                        }else{
                                            // An empty list on page 1 clears the grid and shows
                                            // the empty layout. On a later page it just ends
                                            // loading and keeps the items already shown.
                                            if(page == 1){
                                                nima.setNewData(null);
                                                View emptyView = View.inflate(NiceIdMoreActivity.this, R.layout.empty_layout_new, null);
                                                nima.setEmptyView(emptyView);
                                                nima.loadMoreEnd();
                                            }else{
                                                nima.loadMoreEnd();
                                            }
                                        }
                                    }else{
                                        // A null list is handled exactly like an empty one.
                                        if(page == 1){
                                            nima.setNewData(null);
                                            View emptyView = View.inflate(NiceIdMoreActivity.this, R.layout.empty_layout_new, null);
                                            nima.setEmptyView(emptyView);
                                            nima.loadMoreEnd();
                                        }else{
                                            nima.loadMoreEnd();
                                        }
                                    }
                                }else{
                                    // A null data object is handled exactly like an empty list.
                                    if(page == 1){
                                        nima.setNewData(null);
                                        View emptyView = View.inflate(NiceIdMoreActivity.this, R.layout.empty_layout_new, null);
                                        nima.setEmptyView(emptyView);
                                        nima.loadMoreEnd();
                                    }else{
                                        nima.loadMoreEnd();
                                    }
                                }
                            } else {
                                onPageLoadFailed();
                                if (NiceIdMoreActivity.this != null && !isDestroyed()) {
                                    ToastUtil.showCenterConnerBlackToast(NiceIdMoreActivity.this, 0, jsonObject.get("msg").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable or unparsable body rolls back page like a server
                            // error, then toasts.
                            onPageLoadFailed();
                            if (NiceIdMoreActivity.this != null && !isDestroyed()) {
                                ToastUtil.showCenterConnerBlackToast(NiceIdMoreActivity.this, 0, "数据解析异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors also roll back page, so a retry repeats the failed
                        // page; then the popup is dismissed and the throwable's text is toasted.
                        onPageLoadFailed();
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        if (NiceIdMoreActivity.this != null && !isDestroyed()) {
                            ToastUtil.showCenterConnerBlackToast(NiceIdMoreActivity.this, 0, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * For a failed load of page two or later, steps page back and lets the footer offer a retry.
     */
    private void onPageLoadFailed(){
        // A failed first page changes nothing here, so the grid keeps its state and no retry
        // footer appears. If page 3 fails, page returns to 2 and loadMoreFail shows the retry
        // footer, whose tap runs the listener that raises page back to 3.
        if(page > 1){
            page--;
            nima.loadMoreFail();
        }
    }

}
