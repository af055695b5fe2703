// Stands in for GuideView's Component (com.blog.www.guideview): a view placed next to the guide's target
// (anchor side, alignment along that side, offsets in dp).
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 0x11, FIT_END = 0x12, FIT_CENTER = 0x13;
    int ANCHOR_LEFT = 0x01, ANCHOR_TOP = 0x02, ANCHOR_RIGHT = 0x03, ANCHOR_BOTTOM = 0x04, ANCHOR_OVER = 0x05;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
