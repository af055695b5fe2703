/*
 * Walks the share-profile flow against a MockWebServer. The page opens with the card's subject,
 * user 55 named Sam, in its extras and looks up the seeded chat's user on the server. A tapped row
 * plus the dialog's confirm then asks the server about the picked user. After that a
 * ProfileMsgSend lands in that private chat and the page finishes. setUp stores user id 7 and a
 * sign token and rebuilds the Retrofit API on the mock server's address. idle drains the main
 * looper in 20 ms steps.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.RongMessage.ProfileMsgSend;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** "Share profile" of a user's page: the card goes to a friend picked from the recent chats. */
@RunWith(RobolectricTestRunner.class)
public class SendUserInfoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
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
    public void cardOfTheShownUserIsSentToThePickedChat() throws Exception {
        // The received chat a66 gives the picker its one conversation row.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a66", "a66",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), 0);
        // Queued before the build because setup already sends the tempUserInfo2 lookup for this
        // chat's user.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":["
                + "{\"userId\":\"66\",\"nickname\":\"eve\",\"remarkName\":\"Eve\",\"avatar\":\"\",\"username\":\"ac66\"}]}"));
        // as the user page's manage sheet opens it
        SendUserInfoActivity activity = Robolectric.buildActivity(SendUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendUserInfoActivity.class).putExtra("toUserId", "55")
                        .putExtra("toUserAvatar", "").putExtra("toUserName", "Sam").putExtra("toUserNum", "ac55")).setup().get();
        RecordedRequest recent = server.takeRequest(5, TimeUnit.SECONDS);
        // The path must start with /userInfo/tempUserInfo2 and carry 66, the chat id a66 without
        // its leading a.
        assertTrue(recent.getPath(), recent.getPath().startsWith("/userInfo/tempUserInfo2") && recent.getPath().contains("66"));
        idle();

        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_conversation));
        // The chat is at position 1 because row 0 is the header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // row 0 is the search / friends header
        // The drain shows the confirm dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Queued before the confirm because the confirm itself sends the request checked next.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.sendprofile_sure).performClick();
        // oppositeUserId is the picked chat's 66; the card's subject 55 does not appear in this
        // request.
        assertEquals("/friend/oppositeFBToMe?oppositeUserId=66", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The idle lets the code 2000 answer come back, so the card can be inserted into the chat.
        idle();

        // The chat also holds the seeded hi message, so index 0 is read as the card.
        List<Message> chat = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a66");
        // The card carries the toUserId and toUserName extras, 55 and Sam.
        ProfileMsgSend card = (ProfileMsgSend) chat.get(0).getContent();
        assertEquals("55", card.getToUserId());
        assertEquals("Sam", card.getToUserName());
        // Once the card is sent, the page closes.
        assertTrue(activity.isFinishing());
    }
}
