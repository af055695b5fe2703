/*
 * Opens the recent-chats picker for a group card with one private chat seeded. It checks that the
 * picker asks the server about user 66. It then checks that tapping that row, while the group's
 * short info answers code 2000 without data, neither reaches the uncaught handler nor finishes the
 * page. Each test gets a fresh MockWebServer behind the rebuilt Retrofit API. idle drains the main
 * looper in 20 ms steps so network answers reach the UI.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Picks, from the recent chats, a friend whose card goes into the group chat. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserInfoActivityTest {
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

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void groupInfoAnsweredWithoutDataDoesNotCrash() throws Exception {
        // The received chat with a66 is the only recent conversation, so it becomes the one friend
        // row.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a66", "a66",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), 0);
        // Queued before the build because the lookup of the recent chat's users runs during setup.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":["
                + "{\"userId\":\"66\",\"nickname\":\"eve\",\"remarkName\":\"Eve\",\"avatar\":\"\",\"username\":\"ac66\"}]}"));
        SelectUserInfoActivity activity = Robolectric.buildActivity(SelectUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectUserInfoActivity.class)
                        .putExtra("type", "1").putExtra("targetId", "a47")).setup().get();
        RecordedRequest recent = server.takeRequest(5, TimeUnit.SECONDS);
        // The path must carry 66, which is the chat id a66 without its a, and the path is shown as
        // the failure message.
        assertTrue(recent.getPath(), recent.getPath().contains("66"));
        idle();

        // the group's short info answers success without data
        server.enqueue(new MockResponse().setBody("{\"code\":2000}"));
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_conversation));
        // The code 2000 answer queued above serves the tap's request, since MockWebServer hands
        // queued answers out in order.
        List<Throwable> crashes = new ArrayList<>();
        // The current handler is kept so it can be put back afterwards.
        Thread.UncaughtExceptionHandler android = Thread.currentThread().getUncaughtExceptionHandler();
        // Any throwable handed to this thread's uncaught handler is collected instead of ending
        // the run, so it can be listed below.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Position 1 is the a66 chat, because row 0 is the header.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();   // row 0 is the header
            // The targetId extra a47 turns into groupId=47 in the request.
            assertEquals("/group/findShortGroupInfo?groupId=47", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            idle();
        } finally {
            // The handler is restored in finally, so a failed assert does not leave the collecting
            // handler installed.
            Thread.currentThread().setUncaughtExceptionHandler(android);
        }
        // Comparing against an empty list prints any collected throwables when it fails, where a
        // size check would not.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertFalse(activity.isFinishing());
    }
}
