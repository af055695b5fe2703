package com.obmerel.achat.utils;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Values shared between screens while the app runs.
 */
public class ConfigGlobalView {
    /** The emoji popup on screen, so a new one can close the old one first. */
    public static BasePopupView popupView;
    /** 1 while messages to the service account may be sent. */
    public static int isCanSendMsg = 1;
    /** Whether the next emoji tap may send (one tap is swallowed after a send). */
    public static boolean isCanSend = true;
    /** The emoji shown full screen by the emoji preview. */
    public static String emoijUrl = "";
    /** The web-client QR login in progress: its session and the time it was scanned. */
    public static String qrlogin_session = "";
    public static long qrlogin_expiretime = 0;
    /** The app's payment signing key (PKCS#8, Base64). None is configured here, so signing yields "". */
    public static String privateKey = "";
}
