/*
 * Centred popup for one red packet message. onCreate decides from state and isCanReceive whether
 * the open button appears, and it shows the detail link only in group chats. Opening disables the
 * button and sends the claim through openRedPacket. On success that method dismisses the popup and
 * chains into openDetail, which fetches the packet's details and starts the matching detail
 * activity with them as extras. Both requests run on the io scheduler, deliver to the main thread
 * and pick their endpoint by redType. The static twoDecimals helper formats the money extras.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetGroActivity;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetPriActivity;
import com.obmerel.achat.bean.RedPacketInfo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import okhttp3.ResponseBody;

/**
 * 拆红包弹框. state 0 offers the open button (unless isCanReceive is 1, the packet has ended),
 * 2 says the packet has expired (time is its formatted expiry), 3 that all of it is taken.
 * Opening asks the backend (Alipay packets, redType "1", by their own call); on "2000" the
 * detail page of the chat's kind opens with the packet received. In group chats "看看大家的
 * 手气" opens the group detail page. Both pages are filled from the packet's details, asked
 * again before they open (the opening changes the counts, the list and the own share).
 */
public class RedPacketPopup extends CenterPopupView {
    private Context mContext;
    private String redPacketId;
    private String sendUserId;
    private String sendAvatar;
    private String sendName;
    private String remark;
    private String money;
    private int state;
    private String time;
    private int messageId;
    private UIMessage uiMessage;
    private String redType;
    private String receiveType;
    private String toUserName;
    private int isCanReceive;

