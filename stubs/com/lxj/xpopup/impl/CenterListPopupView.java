// Stands in for XPopup's CenterListPopupView (com.lxj.xpopup): a titled list; a tapped row goes to the
// OnSelectListener with its position and text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    public CenterListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               OnSelectListener listener) {
        super(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // Rows sit in a plain LinearLayout with no scrolling, so a list taller than the screen is
        // cut off; XPopup puts them in a scrolling RecyclerView.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setMinimumWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        if (!TextUtils.isEmpty(title)) box.addView(row(title, pad));
        for (int i = 0; i < data.length; i++) {
            TextView t = row(data[i], pad);
            if (iconIds != null && i < iconIds.length) {
                t.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                t.setCompoundDrawablePadding(pad / 2);
            }
            final int position = i;
            t.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                if (popupInfo.autoDismiss) dismiss();
            });
            box.addView(t);
        }
        addView(box);
    }

    private TextView row(CharSequence s, int pad) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(15);
        t.setTextColor(0xFF333333);
        t.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        return t;
    }
}
