/*
 * Builds, once, a JSON string that describes this device and app build.
 */
package com.obmerel.achat.http;

import android.os.Build;

import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

public class HeaderConfig {

    /**
     * Assembled when the class first loads, so later preference changes are not picked up; missing
     * keys give empty strings, and platform is always 2.
     */
    public static String system = "{\"deviceId\":\"" + PreferencesUtils.getString(AppContext.getInstance(), "device_id", "") + "\",\"platform\":\"2\",\"version\":\"" + CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext()) + "\",\"modal\":\"" + Build.BRAND + "\",\"regId\":\"" + PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(), "xiaomi_regid", "") + "\"}";

}
