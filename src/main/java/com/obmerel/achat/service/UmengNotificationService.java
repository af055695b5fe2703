/*
 * Handles push messages that carry a voice-call payload in the intent's "body" extra. For
 * display_type "custom", the body is parsed as JSON in three nested steps (message, then "body",
 * then "custom"). The result is one of three outcomes. It posts a RefreshVoiceState on the default
 * EventBus when the call fields are incomplete. It reports status 7 to the server through
 * postUpdateVoiceState when CommonUtils.isTelephonyCalling says a phone call is active. Otherwise
 * it starts VoiceAnswerActivity with the call details. A "notification" message, or any other
 * display type, does nothing. Parse failures are caught and logged, not rethrown.
 */
package com.obmerel.achat.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshVoiceState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.kotlin.activity.VoiceAnswerActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
       String message = intent.getStringExtra("body");
        LogUtil.showLog("UmengNotificationService message body:"+message);
        if(!message.equals("")){
            try{
                JSONObject jsonObject = new JSONObject(message);
                // optString returns "" rather than null for a missing key, so a message without
                // display_type matches neither branch below and is ignored.
                String displayType = jsonObject.optString("display_type");
                if(displayType==null){
                    return;
                }
                if(displayType.equals("custom")){
                    // optString also returns the JSON text when the value is a nested object, so
                    // "body" and later "custom" parse the same whether they arrive as a string or
                    // an object.
                    String body = jsonObject.optString("body");
                    if(body==null || body.equals("")){
                        return;
                    }
                    JSONObject bodyObject = new JSONObject(body);
                    String custom = bodyObject.optString("custom");
                    if(custom==null || custom.equals("")){
                        return;
                    }

                    // This inner try logs failures in the "custom" payload under its own message,
                    // separate from the outer handler.
                    try {
                        JSONObject customObject = new JSONObject(custom);
                        LogUtil.showLog("UmengNotificationService status:"+customObject.optString("status"));
                        String nickname = customObject.optString("nickname");
                        // Since optString never yields null, in practice this branch is taken when
                        // userId, roomId or SDKAppID is missing or 0; e.g.
                        // {"status":2,"roomId":15} gives userId 0, so an event with roomId 15,
                        // status 2, userId 0 is posted.
                        if (nickname == null || customObject.optString("avatar") == null || customObject.optString("userSig") == null || customObject.optInt("userId") == 0 || customObject.optInt("roomId") == 0 || customObject.optInt("SDKAppID") == 0) {
                            RefreshVoiceState refreshVoiceState = new RefreshVoiceState();
                            refreshVoiceState.setRoomId(customObject.optInt("roomId"));
                            refreshVoiceState.setStatus(customObject.optInt("status"));
                            refreshVoiceState.setUserId(customObject.optInt("userId"));
                            EventBus.getDefault().post(refreshVoiceState);
                        }else{
                            LogUtil.showLog("UmengNotificationService isTelephonyCalling:"+CommonUtils.isTelephonyCalling(context));
                            if(CommonUtils.isTelephonyCalling(context)){
                                // A busy line gets no answer screen; the room is reported with
                                // status 7 instead.
                                postUpdateVoiceState(context,7,customObject.optInt("roomId"));
                            }else{
                                Intent answerIntent = new Intent(AppManager.AppManager.currentActivity(), VoiceAnswerActivity.class)
                                        .putExtra("userId",customObject.optInt("userId"))
                                        .putExtra("voiceAvatar",customObject.optString("avatar"))
                                        .putExtra("voiceName",customObject.optString("nickname"))
                                        .putExtra("sdkAppId",customObject.optInt("SDKAppID"))
                                        .putExtra("userSig",customObject.optString("userSig"))
                                        .putExtra("roomId",customObject.optInt("roomId"))
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(answerIntent);
                                // Passing 0, 0 suppresses the enter/exit animation on the activity
                                // that is currently shown.
                                AppManager.AppManager.currentActivity().overridePendingTransition(0, 0);
                            }

                        }
                    } catch (Exception e) {
                        LogUtil.showLog("JSONObject Exception:"+e.toString());
                        e.printStackTrace();
                    }

                }else if(displayType.equals("notification")){

                }
            }catch (Exception e){
                e.printStackTrace();
                LogUtil.showLog("发送语音通知消息失败 Exception:"+e.toString());
            }
        }
    }

    /**
     * Sends the room's new status to the server with HeaderConfig.system and the stored
     * "user_signtoken" (empty when absent). Note that the interface takes roomId before status.
     */
    public void postUpdateVoiceState(Context context,int status,int roomId) {
        Msg_Interface getMsg_interface = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        io.reactivex.Observable<ResponseBody> responseBodyObservable = getMsg_interface.postUpdateVoiceState(HeaderConfig .system, PreferencesUtils.getString(context, "user_signtoken",""),roomId,status);
        // The request runs on the IO scheduler and is delivered on the main thread. Every observer
        // callback is empty, so the response and any error are discarded.
        responseBodyObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
