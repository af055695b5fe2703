/*
 * Checks that when the friend list has nothing cached and findFriendList answers code 4000 with a
 * sign-in-expired message, no loading popup is left showing. setUp stores a sign token and points
 * the rebuilt Retrofit API at a fresh MockWebServer, and tearDown shuts that server down.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The chat's "card" plugin: the friend list whose tapped friend's card goes into the chat. */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendsListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void expiredSignInClosesTheLoadingPopup() throws Exception {
        // nothing cached yet: the list waits for the server behind the loading popup
        server.enqueue(new MockResponse().setBody("{\"code\":4000,\"message\":\"登录已失效\"}"));
        // The answer is queued before the activity is built because setup() already sends the list
        // request, as the path check confirms.
        Robolectric.buildActivity(SelectFriendsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFriendsListActivity.class)
                        .putExtra("sendProfile", "2").putExtra("targetId", "a12").putExtra("type", "0")).setup();
        // takeRequest returns null after 5 seconds without a request, so getPath would then throw
        // and fail the test.
        assertEquals("/friendRequest/findFriendList", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Twenty 20 ms sleeps, each followed by a looper drain, give the answer time to reach the
        // main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A dialog fails the test only while it is still showing with a LoadProPopup as the first
        // child of its content frame.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            assertFalse(dialog.isShowing() && content.getChildAt(0) instanceof LoadProPopup);
        }
    }
}
