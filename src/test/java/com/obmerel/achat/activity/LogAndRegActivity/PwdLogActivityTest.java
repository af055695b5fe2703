package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PwdLogActivityTest {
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

    private PwdLogActivity submit(String pwd) {
        PwdLogActivity activity = Robolectric.buildActivity(PwdLogActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.setpwd_input)).setText(pwd);
        activity.findViewById(R.id.setpwd_next).performClick();
        return activity;
    }

    private RecordedRequest answer() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{\"userId\":\"u1\",\"username\":\"a1\",\"nickname\":\"Nick\","
                + "\"avatar\":\"av\",\"rongCloudKey\":\"imtoken\",\"token\":\"sign1\",\"privilege\":\"0\"}}"));
        PwdLogActivity activity = submit("secret1");
        RecordedRequest request = answer();

        assertEquals("/user/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("cellphone=13800000000") && body.contains("passwordHash=secret1"));
        assertEquals("u1", PreferencesUtils.getString(activity, "user_id", ""));
        assertEquals("sign1", PreferencesUtils.getString(activity, "user_signtoken", ""));
        assertEquals("imtoken", PreferencesUtils.getString(activity, "user_token", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isLogReg", 0));
    }

    @Test
    public void wrongPasswordShowsMessageAndClearsInput() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2001,\"message\":\"密码错误\"}"));
        PwdLogActivity activity = submit("secret1");
        answer();

        assertEquals("密码错误", toastText());
        assertEquals("", ((TextView) activity.findViewById(R.id.setpwd_input)).getText().toString());
        assertEquals("", PreferencesUtils.getString(activity, "user_id", ""));
    }

    @Test
    public void shortPasswordIsNotSent() throws Exception {
        submit("123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码长度不能小于6位", toastText());
        assertEquals(0, server.getRequestCount());
    }
}
