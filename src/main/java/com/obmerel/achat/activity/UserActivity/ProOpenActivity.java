/*
 * Runs the paid-tier page. On start it reads the cached "is_pro" flag to set the version label,
 * the tip and the button image, then fetches the privilege list and adds one row per entry to
 * proitemContainer. A PayPro event routes payment to the Alipay path (type 0) or the WeChat path
 * (any other type). Each path fetches order data from the server and hands it to that SDK. Success
 * on either path ends in getUserInfo, which rewrites the cached flag and expiry and posts refresh
 * events. The activity stays registered on EventBus from initView until onDestroy.
 */
package com.obmerel.achat.activity.UserActivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.AliPay;
import com.obmerel.achat.bean.PayResult;
import com.obmerel.achat.bean.ProFuc;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.bean.WxPayCallBack;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.PayPro;
import com.obmerel.achat.event.ProOpen;
import com.obmerel.achat.event.RefreshConversationFromApp;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.WxPayFinish;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Pay_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.ProOpenPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DateUtils.DateUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setRes, initView and initData override hooks of BaseLogRegActivity. The fields res and
 * tv_bar_title and the method showToastMsg also come from that base class.
 */
public class ProOpenActivity extends BaseLogRegActivity {

    @BindView(R.id.proitem_container)
    LinearLayout proitemContainer;
    @BindView(R.id.proopen_consult)
    ImageView proopenConsult;
    @BindView(R.id.proopen_resize)
    ImageView proopenResize;
    @BindView(R.id.proitem_version)
    TextView proitemVersion;
    @BindView(R.id.proitem_tip)
    TextView proitemTip;

    private LayoutInflater inflater;
    /**
     * The same id both creates the IWXAPI instance and registers the app, so the two calls in
     * setRes must stay in step.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set in setRes and used only by postWxPay, so setRes has to run before any WeChat payment is
     * sent.
     */
    private IWXAPI api;

    /**
     * Built once in initView. postAliPay and postWxPay show it, and every onNext and onError path
     * of the network calls dismisses it.
     */
    private BasePopupView loadingPopup;

