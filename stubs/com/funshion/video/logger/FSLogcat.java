// Stand-in for the Funshion ad SDK's logger: hands the line on to android.util.Log.
package com.funshion.video.logger;

import android.util.Log;

public class FSLogcat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
