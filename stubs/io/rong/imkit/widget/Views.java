// Part of the IM SDK stand-in: the ids the SDK's views carry are looked up by name in the app's
// resources (the app's code finds them with R.id.rc_*), so they work whether or not the app
// declares them.
package io.rong.imkit.widget;

import android.content.Context;
import android.view.View;

public final class Views {
    private Views() {
    }

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static <V extends View> V withId(V view, String name) {
        int id = id(view.getContext(), name);
        if (id != 0) view.setId(id);
        return view;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
