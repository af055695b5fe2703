/*
 * Shows the detail screen for one channel. On start it requests the detail for the "channelId"
 * intent extra, then fills the statistic counters, name, number, password, extra note and creation
 * time, and wires the copy, QR-code and edit buttons to the loaded data. The request runs on an IO
 * thread and delivers on the main thread, with a modal loading popup open while it is pending. A
 * RefreshSingleChannelInfo event for the same channel updates the name and note in place and
 * rebinds the edit button. onDestroy disposes the pending request and unregisters from EventBus.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.ChannelDetail;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshSingleChannelInfo;
import com.obmerel.achat.http.ChannelManageInterface;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.ChannelQrcodeViewPopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDetailActivity extends BaseActivity {

    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView(R.id.channeledit_finish)
    RelativeLayout channeleditFinish;
    @BindView(R.id.channel_datarec_det)
    LinearLayout channelDatarecDet;
    @BindView(R.id.channeldetail_todaynum)
    TextView channeldetailTodaynum;
    @BindView(R.id.channeldetail_yeasterdaynum)
    TextView channeldetailYeasterdaynum;
    @BindView(R.id.channeldetail_weeknum)
    TextView channeldetailWeeknum;
    @BindView(R.id.channeldetail_monthnum)
    TextView channeldetailMonthnum;
    @BindView(R.id.channeldetail_name)
    TextView channeldetailName;
    @BindView(R.id.channeldetail_number)
    TextView channeldetailNumber;
    @BindView(R.id.channeldetail_copynumber)
    TextView channeldetailCopynumber;
    @BindView(R.id.channeldetail_qrcode)
    LinearLayout channeldetailQrcode;
    @BindView(R.id.channeldetail_pwd)
    TextView channeldetailPwd;
    @BindView(R.id.channeldetail_copypwd)
    TextView channeldetailCopypwd;
    @BindView(R.id.channeldetail_extra)
    TextView channeldetailExtra;
    @BindView(R.id.channeldetail_time)
    TextView channeldetailTime;
    /**
     * Content view of loadingPopup, created once in initView and reused for every fetch.
     */
    private LoadProPopup lpp;
    private BasePopupView loadingPopup;
    /**
     * Set from the response in onNext and 0 until then; the event-driven edit button reads it, so
     * an event that arrives before the detail loads would pass 0.
     */
    private int channelId;
    /**
     * Channel number from the last successful response, "" until one arrives; the event-driven
     * edit button forwards it unchanged.
     */
    private String channelNumber = "";
    /**
     * Handle to the detail request, kept so onDestroy can cancel it.
     */
    private Disposable channelDetailDisposable;

    @Override
    public void setRes() {
        // Assigns the layout resource to the inherited res field.
        res = R.layout.activity_channel_detail;
    }

    @Override
    public void initView() {
        // Binding has to come first, because every view field used below is null until it runs.
        ButterKnife.bind(this);
        // The guard matters because EventBus throws if the same subscriber registers twice, for
        // example if initView runs again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The top margin keeps the body below the status bar, and dark icons are needed for them
        // to show on the white status bar.
        mImmersionBar.titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true) // 解决软键盘与底部输入框冲突问题，默认为false
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();

        setToolbar();
        lpp = new LoadProPopup(this);
        // Touching outside cannot dismiss this popup, so it stays up until onNext or onError
        // closes it.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);

        channelDatarecDet.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Five random characters go ahead of the encoded user id in the URL below.
                String s = CommonUtils.getRandomString(5);
                // URL = WAP_CHANNEL_COMSUMEDET + 5 random chars + Base64 of the stored user_id
                // with no line wrap + "&active=1&channelId=" + the extra. For example, user_id
                // "42" gives "NDI=", and channelId 7 ends the URL with "&channelId=7". A missing
                // user_id encodes "" to an empty string.
                startActivity(new Intent(ChannelDetailActivity.this, CommonWebActivity.class).putExtra("url", ConnectionIp.WAP_CHANNEL_COMSUMEDET
                        + s + Base64.encodeToString(PreferencesUtils.getString(ChannelDetailActivity.this, "user_id", "").getBytes(), Base64.NO_WRAP) + "&active=1&channelId=" +getIntent().getIntExtra("channelId",0)));
            }
        });
    }

    private void setToolbar(){

        // The id comes from the io.rong.imkit resources. If the layout has no such toolbar, the
        // lookup returns null and the screen keeps no toolbar navigation.
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if(toolbar != null){
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelDetailActivity.this.onBackPressed();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshSingleChannelInfo refreshSingleChannelInfo) {

        // Only an event for the channel this screen was opened with is applied. The extra defaults
        // to 0 when absent.
        if(getIntent().getIntExtra("channelId",0) == refreshSingleChannelInfo.getChannelId()){

            channeldetailName.setText(refreshSingleChannelInfo.getChannelTitle());
            if(!refreshSingleChannelInfo.getChannelExtra().equals("")){
                channeldetailExtra.setText(refreshSingleChannelInfo.getChannelExtra());
            }else{
                channeldetailExtra.setText("无");
            }
            // This replaces the edit listener set in onNext, so the editor opens with the edited
            // title and note while taking the id and number from the fields.
            channeleditFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChannelDetailActivity.this, ChannelEditActivity.class)
                            .putExtra("channelId",channelId)
                            .putExtra("channelTitle",refreshSingleChannelInfo.getChannelTitle())
                            .putExtra("channelNumber",channelNumber)
                            .putExtra("channelExtra",refreshSingleChannelInfo.getChannelExtra()));
                }
            });
        }
    }

    @Override
    public void initData() {

        getChannelManageDetail();
    }


    private void getChannelManageDetail() {
        // The null check lets the fetch still run, without a spinner, if the popup was never
        // built.
        if (loadingPopup != null){
            loadingPopup.show();
        }

        // The call sends the system header, the stored sign token (default ""), and the channelId
        // extra (default 0).
        RetrofitServiceManager.getInstance().create(ChannelManageInterface.class).getChannelDetail(
                HeaderConfig.system,PreferencesUtils.getString(ChannelDetailActivity.this, "user_signtoken",""),getIntent().getIntExtra("channelId",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored for onDestroy, which disposes it so callbacks stop after the
                        // screen closes.
                        channelDetailDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody value) {

                        // The popup is dismissed before parsing, so it closes on every branch,
                        // including a parse failure.
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }

                        try {
                            // bytes() reads the whole body and may throw IOException. The String
                            // constructor decodes it with the platform default charset.
                            String str = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(str);

                            // Comparing through toString accepts the code as either the number
                            // 2000 or the string "2000". A missing "code" key throws
                            // JSONException, which the catch below reports as a parse failure.
                            if ("2000".equals(jsonObject.get("code").toString())) {

                                // The same text is parsed a second time, now into the typed bean,
                                // once the status code has passed.
                                ChannelDetail channelDetail = new Gson().fromJson(str,ChannelDetail.class);
                                if(channelDetail.getData() != null){

                                    // These values are kept so the event handler's edit button can
                                    // forward them later.
                                    channelId = channelDetail.getData().getChannelId();
                                    channelNumber = channelDetail.getData().getChannelNumber();

                                    // If the statistics object is null, the four counters keep
                                    // their layout text. The +"" turns each numeric value into
                                    // text.
                                    if(channelDetail.getData().getRecentDaysDataView() != null){
                                        channeldetailTodaynum.setText(channelDetail.getData().getRecentDaysDataView().getTodayValue()+"");
                                        channeldetailYeasterdaynum.setText(channelDetail.getData().getRecentDaysDataView().getYesterdayValue()+"");
                                        channeldetailWeeknum.setText(channelDetail.getData().getRecentDaysDataView().getNearly7DaysValue()+"");
                                        channeldetailMonthnum.setText(channelDetail.getData().getRecentDaysDataView().getNearly30DaysValue()+"");
                                    }
                                    channeldetailName.setText(channelDetail.getData().getChannelName());
                                    channeldetailNumber.setText(channelDetail.getData().getChannelNumber());
                                    channeldetailPwd.setText(channelDetail.getData().getChannelPassword());
                                    // isEmpty treats both null and "" as no note, and shows the
                                    // fixed placeholder instead.
                                    if(!TextUtils.isEmpty(channelDetail.getData().getChannelExtra())){
                                        channeldetailExtra.setText(channelDetail.getData().getChannelExtra());
                                    }else{
                                        channeldetailExtra.setText("无");
                                    }
                                    channeldetailTime.setText(channelDetail.getData().getCreatedAt());

                                    // The listeners below capture this response's channelDetail,
                                    // so a later event only changes what the edit button passes.
                                    channeleditFinish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(ChannelDetailActivity.this, ChannelEditActivity.class)
                                                    .putExtra("channelId",channelDetail.getData().getChannelId())
                                                    .putExtra("channelTitle",channelDetail.getData().getChannelName())
                                                    .putExtra("channelNumber",channelDetail.getData().getChannelNumber())
                                                    .putExtra("channelExtra",channelDetail.getData().getChannelExtra()));
                                        }
                                    });

                                    channeldetailCopynumber.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            // The clip label is a fixed text, and the payload is
                                            // the channel number.
                                            ClipData clipData = ClipData.newPlainText("渠道号", channelDetail.getData().getChannelNumber());

                                            // If the clipboard service is unavailable, nothing is
                                            // copied and no toast appears.
                                            if (cm != null) {
                                                cm.setPrimaryClip(clipData);
                                                ToastUtil.showCenterConnerBlackToast(ChannelDetailActivity.this, 1, "渠道号复制成功");
                                            }
                                        }
                                    });

                                    // A new popup is built on each tap from the QR-code text.
                                    // Tapping outside or pressing back closes it.
                                    channeldetailQrcode.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new XPopup.Builder(ChannelDetailActivity.this)
                                                    .dismissOnTouchOutside(true)
                                                    .dismissOnBackPressed(true)
                                                    .asCustom(new ChannelQrcodeViewPopup(ChannelDetailActivity.this,channelDetail.getData().getChannelQrCodeTxt()))
                                                    .show();
                                        }
                                    });

                                    channeldetailCopypwd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            // The clipboard gets getChannelPasswordFull, while the
                                            // preference written below stores getChannelPassword,
                                            // the value shown on screen.
                                            ClipData clipData = ClipData.newPlainText("渠道口令", channelDetail.getData().getChannelPasswordFull());

                                            if (cm != null) {
                                                cm.setPrimaryClip(clipData);
                                                // The password is saved under the key
                                                // "last_usersercret" only after the clip has
                                                // actually been set.
                                                PreferencesUtils.putString(ChannelDetailActivity.this,"last_usersercret",channelDetail.getData().getChannelPassword());
                                                ToastUtil.showCenterConnerBlackToast(ChannelDetailActivity.this, 1, "口令复制成功");
                                            }
                                        }
                                    });

                                }else{
                                    // A success code with a null data object leaves every field at
                                    // its layout defaults.
                                    ToastUtil.showCenterConnerBlackToast(ChannelDetailActivity.this, 0, "详情不存在");
                                }


                            } else {
                                // On a non-success code, the server's "message" is shown. If that
                                // key is missing, JSONException is thrown and the parse-failure
                                // toast appears instead.
                                ToastUtil.showCenterConnerBlackToast(ChannelDetailActivity.this, 0, jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            ToastUtil.showCenterConnerBlackToast(ChannelDetailActivity.this, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        // Network and HTTP errors are shown to the user as the raw exception text.
                        ToastUtil.showCenterConnerBlackToast(ChannelDetailActivity.this, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // The request is disposed before super.onDestroy, so a late response never reaches views
        // that are being torn down.
        if (channelDetailDisposable != null) {
            channelDetailDisposable.dispose();
        }
        super.onDestroy();
        // Unregistering ends event delivery to this destroyed screen. The guard makes it a no-op
        // if registration never happened.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);//取消订阅
        }
    }
}
