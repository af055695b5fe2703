/*
 * Lists recommended groups, fetched once when the view is created, and lets the user open a
 * group's detail screen or jump to the group search screen. initView binds the views, sets up the
 * RecyclerView with an initially empty OfficalRecGroupListAdapter and wires every handler, then
 * calls getOfficalRecGroup. That request runs on the IO scheduler. On the main thread its result
 * replaces the adapter data and toggles the stargroupTitle row at the same time, so the title
 * shows only while the list has items.
 */
package com.obmerel.achat.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obmerel.achat.activity.GroupActivity.GroupInfoDetailActivity;
import com.obmerel.achat.activity.GroupActivity.GroupSearchActivity;
import com.obmerel.achat.adapter.OfficalRecGroupListAdapter;
import com.obmerel.achat.bean.OfficalRecGroupList;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.http.GroupInfo_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupFragment extends BaseCommonFragment {

	Unbinder unbinder;
	@BindView(R.id.search_edt)
	TextView searchEdt;
	@BindView(R.id.input_del)
	RelativeLayout inputDel;
	@BindView(R.id.input_cancel)
	TextView inputCancel;
	@BindView(R.id.rv_search_group)
	RecyclerView rvSearchGroup;
	@BindView(R.id.stargroup_title)
	LinearLayout stargroupTitle;

	private BasePopupView loadingPopup;
	private int page = 1;//分页页码
	private OfficalRecGroupListAdapter sgra;

	public static SearchGroupFragment newInstance() {
		return new SearchGroupFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search_group, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View view) {
		unbinder = ButterKnife.bind(this, view);
		loadingPopup = new XPopup.Builder(getActivity())
				.popupAnimation(PopupAnimation.NoAnimation)
				.hasShadowBg(false)
				.asLoading("正在加载中");
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		rvSearchGroup.setLayoutManager(llm);
		// Starting with null data gives an empty list until getOfficalRecGroup delivers items.
		sgra = new OfficalRecGroupListAdapter(R.layout.item_searchgroup_res, null);
		rvSearchGroup.setAdapter(sgra);
		//添加入场动画
		sgra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		// Stops load-more from firing while the items do not fill the visible list.
		sgra.disableLoadMoreIfNotFullPage(rvSearchGroup);
		//预加载数量设置
		sgra.setPreLoadNumber(5);
		//列表子项点击事件
		sgra.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// getItem returns null for a position outside the data, and the null check skips
				// such taps.
				OfficalRecGroupList.DataBean item = (OfficalRecGroupList.DataBean) adapter.getItem(position);
				if (item != null) {
					// Every navigation from this fragment is gated on CommonUtils.isFragmentExist
					// for the host activity.
					if (CommonUtils.isFragmentExist(getActivity())) {
						startActivity(new Intent(getActivity(), GroupInfoDetailActivity.class)
								.putExtra("groupId", item.getGroupId())
								.putExtra("fromType", 6)
								.putExtra("seaType", -2));
					}
				}
			}
		});
		searchEdt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isFragmentExist(getActivity())) {
					startActivity(new Intent(getActivity(), GroupSearchActivity.class));
					// Passing 0 for both animations opens the search screen with no transition.
					getActivity().overridePendingTransition(0, 0);
				}
			}
		});
		inputDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing hides the delete button and the result list together with the text.
				inputDel.setVisibility(View.INVISIBLE);
				searchEdt.setText("");
				rvSearchGroup.setVisibility(View.INVISIBLE);
			}
		});
		inputCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host activity finishes only while the button's label is exactly 取消. Any
				// other label makes a tap do nothing.
				if (inputCancel.getText().toString().equals("取消")) {
					if (CommonUtils.isFragmentExist(getActivity())) {
						getActivity().finish();
					}
				}
			}
		});
		// Called last because the response handler writes into sgra and stargroupTitle, which must
		// exist by then.
		getOfficalRecGroup();
	}

	//获取官方推荐群聊
	private void getOfficalRecGroup() {
		RetrofitServiceManager.getInstance().create(GroupInfo_Interface.class)
				.getOfficalRecGroup(HeaderConfig.system, PreferencesUtils.getString(_mActivity, "user_signtoken", ""))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ResponseBody body) {
						try {
							// The body is read as text with the platform default charset. It is
							// parsed once to check code and, on 2000, again by Gson into
							// OfficalRecGroupList.
							String jsonStr = new String(body.bytes());
							JSONObject jo = new JSONObject(jsonStr);
							String isHave = jo.get("code").toString();
							// Any code other than 2000, a parse failure, or an onError call leaves
							// the list and title as they were.
							if ("2000".equals(isHave)) {
								Gson gs = new Gson();
								OfficalRecGroupList dj = gs.fromJson(jsonStr, OfficalRecGroupList.class);
								// Example: three groups fill three rows and show the title. A null
								// or empty data list clears the adapter and hides the title, so
								// old rows never remain under a hidden title.
								if (dj.getData() != null) {
									if (dj.getData().size() > 0) {
										sgra.setNewData(dj.getData());
										stargroupTitle.setVisibility(View.VISIBLE);
									} else {
										sgra.setNewData(null);
										stargroupTitle.setVisibility(View.GONE);
									}
								} else {
									sgra.setNewData(null);
									stargroupTitle.setVisibility(View.GONE);
								}
							}
						} catch (JSONException | IOException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

}
