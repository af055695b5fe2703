// Stands in for YImagePicker's PickerItemView (com.ypx.imagepicker.views.base): one cell of the picker grid,
// an image with a selection mark.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PickerItemView extends FrameLayout {
    private final ImageView imageView;
    private final TextView mark;

    public PickerItemView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setGravity(Gravity.CENTER);
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        addView(mark, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** index: 1-based place in the selection, 0 when not selected. */
    public void setSelectIndex(int index, int themeColor) {
        mark.setText(index > 0 ? String.valueOf(index) : "");
        mark.setBackgroundColor(index > 0 ? themeColor : 0x66000000);
    }
}
