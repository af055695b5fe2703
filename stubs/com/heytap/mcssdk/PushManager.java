// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.PushManager. There is no push
// service here: no device supports it and registration hands out no token.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** No push service: nothing registers and the callback gets no token. */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    }

    public void requestNotificationPermission() {
    }
}
