/*
 * Checks the slider captcha screen under Robolectric. A release at the far left must fail, show
 * the failure toast with count 1 and leave the screen open. A release at the gap's position must
 * show the success toast, post one VertifySuccess on the default EventBus and finish the screen.
 * The test subscribes itself so it can count the event, and unregisters in finally so no later
 * test keeps a subscriber from this one.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.obmerel.achat.R;
import com.obmerel.achat.event.VertifySuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VertifySeekBarActivityTest {
    /**
     * Counts VertifySuccess events received while this test is registered; exactly one is
     * expected.
     */
    private int passed;

    @Subscribe
    public void on(VertifySuccess event) {
        passed++;
    }

    /** Drags the slider to the given share of its track and lets go. */
    private static void slide(SeekBar bar, float share) {
        // Converts the share to a progress value, e.g. 0.5 on a max of 100 gives 50. setProgress
        // alone fires no release, so the next line calls the listener's onStopTrackingTouch, which
        // is what the toast assertions depend on.
        bar.setProgress(Math.round(share * bar.getMax()));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void missFailsThenHitOnTheGapPasses() {
        VertifySeekBarActivity activity = Robolectric.buildActivity(VertifySeekBarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on child order: the frame is child 0 and the seek bar is child 1; inside the
        // frame, the picture is child 0 and the gap is child 1.
        ViewGroup captcha = activity.findViewById(R.id.captCha);
        ViewGroup frame = (ViewGroup) captcha.getChildAt(0);
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        View picture = frame.getChildAt(0), gap = frame.getChildAt(1);
        EventBus.getDefault().register(this);
        try {
            slide(bar, 0f);
            assertEquals("验证失败,失败次数1", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            // The width check below needs the picture laid out, so queued main-thread work is run
            // first.
            shadowOf(Looper.getMainLooper()).idle(); // the failed try put the gap somewhere new
            assertTrue(picture.getWidth() > 0);
            // Divides the gap's x offset by the distance the piece can travel, which is the
            // picture width minus the gap width. Example: an offset of 150 on a 400-wide picture
            // with a 100-wide gap gives 150/300 = 0.5 of the track.
            slide(bar, gap.getTranslationX() / (picture.getWidth() - gap.getLayoutParams().width));
            assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, passed);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
