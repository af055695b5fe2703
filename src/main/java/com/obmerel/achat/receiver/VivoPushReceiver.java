/*
 * Receives callbacks from the vivo push library. Clicked notifications have their fields and their
 * params, parsed as JSON, logged, and the registration id is stored under the preference key
 * "xiaomi_regid" used by the other push receivers.
 */
package com.obmerel.achat.receiver;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Log.e("33","vivo content:"+message.getContent());
        Log.e("33","vivo title:"+message.getTitle());
        Log.e("33","vivo targetContent:"+message.getTragetContent());
        Log.e("33","vivo 参数:"+message.getParams().toString());
        Log.e("33","vivo msgId:"+message.getMsgId());
        try {
            // Parses the text form of the params; when that fails, only a stack trace is printed
            // and no action follows the click.
            JSONObject object = new JSONObject(message.getParams().toString());
            Log.e("33","点击推送消息:"+object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Overwrites any token another vendor stored under this key, so the latest registration
        // wins.
        PreferencesUtils.putString(context,"xiaomi_regid",regId);
    }
}
