/*
 * Checks that the keyboard's Next action in SetPwdActivity, with no button tap, opens
 * PerfectInfoActivity with the typed password as the user_pwd extra, while preferences keep only
 * "1" under user_pwd.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obmerel.achat.R;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SetPwdActivityTest {

    @Test
    public void keyboardNextHandsThePasswordToTheProfileStepWithoutStoringIt() {
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class, new Intent()).setup().get();
        EditText input = activity.findViewById(R.id.setpwd_input);
        input.setText("secret1");
        // onEditorAction hands IME_ACTION_NEXT to the field's editor action listener as the
        // keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("secret1", next.getStringExtra("user_pwd"));
        assertEquals("1", PreferencesUtils.getString(activity, "user_pwd", ""));
    }
}
