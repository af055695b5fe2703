package com.obmerel.achat.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts shown in the middle of the screen as white text on a black box with round corners.
 */
public class ToastUtil {

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showCenterConnerBlackToast(Context context, int duration, String message) {
        show(context, duration, message, 16, 24, 14);
    }

    /** The same toast, shown for the short time. */
    public static void showCenterConnerBlackToast(Context context, String message) {
        showCenterConnerBlackToast(context, Toast.LENGTH_SHORT, message);
    }

    /** The same toast with a smaller box and text, shown for the short time. */
    public static void showCenterConnerBlackToastSmall(Context context, String message) {
        show(context, Toast.LENGTH_SHORT, message, 14, 16, 10);
    }

    private static void show(Context context, int duration, String message, int textSp, int padH, int padV) {
        if (context == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        text.setGravity(Gravity.CENTER);
        text.setPadding((int) (padH * density), (int) (padV * density), (int) (padH * density), (int) (padV * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        text.setBackground(bg);
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(text);
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
