/*
 * Push service for the OPPO (heytap) library. It passes each command, app and transparent message
 * to the base class first, then logs the content of app and transparent messages.
 */
package com.obmerel.achat.receiver;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

//继续OPPO推送服务
public class PushMessageService extends PushService {
    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Log.e("33","应用消息:"+appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Passes the application context instead of the given one; the other two overloads pass
        // the context through unchanged.
        super.processMessage(context.getApplicationContext(),sptDataMessage);
        Log.e("33","透传消息:"+sptDataMessage.getContent());
    }
}
