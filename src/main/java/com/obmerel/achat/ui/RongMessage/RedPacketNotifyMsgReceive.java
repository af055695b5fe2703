/*
 * Renders the centered tip shown for a red-packet claim notification in a RongIM conversation, and
 * builds the summary text for the conversation list. newView inflates the row and builds a loading
 * popup. bindView resolves sender and receiver names through the Realm FriendsCache, then picks
 * one of six sentence branches by comparing both ids with the stored user_id preference. The
 * trailing 红包 of every sentence is a clickable span that calls getRedPacketDet, which fetches the
 * packet details over Retrofit and opens the group or private details screen, or shows a toast.
 * newView must run before bindView, because bindView and getRedPacketDet read the mContext and
 * loadingPopup fields it sets.
 */
package com.obmerel.achat.ui.RongMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetGroActivity;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetPriActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.RedPacketInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息的接收(领取了你的红包)
 */
@ProviderTag(messageContent = RedPacketNotifyMsgSend.class, showSummaryWithName = false, showReadState = false, centerInHorizontal = true, showProgress = false, showWarning = false, showPortrait = false)
public class RedPacketNotifyMsgReceive extends IContainerItemProvider.MessageProvider<RedPacketNotifyMsgSend> {

    /**
     * Holds the row's only TextView. newView stores it as the view's tag, so bindView can reach it
     * on recycled rows without calling findViewById again.
     */
    class ViewHolder {
        TextView redpacket_tip;
    }

    /**
     * Context from the most recent newView call. bindView uses it only to read the user_id
     * preference, so it stays null until a row has been created.
     */
    private Context mContext;

