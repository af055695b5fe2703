/*
 * Tests the forgot-password reset step. setUp points Retrofit at a local MockWebServer and stores
 * the phone, plus the code under "usercode", which has no underscore, unlike registration's
 * "user_code". The test types a new password and presses Next on the keyboard. It then checks the
 * exact form body of the reset request, and that the account in the reply signs the user in:
 * user_id is saved and MainActivity starts.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SetPwdAddActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // what the forgot-password code step stored
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
        // The reset body takes its code from this key, which is why 5678 appears in it.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "usercode", "5678");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void keyboardNextResetsThePasswordOnTheServer() throws Exception {
        // Like a sign-in reply, the reset answer carries a full account.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{\"userId\":\"u4\",\"username\":\"a4\",\"nickname\":\"N\","
                + "\"avatar\":\"av\",\"rongCloudKey\":\"au4\",\"token\":\"sign4\",\"privilege\":\"0\"}}"));
        SetPwdAddActivity activity = Robolectric.buildActivity(SetPwdAddActivity.class, new Intent()).setup().get();
        EditText input = activity.findViewById(R.id.setpwd_input);
        input.setText("newpass1");
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT);

        RecordedRequest reset = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(reset);
        assertEquals("/userInfo/forgetPasswordHash", reset.getPath());
        // Exact body in the order password, cellphone, code; the new password goes under
        // "password", while sign-in and register use passwordHash.
        assertEquals("password=newpass1&cellphone=13800000000&code=5678", reset.getBody().readUtf8());
        Intent next = null;
        // Up to 100 passes of 20 ms with the main looper idled, until the reply's handler starts
        // MainActivity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u4", PreferencesUtils.getString(activity, "user_id", ""));
    }
}
