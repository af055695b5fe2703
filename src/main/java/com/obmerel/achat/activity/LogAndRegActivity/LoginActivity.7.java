package com.obmerel.achat.activity.LogAndRegActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.FakeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.ThirdConflictFromPhoneActivity;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import io.reactivex.functions.Consumer;

/**
 * Login screen that decides on every resume whether to open the SecVerify one-tap page, act on
 * what happened there, or fall back to the common login layout. The return state held in
 * isFromVertifyBack drives the choice, together with two stored flags: iscan_fastlogin in
 * preferences and vertify_iscan in MMKV.
 */
public class LoginActivity extends BaseActivity {

    private FakeActivity callback;
    /**
     * Fallback timer that dismisses loadingPopup after 2500 ms. Each branch assigns a fresh timer
     * without cancelling the one already held, so an earlier timer still runs out and fires its
     * own dismiss.
     */
    private CountDownTimer cdtLogin;
    /**
     * Every use below is null-checked. When it is null, the first pass just skips the loading
     * indicator. States 3 and 4, however, then skip both the delay and the navigation or page they
     * would otherwise open.
     */
    private BasePopupView loadingPopup;

    /**
     * Return-state switch read by onResume. 0 starts the one-tap flow. 2 starts the same flow
     * again after a 1000 ms delay. 3 opens ThirdConflictFromPhoneActivity, and 4 opens the
     * no-agreement one-tap page. 5 only shows the loading popup, and 6 shows the error dialog. The
     * verify callbacks set it to 1, and the resume that follows turns 1, or any other unlisted
     * value, back into 0.
     */
    private int isFromVertifyBack = 0;

    @BindView(R.id.wait_loading_container)
    RelativeLayout waitLoadingContainer;
    @BindView(R.id.fastlogin_way)
    LinearLayout fastloginWay;
    @BindView(R.id.fastlogin_goto)
    TextView fastloginGoto;
    @BindView(R.id.commonlogin_way)
    LinearLayout commonloginWay;

    /**
     * Set to 1 while one-tap login is being tried or has produced a token. Set to 0 after
     * preVerify or verify fails, or when the feature gate is off. When the SDK page closes without
     * a result, 1 keeps fastloginGoto visible so one-tap can be retried next to the common login,
     * and 0 hides it.
     */
    private int isSupportFastLogin = 0;

    /**
     * Mirrors the agreement checkbox on the one-tap page: 1 when checked, 0 when unchecked,
     * starting at 1. Only the handlers on the agreement-style page update it. The no-agreement
     * page opened in state 4 leaves it as it was.
     */
    private int isFastThirdDeal = 1;


