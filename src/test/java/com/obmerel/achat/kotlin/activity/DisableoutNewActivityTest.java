/*
 * Tests the appeal screen for a disabled account. Using an account id stored beforehand, the
 * screen requests an SMS code for the typed phone number, then submits the reason, phone and code
 * and closes once the reply is code 2000. With an empty reason or a short phone number it sends
 * nothing and keeps the submit button dimmed.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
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
public class DisableoutNewActivityTest {

    /**
     * Path of the code request; the next constant is the path of the form submit.
     */
    private static final String CODE = "/v3/user/getUnSealSmsMsg";
    private static final String SUBMIT = "/v3/user/addUnsealInfo";
    private MoneyBackend backend;
    private DisableoutNewActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend();
        // a sign-in answered 4001 (account disabled) stores the account's id
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_idadd", "u4001");
        activity = Robolectric.buildActivity(DisableoutNewActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void appealSendsTheCodeRequestAndWhatTheUserEntered() throws Exception {
        backend.answer(CODE, "{\"code\":2000}").answer(SUBMIT, "{\"code\":2000}");
        type(R.id.disableout_inputcontent, "账号被误封");
        // The counter is the reason's length over a 300 limit; the typed reason has 5 characters,
        // giving 5/300.
        assertEquals("5/300", ((TextView) activity.findViewById(R.id.disableout_contentnum)).getText().toString());
        type(R.id.disableout_inputphone, "13800138000");
        activity.findViewById(R.id.disableout_getcode).performClick();
        RecordedRequest code = backend.await(CODE);
        assertEquals("13800138000", code.getRequestUrl().queryParameter("cellphone"));
        // The zone is never typed, so 86 is the screen's own default.
        assertEquals("86", code.getRequestUrl().queryParameter("zone"));
        assertEquals("验证码发送成功", MoneyBackend.toast());

        type(R.id.disableout_inputcode, "2468");
        activity.findViewById(R.id.disableout_submit).performClick();
        RecordedRequest submit = backend.await(SUBMIT);
        assertEquals("tk1", submit.getHeader("token"));
        // The form body is compared whole, so the field order and the unchanged texts both matter.
        assertEquals("userId=u4001&reason=账号被误封&cellphone=13800138000&zone=86&code=2468", MoneyBackend.body(submit));
        // The activity finishes only after a successful submit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyReasonOrShortPhoneSendsNothing() throws Exception {
        type(R.id.disableout_inputphone, "13800138000");
        type(R.id.disableout_inputcode, "2468");
        // First attempt has no reason at all; the second below has a reason but a 7-digit phone
        // number.
        activity.findViewById(R.id.disableout_submit).performClick();
        type(R.id.disableout_inputcontent, "账号被误封");
        type(R.id.disableout_inputphone, "1380013");
        activity.findViewById(R.id.disableout_submit).performClick();
        backend.noRequestTo(SUBMIT);
        // An alpha of 0.5 is the dimmed state of the submit button, and no request reached the
        // submit path.
        assertEquals(0.5f, activity.findViewById(R.id.disableout_submit).getAlpha(), 0f);
        assertFalse(activity.isFinishing());
    }
}
