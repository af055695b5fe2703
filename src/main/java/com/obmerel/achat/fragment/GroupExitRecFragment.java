package com.obmerel.achat.fragment;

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
import com.obmerel.achat.adapter.GroupExitRecAdapter;
import com.obmerel.achat.bean.GroupExitRec;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.http.Group_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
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

/**
 * GroupJoinRecActivity's second tab: the paged records of members leaving or removed from the
 * group named by the "groupId" argument. Further pages load as the list is scrolled.
 */
public class GroupExitRecFragment extends BaseCommonFragment {

    @BindView(R.id.rv_group_exitrec)
    RecyclerView rvGroupExitrec;

    Unbinder unbinder;

    private int page = 1;
    private GroupExitRecAdapter groupExitRecAdapter;
    private BasePopupView loadingPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_exitrec, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new LoadProPopup(getActivity()));
        rvGroupExitrec.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        groupExitRecAdapter = new GroupExitRecAdapter(R.layout.item_group_joinrec, null);
        rvGroupExitrec.setAdapter(groupExitRecAdapter);
        groupExitRecAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        groupExitRecAdapter.disableLoadMoreIfNotFullPage(rvGroupExitrec);
        groupExitRecAdapter.setPreLoadNumber(5);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getGroupExitRec();
    }

    /**
     * 获取退群记录列表
     */
    private void getGroupExitRec() {
        if (page == 1 && loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Group_Interface.class)
                .getGroupExitRec(HeaderConfig.system,
                        PreferencesUtils.getString(_mActivity, "user_signtoken", ""),
                        getArguments().getString("groupId"), page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String resultJson = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(resultJson);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                GroupExitRec groupExitRec = new Gson().fromJson(resultJson, GroupExitRec.class);
                                if (groupExitRec.getData() != null && groupExitRec.getData().getList() != null
                                        && groupExitRec.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        groupExitRecAdapter.setNewData(groupExitRec.getData().getList());
                                    } else {
                                        groupExitRecAdapter.addData(groupExitRec.getData().getList());
                                    }
                                    if (page >= groupExitRec.getData().getTotalPage()) {
                                        groupExitRecAdapter.loadMoreEnd();
                                    } else {
                                        groupExitRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getGroupExitRec();
                                            }
                                        }, rvGroupExitrec);
                                        groupExitRecAdapter.loadMoreComplete();
                                    }
                                } else {
                                    if (page == 1) {
                                        groupExitRecAdapter.setNewData(null);
                                        View cloudEmptyView = View.inflate(_mActivity, R.layout.empty_layout_new, null);
                                        ((TextView) cloudEmptyView.findViewById(R.id.empty_title)).setText("暂无数据");
                                        groupExitRecAdapter.setEmptyView(cloudEmptyView);
                                    }
                                    groupExitRecAdapter.loadMoreEnd();
                                }
                            } else {
                                ToastUtil.showCenterConnerBlackToast(_mActivity, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            ToastUtil.showCenterConnerBlackToast(_mActivity, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        groupExitRecAdapter.loadMoreFail();
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
