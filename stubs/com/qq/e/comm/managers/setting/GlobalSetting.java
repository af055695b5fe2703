// Stand-in for the Tencent GDT ad SDK's GlobalSetting: SDK-wide switches, kept and not used (no ads are served).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean enableMediationTool;

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }
}
