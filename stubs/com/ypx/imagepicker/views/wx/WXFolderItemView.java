// Stands in for YImagePicker's WXFolderItemView (com.ypx.imagepicker.views.wx): the default folder row.
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    private int indicatorColor;

    public WXFolderItemView(Context context) {
        super(context);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }
}
