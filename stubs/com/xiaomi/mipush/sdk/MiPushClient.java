// Stand-in for the Xiaomi push SDK's MiPushClient. There is no Xiaomi push service here:
// registering sends nothing, so no registration result (and no token) ever comes back.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
