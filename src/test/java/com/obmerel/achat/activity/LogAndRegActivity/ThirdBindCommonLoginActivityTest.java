/*
 * Covers binding a phone number to an account created by third-party sign-in. answered waits for
 * one request, then runs the main looper until the screen starts something or toasts. next polls
 * in 20 ms steps while idling the looper, for chains where each reply sets off the following
 * request. The test sends an SMS code, then submits it. That makes three chained calls: a code
 * check, a binding pre-check sent as a query and a modifyCellphone call. After them MainActivity
 * starts with isLogReg 5 and the stored tempuser_id becomes user_id.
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
public class ThirdBindCommonLoginActivityTest {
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
        // Cleared first so a toast from an earlier step cannot end the wait early.
        ShadowToast.reset();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Stops at the first of: a started activity seen through peek, which leaves it for a later
        // get, any toast, or 100 passes of 20 ms.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /** The next request, running the main looper meanwhile (each answer leads to the next request). */
    private RecordedRequest next() throws Exception {
        RecordedRequest request = null;
        // 250 passes of at most 20 ms give about five seconds; the looper is idled before each
        // take so the callback that sends the next request can run, and takeRequest returns null
        // on timeout.
        for (int i = 0; i < 250 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        return request;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void bindPhoneBySmsCodeSignsIn() throws Exception {
        // the third-party sign-in left its account id; one-tap is not available, so the SMS form is used
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "tempuser_id", "u5");
        ThirdBindCommonLoginActivity activity = Robolectric.buildActivity(ThirdBindCommonLoginActivity.class,
                new Intent().putExtra("openid", "wx-open-1").putExtra("registerType", 2)).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13900000001");
        // MockWebServer serves queued replies in order, so each one is queued just before the call
        // it answers.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.get_code).performClick();
        RecordedRequest send = answered(activity);
        assertEquals("/user/send-verify-code", send.getPath());
        // type is 5 here, and registerType 2 comes from the intent extra.
        assertEquals("zone=86&cellphone=13900000001&type=5&registerType=2", send.getBody().readUtf8());
        assertEquals("发送验证码成功!", toastText());

        // Three replies are queued up front for the three chained calls that one tap on finish
        // sets off.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        ((EditText) activity.findViewById(R.id.code_number)).setText("4321");
        activity.findViewById(R.id.finish_btn).performClick();
        // The first chained call is the code check; only its body is pinned, not its path.
        assertEquals("cellphone=13900000001&code=4321&registerType=2", next().getBody().readUtf8());
        // The pre-check carries cellphone and registerType in the query string of its path.
        assertEquals("/tpLogin/bindingCellphonePreCheck?cellphone=13900000001&registerType=2", next().getPath());
        RecordedRequest bind = next();
        assertEquals("/userInfo/modifyCellphone", bind.getPath());
        // The zone is 86 while the code repeats the one checked above.
        assertEquals("cellphone=13900000001&code=4321&zone=86", bind.getBody().readUtf8());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The bind path sends 5, where password sign-in sends 1 and registration 3.
        assertEquals(5, next.getIntExtra("isLogReg", 0));
        // The id the third-party sign-in left under tempuser_id ends up stored as user_id.
        assertEquals("u5", PreferencesUtils.getString(activity, "user_id", ""));
    }
}
