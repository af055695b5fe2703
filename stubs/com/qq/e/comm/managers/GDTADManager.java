// Stand-in for the Tencent GDT ad SDK's GDTADManager: SDK start-up. The ad service is not here, so it reports that it did not start.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return false;
    }
}
