/*
 * Stores a signed-in user with a phone number and bind flags, then opens the account screen
 * against Backend. It checks the masked phone and the bind labels. It unbinds WeChat through the
 * confirm popup and checks the request, the label, the stored flag and the toast. It also checks
 * that QQ binding sends nothing without the sign-in service, and that a short phone number is
 * shown unmasked.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // The user id and token are stored first; the token comes back as the request's token
        // header.
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        // what the home page stores from the backend's user info: a phone, WeChat bound, QQ not
        PreferencesUtils.putString(app, "user_phone", "13812345678");
        PreferencesUtils.putInt(app, "wx_isbind", 1);
        PreferencesUtils.putInt(app, "qq_isbind", 0);
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void showsBindStatesAndUnbindsWeChat() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app, AccountActivity.class)).setup().get();
        TextView wx = activity.findViewById(R.id.wxacc_title);
        // "13812345678" keeps its first 3 and last 4 digits, with the middle four masked.
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.phone_title)).getText().toString());
        assertEquals("已绑定", wx.getText().toString());
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.qqacc_title)).getText().toString());

        activity.findViewById(R.id.wxaccount_container).performClick();
        // Runs the looper until the confirm popup exists.
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Waits for the unbind request, then until the label reads "未绑定".
        RecordedRequest request = backend.await("/tpLogin/unbindingTpLoginUm", () -> "未绑定".contentEquals(wx.getText()));

        // WeChat is unbound with registerType=1 in the form body.
        assertEquals("registerType=1", request.getBody().readUtf8());
        assertEquals("tok", request.getHeader("token"));
        assertEquals("未绑定", wx.getText().toString());
        // The read defaults to 1, so 0 proves the flag was written.
        assertEquals(0, PreferencesUtils.getInt(app, "wx_isbind", 1));
        assertEquals("解绑成功!", Backend.toast());
    }

    @Test
    public void qqBindWithoutSignInServiceStartsNothing() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app, AccountActivity.class)).setup().get();
        activity.findViewById(R.id.qqaccount_container).performClick();
        // A condition that is never true runs all 100 rounds, about two seconds, to give any
        // request time to go out.
        Backend.settle(() -> false);
        assertEquals("您未安装QQ，无法进行绑定", Backend.toast());
        assertEquals(0, backend.requestsTo("/tpLogin/bindingTpPreCheck"));
        assertEquals(0, backend.requestsTo("/tpLogin/bindingTpLoginUm"));
    }

    @Test
    public void shortStoredPhoneIsShownWithoutMask() {
        // A five-character number is shown as stored, without a mask.
        PreferencesUtils.putString(app, "user_phone", "12345");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app, AccountActivity.class)).setup().get();
        assertEquals("12345", ((TextView) activity.findViewById(R.id.phone_title)).getText().toString());
    }
}
