/*
 * Builds a group red packet's detail page from Intent extras in initView: the sender's avatar and
 * name, the remark, the lucky-packet mark, the current user's share with a shortcut to where it
 * was paid, a summary line chosen from the state and counts, and the list of receivers. The
 * shortcut has three routes. payType "1" launches the Alipay app. When AppContext's getIsInitSxy()
 * returns 1, the wallet SDK is opened directly. Otherwise justifyNewWalletIsOpened asks the
 * server, and on success it destroys, reconfigures through setupSdk, initialises and opens the
 * SDK. The single loading popup is shared by these routes and dismissed in onPause.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.payeasenet.sdk.integrations.net.bean.IntegrationConfigSingleton;
import com.payeasenet.sdk.integrations.net.bean.IntegrationHomeStyle;
import com.payeasenet.sdk.integrations.ui.other.IntegrationWalletPayCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.adapter.RedPacketGetUserAdapter;
import com.obmerel.achat.bean.MineWalletInfo;
import com.obmerel.achat.bean.RedPacketInfo;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ViewClickUtils.OnMultiClickListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群红包详情. Detail screen for a group red packet, opened by the red packet messages and by
 * RedPacketDetObserver. Everything shown comes from Intent extras: the sender (redPacketUserAvatar,
 * redPacketUserName, redPacketRemark), the amounts as yuan strings (redPacketMoney for the whole
 * packet, getMoney for what has been taken, redPacketMeGetMoney for the current user's share),
 * getNum / totalNum, redPacketState (0 open, 1 taken, 2 expired, 3 all taken), redPacketType (2 is
 * a lucky packet), the receivers in getUserList, and payType for where the money went. The only
 * network call is the wallet check, as on RedPacketDetPriActivity.
 */
public class RedPacketDetGroActivity extends BaseActivity {

    @BindView(R.id.redpacket_titlbar_back)
    RelativeLayout redpacketTitlbarBack;
    @BindView(R.id.redpacket_titlbar_manage)
    RelativeLayout redpacketTitlbarManage;
    @BindView(R.id.send_redpacket_titlebar)
    RelativeLayout sendRedpacketTitlebar;
    @BindView(R.id.redpacket_detail_useravatar)
    ImageView redpacketDetailUseravatar;
    @BindView(R.id.redpacket_detail_username)
    TextView redpacketDetailUsername;
    @BindView(R.id.redpacket_detail_remark)
    TextView redpacketDetailRemark;
    @BindView(R.id.redpacket_detail_moneynum)
    TextView redpacketDetailMoneynum;
    @BindView(R.id.redpacket_detail_gotowallet)
    LinearLayout redpacketDetailGotowallet;
    @BindView(R.id.redpacket_detail_getres)
    LinearLayout redpacketDetailGetres;
    @BindView(R.id.redpacket_detail_money)
    TextView redpacketDetailMoney;
    @BindView(R.id.redpacket_detail_divider)
    View redpacketDetailDivider;
    @BindView(R.id.rv_redpacket_detail)
    RecyclerView rvRedpacketDetail;
    @BindView(R.id.redpacket_detail_pinlogo)
    ImageView redpacketDetailPinlogo;
    @BindView(R.id.redpacket_detail_bottomtip)
    TextView redpacketDetailBottomtip;
    @BindView(R.id.save_tip)
    TextView saveTip;