    /**
     * Loading popup shared by every row this provider creates. Each newView call replaces it, so
     * getRedPacketDet shows and dismisses whichever popup was built last.
     */
    private BasePopupView loadingPopup;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // The popup cannot be closed by tapping outside it or by the back button. It stays up
        // until onNext or onError of the details request dismisses it.
        loadingPopup = new XPopup.Builder(context).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(true)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("正在加载中");
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_redpackettip, null);
        ViewHolder holder = new ViewHolder();
        // The cast assumes item_message_redpackettip holds a TextView with the id redpacket_tip.
        holder.redpacket_tip = (TextView) view.findViewById(R.id.redpacket_tip);
        view.setTag(holder);
        return view;
    }

    /**
     * Runs on every bind of a row, fresh or recycled. It rebuilds the text and span from this
     * message each time, so every branch below must call setText, or the previous message's tip
     * would stay visible.
     */
    @Override
    public void bindView(View view, int position, RedPacketNotifyMsgSend contents, final UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        //查询缓存好友列表
        Realm realm2 = Realm.getDefaultInstance();
        // Reads every cached friend on the calling thread and copies the id and name into two
        // parallel lists, where index i of one matches index i of the other. The copies are needed
        // because the Realm is closed right after the loop, and its results cannot be read once it
        // is closed.
        RealmResults<FriendsCache> results = realm2.where(FriendsCache.class).findAll();
        List<String> strings_user_id = new ArrayList<>();
        List<String> strings_userName_other = new ArrayList<>();
        for (int j = 0; j < results.size(); j++) {
            // Each id is turned into a String with + "" so it can be compared with the message
            // ids, which are strings.
            strings_user_id.add(results.get(j).getUserId() + "");
            strings_userName_other.add(results.get(j).getUserName());
        }
        realm2.close();
        // Starts from the name carried by the message; the cache may replace it below.
        String senderName = contents.getSenderName();
        // Every "a" character is removed from the message id before the lookup, so a sender id of
        // "a1024" is looked up as "1024". If the cache holds the same id twice, indexOf returns
        // the first match, so the first cached entry's name wins.
        if (strings_user_id.contains(contents.getSenderUserId().replace("a", ""))) {//是好友且缓存的名称不为空时取缓存的名称
            // A cached name equal to "" is skipped and the message's own name stays in use; any
            // non-empty cached name replaces it.
            if (!strings_userName_other.get(strings_user_id.indexOf(contents.getSenderUserId().replace("a", ""))).equals("")) {
                senderName = strings_userName_other.get(strings_user_id.indexOf(contents.getSenderUserId().replace("a", "")));
            }
        }
        String receiverName = contents.getReceiverName();
        // Same lookup for the receiver. The two names are resolved independently, so one may come
        // from the cache and the other from the message.
        if (strings_user_id.contains(contents.getReceiverUserId().replace("a", ""))) {//是好友且缓存的名称不为空时取缓存的名称
            if (!strings_userName_other.get(strings_user_id.indexOf(contents.getReceiverUserId().replace("a", ""))).equals("")) {
                receiverName = strings_userName_other.get(strings_user_id.indexOf(contents.getReceiverUserId().replace("a", "")));
            }
        }
        // The raw sender id, with any "a" characters still in it, is compared with the user_id
        // preference, which defaults to "" when unset. This comparison and the receiver comparison
        // below decide whose claim the sentence describes.
        if (contents.getSenderUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {//我的消息通知
            //发给我自己的消息通知
            if (contents.getReceiverUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                // Sender and receiver are both the current user. The span range 10 to 12 is fixed
                // by hand: the sentence has 12 characters, and indexes 10 and 11 are the final 红包,
                // the same range the other branches compute from length() - 2. Editing this text
                // means recounting those indexes.
                String numberStr = "你领取了你自己发的 红包";
                SpannableString spannableString = new SpannableString(numberStr);
                // Every branch attaches an anonymous ClickableSpan of this same shape, so a change
                // to the click handling or the link style has to be made in all six copies.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Uses the clicked view's context rather than mContext. It passes the
                        // UIMessage so that getRedPacketDet can tell a group conversation from a
                        // private one.
                        getRedPacketDet(view.getContext(), contents.getRedPacketID(), message, contents.getRedType());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {//超链接的样式
                        // The parent call applies the default link paint first; the color and
                        // underline are then overridden on top of it.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FE474C"));
                        ds.setUnderlineText(false);
                    }
                }, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView does not route touches to a
                // ClickableSpan, so tapping 红包 would do nothing.
                holder.redpacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
                holder.redpacket_tip.setText(spannableString);
            } else {//我发的红包，接收人是对方
                // The current user sent the packet and another user claimed it. For a receiverName
                // of "B" the text is "B领取了你的 红包", and the span covers its last two characters.
                String numberStr = receiverName + "领取了你的 红包";
                SpannableString spannableString = new SpannableString(numberStr);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        getRedPacketDet(view.getContext(), contents.getRedPacketID(), message, contents.getRedType());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {//超链接的样式
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FE474C"));
                        ds.setUnderlineText(false);
                    }
                }, numberStr.length() - 2, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.redpacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
                holder.redpacket_tip.setText(spannableString);
            }
        } else {//不是我发的消息通知
            // Another user sent the packet and the current user claimed it.
            if (contents.getReceiverUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {//消息是发给我的
                // The group branch and the non-group branch build the same sentence. The
                // conversation type matters only later, when getRedPacketDet chooses between the
                // group and the private details screen.
                if (message.getConversationType() == Conversation.ConversationType.GROUP) {//是否为群聊
                    String numberStr = "你领取了" + senderName + "的 红包";
                    SpannableString spannableString = new SpannableString(numberStr);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            getRedPacketDet(view.getContext(), contents.getRedPacketID(), message, contents.getRedType());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {//超链接的样式
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FE474C"));
                            ds.setUnderlineText(false);
                        }
                    }, numberStr.length() - 2, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.redpacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.redpacket_tip.setText(spannableString);
                } else {
                    // Identical to the group branch above, including the span range taken from the
                    // string length.
                    String numberStr = "你领取了" + senderName + "的 红包";
                    SpannableString spannableString = new SpannableString(numberStr);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            getRedPacketDet(view.getContext(), contents.getRedPacketID(), message, contents.getRedType());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {//超链接的样式
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FE474C"));
                            ds.setUnderlineText(false);
                        }
                    }, numberStr.length() - 2, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.redpacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.redpacket_tip.setText(spannableString);
                }
            } else {//消息既不是我发的也不是我接收的
                // Neither party is the current user. senderName is the resolved name here, so the
                // test is false only when the message's sender name is empty and no non-empty
                // cached name replaced it.
                if (!senderName.equals("")){
                    // This sentence has no space before 红包, but the span still covers the last two
                    // characters, which are 红包. For "B" and "C" the text is "B领取了C发的红包".
                    String numberStr = receiverName + "领取了" + senderName + "发的红包";
                    SpannableString spannableString = new SpannableString(numberStr);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            getRedPacketDet(view.getContext(), contents.getRedPacketID(), message, contents.getRedType());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {//超链接的样式
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FE474C"));
                            ds.setUnderlineText(false);
                        }
                    }, numberStr.length() - 2, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.redpacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.redpacket_tip.setText(spannableString);
                }else {
                    // With no sender name, the sender part is dropped, giving for example "B领取了
                    // 红包".
                    String numberStr = receiverName + "领取了 红包";
                    SpannableString spannableString = new SpannableString(numberStr);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            getRedPacketDet(view.getContext(), contents.getRedPacketID(), message, contents.getRedType());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {//超链接的样式
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FE474C"));
                            ds.setUnderlineText(false);
                        }
                    }, numberStr.length() - 2, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.redpacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.redpacket_tip.setText(spannableString);
                }
            }
        }
    }

    /**
     * Returns plain text for the conversation list: the SpannableString carries no spans, and
     * unlike the bindView sentences there is no space before 红包. The current user is read through
     * AppManager's current activity instead of mContext, so this method does not depend on newView
     * having run.
     */
    @Override
    public Spannable getContentSummary(RedPacketNotifyMsgSend data) {
        // The receiver is tested before the sender here, the opposite order to bindView. The
        // summary compares raw ids with user_id and removes "a" only for the cache lookup.
        if (data.getReceiverUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            // Repeats the friend-cache copy used by bindView. The Realm is closed before the
            // lookups, which only read the copied lists.
            Realm realm1 = Realm.getDefaultInstance();
            RealmResults<FriendsCache> results = realm1.where(FriendsCache.class).findAll();
            List<String> strings_user_id = new ArrayList<>();
            List<String> strings_userName_other = new ArrayList<>();
            for (int j = 0; j < results.size(); j++) {
                strings_user_id.add(results.get(j).getUserId() + "");
                strings_userName_other.add(results.get(j).getUserName());
            }
            realm1.close();
            // When the current user is the claimer, only the sender's name appears in the text, so
            // only the sender id is looked up.
            if (strings_user_id.contains(data.getSenderUserId().replace("a", ""))) {//是好友且缓存的名称不为空时取缓存的名称
                if (!strings_userName_other.get(strings_user_id.indexOf(data.getSenderUserId().replace("a", ""))).equals("")) {
                    return new SpannableString("你领取了" + strings_userName_other.get(strings_user_id.indexOf(data.getSenderUserId().replace("a", ""))) + "的红包");
                } else {
                    return new SpannableString("你领取了" + data.getSenderName() + "的红包");
                }
            } else {
                return new SpannableString("你领取了" + data.getSenderName() + "的红包");
            }
        } else if(data.getSenderUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))){
            // When the current user is the sender, only the claimer's name is looked up, giving
            // for example "B领取了你的红包".
            Realm realm1 = Realm.getDefaultInstance();
            RealmResults<FriendsCache> results = realm1.where(FriendsCache.class).findAll();
            List<String> strings_user_id = new ArrayList<>();
            List<String> strings_userName_other = new ArrayList<>();
            for (int j = 0; j < results.size(); j++) {
                strings_user_id.add(results.get(j).getUserId() + "");
                strings_userName_other.add(results.get(j).getUserName());
            }
            realm1.close();
            if (strings_user_id.contains(data.getReceiverUserId().replace("a", ""))) {//是好友且缓存的名称不为空时取缓存的名称
                if (!strings_userName_other.get(strings_user_id.indexOf(data.getReceiverUserId().replace("a", ""))).equals("")) {
                    return new SpannableString(strings_userName_other.get(strings_user_id.indexOf(data.getReceiverUserId().replace("a", ""))) + "领取了你的红包");
                } else {
                    return new SpannableString(data.getReceiverName() + "领取了你的红包");
                }
            } else {
                return new SpannableString(data.getReceiverName() + "领取了你的红包");
            }
        }else {
            //别人之间的红包领取通知
            if(!data.getSenderName().equals("")){
                // For a claim between two other users, the sender name comes from the message
                // alone. The cache is consulted only for the receiver, so the sender part of this
                // text never shows a cached name, unlike the bindView tip.
                Realm realm1 = Realm.getDefaultInstance();
                RealmResults<FriendsCache> results = realm1.where(FriendsCache.class).findAll();
                List<String> strings_user_id = new ArrayList<>();
                List<String> strings_userName_other = new ArrayList<>();
                for (int j = 0; j < results.size(); j++) {
                    strings_user_id.add(results.get(j).getUserId() + "");
                    strings_userName_other.add(results.get(j).getUserName());
                }
                realm1.close();
                if (strings_user_id.contains(data.getReceiverUserId().replace("a", ""))) {//是好友且缓存的名称不为空时取缓存的名称
                    if (!strings_userName_other.get(strings_user_id.indexOf(data.getReceiverUserId().replace("a", ""))).equals("")) {
                        // The resolved receiver name is joined with the message's sender name, for
                        // example "B领取了C发的红包".
                        return new SpannableString(strings_userName_other.get(strings_user_id.indexOf(data.getReceiverUserId().replace("a", ""))) + "领取了" + data.getSenderName() + "发的红包");
                    } else {
                        return new SpannableString(data.getReceiverName() + "领取了" + data.getSenderName() + "发的红包");
                    }
                } else {
                    return new SpannableString(data.getReceiverName() + "领取了" + data.getSenderName() + "发的红包");
                }
            }else {
                // An empty sender name in the message drops the sender from the summary, giving
                // for example "B领取了红包". The receiver lookup is the same as in the branch above.
                Realm realm1 = Realm.getDefaultInstance();
                RealmResults<FriendsCache> results = realm1.where(FriendsCache.class).findAll();
                List<String> strings_user_id = new ArrayList<>();
                List<String> strings_userName_other = new ArrayList<>();
                for (int j = 0; j < results.size(); j++) {
                    strings_user_id.add(results.get(j).getUserId() + "");
                    strings_userName_other.add(results.get(j).getUserName());
                }
                realm1.close();
                if (strings_user_id.contains(data.getReceiverUserId().replace("a", ""))) {//是好友且缓存的名称不为空时取缓存的名称
                    if (!strings_userName_other.get(strings_user_id.indexOf(data.getReceiverUserId().replace("a", ""))).equals("")) {
                        return new SpannableString(strings_userName_other.get(strings_user_id.indexOf(data.getReceiverUserId().replace("a", ""))) + "领取了红包");
                    } else {
                        return new SpannableString(data.getReceiverName() + "领取了红包");
                    }
                } else {
                    return new SpannableString(data.getReceiverName() + "领取了红包");
                }
            }
        }
    }

    /**
     * Tapping the row itself does nothing. Details open only through the clickable 红包 span set in
     * bindView.
     */
    @Override
    public void onItemClick(View view, int position, RedPacketNotifyMsgSend content, UIMessage message) {

    }

    /**
     * 获取红包详情
     */
    private void getRedPacketDet(Context context, String redPacketID, UIMessage message, String redType) {
        // Shows the loading popup before the request starts. It is dismissed at the start of
        // onNext and in onError.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // redType picks the endpoint: "1" goes to getRedPacketDetByAli, and any other value goes
        // to getRedPacketDet. Both requests take the same arguments and are handled by observers
        // that do the same thing. redType must be non-null because equals is called on it.
        if (redType.equals("1")) {
            // The request carries HeaderConfig.system and the user_signtoken preference. It runs
            // on the io scheduler, and its callbacks come back on the Android main thread, which
            // the popup, the toasts and startActivity need.
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                    .getRedPacketDetByAli(HeaderConfig.system, PreferencesUtils.getString(context, "user_signtoken", ""),
                            redPacketID, redType)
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
                                // The body is read once into a String so the same text can be
                                // parsed twice: by JSONObject to check the code, and by Gson into
                                // RedPacketInfo. new String without a charset decodes with the
                                // platform default.
                                String string = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(string);
                                // get throws JSONException when the code key is missing, which
                                // leads to the parse-error toast in the catch below. The value is
                                // compared through toString, so a numeric 2000 and a string "2000"
                                // both pass.
                                if ("2000".equals(jsonObject.get("code").toString())) {
                                    Gson gson = new Gson();
                                    RedPacketInfo redPacketInfo = gson.fromJson(string, RedPacketInfo.class);
                                    // A success code with a null data field shows the load-failed
                                    // toast instead of opening a screen.
                                    if (redPacketInfo.getData() != null) {
                                        // Each amount is divided by 100f and turned into a string,
                                        // then padded to two decimals by string checks. 150 gives
                                        // "1.5", whose dot sits at length - 2, so a 0 is appended
                                        // to make "1.50". 100 gives "1.0", which becomes "1.00".
                                        // 123 gives "1.23" and is left as it is.
                                        String format_money_sendnumber = (redPacketInfo.getData().getTotalFee() / 100f) + "";
                                        if ((redPacketInfo.getData().getTotalFee() / 100f + "").contains(".")) {
                                            // Only a single digit after the dot triggers the
                                            // padding. A string that already has two digits keeps
                                            // its form, and so does one in float exponent form
                                            // such as "1.0E7", whose dot is at index 1 while
                                            // length - 2 is 3.
                                            if ((redPacketInfo.getData().getTotalFee() / 100f + "").indexOf(".") == (redPacketInfo.getData().getTotalFee() / 100f + "").length() - 2) {
                                                format_money_sendnumber = format_money_sendnumber + 0;
                                            }
                                        }
                                        // The same padding is applied to getMyAmount and, below,
                                        // to getAmount.
                                        String format_myAmount_getmoney = (redPacketInfo.getData().getMyAmount() / 100f) + "";
                                        if ((redPacketInfo.getData().getMyAmount() / 100f + "").contains(".")) {
                                            if ((redPacketInfo.getData().getMyAmount() / 100f + "").indexOf(".") == (redPacketInfo.getData().getMyAmount() / 100f + "").length() - 2) {
                                                format_myAmount_getmoney = format_myAmount_getmoney + 0;
                                            }
                                        }
                                        String format_amount_getmoney = (redPacketInfo.getData().getAmount() / 100f) + "";
                                        if ((redPacketInfo.getData().getAmount() / 100f + "").contains(".")) {
                                            if ((redPacketInfo.getData().getAmount() / 100f + "").indexOf(".") == (redPacketInfo.getData().getAmount() / 100f + "").length() - 2) {
                                                format_amount_getmoney = format_amount_getmoney + 0;
                                            }
                                        }
                                        // These default to empty strings, so the private screen
                                        // still receives both extras when the receive list is null
                                        // or empty.
                                        String getRedPacketUserAvatar = "";
                                        String getRedPacketUserName = "";
                                        if (redPacketInfo.getData().getReceiveRedEnvelopesList() != null) {
                                            if (redPacketInfo.getData().getReceiveRedEnvelopesList().size() > 0) {
                                                // Only the first entry of the receive list is used,
                                                // through its getSendAvatar and getSendNickname
                                                // values.
                                                getRedPacketUserAvatar = redPacketInfo.getData().getReceiveRedEnvelopesList().get(0).getSendAvatar();
                                                getRedPacketUserName = redPacketInfo.getData().getReceiveRedEnvelopesList().get(0).getSendNickname();
                                            }
                                        }
                                        // Group conversations open RedPacketDetGroActivity with
                                        // the whole receive list, and the single-claimer avatar,
                                        // name and time are sent as empty strings. getNum is
                                        // getSendReCount minus getStock, so 10 and 3 give 7.
                                        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                            // The list is copied into an ArrayList because
                                            // putParcelableArrayListExtra takes only that type. A
                                            // null or empty list yields an empty ArrayList, so the
                                            // getUserList extra is never null.
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> receiveRedEnvelopesListBeans = new ArrayList<>();
                                            if (redPacketInfo.getData().getReceiveRedEnvelopesList() != null) {
                                                if (redPacketInfo.getData().getReceiveRedEnvelopesList().size() > 0) {
                                                    receiveRedEnvelopesListBeans.addAll(redPacketInfo.getData().getReceiveRedEnvelopesList());
                                                }
                                            }
                                            //群聊红包
                                            context.startActivity(new Intent(context, RedPacketDetGroActivity.class)
                                                    .putExtra("redPacketId", redPacketID)
                                                    .putExtra("redPacketUserAvatar", redPacketInfo.getData().getSendAvatar())
                                                    .putExtra("redPacketUserName", redPacketInfo.getData().getSendNickname())
                                                    .putExtra("redPacketMoney", format_money_sendnumber)
                                                    .putExtra("redPacketRemark", redPacketInfo.getData().getBlessingWords())
                                                    .putExtra("redPacketGetAvatar", "")
                                                    .putExtra("redPacketGetName", "")
                                                    .putExtra("redPacketGetTime", "")
                                                    .putExtra("redPacketState", redPacketInfo.getData().getStatus())
                                                    .putExtra("getNum", redPacketInfo.getData().getSendReCount() - redPacketInfo.getData().getStock())
                                                    .putExtra("totalNum", redPacketInfo.getData().getSendReCount())
                                                    .putExtra("getMoney", format_amount_getmoney)
                                                    .putParcelableArrayListExtra("getUserList", receiveRedEnvelopesListBeans)
                                                    .putExtra("redPacketType", redPacketInfo.getData().getRedEnvelopesType())
                                                    .putExtra("redPacketUserId", redPacketInfo.getData().getSendUserId() + "")
                                                    .putExtra("redPacketMeGetMoney", format_myAmount_getmoney)
                                                    .putExtra("redPacketTimeStart", redPacketInfo.getData().getTimeStart())
                                                    .putExtra("redPacketTimeEnd", redPacketInfo.getData().getTimeEnd()));
                                        } else {
                                            // In a private conversation the extras depend on who
                                            // sent the packet. A sender id other than user_id
                                            // passes redPacketState 3 and isOpen 1, while the
                                            // current user's own packet passes redPacketState 1
                                            // and no isOpen extra. The id is compared after + "",
                                            // and no "a" characters are removed here.
                                            if (!(redPacketInfo.getData().getSendUserId() + "").equals(PreferencesUtils.getString(context, "user_id", ""))) {
                                                //别人发的红包
                                                context.startActivity(new Intent(context, RedPacketDetPriActivity.class)
                                                        .putExtra("redPacketId", redPacketID)
                                                        .putExtra("redPacketUserAvatar", redPacketInfo.getData().getSendAvatar())
                                                        .putExtra("redPacketUserName", redPacketInfo.getData().getSendNickname())
                                                        .putExtra("redPacketMoney", format_money_sendnumber)
                                                        .putExtra("redPacketRemark", redPacketInfo.getData().getBlessingWords())
                                                        .putExtra("redPacketGetAvatar", getRedPacketUserAvatar)
                                                        .putExtra("redPacketGetName", getRedPacketUserName)
                                                        .putExtra("redPacketGetTime", redPacketInfo.getData().getTimeEnd() + "")
                                                        .putExtra("redPacketState", 3)
                                                        .putExtra("isOpen", 1)
                                                        .putExtra("payType", redType));
                                            } else {
                                                //自己发的红包
                                                context.startActivity(new Intent(context, RedPacketDetPriActivity.class)
                                                        .putExtra("redPacketId", redPacketID)
                                                        .putExtra("redPacketUserAvatar", redPacketInfo.getData().getSendAvatar())
                                                        .putExtra("redPacketUserName", redPacketInfo.getData().getSendNickname())
                                                        .putExtra("redPacketMoney", format_money_sendnumber)
                                                        .putExtra("redPacketRemark", redPacketInfo.getData().getBlessingWords())
                                                        .putExtra("redPacketGetAvatar", getRedPacketUserAvatar)
                                                        .putExtra("redPacketGetName", getRedPacketUserName)
                                                        .putExtra("redPacketGetTime", redPacketInfo.getData().getTimeEnd() + "")
                                                        .putExtra("redPacketState", 1)
                                                        .putExtra("payType", redType));
                                            }
                                        }
                                    } else {
                                        // Every toast in this observer casts context to Activity,
                                        // so the context taken from the clicked view must be an
                                        // Activity instance, or the cast throws
                                        // ClassCastException.
                                        ToastUtil.showCenterConnerBlackToast((Activity) context, 0, "红包数据获取失败");
                                    }
                                } else {
                                    // For any other code, the server's message field is shown. A
                                    // missing message key throws JSONException and ends in the
                                    // parse-error toast instead.
                                    ToastUtil.showCenterConnerBlackToast((Activity) context, 0, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                // IOException comes from reading the body, and JSONException from
                                // either key lookup. Exceptions thrown by Gson are not among the
                                // caught types.
                                ToastUtil.showCenterConnerBlackToast((Activity) context, 0, "数据解析异常");
                            }

                        }

                        // Errors from the request arrive here. The popup is closed and the
                        // exception's toString becomes the toast text.
                        @Override
                        public void onError(Throwable e) {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            ToastUtil.showCenterConnerBlackToast((Activity) context, 0, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Sent for every redType other than "1". The observer below repeats the one above step
            // for step, so any change to the response handling has to be made in both.
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                    .getRedPacketDet(HeaderConfig.system, PreferencesUtils.getString(context, "user_signtoken", ""),
                            redPacketID, redType)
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
                                // As above, the body is read once and shared between the
                                // JSONObject code check and Gson.
                                String string = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(string);
                                // A missing code key leads to the parse-error toast, exactly as in
                                // the first observer.
                                if ("2000".equals(jsonObject.get("code").toString())) {
                                    Gson gson = new Gson();
                                    RedPacketInfo redPacketInfo = gson.fromJson(string, RedPacketInfo.class);
                                    if (redPacketInfo.getData() != null) {
                                        // Padding trace for small totals: 5 / 100f gives "0.05",
                                        // where the dot is at index 1 and length - 2 is 2, so
                                        // nothing is appended. A total of 0 gives "0.0", which
                                        // becomes "0.00".
                                        String format_money_sendnumber = (redPacketInfo.getData().getTotalFee() / 100f) + "";
                                        if ((redPacketInfo.getData().getTotalFee() / 100f + "").contains(".")) {
                                            if ((redPacketInfo.getData().getTotalFee() / 100f + "").indexOf(".") == (redPacketInfo.getData().getTotalFee() / 100f + "").length() - 2) {
                                                format_money_sendnumber = format_money_sendnumber + 0;
                                            }
                                        }
                                        String format_myAmount_getmoney = (redPacketInfo.getData().getMyAmount() / 100f) + "";
                                        if ((redPacketInfo.getData().getMyAmount() / 100f + "").contains(".")) {
                                            if ((redPacketInfo.getData().getMyAmount() / 100f + "").indexOf(".") == (redPacketInfo.getData().getMyAmount() / 100f + "").length() - 2) {
                                                format_myAmount_getmoney = format_myAmount_getmoney + 0;
                                            }
                                        }
                                        String format_amount_getmoney = (redPacketInfo.getData().getAmount() / 100f) + "";
                                        if ((redPacketInfo.getData().getAmount() / 100f + "").contains(".")) {
                                            if ((redPacketInfo.getData().getAmount() / 100f + "").indexOf(".") == (redPacketInfo.getData().getAmount() / 100f + "").length() - 2) {
                                                format_amount_getmoney = format_amount_getmoney + 0;
                                            }
                                        }
                                        String getRedPacketUserAvatar = "";
                                        String getRedPacketUserName = "";
                                        // The first receive-list entry fills the private screen's
                                        // claimer avatar and name; a null or empty list leaves
                                        // both as empty strings.
                                        if (redPacketInfo.getData().getReceiveRedEnvelopesList() != null) {
                                            if (redPacketInfo.getData().getReceiveRedEnvelopesList().size() > 0) {
                                                getRedPacketUserAvatar = redPacketInfo.getData().getReceiveRedEnvelopesList().get(0).getSendAvatar();
                                                getRedPacketUserName = redPacketInfo.getData().getReceiveRedEnvelopesList().get(0).getSendNickname();
                                            }
                                        }
                                        // The group screen gets the copied list plus getNum and
                                        // totalNum, computed the same way as in the first
                                        // observer.
                                        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> receiveRedEnvelopesListBeans = new ArrayList<>();
                                            if (redPacketInfo.getData().getReceiveRedEnvelopesList() != null) {
                                                if (redPacketInfo.getData().getReceiveRedEnvelopesList().size() > 0) {
                                                    receiveRedEnvelopesListBeans.addAll(redPacketInfo.getData().getReceiveRedEnvelopesList());
                                                }
                                            }

                                            //群聊红包
                                            context.startActivity(new Intent(context, RedPacketDetGroActivity.class)
                                                    .putExtra("redPacketId", redPacketID)
                                                    .putExtra("redPacketUserAvatar", redPacketInfo.getData().getSendAvatar())
                                                    .putExtra("redPacketUserName", redPacketInfo.getData().getSendNickname())
                                                    .putExtra("redPacketMoney", format_money_sendnumber)
                                                    .putExtra("redPacketRemark", redPacketInfo.getData().getBlessingWords())
                                                    .putExtra("redPacketGetAvatar", "")
                                                    .putExtra("redPacketGetName", "")
                                                    .putExtra("redPacketGetTime", "")
                                                    .putExtra("redPacketState", redPacketInfo.getData().getStatus())
                                                    .putExtra("getNum", redPacketInfo.getData().getSendReCount() - redPacketInfo.getData().getStock())
                                                    .putExtra("totalNum", redPacketInfo.getData().getSendReCount())
                                                    .putExtra("getMoney", format_amount_getmoney)
                                                    .putParcelableArrayListExtra("getUserList", receiveRedEnvelopesListBeans)
                                                    .putExtra("redPacketType", redPacketInfo.getData().getRedEnvelopesType())
                                                    .putExtra("redPacketUserId", redPacketInfo.getData().getSendUserId() + "")
                                                    .putExtra("redPacketMeGetMoney", format_myAmount_getmoney)
                                                    .putExtra("redPacketTimeStart", redPacketInfo.getData().getTimeStart())
                                                    .putExtra("redPacketTimeEnd", redPacketInfo.getData().getTimeEnd()));
                                        } else {
                                            // In a private conversation the sender comparison and
                                            // the redPacketState values 3 and 1 match the first
                                            // observer, and only the other-sender case adds
                                            // isOpen.
                                            if (!(redPacketInfo.getData().getSendUserId() + "").equals(PreferencesUtils.getString(context, "user_id", ""))) {
                                                //别人发的红包
                                                context.startActivity(new Intent(context, RedPacketDetPriActivity.class)
                                                        .putExtra("redPacketId", redPacketID)
                                                        .putExtra("redPacketUserAvatar", redPacketInfo.getData().getSendAvatar())
                                                        .putExtra("redPacketUserName", redPacketInfo.getData().getSendNickname())
                                                        .putExtra("redPacketMoney", format_money_sendnumber)
                                                        .putExtra("redPacketRemark", redPacketInfo.getData().getBlessingWords())
                                                        .putExtra("redPacketGetAvatar", getRedPacketUserAvatar)
                                                        .putExtra("redPacketGetName", getRedPacketUserName)
                                                        .putExtra("redPacketGetTime", redPacketInfo.getData().getTimeEnd() + "")
                                                        .putExtra("redPacketState", 3)
                                                        .putExtra("isOpen", 1)
                                                        .putExtra("payType", redType));
                                            } else {
                                                //自己发的红包
                                                context.startActivity(new Intent(context, RedPacketDetPriActivity.class)
                                                        .putExtra("redPacketId", redPacketID)
                                                        .putExtra("redPacketUserAvatar", redPacketInfo.getData().getSendAvatar())
                                                        .putExtra("redPacketUserName", redPacketInfo.getData().getSendNickname())
                                                        .putExtra("redPacketMoney", format_money_sendnumber)
                                                        .putExtra("redPacketRemark", redPacketInfo.getData().getBlessingWords())
                                                        .putExtra("redPacketGetAvatar", getRedPacketUserAvatar)
                                                        .putExtra("redPacketGetName", getRedPacketUserName)
                                                        .putExtra("redPacketGetTime", redPacketInfo.getData().getTimeEnd() + "")
                                                        .putExtra("redPacketState", 1)
                                                        .putExtra("payType", redType));
                                            }
                                        }

                                    } else {
                                        // Reached when the code matched but the data field was
                                        // null.
                                        ToastUtil.showCenterConnerBlackToast((Activity) context, 0, "红包数据获取失败");
                                    }
                                } else {
                                    // Shows the server's message for a non-matching code; a
                                    // missing key falls through to the parse-error toast.
                                    ToastUtil.showCenterConnerBlackToast((Activity) context, 0, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                // Catches only body-reading and JSON lookup failures, as in the
                                // first observer.
                                ToastUtil.showCenterConnerBlackToast((Activity) context, 0, "数据解析异常");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The popup is dismissed before the toast, so the error text is not
                            // left behind the loading overlay.
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            ToastUtil.showCenterConnerBlackToast((Activity) context, 0, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
