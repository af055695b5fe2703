/*
 * Shows one pretty number (靓号) for purchase: its id and integer price come from the launching
 * intent, the user must accept the rules, may apply a discount card, and then pays through Alipay
 * or WeChat. initView wires the clicks, and initData loads how many cards are available. The pay
 * button opens BuyNiceNumberPayDialog, whose callback calls getIsCanBuy; on code "2000" that calls
 * postAliPay or postWxPay, which send cardId with the order. Alipay results come back through
 * mHandler, WeChat results as a WxPayFinish EventBus event. A chosen card arrives as a
 * RefreshDiscountResult event, which sets cardId, endPrice and discountPrice for the dialog.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.AliPay;
import com.obmerel.achat.bean.MineCardPack;
import com.obmerel.achat.bean.PayResult;
import com.obmerel.achat.bean.WxPayCallBack;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshDiscountResult;
import com.obmerel.achat.event.WxPayFinish;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Luck_Interface;
import com.obmerel.achat.http.Pay_Interface;
import com.obmerel.achat.http.PrettyId_Interface;
import com.obmerel.achat.kotlin.activity.DiscountCardActivity;
import com.obmerel.achat.ui.PopUpWindow.BuyNiceNumberPayDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras "niceNumberId" (a String, reused for every order request and the success
 * page) and "niceNumberPrice" (an int, 0 when absent).
 */
public class NiceIdDetailActivity extends BaseActivity {
    @BindView(R.id.niceid_detail_back)
    RelativeLayout niceidDetailBack;
    @BindView(R.id.niceid_detail_titlebaer)
    RelativeLayout niceidDetailTitlebaer;
    @BindView(R.id.niceid_detail_currid)
    TextView niceidDetailCurrid;
    @BindView(R.id.niceid_detail_price)
    TextView niceidDetailPrice;
    @BindView(R.id.niceid_detail_dealcontainer)
    LinearLayout niceidDetailDealcontainer;
    @BindView(R.id.niceid_detail_dealicon)
    ImageView niceidDetailDealicon;
    @BindView(R.id.niceid_detail_mineid)
    RelativeLayout niceidDetailMineid;
    @BindView(R.id.niceid_detail_dealtxt)
    TextView niceidDetailDealtxt;
    @BindView(R.id.niceid_detail_paybtn)
    ImageView niceidDetailPaybtn;
    @BindView(R.id.card_parent)
    RoundRelativeLayout cardParent;
    /**
     * The same id is passed both to createWXAPI and to registerApp in setRes.
     */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * 1 when the rules checkbox is ticked, else 0; it gates the pay button and is mirrored in
     * preferences under "isAcceptDeal".
     */
    private int isAcceptDeal = 0;
    private IWXAPI api;
    /**
     * Time in milliseconds of the last WeChat success that was acted on, used to drop repeat
     * success events within 2000 ms; 0 lets the first one through.
     */
    private long isWxPayCallBack = 0;
    private BasePopupView loadingPopup;
    /**
     * Base price in whole units. It feeds the discount math and is turned into a string for every
     * analytics call.
     */
    private int niceIdPrice = 0;
    /**
     * Amounts formatted with "0.00" by the RefreshDiscountResult handler; both are empty strings
     * while no card is chosen and are passed to the pay dialog as they are.
     */
    private String discountPrice = "";
    private String endPrice = "";
    /**
     * 0 means no discount card; any other value is sent as the last argument of both pay-order
     * requests.
     */
    private int cardId = 0;
    @BindView(R.id.card_txt)
    TextView cardTxt;
    @BindView(R.id.card_icon)
    ImageView cardIcon;
    @BindView(R.id.card_icon_parent)
    RelativeLayout cardIconParent;
    /**
     * Label restored when a chosen card is cleared. getCouponInfo replaces the default with a
     * count text, and the clear handler compares against the default to pick grey or blue.
     */
    private String originCardTitle = "无可用";