    /**
     * In onResume, loginModett, openidtt and phonett are read only by states 3 and 4, as intent
     * extras or call arguments. Their initial values (1, empty, empty) are what gets passed if
     * nothing has assigned them first.
     */
    private int loginModett = 1;
    private String openidtt = "";
    private String phonett = "";


    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept. All of
     * the login-state handling runs inside the permission result, so it starts only after the
     * request has answered.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        RxPermissions permissions = new RxPermissions(this);
        // The flag passed to accept is never read. The branch below runs the same way whether the
        // permissions were granted or denied, and the request is made again on every resume.
        permissions.request(
                Manifest.permission.READ_PHONE_STATE,// 读取手机权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE//写入权限
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean agree) {
                // Feature gate read from preferences, default 0. Any value other than 1 skips the
                // whole state switch and shows only the common login layout. It also ignores
                // isFromVertifyBack, so states 2 to 6 do nothing while the gate is off.
                if ((PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0) == 1)) {
                    if (isFromVertifyBack == 0) {
                        // Picks the SDK path, defaulting to 2 when the key is absent. 1 calls
                        // verify directly on the current thread. 2 runs preVerify on a worker
                        // thread first and only then calls verify. Any other value does the same
                        // as 2, except that it does not set the timeout a second time after
                        // preVerify.
                        int scanfastnet = MMKV.defaultMMKV().decodeInt("vertify_iscan", 2);
                        if (scanfastnet == 1) {
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            isSupportFastLogin = 1;
                            // Closing the SDK page is left to this class. The other-login, offline
                            // and failure callbacks below call finishOAuthPage themselves, while
                            // the success path with a network leaves the page open.
                            SecVerify.autoFinishOAuthPage(false);
                            // This timeout of 2000 is smaller than the 2500 ms fallback timer
                            // started at the end of the branch. Changing either one shifts which
                            // of the two ends the loading first.
                            SecVerify.setTimeOut(2000);
                            // The page customizations and event callbacks are applied before
                            // verify(), so the page opens with them in place.
                            addCustomViewInFastLogin();
                            fastLoginStyle();
                            // Only the checkbox handler below changes any state. The other
                            // handlers are registered empty, so those page events are ignored.
                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                @Override
                                public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
                                    //三方一键登录页面打开
                                    cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });

                                    cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });
                                    // 用户协议页面关闭
                                    cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });
                                    // 用户协议页面打开
                                    cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                        @Override
                                        public void handle() {

                                        }
                                    });
                                    // 自定义协议1的点击事件
                                    cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                        @Override
                                        public void handle() {
                                        }
                                    });
                                    // 自定义协议2的点击事件
                                    cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                        @Override
                                        public void handle() {
                                        }
                                    });
                                    // 校验框的勾选状态
                                    cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                        @Override
                                        public void handle(boolean value) {
                                            // Keeps isFastThirdDeal equal to the last checkbox
                                            // state reported by the page. It is not reset when a
                                            // new page opens, so a value from an earlier page
                                            // carries over until the box changes again.
                                            if (value) {
                                                isFastThirdDeal = 1;
                                            } else {
                                                isFastThirdDeal = 0;
                                            }
                                        }
                                    });
                                    // 三方一键登录页面关闭
                                    cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                        @Override
                                        public void handle() {
                                        }
                                    });
                                }
                            });

                            // The callbacks in this branch change views directly, unlike the
                            // worker-thread branches, which post the same changes with
                            // runOnUiThread. This branch relies on verify reporting back on the
                            // main thread.
                            SecVerify.verify(new VerifyCallback() {
                                @Override
                                public void onOtherLogin() {
                                    // The page is closed first, because autoFinishOAuthPage(false)
                                    // keeps it open when the user picks another login way.
                                    SecVerify.finishOAuthPage();
                                    //处理页面关闭后关闭loading
                                    isFromVertifyBack = 1;
                                    // With isSupportFastLogin still 1, fastloginGoto stays visible
                                    // so one-tap can be tried again next to the common login. With
                                    // 0, only the common login is shown.
                                    if (isSupportFastLogin == 1) {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.VISIBLE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    } else {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.GONE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    }
                                    waitLoadingContainer.setVisibility(View.GONE);
                                }

                                // Gives the same layout result as onOtherLogin, but makes no
                                // finishOAuthPage call here.
                                @Override
                                public void onUserCanceled() {
                                    //处理页面关闭后关闭loading
                                    isFromVertifyBack = 1;
                                    if (isSupportFastLogin == 1) {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.VISIBLE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    } else {
                                        fastloginWay.setVisibility(View.GONE);
                                        fastloginGoto.setVisibility(View.GONE);
                                        commonloginWay.setVisibility(View.VISIBLE);
                                    }
                                    waitLoadingContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete(VerifyResult data) {
                                    // The token, opToken and operator are sent only when a network
                                    // is reported available. The offline case closes the SDK page
                                    // and shows the error dialog instead.
                                    isSupportFastLogin = 1;
                                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                        postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                    } else {
                                        // Offline path: the SDK progress dialog and the page are
                                        // closed, and isSupportFastLogin stays 1. The layout is
                                        // not changed here, and loadingPopup is left to the
                                        // fallback timer.
                                        CommonProgressDialog.dismissProgressDialog();
                                        //处理页面关闭后关闭loading
                                        isFromVertifyBack = 1;
                                        SecVerify.finishOAuthPage();

                                        // The callback overrides are empty apart from logging
                                        // onDismiss. onBackPressed returning false leaves back
                                        // handling to the popup itself.
                                        new XPopup.Builder(LoginActivity.this)
                                                .setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onShow() {

                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        Log.e("tag", "onDismiss");
                                                    }

                                                    @Override
                                                    public void beforeShow() {

                                                    }

                                                    @Override
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }

                                                    @Override
                                                    public void onCreated() {

                                                    }
                                                })
                                                .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                            }
                                                        }, null, true)
                                                .show();
                                    }
                                }

                                @Override
                                public void onFailure(VerifyException e) {
                                    // The log suffix marks which branch failed. 11, 22 and 33 are
                                    // the first pass for vertify_iscan 1, 2 and any other value.
                                    // 44, 55 and 66 are the same three paths in the delayed pass
                                    // of state 2.
                                    Log.e("33", "onFailure11");
                                    // The failure path resets everything. Both loading indicators
                                    // close, only the common login stays, the state goes to 1, the
                                    // page closes, the error dialog shows, and isSupportFastLogin
                                    // drops to 0.
                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                        //关闭loading
                                        loadingPopup.dismiss();
                                    }
                                    CommonProgressDialog.dismissProgressDialog();
                                    //处理页面关闭后关闭loading
                                    waitLoadingContainer.setVisibility(View.GONE);
                                    fastloginWay.setVisibility(View.GONE);
                                    fastloginGoto.setVisibility(View.GONE);
                                    commonloginWay.setVisibility(View.VISIBLE);
                                    isFromVertifyBack = 1;
                                    SecVerify.finishOAuthPage();

                                    new XPopup.Builder(LoginActivity.this)
                                            .setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onShow() {

                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");
                                                }

                                                @Override
                                                public void beforeShow() {

                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }

                                                @Override
                                                public void onCreated() {

                                                }
                                            })
                                            .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, null, true)
                                            .show();

                                    // Set only after the dialog is built. fastloginGoto was
                                    // already hidden above, so this order has no effect on the
                                    // layout.
                                    isSupportFastLogin = 0;
                                }
                            });
                            // Fallback dismiss for loadingPopup after 2500 ms. It does not wait
                            // for the SDK, so the popup closes at 2.5 s even if verify is still
                            // running. Any exception from creating or starting the timer is
                            // swallowed, and the flow continues without this fallback.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {

                            }
                        } else if (scanfastnet == 2) {
                            // Same opening steps as the vertify_iscan 1 branch. The SDK work
                            // itself moves to a worker thread, and verify waits for preVerify.
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            isSupportFastLogin = 1;
                            // preVerify runs on a new worker thread. The layout changes in the
                            // other-login, cancel and failure callbacks below are posted with
                            // runOnUiThread.
                            new Thread(new Runnable() {

                                public void run() {
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    // verify is called only from preVerify's success callback. If
                                    // preVerify fails, no page opens and the handler at its
                                    // onFailure switches to the common login without an error
                                    // dialog.
                                    SecVerify.preVerify(new OperationCallback<Void>() {
                                        @Override
                                        public void onComplete(Void data) {
                                            isSupportFastLogin = 1;
                                            // The timeout is set a second time here, right before
                                            // verify. The branch for other vertify_iscan values
                                            // does not repeat this.
                                            SecVerify.setTimeOut(2000);
                                            addCustomViewInFastLogin();//添加定制化代码（非必填）
                                            fastLoginStyle();
                                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                @Override
                                                public void initCallback(OAuthPageEventResultCallback cb) {
                                                    //三方一键登录页面打开
                                                    cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });

                                                    cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                                    // 用户协议页面关闭
                                                    cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 用户协议页面打开
                                                    cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议1的点击事件
                                                    cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议2的点击事件
                                                    cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 校验框的勾选状态
                                                    cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                        @Override
                                                        public void handle(boolean value) {
                                                            if (value) {
                                                                isFastThirdDeal = 1;
                                                            } else {
                                                                isFastThirdDeal = 0;
                                                            }
                                                        }
                                                    });
                                                    // 三方一键登录页面关闭
                                                    cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });

                                                }
                                            });
                                            // This runs inside preVerify's callback, so the page
                                            // opens only after preVerify has completed.
                                            SecVerify.verify(new VerifyCallback() {
                                                @Override
                                                public void onOtherLogin() {
                                                    //此处处理页面关闭后关闭loading
                                                    SecVerify.finishOAuthPage();
                                                    isFromVertifyBack = 1;
                                                    // The state is set on the calling thread before the
                                                    // layout change is posted, so it is already 1 when
                                                    // the UI update runs.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onUserCanceled() {
                                                    //此处处理页面关闭后关闭loading
                                                    isFromVertifyBack = 1;
                                                    // Same as onOtherLogin, except that there is no
                                                    // finishOAuthPage call. Only the layout update is
                                                    // posted to the UI thread.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onComplete(VerifyResult data) {
                                                    isSupportFastLogin = 1;
                                                    // Same rule as the first pass: tokens are sent only
                                                    // with a network, and otherwise the page is closed
                                                    // and the error dialog shown.
                                                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                        postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                    } else {
                                                        CommonProgressDialog.dismissProgressDialog();
                                                        isFromVertifyBack = 1;
                                                        SecVerify.finishOAuthPage();
                                                        new XPopup.Builder(LoginActivity.this)
                                                                .setPopupCallback(new XPopupCallback() {
                                                                    @Override
                                                                    public void onShow() {

                                                                    }

                                                                    @Override
                                                                    public void onDismiss() {
                                                                        Log.e("tag", "onDismiss");
                                                                    }

                                                                    @Override
                                                                    public void beforeShow() {

                                                                    }

                                                                    @Override
                                                                    public boolean onBackPressed() {
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public void onCreated() {

                                                                    }
                                                                })
                                                                .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                        new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                            }
                                                                        }, null, true)
                                                                .show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    // The whole failure handling, including closing both
                                                    // loading indicators and the page, is posted to the
                                                    // UI thread.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Log.e("33", "onFailure22");
                                                            CommonProgressDialog.dismissProgressDialog();
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            isFromVertifyBack = 1;
                                                            SecVerify.finishOAuthPage();

                                                            new XPopup.Builder(LoginActivity.this)
                                                                    .setPopupCallback(new XPopupCallback() {
                                                                        @Override
                                                                        public void onShow() {

                                                                        }

                                                                        @Override
                                                                        public void onDismiss() {
                                                                            Log.e("tag", "onDismiss");
                                                                        }

                                                                        @Override
                                                                        public void beforeShow() {

                                                                        }

                                                                        @Override
                                                                        public boolean onBackPressed() {
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public void onCreated() {

                                                                        }
                                                                    })
                                                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                            new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                }
                                                                            }, null, true)
                                                                    .show();
                                                            // isSupportFastLogin drops to 0 at the end of the
                                                            // posted block. fastloginGoto is already hidden by
                                                            // then, so the order does not change the layout.
                                                            isSupportFastLogin = 0;
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        // preVerify failure: the page is never opened and no error
                                        // dialog is shown. isSupportFastLogin becomes 0 and only
                                        // the common login layout remains.
                                        @Override
                                        public void onFailure(VerifyException e) {
                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSupportFastLogin = 0;
                                                    fastloginWay.setVisibility(View.GONE);
                                                    fastloginGoto.setVisibility(View.GONE);
                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                        //关闭loading
                                                        loadingPopup.dismiss();
                                                    }
                                                    CommonProgressDialog.dismissProgressDialog();
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                            // The timer starts as soon as the worker thread is started, so its
                            // 2500 ms counts from before preVerify returns, not from when the page
                            // opens.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {
                            }
                        } else {
                            // Reached for any vertify_iscan value other than 1 or 2, including
                            // negative ones. It repeats the value 2 flow without the second
                            // setTimeOut.
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            isSupportFastLogin = 1;
                            new Thread(new Runnable() {

                                public void run() {
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    // A preVerify failure here ends the same way as in the value 2
                                    // branch: common login only, with no dialog.
                                    SecVerify.preVerify(new OperationCallback<Void>() {
                                        @Override
                                        public void onComplete(Void data) {
                                            isSupportFastLogin = 1;
                                            addCustomViewInFastLogin();//添加定制化代码（非必填）
                                            fastLoginStyle();
                                            SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                @Override
                                                public void initCallback(OAuthPageEventResultCallback cb) {
                                                    //三方一键登录页面打开
                                                    cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });

                                                    cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 用户协议页面关闭
                                                    cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 用户协议页面打开
                                                    cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议1的点击事件
                                                    cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 自定义协议2的点击事件
                                                    cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                        @Override
                                                        public void handle() {
                                                        }
                                                    });
                                                    // 校验框的勾选状态
                                                    cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                        @Override
                                                        public void handle(boolean value) {
                                                            if (value) {
                                                                isFastThirdDeal = 1;
                                                            } else {
                                                                isFastThirdDeal = 0;
                                                            }
                                                        }
                                                    });
                                                    // 三方一键登录页面关闭
                                                    cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });

                                                }
                                            });
                                            // The page is opened from the preVerify callback.
                                            // Customization was applied just before, so it uses
                                            // the same look as the other branches.
                                            SecVerify.verify(new VerifyCallback() {
                                                @Override
                                                public void onOtherLogin() {
                                                    //此处处理页面关闭后关闭loading
                                                    SecVerify.finishOAuthPage();
                                                    isFromVertifyBack = 1;
                                                    // Layout updates are posted to the UI thread because
                                                    // this callback may run off it. The state and the
                                                    // page close are handled before posting.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onUserCanceled() {
                                                    //此处处理页面关闭后关闭loading
                                                    isFromVertifyBack = 1;
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isSupportFastLogin == 1) {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            } else {
                                                                fastloginWay.setVisibility(View.GONE);
                                                                fastloginGoto.setVisibility(View.GONE);
                                                                commonloginWay.setVisibility(View.VISIBLE);
                                                            }
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onComplete(VerifyResult data) {
                                                    isSupportFastLogin = 1;
                                                    if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                        // The tokens are sent only with a network. Offline,
                                                        // the page is closed and the error dialog is shown,
                                                        // with isSupportFastLogin left at 1.
                                                        postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                    } else {
                                                        CommonProgressDialog.dismissProgressDialog();
                                                        isFromVertifyBack = 1;
                                                        SecVerify.finishOAuthPage();
                                                        new XPopup.Builder(LoginActivity.this)
                                                                .setPopupCallback(new XPopupCallback() {
                                                                    @Override
                                                                    public void onShow() {

                                                                    }

                                                                    @Override
                                                                    public void onDismiss() {
                                                                        Log.e("tag", "onDismiss");
                                                                    }

                                                                    @Override
                                                                    public void beforeShow() {

                                                                    }

                                                                    @Override
                                                                    public boolean onBackPressed() {
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public void onCreated() {

                                                                    }
                                                                })
                                                                .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                        new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                            }
                                                                        }, null, true)
                                                                .show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    Log.e("33", "onFailure33");
                                                    // The failure handling is posted to the UI thread.
                                                    // Unlike the first-pass vertify_iscan 1 branch,
                                                    // waitLoadingContainer is hidden here as well as the
                                                    // one-tap rows.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CommonProgressDialog.dismissProgressDialog();

                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            isFromVertifyBack = 1;
                                                            SecVerify.finishOAuthPage();

                                                            new XPopup.Builder(LoginActivity.this)
                                                                    .setPopupCallback(new XPopupCallback() {
                                                                        @Override
                                                                        public void onShow() {

                                                                        }

                                                                        @Override
                                                                        public void onDismiss() {
                                                                            Log.e("tag", "onDismiss");
                                                                        }

                                                                        @Override
                                                                        public void beforeShow() {

                                                                        }

                                                                        @Override
                                                                        public boolean onBackPressed() {
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public void onCreated() {

                                                                        }
                                                                    })
                                                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                            new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                }
                                                                            }, null, true)
                                                                    .show();
                                                            isSupportFastLogin = 0;
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(VerifyException e) {
                                            // preVerify failure for unlisted vertify_iscan values:
                                            // no page and no dialog. Both loading indicators close
                                            // and the common login is shown.
                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSupportFastLogin = 0;
                                                    fastloginWay.setVisibility(View.GONE);
                                                    fastloginGoto.setVisibility(View.GONE);
                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                        //关闭loading
                                                        loadingPopup.dismiss();
                                                    }
                                                    CommonProgressDialog.dismissProgressDialog();
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                            // The fallback timer replaces the one held in cdtLogin without
                            // cancelling it. It dismisses loadingPopup 2500 ms from here if it is
                            // still showing.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {
                            }
                        }
                    } else if (isFromVertifyBack == 2) {
                        // State 2 repeats the state 0 flow, started 1000 ms later. new Handler()
                        // binds to the looper of the calling thread, so the delayed run happens on
                        // that same thread. That is why the vertify_iscan 1 branch inside it can
                        // touch views directly, as the first pass does.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Read again when the delayed run fires, so a value stored during
                                // the 1000 ms delay is the one that decides the path.
                                int scanfastnet = MMKV.defaultMMKV().decodeInt("vertify_iscan", 2);
                                // Delayed pass for vertify_iscan 1. It calls verify directly on
                                // the Handler's thread, just as the first pass does.
                                if (scanfastnet == 1) {
                                    if (loadingPopup != null) {
                                        loadingPopup.show();
                                    }
                                    isSupportFastLogin = 1;
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    addCustomViewInFastLogin();
                                    fastLoginStyle();
                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                        @Override
                                        public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
                                            //三方一键登录页面打开
                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });

                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面关闭
                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面打开
                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 自定义协议1的点击事件
                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 自定义协议2的点击事件
                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 校验框的勾选状态
                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                @Override
                                                public void handle(boolean value) {
                                                    if (value) {
                                                        isFastThirdDeal = 1;
                                                    } else {
                                                        isFastThirdDeal = 0;
                                                    }
                                                }
                                            });
                                            // 三方一键登录页面关闭
                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                        }
                                    });

                                    // Same four outcomes as in the first pass. These callbacks
                                    // also set views directly and rely on running on the main
                                    // thread.
                                    SecVerify.verify(new VerifyCallback() {
                                        @Override
                                        public void onOtherLogin() {
                                            SecVerify.finishOAuthPage();
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            if (isSupportFastLogin == 1) {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            } else {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.GONE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            }
                                            waitLoadingContainer.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onUserCanceled() {
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            if (isSupportFastLogin == 1) {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.VISIBLE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            } else {
                                                fastloginWay.setVisibility(View.GONE);
                                                fastloginGoto.setVisibility(View.GONE);
                                                commonloginWay.setVisibility(View.VISIBLE);
                                            }
                                            waitLoadingContainer.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onComplete(VerifyResult data) {
                                            isSupportFastLogin = 1;
                                            // Tokens go out only with a network. Offline, the page
                                            // is closed and the error dialog shown, while the
                                            // layout and isSupportFastLogin stay unchanged.
                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                            } else {
                                                CommonProgressDialog.dismissProgressDialog();
                                                //处理页面关闭后关闭loading
                                                isFromVertifyBack = 1;
                                                SecVerify.finishOAuthPage();

                                                new XPopup.Builder(LoginActivity.this)
                                                        .setPopupCallback(new XPopupCallback() {
                                                            @Override
                                                            public void onShow() {

                                                            }

                                                            @Override
                                                            public void onDismiss() {
                                                                Log.e("tag", "onDismiss");
                                                            }

                                                            @Override
                                                            public void beforeShow() {

                                                            }

                                                            @Override
                                                            public boolean onBackPressed() {
                                                                return false;
                                                            }

                                                            @Override
                                                            public void onCreated() {

                                                            }
                                                        })
                                                        .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                    }
                                                                }, null, true)
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(VerifyException e) {
                                            // On this failure path the one-tap rows are hidden and
                                            // both loading indicators closed. waitLoadingContainer
                                            // is not changed here.
                                            Log.e("33", "onFailure44");
                                            fastloginWay.setVisibility(View.GONE);
                                            fastloginGoto.setVisibility(View.GONE);
                                            commonloginWay.setVisibility(View.VISIBLE);
                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                //关闭loading
                                                loadingPopup.dismiss();
                                            }
                                            CommonProgressDialog.dismissProgressDialog();
                                            isFromVertifyBack = 1;
                                            SecVerify.finishOAuthPage();

                                            new XPopup.Builder(LoginActivity.this)
                                                    .setPopupCallback(new XPopupCallback() {
                                                        @Override
                                                        public void onShow() {

                                                        }

                                                        @Override
                                                        public void onDismiss() {
                                                            Log.e("tag", "onDismiss");
                                                        }

                                                        @Override
                                                        public void beforeShow() {

                                                        }

                                                        @Override
                                                        public boolean onBackPressed() {
                                                            return false;
                                                        }

                                                        @Override
                                                        public void onCreated() {

                                                        }
                                                    })
                                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                            new OnConfirmListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                }
                                                            }, null, true)
                                                    .show();

                                            // Set after the dialog. The layout was already
                                            // switched to common login above, so this order does
                                            // not matter for what is shown.
                                            isSupportFastLogin = 0;
                                        }
                                    });
                                    // Same 2500 ms fallback as the first pass. It is measured from
                                    // the end of the 1000 ms delay, not from the resume.
                                    try {
                                        //添加一个倒计时器
                                        cdtLogin = new CountDownTimer(2500, 2500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭loading
                                                if (loadingPopup != null && loadingPopup.isShow()) {
                                                    loadingPopup.dismiss();
                                                }
                                            }
                                        };
                                        cdtLogin.start();
                                    } catch (Exception e) {
                                    }
                                } else if (scanfastnet == 2) {
                                    // Delayed pass for vertify_iscan 2: preVerify on a worker
                                    // thread, then verify from its success callback.
                                    if (loadingPopup != null) {
                                        loadingPopup.show();
                                    }
                                    isSupportFastLogin = 1;
                                    new Thread(new Runnable() {

                                        public void run() {
                                            SecVerify.autoFinishOAuthPage(false);
                                            SecVerify.setTimeOut(2000);
                                            // Unlike the first-pass value 2 branch, the timeout is
                                            // not set again after preVerify here. Only the call
                                            // just above applies.
                                            SecVerify.preVerify(new OperationCallback<Void>() {
                                                @Override
                                                public void onComplete(Void data) {
                                                    isSupportFastLogin = 1;
                                                    addCustomViewInFastLogin();//添加定制化代码（非必填）
                                                    fastLoginStyle();
                                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                        @Override
                                                        public void initCallback(OAuthPageEventResultCallback cb) {
                                                            //三方一键登录页面打开
                                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });

                                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 用户协议页面关闭
                                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 用户协议页面打开
                                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议1的点击事件
                                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议2的点击事件
                                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 校验框的勾选状态
                                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                                @Override
                                                                public void handle(boolean value) {
                                                                    if (value) {
                                                                        isFastThirdDeal = 1;
                                                                    } else {
                                                                        isFastThirdDeal = 0;
                                                                    }
                                                                }
                                                            });
                                                            // 三方一键登录页面关闭
                                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });

                                                        }
                                                    });
                                                    // Opens the page only after preVerify succeeded. A
                                                    // preVerify failure falls back to common login at
                                                    // the onFailure below, without a dialog.
                                                    SecVerify.verify(new VerifyCallback() {
                                                        @Override
                                                        public void onOtherLogin() {
                                                            //此处处理页面关闭后关闭loading
                                                            SecVerify.finishOAuthPage();
                                                            isFromVertifyBack = 1;
                                                            // The state is set on the SDK's calling thread, and
                                                            // only the view changes are posted to the UI thread.
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onUserCanceled() {
                                                            //此处处理页面关闭后关闭loading
                                                            isFromVertifyBack = 1;
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onComplete(VerifyResult data) {
                                                            isSupportFastLogin = 1;
                                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                                postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                            } else {
                                                                CommonProgressDialog.dismissProgressDialog();
                                                                isFromVertifyBack = 1;
                                                                SecVerify.finishOAuthPage();
                                                                new XPopup.Builder(LoginActivity.this)
                                                                        .setPopupCallback(new XPopupCallback() {
                                                                            @Override
                                                                            public void onShow() {

                                                                            }

                                                                            @Override
                                                                            public void onDismiss() {
                                                                                Log.e("tag", "onDismiss");
                                                                            }

                                                                            @Override
                                                                            public void beforeShow() {

                                                                            }

                                                                            @Override
                                                                            public boolean onBackPressed() {
                                                                                return false;
                                                                            }

                                                                            @Override
                                                                            public void onCreated() {

                                                                            }
                                                                        })
                                                                        .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                new OnConfirmListener() {
                                                                                    @Override
                                                                                    public void onConfirm() {
                                                                                    }
                                                                                }, null, true)
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(VerifyException e) {
                                                            Log.e("33", "onFailure55");
                                                            // The failure handling is posted to the UI thread.
                                                            // waitLoadingContainer is not changed on this path,
                                                            // unlike the first-pass worker branches.
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    CommonProgressDialog.dismissProgressDialog();
                                                                    fastloginWay.setVisibility(View.GONE);
                                                                    fastloginGoto.setVisibility(View.GONE);
                                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                        //关闭loading
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                    isFromVertifyBack = 1;
                                                                    SecVerify.finishOAuthPage();

                                                                    new XPopup.Builder(LoginActivity.this)
                                                                            .setPopupCallback(new XPopupCallback() {
                                                                                @Override
                                                                                public void onShow() {

                                                                                }

                                                                                @Override
                                                                                public void onDismiss() {
                                                                                    Log.e("tag", "onDismiss");
                                                                                }

                                                                                @Override
                                                                                public void beforeShow() {

                                                                                }

                                                                                @Override
                                                                                public boolean onBackPressed() {
                                                                                    return false;
                                                                                }

                                                                                @Override
                                                                                public void onCreated() {

                                                                                }
                                                                            })
                                                                            .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                    new OnConfirmListener() {
                                                                                        @Override
                                                                                        public void onConfirm() {
                                                                                        }
                                                                                    }, null, true)
                                                                            .show();
                                                                    isSupportFastLogin = 0;
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    // preVerify failure in the delayed pass: one-tap is
                                                    // marked unsupported, and the common login is shown
                                                    // with no dialog.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSupportFastLogin = 0;
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            CommonProgressDialog.dismissProgressDialog();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }).start();
                                    // Fallback dismiss 2500 ms after the worker thread starts. An
                                    // exception from the timer is ignored.
                                    try {
                                        //添加一个倒计时器
                                        cdtLogin = new CountDownTimer(2500, 2500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭loading
                                                if (loadingPopup != null && loadingPopup.isShow()) {
                                                    loadingPopup.dismiss();
                                                }
                                            }
                                        };
                                        cdtLogin.start();
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Delayed pass for unlisted vertify_iscan values. It mirrors
                                    // the value 2 branch of this pass.
                                    if (loadingPopup != null) {
                                        loadingPopup.show();
                                    }
                                    isSupportFastLogin = 1;
                                    new Thread(new Runnable() {

                                        public void run() {
                                            SecVerify.autoFinishOAuthPage(false);
                                            SecVerify.setTimeOut(2000);
                                            SecVerify.preVerify(new OperationCallback<Void>() {
                                                @Override
                                                public void onComplete(Void data) {
                                                    isSupportFastLogin = 1;
                                                    addCustomViewInFastLogin();//添加定制化代码（非必填）
                                                    fastLoginStyle();
                                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                                        @Override
                                                        public void initCallback(OAuthPageEventResultCallback cb) {
                                                            //三方一键登录页面打开
                                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });

                                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });
                                                            // 用户协议页面关闭
                                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 用户协议页面打开
                                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议1的点击事件
                                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 自定义协议2的点击事件
                                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                                @Override
                                                                public void handle() {
                                                                }
                                                            });
                                                            // 校验框的勾选状态
                                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                                @Override
                                                                public void handle(boolean value) {
                                                                    if (value) {
                                                                        isFastThirdDeal = 1;
                                                                    } else {
                                                                        isFastThirdDeal = 0;
                                                                    }
                                                                }
                                                            });
                                                            // 三方一键登录页面关闭
                                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                                @Override
                                                                public void handle() {

                                                                }
                                                            });

                                                        }
                                                    });
                                                    // verify runs inside preVerify's success callback.
                                                    // It uses the 2000 timeout set on the worker thread
                                                    // before preVerify.
                                                    SecVerify.verify(new VerifyCallback() {
                                                        @Override
                                                        public void onOtherLogin() {
                                                            //此处处理页面关闭后关闭loading
                                                            SecVerify.finishOAuthPage();
                                                            isFromVertifyBack = 1;
                                                            // Same as the other worker branches: the state is
                                                            // set first, and only the view changes are posted.
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onUserCanceled() {
                                                            //此处处理页面关闭后关闭loading
                                                            isFromVertifyBack = 1;
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isSupportFastLogin == 1) {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.VISIBLE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        fastloginWay.setVisibility(View.GONE);
                                                                        fastloginGoto.setVisibility(View.GONE);
                                                                        commonloginWay.setVisibility(View.VISIBLE);
                                                                    }
                                                                    waitLoadingContainer.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onComplete(VerifyResult data) {
                                                            isSupportFastLogin = 1;
                                                            // Tokens go out only with a network. Otherwise the
                                                            // SDK dialog and the page are closed and the error
                                                            // dialog shown.
                                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                                postFastLogin(data.getToken(), data.getOpToken(), data.getOperator());
                                                            } else {
                                                                CommonProgressDialog.dismissProgressDialog();
                                                                isFromVertifyBack = 1;
                                                                SecVerify.finishOAuthPage();
                                                                new XPopup.Builder(LoginActivity.this)
                                                                        .setPopupCallback(new XPopupCallback() {
                                                                            @Override
                                                                            public void onShow() {

                                                                            }

                                                                            @Override
                                                                            public void onDismiss() {
                                                                                Log.e("tag", "onDismiss");
                                                                            }

                                                                            @Override
                                                                            public void beforeShow() {

                                                                            }

                                                                            @Override
                                                                            public boolean onBackPressed() {
                                                                                return false;
                                                                            }

                                                                            @Override
                                                                            public void onCreated() {

                                                                            }
                                                                        })
                                                                        .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                new OnConfirmListener() {
                                                                                    @Override
                                                                                    public void onConfirm() {
                                                                                    }
                                                                                }, null, true)
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(VerifyException e) {
                                                            Log.e("33", "onFailure66");
                                                            // The failure handling is posted to the UI thread.
                                                            // isSupportFastLogin becomes 0 at the end, after the
                                                            // dialog has been shown.
                                                            LoginActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    CommonProgressDialog.dismissProgressDialog();
                                                                    fastloginWay.setVisibility(View.GONE);
                                                                    fastloginGoto.setVisibility(View.GONE);
                                                                    commonloginWay.setVisibility(View.VISIBLE);
                                                                    if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                        //关闭loading
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                    isFromVertifyBack = 1;
                                                                    SecVerify.finishOAuthPage();

                                                                    new XPopup.Builder(LoginActivity.this)
                                                                            .setPopupCallback(new XPopupCallback() {
                                                                                @Override
                                                                                public void onShow() {

                                                                                }

                                                                                @Override
                                                                                public void onDismiss() {
                                                                                    Log.e("tag", "onDismiss");
                                                                                }

                                                                                @Override
                                                                                public void beforeShow() {

                                                                                }

                                                                                @Override
                                                                                public boolean onBackPressed() {
                                                                                    return false;
                                                                                }

                                                                                @Override
                                                                                public void onCreated() {

                                                                                }
                                                                            })
                                                                            .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                                                                    new OnConfirmListener() {
                                                                                        @Override
                                                                                        public void onConfirm() {
                                                                                        }
                                                                                    }, null, true)
                                                                            .show();
                                                                    isSupportFastLogin = 0;
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(VerifyException e) {
                                                    // preVerify failure: common login only, with both
                                                    // loading indicators closed and no dialog.
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSupportFastLogin = 0;
                                                            fastloginWay.setVisibility(View.GONE);
                                                            fastloginGoto.setVisibility(View.GONE);
                                                            commonloginWay.setVisibility(View.VISIBLE);
                                                            waitLoadingContainer.setVisibility(View.GONE);
                                                            if (LoginActivity.this.loadingPopup != null && loadingPopup.isShow()) {
                                                                //关闭loading
                                                                loadingPopup.dismiss();
                                                            }
                                                            CommonProgressDialog.dismissProgressDialog();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }).start();
                                    // Fallback timer for this delayed branch. It replaces cdtLogin
                                    // without cancelling any earlier timer.
                                    try {
                                        //添加一个倒计时器
                                        cdtLogin = new CountDownTimer(2500, 2500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭loading
                                                if (loadingPopup != null && loadingPopup.isShow()) {
                                                    loadingPopup.dismiss();
                                                }
                                            }
                                        };
                                        cdtLogin.start();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }, 1000);
                        // Reset to 0 right after posting, before the delayed run. The run does not
                        // check the state again, so it still goes ahead even if another resume
                        // changes the state during the 1000 ms.
                        isFromVertifyBack = 0;
                    } else if (isFromVertifyBack == 3) {
                        // Set to 1 before the delay, so a resume during the 500 ms does not
                        // trigger the navigation a second time. That resume would turn the 1 into
                        // 0, as for any finished state.
                        isFromVertifyBack = 1;
                        // If loadingPopup is null, this state ends here and
                        // ThirdConflictFromPhoneActivity is never opened.
                        if (LoginActivity.this.loadingPopup != null) {
                            loadingPopup.show();
                            // delayDismissWith closes the popup after 500 ms and then runs the
                            // navigation. The extras carry phonett and openidtt as they are at
                            // that moment, not as they were when the state was set.
                            loadingPopup.delayDismissWith(500, new Runnable() {
                                @Override
                                public void run() {
                                    // Both extras are read when the runnable runs. An empty
                                    // phonett or openidtt is passed through as is.
                                    startActivity(new Intent(LoginActivity.this, ThirdConflictFromPhoneActivity.class).putExtra("phone", phonett).putExtra("openid", openidtt));
                                }
                            });
                        }
                    } else if (isFromVertifyBack == 4) {
                        // Like state 3, the state goes back to 1 before the delay. The page below
                        // opens only if loadingPopup exists.
                        isFromVertifyBack = 1;
                        if (LoginActivity.this.loadingPopup != null) {
                            loadingPopup.show();
                            // The no-agreement page is configured and opened from inside this
                            // runnable, after the 1500 ms during which the loading popup stays on
                            // screen.
                            loadingPopup.delayDismissWith(1500, new Runnable() {
                                @Override
                                public void run() {
                                    // These SDK settings are applied inside the delayed runnable,
                                    // so they take effect only after the loading popup has closed.
                                    SecVerify.autoFinishOAuthPage(false);
                                    SecVerify.setTimeOut(2000);
                                    // Uses the NoDeal variants of the page customization. The
                                    // checkbox handler registered below is empty, so
                                    // isFastThirdDeal is not updated from this page.
                                    addCustomViewInFastLoginNoDeal();
                                    fastLoginNoDealStyle();
                                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                                        @Override
                                        public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
                                            //三方一键登录页面打开
                                            cb.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });

                                            cb.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面关闭
                                            cb.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 用户协议页面打开
                                            cb.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                                                @Override
                                                public void handle() {

                                                }
                                            });
                                            // 自定义协议1的点击事件
                                            cb.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 自定义协议2的点击事件
                                            cb.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                            // 校验框的勾选状态
                                            cb.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                                                @Override
                                                public void handle(boolean value) {
                                                }
                                            });
                                            // 三方一键登录页面关闭
                                            cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                                @Override
                                                public void handle() {
                                                }
                                            });
                                        }
                                    });

                                    // On this page a cancel clears local login data rather than
                                    // showing the common login layout. Every outcome other than a
                                    // cancel ends on ThirdBindCommonLoginActivity or
                                    // postFastBindGetPhone.
                                    SecVerify.verify(new VerifyCallback() {
                                        @Override
                                        public void onOtherLogin() {
                                            // The page is closed here because
                                            // autoFinishOAuthPage(false) keeps it open. Choosing
                                            // another login way from this page leads to
                                            // ThirdBindCommonLoginActivity, with openidtt and
                                            // loginModett passed as registerType.
                                            SecVerify.finishOAuthPage();
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            // The registerType extra carries loginModett. It is 1
                                            // unless something assigned it before state 4 was
                                            // reached.
                                            startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openidtt).putExtra("registerType", loginModett));
                                        }

                                        // Cancelling this page drops local login data. Selected
                                        // keys of the ACHAT preferences are read, the whole file
                                        // is cleared, and those keys are written back with
                                        // has_exit set to "1". No page is opened, and
                                        // finishOAuthPage is not called on this path.
                                        @Override
                                        public void onUserCanceled() {
                                            //处理页面关闭后关闭loading
                                            isFromVertifyBack = 1;
                                            //清空所有SharedPreferences缓存数据
                                            String client_id = PreferencesUtils.getString(LoginActivity.this, "client_id", "");
                                            // Each read also fixes the value written back when the
                                            // key was missing: "" for strings and 0 for numbers.
                                            // The exception is splash_countertime, which is
                                            // written back as 3 when absent.
                                            String device_id = PreferencesUtils.getString(LoginActivity.this, "device_id", "");
                                            String last_phone = PreferencesUtils.getString(LoginActivity.this, "last_phone", "");
                                            String api_interface = PreferencesUtils.getString(LoginActivity.this, "api_interface", "");
                                            int login_mode = PreferencesUtils.getInt(LoginActivity.this, "login_mode", 0);
                                            String isshow_secret = PreferencesUtils.getString(LoginActivity.this, "isshow_secret", "");
                                            String splash_imgdata = PreferencesUtils.getString(LoginActivity.this, "splash_imgdata", "");
                                            String splash_showcurr = PreferencesUtils.getString(LoginActivity.this, "splash_showcurr", "");
                                            int splash_showtime = PreferencesUtils.getInt(LoginActivity.this, "splash_showtime", 0);
                                            long splash_showinter = PreferencesUtils.getLong(LoginActivity.this, "splash_showinter", 0);
                                            int splash_imgdataaddadd = PreferencesUtils.getInt(LoginActivity.this, "splash_imgdataaddadd", 0);
                                            int splash_countertime = PreferencesUtils.getInt(LoginActivity.this, "splash_countertime", 3);
                                            int iscan_fastlogin = PreferencesUtils.getInt(LoginActivity.this, "iscan_fastlogin", 0);
                                            // clear() on the ACHAT editor removes every key in
                                            // that file. Any key not read above is therefore lost,
                                            // which is why all kept values are read before this
                                            // line.
                                            SharedPreferences.Editor editor = LoginActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                            editor.clear();
                                            editor.apply();//恢复来源参数
                                            PreferencesUtils.putString(LoginActivity.this, "client_id", client_id);
                                            // last_phone is kept only when login_mode is neither 1
                                            // nor 2. For those two modes it is stored as an empty
                                            // string.
                                            if (login_mode != 1 && login_mode != 2) {
                                                PreferencesUtils.putString(LoginActivity.this, "last_phone", last_phone);
                                            } else {
                                                PreferencesUtils.putString(LoginActivity.this, "last_phone", "");
                                            }
                                            PreferencesUtils.putString(LoginActivity.this, "api_interface", api_interface);
                                            // has_exit is written as "1" even when the key did not
                                            // exist before the clear.
                                            PreferencesUtils.putString(LoginActivity.this, "has_exit", "1");
                                            PreferencesUtils.putString(LoginActivity.this, "device_id", device_id);
                                            // login_mode is restored after last_phone has been
                                            // decided from it. If the key was missing, it is
                                            // stored as 0, and last_phone is kept in that case.
                                            PreferencesUtils.putInt(LoginActivity.this, "login_mode", login_mode);
                                            PreferencesUtils.putString(LoginActivity.this, "isshow_secret", isshow_secret);
                                            PreferencesUtils.putString(LoginActivity.this, "splash_imgdata", splash_imgdata);
                                            PreferencesUtils.putString(LoginActivity.this, "splash_showcurr", splash_showcurr);
                                            PreferencesUtils.putInt(LoginActivity.this, "splash_showtime", splash_showtime);
                                            PreferencesUtils.putLong(LoginActivity.this, "splash_showinter", splash_showinter);
                                            PreferencesUtils.putInt(LoginActivity.this, "splash_imgdataaddadd", splash_imgdataaddadd);
                                            PreferencesUtils.putInt(LoginActivity.this, "splash_countertime", splash_countertime);
                                            // iscan_fastlogin is restored last. Keeping it means
                                            // the feature gate in onResume reads the same value
                                            // after this reset as before it.
                                            PreferencesUtils.putInt(LoginActivity.this, "iscan_fastlogin", iscan_fastlogin);
                                        }

                                        @Override
                                        public void onComplete(VerifyResult data) {
                                            isSupportFastLogin = 1;
                                            // With a network, the SDK token, opToken and operator
                                            // go to postFastBindGetPhone together with openidtt
                                            // and loginModett. Offline, the SDK dialog is closed
                                            // and the user is sent to ThirdBindCommonLoginActivity
                                            // instead.
                                            if (CommonUtils.isNetworkAvailableAdd(LoginActivity.this)) {
                                                postFastBindGetPhone(data.getToken(), data.getOpToken(), data.getOperator(), openidtt, loginModett, 0, 0);
                                            } else {
                                                CommonProgressDialog.dismissProgressDialog();
                                                // Offline, the page is not closed before navigating
                                                // away. Only the SDK progress dialog is dismissed.
                                                startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openidtt).putExtra("registerType", loginModett));
                                            }
                                        }

                                        // An SDK failure also leads to
                                        // ThirdBindCommonLoginActivity. Unlike the first-pass
                                        // failures, this path neither closes the page nor shows
                                        // the error dialog.
                                        @Override
                                        public void onFailure(VerifyException e) {
                                            CommonProgressDialog.dismissProgressDialog();
                                            startActivity(new Intent(LoginActivity.this, ThirdBindCommonLoginActivity.class).putExtra("openid", openidtt).putExtra("registerType", loginModett));
                                        }
                                    });
                                }
                            });
                            // This timer is created only inside the null check, so it exists only
                            // when loadingPopup does. It may fire its dismiss at 2500 ms after
                            // delayDismissWith has already closed the popup at 1500 ms; the isShow
                            // check makes that second call do nothing.
                            try {
                                //添加一个倒计时器
                                cdtLogin = new CountDownTimer(2500, 2500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭loading
                                        if (loadingPopup != null && loadingPopup.isShow()) {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                };
                                cdtLogin.start();
                            } catch (Exception e) {
                            }
                        }
                    } else if (isFromVertifyBack == 5) {
                        // State 5 shows the loading popup and keeps the state, so every resume
                        // while in this state shows the popup again. Nothing in this branch
                        // dismisses it and no timer is started.
                        if (LoginActivity.this.loadingPopup != null) {
                            loadingPopup.show();
                        }
                    } else if (isFromVertifyBack == 6) {
                        // State 6 goes back to 1 first. The error dialog is shown only while
                        // isSupportFastLogin is not 0, so after a recorded failure this resume
                        // shows nothing.
                        isFromVertifyBack = 1;
                        if (isSupportFastLogin != 0) {
                            // Same error dialog as the verify failures. It is shown from the
                            // resume itself, not from an SDK callback.
                            new XPopup.Builder(LoginActivity.this)
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onDismiss() {
                                            Log.e("tag", "onDismiss");
                                        }

                                        @Override
                                        public void beforeShow() {

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }

                                        @Override
                                        public void onCreated() {

                                        }
                                    })
                                    .asConfirm("提醒", "一键登录好像有点问题\n\n请尝试使用其他方式登录", "取消", "我知道了",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            }, null, true)
                                    .show();
                        }
                    } else {
                        // Reached for 1 and for every value not handled above. Resetting to 0
                        // means the resume right after an SDK callback leaves the page closed, but
                        // the resume after that runs the one-tap flow again.
                        isFromVertifyBack = 0;
                    }
                } else {
                    // Feature gate off: one-tap is marked unsupported, the wait overlay is hidden,
                    // and only the common login layout remains visible.
                    isSupportFastLogin = 0;
                    waitLoadingContainer.setVisibility(View.GONE);
                    fastloginWay.setVisibility(View.GONE);
                    fastloginGoto.setVisibility(View.GONE);
                    commonloginWay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
