/*
 * Walks the start of phone registration. RegisterActivity shows the stored phone masked and sends
 * the typed code for checking without a button press. It then stores the code and opens
 * SetPwdActivity. That screen's next button hands the password to PerfectInfoActivity while
 * preferences keep only the "1" mark. One success reply on a local MockWebServer answers the
 * single code check.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RegisterActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // the sign-in screen stores the phone before it opens the code step
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void codeThenPasswordLeadToProfile() throws Exception {
        // Only one reply is queued; the password step makes no request here.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        // 13800000000 keeps its first three and last four digits, the middle four become ****, and
        // +86 is put in front.
        assertEquals("+86138****0000", ((TextView) register.findViewById(R.id.register_phone)).getText().toString());
        ((TextView) register.findViewById(R.id.code_input)).setText("1234");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/user/valid-verify-code", request.getPath());
        // contains rather than equals, so fields after code in the body are not pinned.
        assertTrue(request.getBody().readUtf8().contains("cellphone=13800000000&code=1234"));
        Intent next = null;
        // Up to 100 passes of 20 ms, idling the main looper each time so the reply's callback can
        // start the next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(register).getNextStartedActivity();
        }
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", PreferencesUtils.getString(register, "user_code", ""));

        // SetPwdActivity is built from the intent RegisterActivity started, with whatever extras
        // it carries.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.setpwd_input)).setText("secret1");
        setPwd.findViewById(R.id.setpwd_next).performClick();
        assertEquals("1", PreferencesUtils.getString(setPwd, "user_pwd", ""));   // only the mark that a password is set
        Intent profile = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(PerfectInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The password itself travels on only as an intent extra.
        assertEquals("secret1", profile.getStringExtra("user_pwd"));
    }
}
