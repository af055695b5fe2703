/*
 * Shows the signed-in user's own nice ids in a vertical list, loaded in a single request when the
 * screen starts. initView binds the views and sets up the status bar, toolbar, loading popup and
 * adapter. initData then calls getNiceIdMine, which sends the stored sign token and parses the
 * reply on the main thread. The reply either fills the adapter, shows an empty view that links to
 * NiceIdSquareActivity, or produces an error toast. Back navigation from both the toolbar and the
 * system key goes through onBackPressed, whose target depends on the fromType extra.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.obmerel.achat.adapter.NiceIdMineAdapter;
import com.obmerel.achat.bean.MineNiceIdList;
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

public class NiceIdMineActivity extends BaseActivity {
    /**
     * Created in initView, shown when the request starts, and dismissed in onNext or onError.
     */
    private BasePopupView loadingPopup;
    @BindView(R.id.rv_niceid_more)
    RecyclerView rvNiceidMore;
    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    private NiceIdMineAdapter nima;

    @Override
    public void setRes() {
        res = R.layout.activity_niceid_mine;
    }

    @Override
    public void initView() {
        // Binding has to come first, since the immersion bar and the list setup below read the
        // bound fields.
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
        rvNiceidMore.setLayoutManager(new LinearLayoutManager(NiceIdMineActivity.this, RecyclerView.VERTICAL, false));
        // Starts with no data; the list is filled only by setNewData in getNiceIdMine.
        nima = new NiceIdMineAdapter(R.layout.item_niceid_mine, null);
        // Must be set before setAdapter, because RecyclerView refuses to change stable-id mode
        // once the adapter has observers.
        nima.setHasStableIds(true);
        rvNiceidMore.setAdapter(nima);
        //列表项加载动画
        nima.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //在满页之前，如果无法填充完整的页面，隐藏加载更多。
        nima.disableLoadMoreIfNotFullPage(rvNiceidMore);

    }

    @Override
    public void initData() {
        getNiceIdMine();
    }

    private void getNiceIdMine() {
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext and
        // onError can touch the adapter and views directly. The sign token is read from
        // preferences and is an empty string when absent.
        RetrofitServiceManager
                .getInstance()
                .create(PrettyId_Interface.class)
                .getMineNiceId(HeaderConfig.system, PreferencesUtils.getString(NiceIdMineActivity.this, "user_signtoken", ""))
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
                            // The body is read fully into a string once, then parsed twice: as a
                            // JSONObject to check code, and by Gson into MineNiceIdList only on
                            // success.
                            String s = new String(rb.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a code of "2000" fills the list; any other code toasts the
                            // server's message field and leaves the adapter as it was.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                MineNiceIdList mnil = new Gson().fromJson(s, MineNiceIdList.class);
                                //设置数据
                                if(mnil.getData()!=null){
                                    // A non-empty list replaces the adapter's data; an empty list
                                    // gets the same empty view as a null data field.
                                    if(mnil.getData().size()>0){
                                        nima.setNewData(mnil.getData());
                                    }else{
                                        // Clearing the data first makes the adapter show the empty
                                        // view set just below; that view's button opens the nice
                                        // id square.
                                        nima.setNewData(null);
                                        View emptyView = View.inflate(NiceIdMineActivity.this, R.layout.empty_mineid, null);
                                        TextView emptyGoto = emptyView.findViewById(R.id.mineid_gotosel);
                                        emptyGoto.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(NiceIdMineActivity.this, NiceIdSquareActivity.class));
                                            }
                                        });
                                        nima.setEmptyView(emptyView);
                                        // This screen has no paging, so the load-more footer is
                                        // ended at once.
                                        nima.loadMoreEnd();
                                    }
                                }else{
                                    // Null data is treated the same as an empty list.
                                    nima.setNewData(null);
                                    View emptyView = View.inflate(NiceIdMineActivity.this, R.layout.empty_mineid, null);
                                    TextView emptyGoto = emptyView.findViewById(R.id.mineid_gotosel);
                                    emptyGoto.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(NiceIdMineActivity.this, NiceIdSquareActivity.class));
                                        }
                                    });
                                    nima.setEmptyView(emptyView);
                                    nima.loadMoreEnd();
                                }
                            } else {
                                if (NiceIdMineActivity.this != null && !isDestroyed()) {
                                    ToastUtil.showCenterConnerBlackToast(NiceIdMineActivity.this, 0, jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures only toast; the list keeps whatever it showed
                            // before.
                            if (NiceIdMineActivity.this != null && !isDestroyed()) {
                                ToastUtil.showCenterConnerBlackToast(NiceIdMineActivity.this, 0, "数据解析错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors dismiss the popup and toast the throwable's
                        // text; nothing is retried.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        if (NiceIdMineActivity.this != null && !isDestroyed()) {
                            ToastUtil.showCenterConnerBlackToast(NiceIdMineActivity.this, 0, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //设置toolbar
    private void setToolbar() {
        // The toolbar is looked up by an id from the io.rong.imkit R class. When the layout has no
        // such view, no action bar is set and only the system back key reaches onBackPressed.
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

    @Override
    public void onBackPressed() {
        // With fromType 1 the square screen is started and this activity is not finished. Any
        // other value, including a missing extra read as 0, just finishes.
        if (getIntent().getIntExtra("fromType", 0) == 1) {
            Intent jumpIntent = new Intent(NiceIdMineActivity.this, NiceIdSquareActivity.class);
            startActivity(jumpIntent);
        } else {
            finish();
        }
    }
}
