// Stand-in for the EHKing wallet SDK's preference helper: writes to the named SharedPreferences.
package com.ehking.sdk.wepay.utlis;

import android.content.Context;

public class SharedPreferencesUtil {
    public static void savePreference(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
