/*
 * Shows one money transfer: the amount, plus a logo and title chosen from the state extra and from
 * whether the current user is the receiver. For the receiver of a waiting transfer it also shows a
 * confirm button. Tapping the button posts the transfer and message ids with the sign token. On
 * success the state is written asynchronously to the Realm cache, and the screen is redrawn as
 * received with the current time. All data comes from the launching Intent, which is read again
 * wherever a value is needed.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.bean.CahrgeStateCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.ui.PopUpWindow.SecondSurePopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账详情
 * Opened from a transfer message (ChargetMsgReceive) with the extras targetId, chargetId,
 * chargetState ("0" waiting, "1" received, "2" expired, "3" returned), chargetMoney,
 * chargetReceiveUserId, chargetSendReceiveName, chargetSendSendName and msgId. The receiver of a
 * waiting transfer confirms it here through postReceiveCharge; the sender only sees its state.
 */
public class ChargetDetailActivity extends BaseActivity {
    @BindView(io.rong.imkit.R.id.tv_bar_toolbar)
    Toolbar tv_bar_toolbar;
    @BindView(R.id.charge_detail_logo)
    ImageView chargeDetailLogo;
    @BindView(R.id.charge_detail_title)
    TextView chargeDetailTitle;
    @BindView(R.id.charge_detail_money)
    TextView chargeDetailMoney;
    @BindView(R.id.charge_detail_sureget)
    TextView chargeDetailSureget;
    @BindView(R.id.charge_detail_handback)
    LinearLayout chargeDetailHandback;
    @BindView(R.id.charge_detail_starttime)
    TextView chargeDetailStarttime;
    @BindView(R.id.charge_detail_endtime)
    TextView chargeDetailEndtime;
    @BindView(R.id.charge_detail_container)
    LinearLayout chargeDetailContainer;

    /**
     * Built in initView to ignore outside touches and back presses, so each reply path and onPause
     * must dismiss it.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res = R.layout.activity_charget_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .titleBarMarginTop(chargeDetailContainer)
                .init();
        setToolbar();
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");

        // The amount string is shown exactly as sent, behind the currency sign, without any
        // formatting.
        chargeDetailMoney.setText("¥" + getIntent().getStringExtra("chargetMoney"));
        // A missing state is shown as waiting.
        String state = getIntent().getStringExtra("chargetState");
        showState(state == null ? "0" : state);

        // The button is visible only in the waiting state and only for the receiver (see
        // showState), so only that user can reach postReceiveCharge.
        chargeDetailSureget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReceiveCharge();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void setToolbar() {
        // Clears the title and makes the navigation arrow close the screen.
        if (tv_bar_toolbar != null) {
            tv_bar_toolbar.setTitle("");
            setSupportActionBar(tv_bar_toolbar);
            tv_bar_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 是否是收款人
     */
    private boolean isReceiver() {
        // equals on a missing receiver extra returns false, so in that case the viewer is always
        // treated as the sender.
        return PreferencesUtils.getString(this, "user_id", "").equals(getIntent().getStringExtra("chargetReceiveUserId"));
    }

    /**
     * Draws the logo, title and buttons for a state. Only the receiver of a waiting transfer gets
     * the confirm button and the hand-back tip.
     */
    private void showState(String state) {
        // Hides every optional view first, so redrawing after a confirmed receipt leaves none of
        // the waiting state's buttons behind.
        chargeDetailSureget.setVisibility(View.GONE);
        chargeDetailHandback.setVisibility(View.GONE);
        chargeDetailStarttime.setVisibility(View.GONE);
        chargeDetailEndtime.setVisibility(View.GONE);
        // Example: for state "1" the receiver reads 你已收款, while the sender reads the
        // chargetSendReceiveName extra followed by 已收款.
        if ("1".equals(state)) {
            chargeDetailLogo.setImageResource(R.mipmap.icon_chargesure_logo);
            if (isReceiver()) {
                chargeDetailTitle.setText("你已收款");
            } else {
                chargeDetailTitle.setText(getIntent().getStringExtra("chargetSendReceiveName") + "已收款");
            }
        } else if ("2".equals(state)) {
            chargeDetailLogo.setImageResource(R.mipmap.icon_transfer_logo);
            chargeDetailTitle.setText("已过期");
        } else if ("3".equals(state)) {
            chargeDetailLogo.setImageResource(R.mipmap.icon_transfer_logo);
            chargeDetailTitle.setText("已退还");
        } else {
            chargeDetailLogo.setImageResource(R.mipmap.icon_transfer_logo);
            if (isReceiver()) {
                chargeDetailTitle.setText("待你确认收款");
                chargeDetailSureget.setVisibility(View.VISIBLE);
                chargeDetailHandback.setVisibility(View.VISIBLE);
            } else {
                chargeDetailTitle.setText("待" + getIntent().getStringExtra("chargetSendReceiveName") + "确认收款");
            }
        }
    }

    /**
     * 确认收款
     * Code 2000 marks the transfer received here and in the local state cache read by the chat
     * bubble. 2005 asks for real-name verification; any other code shows the server message.
     */
    private void postReceiveCharge() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // The ids come straight from the extras; the reply is observed on the main thread because
        // it redraws views and shows popups.
        RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .postReceiveCharge(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),
                        getIntent().getStringExtra("chargetId"),
                        getIntent().getStringExtra("msgId"))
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
                            String responseBodyString = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            // The code is read as text, so a numeric or a string 2000 both match.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The cache write runs asynchronously, so the screen is redrawn at
                                // once whether or not the write later succeeds.
                                saveChargeState(1);
                                showState("1");
                                // The receipt time shown is the device's current local time, not a
                                // time sent by the server.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                chargeDetailEndtime.setText("收款时间：" + format.format(new Date()));
                                chargeDetailEndtime.setVisibility(View.VISIBLE);
                            } else if ("2005".equals(code)) {
                                //没有实名认证
                                SecondSurePopup.ClickItemListener clickListener = new SecondSurePopup.ClickItemListener() {
                                    @Override
                                    public void sure() {
                                        Intent intent = new Intent(ChargetDetailActivity.this, OpenWalletActivity.class);
                                        // The same merchant string is passed as the merchant extra
                                        // of OpenWalletActivity, as on the red packet screens.
                                        intent.putExtra("merchant", "YOUR_MERCHANT_ID");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                };
                                // The dialog closes on back but not on an outside touch; its
                                // cancel callback does nothing.
                                new XPopup.Builder(ChargetDetailActivity.this)
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(true)
                                        .asCustom(new SecondSurePopup(ChargetDetailActivity.this, clickListener, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证"))
                                        .show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed shows a generic message and
                            // leaves the drawn state unchanged.
                            showToastMsg("数据解析异常");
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
     * 缓存转账状态
     */
    private void saveChargeState(int state) {
        final CahrgeStateCache cache = new CahrgeStateCache();
        cache.setRedPacketId(getIntent().getStringExtra("chargetId"));
        try {
            // msgId arrives as a string; a value that does not parse as an int is stored as 0.
            cache.setMsgId(Integer.parseInt(getIntent().getStringExtra("msgId")));
        } catch (NumberFormatException e) {
            cache.setMsgId(0);
        }
        cache.setRedPacketState(state);
        // A Realm instance is opened for the async write, and both the success and the error
        // callbacks close it, so it is closed whichever way the write ends.
        final Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(cache);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.e("【提示】", "修改转账状态Realm缓存SUCCESS");
                cacheRealm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e("【提示】", "修改转账状态Realm缓存FAILED");
                cacheRealm.close();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup cannot be dismissed by the user, so it is closed here rather than left over a
        // paused screen.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }
}
