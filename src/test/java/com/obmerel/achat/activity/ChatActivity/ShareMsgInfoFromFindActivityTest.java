/*
 * Checks that a picture shared from a post to a recent group arrives there as an ImageMessage,
 * even though its remote address contains "gif" inside "gifts". The test seeds one group
 * conversation, puts the picture into the static GlobalBaseValue.imageMessage, and queues the
 * single user-info reply. It then starts the screen, waits for its request, and pumps the list
 * until the first conversation row is bound. Tapping that row and accepting the dialog sends the
 * picture, and the group's store is then checked. tearDown clears the static picture before it
 * destroys the activity.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ShareMsgInfoFromFindActivityTest {
    /**
     * Started in setUp and shut down in tearDown, so every test gets its own port and queue.
     */
    private MockWebServer server;
    /**
     * Null unless a test built the activity. tearDown checks it before running the lifecycle.
     */
    private ActivityController<ShareMsgInfoFromFindActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs the shared chat setup before the server and preferences are configured.
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // The Retrofit API is rebuilt only after CONNECT_API holds this server's URL, so the
        // screen's calls reach it.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        // imageMessage is static, and clearing it in tearDown runs even when the test fails, so
        // the picture cannot reach a later test.
        GlobalBaseValue.imageMessage = null;
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void aStillPictureWhoseAddressHasGifInItIsSentToTheGroupAsAPicture() throws Exception {
        RongIMClient.getInstance().insert(Conversation.ConversationType.GROUP, "a48", "a9",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), 0);
        // a post's long-press "send to a friend" keeps the downloaded picture here before opening the screen
        Uri local = Uri.parse("file:///sdcard/downpic1.jpg");
        // Both URIs given to obtain are the same local file.
        ImageMessage picture = ImageMessage.obtain(local, local);
        // The remote path contains "gif" only as part of "gifts", while the file ends in .jpg.
        // This is the case the test name describes.
        picture.setRemoteUri(Uri.parse("http://localhost:1/gifts/cake.jpg"));
        GlobalBaseValue.imageMessage = picture;
        // The queued reply answers the lookup for a48, the only recent conversation.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"userId\":\"a48\",\"nickname\":\"\","
                + "\"remarkName\":\"\",\"avatar\":\"\",\"username\":\"Cakes\"}]}"));
        controller = Robolectric.buildActivity(ShareMsgInfoFromFindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMsgInfoFromFindActivity.class)).setup();
        // Waits up to five seconds for the screen's one request; null fails the test.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

        RecyclerView list = controller.get().findViewById(R.id.rv_conversation);
        // row 0 is the search / friend-list header
        for (int i = 0; i < 20 && (list.getAdapter().getItemCount() < 2 || list.findViewHolderForAdapterPosition(1) == null); i++) {
            // The loop sleeps at most 20 times for 20 ms each, draining the main looper and laying
            // the list out until row 1 exists.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ChatEnv.laidOut(list);
        }
        // Row 1 is the a48 conversation, and tapping it opens the send dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Message> group = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a48");
        // Two messages: the seeded text and the shared picture.
        assertEquals(2, group.size());
        // The failure message is the content's class name, so a failure shows which message type
        // was sent instead.
        assertTrue(group.get(0).getContent().getClass().getName(), group.get(0).getContent() instanceof ImageMessage);
    }
}
