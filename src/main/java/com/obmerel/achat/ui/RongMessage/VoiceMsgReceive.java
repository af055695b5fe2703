package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.VoiceCallInfo;
import com.obmerel.achat.bean.room.AppDataBase;
import com.obmerel.achat.bean.room.VoiceCallUnreadCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshMutiSendState;
import com.obmerel.achat.event.RefreshNickShow;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.kotlin.activity.VoiceCallActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders voice-call record messages of type VoiceMsgSend. One layout holds both a receiver row
 * and a sender row, and bindView makes exactly one of them visible.
 */
@ProviderTag(messageContent = VoiceMsgSend.class, showPortrait = true, showProgress = true, showSummaryWithName = true, showReadState = false, showWarning = true, centerInHorizontal = false)
public class VoiceMsgReceive extends IContainerItemProvider.MessageProvider<VoiceMsgSend> {
    private Context mContext;
    private BasePopupView loadingPopup;
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Each newView overwrites mContext and loadingPopup, so clicks and network callbacks use
        // the context and popup of the most recently created row, not necessarily the clicked one.
        mContext = context;
        loadingPopup = new XPopup.Builder(context).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(true).asLoading("正在加载中");
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.voice_receiver = (LinearLayout)view.findViewById(R.id.voice_receiver);
        holder.voice_receiver_txt = (TextView)view.findViewById(R.id.voice_receiver_txt);
        holder.voice_sender = (LinearLayout)view.findViewById(R.id.voice_sender);
        holder.voice_sender_txt = (TextView)view.findViewById(R.id.voice_sender_txt);

