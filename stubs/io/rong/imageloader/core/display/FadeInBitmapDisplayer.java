// Stand-in for the IM SDK's io.rong.imageloader.core.display.FadeInBitmapDisplayer: shows a loaded
// picture fading in over the given milliseconds.
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class FadeInBitmapDisplayer {
    private final int durationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void display(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(durationMillis).start();
    }
}
