/*
 * Renders incoming coupon chat messages as bubbles and opens the coupon's details when one is
 * tapped. newView inflates the bubble layout and builds a loading popup. bindView fills the bubble
 * from the CardPackMsgSend payload, then sets the status line from a local Realm cache keyed by
 * sendId, falling back to the status carried in the message. onItemClick passes the send id and a
 * conversation type to getCardDetail. getCardDetail fetches the detail from the server and either
 * opens CardPackDetailActivity or shows a GiveCardDetailPopup, depending on who sent or received
 * the coupon and its status. The context stored by newView is shared by bindView and the network
 * callbacks, so newView must run before them.
 */
package com.obmerel.achat.ui.RongMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.CardPackDetail;
import com.obmerel.achat.bean.CardPackStateCache;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Luck_Interface;
import com.obmerel.achat.kotlin.activity.CardPackDetailActivity;
import com.obmerel.achat.ui.PopUpWindow.GiveCardDetailPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this provider for CardPackMsgSend content with portrait, read state and a
 * name-prefixed summary, no progress indicator, and left/right rather than centered placement.
 */
@ProviderTag(
        messageContent = CardPackMsgSend.class,
        showProgress = false,
        showPortrait = true,
        showReadState = true,
        showSummaryWithName = true,
        centerInHorizontal = false,
        showWarning = true
)
public class CardPackMsgReceive extends IContainerItemProvider.MessageProvider<CardPackMsgSend> {
    /**
     * Loading indicator built in newView, shown while the detail request runs and dismissed in
     * both onNext and onError; it stays null until newView has run, hence the null checks.
     */
    private BasePopupView loadingPopup;
    /**
     * Context from the latest newView call, used for Glide, preferences, activity starts and
     * toasts; the popup branches cast it to Activity, so it must be one there.
     */
    private Context mContext;

