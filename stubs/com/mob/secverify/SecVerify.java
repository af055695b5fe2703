// Stand-in for Mob SecVerify (one-tap phone-number sign-in). No operator service is here: the
// pre-check and verify report a VerifyException (on the main thread) so the app falls back to its
// phone/password screens. It never opens the auth page, never hands out a token or phone number.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.exception.VerifyException;

public class SecVerify {
    private static final String NOT_AVAILABLE = "one-tap sign-in is not available";
    private static boolean autoFinish = true;
    private static int timeOut;
    private static UiSettings uiSettings;
    private static OAuthPageEventCallback pageEventCallback;

    public static void autoFinishOAuthPage(boolean value) {
        autoFinish = value;
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    // Kept only: the auth page never opens, so no page event is raised.
    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(NOT_AVAILABLE));
            }
        });
    }

    public static void verify(final VerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(NOT_AVAILABLE));
            }
        });
    }

    public static void finishOAuthPage() {
        pageEventCallback = null;
    }
}
