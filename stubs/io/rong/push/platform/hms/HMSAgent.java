// Stand-in for the IM SDK's io.rong.push.platform.hms.HMSAgent: the HMS push service. Push is a
// plain stand-in: the service is not available here, so connecting and asking for a token report
// failure.
package io.rong.push.platform.hms;

import android.app.Activity;
import android.app.Application;

import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

public class HMSAgent {
    /** result code: the service is not available */
    private static final int NOT_AVAILABLE = -1005;

    public static boolean init(Application application) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) handler.onConnect(NOT_AVAILABLE);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) handler.onResult(NOT_AVAILABLE);
        }
    }
}
