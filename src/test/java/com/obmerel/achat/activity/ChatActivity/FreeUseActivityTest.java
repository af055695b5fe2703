/*
 * Robolectric test of the free-trial application form. Submitting with the name empty must show a
 * toast. Once every field is filled, each submit posts the form to the server with the stored
 * token in a header. A 4001 answer shows the server's message and keeps the form open, while 2000
 * shows a success toast and finishes the activity. answered waits for each request and drains the
 * main looper, so the toast read next belongs to that answer.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FreeUseActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The token stored under user_signtoken is expected back in the request's token header.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void trialFormNeedsNameAndIsPostedWithWhatWasTyped() throws Exception {
        FreeUseActivity activity = Robolectric.buildActivity(FreeUseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeUseActivity.class)).setup().get();
        // The first submit goes out with every field empty, and the name check is the one that
        // fires.
        activity.findViewById(R.id.freeuse_submit).performClick();
        assertEquals("真实姓名还未填写哦", toastText());

        ((EditText) activity.findViewById(R.id.freeuse_truename)).setText("王五");
        ((EditText) activity.findViewById(R.id.freeuse_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.freeuse_companyname)).setText("五金店");
        ((EditText) activity.findViewById(R.id.freeuse_qq)).setText("w@x.cn");
        // A refusal with code 4001 sent as a string; its message becomes the toast.
        server.enqueue(new MockResponse().setBody("{\"code\":\"4001\",\"message\":\"已申请过\"}"));
        activity.findViewById(R.id.freeuse_submit).performClick();
        RecordedRequest request = answered();
        assertEquals("/system/ApplicationPrivilege", request.getPath());
        assertEquals("tok", request.getHeader("token"));
        // The body is decoded first because the Chinese values are percent-encoded. Fields come in
        // the order cellphone, email, companyName, FullName, and the text typed into freeuse_qq
        // arrives as email.
        assertEquals("cellphone=13800000000&email=w@x.cn&companyName=五金店&FullName=王五",
                URLDecoder.decode(request.getBody().readUtf8(), "UTF-8"));
        assertEquals("已申请过", toastText());
        // After the refusal the form stays open, so the same values can be sent again.
        assertFalse(activity.isFinishing());

        // The second submit reuses the typed values; this time 2000 comes as a number, not a
        // string.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.freeuse_submit).performClick();
        answered();
        assertEquals("免费试用申请提交成功!", toastText());
        assertTrue(activity.isFinishing());
    }

    /**
     * Blocks up to 5 s for the next request and then idles about 400 ms. takeRequest returns null
     * if no request arrived in time.
     */
    private RecordedRequest answered() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /**
     * Reads the newest toast's text by casting its view to a TextView.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
