package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The chat screen's long-press menu (the actions AppContext registers): recalling an own message, collecting a voice message. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityRecallTest {
    /**
     * A new server is created for each test, and its root URL becomes the API base address.
     */
    private MockWebServer server;
    /**
     * Stays null until open runs, so tearDown only tears down an activity that a test built.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        // every request is answered, so none is left waiting when the server shuts down
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The same success body is returned for every path, whether the startup call, the
                // recall or the collect request.
                return new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // This runs after CONNECT_API changes, so the refreshed Retrofit setup sees the mock
        // server's address.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        // The activity goes through pause, stop and destroy in lifecycle order before the server
        // it may still call is shut down.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /** opens the private chat with the target as the conversation list does */
    private ListView open(String targetId) {
        // setup() drives the activity through create, start and resume, and the URI's "private"
        // segment and targetId choose the conversation.
        controller = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/private?targetId=" + targetId + "&title=Ann"))).setup();
        // Runs the work the activity posted to the main looper, so the message list is filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The message ListView is child 0 of the R.id.conversation container.
        return (ListView) ((ViewGroup) controller.get().findViewById(R.id.conversation)).getChildAt(0);
    }

    /** long-presses the view and picks the menu item with the title */
    private static void pick(View pressed, String title) {
        pressed.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // item stays -1 when no entry matches the title, and assertTrue then fails the test; if
        // titles repeat, the last match wins.
        int item = -1;
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (title.equals(menu.getListView().getAdapter().getItem(i).toString())) item = i;
        }
        assertTrue(item >= 0);
        // The shadow clicks the entry by its index, as a tap on the dialog list would.
        shadowOf(menu).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownRecentMessageIsRecalledFromTheLongPressMenu() throws Exception {
        // The message is sent by this user and timestamped now, so it is still recent when the
        // recall is attempted.
        Message sent = RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a23", "a7",
                Message.MessageDirection.SEND, Message.SentStatus.SENT, TextMessage.obtain("oops"), System.currentTimeMillis());
        ListView list = open("a23");
        // Waits up to 5 seconds for the startup request but does not check it, since takeRequest
        // returns null on timeout.
        server.takeRequest(5, TimeUnit.SECONDS);

        // With convertView null, row 0 is built fresh from the adapter's current data.
        View bubble = ChatEnv.withText(list.getAdapter().getView(0, null, list), "oops");
        assertNotNull(bubble);
        pick((View) bubble.getParent(), "撤回");   // the message bubble that holds the text

        // The recall replaces the content in place: the message id stays the same, the count stays
        // 1 and row 0 shows the recall notice.
        assertTrue(RongIMClient.getInstance().findMessage(sent.getMessageId()).getContent() instanceof RecallNotificationMessage);
        assertEquals(1, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a23").size());
        assertNotNull(ChatEnv.withText(list.getAdapter().getView(0, null, list), "你撤回了一条消息"));
    }

    @Test
    public void receivedMessageIsDeletedFromTheLongPressMenu() throws Exception {
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a67", "a67",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("bye"), System.currentTimeMillis());
        ListView list = open("a67");

        pick((View) ChatEnv.withText(list.getAdapter().getView(0, null, list), "bye").getParent(), "删除");
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();   // 确认删除?
        shadowOf(Looper.getMainLooper()).idle();

        // Both the store and the adapter must be empty, so the delete reaches the IM store and the
        // list.
        assertEquals(0, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a67").size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void receivedVoiceMessageIsCollectedFromTheLongPressMenu() throws Exception {
        File clip = ChatEnv.amrClip("heard.amr");
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a63");   // the IM store is static
        // The target's user info is cached before the chat opens.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("a63", "Ann", Uri.parse("http://img/a.png")));
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a63", "a63",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, VoiceMessage.obtain(Uri.fromFile(clip), 4), System.currentTimeMillis());
        ListView list = open("a63");

        View voice = ChatEnv.withText(list.getAdapter().getView(0, null, list), "4\"");   // the kit's voice row shows the duration
        assertNotNull(voice);
        pick(voice, "收藏");
        // Confirms in the dialog the collect action opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();

        RecordedRequest collect;
        // Other requests, such as the startup call, are skipped until the collect path arrives;
        // each wait gets 5 seconds, and a quiet server fails assertNotNull.
        do {
            collect = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(collect);
        } while (!collect.getPath().startsWith("/userChat/addStoreUp"));
        // The form body is URL-decoded before matching, so the expected string can be written
        // unencoded.
        String body = URLDecoder.decode(collect.getBody().readUtf8(), "UTF-8");
        // For target "a63" the body carries sourceUserId=63, then storeUpType=4, the clip file's
        // bytes in Base64 as content, and videoTime=4.
        assertTrue(body, body.contains("sourceUserId=63&storeUpType=4&content="
                + Base64.getEncoder().encodeToString(Files.readAllBytes(clip.toPath())) + "&videoTime=4&extra="));
    }
}
