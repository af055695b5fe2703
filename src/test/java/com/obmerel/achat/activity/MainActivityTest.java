/*
 * Starts the main screen against a local MockWebServer whose dispatcher answers each request path
 * from the answers map. setUp points the API base URL at the server and rebuilds Retrofit before
 * any activity is created, then stores a user id and sign token in preferences. Replies arrive on
 * background threads, so waitFor alternates sleeping with running the main looper until a
 * condition holds. The tests cover switching between bottom tabs, storing a newer version and
 * showing the update dialog, and the first-start reload of friend and group data that flips the
 * isget_savedata flag from "0" to "1".
 */
package com.obmerel.achat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.fragment.first.FirstTabFragment;
import com.obmerel.achat.fragment.four.FourTabFragment;
import com.obmerel.achat.fragment.second.SecondTabFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MockWebServer server;
    /** answers by request path; other requests get 404 */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string, so "/group/findUserGroup?x=1" is looked up as
                // "/group/findUserGroup".
                String body = answers.get(request.getPath().split("\\?")[0]);
                // An unanswered path gets a 404, so the call fails instead of waiting.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Must come before refreshRetrofitApi, which rebuilds the client from this base URL;
        // reversed, requests would not reach the mock server.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(app, "user_id", "1001");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 100 times with a 50 ms sleep, about 5 s, running the main looper each round so
     * response callbacks execute. It returns quietly on timeout, so callers assert after it.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Tab fragments sit in the child managers of the top-level fragments, so both levels are
     * searched. The first instance of the type is returned; an AssertionError is thrown if there
     * is none.
     */
    private Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment root : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void bottomBar_switchesBetweenTheFourTabs() throws Exception {
        // Set to "1" here, unlike the first-start test, which sets "0" and expects the screen to
        // fetch friend and group data.
        PreferencesUtils.putString(app, "isget_savedata", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(main, FirstTabFragment.class).isHidden());
        assertTrue(tab(main, SecondTabFragment.class).isHidden());

        // Tapping the find tab must hide the first tab, show the second and mark its button
        // selected.
        main.findViewById(R.id.main_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, FirstTabFragment.class).isHidden());
        assertFalse(tab(main, SecondTabFragment.class).isHidden());
        assertTrue(main.findViewById(R.id.main_tab_find).isSelected());

        main.findViewById(R.id.main_tab_contacts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, SecondTabFragment.class).isHidden());
        assertFalse(tab(main, FourTabFragment.class).isHidden());
    }

    @Test
    public void versionCheck_storesNewVersionAndOffersTheUpdate() throws Exception {
        PreferencesUtils.putString(app, "isget_savedata", "1");
        answers.put("/system/version", "{\"code\":\"2000\",\"data\":{\"version\":\"2.0.0\",\"isForceUpdate\":\"2\","
                + "\"packageUrl\":\"https://dl.example/app.apk\",\"updateInfo\":\"修复问题\"}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the version reply has been stored as new_ver before checking the is_new
        // flag.
        waitFor(() -> "2.0.0".equals(PreferencesUtils.getString(app, "new_ver", "")));
        assertEquals("1", PreferencesUtils.getString(app, "is_new", ""));
        // The dialog appears after the reply is handled, so it gets its own wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
    }

    @Test
    public void firstStart_reloadsFriendAndGroupCaches() throws Exception {
        PreferencesUtils.putString(app, "isget_savedata", "0");
        answers.put("/friendRequest/findFriendList", "{\"code\":\"2000\",\"data\":{\"list\":[]}}");
        answers.put("/group/findUserGroup", "{\"code\":\"2000\",\"data\":[]}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag changing to "1" shows the reload finished; the assertion after it fails if the
        // wait timed out.
        waitFor(() -> "1".equals(PreferencesUtils.getString(app, "isget_savedata", "0")));
        assertEquals("1", PreferencesUtils.getString(app, "isget_savedata", "0"));
        java.util.Set<String> paths = new java.util.HashSet<>();
        // takeRequest removes requests in arrival order, so this reads every recorded request once
        // and keeps the paths without their query strings.
        for (int i = server.getRequestCount(); i > 0; i--) {
            paths.add(server.takeRequest().getPath().split("\\?")[0]);
        }
        assertTrue(paths.contains("/friendRequest/findFriendList"));
        assertTrue(paths.contains("/group/findUserGroup"));
    }
}
