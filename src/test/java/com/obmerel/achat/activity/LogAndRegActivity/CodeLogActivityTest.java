/*
 * One Robolectric test signs in with an SMS code. It stores a phone number in preferences, enters
 * a code on the screen, and answers the login request from a MockWebServer. It then checks the
 * request's form, the switch to the main screen, and the user id and token saved from the answer.
 * The app's own AppContext is used as the application.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The test runs with AppContext as its Application rather than a default one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CodeLogActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The screen reads this stored phone both for its masked label and for the login form.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signInWithSmsCode() throws Exception {
        // The answer is queued before the screen is built, so it is ready as soon as entering the
        // code sends the request.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{\"userId\":\"u2\",\"username\":\"a2\",\"nickname\":\"N\","
                + "\"avatar\":\"av\",\"rongCloudKey\":\"au2\",\"token\":\"sign2\",\"privilege\":\"0\"}}"));
        CodeLogActivity activity = Robolectric.buildActivity(CodeLogActivity.class, new Intent()).setup().get();
        // The label keeps the first three and last four digits of 13800000000, masks the middle
        // four, and adds +86 in front.
        assertEquals("+86138****0000", ((TextView) activity.findViewById(R.id.register_phone)).getText().toString());
        ((TextView) activity.findViewById(R.id.code_input)).setText("1234");

        // Entering four digits is enough to send the login request; no button is pressed.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/user/login", request.getPath());
        String body = request.getBody().readUtf8();
        // The code is sent in the passwordHash field, next to the stored phone number.
        assertTrue(body, body.contains("cellphone=13800000000") && body.contains("passwordHash=1234"));
        Intent next = null;
        // Runs the looper up to 100 times at 20 ms, about 2 s, until the screen starts the next
        // activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // An SMS sign-in sets isLogReg to 2.
        assertEquals(2, next.getIntExtra("isLogReg", 0));
        // The user id and the token from the answer are both saved to preferences.
        assertEquals("u2", PreferencesUtils.getString(activity, "user_id", ""));
        assertEquals("sign2", PreferencesUtils.getString(activity, "user_signtoken", ""));
    }
}
