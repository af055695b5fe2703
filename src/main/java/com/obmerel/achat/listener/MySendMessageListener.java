/*
 * Intercepts every outgoing RongIM message before it leaves the device. For the conversation whose
 * target id is "a26", the global flag ConfigGlobalView.isCanSendMsg decides the path. When the
 * flag is not 1, the message is only inserted locally as sent, then close-page events are posted
 * and an auto-reply request is made. When the flag is 1, the last chat time is reported and the
 * send goes ahead. Text "@achattop" is never sent; any other message posts a RefreshLocalUserInfo
 * event for its target and is sent unchanged, and onSent reacts only to error value 405.
 */
package com.obmerel.achat.listener;

import android.content.Context;
import android.util.Log;

import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.event.RefreshLocalUserInfo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MySendMessageListener implements RongIM.OnSendMessageListener {
    /**
     * Kept so onSent can show a toast; it is the context given at construction.
     */
    private Context mcontext;

    public MySendMessageListener(Context context){
        this.mcontext = context;
    }

    @Override
    public Message onSend(Message message) {
        // Only the conversation with target id "a26" goes through the send-permission check; all
        // others go straight to the content handling below.
        if(message.getTargetId().equals("a26")){
            Log.e("33","是否发送消息:"+ConfigGlobalView.isCanSendMsg);
            // Any flag value other than exactly 1, such as 0 or 2, blocks the real network send.
            if(ConfigGlobalView.isCanSendMsg != 1) {
                // Writes the message into the local store with SENT status, so it shows in the
                // chat even though it is never transmitted.
                RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), Message.SentStatus.SENT, message.getContent(), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Success and error both post the same two events and request the
                        // auto-reply, so the result of the local insert does not change what
                        // follows.
                        EventBus.getDefault().post(new FinishFriendsListPage());
                        EventBus.getDefault().post(new FinishShareUser());
                        getConsultAutoReply();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        EventBus.getDefault().post(new FinishFriendsListPage());
                        EventBus.getDefault().post(new FinishShareUser());
                        getConsultAutoReply();

                    }
                });
                // Returning null makes RongIM drop the message; the locally inserted copy is the
                // only trace of it.
                return null;
            }else{
                // When sending is allowed, the last chat time is reported first, and control then
                // falls through so the message is sent normally.
                postLastMsgTime();
            }
        }
        MessageContent content = message.getContent();
        if(content instanceof TextMessage){
            String msg = ((TextMessage) content).getContent();
            // This exact text is neither sent nor followed by a refresh event.
            if(msg.equals("@achattop")){
                return null;
            }
            // Carries the target id so subscribers can refresh that user's stored info after a
            // send.
            RefreshLocalUserInfo info = new RefreshLocalUserInfo();
            info.setUserId(message.getTargetId());
            EventBus.getDefault().post(info);
            Log.e("33","发送更新本地用户信息事件");
            return message;
        }else{
            RefreshLocalUserInfo info = new RefreshLocalUserInfo();
            info.setUserId(message.getTargetId());
            EventBus.getDefault().post(info);
            return message;
        }
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode e) {
        // A null error code means success and gives false; only value 405 shows the rejection
        // toast and returns true.
        if(e != null){
            if(e.getValue() == 405){
                CommonUtils.comToast(mcontext,"您的消息已发出，但被对方拒绝");
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped when there is no current activity, because the sign token is read through that
     * activity's preferences; the request sends the system header, "user_signtoken" (empty if
     * absent) and "1", runs on the io scheduler, delivers on the main thread, and only logs the
     * result.
     */
    private void postLastMsgTime(){
        if(AppManager.AppManager.currentActivity() != null) {
            RetrofitServiceManager.getInstance().create(Msg_Interface.class).postLastMsgTime(HeaderConfig.system,PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_signtoken",""),"1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody value) {
                    try {
                        // A failure while reading the body is swallowed, so nothing beyond this
                        // log depends on the response.
                        Log.e("33","上传最后一次聊天时间:"+ new String(value.bytes()));
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("33","上传最后一次聊天时间失败:"+e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 获取客服自动回复
     */
    private void getConsultAutoReply(){
        // Uses the same pattern as postLastMsgTime but passes the integer 2; the reply is only
        // logged and is not shown in the chat.
        if(AppManager.AppManager.currentActivity() != null) {
            RetrofitServiceManager.getInstance().create(Msg_Interface.class).getConsultAutoReply(HeaderConfig.system,PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_signtoken",""),2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody value) {
                    try {
                        Log.e("33","获取客服自动回复"+new String(value.bytes()));
                    }catch (IOException e){

                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("33","获取客服自动回复:"+e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        }
        }
}