    @Override
    public View newView(Context mContext, ViewGroup viewGroup) {
        // Every newView call overwrites the shared context and popup, so all bubbles and clicks
        // use the most recently created ones.
        this.mContext = mContext;
        // Outside taps do not close the loader but the back key does, and it is created here so it
        // already exists when a bubble is tapped.
        loadingPopup = new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading("正在加载中");
        // With a null parent the root's layout_* attributes from the XML are not applied; the list
        // supplies the row's layout params instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cardpack_msg,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.cardpack_msg = view.findViewById(R.id.cardpack_msg);
        viewHolder.cardpack_thumb = view.findViewById(R.id.cardpack_thumb);
        viewHolder.cardpack_title = view.findViewById(R.id.cardpack_title);
        viewHolder.cardpack_subtitle = view.findViewById(R.id.cardpack_subtitle);
        viewHolder.cardpack_expire = view.findViewById(R.id.cardpack_expire);
        // The holder is stored as the tag so that bindView can reach the child views of recycled
        // rows without searching again.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, CardPackMsgSend cardPackMsgSend, UIMessage uiMessage) {
        // Relies on the holder tag set in newView; any other view passed in would fail this cast.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The default image shows while the coupon picture loads.
        Glide.with(mContext).load(cardPackMsgSend.getCouponPicture()).placeholder(R.mipmap.ic_img_default).into(viewHolder.cardpack_thumb);
        viewHolder.cardpack_title.setText(cardPackMsgSend.getCouponName());
        // Default status text; the checks below may replace it with a claimed or expired label.
        viewHolder.cardpack_expire.setText(cardPackMsgSend.getCouponEndTime());
        // An empty remark hides the subtitle. Visibility is set in both branches because a
        // recycled row may still carry the previous message's state.
        if(!cardPackMsgSend.getCouponRemark().equals("")){
            viewHolder.cardpack_subtitle.setText(cardPackMsgSend.getCouponRemark());
            viewHolder.cardpack_subtitle.setVisibility(View.VISIBLE);
        }else{
            viewHolder.cardpack_subtitle.setVisibility(View.GONE);
        }
        // Opens a Realm instance on the calling thread for a synchronous query; it is closed at
        // the end of this method.
        Realm realm = Realm.getDefaultInstance();
        // A cached state for this send id takes priority over the status frozen into the message
        // payload when it was sent.
        RealmResults<CardPackStateCache> realmResults = realm.where(CardPackStateCache.class)
                .equalTo("sendId", cardPackMsgSend.getSendId())
                .findAll();
        if(realmResults != null){
            if(realmResults.size() > 0){
                // Only the first match is read. Cached state 1 shows "already claimed" and 2 shows
                // "expired", both at half opacity. Any other value restores the end time at full
                // opacity, which also resets a recycled row.
                if(realmResults.get(0).getCardPackState() == 1){
                    viewHolder.cardpack_expire.setText("已被领取");
                    viewHolder.cardpack_msg.setAlpha(0.5f);
                }else if(realmResults.get(0).getCardPackState() == 2){
                    viewHolder.cardpack_expire.setText("已过期");
                    viewHolder.cardpack_msg.setAlpha(0.5f);
                }else{
                    viewHolder.cardpack_expire.setText(cardPackMsgSend.getCouponEndTime());
                    viewHolder.cardpack_msg.setAlpha(1f);
                }
            }else{
                // With no cache entry, the message's string status decides the label. "1" gives
                // the claimed label and "-1" the expired label, so expired is -1 here but 2 in the
                // cache. For example, status "0" shows the end time at full alpha.
                if(cardPackMsgSend.getCouponStatus().equals("1")){
                    viewHolder.cardpack_expire.setText("已被领取");
                    viewHolder.cardpack_msg.setAlpha(0.5f);
                }else if(cardPackMsgSend.getCouponStatus().equals("-1")){
                    viewHolder.cardpack_expire.setText("已过期");
                    viewHolder.cardpack_msg.setAlpha(0.5f);
                }else{
                    viewHolder.cardpack_expire.setText(cardPackMsgSend.getCouponEndTime());
                    viewHolder.cardpack_msg.setAlpha(1f);
                }
            }
        }else{
            // Same fallback rules as the empty-result branch above.
            if(cardPackMsgSend.getCouponStatus().equals("1")){
                viewHolder.cardpack_expire.setText("已被领取");
                viewHolder.cardpack_msg.setAlpha(0.5f);
            }else if(cardPackMsgSend.getCouponStatus().equals("-1")){
                viewHolder.cardpack_expire.setText("已过期");
                viewHolder.cardpack_msg.setAlpha(0.5f);
            }else{
                viewHolder.cardpack_expire.setText(cardPackMsgSend.getCouponEndTime());
                viewHolder.cardpack_msg.setAlpha(1f);
            }
        }
        // A new Realm instance is opened on every bind, so closing it here keeps instances from
        // piling up; the results are not touched afterwards.
        realm.close();
    }

    @Override
    public Spannable getContentSummary(CardPackMsgSend cardPackMsgSend) {
        // Conversation lists get a fixed "[Coupon] sent you a coupon" summary whatever the
        // coupon's content.
        String content = "[卡券]送你一张卡券";
        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View view, int position, CardPackMsgSend cardPackMsgSend, UIMessage uiMessage) {
        // Group conversations map to 2 and every other conversation type to 1; the value is only
        // forwarded into GiveCardDetailPopup.
        int type = (uiMessage.getConversationType() == Conversation.ConversationType.GROUP)?2:1;
        getCardDetail(cardPackMsgSend.getSendId(), type);
    }

