/*
 * Receives callbacks from the Xiaomi push library. A notification click opens MainActivity with a
 * "fromPsuh" extra, and a notification arrival logs its content parsed as JSON. Successful command
 * results are recorded in instance fields. A successful registration also stores the regId under
 * the preference key "xiaomi_regid", which the other vendor receivers share.
 */
package com.obmerel.achat.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMsgReceiver extends PushMessageReceiver{
    private String mRegId;
    private String mMessage;
    /**
     * Starts at -1; only string fields are assigned in the code shown here.
     */
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mStartTime;
    private String mEndTime;
    private String mAlias;
    private String mTopic;
    private String mUserAccount;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent();
        intent.setClass(context,MainActivity.class);
        // NEW_TASK is required because the activity is started from a receiver context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key is spelled "fromPsuh", and the receiving side has to use that exact spelling to
        // see it.
        intent.putExtra("fromPsuh","1");
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e("33","推送消息11:"+message.toString());
        try{
            // Content that is not JSON ends in the catch block and is only logged.
            JSONObject object = new JSONObject(message.getContent());
            Log.e("33","推送消息:"+object.toString());
        }catch (JSONException e){
            Log.e("33","异常:"+e.toString());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list yields null for a missing argument instead of an index
        // error; for example, one argument gives cmdArg1 and a null cmdArg2.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each branch records its argument only when the result code is 0; any other code
            // leaves the fields unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the one command that uses both arguments: the first becomes the
                // start time and the second the end time.
                mStartTime = cmdArg1;

                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only a successful registration is persisted, and it overwrites any token another
            // vendor stored under the same key.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e("33","小米regId:"+mRegId);
                PreferencesUtils.putString(context,"xiaomi_regid",mRegId);
            }

        }
    }
}
