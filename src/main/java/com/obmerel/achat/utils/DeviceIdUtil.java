package com.obmerel.achat.utils;

import android.provider.Settings;

import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * The device id used when no OAID is available: the Android id, stored as "device_id" when none
 * is stored yet.
 */
public class DeviceIdUtil {

    public static String getDeviceId() {
        AppContext app = AppContext.getInstance();
        String stored = PreferencesUtils.getString(app, "device_id", "");
        if (!stored.equals("")) {
            return stored;
        }
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        if (!androidId.equals("")) {
            PreferencesUtils.putString(app, "device_id", androidId);
        }
        return androidId;
    }
}
