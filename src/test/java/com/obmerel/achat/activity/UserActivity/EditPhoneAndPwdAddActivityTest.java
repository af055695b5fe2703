/*
 * Robolectric test for binding a phone to an account that has a password but no phone. It runs the
 * same code check and pre-check as the phone change, ends with /tpLogin/bindingCellphone, and
 * checks that the stored password mark is left unchanged.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneAndPwdAddActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        // a WeChat sign-in whose account has a password and no phone
        PreferencesUtils.putInt(app, "login_mode", 1);
        // "1" is the same value EditUserPwdActivityTest expects after a password is set. This test
        // checks that the value survives binding.
        PreferencesUtils.putString(app, "user_pwd", "1");
        PreferencesUtils.putString(app, "user_phone", "");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void bindingAPhoneKeepsThePasswordMark() throws Exception {
        backend.answer("/user/valid-verify-code", "{\"code\":2000,\"message\":\"ok\"}")
                .answer("/tpLogin/bindingCellphonePreCheck", "{\"code\":2000,\"message\":\"ok\"}")
                .answer("/tpLogin/bindingCellphone", "{\"code\":2000,\"message\":\"ok\"}");
        EditPhoneAndPwdAddActivity activity = Robolectric.buildActivity(EditPhoneAndPwdAddActivity.class,
                new Intent(app, EditPhoneAndPwdAddActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13900001111");
        ((EditText) activity.findViewById(R.id.code_number)).setText("4321");
        activity.findViewById(R.id.finish_btn).performClick();   // the password field is left empty

        // The same first two steps as a phone change; only the final call differs.
        backend.await("/user/valid-verify-code", () -> false);
        backend.await("/tpLogin/bindingCellphonePreCheck", () -> false);
        RecordedRequest bind = backend.await("/tpLogin/bindingCellphone", activity::isFinishing);
        // No password field appears in the body, because the password input was left empty.
        assertEquals("cellphone=13900001111&code=4321&zone=86", bind.getBody().readUtf8());
        assertEquals("13900001111", PreferencesUtils.getString(app, "user_phone", ""));
        // Binding with an empty password field leaves the mark as it was.
        assertEquals("1", PreferencesUtils.getString(app, "user_pwd", ""));
        assertEquals("手机号绑定成功!", Backend.toast());
    }
}
