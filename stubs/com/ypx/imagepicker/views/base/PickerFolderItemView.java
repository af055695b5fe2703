// Stands in for YImagePicker's PickerFolderItemView (com.ypx.imagepicker.views.base): a row of the folder
// list (the stand-in picker lists all media in one grid, so it does not show folders).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PickerFolderItemView extends FrameLayout {
    public PickerFolderItemView(Context context) {
        super(context);
    }
}
