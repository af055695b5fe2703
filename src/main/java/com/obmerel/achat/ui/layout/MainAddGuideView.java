/*
 * Supplies one step of a guide overlay: the tip view, built in code, and where it sits relative to
 * the highlighted target. The guide library calls these getters and needs no state between the
 * calls.
 */
package com.obmerel.achat.ui.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;

/**
 * 首页"+"按钮引导: a tip placed under the button, aligned to its right edge.
 */
public class MainAddGuideView implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // The tip is created in code rather than inflated, so the inflater is used only for its
        // context.
        TextView tip = new TextView(inflater.getContext());
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        // 10dp converted to pixels by hand, e.g. 27px at density 2.75 after the int cast drops the
        // .5.
        int pad = (int) (10 * density);
        tip.setPadding(pad, pad, pad, pad);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(14);
        // Black with an alpha of CC (about 80% opacity), so the screen stays faintly visible
        // behind the tip.
        tip.setBackgroundColor(Color.parseColor("#CC000000"));
        tip.setText("点击这里，添加好友、发起群聊、扫一扫");
        return tip;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Moves the tip 6 units further from the anchor edge; the unit is whatever the guide
        // library applies to offsets.
        return 6;
    }
}
