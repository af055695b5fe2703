/*
 * Stand-in for Umeng's DeviceConfig: a device-id service; it gives no device id and no MAC address.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }
}
