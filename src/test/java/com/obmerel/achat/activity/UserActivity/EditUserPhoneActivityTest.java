/*
 * Checks that a stored phone number of only five digits is shown on the phone screen exactly as
 * stored.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditUserPhoneActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void shortStoredPhoneIsShownWithoutMask() {
        // Five digits, against the 11-digit number that EditUserPwdActivityTest expects to see
        // masked; here the expected title is the raw value.
        PreferencesUtils.putString(app, "user_phone", "12345");
        EditUserPhoneActivity activity = Robolectric.buildActivity(EditUserPhoneActivity.class,
                new Intent(app, EditUserPhoneActivity.class)).setup().get();
        assertEquals("12345", ((TextView) activity.findViewById(R.id.phone_title)).getText().toString());
    }
}
