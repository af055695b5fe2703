package com.obmerel.achat.utils.DateUtils;

/**
 * Remaining-time texts for mute countdowns. Inputs are milliseconds left.
 */
public class CountDownTools {

    /** The time left as hours:minutes:seconds, e.g. 600000 ms gives "00:10:00". */
    public static String getCountTimeByLong(long millis) {
        long total = Math.max(0, millis) / 1000;
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * The time left in its largest whole unit, rounded up: "3天", "5小时", "10分钟" or "1分钟";
     * "" once no time is left (the muted-member list drops those rows).
     */
    public static String getCountTimeByLongNew(long millis) {
        if (millis <= 0) {
            return "";
        }
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (millis >= day) {
            return (millis + day - 1) / day + "天";
        } else if (millis >= hour) {
            return (millis + hour - 1) / hour + "小时";
        }
        return Math.max(1, (millis + minute - 1) / minute) + "分钟";
    }
}
