/*
 * Checks that the app lock screen writes switch changes to preferences and shows stored choices on
 * open. The gesture and fingerprint switches store 1 when turned on and 0 when turned off under
 * their keys. A stored app_lock_time of 5 reads "5分钟", and without one the label reads "立即".
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLocActivityTest {

    private AppLocActivity open() {
        // UpdatePhonePrevertifyActivity opens it with a plain intent once the code is confirmed
        return Robolectric.buildActivity(AppLocActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppLocActivity.class)).setup().get();
    }

    @Test
    public void switchesStoreTheLockChoices() {
        AppLocActivity activity = open();
        Switch gesture = activity.findViewById(R.id.gesture_lock);
        Switch fingerprint = activity.findViewById(R.id.fingerprint_lock);
        assertFalse(gesture.isChecked());
        // With no stored lock time, the label reads "立即".
        assertEquals("立即", ((TextView) activity.findViewById(R.id.loc_time_title)).getText().toString());

        gesture.performClick();
        fingerprint.performClick();
        // Reads default to 0, so 1 proves each switch wrote its key.
        assertEquals(1, PreferencesUtils.getInt(activity, "app_gesture_lock", 0));
        assertEquals(1, PreferencesUtils.getInt(activity, "app_fingerprint_lock", 0));
        fingerprint.performClick();
        // A second click turns fingerprint off. The read defaults to 1 here, so 0 proves it was
        // written.
        assertEquals(0, PreferencesUtils.getInt(activity, "app_fingerprint_lock", 1));
    }

    @Test
    public void storedChoicesAreShownOnOpen() {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "app_gesture_lock", 1);
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "app_lock_time", 5);
        AppLocActivity activity = open();
        assertTrue(((Switch) activity.findViewById(R.id.gesture_lock)).isChecked());
        // A stored 5 is shown as "5分钟".
        assertEquals("5分钟", ((TextView) activity.findViewById(R.id.loc_time_title)).getText().toString());
    }
}
