// Stands in for YImagePicker's SingleCropControllerView (com.ypx.imagepicker.views.base): the controls of
// the crop page (the stand-in crops to the ratio without a crop page).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class SingleCropControllerView extends FrameLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }
}
