package com.obmerel.achat.utils.DrawLongPicUtil;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the long-picture drawers: the picture is as wide as the screen.
 */
public class PhoneUtil {

    public static int getPhoneWid(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getPhoneHei(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
