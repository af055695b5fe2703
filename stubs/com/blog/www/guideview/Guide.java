// Stands in for GuideView's Guide (com.blog.www.guideview): an overlay over the activity's window that
// dims everything (by the builder's alpha), places each component against the target view's bounds and
// goes away on a tap.
package com.blog.www.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder b;
    private FrameLayout overlay;
    private boolean checkLocInWindow = true;

    Guide(GuideBuilder builder) {
        b = builder;
    }

    public void setShouldCheckLocInWindow(boolean set) {
        checkLocInWindow = set;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        // The whole window is dimmed here, the target included; the library's mask leaves the
        // target's area clear so it stands out.
        overlay.setBackgroundColor(Color.argb(b.alpha, 0, 0, 0));
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> dismiss());
        Rect target = new Rect();
        if (b.targetView != null) {
            int[] loc = new int[2];
            if (checkLocInWindow) b.targetView.getLocationInWindow(loc);
            else b.targetView.getLocationOnScreen(loc);
            target.set(loc[0], loc[1], loc[0] + b.targetView.getWidth(), loc[1] + b.targetView.getHeight());
        }
        float dp = activity.getResources().getDisplayMetrics().density;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : b.components) {
            View v = c.getView(inflater);
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            int x, y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT: x = target.left - w; y = fit(c, target.top, target.bottom, h); break;
                case Component.ANCHOR_RIGHT: x = target.right; y = fit(c, target.top, target.bottom, h); break;
                case Component.ANCHOR_TOP: y = target.top - h; x = fit(c, target.left, target.right, w); break;
                case Component.ANCHOR_OVER: x = fit(c, target.left, target.right, w); y = fit(c, target.top, target.bottom, h); break;
                default: y = target.bottom; x = fit(c, target.left, target.right, w);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.max(0, x + (int) (c.getXOffset() * dp));
            lp.topMargin = Math.max(0, y + (int) (c.getYOffset() * dp));
            overlay.addView(v, lp);
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.listener != null) b.listener.onShown();
    }

    private static int fit(Component c, int start, int end, int size) {
        switch (c.getFitPosition()) {
            case Component.FIT_END: return end - size;
            case Component.FIT_CENTER: return (start + end - size) / 2;
            default: return start;
        }
    }

    public void dismiss() {
        if (overlay == null || overlay.getParent() == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (b.listener != null) b.listener.onDismiss();
    }
}