    /**
     * Only stores values. sendName is also sent to the server when opening, and sendUserId,
     * sendAvatar, money and remark are passed on as extras to the detail page.
     */
    public RedPacketPopup(@NonNull Context context, String redPacketId, String sendUserId, String sendAvatar, String sendName, String remark,
                          String money, int state, String time, int messageId, RedPacketMsgSend message, UIMessage uiMessage,
                          int redEnvelopesType, String redType, String receiveType, String toUserName, int isCanReceive) {
        super(context);
        this.mContext = context;
        this.redPacketId = redPacketId;
        this.sendUserId = sendUserId;
        this.sendAvatar = sendAvatar;
        this.sendName = sendName;
        this.remark = remark;
        this.money = money;
        this.state = state;
        this.time = time;
        this.messageId = messageId;
        this.uiMessage = uiMessage;
        this.redType = redType;
        this.receiveType = receiveType;
        this.toUserName = toUserName;
        this.isCanReceive = isCanReceive;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView redpacket_avatar = findViewById(R.id.redpacket_avatar);
        TextView redpacket_name = findViewById(R.id.redpacket_name);
        TextView redpacket_remark = findViewById(R.id.redpacket_remark);
        TextView redpacket_state = findViewById(R.id.redpacket_state);
        TextView redpacket_open = findViewById(R.id.redpacket_open);
        TextView redpacket_detail = findViewById(R.id.redpacket_detail);
        if (sendAvatar != null) redpacket_avatar.setImageURI(Uri.parse(sendAvatar));
        redpacket_name.setText(sendName + "的红包");
        redpacket_remark.setText(remark);
        // The open button starts hidden and is shown only in the claimable branch. For example,
        // state 0 with isCanReceive 1, or state 1, both fall to the last branch and show only
        // 手慢了，红包派完了.
        redpacket_open.setVisibility(View.GONE);
        if (state == 0 && isCanReceive != 1) {
            // receiveType "2" names the single recipient: toUserName "X" gives 给X的专属红包; any other
            // value, null included, gives 发了一个红包.
            redpacket_state.setText("2".equals(receiveType) ? "给" + toUserName + "的专属红包" : "发了一个红包");
            redpacket_open.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            // The expiry is appended in full-width brackets only when it is neither null nor "".
            redpacket_state.setText("该红包已过期" + (time == null || time.equals("") ? "" : "（" + time + "）"));
        } else {
            redpacket_state.setText("手慢了，红包派完了");
        }
        // A null uiMessage counts as not a group, so the detail link stays hidden.
        boolean isGroup = uiMessage != null && uiMessage.getConversationType() == Conversation.ConversationType.GROUP;
        redpacket_detail.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        findViewById(R.id.redpacket_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The detail link can only be tapped in a group, so it always opens the group page and
        // passes the popup's own state; only a successful open passes a received state.
        redpacket_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openDetail(true, state);
            }
        });
        redpacket_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the request stops a second tap from sending a second
                // claim; onNext and onError both enable it again.
                v.setEnabled(false);
                openRedPacket(v, isGroup);
            }
        });
    }

    private void openRedPacket(final View openView, final boolean isGroup) {
        RedPacket_Interface api = RetrofitServiceManager.getInstance().create(RedPacket_Interface.class);
        String token = PreferencesUtils.getString(mContext, "user_signtoken", "");
        // redType "1" uses the Ali endpoint with the packet id and type. Any other value, null
        // included, uses the general endpoint, which also gets the stored user_name, the sender's
        // name, messageId as text and an empty last argument.
        Observable<ResponseBody> request = "1".equals(redType)
                ? api.postOpenRedPacketByAli(HeaderConfig.system, token, redPacketId, redType)
                : api.postOpenRedPacket(HeaderConfig.system, token, redPacketId, PreferencesUtils.getString(mContext, "user_name", ""), sendName, "" + messageId, "");
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The button is re-enabled first, so every outcome below leaves it usable.
                        openView.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(new String(body.bytes()));
                            // On "2000" the popup closes and openDetail runs with state 1 in a
                            // group or 3 in a private chat. Any other code shows the server's
                            // message, or 领取红包失败 when there is none. A missing code or an
                            // unreadable body goes to the catch.
                            if ("2000".equals(json.get("code").toString())) {
                                dismiss();
                                openDetail(isGroup, isGroup ? 1 : 3);
                            } else {
                                ToastUtil.showCenterConnerBlackToastSmall(mContext, json.optString("message", "领取红包失败"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterConnerBlackToastSmall(mContext, "领取红包失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        openView.setEnabled(true);
                        ToastUtil.showCenterConnerBlackToastSmall(mContext, "网络异常，领取红包失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens the detail page with the extras RedPacketMsgReceive puts for a received packet: the
     * group page with the counts, the list and the shares; the private page as received by the
     * signed-in user (state 3, isOpen 1, own name and avatar).
     */
    private void openDetail(final boolean isGroup, final int redPacketState) {
        // The endpoint is chosen by redType exactly as in openRedPacket, so both calls of a packet
        // go to the same kind of backend.
        RedPacket_Interface api = RetrofitServiceManager.getInstance().create(RedPacket_Interface.class);
        String token = PreferencesUtils.getString(mContext, "user_signtoken", "");
        Observable<ResponseBody> request = "1".equals(redType)
                ? api.getRedPacketDetByAli(HeaderConfig.system, token, redPacketId, redType)
                : api.getRedPacketDet(HeaderConfig.system, token, redPacketId, redType);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Gson failures are swallowed, so a parse error and a response without
                        // data both end in the same 红包数据获取失败 toast, and no page opens.
                        RedPacketInfo.DataBean data = null;
                        try {
                            data = new Gson().fromJson(new String(body.bytes()), RedPacketInfo.class).getData();
                        } catch (Exception e) {
                        }
                        if (data == null) {
                            ToastUtil.showCenterConnerBlackToastSmall(mContext, "红包数据获取失败");
                            return;
                        }
                        // These extras are common to both pages; money must not be null because
                        // twoDecimals calls methods on it.
                        Intent intent = new Intent(mContext, isGroup ? RedPacketDetGroActivity.class : RedPacketDetPriActivity.class)
                                .putExtra("redPacketId", redPacketId)
                                .putExtra("redPacketUserId", sendUserId)
                                .putExtra("redPacketUserAvatar", sendAvatar)
                                .putExtra("redPacketUserName", sendName)
                                .putExtra("redPacketMoney", twoDecimals(money))
                                .putExtra("redPacketRemark", remark)
                                .putExtra("redPacketState", redPacketState)
                                .putExtra("payType", redType);
                        if (isGroup) {
                            // The list is copied into an ArrayList because
                            // putParcelableArrayListExtra takes that type; a null list becomes an
                            // empty one.
                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                            if (data.getReceiveRedEnvelopesList() != null) {
                                getUserList.addAll(data.getReceiveRedEnvelopesList());
                            }
                            // getNum is the sent count minus the stock, so 10 sent with 3 left
                            // gives 7. Each amount is divided by 100 as a float and then padded,
                            // so 1250 becomes "12.5" and then "12.50".
                            intent.putExtra("getNum", data.getSendReCount() - data.getStock()).putExtra("totalNum", data.getSendReCount())
                                    .putExtra("getMoney", twoDecimals("" + data.getAmount() / 100f)).putParcelableArrayListExtra("getUserList", getUserList)
                                    .putExtra("redPacketType", data.getRedEnvelopesType()).putExtra("redPacketMeGetMoney", twoDecimals("" + data.getMyAmount() / 100f))
                                    .putExtra("redPacketTimeStart", data.getTimeStart()).putExtra("redPacketTimeEnd", data.getTimeEnd());
                        } else {
                            // The private page shows the signed-in user's stored avatar and nick
                            // name as the receiver, the packet's end time as the receive time, and
                            // isOpen 1.
                            intent.putExtra("redPacketGetAvatar", PreferencesUtils.getString(mContext, "user_avatar", ""))
                                    .putExtra("redPacketGetName", PreferencesUtils.getString(mContext, "nick_name", ""))
                                    .putExtra("redPacketGetTime", "" + data.getTimeEnd()).putExtra("isOpen", 1);
                        }
                        // This runs on the main thread after the popup has been dismissed, so
                        // mContext must still be able to start an activity.
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCenterConnerBlackToastSmall(mContext, "红包数据获取失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** yuan text padded to two decimals as the row's code does: "12.5" becomes "12.50" */
    private static String twoDecimals(String yuan) {
        // Only a single digit after the point is padded: "12" and "12.05" stay unchanged. yuan
        // must not be null.
        return yuan.contains(".") && yuan.indexOf(".") == yuan.length() - 2 ? yuan + "0" : yuan;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_redpacket_open;
    }
}
