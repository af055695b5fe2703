/*
 * Robolectric tests that open the picture preview with a list of photo paths, swipe to the second
 * picture, and confirm its deletion. The test checks that the posted delete event carries the
 * index of the picture that was on screen. Each test registers this instance on the default
 * EventBus before it runs and unregisters it afterwards, so onDeleted captures whatever
 * DelFabuPicEvent the preview posts in between.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.event.DelFabuPicEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FabuPicDetailActivityTest {
    /**
     * Last delete event received; it stays null if nothing was posted, and then the final
     * assertion throws a NullPointerException instead of failing on the index.
     */
    private DelFabuPicEvent deleted;

    @Before
    public void setUp() {
        // Registration has to happen before the activity is built, or an event posted during the
        // test would reach no subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared, so a subscriber left registered would keep receiving events
        // meant for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDeleted(DelFabuPicEvent event) {
        deleted = event;
    }

    /** A finger that moves the pager by one page and rests before it lifts, so no fling follows. */
    static void slowDragToNextPage(RecyclerView pager) {
        long start = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // The finger moves right to left, which advances to the next page; with a width of 1000 it
        // goes from x 900 to x 100.
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves spaced 100 ms apart, each covering a tenth of the way; for example, i = 5
            // gives x = 900 + (100 - 900) * 5 / 10 = 500 at start + 500 ms.
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // A last move at the same x, 500 ms after the previous one, leaves the velocity tracker
        // with no recent motion when the finger lifts.
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 1500, MotionEvent.ACTION_MOVE, to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 1600, MotionEvent.ACTION_UP, to, y, 0));
        // Runs the main looper for two seconds of simulated time, so the snap to the page can
        // settle and the title can update.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void slowDragThenDeleteRemovesThePictureShown() {
        // the publish screen previews its photos, the add cell ("") last
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FabuPicDetailActivity.class)
                .putExtra("picUrl", "/a.png")
                .putStringArrayListExtra("picUrlList", new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png", "")));
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and can be queried.
        FabuPicDetailActivity activity = Robolectric.buildActivity(FabuPicDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.picthread_detail_title);
        // The list has four entries but the title counts three, so the trailing empty entry is not
        // counted, and "/a.png" opens at index 0.
        assertEquals("1/3", title.getText().toString());

        slowDragToNextPage(activity.findViewById(R.id.rv_picthread_detail));
        assertEquals("2/3", title.getText().toString());
        activity.findViewById(R.id.picthread_detail_delete).performClick();
        ArrayList<View> delete = new ArrayList<>();
        // Collects every view in the latest dialog whose text is "删除"; the last match is clicked,
        // in case the word appears more than once.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(delete.size() - 1).performClick();
        // Index 1 is "/b.png", the picture shown after the drag.
        assertEquals(1, deleted.getPosi());
    }
}
