/*
 * Robolectric test for changing the stored phone number. EditUserPhoneActivity is built first, and
 * the intent it starts on the change click is used to build EditPhoneAddActivity, as in the app.
 * The editor then runs three server calls, awaited one after another: code check, pre-check and
 * the change itself. The new number must end up in user_phone and the screen must finish.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class EditPhoneAddActivityTest {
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
    public void newPhoneIsVerifiedCheckedAndStored() throws Exception {
        // The current number, before the change.
        PreferencesUtils.putString(app, "user_phone", "13812345678");
        // One canned success answer for each of the three steps.
        backend.answer("/user/valid-verify-code", "{\"code\":2000,\"message\":\"ok\"}")
                .answer("/tpLogin/bindingCellphonePreCheck", "{\"code\":2000,\"message\":\"ok\"}")
                .answer("/userInfo/modifyCellphone", "{\"code\":2000,\"message\":\"ok\"}");
        // the phone screen shows the masked number and opens the editor
        EditUserPhoneActivity phone = Robolectric.buildActivity(EditUserPhoneActivity.class,
                new Intent(app, EditUserPhoneActivity.class)).setup().get();
        phone.findViewById(R.id.change_phone).performClick();
        // Building the editor from the captured intent passes on any extras the phone screen adds.
        Intent next = shadowOf(phone).getNextStartedActivity();
        EditPhoneAddActivity activity = Robolectric.buildActivity(EditPhoneAddActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13900001111");
        // The phone is filled but the code is empty, so the click only shows the empty-code toast.
        activity.findViewById(R.id.finish_btn).performClick();
        assertEquals("验证码不能为空哦", Backend.toast());
        ((EditText) activity.findViewById(R.id.code_number)).setText("4321");
        activity.findViewById(R.id.finish_btn).performClick();

        // The pre-check sends the new number with registerType=0 in the query.
        backend.await("/user/valid-verify-code", () -> false);
        assertEquals("/tpLogin/bindingCellphonePreCheck?cellphone=13900001111&registerType=0",
                backend.await("/tpLogin/bindingCellphonePreCheck", () -> false).getPath());
        RecordedRequest change = backend.await("/userInfo/modifyCellphone", activity::isFinishing);
        // The body carries the new number, the code and zone=86. On success the number replaces
        // the one stored in user_phone.
        assertEquals("cellphone=13900001111&code=4321&zone=86", change.getBody().readUtf8());
        assertEquals("13900001111", PreferencesUtils.getString(app, "user_phone", ""));
        assertEquals("手机号修改成功!", Backend.toast());
    }
}
