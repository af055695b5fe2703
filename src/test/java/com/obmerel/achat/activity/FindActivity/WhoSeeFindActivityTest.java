/*
 * Checks, under Robolectric, that the visibility picker started from the post editor keeps a
 * secret choice when it is later finished without a tap. The secret row is picked once, the picker
 * is reopened and finished untouched, and the third opening must still carry mode 1.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obmerel.achat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhoSeeFindActivityTest {

    @Test
    public void finishingWithoutATapKeepsTheSecretChoice() {
        Application app = RuntimeEnvironment.getApplication();
        FindFabuActivity editor = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        editor.findViewById(R.id.fabu_isshow).performClick();
        // The picker is built from the very intent the editor started, so it reads the same extras
        // the editor sent.
        WhoSeeFindActivity whoSee = Robolectric.buildActivity(WhoSeeFindActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        whoSee.findViewById(R.id.secret_two).performClick();
        whoSee.findViewById(R.id.finish_btn).performClick();

        // opened again, it shows the secret row checked; finishing keeps it
        editor.findViewById(R.id.fabu_isshow).performClick();
        whoSee = Robolectric.buildActivity(WhoSeeFindActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        whoSee.findViewById(R.id.finish_btn).performClick();
        editor.findViewById(R.id.fabu_isshow).performClick();
        // The default of 2 makes a missing extra fail rather than pass.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("mode", 2));
    }
}
