/*
 * Stand-in for Bugly's CrashReport (crash reporting service). The served SDK installs a crash handler
 * that ends the process, which would end the Robolectric test JVM, and its service is not here:
 * the settings are kept, no handler is installed and nothing is reported.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;
        private long appReportDelay;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            appChannel = channel;
            return this;
        }

        public UserStrategy setAppVersion(String version) {
            appVersion = version;
            return this;
        }

        public UserStrategy setAppPackageName(String packageName) {
            appPackageName = packageName;
            return this;
        }

        public UserStrategy setAppReportDelay(long delay) {
            appReportDelay = delay;
            return this;
        }
    }
}
