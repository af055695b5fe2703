/*
 * Robolectric tests for the account appeal screen. A valid submission is checked through the form
 * body sent to /system/activateAppeal, the success toast and the screen finishing. Invalid
 * submissions are checked through their toasts and a request count of zero. The captcha is
 * satisfied by reading the generated code back from the CustomView.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.CustomView;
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
public class DisableOutActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Only user_idadd is set, and the expected body carries userId=88, so the appeal takes its
        // user id from this key.
        PreferencesUtils.putString(app, "user_idadd", "88");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private DisableOutActivity open() {
        // SendDisoutPopUp opens the appeal screen without extras
        return Robolectric.buildActivity(DisableOutActivity.class, new Intent(app, DisableOutActivity.class)).setup().get();
    }

    /**
     * Sets the text of the EditText with the given id.
     */
    private static void type(DisableOutActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void appealIsSentAndScreenCloses() throws Exception {
        DisableOutActivity activity = open();
        type(activity, R.id.disableout_phone, "13812345678");
        type(activity, R.id.disableout_email, "a@b.cn");
        type(activity, R.id.disableout_reason, "wrongly banned");
        // The code input is filled with whatever getCode reports, so the test passes without
        // knowing the generated code.
        type(activity, R.id.disableout_codeinput, ((CustomView) activity.findViewById(R.id.disableout_codeview)).getCode());
        activity.findViewById(R.id.disableout_submit).performClick();
        RecordedRequest request = backend.await("/system/activateAppeal", activity::isFinishing);

        // The body is form-encoded in the order cellphone, userId, email, reason: @ becomes %40
        // and the space becomes %20, not +.
        assertEquals("cellphone=13812345678&userId=88&email=a%40b.cn&reason=wrongly%20banned", request.getBody().readUtf8());
        assertEquals("提交成功，我们将会在1~2个工作日中联系您", Backend.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldOrWrongCodeSendsNothing() throws Exception {
        DisableOutActivity activity = open();
        // With every field empty, only the phone message is expected, so the phone is validated
        // first.
        activity.findViewById(R.id.disableout_submit).performClick();
        assertEquals("联系电话不能为空哦", Backend.toast());
        type(activity, R.id.disableout_phone, "13812345678");
        type(activity, R.id.disableout_email, "a@b.cn");
        type(activity, R.id.disableout_reason, "r");
        // All fields are valid except the code, so the code check alone must block the submit.
        type(activity, R.id.disableout_codeinput, "zzzz-wrong");
        activity.findViewById(R.id.disableout_submit).performClick();
        assertEquals("验证码错误", Backend.toast());
        // The condition never holds, so settle cannot stop early, and any request the clicks had
        // started has time to reach the server before the count is read.
        Backend.settle(() -> false);
        assertEquals(0, backend.server.getRequestCount());
    }
}
