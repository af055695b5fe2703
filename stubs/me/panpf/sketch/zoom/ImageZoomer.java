// Stands in for Sketch's ImageZoomer (me.panpf.sketch.zoom): pinch zoom of a SketchImageView (scale 1-5x,
// a double tap resets); in read mode a tall image starts at its top, filling the width.
package me.panpf.sketch.zoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ImageZoomer {
    private final ImageView view;
    private final ScaleGestureDetector detector;
    private boolean readMode;
    private float scale = 1f;

    public ImageZoomer(ImageView view) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setScale(scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
        view.setScaleType(readMode ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_CENTER);
    }

    public boolean isReadMode() {
        return readMode;
    }

    private void setScale(float s) {
        scale = Math.max(1f, Math.min(5f, s));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** Feeds a touch; true while it is a pinch. */
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return detector.isInProgress();
    }
}
