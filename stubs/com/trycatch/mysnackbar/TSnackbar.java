// Stands in for MySnackbar's TSnackbar (com.trycatch.mysnackbar): a message bar shown at the top of the
// given window's content, removed after its duration (-1 short, 0 long).
package com.trycatch.mysnackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {
    private final ViewGroup parent;
    private final TextView bar;
    private final int duration;

    private TSnackbar(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view.getParent();
        bar = new TextView(view.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER);
        int pad = (int) (12 * view.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad * 2, pad, pad);
        bar.setBackgroundColor(Prompt.SUCCESS.color);
        this.duration = duration;
    }

    /**
     * appearDirection is ignored here, and the bar is always added at the top; the library's
     * TSnackbar uses it to choose whether the bar comes in from the top or the bottom.
     */
    public static TSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        return new TSnackbar(view, text, duration);
    }

    public TSnackbar setPromptThemBackground(Prompt prompt) {
        bar.setBackgroundColor(prompt.color);
        return this;
    }

    public void show() {
        if (parent == null) return;
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (duration != -2) bar.postDelayed(() -> parent.removeView(bar), duration == -1 ? 1500 : 2750);
    }
}
