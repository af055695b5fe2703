/*
 * A Robolectric test of the group member picker opened for a mention, with a MockWebServer
 * answering its member request for group 88. The server replies with code 4000, which the test
 * name treats as an expired session. The test taps the button labelled 取消 in the resulting dialog
 * and requires that no shown dialog stays open over the member list.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MemberMentionedActivityCustomTest {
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
    public void cancellingTheExpiredSessionPromptUncoversTheMemberList() throws Exception {
        // The reply is queued before the build because the member request is sent while the
        // activity is set up.
        server.enqueue(new MockResponse().setBody("{\"code\":4000,\"message\":\"登录已过期\"}"));
        // typing "@" in a group chat opens it
        Robolectric.buildActivity(MemberMentionedActivityCustom.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberMentionedActivityCustom.class).putExtra("groupid", "88")).setup();
        // Waits for the request to arrive so its reply is on the way.
        server.takeRequest(5, TimeUnit.SECONDS);
        // 20 rounds of a 20 ms sleep plus draining the main looper, giving the reply time to come
        // back and raise its dialog.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Every dialog shown during the test must be closed, including any raised alongside the
        // one tapped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }
}
