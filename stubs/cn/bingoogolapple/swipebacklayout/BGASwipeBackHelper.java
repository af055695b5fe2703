// Stands in for BGASwipeBackLayout's BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout): swipe-back
// for an activity. The edge-drag gesture is not tracked here (isSliding stays false); swipeBackward()
// closes the activity as a finished swipe does.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean enable = true, sliding;

    /** App-wide set-up; the stand-in needs none beyond each activity's helper. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        enable = swipeBackEnable;
        return this;
    }

    public boolean isSliding() {
        return sliding;
    }

    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
