/*
 * The add-friend entry screen: it shows the user's own account name and offers four actions.
 * Tapping the search box opens SearchFriendNewActivity with no transition, the QR row opens
 * QrcodeViewActivity, and the scan row requests camera permission and opens CustomScanCodeActivity
 * only if it is granted. The invite row calls getUserQrcode when CommonUtils.isWeixinAvilible
 * passes. That method fetches the user's QR data with the stored sign token and then shows
 * InviteToWeChatPopup, a logout dialog or a toast, depending on the response code.
 * qrcodeDisposable keeps the latest request's subscription for onDestroy.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.QrcodeViewActivity;
import com.obmerel.achat.bean.UserQrcode;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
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

public class SearchFriendNewMainActivity extends BaseLogRegActivity {
    @BindView(R.id.search_edt)
    TextView searchEdt;
    @BindView(R.id.search_qrcode)
    LinearLayout searchQrcode;
    @BindView(R.id.search_minenum)
    TextView searchMinenum;
    @BindView(R.id.seach_scan)
    RelativeLayout seachScan;
    @BindView(R.id.seach_invite)
    RelativeLayout seachInvite;
    @BindView(R.id.charsea_titlebar)
    LinearLayout charseaTitlebar;
    /**
     * No animation and no shadow. It is shown at the start of getUserQrcode and dismissed once
     * after onNext's branches, or in onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Holds only the most recent request, since each onSubscribe overwrites it. It stays null
     * until invite is first used.
     */
    private Disposable qrcodeDisposable;

    @Override
    public void setRes() {
        this.res = R.layout.activity_searchfriend_newmain;
    }

    @Override
    public void initView() {
        // Must run before the bound fields are used below.
        ButterKnife.bind(this);

        loadingPopup = new XPopup.Builder(SearchFriendNewMainActivity.this).popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");

        // tv_bar_title is inherited from BaseLogRegActivity, not bound here.
        tv_bar_title.setText("添加好友");
        // Shows the account name saved under user_name, after a fixed label.
        searchMinenum.setText("我的阿聊号：" + PreferencesUtils.getString(SearchFriendNewMainActivity.this, "user_name"));

        searchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchFriendNewMainActivity.this, SearchFriendNewActivity.class));
                // The zero transition pairs with SearchFriendNewActivity's own finish and back
                // overrides, so the search screen opens and closes without animation.
                overridePendingTransition(0, 0);
            }
        });

        searchQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchFriendNewMainActivity.this, QrcodeViewActivity.class));
            }
        });

        seachScan.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The permission request emits one Boolean. Its subscription is not kept, which is
                // why the CheckResult lint is suppressed.
                new RxPermissions(SearchFriendNewMainActivity.this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    startActivity(new Intent(SearchFriendNewMainActivity.this, CustomScanCodeActivity.class));
                                } else {
                                    // When denied, the toast points the user to system settings
                                    // instead of asking again.
                                    CommonUtils.comToast(SearchFriendNewMainActivity.this, "请先进入设置-权限管理开启相机权限");
                                }
                            }
                        });
            }
        });

        seachInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR request is only made when the check passes. Otherwise a centered toast
                // reports the invite as failed.
                if (CommonUtils.isWeixinAvilible(SearchFriendNewMainActivity.this)) {
                    //请求二维码获取数据
                    getUserQrcode();
                } else {
                    ToastUtil.showCenterConnerBlackToast(SearchFriendNewMainActivity.this, 0, "您未安装微信,邀请失败");
                }
            }
        });

    }

    //获取用户二维码
    private void getUserQrcode() {
        // This request has no per-call guard, so each tap on invite shows the spinner again and
        // sends a new request.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserQrcode(HeaderConfig.system, PreferencesUtils.getString(SearchFriendNewMainActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Replaces any earlier subscription here, so onDestroy can dispose
                                // only the latest.
                                qrcodeDisposable = d;
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.e("33", "获取二维码:" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    Object code = jsonObject.get("code");
                                    // On success the body is parsed again as UserQrcode, and only
                                    // its QR code URL goes to the popup, which gets this activity
                                    // for both of its context arguments.
                                    if ("2000".equals(code.toString())) {
                                        Gson gson = new Gson();
                                        UserQrcode data = gson.fromJson(result, UserQrcode.class);
                                        new XPopup.Builder(SearchFriendNewMainActivity.this)
                                                .hasShadowBg(true)
                                                .moveUpToKeyboard(false)
                                                .asCustom(new InviteToWeChatPopup(SearchFriendNewMainActivity.this, SearchFriendNewMainActivity.this, data.getData().getQrCodeUrl()))
                                                .show();
                                    } else if ("4000".equals(code.toString())) {
                                        // Shown on AppManager's current activity with the server's
                                        // message. With hide-cancel set to true it offers only
                                        // confirm, which clears the session.
                                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                .setPopupCallback(new XPopupCallback() {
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

                                                    @Override
                                                    public void onCreated() {

                                                    }

                                                    @Override
                                                    public void beforeShow() {

                                                    }
                                                })

                                                .asConfirm("提醒", jsonObject.get("message").toString(),
                                                        "取消", "确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                //断开融云连接
                                                                RongIM.getInstance().logout();
                                                                RongIM.getInstance().disconnect();

                                                                // Read before the clear and written back after it,
                                                                // so these two keys outlast the logout.
                                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                                String phone_num = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                                SharedPreferences sp = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = sp.edit();
                                                                //清空本地存储
                                                                editor.clear();
                                                                // apply() updates memory at once, so the putString
                                                                // calls below are not lost to the clear.
                                                                editor.apply();
                                                                //保留客户端ID和上次登录的手机号
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone_num);
                                                                // LoginActivity is started before AppManager
                                                                // finishes all activities.
                                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                                AppManager.AppManager.finishAllActivity();
                                                            }
                                                        }, null, true)
                                                .show();
                                    } else {
                                        // Any other code only toasts the server's message.
                                        showToastMsg(jsonObject.get("message").toString());
                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                                // Dismissed after the try/catch, so every onNext path closes the
                                // spinner, including parse failures and the dialogs above, which
                                // are already showing by then.
                                loadingPopup.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On transport failure the exception text is toasted directly.
                                loadingPopup.dismiss();
                                showToastMsg(e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );

    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Null when invite was never tapped, since only onSubscribe sets the field.
        if (qrcodeDisposable != null) {
            qrcodeDisposable.dispose();
        }
        super.onDestroy();
    }


}