    /**
     * Requests the coupon detail for a send id on the io scheduler and handles the reply on the
     * main thread. The stored user_signtoken preference (empty if absent) is sent along with the
     * system header value. The loader is shown first and closed on both success and error;
     * onComplete does nothing.
     */
    private void getCardDetail(String sendId, int type){
        LogUtil.showLog("getCardDetail sendId:"+sendId);
        if(loadingPopup != null){
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Luck_Interface.class)
                .getCardDetail(HeaderConfig.system,
                        PreferencesUtils.getString(mContext, "user_signtoken", ""),
                        sendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // The loader closes before parsing, so every outcome below, including
                        // parse errors and the early return, leaves it closed.
                        if(loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        try {
                            // A response body can be consumed only once, so it is read into one
                            // string that is parsed twice: as a JSONObject for the code, then with
                            // Gson into CardPackDetail.
                            String body = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(body);
                            // Only a code of "2000" is handled as success; any other code shows
                            // the server's message field as a toast.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                CardPackDetail cardPackDetail = new Gson().fromJson(body, CardPackDetail.class);
                                // Without data nothing is shown, and since the loader is already
                                // gone the tap has no visible effect.
                                if(cardPackDetail.getData() == null){
                                    return;
                                }
                                // String concatenation lets the sender id be compared with the
                                // stored user_id text whatever its type; a missing preference
                                // compares as the empty string.
                                boolean isMe = (""+cardPackDetail.getData().getSendUserId()).equals(PreferencesUtils.getString(mContext, "user_id", ""));
                                if(isMe){
                                    // The sender always gets the detail screen, whatever the
                                    // status. isMe=1 is the only extra that separates this launch
                                    // from the receiver's below.
                                    mContext.startActivity(new Intent(mContext, CardPackDetailActivity.class)
                                            .putExtra("cardPackSendAvatar", cardPackDetail.getData().getSendUserAvatar())
                                            .putExtra("cardPackSendName", cardPackDetail.getData().getSendNickName())
                                            .putExtra("cardPackThumb", cardPackDetail.getData().getCouponPicture())
                                            .putExtra("cardPackTitle", cardPackDetail.getData().getCouponName())
                                            .putExtra("cardPackSubtitle", cardPackDetail.getData().getCouponRemark())
                                            .putExtra("cardPackExpire", cardPackDetail.getData().getExpireTime())
                                            .putExtra("receiveUserId", cardPackDetail.getData().getReceiveUserId())
                                            .putExtra("cardPackRecAvatar", cardPackDetail.getData().getReceiveUserAvatar())
                                            .putExtra("cardPackRecName", cardPackDetail.getData().getReceiveNickName())
                                            .putExtra("cardPackRecTime", cardPackDetail.getData().getReceiveAt())
                                            .putExtra("cardPackStatus", cardPackDetail.getData().getCouponStatus())
                                            .putExtra("isMe", 1));
                                }else if(cardPackDetail.getData().getCouponStatus() == 0){
                                    // A non-sender with status 0 gets a popup that carries every
                                    // detail field plus the conversation type. Back and outside
                                    // taps cannot close it, and its callbacks are empty, so
                                    // nothing here reacts to its buttons.
                                    new XPopup.Builder(mContext)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new GiveCardDetailPopup((Activity) mContext,
                                                    cardPackDetail.getData().getSendUserAvatar(),
                                                    cardPackDetail.getData().getSendNickName(),
                                                    cardPackDetail.getData().getSendId(),
                                                    cardPackDetail.getData().getCouponId(),
                                                    cardPackDetail.getData().getCouponPicture(),
                                                    cardPackDetail.getData().getCouponName(),
                                                    cardPackDetail.getData().getCouponRemark(),
                                                    cardPackDetail.getData().getExpireTime(),
                                                    cardPackDetail.getData().getCouponStatus(),
                                                    type,
                                                    cardPackDetail.getData().getReceiveUserId(),
                                                    cardPackDetail.getData().getReceiveUserAvatar(),
                                                    cardPackDetail.getData().getReceiveNickName(),
                                                    cardPackDetail.getData().getReceiveAt(),
                                                    new GiveCardDetailPopup.GetLuckCallBack() {
                                                        @Override
                                                        public void cancel() {

                                                        }

                                                        @Override
                                                        public void sure() {

                                                        }
                                                    }))
                                            .show();
                                }else if(cardPackDetail.getData().getCouponStatus() == 1){
                                    // Status 1: the user who claimed the coupon gets the detail
                                    // screen without the isMe extra, and anyone else gets the
                                    // popup.
                                    if(("" + cardPackDetail.getData().getReceiveUserId()).equals(PreferencesUtils.getString(mContext,"user_id",""))){
                                        mContext.startActivity(new Intent(mContext, CardPackDetailActivity.class)
                                                .putExtra("cardPackSendAvatar", cardPackDetail.getData().getSendUserAvatar())
                                                .putExtra("cardPackSendName", cardPackDetail.getData().getSendNickName())
                                                .putExtra("cardPackThumb", cardPackDetail.getData().getCouponPicture())
                                                .putExtra("cardPackTitle", cardPackDetail.getData().getCouponName())
                                                .putExtra("cardPackSubtitle", cardPackDetail.getData().getCouponRemark())
                                                .putExtra("cardPackExpire", cardPackDetail.getData().getExpireTime())
                                                .putExtra("receiveUserId", cardPackDetail.getData().getReceiveUserId())
                                                .putExtra("cardPackRecAvatar", cardPackDetail.getData().getReceiveUserAvatar())
                                                .putExtra("cardPackRecName", cardPackDetail.getData().getReceiveNickName())
                                                .putExtra("cardPackRecTime", cardPackDetail.getData().getReceiveAt())
                                                .putExtra("cardPackStatus", cardPackDetail.getData().getCouponStatus()));
                                    }else{
                                        // Same popup construction as for status 0, but passing
                                        // status 1 and the receiver's fields.
                                        new XPopup.Builder(mContext)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(false)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new GiveCardDetailPopup((Activity) mContext,
                                                        cardPackDetail.getData().getSendUserAvatar(),
                                                        cardPackDetail.getData().getSendNickName(),
                                                        cardPackDetail.getData().getSendId(),
                                                        cardPackDetail.getData().getCouponId(),
                                                        cardPackDetail.getData().getCouponPicture(),
                                                        cardPackDetail.getData().getCouponName(),
                                                        cardPackDetail.getData().getCouponRemark(),
                                                        cardPackDetail.getData().getExpireTime(),
                                                        cardPackDetail.getData().getCouponStatus(),
                                                        type,
                                                        cardPackDetail.getData().getReceiveUserId(),
                                                        cardPackDetail.getData().getReceiveUserAvatar(),
                                                        cardPackDetail.getData().getReceiveNickName(),
                                                        cardPackDetail.getData().getReceiveAt(),
                                                        new GiveCardDetailPopup.GetLuckCallBack() {
                                                            @Override
                                                            public void cancel() {

                                                            }

                                                            @Override
                                                            public void sure() {

                                                            }
                                                        }))
                                                .show();
                                    }
                                }else if(cardPackDetail.getData().getCouponStatus() == -1){
                                    // Status -1 for a non-sender gets the same popup. Any status
                                    // other than 0, 1 or -1 opens nothing for a non-sender.
                                    new XPopup.Builder(mContext)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new GiveCardDetailPopup((Activity) mContext,
                                                    cardPackDetail.getData().getSendUserAvatar(),
                                                    cardPackDetail.getData().getSendNickName(),
                                                    cardPackDetail.getData().getSendId(),
                                                    cardPackDetail.getData().getCouponId(),
                                                    cardPackDetail.getData().getCouponPicture(),
                                                    cardPackDetail.getData().getCouponName(),
                                                    cardPackDetail.getData().getCouponRemark(),
                                                    cardPackDetail.getData().getExpireTime(),
                                                    cardPackDetail.getData().getCouponStatus(),
                                                    type,
                                                    cardPackDetail.getData().getReceiveUserId(),
                                                    cardPackDetail.getData().getReceiveUserAvatar(),
                                                    cardPackDetail.getData().getReceiveNickName(),
                                                    cardPackDetail.getData().getReceiveAt(),
                                                    new GiveCardDetailPopup.GetLuckCallBack() {
                                                        @Override
                                                        public void cancel() {

                                                        }

                                                        @Override
                                                        public void sure() {

                                                        }
                                                    }))
                                            .show();
                                }
                            }else{
                                // The null check covers the case where newView never set the
                                // context.
                                if(mContext != null){
                                    ToastUtil.showCenterConnerBlackToast(mContext,Toast.LENGTH_SHORT, jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or a malformed code JSON ends here with a
                            // generic "data parsing error" toast.
                            if(mContext != null){
                                ToastUtil.showCenterConnerBlackToast(mContext,Toast.LENGTH_SHORT, "数据解析错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP failure: the loader is closed and the exception's text
                        // is shown as a toast.
                        if(loadingPopup != null){
                            loadingPopup.dismiss();
                        }

                        if(mContext != null){
                            ToastUtil.showCenterConnerBlackToast(mContext,Toast.LENGTH_SHORT, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Per-row view references filled once by newView and read by bindView. cardpack_msg is the
     * container whose alpha marks a claimed or expired coupon.
     */
    class ViewHolder {
        FrameLayout cardpack_msg;
        ImageView cardpack_thumb;
        TextView cardpack_title;
        TextView cardpack_subtitle;
        TextView cardpack_expire;
    }
}
