/*
 * Shows a list of official notices fetched page by page from a server, with the first page at the
 * bottom and later pages loaded as the user scrolls up. initData requests page 1. Each successful
 * response reverses its page and stores it in the adapter or prepends it. While more pages remain,
 * it installs an up-fetch listener that increments page and requests the next one. The shared page
 * counter, the adapter's up-fetching flag and the loading popup tie the request callbacks to that
 * listener, and a failed up-fetch steps page back so the same page is requested again. Tapping a
 * picture notice opens a full-screen image viewer; tapping a link notice opens a web page.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.OfficalNoticeAdapter;
import com.obmerel.achat.bean.OfficalNoticeCallBack;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方公告
 */
public class OfficalNoticeActivity extends BaseLogRegActivity {


    /**
     * Loading spinner shown for every request and dismissed in onNext or onError.
     */
    private BasePopupView loadingPopup;
    private OfficalNoticeAdapter officalNoticeAdapter;
    /**
     * Kept as a field so the success path can scroll the list to its last row.
     */
    private LinearLayoutManager mutiSendLayout;
    @BindView(R.id.rv_offical_notice)
    RecyclerView rvOfficalNotice;


    /**
     * Next page to request, starting at 1; the up-fetch listener increments it, and it is stepped
     * back when that fetch fails.
     */
    private int page = 1;

