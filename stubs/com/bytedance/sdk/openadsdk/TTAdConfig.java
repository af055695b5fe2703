// Stand-in for the Pangle (ByteDance) ad SDK's TTAdConfig: the settings handed to TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

/**
 * Only the app id and name are kept here; the SDK's TTAdConfig.Builder takes many more settings.
 */
public class TTAdConfig {
    private String appId;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
