/*
 * Holds mutable static short and long connect and read timeout values.
 */
package com.obmerel.achat.utils.HttpUtils;

public class TimeOut {
    public static int SHORT_TIME_CONNECT = 10;
    public static int LONG_TIME_CONNECT = 600;

    public static int SHORT_TIME_READ = 10;
    public static int LONG_TIME_READ = 600;
}
