/*
 * Receives push callbacks from the Huawei push library. The token is stored under the preference
 * key "xiaomi_regid", and messages and events are only logged. Connection-state changes are
 * wrapped in an ACTION_UPDATEUI intent and passed to every callback in a static list. That list is
 * guarded by CALLBACK_LOCK for register, unregister and dispatch.
 */
package com.obmerel.achat.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class HuaweiPushRevicer extends PushReceiver {
    /**
     * The single lock held by registerPushCallback, unRegisterPushCallback and callBack.
     */
    private static final Object CALLBACK_LOCK = new Object();
    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_TOKEN = "action.updateToken";
    public static final String ACTION_UPDATEUI = "action.updateUI";
    /**
     * Static, so callbacks stay registered across receiver instances until they are explicitly
     * removed.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<IPushCallback>();

    public interface IPushCallback{
        void  onReceive(Intent intent);
    }

    public static void registerPushCallback(IPushCallback pushCallback){
        synchronized (CALLBACK_LOCK){
            pushCallbacks.add(pushCallback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback pushCallback){
        synchronized (CALLBACK_LOCK){
            pushCallbacks.remove(pushCallback);
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Log.e("33","华为广播返回detokend"+token);
        // Same key the Mi and vivo receivers write, so whichever token arrives last is the one
        // kept.
        PreferencesUtils.putString(context,"xiaomi_regid",token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        Log.e("33","华为接收");
        try {
            // Decoding errors are swallowed; the method returns false in every case.
            String content = new String(bytes,"UTF-8");
            Log.e("33","收到华为推送:"+content);
        }catch (Exception e){

        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        // Logs only the "pushMsg" entry; no other field of the bundle is read.
        String content = bundle.getString("pushMsg");
        Log.e("33","华为接收event:"+content);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.e("33","华为接收状态");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        // The state is passed as readable text in the "log" extra, for example "The Push
        // connection status is:true".
        intent.putExtra("log","The Push connection status is:"+pushState);
        callBack(intent);
    }

    /**
     * Callbacks run on the caller's thread while the lock is held, so a register or unregister
     * call from another thread waits until dispatch ends; null entries are skipped.
     */
    private static void callBack(Intent intent){
        synchronized (CALLBACK_LOCK){
            for(IPushCallback callback:pushCallbacks) {
                if(callback!=null){
                    callback.onReceive(intent);
                }
            }
        }
    }
}