    /**
     * Built in initView to ignore outside touches and back presses, so the SDK callback, each
     * reply path and onPause must dismiss it.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        this.res = R.layout.activity_redpacket_detgro;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");
        mImmersionBar.statusBarColor(R.color.redpakcet_titlebar)
                .titleBarMarginTop(this.sendRedpacketTitlebar)
                .init();
        // Null is checked first because equals is called on the extra; a payType other than "1" or
        // "2" keeps the layout's own text.
        if (getIntent().getStringExtra("payType") != null) {
            if (getIntent().getStringExtra("payType").equals("1")) {
                saveTip.setText("已存入绑定的支付宝账号");
            } else if (getIntent().getStringExtra("payType").equals("2")) {
                saveTip.setText("已存入零钱");
            }
        }

        // A circular default image is shown as the thumbnail while the avatar loads, and both the
        // memory and disk caches are used.
        Glide.with(this)
                .load(getIntent().getStringExtra("redPacketUserAvatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(redpacketDetailUseravatar);
        this.redpacketDetailUsername.setText(getIntent().getStringExtra("redPacketUserName") + "的红包");
        // One line, 15 ems wide and cut with an end ellipsis, so a long remark cannot stretch the
        // header.
        this.redpacketDetailRemark.setSingleLine();
        this.redpacketDetailRemark.setMaxEms(15);
        this.redpacketDetailRemark.setEllipsize(TextUtils.TruncateAt.END);
        this.redpacketDetailRemark.setText(getIntent().getStringExtra("redPacketRemark"));
        // 拼手气红包显示"拼"标志
        if (getIntent().getIntExtra("redPacketType", 0) == 2) {
            this.redpacketDetailPinlogo.setVisibility(View.VISIBLE);
        } else {
            this.redpacketDetailPinlogo.setVisibility(View.GONE);
        }

        // 自己领到的金额：有金额才显示领取结果和去零钱的入口
        String meGetMoney = getIntent().getStringExtra("redPacketMeGetMoney");
        // The share is parsed only to decide visibility; the original string is what gets
        // displayed. A null or unparsable value counts as 0.
        float meGet = 0;
        try {
            if (meGetMoney != null) {
                meGet = Float.parseFloat(meGetMoney);
            }
        } catch (NumberFormatException e) {
        }
        // Example: "0.52" shows 0.52 with the result row and hides the divider, while "0.00" or a
        // missing value hides the row and shows the divider instead.
        if (meGet > 0) {
            this.redpacketDetailMoneynum.setText(meGetMoney);
            this.redpacketDetailGetres.setVisibility(View.VISIBLE);
            this.redpacketDetailDivider.setVisibility(View.GONE);
            this.redpacketDetailGotowallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // payType is read again at click time, so the target matches the saveTip text
                    // set above: "1" leads to Alipay and anything else to the wallet.
                    if ("1".equals(getIntent().getStringExtra("payType"))) {
                        CommonUtils.launchAPK3(RedPacketDetGroActivity.this, "com.eg.android.AlipayGphone");
                    } else if (AppContext.getInstance().getIsInitSxy() == 1) {
                        if (loadingPopup != null) {
                            loadingPopup.show();
                        }
                        // The popup is dismissed in the SDK callback; the status and error message
                        // are only logged.
                        IntegrationConfigSingleton.getInstance().evokeOpenWallet(RedPacketDetGroActivity.this, new IntegrationWalletPayCallback() {
                            @Override
                            public void callback(String status, String errorMessage) {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                LogUtil.showLog("status:" + status + "  errorMessage:" + errorMessage);
                            }
                        });
                    } else {
                        justifyNewWalletIsOpened();
                    }
                }
            });
        } else {
            this.redpacketDetailGetres.setVisibility(View.GONE);
            this.redpacketDetailDivider.setVisibility(View.VISIBLE);
        }

        // Missing counts and state default to 0, which with the checks below leads to the "not
        // finished" summary with 0/0.
        int getNum = getIntent().getIntExtra("getNum", 0);
        int totalNum = getIntent().getIntExtra("totalNum", 0);
        int state = getIntent().getIntExtra("redPacketState", 0);
        // State 2 is checked first, so an expired packet always gets the expiry text, even when
        // every packet was taken. With totalNum 0 the count test of the next branch is skipped, so
        // missing counts never read as all taken.
        if (state == 2) {
            //过期
            this.redpacketDetailMoney.setText("该红包已过期，已领取" + getNum + "/" + totalNum + "个，共"
                    + getIntent().getStringExtra("getMoney") + "/" + getIntent().getStringExtra("redPacketMoney") + "元");
        } else if (state == 3 || (totalNum > 0 && getNum >= totalNum)) {
            //抢完了
            String money = totalNum + "个红包共" + getIntent().getStringExtra("redPacketMoney") + "元";
            // timeStart/timeEnd 为秒
            int costSeconds = getIntent().getIntExtra("redPacketTimeEnd", 0) - getIntent().getIntExtra("redPacketTimeStart", 0);
            // Example: a start of 100 and an end of 145 give 45 and "45秒被抢光". A span of 200 gives
            // 3 minutes by integer division, and 7300 gives 2 hours. A zero or negative span, as
            // when both times are missing, only says all were taken.
            if (costSeconds > 0) {
                if (costSeconds < 60) {
                    money = money + "，" + costSeconds + "秒被抢光";
                } else if (costSeconds < 3600) {
                    money = money + "，" + costSeconds / 60 + "分钟被抢光";
                } else {
                    money = money + "，" + costSeconds / 3600 + "小时被抢光";
                }
            } else {
                money = money + "，已被抢光";
            }
            this.redpacketDetailMoney.setText(money);
        } else {
            //未领完
            this.redpacketDetailMoney.setText("已领取" + getNum + "/" + totalNum + "个，共"
                    + getIntent().getStringExtra("getMoney") + "/" + getIntent().getStringExtra("redPacketMoney") + "元");
        }
        // 未领完的红包显示底部退款提示
        if (state == 0 && getNum < totalNum) {
            // Shown only for an open packet with some still left; when both counts are missing (0
            // and 0), it stays hidden.
            this.redpacketDetailBottomtip.setVisibility(View.VISIBLE);
        } else {
            this.redpacketDetailBottomtip.setVisibility(View.GONE);
        }

        // The receivers arrive as a Parcelable list and go to the adapter unchanged, in the order
        // the sender put them in the Intent.
        ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = getIntent().getParcelableArrayListExtra("getUserList");
        rvRedpacketDetail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvRedpacketDetail.setAdapter(new RedPacketGetUserAdapter(R.layout.item_redpacket_getuser, getUserList));

        this.redpacketTitlbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.redpacketTitlbarManage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(RedPacketDetGroActivity.this, RedPacketRecordActivity.class));
            }
        });
    }

    /**
     * Same wallet SDK setup as RedPacketDetPriActivity, applied before initWalletWithConfig.
     */
    public void setupSdk() {
        // Changes are made on the SDK's singleton, so they apply to every later use of the SDK.
        // setDebug runs only when a wallet pay object exists.
        IntegrationConfigSingleton configSingleton = IntegrationConfigSingleton.getInstance();
        configSingleton.setWalletThemeStyle(IntegrationHomeStyle.type_2);
        configSingleton.setKeyRandom(false);
        if (configSingleton.getWalletPay() != null) {
            configSingleton.getWalletPay().setDebug(false);
        }
    }

