/*
 * Builds a screen whose rows show the user's own account number and open the friend search, the
 * user's QR code view, the camera scanner, the nearby-user list, or an invite popup. initView
 * binds the views right after inflation and wires every click handler. The invite row first checks
 * CommonUtils.isWeixinAvilible. getUserQrcode then fetches a QR code URL over Retrofit on an IO
 * thread and handles the response on the main thread. The loading popup and the request's
 * Disposable are shared by getUserQrcode and onDestroyView, which cancels a request still pending
 * when the view goes away.
 */
package com.obmerel.achat.fragment.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.CustomScanCodeActivity;
import com.obmerel.achat.activity.ChatActivity.SearchFriendNewActivity;
import com.obmerel.achat.activity.DiscoverActivity.NearByUserActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.QrcodeViewActivity;
import com.obmerel.achat.bean.UserQrcode;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.InviteToWeChatPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendNewMainFragment extends BaseCommonFragment {

	Unbinder unbinder;
	/**
	 * Created once in initView and shown by getUserQrcode. It is dismissed at the end of onNext,
	 * in onError, or in onDestroyView when a request is still pending.
	 */
	private BasePopupView loadingPopup;
	/**
	 * Handle to the in-flight QR code request. onSubscribe captures it so onDestroyView can cancel
	 * the request before the bound views are released.
	 */
	private Disposable qrcodeDisposable;
	@BindView(R.id.charsea_titlebar)
	LinearLayout charseaTitlebar;
	@BindView(R.id.search_minenum)
	TextView searchMinenum;
	@BindView(R.id.search_qrcode)
	LinearLayout searchQrcode;
	@BindView(R.id.search_edt)
	TextView searchEdt;
	@BindView(R.id.seach_scan)
	RelativeLayout seachScan;
	@BindView(R.id.seach_invite)
	RelativeLayout seachInvite;
	@BindView(R.id.nearby_user)
	RelativeLayout nearbyUser;

	public static SearchFriendNewMainFragment newInstance() {
		return new SearchFriendNewMainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_searchfriend_newmain, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View view) {
		// Binding must happen before any @BindView field is used below. The returned Unbinder is
		// kept so onDestroyView can release the views.
		unbinder = ButterKnife.bind(this, view);
		loadingPopup = new XPopup.Builder(getActivity())
				.popupAnimation(PopupAnimation.NoAnimation)
				.hasShadowBg(false)
				.asLoading("正在加载中");
		// A positive is_prerrynumber is shown with its own label instead of user_name. A stored 0,
		// or a missing key (which defaults to 0), falls through to the user_name string.
		if (PreferencesUtils.getInt(getActivity(),"is_prerrynumber",0)>0){
			searchMinenum.setText("我的阿聊靓号："+PreferencesUtils.getInt(getActivity(),"is_prerrynumber",0));
		}else {
			searchMinenum.setText("我的阿聊号："+PreferencesUtils.getString(getActivity(), "user_name"));
		}
		searchEdt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchFriendNewActivity.class));
				// Passing 0 for both animations switches to the search screen with no transition.
				getActivity().overridePendingTransition(0, 0);
			}
		});
		searchQrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), QrcodeViewActivity.class));
			}
		});
		seachScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The scanner opens only after the camera permission is granted. A denial shows a
				// toast pointing to the settings instead.
				new RxPermissions(getActivity())
						.request(Manifest.permission.CAMERA)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean granted) {
								if (granted) {
									startActivity(new Intent(getActivity(), CustomScanCodeActivity.class));
								} else {
									CommonUtils.comToast(getActivity(), "请先进入设置-权限管理开启相机权限");
								}
							}
						});
			}
		});
		seachInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The QR code request is sent only when CommonUtils.isWeixinAvilible returns true.
				// Otherwise a centered toast is shown and no network call is made.
				boolean weixinAvilible = CommonUtils.isWeixinAvilible(getActivity());
				if (weixinAvilible) {
					getUserQrcode();
				} else {
					ToastUtil.showCenterConnerBlackToast(getActivity(), Toast.LENGTH_SHORT, "您未安装微信,邀请失败");
				}

			}
		});
		nearbyUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), NearByUserActivity.class));
			}
		});
	}


	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Cancelling the pending request stops its callbacks from running after the views are
		// unbound. The popup is dismissed here because onNext and onError will no longer do it.
		if (qrcodeDisposable != null && !qrcodeDisposable.isDisposed()) {
			qrcodeDisposable.dispose();
			loadingPopup.dismiss();
		}
		// unbinder is null only if initView never ran for this view.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	//获取用户二维码
	private void getUserQrcode() {
		// Shown before the call so the user sees progress while the request runs on the IO
		// scheduler.
		loadingPopup.show();
		RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
				.getUserQrcode(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Stored so onDestroyView can dispose of the request if it is still
						// running.
						qrcodeDisposable = d;
					}

					@Override
					public void onNext(ResponseBody body) {
						try {
							// bytes() reads the whole body, and the String uses the platform
							// default charset.
							String jsonStr = new String(body.bytes());
							JSONObject jo = new JSONObject(jsonStr);
							// A missing code key throws JSONException. It is caught below, so only
							// the popup dismissal still runs.
							String isHave = jo.get("code").toString();
							if ("2000".equals(isHave)) {
								Gson gs = new Gson();
								// Only on code 2000 is the full body mapped to UserQrcode, and its
								// QR code URL handed to the invite popup.
								UserQrcode dj = gs.fromJson(jsonStr, UserQrcode.class);
								XPopup.Builder editDialog = new XPopup.Builder(getActivity())
										.hasShadowBg(true)
										.moveUpToKeyboard(false);
								InviteToWeChatPopup popup = new InviteToWeChatPopup(getActivity(),getActivity(),
										dj.getData().getQrCodeUrl());
								editDialog.asCustom(popup).show();
							} else if ("4000".equals(isHave)) {
								//强制用户重新登录
								new XPopup.Builder(AppManager.AppManager.currentActivity())
										.setPopupCallback(new XPopupCallback() {
											@Override
											public void onCreated() {
											}

											@Override
											public void beforeShow() {
											}

											@Override
											public void onShow() {

											}

											@Override
											public void onDismiss() {
												Log.e("tag", "onDismiss");
											}

											@Override
											public boolean onBackPressed() {
												return false;
											}
										})
										.asConfirm("提醒", jo.get("message").toString(), "取消", "确定",
												new OnConfirmListener() {
													@Override
													public void onConfirm() {
														// Confirming ends the RongIM session first, then
														// resets local storage and moves to the login
														// screen.
														RongIM.getInstance().logout();
														RongIM.getInstance().disconnect();
														// client_id and last_phone are read before the ACHAT
														// preferences are cleared and written back
														// afterwards, so these two values outlast the reset.
														String userCid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
														String last_loginphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
														SharedPreferences settings = getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
														SharedPreferences.Editor editor = settings.edit();
														//清空当前所有本地缓存
														editor.clear();
														editor.apply();
														PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", userCid);
														PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_loginphone);
														startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
														AppManager.AppManager.finishAllActivity();
													}
												}, null, true)
										.show();
							} else {
								// Any other code shows the server's message field as a toast.
								showToastMsg(jo.get("message").toString());
							}
						} catch (JSONException | IOException e) {
							e.printStackTrace();
						}
						// Placed after the try block so the popup closes whether parsing succeeded
						// or a JSONException or IOException was caught.
						loadingPopup.dismiss();
					}

					@Override
					public void onError(Throwable e) {
						// Network or conversion failures close the popup and show the exception
						// text as a toast.
						loadingPopup.dismiss();
						showToastMsg(e.toString());
					}

					@Override
					public void onComplete() {

					}
				});
	}
}
