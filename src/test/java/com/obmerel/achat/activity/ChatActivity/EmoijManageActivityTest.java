/*
 * Robolectric test of the emoticon management screen. It loads the user's emoticons from a
 * MockWebServer, enters selection mode, picks the second emoticon and moves it to the front. The
 * resulting sort request must list the picked id first and the rest after it in their loaded
 * order. The controller is kept in a field so tearDown can pause, stop and destroy the activity
 * before the server shuts down.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EmoijManageActivityTest {
    private MockWebServer server;
    /**
     * Stays null if a test never builds the activity, which tearDown checks before the lifecycle
     * calls.
     */
    private ActivityController<EmoijManageActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Runs 15 rounds of a 20 ms sleep, a main-looper drain and a fixed 480×800 measure and layout.
     * Network answers are posted to the main thread and add rows, and
     * findViewHolderForAdapterPosition returns null for rows that were never laid out, so layout
     * repeats after every drain.
     */
    private void settle(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
    }

    @Test
    public void movesTheSelectedEmoticonToTheFront() throws Exception {
        // Two emoticons in load order, e1 then e2. The code comes as the string "2000".
        String all = "{\"code\":\"2000\",\"data\":[{\"id\":\"e1\",\"emoticon\":\"http://localhost/1.png\",\"userId\":\"7\"},"
                + "{\"id\":\"e2\",\"emoticon\":\"http://localhost/2.png\",\"userId\":\"7\"}]}";
        // The list answer is queued before setup, because the activity asks for the list while
        // starting.
        server.enqueue(new MockResponse().setBody(all));
        controller = Robolectric.buildActivity(EmoijManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmoijManageActivity.class)).setup();
        EmoijManageActivity activity = controller.get();
        // Waiting for the request confirms the list call went out before the rows are settled.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        RecyclerView list = activity.findViewById(R.id.rv_emoijmanage);
        settle(list);
        // The title counts the loaded emoticons, 2 here.
        assertEquals("表情管理(2)", ((TextView) activity.findViewById(R.id.tit_emoijmanage)).getText().toString());

        activity.findViewById(R.id.edit_emoijmanage_btn).performClick();   // 整理: selection mode, placeholder dropped
        settle(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // e2
        assertEquals("已选择1个", ((TextView) activity.findViewById(R.id.emoijman_selnum)).getText().toString());

        // Two answers are queued: the first answers the sort call, and the second, a copy of the
        // list, answers a reload after it. Because answers go out in order, the sort has to be the
        // first request sent.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody(all));
        activity.findViewById(R.id.emoijman_setfront).performClick();
        RecordedRequest sort = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(sort.getPath().endsWith("userChatEmoticon/updateEmoticonSort"));
        // The body is form-encoded and %2C is a comma, so the ids read "e2,e1": the picked e2
        // first, then e1.
        assertEquals("idsString=e2%2Ce1", sort.getBody().readUtf8());
    }
}
