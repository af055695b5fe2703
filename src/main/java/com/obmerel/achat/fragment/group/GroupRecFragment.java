/*
 * Loads one page of group records at a time and shows them in a list, asking for the next page
 * when the list is scrolled near its end. A subclass provides the adapter, the request and the
 * parsing. The base class owns the page counter, the loading popup and the subscription. Control
 * runs from getGroupRec through the subclass's request, then back through show() into showPage.
 * The load-more listener calls getGroupRec again with page raised by one. The adapter and the
 * RecyclerView must come from onCreateView before the first request is made.
 */
package com.obmerel.achat.fragment.group;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroupJoinRecActivity's two tabs (进群记录, 退群记录): the paged records of the group named by the
 * "groupId" argument. Further pages load as the list is scrolled. The tabs differ only in their
 * adapter, request and answer bean.
 */
public abstract class GroupRecFragment<T> extends BaseCommonFragment {

    @BindView(R.id.rv_group_rec)
    RecyclerView rvGroupRec;

    Unbinder unbinder;

    /**
     * Number of the page currently being requested, starting at 1. It is raised before each
     * load-more request and lowered again by loadFailed, so after a failure it points at the last
     * page that loaded.
     */
    private int page = 1;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private BasePopupView loadingPopup;
    /**
     * Holds only the latest request's subscription, because each getGroupRec overwrites it.
     * onDestroyView disposes it.
     */
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_rec, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The popup cannot be dismissed by touching outside it. It is shown only for the first
        // page; later pages rely on the adapter's load-more footer.
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new LoadProPopup(getActivity()));
        rvGroupRec.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = newAdapter();
        rvGroupRec.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // No listener is registered yet at this point. showPage sets the load-more listener only
        // once an answer reports that more pages remain.
        adapter.disableLoadMoreIfNotFullPage(rvGroupRec);
        // Load-more fires when the list is scrolled to within 5 items of its end, before the last
        // row is reached.
        adapter.setPreLoadNumber(5);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first request starts here and needs the adapter and rvGroupRec that onCreateView has
        // already set.
        getGroupRec();
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> newAdapter();

    /** the records of the group and page asked for */
    protected abstract Observable<ResponseBody> request(String token, String groupId, int page);

    /** reads the answer into the bean of the tab and hands its rows to showPage */
    protected abstract void show(String resultJson);

    /**
     * 获取记录列表
     */
    private void getGroupRec() {
        if (page == 1 && loadingPopup != null) {
            loadingPopup.show();
        }
        // The token comes from preferences and is empty if it was never stored. The group id is
        // read from the fragment arguments. The network call runs on the io scheduler and the
        // answer is delivered on the main thread, so the adapter is only touched there.
        request(PreferencesUtils.getString(_mActivity, "user_signtoken", ""), getArguments().getString("groupId"), page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed on any answer, even one for a later page where it
                        // was never shown.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String resultJson = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // "code" is compared as a string, so a numeric 2000 in the JSON
                            // matches as well. Any other code counts as a failed page and shows
                            // the server's "message".
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                show(resultJson);
                            } else {
                                loadFailed();
                                ToastUtil.showCenterConnerBlackToast(_mActivity, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // This catch covers an unreadable body and JSON without a "code" key
                            // alike.
                            loadFailed();
                            ToastUtil.showCenterConnerBlackToast(_mActivity, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        loadFailed();
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadFailed() {
        // Example: after page 1 has loaded, a scroll raises page to 2. If that request fails, page
        // returns to 1, so the next load-more request asks for page 2 again. Page 1 itself is
        // never lowered.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    /** Shows a page of rows; a missing or empty list ends the loading (and shows the empty view on page 1). */
    protected void showPage(List<T> list, int totalPage) {
        // Page 1 replaces the rows and later pages append to them. For example, with totalPage 3,
        // pages 1 and 2 keep load-more open and page 3 ends it.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            if (page >= totalPage) {
                adapter.loadMoreEnd();
            } else {
                // The listener is set again on every page that is not the last one.
                // loadMoreComplete then lets the adapter fire it on the next scroll.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getGroupRec();
                    }
                }, rvGroupRec);
                adapter.loadMoreComplete();
            }
        } else {
            if (page == 1) {
                // Clearing the data before setting the empty view makes the empty layout replace
                // any previous rows.
                adapter.setNewData(null);
                View cloudEmptyView = View.inflate(_mActivity, R.layout.empty_layout_new, null);
                ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("暂无数据");
                adapter.setEmptyView(cloudEmptyView);
            }
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the subscription stops a late answer from touching views that unbind is about
        // to clear.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
    }
}
