/*
 * Lets the user act on a QR-code login, with the intent's loginState extra choosing the mode: 0,
 * also the default when absent, offers cancel and confirm, and any other value offers only an exit
 * button. Each action shows a loading popup and posts to QrCodeLogin_Interface with
 * HeaderConfig.system, the stored user_signtoken and the shared ConfigGlobalView.qrlogin_session.
 * The call runs on an IO thread and its answer is handled on the main thread. A reply whose code
 * is 2000 counts as success; exit and confirm then post RefreshQrLoginState, and every success
 * closes the page.
 */
package com.obmerel.achat.activity.QrCodeLogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishCustomQrCodePage;
import com.obmerel.achat.event.RefreshQrLoginState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.QrCodeLogin_Interface;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeLoginResultActivity extends BaseActivity {
    /**
     * Created in initView and shared by all three requests, which show it before the call and
     * dismiss it in onNext or onError; the null checks cover a request made before initView.
     */
    private BasePopupView loadingPopup;
    @BindView(R.id.qrcodelogin_cancel)
    TextView qrcodeloginCancel;
    @BindView(R.id.qrcodelogin_del)
    RelativeLayout qrcodeloginDel;
    @BindView(R.id.qrcodelogin_sure)
    ImageView qrcodeloginSure;

    public QrCodeLoginResultActivity() {
        super();
    }

    public void initData() {
    }

    public void initView() {
        ButterKnife.bind(this);
        XPopup.Builder builder = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(true);
        // With both dismiss options false, neither a touch outside nor the back key hides the
        // popup, so it stays until a response dismisses it.
        Boolean dismissable = false;
        this.loadingPopup = builder.dismissOnTouchOutside(dismissable).dismissOnBackPressed(dismissable).asLoading("正在加载中");
        // Closes the page without any request.
        this.qrcodeloginDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                QrCodeLoginResultActivity.this.finish();
            }
        });
        this.qrcodeloginCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads loginState again on each tap; 0 cancels the pending login, and any other
                // value logs out.
                if(QrCodeLoginResultActivity.this.getIntent().getIntExtra("loginState", 0) == 0) {
                    QrCodeLoginResultActivity.this.postQrCodeCancelLogin();
                    return;
                }

                QrCodeLoginResultActivity.this.postQrCodeExitLogin();
            }
        });
        this.qrcodeloginSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // qrlogin_expiretime is used as a millisecond timestamp, and more than 60000 ms
                // after it the confirm is refused locally. For example, a stamp of 1,000,000 and a
                // tap at 1,061,000 give 61,000, so the toast shows and no request is sent; a
                // difference of exactly 60,000 still proceeds.
                if(System.currentTimeMillis() - ConfigGlobalView.qrlogin_expiretime > 60000) {
                    ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, "二维码已过期");
                    return;
                }

                QrCodeLoginResultActivity.this.postQrCodeLogin();
            }
        });
        // Pending mode shows the cancel label and the confirm image; logged-in mode relabels the
        // same view as exit and hides confirm.
        if(this.getIntent().getIntExtra("loginState", 0) == 0) {
            this.qrcodeloginCancel.setText("取消登录");
            this.qrcodeloginCancel.setVisibility(View.VISIBLE);
            this.qrcodeloginSure.setVisibility(View.VISIBLE);
        }
        else {
            this.qrcodeloginCancel.setText("退出登录");
            this.qrcodeloginSure.setVisibility(View.GONE);
            this.qrcodeloginCancel.setVisibility(View.VISIBLE);
        }

        // Only in pending mode, a FinishCustomQrCodePage event goes out to subscribers on the
        // default EventBus.
        if(this.getIntent().getIntExtra("loginState", 0) == 0) {
            EventBus.getDefault().post(new FinishCustomQrCodePage());
        }
    }

    private void postQrCodeCancelLogin() {
        if(this.loadingPopup != null) {
            this.loadingPopup.show();
        }

        // The sign token falls back to an empty string when not stored. subscribeOn moves the call
        // to an IO thread, and observeOn brings each callback back to the main thread, where the
        // popup and toasts are touched.
        RetrofitServiceManager.getInstance().create(QrCodeLogin_Interface.class).postQrCodeCancelLogin(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), ConfigGlobalView.qrlogin_session).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            public void onComplete() {
            }

            public void onError(Throwable e) {
                if(QrCodeLoginResultActivity.this.loadingPopup != null) {
                    QrCodeLoginResultActivity.this.loadingPopup.dismiss();
                }

                // Shows the raw exception text to the user.
                ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, e.toString());
            }

            public void onNext(ResponseBody body) {
                JSONObject object;
                if(QrCodeLoginResultActivity.this.loadingPopup != null) {
                    QrCodeLoginResultActivity.this.loadingPopup.dismiss();
                }

                try {
                    // The body is decoded with the platform default charset. The code is compared
                    // through toString, so a number 2000 and a string "2000" both match. A missing
                    // code or message key throws JSONException and lands in the catch.
                    object = new JSONObject(new String(body.bytes()));
                    if("2000".equals(object.get("code").toString())) {
                        QrCodeLoginResultActivity.this.finish();
                    }
                    else {
                        ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, object.get("message").toString());
                    }
                }
                catch(IOException | JSONException e) {
                    ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, "数据解析错误");
                }
            }

            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Unlike the other two requests, a failure here only dismisses the popup and shows no message.
     */
    private void postQrCodeExitLogin() {
        if(this.loadingPopup != null) {
            this.loadingPopup.show();
        }

        RetrofitServiceManager.getInstance().create(QrCodeLogin_Interface.class).postQrCodeExitLogin(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), ConfigGlobalView.qrlogin_session).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            public void onComplete() {
            }

            public void onError(Throwable e) {
                if(QrCodeLoginResultActivity.this.loadingPopup != null) {
                    QrCodeLoginResultActivity.this.loadingPopup.dismiss();
                }
            }

            public void onNext(ResponseBody body) {
                JSONObject object;
                if(QrCodeLoginResultActivity.this.loadingPopup != null) {
                    QrCodeLoginResultActivity.this.loadingPopup.dismiss();
                }

                try {
                    object = new JSONObject(new String(body.bytes()));
                    if("2000".equals(object.get("code").toString())) {
                        RefreshQrLoginState state = new RefreshQrLoginState();
                        // State 0 is posted after a successful exit, and state 1 after a confirmed
                        // login.
                        state.setState(0);
                        EventBus.getDefault().post(state);
                        QrCodeLoginResultActivity.this.finish();
                    }
                    else {
                        ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, object.get("message").toString());
                    }
                }
                catch(IOException | JSONException e) {
                    ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, "数据解析错误");
                }
            }

            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    private void postQrCodeLogin() {
        if(this.loadingPopup != null) {
            this.loadingPopup.show();
        }

        // Besides the shared arguments, this request sends the refreshToken and accessToken
        // extras, which are null when the intent lacks them.
        RetrofitServiceManager.getInstance().create(QrCodeLogin_Interface.class).postQrCodeLogin(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), ConfigGlobalView.qrlogin_session, this.getIntent().getStringExtra("refreshToken"), this.getIntent().getStringExtra("accessToken")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            public void onComplete() {
            }

            public void onError(Throwable e) {
                if(QrCodeLoginResultActivity.this.loadingPopup != null) {
                    QrCodeLoginResultActivity.this.loadingPopup.dismiss();
                }

                // The user sees the raw exception text; the mapped reason below goes only to
                // UmengUtils.web_Login.
                ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, e.toString());
                String reason = e.toString();
                // Checks run in order and the first match wins. For example, text containing
                // retrofit and 502 but not 504 gives the 502 reason, while text with Timeout that
                // matched no status code above gets the timeout reason. contains is
                // case-sensitive, so a lowercase timeout skips that branch. The network-lost
                // branch requires that retrofit be absent, and anything left is reported as an
                // unknown server error.
                if(reason.contains("java.lang.NullPointerException: interceptor")) {
                    reason = "失败原因:账号被封";
                }
                else if(reason.contains("retrofit") && reason.contains("504")) {
                    reason = "失败原因:服务器错误504~";
                }
                else if(reason.contains("retrofit") && reason.contains("502")) {
                    reason = "失败原因:服务器错误502~";
                }
                else if(reason.contains("retrofit") && reason.contains("404")) {
                    reason = "失败原因:服务器错误404~";
                }
                else if(reason.contains("Timeout")) {
                    reason = "失败原因:网络连接超时，请重试";
                }
                else if(!reason.contains("retrofit") && (reason.contains("Null") || reason.contains("null")
                        || reason.contains("NULL") || reason.contains("Connet") || reason.contains("Failed")
                        || reason.contains("Unable"))) {
                    reason = "失败原因:网络已断开~";
                }
                else {
                    reason = "失败原因:服务器未知错误";
                }

                UmengUtils.web_Login("登录失败", reason);
            }

            public void onNext(ResponseBody body) {
                JSONObject object;
                if(QrCodeLoginResultActivity.this.loadingPopup != null) {
                    QrCodeLoginResultActivity.this.loadingPopup.dismiss();
                }

                try {
                    object = new JSONObject(new String(body.bytes()));
                    if("2000".equals(object.get("code").toString())) {
                        // Success is recorded with an empty reason, then state 1 is posted and the
                        // page closes.
                        UmengUtils.web_Login("登录成功", "");
                        RefreshQrLoginState state = new RefreshQrLoginState();
                        state.setState(1);
                        EventBus.getDefault().post(state);
                        QrCodeLoginResultActivity.this.finish();
                    }
                    else {
                        // The server message goes both to UmengUtils.web_Login and to the toast.
                        UmengUtils.web_Login("登录失败", object.get("message").toString());
                        ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, object.get("message").toString());
                    }
                }
                catch(IOException | JSONException e) {
                    UmengUtils.web_Login("登录失败", "数据解析错误");
                    ToastUtil.showCenterConnerBlackToast(QrCodeLoginResultActivity.this, 0, "数据解析错误");
                }
            }

            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Supplies the layout id through the inherited res field.
     */
    public void setRes() {
        this.res = R.layout.activity_qrcodelogin_result;
    }
}
