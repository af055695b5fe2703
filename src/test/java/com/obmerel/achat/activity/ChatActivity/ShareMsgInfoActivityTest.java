/*
 * Runs the message-forwarding screen under Robolectric, with the app's HTTP calls served by a
 * MockWebServer. Each test seeds the in-memory IM store with one recent conversation, puts the
 * message or messages to forward into static GlobalBaseValue fields, and queues a single user-info
 * reply. It then waits for the screen's startup request and pumps the conversation list until its
 * first conversation row has a view holder. After tapping that row, the test either accepts the
 * confirmation dialog and checks the stored messages, or reads the name the dialog shows.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShareMsgInfoActivityTest {
    /**
     * A new server for each test: setUp starts it and tearDown shuts it down.
     */
    private MockWebServer server;
    /**
     * Stays null until a test builds the activity, so tearDown only winds the lifecycle down when
     * there is one.
     */
    private ActivityController<ShareMsgInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        // The base URL is swapped before the Retrofit API is rebuilt, so the rebuilt API points at
        // this server's address.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The screen's calls read this sign token from preferences; it must be stored before the
        // activity is built.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        // Pause, stop and destroy follow the lifecycle order, so the activity is torn down before
        // the next test builds its own.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void forwardsTheMessageToARecentGroup() throws Exception {
        // The only GROUP conversation in the store, a47, becomes the first conversation row of the
        // list.
        RongIMClient.getInstance().insert(Conversation.ConversationType.GROUP, "a47", "a9",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), 0);
        // the long-press "forward" action keeps the message here before opening the screen
        GlobalBaseValue.message = UIMessage.obtain(Message.obtain("a12", Conversation.ConversationType.PRIVATE, TextMessage.obtain("fwd me")));
        // This one queued reply is all the server answers, so the screen must make exactly one
        // call before the list fills.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"userId\":\"a47\",\"nickname\":\"\","
                + "\"remarkName\":\"\",\"avatar\":\"\",\"username\":\"Friends\"}]}"));
        controller = Robolectric.buildActivity(ShareMsgInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMsgInfoActivity.class)).setup();
        // Blocks for up to five seconds; a null result means the screen sent no request.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The path is used as the failure message, so a wrong lookup shows what was asked for.
        assertTrue(request.getPath(), request.getPath().contains("a47"));

        // The loop below runs at most 20 passes, about 400 ms of sleeps in all, and stops once the
        // adapter holds the header plus one row and row 1 has a bound view holder.
        RecyclerView list = controller.get().findViewById(R.id.rv_conversation);
        // row 0 is the search / friend-list header
        for (int i = 0; i < 20 && (list.getAdapter().getItemCount() < 2 || list.findViewHolderForAdapterPosition(1) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // No window lays this list out, so it is measured at 480x800 and laid out by hand,
            // which makes the RecyclerView create and bind its holders.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        // Tapping the first conversation row opens the confirmation dialog that the next step
        // reads.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the dialog sends the forwarded message to a47.
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Message> group = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a47");
        // The group holds two messages: the seeded "hi" and the forwarded one. Index 0 is expected
        // to be the forwarded text.
        assertEquals(2, group.size());
        assertEquals("fwd me", ((TextMessage) group.get(0).getContent()).getContent());
    }

    @Test
    public void forwardingSeveralMessagesNamesAContactWithoutRemarkByUsername() throws Exception {
        // Seeds a private conversation whose target and sender are both a66.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a66", "a66",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), 0);
        // the chat's multi-select "forward" keeps the picked messages here before opening the screen
        GlobalBaseValue.messageList = new ArrayList<>(Collections.singletonList(
                Message.obtain("a12", Conversation.ConversationType.PRIVATE, TextMessage.obtain("fwd me"))));
        // The reply has nickname eve, an empty remark and username ac66, so the dialog's expected
        // name shows which field is used.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"userId\":\"66\",\"nickname\":\"eve\","
                + "\"remarkName\":\"\",\"avatar\":\"\",\"username\":\"ac66\"}]}"));
        controller = Robolectric.buildActivity(ShareMsgInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMsgInfoActivity.class).putExtra("isMuti", 1)).setup();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

        RecyclerView list = controller.get().findViewById(R.id.rv_conversation);
        for (int i = 0; i < 20 && (list.getAdapter().getItemCount() < 2 || list.findViewHolderForAdapterPosition(1) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ChatEnv.laidOut(list);
        }
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected name is the username ac66, not the nickname eve, because the remark is
        // empty.
        assertEquals("ac66", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_name)).getText().toString());
        // messageList is static, so it is reset here to keep the next test off the multi-message
        // path.
        GlobalBaseValue.messageList = null;
    }
}
