// Stand-in for the vivo push SDK's PushClient. There is no vivo push service here: it is not
// supported and hands out no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    /** The push cannot be turned on: the listener is told state 1 (failed). */
    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(1);
        }
    }

    public String getRegId() {
        return null;
    }
}
