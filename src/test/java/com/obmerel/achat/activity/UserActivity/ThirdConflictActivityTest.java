/*
 * Tests the two screens that let a user resolve a third-party account conflict, using the shared
 * Backend to answer requests and record them. Each test seeds a signed-in user in preferences,
 * starts a screen with the extras its caller passes, taps through it, and then checks the recorded
 * request body or path and what the screen did with the answer. The binding screen sends its bind
 * on the first tap. The from-phone screen first runs a pre-check that fills the current-account
 * card, and it sends the save only after that card is tapped.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two third-party conflict screens: from account binding and from the phone-bind step of a third-party login. */
@RunWith(RobolectricTestRunner.class)
public class ThirdConflictActivityTest {
    /**
     * Made anew in setUp and shut down in tearDown, so each test registers its own answers and
     * sees only its own requests.
     */
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Seeds a signed-in user, id 7 with token tok, before any screen starts and reads them.
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void bindingAnywayBindsQqToThisAccount() throws Exception {
        // the extras AccountActivity passes on a 2002 answer of the conflict check
        ThirdConflictActivity activity = Robolectric.buildActivity(ThirdConflictActivity.class,
                new Intent(app, ThirdConflictActivity.class).putExtra("openId", "qq-open-1").putExtra("registerType", 2)
                        .putExtra("conflictAvatar", "").putExtra("conflictAchatNum", "ac_other").putExtra("conflictUserName", "Other"))
                .setup().get();
        // A registerType of 2 is shown as the QQ login label, and the other account's achat number
        // comes straight from the conflictAchatNum extra.
        assertEquals("QQ登录", ((TextView) activity.findViewById(R.id.conflictaccount_phone)).getText().toString());
        assertEquals("ac_other", ((TextView) activity.findViewById(R.id.conflictaccount_achatnum)).getText().toString());

        activity.findViewById(R.id.btn_bond_conflict).performClick();
        // The wait condition is the page finishing, which the test expects once the bind answer
        // has been handled; the same handling sets qq_isbind to 1.
        RecordedRequest request = backend.await("/tpLogin/bindingTpLoginUm", activity::isFinishing);
        // The form body carries the openId extra under the key openid, with registerType passed
        // through unchanged as 2.
        assertEquals("openid=qq-open-1&registerType=2", request.getBody().readUtf8());
        assertEquals(1, PreferencesUtils.getInt(app, "qq_isbind", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromPhoneSendsTheChosenAccountOnlyAfterAPick() throws Exception {
        // login_mode 1 turns into registerType=1 in both the pre-check query and the save body.
        PreferencesUtils.putInt(app, "login_mode", 1);
        // The pre-check answers 2002 with the phone's own account, which fills the current-account
        // card; the save answers 2001, so its message should end up in a toast.
        backend.answer("/tpLogin/bindingCellphonePreCheck", "{\"code\":2002,\"data\":{\"avatar\":\"\",\"cellphone\":\"13812345678\","
                + "\"username\":\"ac_phone\",\"nickname\":\"PhoneUser\"}}");
        backend.answer("/tpLogin/afterTpLoginSaveAccount", "{\"code\":2001,\"message\":\"绑定失败\"}");
        // the extras ThirdBindCommonLoginActivity passes
        ThirdConflictFromPhoneActivity activity = Robolectric.buildActivity(ThirdConflictFromPhoneActivity.class,
                new Intent(app, ThirdConflictFromPhoneActivity.class).putExtra("phone", "13812345678").putExtra("openid", "wx-open-1"))
                .setup().get();
        TextView phone = activity.findViewById(R.id.curraccount_phone);
        // The screen starts the pre-check on its own when created; waiting until the card shows
        // the phone number means the 2002 data has been applied.
        RecordedRequest check = backend.await("/tpLogin/bindingCellphonePreCheck", () -> "13812345678".contentEquals(phone.getText()));
        assertEquals("/tpLogin/bindingCellphonePreCheck?cellphone=13812345678&registerType=1", check.getPath());
        assertEquals("ac_phone", ((TextView) activity.findViewById(R.id.curraccount_achatnum)).getText().toString());

        activity.findViewById(R.id.btn_bond_conflict).performClick();
        // Settling on a condition that never holds leaves room for a request that must not come,
        // before the count is checked.
        Backend.settle(() -> false);
        assertEquals(0, backend.requestsTo("/tpLogin/afterTpLoginSaveAccount"));

        // Tapping the account card picks it; after that the bond button sends the save with
        // saveType 2 and the openid extra.
        activity.findViewById(R.id.curraccount_container).performClick();
        activity.findViewById(R.id.btn_bond_conflict).performClick();
        RecordedRequest save = backend.await("/tpLogin/afterTpLoginSaveAccount", () -> "绑定失败".equals(Backend.toast()));
        assertEquals("cellphone=13812345678&saveType=2&registerType=1&openid=wx-open-1", save.getBody().readUtf8());
        assertEquals("绑定失败", Backend.toast());
    }

    @Test
    public void fromPhoneDisabledAccountGoesToLogin() throws Exception {
        PreferencesUtils.putInt(app, "login_mode", 1);
        backend.answer("/tpLogin/bindingCellphonePreCheck", "{\"code\":2002,\"data\":{\"avatar\":\"\",\"cellphone\":\"13812345678\","
                + "\"username\":\"ac_phone\",\"nickname\":\"PhoneUser\"}}");
        // A 4000 answer to the save is the case that must send the user to LoginActivity instead
        // of showing a toast.
        backend.answer("/tpLogin/afterTpLoginSaveAccount", "{\"code\":4000,\"message\":\"账号已停用\"}");
        ThirdConflictFromPhoneActivity activity = Robolectric.buildActivity(ThirdConflictFromPhoneActivity.class,
                new Intent(app, ThirdConflictFromPhoneActivity.class).putExtra("phone", "13812345678").putExtra("openid", "wx-open-1"))
                .setup().get();
        TextView phone = activity.findViewById(R.id.curraccount_phone);
        backend.await("/tpLogin/bindingCellphonePreCheck", () -> "13812345678".contentEquals(phone.getText()));

        activity.findViewById(R.id.curraccount_container).performClick();
        activity.findViewById(R.id.btn_bond_conflict).performClick();
        // Peeking leaves the started intent in the queue, so the assertion below can still take
        // it.
        backend.await("/tpLogin/afterTpLoginSaveAccount", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
