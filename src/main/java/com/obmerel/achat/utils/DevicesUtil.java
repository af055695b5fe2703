package com.obmerel.achat.utils;

/**
 * The advertising id (OAID) of the device. The device-id service is not here, so there is none.
 */
public class DevicesUtil {

    /** The OAID, or "" when the service gives none. */
    public static String getIdfa() {
        return "";
    }
}
