/*
 * Tests for the screen shown after a number is bought, opened with the number in the niceNumberId
 * extra. The first test checks that the number is displayed, that back leads to the number square,
 * and that the record link opens the card pack and closes the screen. The second checks only that
 * back finishes the screen.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.kotlin.activity.MineCardPackActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BugIdSuccessActivityTest {
    /**
     * Created per test even though neither test queues an answer here.
     */
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void showsTheBoughtIdAndOpensCardPackOrSquare() {
        // NiceIdDetailActivity passes the bought number
        BugIdSuccessActivity activity = Robolectric.buildActivity(BugIdSuccessActivity.class,
                new Intent(app, BugIdSuccessActivity.class).putExtra("niceNumberId", "888888")).setup().get();
        // The extra is shown as given, with no formatting.
        assertEquals("888888", ((TextView) activity.findViewById(R.id.buyid_success_id)).getText().toString());

        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // later call after the click sees only the card-pack intent.
        activity.onBackPressed();
        assertEquals(NiceIdSquareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.buyid_success_viewrec).performClick();
        Intent cardPack = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineCardPackActivity.class.getName(), cardPack.getComponent().getClassName());
        // The default passed is 0 rather than 4, so a missing posi extra makes this fail instead
        // of passing by accident.
        assertEquals(4, cardPack.getIntExtra("posi", 0));
        // Opening the card pack also finishes the success screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheSuccessScreen() {
        BugIdSuccessActivity activity = Robolectric.buildActivity(BugIdSuccessActivity.class,
                new Intent(app, BugIdSuccessActivity.class).putExtra("niceNumberId", "666666")).setup().get();
        // Only finishing is checked here, not which screen is started next.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