        holder.voice_receiver_reddot = (ImageView)view.findViewById(R.id.voice_receiver_reddot);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, VoiceMsgSend voiceMsgSend, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder)view.getTag();
        // Incoming records show only the receiver row. Types 1, 2 and 4 show the red dot while an
        // unread cache row exists for this message id, and types 3, 5 and 6 always hide it. A type
        // outside 1–6 sets no text, so a recycled view keeps the text it showed before.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.voice_sender.setVisibility(View.GONE);
            if(voiceMsgSend.getType().equals("1")) {
                holder.voice_receiver_txt.setText("对方已取消");
                List<VoiceCallUnreadCache> voiceCallUnreadCacheList = AppDataBase.getInstance(view.getContext()).voiceCallUnreadCacheDao().getById(uiMessage.getMessageId());
                if(voiceCallUnreadCacheList != null && voiceCallUnreadCacheList.size() > 0) {
                    holder.voice_receiver_reddot.setVisibility(View.VISIBLE);
                }else {
                    holder.voice_receiver_reddot.setVisibility(View.GONE);
                }
            }else if(voiceMsgSend.getType().equals("2")) {
                // On the receiving side, type 2 shows the same text as type 1.
                holder.voice_receiver_txt.setText("对方已取消");
                List<VoiceCallUnreadCache> voiceCallUnreadCacheList = AppDataBase.getInstance(view.getContext()).voiceCallUnreadCacheDao().getById(uiMessage.getMessageId());
                if(voiceCallUnreadCacheList != null && voiceCallUnreadCacheList.size() > 0) {
                    holder.voice_receiver_reddot.setVisibility(View.VISIBLE);
                }else {
                    holder.voice_receiver_reddot.setVisibility(View.GONE);
                }
            }else if(voiceMsgSend.getType().equals("3")) {
                holder.voice_receiver_txt.setText("已拒绝");
                holder.voice_receiver_reddot.setVisibility(View.GONE);
            }else if(voiceMsgSend.getType().equals("4")) {
                holder.voice_receiver_txt.setText("忙线未接听");
                List<VoiceCallUnreadCache> voiceCallUnreadCacheList = AppDataBase.getInstance(view.getContext()).voiceCallUnreadCacheDao().getById(uiMessage.getMessageId());
                if(voiceCallUnreadCacheList != null && voiceCallUnreadCacheList.size() > 0) {
                    holder.voice_receiver_reddot.setVisibility(View.VISIBLE);
                }else {
                    holder.voice_receiver_reddot.setVisibility(View.GONE);
                }
            }else if(voiceMsgSend.getType().equals("5")) {
                holder.voice_receiver_reddot.setVisibility(View.GONE);
                holder.voice_receiver_txt.setText("通话时长 " + voiceMsgSend.getTimeStr());
            }else if(voiceMsgSend.getType().equals("6")) {
                holder.voice_receiver_reddot.setVisibility(View.GONE);
                holder.voice_receiver_txt.setText("通话中断 " + voiceMsgSend.getTimeStr());
            }
            holder.voice_receiver.setVisibility(View.VISIBLE);
        }else {
            holder.voice_receiver.setVisibility(View.GONE);
            if(voiceMsgSend.getType().equals("1")) {
                holder.voice_sender_txt.setText("已取消");
            }else if(voiceMsgSend.getType().equals("2")) {
                holder.voice_sender_txt.setText("对方无应答");
            }else if(voiceMsgSend.getType().equals("3")) {
                holder.voice_sender_txt.setText("对方已拒绝");
            }else if(voiceMsgSend.getType().equals("4")) {
                holder.voice_sender_txt.setText("对方忙线中");
            }else if(voiceMsgSend.getType().equals("5")) {
                holder.voice_sender_txt.setText("通话时长 " + voiceMsgSend.getTimeStr());
            }else if(voiceMsgSend.getType().equals("6")) {
                holder.voice_sender_txt.setText("通话中断 " + voiceMsgSend.getTimeStr());
            }

            holder.voice_sender.setVisibility(View.VISIBLE);
            // Sent records never carry the dot. Hiding it here clears any dot left over from a
            // recycled incoming row.
            holder.voice_receiver_reddot.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(VoiceMsgSend voiceMsgSend) {
        return new SpannableString("[语音通话]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMsgSend voiceMsgSend, UIMessage uiMessage) {
        // Clicking any record clears its unread row and asks other screens to refresh, even when
        // the call is then refused below.
        AppDataBase.getInstance(view.getContext()).voiceCallUnreadCacheDao().deleteById(uiMessage.getMessageId());
        EventBus.getDefault().post(new RefreshNickShow());
        EventBus.getDefault().post(new RefreshMutiSendState());
        // No call starts while a phone call is active.
        if(CommonUtils.isTelephonyCalling(mContext)) {
            ToastUtil.showCenterConnerBlackToast(mContext, 2, "电话通话中,请结束后再拨打");
            return;
        }
        // Removes every "a" in the target id, not only a prefix. For example, "a12a3" becomes
        // "123".
        String uniqueId = uiMessage.getTargetId().replace("a", "");
        justifyUserRel(uniqueId);
    }

    class ViewHolder {
        LinearLayout voice_sender;
        TextView voice_sender_txt;

        LinearLayout voice_receiver;
        TextView voice_receiver_txt;
        ImageView voice_receiver_reddot;
    }

    /**
     * Fetches call credentials for the peer and opens the call screen. The loading popup is
     * dismissed in both onNext and onError, and onComplete does nothing.
     */
    private void justifyUserRel(String uniqueId) {
        if(loadingPopup != null) {loadingPopup.show();}
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getVoiceCallInfo(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), uniqueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if(loadingPopup != null) {loadingPopup.dismiss();}
                        try {
                            // Decodes the body with the platform default charset.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code "2000" opens the call. Any other code shows the server's
                            // "message" text. A missing "code" or "message" key throws
                            // JSONException, which the catch below turns into a toast.
                            if("2000".equals(jsonObject.get("code").toString())) {
                                VoiceCallInfo voiceCallInfo = new Gson().fromJson(result, VoiceCallInfo.class);
                                // With null data the popup is already dismissed and nothing else
                                // happens.
                                if(voiceCallInfo.getData() != null) {
                                    // VoiceCallActivity receives these four extras. The intent's
                                    // component is built from the current activity, but the
                                    // activity is started through mContext.
                                    mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), VoiceCallActivity.class).putExtra("userId", uniqueId).putExtra("sdkAppId", voiceCallInfo.getData().getSDKAppID()).putExtra("userSig", voiceCallInfo.getData().getUserSig()).putExtra("roomId", voiceCallInfo.getData().getRoomId()));
                                    // Zero animation resources turn off the transition animation.
                                    AppManager.AppManager.currentActivity().overridePendingTransition(0,0);
                                }
                            }else {
                                if(AppManager.AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), jsonObject.get("message").toString());
                                }
                            }
                        }catch (JSONException | IOException e) {
                            if(AppManager.AppManager.currentActivity() != null) {
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(loadingPopup != null) {loadingPopup.dismiss();}
                        if(AppManager.AppManager.currentActivity() != null) {
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
