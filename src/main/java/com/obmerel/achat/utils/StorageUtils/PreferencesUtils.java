/*
 * Every call looks the file up again by name in private mode. Writes go through commit, which
 * writes at once and returns whether the save succeeded, so callers can check the boolean.
 */
package com.obmerel.achat.utils.StorageUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the "ACHAT" preferences file, the same file the
 * screens open directly with getSharedPreferences("ACHAT", ...).
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "ACHAT";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // A null value removes the key, as SharedPreferences does with putString.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as -1, so a stored -1 cannot be told apart from no value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // As with getInt, -1 stands for a missing key.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }
}
