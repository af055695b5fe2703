/*
 * Receives push notification callbacks and logs each one. A click opens the main screen or the
 * login screen, depending on whether a user id is stored in preferences.
 */
package com.obmerel.achat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * Only logs the arrival; returning false leaves the message to the base receiver's handling
     * instead of claiming it here.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.e("33", "pushType:" + pushType.toString());
        Log.e("33", "message:" + pushNotificationMessage.toString());


        return false;
    }

    /**
     * Returning true reports the click as handled here, after an activity has been started.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.e("33", "pushType:" + pushType.toString());
        Log.e("33", "message:" + pushNotificationMessage.toString());

        // Logged-in users go to the main screen, others to login
        if (!PreferencesUtils.getString(context, "user_id", "").equals("")) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context is not an Activity, and Android
            // requires this flag to start an activity from such a context. A missing key yields
            // the "" default, so it counts as logged out.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        Log.e("33", "pushType:" + pushType);
        // After logging, the result is passed on to the base class so its own handling of the
        // state still runs.
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

}
