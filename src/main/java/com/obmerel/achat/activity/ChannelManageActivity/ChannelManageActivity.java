/*
 * Shows the user's channel list and lets them copy a channel's number or passphrase, save its QR
 * code, or start creating a new channel. initView binds the views, registers with EventBus, builds
 * the loading popup and sets up the adapter with its header and click handlers, and initData then
 * loads the list. getChannelManageList fetches the list with the stored sign token and replaces
 * the adapter data, or clears it on any other code, parse failure or network error. EventBus
 * events either reload the whole list or patch one row in place. Both requests keep their
 * subscriptions in one CompositeDisposable, which onDestroy clears along with the EventBus
 * registration.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.king.zxing.util.CodeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.ChannelManageAdapter;
import com.obmerel.achat.bean.ChannelManageList;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivityWithTitleBar;
import com.obmerel.achat.event.RefreshChannelManageList;
import com.obmerel.achat.event.RefreshSingleChannelInfo;
import com.obmerel.achat.http.ChannelManageInterface;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.CommonSecondWithTitlePopup;
import com.obmerel.achat.ui.PopUpWindow.CustomTipWithSingleBtnPopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DownLoadUtils.DownLoadUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/** 管理渠道 */
public class ChannelManageActivity extends BaseActivityWithTitleBar {
    /**
     * The four view fields are filled by ButterKnife.bind in initView through the matching
     * _ViewBinding class, so they stay null until that call.
     */
    @BindView(R.id.channel_datarec_det) LinearLayout channelDatarecDet;
    @BindView(R.id.rv_channel_manage) RecyclerView rvChannelManage;
    @BindView(R.id.channel_manage_howtodo) LinearLayout channelManageHowtodo;
    @BindView(R.id.channel_manage_addbtn) RelativeLayout channelManageAddbtn;
    /**
     * The adapter is created in initView; the list request callbacks and the single-channel
     * refresh event later write into its data.
     */
    private ChannelManageAdapter cma;
    private int page = 1;
    /**
     * This popup wraps lpp. justifyIsCanAddChannel shows it before its request, and that request's
     * onNext or onError dismisses it.
     */
    private BasePopupView loadingPopup;
    private LoadProPopup lpp;
    /**
     * Every subscription from the two requests is added here in onSubscribe, so that onDestroy can
     * cut off callbacks that arrive after the screen is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field.
        this.res = R.layout.activity_channel_manage;
    }

    @Override
    public void initView() {
        // Binding has to come first, because every view used below is null until it runs.
        ButterKnife.bind(ChannelManageActivity.this);
        // EventBus throws if an object is registered twice, so registration only happens when it
        // is not already registered.
        if (!EventBus.getDefault().isRegistered(ChannelManageActivity.this)) {
            EventBus.getDefault().register(ChannelManageActivity.this);
        }
        lpp = new LoadProPopup(ChannelManageActivity.this);
        // Touching outside cannot dismiss this popup, so it stays up until a request callback
        // dismisses it.
        loadingPopup = new XPopup.Builder(ChannelManageActivity.this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);
        tv_bar_title.setText("渠道号管理");
        // The header is inflated with no parent; addHeaderView attaches it to the list below.
        View view = View.inflate(ChannelManageActivity.this, R.layout.item_channelmanage_header, null);
        rvChannelManage.setLayoutManager(new LinearLayoutManager(ChannelManageActivity.this,RecyclerView.VERTICAL,false));
        rvChannelManage.setHasFixedSize(true);
        cma = new ChannelManageAdapter(R.layout.item_channel_manage, null);
        cma.addHeaderView(view);
        // With this flag set, the header stays on screen even when setNewData(null) leaves the
        // list empty.
        cma.setHeaderAndEmpty(true);
        rvChannelManage.setAdapter(cma);
        cma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        cma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转渠道
                ChannelManageList.DataBean dataBean = (ChannelManageList.DataBean) adapter.getItem(position);
                if (dataBean != null) {
                    startActivity(new Intent(ChannelManageActivity.this, ChannelDetailActivity.class)
                    .putExtra("channelId",dataBean.getChannelId()));
                }
            }
        });
        cma.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's button open the action sheet; taps on other child views
                // fall through and do nothing.
                if (view.getId() == R.id.btn_channelmanage){
                    ChannelManageList.DataBean item = (ChannelManageList.DataBean) adapter.getItem(position);
                    if (item != null) {
                        // The sheet has a title and subtitle taken from the tapped item, three
                        // actions and a cancel label. Each action's callback reads the captured
                        // item.
                        SheetDialog sheetDialog = new SheetDialog(ChannelManageActivity.this,"取消")
                                .builder();
                        sheetDialog.setTitle("渠道号名称："+item.getChannelName());
                        sheetDialog.setSubTitle("渠道号："+item.getChannelNumber());
                        sheetDialog.addSheetItem("复制该渠道号", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // If the clipboard service is unavailable, nothing is
                                        // copied and no toast is shown.
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mm = ClipData.newPlainText("渠道号",item.getChannelNumber());
                                        if ( cm != null) {
                                            // 将ClipData内容放到系统剪贴板里。
                                            cm.setPrimaryClip(mm);
                                            ToastUtil.showCenterConnerBlackToast(ChannelManageActivity.this,1,"渠道号复制成功");
                                        }
                                    }
                                })
                                .addSheetItem("下载该渠道二维码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // The QR image is written to the album, so the
                                                // storage permission is requested first. accept
                                                // receives the user's answer.
                                                RxPermissions rxPermissions = new RxPermissions(ChannelManageActivity.this);
                                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                      .subscribe(new Consumer<Boolean>() {
                                                                   @Override
                                                                   public void accept(Boolean granted) throws Exception {
                                                                       if (granted) {
                                                                           // The code encodes the item's QR text at a side of
                                                                           // 176dp, converted to pixels for this screen, and
                                                                           // DownLoadUtil saves it as a .png and shows the
                                                                           // success message.
                                                                           Bitmap bitmap = CodeUtils.createQRCode(item.getChannelQrCodeTxt(),
                                                                                   CommonUtils.dp2px(ChannelManageActivity.this,176), null);
                                                                           //保存二维码
                                                                           DownLoadUtil.downloadBitmapToAlubm(ChannelManageActivity.this,bitmap,".png","二维码保存成功");
                                                                       }else{
                                                                           ToastUtil.showCenterConnerBlackToast(ChannelManageActivity.this,0, "请先开启存储权限");
                                                                       }
                                                                   }
                                                               }
                                                      );
                                            }
                                        })
                                .addSheetItem("复制该渠道口令", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                // The clipboard gets the full passphrase text
                                                // (getChannelPasswordFull). Preferences keep the
                                                // short form (getChannelPassword) under
                                                // "last_usersercret", and that write only happens
                                                // when the clipboard was available.
                                                ClipData mm = ClipData.newPlainText("渠道口令",item.getChannelPasswordFull());
                                                if ( cm != null) {
                                                    // 将ClipData内容放到系统剪贴板里。
                                                    cm.setPrimaryClip(mm);
                                                    PreferencesUtils.putString(ChannelManageActivity.this,"last_usersercret",
                                                            item.getChannelPassword());
                                                    ToastUtil.showCenterConnerBlackToast(ChannelManageActivity.this,1,"口令复制成功");
                                                }
                                            }
                                        })
                                .show();
                    }
                }
            }
        });
        channelManageHowtodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click as an analytics event, then opens the help page at
                // ConnectionIp.WAP_CHANNEL_MANAGE in the shared web activity.
                UmengUtils.btnCliack("渠道号页面","如何使用渠道号");
                startActivity(new Intent(ChannelManageActivity.this, CommonWebActivity.class)
                .putExtra("url",ConnectionIp.WAP_CHANNEL_MANAGE));
            }
        });
        channelManageAddbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click, then asks the server whether a channel may be created; the
                // screen only opens if the answer is 2000.
                UmengUtils.btnCliack("渠道号页面","创建渠道号");
                justifyIsCanAddChannel();
            }
        });
        channelDatarecDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.btnCliack("渠道号页面","统计详情");
                // The URL is the base address, then five random characters, then the Base64 of the
                // stored user_id, then "&active=1". NO_WRAP leaves no line break in the encoded text.
                String userId = CommonUtils.getRandomString(5);
                startActivity(new Intent(ChannelManageActivity.this, CommonWebActivity.class)
                .putExtra("url",ConnectionIp.WAP_CHANNEL_COMSUMEDET+userId
                        + Base64.encodeToString(PreferencesUtils.getString(ChannelManageActivity.this,"user_id","").getBytes(),
                        Base64.NO_WRAP)+"&active=1"));
            }
        });
    }

    /** 刷新渠道列表*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshChannelManageList message){
        // Any RefreshChannelManageList post reloads the whole list from the server on the main
        // thread.
        getChannelManageList();
    }

    /** 局部刷新渠道列表中的渠道号*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshSingleChannelInfo message){
        // Looks for the first row whose channel id matches the event and overwrites its name and
        // extra with the event's values, then redraws and stops. If no row matches, nothing
        // changes and no request is made.
        if (cma != null && cma.getData() != null){
            for (int i = 0; i < cma.getData().size(); i++) {
                if (cma.getData().get(i).getChannelId() == message.getChannelId()){
                    cma.getData().get(i).setChannelName(message.getChannelTitle());
                    cma.getData().get(i).setChannelExtra(message.getChannelExtra());
                    cma.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {
        // This is the first load of the list. Its callbacks write into cma, so they rely on
        // initView having created it.
        getChannelManageList();
    }

    /**获取渠道号管理列表*/
    private void getChannelManageList(){
        // The request sends HeaderConfig.system and the stored "user_signtoken"; if no token is
        // stored, an empty string is sent. The work runs on the io scheduler and the results
        // arrive on the main thread.
        RetrofitServiceManager.getInstance().create(ChannelManageInterface.class)
                .getChannelManageList(HeaderConfig.system,
                        PreferencesUtils.getString(ChannelManageActivity.this,"user_signtoken",""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read into a string and parsed twice: once to read
                            // "code", then again with Gson into the typed list.
                            String json = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(json);
                            String code = object.get("code").toString();
                            // The code is compared as text, so both a numeric 2000 and the string
                            // "2000" match. A missing "code" key throws JSONException, which the
                            // catch turns into an empty list.
                            if ("2000".equals(code)) {
                                ChannelManageList channelManageList = new Gson().fromJson(json,ChannelManageList.class);
                                if (channelManageList.getData() != null){
                                    // A null list and an empty list both end with
                                    // setNewData(null), which leaves only the header.
                                    // loadMoreEnd(true) hides the load-more footer in every
                                    // branch.
                                    if (channelManageList.getData().size() > 0) {
                                        cma.setNewData(channelManageList.getData());
                                        cma.loadMoreEnd(true);
                                    }else{
                                        cma.setNewData(null);
                                        cma.loadMoreEnd(true);
                                    }
                                }else{
                                    cma.setNewData(null);
                                    cma.loadMoreEnd(true);
                                }
                            }else{
                                cma.setNewData(null);
                                cma.loadMoreEnd(true);
                            }
                        } catch (JSONException | IOException e) {
                            // A body that can't be read or parsed clears the list without a
                            // message. onError below, by contrast, shows the exception text.
                            cma.setNewData(null);
                            cma.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure also empties the list and ends load-more before
                        // showing the exception text through the base class's showToastMsg.
                        cma.setNewData(null);
                        cma.loadMoreEnd(true);
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**判断用户是否能创建渠道号
     * 返回代码（code）定义：
     2000 > 可以创建渠道号
     2011 > 渠道号超过数量上限
     2012 > 普通会员，渠道号已达上限
     */
    private void justifyIsCanAddChannel(){
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(ChannelManageInterface.class)
                .getIsCanAddChannel(HeaderConfig.system, PreferencesUtils.getString(ChannelManageActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed before the code is handled, so the next screen or
                        // dialog is not covered by it.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String jsonObject = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(jsonObject);
                            String code = object.get("code").toString();
                            // 2000 opens the create screen, 2011 shows a limit notice, and 2012
                            // offers a membership upgrade. Any other code shows the server's
                            // "message".
                            if ("2000".equals(code)) {
                                startActivity(new Intent(ChannelManageActivity.this, ChannelCreateActivity.class));
                            } else if ("2011".equals(code)) {
                                // For 2011, a single-button notice is shown that neither the back
                                // key nor an outside touch can close.
                                new XPopup.Builder(ChannelManageActivity.this)
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new CustomTipWithSingleBtnPopup(ChannelManageActivity.this,
                                                "渠道号已达上限", "更多可联系阿聊客服（iD：helpdesk01）", "确定"))
                                        .show();
                            } else if ("2012".equals(code)) {
                                // For 2012, the dialog is built on whatever activity AppManager
                                // reports as current, not necessarily this one.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(false)//普通会员，渠道号已达上限
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new CommonSecondWithTitlePopup(AppManager.AppManager.currentActivity(), new CommonSecondWithTitlePopup.OnCallBackListener() {
                                                    @Override
                                                    public void sure() {
                                                        //开通会员
                                                        if (!isDestroyed()) {
                                                            startActivity(new Intent(ChannelManageActivity.this, ProOpenActivity.class)
                                                                .putExtra("fromType",4));
                                                        }
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                }, "提示", "免费渠道号已达上限，开通会员后可扩展为10个渠道",
                                                "取消",
                                                "确定"))
                                        .show();
                            } else {
                                // If the response has no "message" key, get throws JSONException
                                // and the catch shows the "数据解析失败" toast instead.
                                ToastUtil.showCenterConnerBlackToast(ChannelManageActivity.this, 0, object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            ToastUtil.showCenterConnerBlackToast(ChannelManageActivity.this, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // A network failure only dismisses the popup and shows the exception text;
                        // no screen or dialog opens.
                        ToastUtil.showCenterConnerBlackToast(ChannelManageActivity.this, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is reported on every resume, not just on the first one.
        UmengUtils.pageview("渠道号页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending subscription, so late callbacks can't touch the destroyed
        // views. Unregistering afterwards stops EventBus from delivering refresh events to this
        // finished activity.
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
