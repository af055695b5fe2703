package com.obmerel.achat.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for lists and chats. Times are epoch milliseconds in the device's time zone.
 */
public class DateUtil {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** Formats a time with a SimpleDateFormat pattern. */
    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** The weekday as its Chinese numeral: 日 for Sunday, 一 to 六 for Monday to Saturday. */
    public static String getWeekNum(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean IsToday(long milliseconds) {
        return daysBeforeToday(milliseconds) == 0;
    }

    public static boolean IsYesterday(long milliseconds) {
        return daysBeforeToday(milliseconds) == 1;
    }

    /** Whether both times fall in the same week (weeks starting on Monday). */
    public static boolean IsSameWeek(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setFirstDayOfWeek(Calendar.MONDAY);
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setFirstDayOfWeek(Calendar.MONDAY);
        b.setTimeInMillis(second);
        return startOfWeek(a) == startOfWeek(b);
    }

    private static long startOfWeek(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        int back = (d.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        d.add(Calendar.DAY_OF_MONTH, -back);
        return d.getTimeInMillis();
    }

    /** Whole calendar days from the given time's day to today (0 today, 1 yesterday). */
    private static long daysBeforeToday(long milliseconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();
        int diff = 0;
        if (day.after(today)) {
            return -1;
        }
        while (day.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || day.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            diff++;
            if (diff > 1) {
                return diff;
            }
        }
        return diff;
    }
}