    /**
     * Asks the server whether the user has a wallet: "2000" with a wallet id opens the wallet,
     * "2001" opens OpenWalletActivity, any other code shows the server's message.
     */
    private void justifyNewWalletIsOpened() {
        // The popup is shown before the request, and every reply path dismisses it.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .justifyNewWalletIsOpened(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String data = new String(value.bytes());
                            JSONObject myObj = new JSONObject(data);
                            String code = myObj.get("code").toString();
                            // On 2000 with a non-blank wallet id, the id is stored under
                            // wallet_sxyid and the SDK is set up and opened; a 2000 without an id
                            // does nothing more.
                            if ("2000".equals(code)) {
                                MineWalletInfo mineWalletInfo = new Gson().fromJson(data, MineWalletInfo.class);
                                if (mineWalletInfo.getWalletId() != null && !mineWalletInfo.getWalletId().equals("")) {
                                    PreferencesUtils.putString(RedPacketDetGroActivity.this, "wallet_sxyid", mineWalletInfo.getWalletId());
                                    if (IntegrationConfigSingleton.getInstance().getWalletPay() != null) {
                                        // The old wallet pay object is destroyed before setupSdk
                                        // and initWalletWithConfig, so the new wallet id replaces
                                        // any earlier setup. The order destroy, setup, init, evoke
                                        // is kept.
                                        IntegrationConfigSingleton.getInstance().getWalletPay().destroy();
                                    }
                                    setupSdk();
                                    IntegrationConfigSingleton mIntegrationConfigSingleton = IntegrationConfigSingleton.getInstance();
                                    mIntegrationConfigSingleton.initWalletWithConfig("YOUR_MERCHANT_ID", mineWalletInfo.getWalletId(), "");
                                    mIntegrationConfigSingleton.evokeOpenWallet(RedPacketDetGroActivity.this, new IntegrationWalletPayCallback() {
                                        @Override
                                        public void callback(String status, String errorMessage) {
                                            LogUtil.showLog("status:" + status + "  errorMessage:" + errorMessage);
                                        }
                                    });
                                }
                            } else if ("2001".equals(code)) {
                                // Code 2001 sends the user to OpenWalletActivity with the merchant
                                // extra, the same screen ChargetDetailActivity opens for its
                                // verification prompt.
                                Intent company_intent = new Intent(RedPacketDetGroActivity.this, OpenWalletActivity.class);
                                company_intent.putExtra("merchant", "YOUR_MERCHANT_ID");
                                startActivity(company_intent);
                            } else {
                                showToastMsg(myObj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is logged and shown as a toast;
                            // the wallet is not opened.
                            e.printStackTrace();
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

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        // When the isOpen extra is 1, the screen closes with no transition; otherwise the default
        // animation plays.
        if (getIntent().getIntExtra("isOpen", 0) == 1) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup cannot be dismissed by the user, so it is closed here in case a wallet request
        // or SDK call is still pending when the screen is left.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }
}
