/*
 * Offers one static entry point that takes a log message string.
 */
package com.obmerel.achat.utils.LogUtils;

public class LogUtil {
    private static final String TAG = "33";
    public static void showLog(String message){
    }
}
