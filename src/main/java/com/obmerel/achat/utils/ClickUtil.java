package com.obmerel.achat.utils;

import android.view.View;

/**
 * Guards against double taps: a view counts as clicked once per second.
 */
public class ClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    /** True for the first tap on the view; false for a repeat within a second. */
    public static boolean singleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view != null ? view.getId() : View.NO_ID;
        boolean single = id != lastViewId || now - lastClickTime >= MIN_DELAY_TIME;
        if (single) {
            lastClickTime = now;
            lastViewId = id;
        }
        return single;
    }
}
