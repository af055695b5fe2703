/*
 * Reports whether an HTTP proxy host and port are set, reading JVM system properties on Android
 * 4.0 and later and the older android.net.Proxy API before that.
 */
package com.obmerel.achat.utils.NetUtils;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

public class NetUtils {
    //判断wifi是否设置了代理
    public static boolean isWifiProxy(Context context) {
        //是否大于等于4.0
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, and a non-numeric port makes parseInt throw.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // Both parts are needed: a host with port 8888 gives true, but a host with no port gives
        // false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }
}
