/*
 * Runs the splash screen against a MockWebServer that answers only the ad toggle path. setUp
 * points the API base URL at the server, rebuilds Retrofit and marks the privacy popup as
 * accepted. Each test sets the toggle answer and checks which screen starts next. Without a stored
 * user_id that is the login screen, and with one it is the main screen, including when the toggle
 * is unreadable or carries another code.
 */
package com.obmerel.achat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashNewActivityTest {

    private MockWebServer server;
    /** the backend's answer to system/togglePangolinAdv; every other request gets 404 */
    private String toggle;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // startsWith matches the path even when a query string follows.
                if (request.getPath().startsWith("/system/togglePangolinAdv")) {
                    return new MockResponse().setBody(toggle);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The base URL must be set before refreshRetrofitApi so that the rebuilt API talks to the
        // mock server.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // the privacy popup was accepted on an earlier launch
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "isshow_secret", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 5 seconds for the toggle request. It then polls up to 50 times, sleeping 50 ms
     * and advancing the main looper by one second each time, until an activity has been started,
     * and returns that intent.
     */
    private Intent launch() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void adServiceWithoutAd_noStoredUser_opensLogin() throws Exception {
        // the ad service is chosen; its stand-in has no ad to show
        toggle = "{\"code\":\"2000\",\"data\":{\"showPangolinAdv\":1,\"showPangolinAdvPost\":0}}";
        // No user_id is stored, so the splash goes on to login.
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void adServiceWithoutAd_storedUser_opensMain() throws Exception {
        // A stored user_id sends it to the main screen instead.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "1001");
        // the ad service is chosen; its stand-in has no ad to show
        toggle = "{\"code\":\"2000\",\"data\":{\"showPangolinAdv\":1,\"showPangolinAdvPost\":0}}";
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cachedSplashImage_isShownThenMainOpens() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Stores the cached splash image settings and a user before launch.
        PreferencesUtils.putString(app, "user_id", "1001");
        PreferencesUtils.putString(app, "splash_imgdata", "https://img.example/splash.png");
        PreferencesUtils.putInt(app, "splash_imgdataadd", 1);
        PreferencesUtils.putString(app, "isshow_advimg", "https://img.example/splash.png1");
        // the app's own ad is chosen: the cached image is shown with its countdown
        toggle = "{\"code\":\"2000\",\"data\":{\"showPangolinAdv\":0,\"showPangolinAdvPost\":0}}";
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Waits up to 50 rounds of 50 ms for the image container to become visible. idle() runs
        // only tasks that are already due.
        for (int i = 0; i < 50 && splash.newsplashContainer.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.view.View.VISIBLE, splash.newsplashContainer.getVisibility());
        Intent next = null;
        // Up to 100 rounds, each advancing the clock by one second, so the countdown has time to
        // finish before the main screen starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreadableToggle_goesStraightOn() throws Exception {
        // A body that is not JSON still leads on to login.
        toggle = "not json";
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherToggleCode_stillGoesOn() throws Exception {
        // A code other than 2000 also leads on to login.
        toggle = "{\"code\":\"4000\",\"message\":\"expired\"}";
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
