/*
 * One Robolectric test goes through resetting a forgotten password with a MockWebServer. The code
 * is checked first, then the new password is set with that code, and that second answer also signs
 * the user in. The intent started by the code screen is used to build the password screen, so the
 * phone and the code reach the reset request. The helper answered waits for each request and for
 * the screen's reaction to it.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ForgetPwdActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Waits for the next request, then runs the main looper until the screen started something or toasted. */
    private RecordedRequest answered(Activity activity) throws Exception {
        ShadowToast.reset();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /**
     * Reads the newest toast's text, and throws if no toast has been shown.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void codeThenNewPasswordSignsIn() throws Exception {
        // Replies are served in queue order: the first answers the code check and the second the
        // password reset, which carries the sign-in data.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{\"userId\":\"u4\",\"username\":\"a4\",\"nickname\":\"N\","
                + "\"avatar\":\"av\",\"rongCloudKey\":\"au4\",\"token\":\"sign4\",\"privilege\":\"0\"}}"));
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent()).setup().get();
        ((TextView) forget.findViewById(R.id.code_input)).setText("5678");
        // Entering the code is enough to send the check request.
        RecordedRequest check = answered(forget);
        assertEquals("/user/valid-verify-code", check.getPath());
        assertTrue(check.getBody().readUtf8().contains("cellphone=13800000000&code=5678"));
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(SetPwdAddActivity.class.getName(), next.getComponent().getClassName());

        // Building the password screen from the started intent carries over the extras it was
        // given, which the reset request then uses.
        SetPwdAddActivity setPwd = Robolectric.buildActivity(SetPwdAddActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.setpwd_input)).setText("newpass1");
        setPwd.findViewById(R.id.setpwd_next).performClick();
        RecordedRequest reset = answered(setPwd);
        // The reset is sent as a PUT, unlike the POSTed forms elsewhere.
        assertEquals("PUT", reset.getMethod());
        assertEquals("/userInfo/forgetPasswordHash", reset.getPath());
        // The form must hold exactly the new password, the stored phone and the checked code 5678,
        // in this order.
        assertEquals("password=newpass1&cellphone=13800000000&code=5678", reset.getBody().readUtf8());
        assertEquals("密码修改成功!", toastText());
        next = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A sign-in after a password reset sets isLogReg to 1, whereas the SMS sign-in sets 2.
        assertEquals(1, next.getIntExtra("isLogReg", 0));
        assertEquals("u4", PreferencesUtils.getString(setPwd, "user_id", ""));
        assertEquals("sign4", PreferencesUtils.getString(setPwd, "user_signtoken", ""));
        assertEquals("1", PreferencesUtils.getString(setPwd, "user_pwd", ""));   // a password is set; the password itself is not kept
    }
}
