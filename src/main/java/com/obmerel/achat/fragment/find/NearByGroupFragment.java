/*
 * Shows a pull-to-refresh list of groups around the device. The first request runs in
 * onLazyInitView and each swipe repeats it; getNearByGroup reads the last known location and sends
 * it with the stored sign token on an io thread, then handles the answer on the main thread. A
 * body whose code is "2000" is parsed with Gson into NearByGroup and replaces the adapter's rows;
 * any other code shows the server message, and read or JSON errors show a fixed toast. The
 * ButterKnife unbinder nulls the views in onDestroyView, which is why the callbacks check the
 * refresh layout for null.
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
import com.obmerel.achat.activity.GroupActivity.GroupInfoDetailActivity;
import com.obmerel.achat.common.BaseCommonFragment;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NearByActivity's page 1: groups near the device. A tap opens the group's detail page with
 * seaType 7, the search type the join tip shows as "通过附近的群加入该群".
 */
public class NearByGroupFragment extends BaseCommonFragment {

    @BindView(R.id.srl_nearbygroup)
    SwipeRefreshLayout srlNearbygroup;
    @BindView(R.id.rv_nearbygroup)
    RecyclerView rvNearbygroup;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created in onCreateView and reused for every load; each successful answer replaces its whole
     * list.
     */
    private NearByGroupAdapter nearByGroupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_group, container, false);
        // Binding must come first, since the next lines use rvNearbygroup and srlNearbygroup.
        unbinder = ButterKnife.bind(this, view);
        rvNearbygroup.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Null data starts the list empty until the first answer arrives.
        nearByGroupAdapter = new NearByGroupAdapter(R.layout.item_nearby_group, null);
        rvNearbygroup.setAdapter(nearByGroupAdapter);
        nearByGroupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        nearByGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips a position that no longer maps to an item.
                NearByGroup.DataBean item = (NearByGroup.DataBean) adapter.getItem(position);
                if (item != null) {
                    // Sends the tapped group's id together with the fixed fromType code 6 as
                    // intent extras.
                    startActivity(new Intent(getActivity(), GroupInfoDetailActivity.class)
                            .putExtra("groupId", item.groupId)
                            .putExtra("fromType", 6)
                            .putExtra("seaType", 7));
                }
            }
        });
        srlNearbygroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNearByGroup();
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getNearByGroup();
    }

    private void getNearByGroup() {
        // Without a last known location, 0.0 and 0.0 are sent as latitude and longitude.
        double lat = 0.0;
        double lon = 0.0;
        // Only the cached last fix is used, so the result can be null or old.
        Location location = LocationUtil.getLastKnownLocation(_mActivity);
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        // An empty token is sent when "user_signtoken" is missing; the io and main-thread
        // schedulers keep networking off the UI thread and keep adapter updates and toasts on it.
        RetrofitServiceManager.getInstance().create(Discove_Interface.class)
                .getNearByGroup(HeaderConfig.system, PreferencesUtils.getString(_mActivity, "user_signtoken", ""), lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinner is stopped before parsing, so it also stops when parsing
                        // fails.
                        if (srlNearbygroup != null) {
                            srlNearbygroup.setRefreshing(false);
                        }
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // Comparing the toString of code matches both the number 2000 and the
                            // string "2000"; a missing code key throws JSONException, which is
                            // caught below.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // The same JSON is parsed again by Gson, which fills NearByGroup
                                // by field name.
                                nearByGroupAdapter.setNewData(new Gson().fromJson(json, NearByGroup.class).data);
                            } else {
                                ToastUtil.showCenterConnerBlackToast(_mActivity, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Covers unreadable bodies and JSON that lacks code or message.
                            ToastUtil.showCenterConnerBlackToast(_mActivity, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (srlNearbygroup != null) {
                            srlNearbygroup.setRefreshing(false);
                        }
                        // Network failures show the exception's toString text.
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The nearby-group answer: data is the list of groups with their distance text.
     */
    public static class NearByGroup {
        /**
         * Filled by Gson from the data array; field names must match the JSON keys.
         */
        public List<DataBean> data;

        public static class DataBean {
            public String groupId;
            public String groupName;
            public String groupAvatar;
            public int groupMemberCount;
            /**
             * Shown unchanged, so any unit text must already be in the string.
             */
            public String distance;
            public String introduce;
        }
    }

    public static class NearByGroupAdapter extends BaseQuickAdapter<NearByGroup.DataBean, BaseViewHolder> {

        public NearByGroupAdapter(int layoutResId, List<NearByGroup.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearByGroup.DataBean item) {
            ImageView avatar = helper.getView(R.id.nearby_avatar);
            // Loads the avatar through Glide with a circle crop into the row's ImageView.
            Glide.with(mContext).load(item.groupAvatar).apply(RequestOptions.circleCropTransform()).into(avatar);
            // Name and member count are joined, e.g. groupName Books with 12 members shows as
            // "Books(12)".
            helper.setText(R.id.nearby_name, item.groupName + "(" + item.groupMemberCount + ")");
            helper.setText(R.id.nearby_distance, item.distance);
            helper.setText(R.id.nearby_sign, item.introduce);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls srlNearbygroup and rvNearbygroup; a later answer then skips the spinner step
        // through its null check.
        unbinder.unbind();
    }
}
