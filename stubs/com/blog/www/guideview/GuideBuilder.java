// Stands in for GuideView's GuideBuilder (com.blog.www.guideview): collects the target view, overlay
// alpha and components, and creates the Guide.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    /**
     * Only stored: Guide in this stub never reads overlayTarget or outsideTouchable, so they
     * change nothing here, while the library's mask uses them.
     */
    boolean overlayTarget, outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View v) { targetView = v; return this; }

    public GuideBuilder setAlpha(int alpha) { this.alpha = alpha; return this; }

    public GuideBuilder setOverlayTarget(boolean b) { overlayTarget = b; return this; }

    public GuideBuilder setOutsideTouchable(boolean b) { outsideTouchable = b; return this; }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener l) { listener = l; return this; }

    public GuideBuilder addComponent(Component c) { components.add(c); return this; }

    public Guide createGuide() {
        return new Guide(this);
    }
}
