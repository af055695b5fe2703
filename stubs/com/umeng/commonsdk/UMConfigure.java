/*
 * Stand-in for Umeng's UMConfigure (analytics/push set-up). The served SDK fails bytecode verification
 * under Robolectric and its service is not here: init only keeps the app key.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }
}
