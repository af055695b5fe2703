// Stands in for RoundCorners' RoundRelativeLayout (com.kproduce.roundcorners): a RelativeLayout whose
// content is clipped to its outline (its background's rounded shape, if it has one).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}
