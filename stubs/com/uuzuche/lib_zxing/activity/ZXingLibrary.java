// Stands in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing.activity): keeps the screen metrics the
// scanner sizes its frame from.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }
}
