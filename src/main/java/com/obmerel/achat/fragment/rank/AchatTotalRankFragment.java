/*
 * Loads the total rank list (rankType 3) from rank/findRankList through Retrofit and RxJava, fills
 * a RecyclerView with its rows, and passes the user's own entry up to the host activity. The first
 * load runs from onLazyInitView. Pull to refresh and setShowOrHideRank run the same getRankList
 * again. Each request's Disposable goes into one CompositeDisposable, which onDestroyView clears
 * before the views are unbound.
 */
package com.obmerel.achat.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.DiscoverActivity.AchatRankActivity;
import com.obmerel.achat.adapter.AchatTotalRankAdapter;
import com.obmerel.achat.bean.AchatRankData;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.http.Discove_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.CommonUtils;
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

/**
 * AchatRankActivity's third tab: the total rank. Each load hands the user's own total rank and score
 * to the activity, which draws them in its header.
 */
public class AchatTotalRankFragment extends BaseCommonFragment {

    /**
     * Bound from fragment_achat_rank, the same layout the week tab inflates.
     */
    @BindView(R.id.srl_achat_dayrank)
    SwipeRefreshLayout srlAchatDayrank;
    @BindView(R.id.rv_achat_dayrank)
    RecyclerView rvAchatDayrank;

    Unbinder unbinder;

    /**
     * rankType sent with the request: 1 day, 2 week, 3 total.
     */
    private static final int RANK_TYPE = 3;
    /**
     * Created in onCreateView and null before that, which is the case setShowOrHideRank checks
     * for.
     */
    private AchatTotalRankAdapter rankAdapter;
    /**
     * Keeps the subscription of each running request so onDestroyView can cancel it. Using clear
     * rather than dispose leaves it usable if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achat_rank, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvAchatDayrank.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Starts with no rows. Each successful load replaces them through setNewData.
        rankAdapter = new AchatTotalRankAdapter(R.layout.item_achat_rank, null);
        rvAchatDayrank.setAdapter(rankAdapter);
        rankAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // A pull reloads the same rank type, and onNext or onError turns the spinner off again.
        srlAchatDayrank.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRankList();
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getRankList();
    }

    /**
     * AchatRankActivity calls this after the server took the new show state (1 shown, 0 hidden);
     * the list is loaded again so the user's own row follows it.
     */
    public void setShowOrHideRank(int showstate) {
        // Before onCreateView there is no adapter to fill, so no request is sent.
        if (rankAdapter != null) {
            getRankList();
        }
    }

    private void getRankList() {
        // The token comes from preferences, or "" if none is stored. The request runs on the io
        // scheduler and the callbacks on the main thread, where views may be touched.
        RetrofitServiceManager.getInstance().create(Discove_Interface.class)
                .getAchatRankList(HeaderConfig.system, PreferencesUtils.getString(_mActivity, "user_signtoken", ""), RANK_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinner is stopped before parsing, so a bad body does not leave it
                        // running.
                        if (srlAchatDayrank != null) {
                            srlAchatDayrank.setRefreshing(false);
                        }
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // toString lets both a numeric 2000 and a string "2000" match. A body
                            // without "code" throws JSONException and ends in the parse-failure
                            // toast.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // The body is parsed a second time, by Gson, into the full bean.
                                AchatRankData achatRankData = new Gson().fromJson(json, AchatRankData.class);
                                rankAdapter.setNewData(achatRankData.getData());
                                // The header is updated only when the answer carries the user's
                                // own entry and CommonUtils.isFragmentExist passes for the
                                // activity. The cast assumes AchatRankActivity hosts this tab.
                                if (achatRankData.getDataSelf() != null && CommonUtils.isFragmentExist(getActivity())) {
                                    AchatRankActivity activity = (AchatRankActivity) getActivity();
                                    activity.setTotalRank(achatRankData.getDataSelf().getRankNum());
                                    activity.setTotalScore(achatRankData.getDataSelf().getScore());
                                    activity.showSelfRankInfo(achatRankData.getDataSelf());
                                }
                            } else {
                                // If "message" is missing as well, get throws and the
                                // parse-failure toast shows instead.
                                ToastUtil.showCenterConnerBlackToast(_mActivity, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            ToastUtil.showCenterConnerBlackToast(_mActivity, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (srlAchatDayrank != null) {
                            srlAchatDayrank.setRefreshing(false);
                        }
                        // Shows the throwable's class name and message.
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelled before unbind, so a late answer cannot reach the released views.
        disposables.clear();
        super.onDestroyView();
        unbinder.unbind();
    }
}
