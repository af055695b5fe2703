/*
 * A Robolectric test of a long press on a group member's portrait in the chat. The server answers
 * by path through a Dispatcher: the nickname lookup gets a group nickname, and every other request
 * gets group details. The test stores one received message from the member, long-presses its
 * portrait, checks the lookup's query, and expects the input box to hold an @mention built from
 * that nickname.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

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

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A long press on a group member's portrait in the chat (the listener AppContext registers). */
@RunWith(RobolectricTestRunner.class)
public class MyConversationClickListenerTest {
    /**
     * Each test gets its own server, because JUnit builds a new instance of the class for every
     * test method.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // Answers are chosen by path rather than queue order, since opening a chat makes several
        // requests whose number and order the test does not control.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/group/findNicknameInGroup")
                        ? "{\"code\":\"2000\",\"attachData\":\"老王\"}"
                        : "{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":1,\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\"}}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // User id "7" makes the current user differ from the member "a12" whose portrait is
        // pressed.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void longPressOnAMemberPortraitMentionsHimByHisGroupNickname() throws Exception {
        // Caches Bob's user info so the row for "a12" can be built with it.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("a12", "Bob", null));
        // One received message from "a12" in group "a53" makes that member's row position 0 in the
        // message list.
        RongIMClient.getInstance().insert(Conversation.ConversationType.GROUP, "a53", "a12",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), System.currentTimeMillis());
        controller = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/group?targetId=a53&title=Friends"))).setup();
        ViewGroup conversation = controller.get().findViewById(R.id.conversation);
        // Child 0 of the conversation view is the message list; child 1 is the input extension
        // read at the end.
        ListView list = (ListView) conversation.getChildAt(0);

        ((MessageListAdapter.ViewHolder) list.getAdapter().getView(0, null, list).getTag()).leftIconView.performLongClick();
        RecordedRequest lookup;
        // Skips the chat's other requests until the nickname lookup arrives, each wait lasting up
        // to 5 s.
        do {
            lookup = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!lookup.getPath().startsWith("/group/findNicknameInGroup"));
        // The ids are sent without the "a" prefix: group "a53" becomes 53 and user "a12" becomes
        // 12.
        assertTrue(lookup.getPath(), lookup.getPath().endsWith("groupId=53&friendUserId=12"));
        // About 400 ms of idling lets the lookup's answer reach the input box.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The group nickname, not Bob's user name, is used, followed by a trailing space.
        assertEquals("@老王 ", ((RongExtension) conversation.getChildAt(1)).getInputEditText().getText().toString());
    }
}
