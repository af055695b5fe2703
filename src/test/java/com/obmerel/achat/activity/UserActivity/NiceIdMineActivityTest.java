/*
 * Checks that, when the backend reports no owned numbers, the mine screen offers a way to the
 * number square, and that clicking it starts NiceIdSquareActivity.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NiceIdMineActivityTest {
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
    public void noNumbersLeadToTheSquare() throws Exception {
        // An empty data array is the case under test.
        backend.answer("/v1/prettyNum/queryMinePrettyNums", "{\"code\":2000,\"data\":[]}");
        NiceIdMineActivity activity = Robolectric.buildActivity(NiceIdMineActivity.class,
                new Intent(app, NiceIdMineActivity.class)).setup().get();
        // Waits until the go-to-square view can be found, which only happens once the empty reply
        // has been handled.
        backend.await("/v1/prettyNum/queryMinePrettyNums", () -> activity.findViewById(R.id.mineid_gotosel) != null);

        activity.findViewById(R.id.mineid_gotosel).performClick();
        // getNextStartedActivity returns the intent recorded by Robolectric; no screen is actually
        // launched.
        assertEquals(NiceIdSquareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