    /**
     * Collects each request's subscription so onDestroy can cancel pending ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Supplies this screen's layout resource through the inherited res field.
        res=R.layout.activity_offical_notice;
    }
    @Override
    public void initView() {

        ButterKnife.bind(this);
        loadingPopup=new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false)
                .asLoading("正在加载中");
        tv_bar_title.setText("阿聊公告");
        mutiSendLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvOfficalNotice.setLayoutManager(mutiSendLayout);
        // Starts with no data; the first successful response fills it with setNewData.
        officalNoticeAdapter = new OfficalNoticeAdapter(null);
        rvOfficalNotice.setAdapter(officalNoticeAdapter);
        officalNoticeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Up-fetch stays enabled until a response shows the last page has been reached. The
        // listener that loads more is only attached after a page arrives with more pages
        // remaining.
        officalNoticeAdapter.setUpFetchEnable(true);
        officalNoticeAdapter.setStartUpFetchPosition(2);
        officalNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data; such taps do nothing.
                OfficalNoticeCallBack.DataBean.ListBean item = (OfficalNoticeCallBack.DataBean.ListBean) adapter.getItem(position);
                if (item!=null){
                    // Type 2 is a picture notice and type 3 a link; a tap on any other type is
                    // ignored.
                    if (item.getNoticeType()==2){
                        //图片
                        ImageView imageView = (ImageView) adapter.getViewByPosition(rvOfficalNotice, position, R.id.notice_purepic_thumb);
                        if (imageView != null) {
                            // Opens the single picture full screen from the tapped thumbnail, at
                            // index 0 of a one-URL list.
                            new Diooto(OfficalNoticeActivity.this)
                                    .urls(item.getPicture())
                                    .type(DiootoConfig.PHOTO)
                                    .immersive(true)             //开启沉浸式支持
                                    .fullscreen(true)             //全屏显示图片
                                    .position(0)
                                    .views(imageView)
                                    .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                                        @Override
                                        public void loadView(SketchImageView sketchImageView, int position) {
                                            // Loads the same notice picture into the viewer's
                                            // large image view before it is shown.
                                            sketchImageView.displayImage(item.getPicture());
                                        }
                                    })
                                    .start();
                        }

                    }else if (item.getNoticeType()==3){
                        //网址
                        if (item.getNoticeUrl().contains("http")){
                            startActivity(new Intent(OfficalNoticeActivity.this,CommonWebActivity.class).putExtra("url",item.getNoticeUrl()));
                        }else {
                            startActivity(new Intent(OfficalNoticeActivity.this,CommonWebActivity.class).putExtra("url","http://"+item.getNoticeUrl()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        getOfficalNotice(true);
    }

    /**
     * initEm is true only for the first load from initData; false marks an up-fetch, which changes
     * what a failure undoes.
     */
    private void getOfficalNotice(boolean initEm) {
        if (!initEm){
            // Marks an up-fetch as in progress so the adapter does not start another while this
            // request runs. It is cleared after a page with items is added, or when it fails.
            officalNoticeAdapter.setUpFetching(true);
        }
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // The request runs on an IO thread and its callbacks run on the main thread, so the
        // adapter and views can be touched directly in them.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getNoticeList(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset; a read failure goes to the IOException branch.
                            String result = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing code key throws JSONException, which is handled below like
                            // an unreadable body; only the string 2000 counts as success.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)){
                                Gson gson = new Gson();
                                OfficalNoticeCallBack officalNoticeCallBack = gson.fromJson(result, OfficalNoticeCallBack.class);
                                if (officalNoticeCallBack.getData()!=null){
                                    if (officalNoticeCallBack.getData().getList()!=null) {
                                        if (officalNoticeCallBack.getData().getList().size()>0){
                                            if (page==1){
                                                // Saves the ID of the first item as received, before
                                                // the reversal below, and only for page 1.
                                                PreferencesUtils.putInt(OfficalNoticeActivity.this,"last_noticeid",officalNoticeCallBack.getData().getList().get(0).getNoticeId());
                                            }
                                            // Reversing puts each page's first item last. So page
                                            // 1 ends at the bottom of the list, and each later
                                            // page, prepended at index 0, sits above the items
                                            // already shown.
                                            Collections.reverse(officalNoticeCallBack.getData().getList());
                                            // Example: with totalPage 3, pages 1 and 2 leave
                                            // up-fetch on, and page 3 is prepended with up-fetch
                                            // turned off so no further request is made. A
                                            // single-page result turns it off right after
                                            // setNewData.
                                            if (page>=officalNoticeCallBack.getData().getTotalPage()){
                                                if (page==1){
                                                    officalNoticeAdapter.setNewData(officalNoticeCallBack.getData().getList());
                                                    officalNoticeAdapter.setUpFetchEnable(false);
                                                }else {
                                                    officalNoticeAdapter.addData(0,officalNoticeCallBack.getData().getList());
                                                    officalNoticeAdapter.setUpFetchEnable(false);
                                                }
                                            }else {
                                                if (page==1){
                                                    officalNoticeAdapter.setNewData(officalNoticeCallBack.getData().getList());
                                                }else {
                                                    officalNoticeAdapter.addData(0,officalNoticeCallBack.getData().getList());
                                                }
                                                officalNoticeAdapter.setUpFetchEnable(true);
                                                // The listener is replaced on each such response. It
                                                // moves page forward before requesting, so page
                                                // holds the page in flight.
                                                officalNoticeAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                                                    @Override
                                                    public void onUpFetch() {
                                                        page++;
                                                        getOfficalNotice(false);
                                                    }
                                                });
                                            }
                                            // Clears the flag set at the start of an up-fetch so
                                            // the adapter may trigger the next one.
                                            officalNoticeAdapter.setUpFetching(false);
                                            if (page == 1){
                                                //将数据滚动到列表底部
                                                mutiSendLayout.scrollToPositionWithOffset(officalNoticeAdapter.getData().size() - 1, 0);
                                                rvOfficalNotice.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mutiSendLayout.scrollToPositionWithOffset(officalNoticeAdapter.getData().size() - 1, 0);
                                                    }
                                                },500);
                                            }
                                        }else {
                                            // An empty list, a null list and null data are handled
                                            // alike: page 1 shows the empty layout, and every page
                                            // ends loading.
                                            if (page == 1){
                                                //空数据
                                                View emptyView = View.inflate(OfficalNoticeActivity.this,R.layout.empty_layout,null);
                                                officalNoticeAdapter.setEmptyView(emptyView);
                                                officalNoticeAdapter.loadMoreEnd();
                                            }else {
                                                officalNoticeAdapter.loadMoreEnd();
                                            }
                                        }
                                    }else {
                                        if (page == 1){
                                            //空数据
                                            View emptyView = View.inflate(OfficalNoticeActivity.this,R.layout.empty_layout,null);
                                            officalNoticeAdapter.setEmptyView(emptyView);
                                            officalNoticeAdapter.loadMoreEnd();
                                        }else {
                                            officalNoticeAdapter.loadMoreEnd();
                                        }
                                    }
                                }else {
                                    if (page == 1){
                                        //空数据
                                        View emptyView = View.inflate(OfficalNoticeActivity.this,R.layout.empty_layout,null);
                                        officalNoticeAdapter.setEmptyView(emptyView);
                                        officalNoticeAdapter.loadMoreEnd();
                                    }else {
                                        officalNoticeAdapter.loadMoreEnd();
                                    }
                                }
                            }else {
                                // A missing message key throws JSONException and is handled by the
                                // catch below.
                                String msg = jsonObject.get("message").toString();
                                showToastMsg(msg);
                                resetFailedUpFetch(initEm);
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read errors are logged and shown to the user. The popup
                            // has already been dismissed.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                            resetFailedUpFetch(initEm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                        resetFailedUpFetch(initEm);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Undoes an up-fetch's page++ and clears its flag; the first load has nothing to undo.
     * Example: an up-fetch for page 3 fails, page returns to 2, and the next up-fetch asks for
     * page 3 again.
     */
    private void resetFailedUpFetch(boolean initEm) {
        if (!initEm) {
            page--;
            officalNoticeAdapter.setUpFetching(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so their callbacks no longer touch this activity's views after
        // it is gone.
        disposables.clear();
        super.onDestroy();
    }


}
