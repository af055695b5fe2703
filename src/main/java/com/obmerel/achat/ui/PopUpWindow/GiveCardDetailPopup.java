/*
 * Shows a coupon that another user sent and, when it is still unclaimed, lets the viewer claim it
 * over the network. The constructor only stores values, and onCreate fills the layout's views from
 * them and wires the two buttons. Each button first dismisses and then notifies the optional
 * GetLuckCallBack. Only the confirm path with an unclaimed status goes on to receiveCard. That
 * method's request runs on the io scheduler, and its outcome appears only as a toast on the main
 * thread.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Luck_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 卡券详情 for a user who did not send the coupon: sender, coupon picture, name, remark and expiry.
 * couponStatus 0 can be claimed (确定 claims it for the chat's type and shows the answer), 1 is
 * claimed (by receiveNickName), anything else expired. Close reports cancel(), the other button
 * sure(); both close the popup.
 */
public class GiveCardDetailPopup extends CenterPopupView {
    private String sendAvatar;
    private String sendName;
    private Integer sendId;
    private int type;
    private String couponPicture;
    private String couponName;
    private String couponRemark;
    private String expireTime;
    private Integer couponStatus;
    private String receiveNickName;
    private GetLuckCallBack callBack;

    /**
     * Nothing is checked here; the stored strings reach the views as they are, and only the two
     * image URLs are tested for null in onCreate.
     */
    public GiveCardDetailPopup(@NonNull Activity context, String sendAvatar, String sendName, Integer sendId, Integer couponId,
                               String couponPicture, String couponName, String couponRemark, String expireTime, Integer couponStatus,
                               int type, Integer receiveUserId, String receiveUserAvatar, String receiveNickName, Integer receiveAt,
                               GetLuckCallBack callBack) {
        super(context);
        this.sendAvatar = sendAvatar;
        this.sendName = sendName;
        this.sendId = sendId;
        this.type = type;
        this.couponPicture = couponPicture;
        this.couponName = couponName;
        this.couponRemark = couponRemark;
        this.expireTime = expireTime;
        this.couponStatus = couponStatus;
        this.receiveNickName = receiveNickName;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView givecard_avatar = findViewById(R.id.givecard_avatar);
        TextView givecard_sendname = findViewById(R.id.givecard_sendname);
        SimpleDraweeView givecard_thumb = findViewById(R.id.givecard_thumb);
        TextView givecard_title = findViewById(R.id.givecard_title);
        TextView givecard_subtitle = findViewById(R.id.givecard_subtitle);
        TextView givecard_expire = findViewById(R.id.givecard_expire);
        TextView givecard_state = findViewById(R.id.givecard_state);
        TextView givecard_close = findViewById(R.id.givecard_close);
        TextView givecard_sure = findViewById(R.id.givecard_sure);
        // Uri.parse throws on null, so a missing avatar or picture skips the call and leaves the
        // image view as the layout defines it.
        if (sendAvatar != null) givecard_avatar.setImageURI(Uri.parse(sendAvatar));
        givecard_sendname.setText(sendName + "赠送的卡券");
        if (couponPicture != null) givecard_thumb.setImageURI(Uri.parse(couponPicture));
        givecard_title.setText(couponName);
        givecard_subtitle.setText(couponRemark);
        givecard_expire.setText("有效期至：" + expireTime);
        // A null status counts as 0, so such a coupon is shown as claimable and its confirm button
        // will try to claim it. For example, null or 0 shows 待领取, 1 shows the receiver's name, and
        // 2 or -1 shows 卡券已过期.
        int status = couponStatus == null ? 0 : couponStatus;
        if (status == 0) {
            givecard_state.setText("待领取");
        } else if (status == 1) {
            givecard_state.setText("已被" + receiveNickName + "领取");
        } else {
            givecard_state.setText("卡券已过期");
        }
        givecard_close.setText("关闭");
        givecard_sure.setText("确定");
        givecard_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) callBack.cancel();
            }
        });
        // The listener reads the effectively final local status computed above, not the field.
        givecard_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed and sure() called before any request starts. The claim's
                // outcome is only toasted, so an implementation of sure() cannot learn whether
                // claiming worked.
                dismiss();
                if (callBack != null) callBack.sure();
                if (status == 0) {
                    receiveCard();
                }
            }
        });
    }

    // 领取卡券
    private void receiveCard() {
        // The context is taken once because the toasts run in asynchronous callbacks, after the
        // popup has already been dismissed.
        final Context context = getContext();
        // The token comes from preferences, with "" when none is stored, and sendId goes as text
        // together with the chat type. The result is observed on the main thread, which the toasts
        // need.
        RetrofitServiceManager.getInstance().create(Luck_Interface.class)
                .postReceiveCardId(HeaderConfig.system, PreferencesUtils.getString(context, "user_signtoken", ""), "" + sendId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Code "2000" shows 领取成功; any other code shows the server's message, or ""
                        // when it has none. A missing code or an unparsable body lands in the
                        // catch.
                        try {
                            JSONObject json = new JSONObject(new String(body.bytes()));
                            ToastUtil.showCenterConnerBlackToastSmall(context, "2000".equals(json.get("code").toString()) ? "领取成功" : json.optString("message"));
                        } catch (Exception e) {
                            ToastUtil.showCenterConnerBlackToastSmall(context, "数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the exception's own text rather than a fixed
                        // message.
                        ToastUtil.showCenterConnerBlackToastSmall(context, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_givecard_detail;
    }

    /**
     * Both methods run right after dismiss(), and sure() is called for every coupon status, not
     * only claimable ones.
     */
    public interface GetLuckCallBack {
        void cancel();

        void sure();
    }
}
