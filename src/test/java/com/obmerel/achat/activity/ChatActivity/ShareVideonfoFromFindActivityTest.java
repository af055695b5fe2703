/*
 * Opens a group chat whose page info marks it as muted, shares a video from another screen to a
 * private friend, and checks that the group is still muted afterwards. A Dispatcher answers by
 * path. Group page info gets the muted reply, the multi-user lookup gets one user, and every other
 * call gets a plain success. The IM client is connected as a7 inside the test and logged out in
 * tearDown. The private and group conversations are removed first, so the message counts start
 * from a known state. The test checks that the private chat gains exactly the video, and that a
 * text sent to the group afterwards is not stored.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShareVideonfoFromFindActivityTest {
    private MockWebServer server;
    /**
     * Only the group chat is kept for tearDown. The share screen built later in the test is not
     * held here.
     */
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        // A dispatcher answers any number of requests in any order, which a fixed queue of replies
        // could not do for the chat's several calls.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The test treats these values (groupStatus 10, forbiddenWordsTime 0, nowTime 100)
                // as a muted group. The muted state comes from this reply alone.
                if (path.contains("group/findGroupChatPageInfo")) {   // the group is muted
                    return new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":0,"
                            + "\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\",\"showGroupNickname\":\"1\"}}");
                }
                if (path.contains(ConnectionIp.GET_MUTISIMPLEUSERINFO)) {
                    return new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"userId\":\"21\",\"nickname\":\"Tom\","
                            + "\"remarkName\":\"\",\"avatar\":\"\",\"username\":\"Tom\"}]}");
                }
                // Every other path gets a successful reply with an empty data object, so no
                // request goes unanswered.
                return new MockResponse().setBody("{\"code\":\"2000\",\"message\":\"ok\",\"data\":{}}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The signed-in user's id, stored before any activity reads preferences.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        if (chat != null) chat.pause().stop().destroy();
        // Ends the connection that the test opens with RongIM.connect.
        RongIM.getInstance().logout();
        server.shutdown();
    }

    /**
     * Runs 20 fixed passes of a 20 ms sleep followed by a main-looper drain, about 400 ms in all.
     * It has no early exit.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aVideoSharedToAFriendLeavesTheMutedGroupMuted() throws Exception {
        RongIM.connect("a7", null);
        // The IM store outlives each test, so both conversations are emptied first. Otherwise the
        // expected counts of 2 and 0 would include earlier messages.
        RongIMClient.getInstance().remove(Conversation.ConversationType.GROUP, "a58");   // the IM store is static
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a21");
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a21", "a21",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), 0);
        // The deep link opens group a58 in the chat screen, which asks the server for that group's
        // page info.
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/group?targetId=a58&title=Friends"))).setup();
        // Lets the page-info reply arrive and be applied before the share starts.
        settle();
        // the chat's media preview keeps the video here before opening the screen
        GlobalBaseValue.videoMessage = SightMessage.obtain(Uri.fromFile(ChatEnv.amrClip("clip.mp4")), 5);
        // The share screen is built while the muted group chat is still open.
        ShareVideonfoFromFindActivity share = Robolectric.buildActivity(ShareVideonfoFromFindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareVideonfoFromFindActivity.class)).setup().get();
        settle();
        RecyclerView list = ChatEnv.laidOut(share.findViewById(R.id.rv_conversation));
        // Row 1 is the a21 private conversation.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // row 0 is the search header
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        settle();
        // The seeded "hi" plus the shared video.
        assertEquals(2, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a21").size());

        // The text is sent straight to the group after the share, and the next line expects
        // nothing to be stored. This shows the share left the group muted.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a58", TextMessage.obtain("hi all"), null, null,
                (io.rong.imlib.IRongCallback.ISendMessageCallback) null);
        assertEquals(0, RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a58").size());
    }
}
