/*
 * Shows the details of a one-to-one red packet, using values from the launching Intent, and lets
 * the receiver jump to where the money went. initView binds the views and then reads
 * redPacketState to choose which sections are visible and what text they show; unknown states fall
 * back to the state-0 waiting layout. The wallet button either evokes the wallet SDK directly,
 * when AppContext reports it initialised, or first asks the server through
 * justifyNewWalletIsOpened. That request may style and start the SDK via setupSdk or open
 * OpenWalletActivity. One loading popup is shared by these paths and is closed by the responses,
 * the wallet callback or onPause.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obmerel.achat.bean.MineWalletInfo;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketDetPriActivity extends BaseActivity {

    @BindView(R.id.redpacket_titlbar_back)
    RelativeLayout redpacketTitlbarBack;
    @BindView(R.id.redpacket_titlbar_manage)
    RelativeLayout redpacketTitlbarManage;
    @BindView(R.id.redpacket_detail_useravatar)
    ImageView redpacketDetailUseravatar;
    @BindView(R.id.redpacket_detail_username)
    TextView redpacketDetailUsername;
    @BindView(R.id.redpacket_detail_remark)
    TextView redpacketDetailRemark;
    @BindView(R.id.redpacket_detail_money)
    TextView redpacketDetailMoney;
    @BindView(R.id.redpacket_detail_getavtar)
    ImageView redpacketDetailGetavtar;
    @BindView(R.id.redpacket_detail_getname)
    TextView redpacketDetailGetname;
    @BindView(R.id.redpacket_detail_getmoney)
    TextView redpacketDetailGetmoney;
    @BindView(R.id.redpacket_detail_gettime)
    TextView redpacketDetailGettime;
    @BindView(R.id.redpacket_detail_moneynum)
    TextView redpacketDetailMoneynum;
    @BindView(R.id.redpacket_detail_gotowallet)
    LinearLayout redpacketDetailGotowallet;
    @BindView(R.id.redpacket_detail_getres)
    LinearLayout redpacketDetailGetres;
    @BindView(R.id.redpacket_detail_divider)
    View redpacketDetailDivider;
    @BindView(R.id.redpacket_detail_getinfo)
    LinearLayout redpacketDetailGetinfo;
    @BindView(R.id.redpacket_detail_bottomtip)
    TextView redpacketDetailBottomtip;
    /**
     * Title bar that the immersion bar pushes below the status bar in initView.
     */
    @BindView(R.id.send_redpacket_titlebar)
    RelativeLayout sendRedpacketTitlebar;
    /**
     * Deposit tip whose text is chosen from the payType extra.
     */
    @BindView(R.id.save_tip)
    TextView saveTip;
    /**
     * Blocking loading dialog. It ignores outside touches and the back key, so only onNext,
     * onError, the wallet callback and onPause close it.
     */
    private BasePopupView loadingPopup;
    /**
     * Supplies this screen's layout through the inherited res field.
     */
    @Override
    public void setRes() {
        this.res = R.layout.activity_redpacket_detpri;
    }

    @Override
    public void initView() {
        // Fills every @BindView field from the layout; it has to run before any of those fields is
        // used below, otherwise they are still null.
        ButterKnife.bind(this);
        // Built once here and reused by every show and dismiss call; nothing appears until show()
        // is called.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");
        // Colours the status bar to match the title bar and adds a top margin to the title bar so
        // it is not drawn under the status bar.
        mImmersionBar.statusBarColor(R.color.redpakcet_titlebar)
                .titleBarMarginTop(this.sendRedpacketTitlebar)
                .init();
        // payType picks the deposit tip: "1" and "2" each set their own text, and any other value
        // or a missing extra leaves the layout's text.
        if(getIntent().getStringExtra("payType")!=null){
            LogUtil.showLog("payType "+getIntent().getStringExtra("payType"));
            if(getIntent().getStringExtra("payType").equals("1")){
                saveTip.setText("已存入绑定的支付宝账号");
            }else if(getIntent().getStringExtra("payType").equals("2")){
                saveTip.setText("已存入零钱");
            }
        }

        // Sender avatar: cropped to a circle, with a circular default image as the thumbnail while
        // the URL loads, and cached both in memory and on disk.
        Glide.with(this)
                .load(getIntent().getStringExtra("redPacketUserAvatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(redpacketDetailUseravatar);
        this.redpacketDetailUsername.setText(getIntent().getStringExtra("redPacketUserName")+"的红包");
        // Keeps the remark to one line about 15 ems wide, cut with an ellipsis at the end when it
        // is longer.
        this.redpacketDetailRemark.setSingleLine();
        this.redpacketDetailRemark.setMaxEms(15);
        this.redpacketDetailRemark.setEllipsize(TextUtils.TruncateAt.END);
        this.redpacketDetailRemark.setText(getIntent().getStringExtra("redPacketRemark"));
        // redPacketState defaults to 0 when absent. 0 is waiting: amount text plus bottom tip. 1
        // is claimed: receiver row. 2 is expired. 3 is the receiver's own view with the large
        // amount and the wallet link. Any other number shows the state-0 layout.
        if(getIntent().getIntExtra("redPacketState",0)==0){
            this.redpacketDetailGetres.setVisibility(View.GONE);
            this.redpacketDetailGetinfo.setVisibility(View.GONE);
            this.redpacketDetailDivider.setVisibility(View.VISIBLE);
            this.redpacketDetailMoney.setText("红包金额"+getIntent().getStringExtra("redPacketMoney")+"元，等待对方领取");
            this.redpacketDetailBottomtip.setVisibility(View.VISIBLE);
        }else if(getIntent().getIntExtra("redPacketState",0)==1){
            this.redpacketDetailGetres.setVisibility(View.GONE);
            this.redpacketDetailGetinfo.setVisibility(View.VISIBLE);
            this.redpacketDetailDivider.setVisibility(View.VISIBLE);
            this.redpacketDetailMoney.setText("1个红包共"+getIntent().getStringExtra("redPacketMoney")+"元");
            // Receiver avatar uses the same circle crop and default thumbnail as the sender's.
            Glide.with(this)
                    .load(getIntent().getStringExtra("redPacketGetAvatar"))
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(redpacketDetailGetavtar);
            this.redpacketDetailGetname.setText(getIntent().getStringExtra("redPacketGetName"));
            this.redpacketDetailGetmoney.setText(getIntent().getStringExtra("redPacketMoney")+"元");

            // The claim time arrives as a string of seconds and is multiplied by 1000 for Date, so
            // "1000" becomes 1000000 ms. Without the extra, the current time is shown. A
            // non-numeric value throws NumberFormatException from parseLong.
            Date nowTime;
            if(getIntent().getStringExtra("redPacketGetTime")==null){
                nowTime = new Date();
            }else{
                nowTime = new Date(Long.parseLong(getIntent().getStringExtra("redPacketGetTime"))*1000);

            }

            // Three formats for the rule below: full date with year, month and day without year,
            // and time only.
            SimpleDateFormat time5 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",Locale.getDefault());
            SimpleDateFormat time6 = new SimpleDateFormat("MM月dd日 HH:mm",Locale.getDefault());
            SimpleDateFormat time7 = new SimpleDateFormat("HH:mm",Locale.getDefault());
            Date nowtime = new Date(System.currentTimeMillis());
            // same calendar day: time only; same year: month and day; otherwise full date
            if(nowTime.getYear()==nowtime.getYear() && nowTime.getMonth()==nowtime.getMonth() && nowTime.getDate()==nowtime.getDate()){
                this.redpacketDetailGettime.setText(time7.format(nowTime));
            }else{
                if(nowTime.getYear()==nowtime.getYear()){
                    this.redpacketDetailGettime.setText(time6.format(nowTime));
                }else{
                    this.redpacketDetailGettime.setText(time5.format(nowTime));
                }
            }
            // A claimed packet has nothing left to wait for, so the bottom tip is hidden.
            this.redpacketDetailBottomtip.setVisibility(View.GONE);
        }else if(getIntent().getIntExtra("redPacketState",0)==2){
            this.redpacketDetailGetres.setVisibility(View.GONE);
            this.redpacketDetailGetinfo.setVisibility(View.GONE);
            this.redpacketDetailDivider.setVisibility(View.VISIBLE);
            this.redpacketDetailMoney.setText("已过期，1个红包共"+getIntent().getStringExtra("redPacketMoney")+"元");
            this.redpacketDetailBottomtip.setVisibility(View.GONE);
        }else if(getIntent().getIntExtra("redPacketState",0)==3){
            // State 3 hides the receiver row and the divider and shows the getres block with the
            // padded amount instead.
            this.redpacketDetailGetinfo.setVisibility(View.GONE);
            this.redpacketDetailDivider.setVisibility(View.GONE);
            // Pads a single decimal digit to two. For "12.5" the dot is at index 2, which equals
            // length-2, so "12.50" is shown. "12.50" (dot at 2, length-2 is 3) and "12" (no dot)
            // are shown as given.
            if(getIntent().getStringExtra("redPacketMoney").contains(".") && getIntent().getStringExtra("redPacketMoney").indexOf(".")==getIntent().getStringExtra("redPacketMoney").length()-2){
                this.redpacketDetailMoneynum.setText(getIntent().getStringExtra("redPacketMoney")+"0");
            }else{
                this.redpacketDetailMoneynum.setText(getIntent().getStringExtra("redPacketMoney"));
            }
            // The target depends on payType: "1" launches the app with the given package name,
            // while "2" and any other value take the same wallet path.
            this.redpacketDetailGotowallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("1".equals(getIntent().getStringExtra("payType"))){
                        CommonUtils.launchAPK3(RedPacketDetPriActivity.this,"com.eg.android.AlipayGphone");
                    }else if("2".equals(getIntent().getStringExtra("payType"))){
                        // When getIsInitSxy() returns 1 the SDK wallet is evoked at once; any
                        // other value goes through justifyNewWalletIsOpened, which sets the SDK up
                        // before opening it.
                        if(AppContext.getInstance().getIsInitSxy()==1){
                            if(loadingPopup!=null){
                                // The wallet callback closes this dialog, as does onPause.
                                loadingPopup.show();
                            }
                            // The SDK reports a status and an error text; here they only close the
                            // popup and are logged.
                            IntegrationConfigSingleton.getInstance().evokeOpenWallet(RedPacketDetPriActivity.this, new IntegrationWalletPayCallback() {
                                @Override
                                public void callback(String status, String errorMessage) {
                                    if(loadingPopup!=null){
                                        loadingPopup.dismiss();
                                    }
                                    LogUtil.showLog("status:" + status + "  errorMessage:" + errorMessage);
                                }
                            });
                        }else{
                            justifyNewWalletIsOpened();
                        }
                    }else{
                        if(AppContext.getInstance().getIsInitSxy()==1){
                            if(loadingPopup!=null){
                                loadingPopup.show();
                            }
                            IntegrationConfigSingleton.getInstance().evokeOpenWallet(RedPacketDetPriActivity.this, new IntegrationWalletPayCallback() {
                                @Override
                                public void callback(String status, String errorMessage) {
                                    if(loadingPopup!=null){
                                        loadingPopup.dismiss();
                                    }
                                    LogUtil.showLog("status:" + status + "  errorMessage:" + errorMessage);
                                }
                            });
                        }else{
                            justifyNewWalletIsOpened();
                        }
                    }

                }
            });
            // Only state 3 makes the getres block visible; every other branch hides it.
            this.redpacketDetailGetres.setVisibility(View.VISIBLE);
            this.redpacketDetailBottomtip.setVisibility(View.GONE);
        }else{
            this.redpacketDetailGetres.setVisibility(View.GONE);
            this.redpacketDetailGetinfo.setVisibility(View.GONE);
            this.redpacketDetailDivider.setVisibility(View.VISIBLE);
            this.redpacketDetailMoney.setText("红包金额"+getIntent().getStringExtra("redPacketMoney")+"元，等待对方领取");
            this.redpacketDetailBottomtip.setVisibility(View.VISIBLE);
        }
        // Calls the overridden finish, so the isOpen transition rule applies to the back arrow
        // too.
        this.redpacketTitlbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the red packet record list.
        this.redpacketTitlbarManage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(RedPacketDetPriActivity.this, RedPacketRecordActivity.class));
            }
        });
    }


    /**
     * Applies theme settings to the shared SDK singleton: theme type_2, key randomisation off, and
     * the five colour fields below. Debug is switched off only when a wallet instance already
     * exists. In the shown code it is called from justifyNewWalletIsOpened, before
     * initWalletWithConfig.
     */
    public void setupSdk() {
        IntegrationConfigSingleton configSingleton = IntegrationConfigSingleton.getInstance();
        configSingleton.setWalletThemeStyle(IntegrationHomeStyle.type_2);
        configSingleton.setKeyRandom(false);
        if(configSingleton.getWalletPay()!=null){
            configSingleton.getWalletPay().setDebug(false);
        }
        configSingleton.setHomeBGColor(homeBGColor);
        configSingleton.setToolbarBGColor(titleBGColor);
        configSingleton.setToolbarTextColor(titleTextColor);
        configSingleton.setButtonBGColor(buttonBGColor);
        configSingleton.setButtonTextColor(buttonTextColor);
    }

    private String style = "style2";
    /**
     * Colour values handed to the SDK by setupSdk.
     */
    private String homeBGColor = "";
    private String titleBGColor = "";
    private String titleTextColor = "";
    private String buttonBGColor = "";
    private String buttonTextColor = "";
    private String isKeyBoardRandom = "false";




    private int initResume = 0;
    /**
     * Asks the server for the user's wallet, sending the system header and the sign token saved in
     * preferences. The request runs on an IO thread and its results arrive on the main thread. The
     * popup shown here is closed by onNext or onError, while onSubscribe and onComplete do
     * nothing.
     */
    private void justifyNewWalletIsOpened(){
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .justifyNewWalletIsOpened(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        try {
                            // The body is read once here. A read or JSON error is printed and
                            // shown to the user.
                            String data = new String(value.bytes());
                            JSONObject myObj = new JSONObject(data);
                            // code is compared as text, so both a numeric 2000 and the string
                            // "2000" match. A missing code key throws JSONException and ends in
                            // the catch below.
                            String code = myObj.get("code").toString();
                            // 2000: a non-empty walletId is saved under wallet_sxyid, any old SDK
                            // wallet is destroyed, setupSdk styles the singleton, and only then do
                            // initWalletWithConfig and evokeOpenWallet run. A null or empty
                            // walletId does nothing more.
                            if ("2000".equals(code)) {
                                MineWalletInfo mineWalletInfo = new Gson().fromJson(data, MineWalletInfo.class);
                                if(mineWalletInfo.getWalletId()!=null && !mineWalletInfo.getWalletId().equals("")){
                                    PreferencesUtils.putString(RedPacketDetPriActivity.this,"wallet_sxyid",mineWalletInfo.getWalletId());
                                    if(IntegrationConfigSingleton.getInstance().getWalletPay()!=null){
                                        IntegrationConfigSingleton.getInstance().getWalletPay().destroy();
                                    }
                                    setupSdk();
                                    IntegrationConfigSingleton mIntegrationConfigSingleton = IntegrationConfigSingleton.getInstance();
                                    mIntegrationConfigSingleton.initWalletWithConfig("YOUR_MERCHANT_ID", mineWalletInfo.getWalletId(), "");
                                    // This callback only logs, because the popup was already
                                    // closed at the top of onNext.
                                    mIntegrationConfigSingleton.evokeOpenWallet(RedPacketDetPriActivity.this, new IntegrationWalletPayCallback() {
                                        @Override
                                        public void callback(String status, String errorMessage) {
                                            LogUtil.showLog("status:" + status + "  errorMessage:" + errorMessage);

                                        }
                                    });
                                }
                            } else if ("2001".equals(code)) {
                                // 2001 starts OpenWalletActivity, passing the merchant id as the
                                // merchant extra.
                                Intent company_intent = new Intent(RedPacketDetPriActivity.this, OpenWalletActivity.class);
                                company_intent.putExtra("merchant", "YOUR_MERCHANT_ID");
                                startActivity(company_intent);
                            } else {
                                // Any other code shows the server's message; a missing message key
                                // throws and is reported by the catch instead.
                                showToastMsg(myObj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if(loadingPopup!=null){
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
    public void onBackPressed() {
        super.onBackPressed();
        // With isOpen set to 1 by the launcher, the exit animation is turned off;
        // overridePendingTransition has to follow the finishing call to take effect.
        if(getIntent().getIntExtra("isOpen",0)==1){
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if(getIntent().getIntExtra("isOpen",0)==1){
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Closes the shared popup whenever the screen pauses, for example when the wallet SDK or
     * another app comes to the front, so it is not left showing on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(loadingPopup!=null){
            loadingPopup.dismiss();
        }
    }


}
