// Stands in for RoundCorners' RoundLinearLayout (com.kproduce.roundcorners): a LinearLayout whose
// content is clipped to its outline (its background's rounded shape, if it has one).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}
