// Stands in for XPopup's AttachPopupView (com.lxj.xpopup): a popup placed next to the builder's atView
// (below it, or above it for PopupPosition.Top), shifted by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    int windowGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    void placeWindow(WindowManager.LayoutParams lp) {
        View at = popupInfo.atView;
        if (at == null) return;
        int[] loc = new int[2];
        at.getLocationOnScreen(loc);
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        if (popupInfo.isCenterHorizontal) lp.x = loc[0] + at.getWidth() / 2 - w / 2;
        else if (loc[0] + at.getWidth() / 2 > screenW / 2) lp.x = loc[0] + at.getWidth() - w;
        else lp.x = loc[0];
        lp.x = Math.max(0, lp.x + popupInfo.offsetX);
        // Unless PopupPosition.Top is set, the popup always goes below the view here, while
        // XPopup's AttachPopupView also flips it above when the view sits low on screen.
        lp.y = popupInfo.popupPosition == PopupPosition.Top ? loc[1] - h - popupInfo.offsetY
                : loc[1] + at.getHeight() + popupInfo.offsetY;
    }
}