    /**
     * Time in milliseconds of the last WxPayFinish that was handled. It starts at 0, so the first
     * event always passes the 2000 ms check.
     */
    private long isWxPayCallBack = 0;
    //阿里支付回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj is the Map returned by PayTask.payV2 in postAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // Status "9000" takes the success branch. It updates the labels at once, and
                    // getUserInfo then reloads the real state and expiry from the server.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        showToastMsg("支付成功");
                        proitemVersion.setText("专业版");
                        proopenResize.setImageResource(R.mipmap.btn_subscriptionadd);
                        getUserInfo();
                    } else {
                        // Status "6001" shows a cancel toast. Any other status shows a failure
                        // toast with the PayResult's string form appended.
                        if (payResult.getResultStatus().equals("6001")) {
                            ToastUtil.showCenterConnerBlackToast(ProOpenActivity.this, 0, "已取消支付");
                        } else {
                            ToastUtil.showCenterConnerBlackToast(ProOpenActivity.this, 0, "支付失败:" + payResult);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void setRes() {
        res = R.layout.activity_pro_open;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registers with the app id used above, before any PayReq is sent.
        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shown with no animation and no shadow background while a pay request is in flight.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");

        tv_bar_title.setText("阿聊专业版");
        inflater = LayoutInflater.from(this);
        // A missing "is_pro" defaults to "0". Any stored value other than "0" counts as the paid
        // tier.
        if (PreferencesUtils.getString(this, "is_pro", "0").equals("0")) {
            proitemVersion.setText("免费版");
            proitemTip.setText("开通专业版，享7大特权");
            proopenResize.setImageResource(R.mipmap.btn_subscription);
        } else {
            proitemVersion.setText("专业版");
            // pro_expire is kept in milliseconds, because getUserInfo multiplies the server's
            // seconds by 1000. A missing value gives 0.
            proitemTip.setText("到期时间: " + DateUtil.getDateToString(PreferencesUtils.getLong(this, "pro_expire", 0L), "yyyy年MM月dd日"));
            proopenResize.setImageResource(R.mipmap.btn_subscriptionadd);
        }

        proopenConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a private chat with the fixed target id and display title given here.
                RongIM.getInstance().startConversation(ProOpenActivity.this, Conversation.ConversationType.PRIVATE, "a26", "阿聊团队");
            }
        });

        proopenResize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens ProOpenPopup with the soft keyboard auto-opened. Payment starts only
                // when a PayPro event reaches Event(PayPro).
                new XPopup.Builder(ProOpenActivity.this).autoOpenSoftInput(true).asCustom(new ProOpenPopup(ProOpenActivity.this)).show();
            }
        });

    }

    /**
     * Runs on the main thread. Pay type 0 goes to Alipay and every other value goes to WeChat, and
     * the plan type is passed on as comboId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayPro pro) {
        if (pro.getPayType() == 0) {
            postAliPay(pro.getProType());
        } else {
            postWxPay(pro.getProType());
        }
    }

    /**
     * Debounces repeated finish events. With events at 10000, 11500 and 12500 ms, the first passes
     * because 10000 - 0 > 2000 and stores 10000. The second is ignored because 1500 is not over
     * 2000. The third passes because 2500 is. The labels are not set here; getUserInfo updates
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayFinish payFinish) {
        long time = System.currentTimeMillis();
        if (time - isWxPayCallBack > 2000) {
            isWxPayCallBack = time;
            showToastMsg("支付成功");
            getUserInfo();
        }
    }

    @Override
    public void initData() {
        // Only the privilege list loads here. The version labels were already set from cached
        // preferences in initView.
        getProOpen();
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, so the
     * views can be touched directly in onNext.
     */
    private void getProOpen() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getProOpen(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                // Dismissed here even though this request never shows the popup.
                loadingPopup.dismiss();
                try {
                    // bytes() reads the whole body. The String constructor decodes it with the
                    // platform default charset.
                    String json = new String(value.bytes());
                    Log.e("33", "专业版特权:" + json);
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(json);
                    // The code is compared as text, so both a numeric 2000 and the string "2000"
                    // match.
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        ProFuc proFuc = new Gson().fromJson(json, ProFuc.class);
                        // Null or empty data adds no rows. Existing rows are never removed, so
                        // each successful call appends a full new set.
                        if (proFuc.getData() != null && proFuc.getData().size() > 0) {
                            for (int i = 0; i < proFuc.getData().size(); i++) {
                                // Both branches build the same row. The else branch only recreates
                                // the inflater first if it is null.
                                if (inflater != null) {
                                    // Passing the container with attachToRoot false gives the row
                                    // the container's layout params without attaching it. addView
                                    // below attaches it.
                                    LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.item_pro_item, proitemContainer, false);
                                    TextView title = inflate.findViewById(R.id.proitem_title);
                                    TextView destxt1 = inflate.findViewById(R.id.proitem_destxt_free);
                                    TextView des2txt = inflate.findViewById(R.id.proitem_destxt_pro);
                                    ImageView desimg1 = inflate.findViewById(R.id.proitem_desimg_free);
                                    ImageView desimg2 = inflate.findViewById(R.id.proitem_desimg_pro);
                                    title.setText(proFuc.getData().get(i).getTitle());
                                    // For the free-tier column, "no" and "yes" show a cross or
                                    // tick icon and hide the text. Any other string, for example
                                    // "3", is shown as text and the icon is hidden.
                                    if (proFuc.getData().get(i).getLimitNoVip().equals("no")) {
                                        destxt1.setVisibility(View.GONE);
                                        desimg1.setImageResource(R.mipmap.icon_can_no);
                                        desimg1.setVisibility(View.VISIBLE);
                                    } else if (proFuc.getData().get(i).getLimitNoVip().equals("yes")) {
                                        destxt1.setVisibility(View.GONE);
                                        desimg1.setImageResource(R.mipmap.icon_can_yes);
                                        desimg1.setVisibility(View.VISIBLE);
                                    } else {
                                        desimg1.setVisibility(View.GONE);
                                        destxt1.setText(proFuc.getData().get(i).getLimitNoVip());
                                        destxt1.setVisibility(View.VISIBLE);
                                    }
                                    // The same rule applies to the paid-tier column, using
                                    // getLimitVip and the second text/icon pair.
                                    if (proFuc.getData().get(i).getLimitVip().equals("no")) {
                                        des2txt.setVisibility(View.GONE);
                                        desimg2.setImageResource(R.mipmap.icon_can_no);
                                        desimg2.setVisibility(View.VISIBLE);
                                    } else if (proFuc.getData().get(i).getLimitVip().equals("yes")) {
                                        des2txt.setVisibility(View.GONE);
                                        desimg2.setImageResource(R.mipmap.icon_can_yes);
                                        desimg2.setVisibility(View.VISIBLE);
                                    } else {
                                        desimg2.setVisibility(View.GONE);
                                        des2txt.setText(proFuc.getData().get(i).getLimitVip());
                                        des2txt.setVisibility(View.VISIBLE);
                                    }
                                    proitemContainer.addView(inflate);
                                } else {
                                    // Recreates the inflater from this activity before building
                                    // the row exactly as in the first branch.
                                    inflater = LayoutInflater.from(ProOpenActivity.this);
                                    LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.item_pro_item, proitemContainer, false);
                                    TextView title = inflate.findViewById(R.id.proitem_title);
                                    TextView destxt1 = inflate.findViewById(R.id.proitem_destxt_free);
                                    TextView des2txt = inflate.findViewById(R.id.proitem_destxt_pro);
                                    ImageView desimg1 = inflate.findViewById(R.id.proitem_desimg_free);
                                    ImageView desimg2 = inflate.findViewById(R.id.proitem_desimg_pro);
                                    title.setText(proFuc.getData().get(i).getTitle());
                                    if (proFuc.getData().get(i).getLimitNoVip().equals("no")) {
                                        destxt1.setVisibility(View.GONE);
                                        desimg1.setImageResource(R.mipmap.icon_can_no);
                                        desimg1.setVisibility(View.VISIBLE);
                                    } else if (proFuc.getData().get(i).getLimitNoVip().equals("yes")) {
                                        destxt1.setVisibility(View.GONE);
                                        desimg1.setImageResource(R.mipmap.icon_can_yes);
                                        desimg1.setVisibility(View.VISIBLE);
                                    } else {
                                        desimg1.setVisibility(View.GONE);
                                        destxt1.setText(proFuc.getData().get(i).getLimitNoVip());
                                        destxt1.setVisibility(View.VISIBLE);
                                    }

                                    if (proFuc.getData().get(i).getLimitVip().equals("no")) {
                                        des2txt.setVisibility(View.GONE);
                                        desimg2.setImageResource(R.mipmap.icon_can_no);
                                        desimg2.setVisibility(View.VISIBLE);
                                    } else if (proFuc.getData().get(i).getLimitVip().equals("yes")) {
                                        des2txt.setVisibility(View.GONE);
                                        desimg2.setImageResource(R.mipmap.icon_can_yes);
                                        desimg2.setVisibility(View.VISIBLE);
                                    } else {
                                        desimg2.setVisibility(View.GONE);
                                        des2txt.setText(proFuc.getData().get(i).getLimitVip());
                                        des2txt.setVisibility(View.VISIBLE);
                                    }
                                    proitemContainer.addView(inflate);
                                }
                            }
                        }
                    } else {
                        // A code other than "2000" shows the server's message field as a toast and
                        // adds no rows.
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    // Parse and read failures are only printed, so the list stays empty with no
                    // toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingPopup.dismiss();
                // Network errors show the exception's string form as the toast text.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests an Alipay order string for the chosen plan and starts the SDK payment off the main
     * thread.
     */
    private void postAliPay(int comboId) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Pay_Interface.class).postAliPay(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), comboId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = new String(value.bytes());
                    Log.e("33", "支付宝支付:" + json);
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(json);
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        AliPay pf = new Gson().fromJson(json, AliPay.class);
                        // With null data nothing starts, and the popup is still dismissed below.
                        if (pf.getData() != null) {
                            // PayTask.payV2 blocks until the user finishes. It therefore runs on
                            // its own thread and returns its result through mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ProOpenActivity.this);
                                    // The order string comes from the server response body. The
                                    // true argument lets the SDK show its own loading view.
                                    Map<String, String> result = alipay.payV2(pf.getData().getBody(), true);
                                    Message msg = new Message();
                                    // what = 0 matches the only case handled by mHandler.
                                    msg.what = 0;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    showToastMsg(e.toString());
                }
                // Dismissed right after the payment thread starts, so it does not wait for the
                // payment. It is also dismissed after a non-2000 code or a parse error.
                loadingPopup.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingPopup.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests WeChat prepay data for the chosen plan, signs it and sends the pay request to
     * WeChat.
     */
    private void postWxPay(int comboId) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Pay_Interface.class).postWxPay(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), comboId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = new String(value.bytes());
                    Log.e("33", "微信支付:" + json);
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(json);
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        WxPayCallBack wxPayCallBack = new Gson().fromJson(json, WxPayCallBack.class);
                        // Every PayReq field except sign is copied straight from the server data.
                        PayReq req = new PayReq();
                        req.appId = wxPayCallBack.getData().getAppid();
                        req.partnerId = wxPayCallBack.getData().getPartnerid();
                        req.prepayId = wxPayCallBack.getData().getPrepayid();
                        req.packageValue = wxPayCallBack.getData().getPackageX();
                        req.nonceStr = wxPayCallBack.getData().getNoncestr();
                        // The timestamp is turned into a string so it can go into PayReq and the
                        // signing string.
                        req.timeStamp = wxPayCallBack.getData().getTimestamp()+"";
                        // Fields are joined in ascending key order: appid, noncestr, package,
                        // partnerid, prepayid, timestamp. That order and these exact values form
                        // the input that is signed.
                        String stringA = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                        String stringResult = stringA + "&key=YOUR_WECHAT_PAY_KEY";
                        // The signature is the MD5 of the joined string with the key appended,
                        // upper-cased.
                        req.sign = CommonUtils.md5(stringResult).toUpperCase();
                        // Only hands the request to WeChat. The outcome is handled later in
                        // Event(WxPayFinish), not in this callback.
                        api.sendReq(req);
                    } else {
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    showToastMsg(e.toString());
                }
                // Dismissed once the request is handed off or has failed to parse.
                loadingPopup.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingPopup.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reloads the current user's profile using the stored token and user_id, and syncs the
     * paid-tier state, the cache and the labels with the server.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), "userInfo/userHomePageInfo", PreferencesUtils.getString(this, "user_id", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = new String(value.bytes());
                    Log.e("33", "获取首页个人信息:" + json);
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(json);
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                        if (userInfo.getData() != null) {
                            // Only privilege "1" counts as the paid tier. Any other value falls to
                            // the free-tier branch.
                            if (userInfo.getData().getPrivilege().equals("1")) {
                                proitemVersion.setText("专业版");
                                // The flag is stored before the three events are posted, so code
                                // reading "is_pro" in response already finds "1".
                                PreferencesUtils.putString(ProOpenActivity.this, "is_pro", "1");
                                EventBus.getDefault().post(new RefreshConversationFromApp());
                                EventBus.getDefault().post(new RefreshFriends());
                                EventBus.getDefault().post(new ProOpen());
                                // Converts the server's seconds to milliseconds, for example
                                // 1700000000 becomes 1700000000000. The 1000L keeps the product in
                                // long arithmetic.
                                PreferencesUtils.putLong(ProOpenActivity.this, "pro_expire", userInfo.getData().getPrivilegeExpire() * 1000L);
                                proitemTip.setText("到期时间: " + DateUtil.getDateToString(PreferencesUtils.getLong(ProOpenActivity.this, "pro_expire", 0L), "yyyy年MM月dd日"));
                                proopenResize.setImageResource(R.mipmap.btn_subscriptionadd);
                            } else {
                                proitemVersion.setText("免费版");
                                proitemTip.setText("开通专业版，享7大特权");
                                proopenResize.setImageResource(R.mipmap.btn_subscription);
                            }
                        }
                    }
                } catch (JSONException | IOException e) {
                    // Parse failures and error responses are only logged, so the labels keep
                    // whatever the pay handlers already set.
                    Log.e("33", "解析个人信息失败:" + e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("33", "获取首页个人信息失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
