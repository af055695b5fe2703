/*
 * Robolectric tests for changing the password with a text code. With a stored phone, the code is
 * checked first and the new password is sent next. The token from the change response replaces the
 * stored sign token, and user_pwd is set to the mark "1". Without a stored phone, the screen must
 * still open with the bare title prefix.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
public class EditUserPwdActivityTest {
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
    public void codeIsVerifiedThenPasswordChanged() throws Exception {
        // This phone number is used for the masked title and for both request bodies.
        PreferencesUtils.putString(app, "user_phone", "13812345678");
        backend.answer("/user/valid-verify-code", "{\"code\":2000,\"message\":\"ok\"}")
                .answer("/userInfo/forgetPasswordHash", "{\"code\":2000,\"message\":\"ok\",\"data\":{\"token\":\"tok2\"}}");
        EditUserPwdActivity activity = Robolectric.buildActivity(EditUserPwdActivity.class,
                new Intent(app, EditUserPwdActivity.class)).setup().get();
        // 13812345678 is shown as 138****5678: the first 3 and last 4 digits are kept and the
        // middle 4 are masked.
        assertEquals("验证码将发送至138****5678", ((TextView) activity.findViewById(R.id.setpwd_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.code_number)).setText("123456");
        ((EditText) activity.findViewById(R.id.setpwd_input)).setText("newpass1");
        activity.findViewById(R.id.finish_btn).performClick();

        RecordedRequest verify = backend.await("/user/valid-verify-code", () -> false);
        // The code check sends the stored phone, the code and registerType=4.
        assertEquals("cellphone=13812345678&code=123456&registerType=4", verify.getBody().readUtf8());
        RecordedRequest change = backend.await("/userInfo/forgetPasswordHash", activity::isFinishing);
        // The change sends the new password together with the same phone and code. The token
        // "tok2" from the response must replace "tok".
        assertEquals("password=newpass1&cellphone=13812345678&code=123456", change.getBody().readUtf8());
        assertEquals("tok2", PreferencesUtils.getString(app, "user_signtoken", ""));
        assertEquals("1", PreferencesUtils.getString(app, "user_pwd", ""));   // a password is set; the password itself is not kept
        assertEquals("密码修改成功!", Backend.toast());
    }

    @Test
    public void opensWithoutStoredPhone() {
        EditUserPwdActivity activity = Robolectric.buildActivity(EditUserPwdActivity.class,
                new Intent(app, EditUserPwdActivity.class)).setup().get();
        // With no stored phone the title is only the prefix, with nothing appended.
        assertEquals("验证码将发送至", ((TextView) activity.findViewById(R.id.setpwd_title)).getText().toString());
    }
}
