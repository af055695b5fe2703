// Part of the IM SDK stand-in: the ids the SDK's views carry are looked up by name in the app's
// resources (the app's code finds them with R.id.rc_*), so they work whether or not the app
// declares them.
package io.rong.imkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

    /** a picture of a message row, at most 120dp each way */
    public static ImageView picture(Context context) {
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(dp(context, 120));
        view.setMaxHeight(dp(context, 120));
        return view;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
