// Stands in for SmsVerifyCatcher (com.stfalcon.smsverifycatcher): between onStart and onStop, the text
// of each incoming SMS (platform SMS_RECEIVED broadcast) goes to the listener, once RECEIVE_SMS is granted
// (asked for by onStart, answered through onRequestPermissionsResult).
package com.stfalcon.smsverifycatcher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class SmsVerifyCatcher {
    private final Activity activity;
    private final OnSmsCatchListener<String> listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StringBuilder body = new StringBuilder();
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages != null) for (SmsMessage m : messages) if (m != null) body.append(m.getMessageBody());
            if (body.length() > 0) listener.onSmsCatch(body.toString());
        }
    };
    private static final int PERMISSION_REQUEST = 12;
    private boolean registered;

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Starts listening; asks for the SMS permission first when it is not granted. */
    public void onStart() {
        if (registered) return;
        if (activity.checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST);
            return;
        }
        activity.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION), Context.RECEIVER_EXPORTED);
        registered = true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) onStart();
    }

    public void onStop() {
        if (!registered) return;
        activity.unregisterReceiver(receiver);
        registered = false;
    }
}