    /**
     * Sets the layout and creates the IWXAPI here; api must exist before postWxPay calls sendReq.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_niceid_detail;
        api = WXAPIFactory.createWXAPI(NiceIdDetailActivity.this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Handles the WeChat payment result on the main thread. Only success == 1 opens the success
     * page, and a second success within 2000 ms is ignored. For example, a success at t=10000 is
     * handled and stored; a repeat at t=11500 differs by 1500, not more than 2000, so it does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayFinish event) {
        if (event.getSuccess() == 1) {
            long currTime = System.currentTimeMillis();
            if (currTime - isWxPayCallBack > 2000) {
                // Success is reported to analytics before moving on.
                UmengUtils.pay_order("" + niceIdPrice, "靓号", "false", "微信", "", "true", "");
                isWxPayCallBack = currTime;
                PreferencesUtils.getInt(NiceIdDetailActivity.this, "is_bugnumber", 1);
                //跳转到购买成功页除
                startActivity(new Intent(NiceIdDetailActivity.this, BugIdSuccessActivity.class)
                        .putExtra("niceNumberId", getIntent().getStringExtra("niceNumberId")));
                // Closing this page means Back does not return to a number that has just been
                // bought.
                finish();
            }
        } else {
            // Failures only reach analytics with the event's error text; the page stays open so
            // the user can retry.
            UmengUtils.pay_order("" + niceIdPrice, "靓号", "false", "微信", "", "false", event.getErrorStr());
        }
    }

    /**
     * Applies a chosen card, treating getPrice() as a rate in tenths. Traced with niceIdPrice 100
     * and rate 8: endPrice = 100*8/10.0 = "80.00" and discountPrice = 100 - 80 = "20.00".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshDiscountResult result) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Dividing by 10.0F makes the result a float, so fractional results keep their two
        // decimals instead of being truncated.
        endPrice = df.format(niceIdPrice * result.getPrice() / 10.0F);
        discountPrice = df.format(niceIdPrice - (float) niceIdPrice * result.getPrice() / 10.0F);
        // A non-zero cardId also switches the card icon's click from opening the list to clearing
        // the card.
        cardId = result.getCardId();
        cardTxt.setTextColor(Color.parseColor("#FD5409"));
        cardTxt.setText("已选[" + result.getCardName() + "]");
        // The cancel icon signals that tapping the icon now removes the card.
        cardIcon.setImageResource(R.mipmap.icon_cancel_16);
    }

    @Override
    public void initView() {
        // Views must be bound before any of them are touched below.
        ButterKnife.bind(NiceIdDetailActivity.this);
        // EventBus throws if a subscriber registers twice, so registration is checked first;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(NiceIdDetailActivity.this)) {
            EventBus.getDefault().register(NiceIdDetailActivity.this);
        }
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(niceidDetailTitlebaer)
                .keyboardEnable(true)
                .init();
        // One loading popup is built here and shown and dismissed by every network call below.
        loadingPopup = new XPopup.Builder(NiceIdDetailActivity.this)
                .popupAnimation(PopupAnimation.NoAnimation).asLoading("正在加载中");
        // Indices 5 to 13 in setSpan cover 《阿聊靓号规则》, the last eight characters of this
        // 13-character text; editing the text means updating those indices.
        SpannableString ss = new SpannableString("阅读并同意《阿聊靓号规则》");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NiceIdDetailActivity.this, CommonWebActivity.class)
                        .putExtra("url", ConnectionIp.WAP_ACHAT_NICENUMBER));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.secret_tip));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(span, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        niceidDetailDealtxt.setMovementMethod(LinkMovementMethod.getInstance());
        niceidDetailDealtxt.setText(ss);
        //设置号码
        niceidDetailCurrid.setText(getIntent().getStringExtra("niceNumberId"));
        //设置价格
        niceIdPrice = getIntent().getIntExtra("niceNumberPrice", 0);
        niceidDetailPrice.setText("靓号价格：" + niceIdPrice + "元");
        //返回按钮
        niceidDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查看我的靓号
        niceidDetailMineid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NiceIdDetailActivity.this, NiceIdMineActivity.class));
            }
        });
        //支付逻辑
        niceidDetailPaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment cannot start until the rules are accepted; the toast explains why.
                if(isAcceptDeal == 0){
                    showToastMsg("请先勾选同意阿聊号规则协议");
                    return;
                }
                // The dialog gets endPrice and discountPrice as they are now, so it shows empty
                // strings unless a card was chosen first.
                new XPopup.Builder(NiceIdDetailActivity.this)
                        .autoOpenSoftInput(true)
                        .asCustom(new BuyNiceNumberPayDialog(NiceIdDetailActivity.this, endPrice, niceIdPrice, discountPrice, new BuyNiceNumberPayDialog.PayCallBack() {
                            @Override
                            public void pay(String pwd, int payType) {
                                // The password argument is not used; payType 0 means Alipay, 1
                                // means WeChat, and any other value does nothing.
                                if (payType == 0) {
                                    //支付宝支付
                                    //检验是否可购买
                                    getIsCanBuy(0);
                                } else if (payType == 1) {
                                    //微信支付
                                    getIsCanBuy(1);
                                }
                            }
                        })).show();
            }
        });
        // Toggles acceptance and saves it right away, so the choice persists across visits to this
        // page.
        niceidDetailDealicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAcceptDeal == 0) {
                    isAcceptDeal = 1;
                    niceidDetailDealicon.setImageResource(R.drawable.deal_select);
                } else {
                    isAcceptDeal = 0;
                    niceidDetailDealicon.setImageResource(R.drawable.deal_unselect);
                }
                PreferencesUtils.putInt(NiceIdDetailActivity.this, "isAcceptDeal", isAcceptDeal);
            }
        });
        // Restores the saved choice; any stored value other than 1 is treated as 0, so the flag
        // stays 0 or 1.
        isAcceptDeal = PreferencesUtils.getInt(NiceIdDetailActivity.this, "isAcceptDeal", 0);
        if (isAcceptDeal == 1) {
            isAcceptDeal = 1;
            niceidDetailDealicon.setImageResource(R.drawable.deal_select);
        } else {
            isAcceptDeal = 0;
            niceidDetailDealicon.setImageResource(R.drawable.deal_unselect);
        }
        // Tapping anywhere on the card row opens the discount card list, even when a card is
        // already applied.
        cardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到优惠卡列表
                startActivity(new Intent(NiceIdDetailActivity.this, DiscountCardActivity.class));
            }
        });
        // The icon does two jobs: with a card applied it clears it, otherwise it opens the card
        // list.
        cardIconParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去除已选的折扣卡
                if (cardId != 0) {
                    cardId = 0;
                    // Emptying both strings returns the dialog and orders to the state before any
                    // card was chosen.
                    discountPrice = "";
                    endPrice = "";
                    cardIcon.setImageResource(R.mipmap.arrow_right_thingray);
                    // Grey when no cards were reported, blue when getCouponInfo found some,
                    // matching the colours it uses.
                    if (originCardTitle.equals("无可用")) {
                        cardTxt.setTextColor(Color.parseColor("#9F9F9F"));
                    } else {
                        cardTxt.setTextColor(Color.parseColor("#3F71E7"));
                    }
                    cardTxt.setText(originCardTitle);
                } else {
                    //跳转到折扣卡列表
                    startActivity(new Intent(NiceIdDetailActivity.this, DiscountCardActivity.class));
                }
            }
        });
    }

    /**
     * Only the card count is loaded here; price and number come from the intent in initView.
     */
    @Override
    public void initData() {
        getCouponInfo();
    }

