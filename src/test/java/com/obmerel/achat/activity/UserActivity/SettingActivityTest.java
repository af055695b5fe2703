/*
 * Checks logout from the settings screen. Clicking exit opens a confirm dialog. Confirming clears
 * user_id and user_signtoken, keeps last_phone, sets has_exit to 1 and starts LoginActivity.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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
public class SettingActivityTest {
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
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        // Stored so the test can show that logout keeps this key while clearing the session keys.
        PreferencesUtils.putString(app, "last_phone", "13812345678");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        activity.findViewById(R.id.exit_login).performClick();
        // Polls until a dialog has been shown, because the confirm button can only be looked up
        // inside it.
        Backend.settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // The confirm button is found by its text, 确定, within the dialog window's decor view.
        View confirm = Backend.viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();
        Backend.settle(() -> false);

        // Both session keys read back as empty strings, the default passed here, once the confirm
        // has run.
        assertEquals("", PreferencesUtils.getString(app, "user_id", ""));
        assertEquals("", PreferencesUtils.getString(app, "user_signtoken", ""));
        assertEquals("13812345678", PreferencesUtils.getString(app, "last_phone", ""));
        assertEquals("1", PreferencesUtils.getString(app, "has_exit", ""));
        assertEquals("com.obmerel.achat.activity.LogAndRegActivity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
