/*
 * Numeric amount keyboard built entirely in code. It has a 36dp bar holding a centered arrow, and
 * under it a three-column grid of 52dp keys drawn by an inner adapter from valueList. The class
 * handles no key presses. Callers take the grid and the bar through the getters, attach their own
 * listeners, and read a key's text from valueList by grid position.
 */
package com.obmerel.achat.ui.keybordView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 金额数字键盘: a bar with a close arrow (getLayoutBack) over a 4x3 grid (getGridView). Grid
 * positions 0-8 are 1-9, 9 is ".", 10 is 0 and 11 deletes; getValueList holds each key's text
 * under "name". The screen sets the grid's item click and writes into its own field.
 */
public class VirtualKeyboardView extends LinearLayout {
    /**
     * Twelve maps, one per grid position, each holding the key text under "name".
     */
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();
    private final GridView gridView;
    private final RelativeLayout layoutBack;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        float density = context.getResources().getDisplayMetrics().density;

        layoutBack = new RelativeLayout(context);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutBack.addView(arrow, arrowLp);
        addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (36 * density)));

        // i runs 1 to 12, stored at index i - 1: 1-9 at 0-8, "." at 9, "0" at 10, and an empty
        // name at 11 for delete.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", "0");
            } else {
                map.put("name", "");
            }
            valueList.add(map);
        }

        gridView = new GridView(context);
        gridView.setNumColumns(3);
        // A 1dp gap between keys lets the grey background show through as divider lines between
        // the white keys.
        gridView.setHorizontalSpacing((int) density);
        gridView.setVerticalSpacing((int) density);
        // Key height is fixed at 52dp, e.g. 156px at density 3.
        gridView.setAdapter(new KeyboardAdapter((int) (52 * density)));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    public GridView getGridView() {
        return gridView;
    }

    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    private class KeyboardAdapter extends BaseAdapter {
        private final int keyHeight;

        KeyboardAdapter(int keyHeight) {
            this.keyHeight = keyHeight;
        }

        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused; anything else gets a new one.
            TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            key.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, keyHeight));
            key.setGravity(Gravity.CENTER);
            // With no unit given, 22 is in scaled pixels.
            key.setTextSize(22);
            key.setTextColor(Color.parseColor("#2C2F36"));
            key.setBackgroundColor(Color.WHITE);
            // Position 11 shows a delete glyph, but its map still holds an empty name; a caller
            // reading "name" gets "" for delete.
            key.setText(position == 11 ? "⌫" : valueList.get(position).get("name"));
            return key;
        }
    }
}
