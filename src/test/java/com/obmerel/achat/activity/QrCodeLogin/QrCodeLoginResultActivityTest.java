/*
 * Checks the screen shown after scanning a web-login QR code. setUp starts a MockWebServer with
 * queued replies (each test enqueues one) and points the API at it. It also sets the global
 * session id and scan time that the screen reads. open() builds the screen with a login state and
 * both tokens. answered() takes the request and runs the main looper until the screen finishes.
 * Confirm posts the session and tokens to login; an expired code shows a toast and sends nothing,
 * while cancel posts only the session; state 1 offers only logout.
 */
package com.obmerel.achat.activity.QrCodeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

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
 * Runs with the app's own Application class instead of a default one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class QrCodeLoginResultActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // the scan screen keeps the web client's session and the time it was scanned
        ConfigGlobalView.qrlogin_session = "sess-1";
        // A scan time of now keeps the code fresh; the expiry test moves it 61 s back.
        ConfigGlobalView.qrlogin_expiretime = System.currentTimeMillis();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private QrCodeLoginResultActivity open(int loginState) {
        return Robolectric.buildActivity(QrCodeLoginResultActivity.class, new Intent().putExtra("loginState", loginState)
                .putExtra("refreshToken", "rt").putExtra("accessToken", "at")).setup().get();
    }

    private static RecordedRequest answered(MockWebServer server, Activity activity) throws Exception {
        // Waits up to 5 s and returns null if no request arrives.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Polls up to 100 × 20 ms, about 2 s, so the reply callback can run and finish the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void confirmSignsInTheWebClient() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        QrCodeLoginResultActivity activity = open(0);
        assertEquals("取消登录", ((TextView) activity.findViewById(R.id.qrcodelogin_cancel)).getText().toString());
        activity.findViewById(R.id.qrcodelogin_sure).performClick();
        RecordedRequest request = answered(server, activity);
        assertEquals("/scanQrcode/login", request.getPath());
        // Form-encoded body with the session first, then the refresh and access tokens from the
        // intent.
        assertEquals("sessionId=sess-1&refresh_token=rt&access_token=at", request.getBody().readUtf8());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndExpiredCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        // A scan time 61 000 ms old counts as expired.
        ConfigGlobalView.qrlogin_expiretime = System.currentTimeMillis() - 61000;
        QrCodeLoginResultActivity activity = open(0);
        activity.findViewById(R.id.qrcodelogin_sure).performClick();
        assertEquals("二维码已过期", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The expired confirm must not reach the server.
        assertEquals(0, server.getRequestCount());
        assertFalse(activity.isFinishing());

        // Cancel still works after expiry and uses the reply queued at the start.
        activity.findViewById(R.id.qrcodelogin_cancel).performClick();
        RecordedRequest request = answered(server, activity);
        assertEquals("/scanQrcode/cancelLogin", request.getPath());
        assertEquals("sessionId=sess-1", request.getBody().readUtf8());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInWebOffersExitOnly() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        // State 1 means the web client is already signed in: the cancel button reads as logout and
        // confirm is hidden.
        QrCodeLoginResultActivity activity = open(1);
        assertEquals("退出登录", ((TextView) activity.findViewById(R.id.qrcodelogin_cancel)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.qrcodelogin_sure).getVisibility());
        activity.findViewById(R.id.qrcodelogin_cancel).performClick();
        assertEquals("/scanQrcode/logout", answered(server, activity).getPath());
        assertTrue(activity.isFinishing());
    }
}
