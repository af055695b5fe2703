// Stand-in for the wallet SDK's resource helper: strings from the app context that the wallet
// screens register when they are created.
package com.velvilor.wallet.base.util;

import android.content.Context;

public class SPResourcesUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
