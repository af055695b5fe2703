/*
 * Shows a pull-to-refresh list of users around the device, filtered by a sex code held in gender.
 * The code is read from preferences each time the view is created, and each RefreshNearUserFilter
 * event replaces it and reloads the list. Every load goes through the static getNearByUser, which
 * sends the location, token and sex code, stops the spinner, and on code "2000" stores
 * "isshow_nearby" as 1 and replaces the adapter rows. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroyView, before ButterKnife nulls its views.
 */
package com.obmerel.achat.fragment.find;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.event.RefreshNearUserFilter;
import com.obmerel.achat.http.Discove_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LocationUtils.LocationUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NearByActivity's page 0: users near the device, filtered by the "nearby_sex" preference
 * (1 men, 2 women, 3 all). NearByActivity posts RefreshNearUserFilter when the filter changes.
 */
public class NearByUserFragment extends BaseCommonFragment {

    @BindView(R.id.srl_nearbyuser)
    SwipeRefreshLayout srlNearbyuser;
    @BindView(R.id.rv_nearbyuser)
    RecyclerView rvNearbyuser;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Starts at 3 and is replaced first from preferences, then by filter events.
     */
    private int gender = 3;
    private NearByUserAdapter nearByUserAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The guard avoids a second register when the view is recreated, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read on every view creation; 3 is used when nothing is stored.
        gender = PreferencesUtils.getInt(getActivity(), "nearby_sex", 3);
        rvNearbyuser.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Null data starts the list empty until the first answer arrives.
        nearByUserAdapter = new NearByUserAdapter(R.layout.item_nearby_user, null);
        rvNearbyuser.setAdapter(nearByUserAdapter);
        nearByUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        nearByUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips a position that no longer maps to an item.
                NearByUser.DataBean item = (NearByUser.DataBean) adapter.getItem(position);
                if (item != null) {
                    // userId is an int, so it is turned into a string extra; e.g. 1024 becomes
                    // "1024".
                    startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("userId", "" + item.userId));
                }
            }
        });
        srlNearbyuser.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNearByUser();
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getNearByUser();
    }

    /**
     * Runs on the main thread, so gender and the adapter change on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshNearUserFilter refreshNearUserFilter) {
        // gender is updated before the reload, so the request carries the new code.
        gender = refreshNearUserFilter.getSex();
        getNearByUser();
    }

    private void getNearByUser() {
        // Passes this fragment's activity, filter, spinner and adapter to the shared loader.
        getNearByUser(_mActivity, gender, srlNearbyuser, nearByUserAdapter);
    }

    /**
     * Loads the users around the last known position (0.0/0.0 without one) for the sex code and
     * puts them into the adapter. NearByUserActivity uses the same request.
     */
    public static void getNearByUser(android.app.Activity activity, int gender, SwipeRefreshLayout srl, NearByUserAdapter adapter) {
        double lat = 0.0;
        double lon = 0.0;
        Location location = LocationUtil.getLastKnownLocation(activity);
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        // gender is sent as the last request value; an empty token is sent when "user_signtoken"
        // is missing.
        RetrofitServiceManager.getInstance().create(Discove_Interface.class)
                .getNearByUser(HeaderConfig.system, PreferencesUtils.getString(activity, "user_signtoken", ""), lat, lon, gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // srl may be null, either passed that way by a caller or nulled after
                        // unbind; the spinner step is then skipped.
                        if (srl != null) {
                            srl.setRefreshing(false);
                        }
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // Comparing the toString of code matches both the number 2000 and the
                            // string "2000"; a missing key throws JSONException, which is caught
                            // below.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // The flag is written only on a success code, before the rows
                                // change.
                                PreferencesUtils.putInt(activity, "isshow_nearby", 1);
                                // The whole list is replaced, not appended, so each reload shows
                                // only the latest answer.
                                adapter.setNewData(new Gson().fromJson(json, NearByUser.class).data);
                            } else {
                                ToastUtil.showCenterConnerBlackToast(activity, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Covers unreadable bodies and JSON that lacks code or message.
                            ToastUtil.showCenterConnerBlackToast(activity, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (srl != null) {
                            srl.setRefreshing(false);
                        }
                        // Network failures show the exception's toString text.
                        ToastUtil.showCenterConnerBlackToast(activity, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The nearby-user answer: data is the list of users with their distance text.
     */
    public static class NearByUser {
        /**
         * Filled by Gson from the data array; field names must match the JSON keys.
         */
        public List<DataBean> data;

        public static class DataBean {
            /**
             * Kept as an int, which is why the click handler turns it into a string.
             */
            public int userId;
            public String nickname;
            public String avatar;
            public int gender;
            public String distance;
            public String signature;
        }
    }

    public static class NearByUserAdapter extends BaseQuickAdapter<NearByUser.DataBean, BaseViewHolder> {

        public NearByUserAdapter(int layoutResId, List<NearByUser.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearByUser.DataBean item) {
            ImageView avatar = helper.getView(R.id.nearby_avatar);
            // Loads the avatar through Glide with a circle crop.
            Glide.with(mContext).load(item.avatar).apply(RequestOptions.circleCropTransform()).into(avatar);
            helper.setText(R.id.nearby_name, item.nickname);
            helper.setText(R.id.nearby_distance, item.distance);
            helper.setText(R.id.nearby_sign, item.signature);
            // Code 2 gives the girl icon; every other value, 0 included, gives the boy icon.
            helper.setImageResource(R.id.nearby_sex, item.gender == 2 ? R.mipmap.icon_girl : R.mipmap.icon_boy);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops filter events from reaching a fragment whose views are about to
        // be nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After this srlNearbyuser is null, which the loader's null check allows for.
        unbinder.unbind();
    }
}
