/*
 * Shows a vertically scrolling, paged list of experience-value change records fetched from the
 * server. The view is inflated and bound in onCreateView, but the first request waits for
 * onLazyInitView. getGroupJoinRec calls getExpRec with the stored sign token and the current page
 * on an io thread and handles the reply on the main thread. A page that is not the last installs a
 * load-more listener, which increments page and calls getGroupJoinRec again. page is therefore
 * state shared across requests, and failures roll it back through onPageLoadFailed. Every
 * subscription goes into compositeDisposable, which onDestroyView clears before unbinding the
 * views.
 */
package com.obmerel.achat.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.ExpRecAdapter;
import com.obmerel.achat.bean.ExpRec;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpRecFragment extends BaseCommonFragment {

    @BindView(R.id.rv_exp_rec)
    RecyclerView rvExpRec;


    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; it stays null if the
     * view was never created, which is why onDestroyView checks it.
     */
    Unbinder unbinder;

    /**
     * One-based page sent with each request; the load-more listener raises it before asking, and
     * onPageLoadFailed lowers it on failure, so after a failed request for page 3 it returns to 2
     * and the next load-more asks for 3 again.
     */
    private int page = 1;
    private ExpRecAdapter expRecAdapter;
    private LoadProPopup loadProPopup;

    /**
     * Wraps loadProPopup; it is shown only for non-refresh requests and closed in the success,
     * error-code, parse-error and onError paths of such a request.
     */
    private BasePopupView loadingPopup;

    /**
     * Collects each request's Disposable in onSubscribe so onDestroyView can cancel in-flight
     * requests before the views they update are unbound.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The arguments Bundle is empty, so for a fragment made here getArguments() is non-null and
     * getInt("type", 0) in the empty-list handling reads 0.
     */
    public static ExpRecFragment newInstance() {
        ExpRecFragment fragment = new ExpRecFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_exp_rec, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Binding must come first, because the RecyclerView configured below is the field this
        // call fills.
        unbinder = ButterKnife.bind(this, view);
        // loadProPopup is created before the XPopup builder because the builder takes it as custom
        // content; the resulting popup cannot be closed by tapping outside and appears without
        // animation.
        loadProPopup = new LoadProPopup(getActivity());
        //加载数据框
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(loadProPopup); //加载框自定义

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvExpRec.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data; rows come only from setNewData and addData in the
        // response handler.
        expRecAdapter = new ExpRecAdapter(R.layout.item_exp_rec, null, 0);
        rvExpRec.setAdapter(expRecAdapter);
        expRecAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is turned off while the rows do not fill the screen, and a preload number of 5
        // asks for the next page when the fifth row from the end comes into view instead of at the
        // very bottom.
        expRecAdapter.disableLoadMoreIfNotFullPage(rvExpRec);
        expRecAdapter.setPreLoadNumber(5);

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is deferred to onLazyInitView instead of onCreateView; passing false
        // makes it show the loading popup.
        getGroupJoinRec(false);
    }

    /**
     * 获取经验值变动记录列表
     */
    private void getGroupJoinRec(boolean isRefresh) {
        //加载起泡加载框
        if (!isRefresh && loadingPopup != null) {
            loadingPopup.show();
        }
        // The token comes from the "user_signtoken" preference, defaulting to an empty string.
        // subscribeOn moves the network call onto the io scheduler, and observeOn brings every
        // callback back to the main thread, where the adapter and popup updates must run.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getExpRec(HeaderConfig.system,
                        PreferencesUtils.getString(_mActivity, "user_signtoken", "")
                        , page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body at once and decodes it with the
                            // platform default charset; a read failure throws IOException, which
                            // the catch below handles.
                            String resultJson = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // Only a "code" whose string form is "2000" takes the success path;
                            // any other value goes to the else branch, which shows the server's
                            // "message", and a missing "code" key throws JSONException.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                if (!isRefresh && loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }

                                // The same JSON text is parsed a second time, this time with Gson
                                // into ExpRec, to read data, list and totalPage.
                                ExpRec expRec = new Gson().fromJson(resultJson, ExpRec.class);
                                if (expRec.getData() != null) {
                                    if (expRec.getData().getList() != null) {
                                        if (expRec.getData().getList().size() > 0) {
                                            // Both isRefresh branches perform the same adapter
                                            // steps; the flag only decides whether the loading
                                            // popup was involved.
                                            if (isRefresh) {
                                                // The last page is reached when page is at or past
                                                // totalPage. Example with totalPage 3: page 3 adds
                                                // its rows and calls loadMoreEnd, while page 2 adds
                                                // its rows, installs the listener and calls
                                                // loadMoreComplete, so the next scroll asks for page
                                                // 3.
                                                if (page >= expRec.getData().getTotalPage()) {
                                                    if (page == 1) {
                                                        // Page 1 replaces any earlier rows; later pages
                                                        // append to them.
                                                        expRecAdapter.setNewData(expRec.getData().getList());
                                                    } else {
                                                        expRecAdapter.addData(expRec.getData().getList());
                                                    }
                                                    expRecAdapter.loadMoreEnd();
                                                } else {
                                                    if (page == 1) {
                                                        expRecAdapter.setNewData(expRec.getData().getList());
                                                    } else {
                                                        expRecAdapter.addData(expRec.getData().getList());
                                                    }
                                                    // The listener is set again on every non-final page,
                                                    // and it increments page before calling so the
                                                    // request carries the next page number.
                                                    expRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                        @Override
                                                        public void onLoadMoreRequested() {
                                                            page++;
                                                            getGroupJoinRec(false);
                                                        }
                                                    }, rvExpRec);
                                                    expRecAdapter.loadMoreComplete();
                                                }
                                            } else {
                                                if (page >= expRec.getData().getTotalPage()) {
                                                    if (page == 1) {
                                                        expRecAdapter.setNewData(expRec.getData().getList());
                                                    } else {
                                                        expRecAdapter.addData(expRec.getData().getList());
                                                    }
                                                    expRecAdapter.loadMoreEnd();
                                                } else {
                                                    if (page == 1) {
                                                        expRecAdapter.setNewData(expRec.getData().getList());
                                                    } else {
                                                        expRecAdapter.addData(expRec.getData().getList());
                                                    }
                                                    expRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                        @Override
                                                        public void onLoadMoreRequested() {
                                                            page++;
                                                            getGroupJoinRec(false);
                                                        }
                                                    }, rvExpRec);
                                                    expRecAdapter.loadMoreComplete();
                                                }
                                            }
                                        } else {
                                            // An empty list on page 1 clears the adapter and shows
                                            // an empty view whose title depends on the "type"
                                            // argument; on a later page it only ends load-more,
                                            // keeping the rows already shown.
                                            if (page == 1) {
                                                expRecAdapter.setNewData(null);
                                                View cloudEmptyView = View.inflate(_mActivity, R.layout.empty_layout_new, null);
                                                if (getArguments().getInt("type", 0) == 0) {
                                                    ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("当天无新增经验值");
                                                } else {
                                                    ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("暂无数据");
                                                }
                                                expRecAdapter.setEmptyView(cloudEmptyView);
                                                expRecAdapter.loadMoreEnd();
                                            } else {
                                                expRecAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else {
                                        // A null list is handled the same way as an empty one.
                                        if (page == 1) {
                                            expRecAdapter.setNewData(null);
                                            View cloudEmptyView = View.inflate(_mActivity, R.layout.empty_layout_new, null);
                                            if (getArguments().getInt("type", 0) == 0) {
                                                ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("当天无新增经验值");
                                            } else {
                                                ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("暂无数据");
                                            }
                                            expRecAdapter.setEmptyView(cloudEmptyView);
                                            expRecAdapter.loadMoreEnd();
                                        } else {
                                            expRecAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    // A null data object is also handled like an empty list.
                                    if (page == 1) {
                                        expRecAdapter.setNewData(null);
                                        View cloudEmptyView = View.inflate(_mActivity, R.layout.empty_layout_new, null);
                                        if (getArguments().getInt("type", 0) == 0) {
                                            ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("当天无新增经验值");
                                        } else {
                                            ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("暂无数据");
                                        }
                                        expRecAdapter.setEmptyView(cloudEmptyView);
                                        expRecAdapter.loadMoreEnd();
                                    } else {
                                        expRecAdapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-success code still closes the popup; the toast is skipped
                                // when the activity is gone or destroyed, so no message is shown
                                // through a finished activity.
                                if (!isRefresh && loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    ToastUtil.showCenterConnerBlackToast(getActivity(), 0,
                                            jsonObject.get("message").toString());
                                }
                                onPageLoadFailed();
                            }
                        } catch (JSONException | IOException e) {
                            if (!isRefresh && loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ToastUtil.showCenterConnerBlackToast(getActivity(), 0,
                                        "数据解析错误");
                            }
                            onPageLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isRefresh && loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtil.showCenterConnerBlackToast(getActivity(), 0,
                                    e.toString());
                        }
                        onPageLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Only pages after the first are rolled back: the failed page number is undone so the next
     * load-more retries it, and loadMoreFail shows the adapter's failed footer. A failure on page
     * 1 leaves page at 1 and the list unchanged.
     */
    private void onPageLoadFailed() {
        if (page > 1) {
            page--;
            expRecAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing first disposes any pending requests, so no callback touches rvExpRec or the
        // adapter after unbind has nulled the view field.
        compositeDisposable.clear();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
