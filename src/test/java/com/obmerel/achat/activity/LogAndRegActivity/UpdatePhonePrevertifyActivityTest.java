/*
 * Tests the first step of changing the phone number, which is proving the old number by SMS code.
 * setUp stores the phone, points Retrofit at a local MockWebServer and grants RECEIVE_SMS. One
 * test checks the masked hint and the code send with its zone. It also checks that typing the code
 * sends a check with no button press, and the move to EditPhoneAddActivity. The other checks that
 * a full code followed by the keyboard's Next still sends only one check.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.EditPhoneAddActivity;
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
public class UpdatePhonePrevertifyActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
        // Granted in setUp, so both tests run with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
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

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void confirmOldPhoneThenGoOnToNewPhone() throws Exception {
        // The "zone=86" in the send body comes from this preference.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phonearea", "86");
        UpdatePhonePrevertifyActivity activity = Robolectric.buildActivity(UpdatePhonePrevertifyActivity.class, new Intent()).setup().get();
        // 13800000000 shows as 138****0000: first three and last four digits kept, middle four
        // masked.
        assertEquals("需验证原号码138****0000", ((TextView) activity.findViewById(R.id.vertify_originphone)).getText().toString());
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.code_timer).performClick();
        RecordedRequest send = answered(activity);
        assertEquals("/user/send-verify-code", send.getPath());
        assertEquals("zone=86&cellphone=13800000000", send.getBody().readUtf8());
        assertEquals("发送验证码成功!", toastText());

        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        ((TextView) activity.findViewById(R.id.code_input)).setText("2468");
        RecordedRequest check = answered(activity);
        assertEquals("/user/valid-verify-code", check.getPath());
        assertEquals("cellphone=13800000000&code=2468&registerType=4", check.getBody().readUtf8());
        // answered only peeked, so the started activity is still there to get.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhoneAddActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fullCodeThenNextKeySendsOneCheck() throws Exception {
        UpdatePhonePrevertifyActivity activity = Robolectric.buildActivity(UpdatePhonePrevertifyActivity.class, new Intent()).setup().get();
        // Two replies are queued so that a second check would also be answered and counted, not
        // left hanging.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        TextView codeInput = activity.findViewById(R.id.code_input);
        codeInput.setText("2468");
        // Next is pressed after the typed code has already started a check.
        codeInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // The first takeRequest inside answered consumes the one expected check.
        answered(activity);
        // A 500 ms wait that returns null shows no second check was sent.
        assertEquals(null, server.takeRequest(500, TimeUnit.MILLISECONDS));
    }
}