    /**
     * 获取优惠卡信息
     */
    private void getCouponInfo() {
        // Fetches the user's card pack with the stored sign token. The label changes only when the
        // response code is "2000" and getTotalCount() is above 0; otherwise it keeps "无可用". Errors
        // just dismiss the loading popup.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Luck_Interface.class)
                .getCardPackHistory(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", "")
                        , 3, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // Comparing with toString() accepts the code as a number or as a
                            // string; a missing "code" key throws JSONException, which is caught.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                MineCardPack cardPack = new Gson().fromJson(result, MineCardPack.class);
                                if (cardPack.getData() != null && cardPack.getData().getTotalCount() > 0) {
                                    cardTxt.setTextColor(Color.parseColor("#3F71E7"));
                                    originCardTitle = "有" + cardPack.getData().getTotalCount() + "张可用";
                                    cardTxt.setText(originCardTitle);
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检测是否可购买
     */
    private void getIsCanBuy(int payType) {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(PrettyId_Interface.class)
                .getIsCanBuy(HeaderConfig.system, PreferencesUtils.getString(NiceIdDetailActivity.this, "user_signtoken", "")
                        , getIntent().getStringExtra("niceNumberId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // payType comes from the dialog callback and decides which order
                                // endpoint is called.
                                if (payType == 0) {
                                    //支付宝支付
                                    UmengUtils.submit_order("" + niceIdPrice, "靓号", "false", "支付宝", "");
                                    postAliPay();
                                } else if (payType == 1) {
                                    //微信支付
                                    UmengUtils.submit_order("" + niceIdPrice, "靓号", "false", "微信", "");
                                    postWxPay();
                                }
                            } else {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(jsonObject.get("msg").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            // Parse or read failures show the exception text as the toast.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * ali-pay调起
     */
    private void postAliPay() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postAliPayToId(HeaderConfig.system, PreferencesUtils.getString(NiceIdDetailActivity.this, "user_signtoken", "")
                        , 21, getIntent().getStringExtra("niceNumberId")
                        , 2, 1,
                        cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                AliPay pf = new Gson().fromJson(result, AliPay.class);
                                // When data is null nothing launches and only the loading popup is
                                // dismissed.
                                if (pf.getData() != null) {
                                    // payV2 blocks until the payment UI returns, so it runs on a
                                    // new thread; the result map is sent to mHandler as a message
                                    // with what 0, and handled on the main thread.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // 构造PayTask 对象
                                            PayTask alipay = new PayTask(NiceIdDetailActivity.this);
                                            // 调用支付接口，获取支付结果
                                            Map<String, String> result = alipay.payV2(pf.getData().getBody(), true);
                                            Message msg = new Message();
                                            msg.what = 0;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } else {
                                // This endpoint's error text is read from the "message" key.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                        // Runs as soon as the pay thread has started, before the payment finishes.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * wx-pay调起
     */
    private void postWxPay() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postWxPayToId(HeaderConfig.system, PreferencesUtils.getString(NiceIdDetailActivity.this, "user_signtoken", "")
                        , 21, getIntent().getStringExtra("niceNumberId")
                        , 2, 1,
                        cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                WxPayCallBack wxPayCallback = new Gson().fromJson(result, WxPayCallBack.class);
                                //拉起微信sdk代码
                                PayReq request = new PayReq();
                                request.appId = wxPayCallback.getData().getAppid();
                                request.partnerId = wxPayCallback.getData().getPartnerid();
                                request.prepayId = wxPayCallback.getData().getPrepayid();
                                request.packageValue = wxPayCallback.getData().getPackageX();
                                request.nonceStr = wxPayCallback.getData().getNoncestr();
                                // The timestamp is turned into a string because PayReq holds it as
                                // one and it goes into the signature text.
                                request.timeStamp = wxPayCallback.getData().getTimestamp() + "";
                                //生成签名
                                String stringSignTemp = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue +
                                        "&partnerid=" + request.partnerId + "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                                // The signature is the uppercase MD5 hex of that text followed by
                                // "&key=" and a fixed key.
                                String appSign = CommonUtils.md5(stringSignTemp + "&key=WX_PAY_KEY_PLACEHOLDER").toUpperCase();
                                request.sign = appSign;
                                // sendReq only opens the WeChat app; success or failure is
                                // delivered through the WxPayFinish handler.
                                api.sendReq(request);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                        // Dismissed right after handing off to WeChat, whether or not the order
                        // succeeded.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unregistering stops payment and discount events from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(NiceIdDetailActivity.this)) {
            EventBus.getDefault().unregister(NiceIdDetailActivity.this);
        }
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so this
     * Handler runs messages on the main thread, where the UI can be updated safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is used, which is the value posted by the Alipay thread in postAliPay.
            if (msg.what == 0) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //应该是服务端接收异步通知后跳转，不然可能有bug
                    PreferencesUtils.getInt(NiceIdDetailActivity.this, "is_bugnumber", 1);
                    // Success is logged before the success page opens, matching the WeChat path.
                    UmengUtils.pay_order("" + niceIdPrice, "靓号", "false", "支付宝", "", "true", "");
                    //跳转到购买成功页除
                    startActivity(new Intent(NiceIdDetailActivity.this, BugIdSuccessActivity.class)
                            .putExtra("niceNumberId", getIntent().getStringExtra("niceNumberId")));
                    finish();
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                } else {
                    // Failures reach analytics with the SDK's raw result text before the user is
                    // told.
                    UmengUtils.pay_order("" + niceIdPrice, "靓号", "false", "支付宝", "", "false", payResult.getResult());
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // “6001”代表用户中途取消
                    if (payResult.getResultStatus().equals("6001")) {
                        // Status "6001" shows a cancel message; any other non-9000 status shows a
                        // failure toast built from PayResult's string form.
                        ToastUtil.showCenterConnerBlackToast(NiceIdDetailActivity.this, 0, "已取消支付");
                    } else {
                        ToastUtil.showCenterConnerBlackToast(NiceIdDetailActivity.this, 0, "支付失败:" + payResult);
                    }
                }
            }
        }
    };
}
