/*
 * Drives the main screen's conversation list against the IM kit's static message store and checks
 * the rows it draws. Before each test, every stored conversation is removed and Retrofit is
 * pointed at a local MockWebServer that answers each request with 404. Each test then inserts
 * messages, and some also add Realm records, before it builds MainActivity and reads the list's
 * rows. The tests check row order, unread counts, mute marks and opening a chat. They also check
 * how custom red packet, card pack and transfer messages are summed up when the app's Realm caches
 * hold data for them.
 */
package com.obmerel.achat.fragment.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.CahrgeStateCache;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.RongMessage.CardPackNotifyMsgSend;
import com.obmerel.achat.ui.RongMessage.ChargetMsgSend;
import com.obmerel.achat.ui.RongMessage.RedPacketNotifyMsgSend;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.realm.Realm;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstTabFragmentTest {

    private MockWebServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the IM store is static: chats of earlier tests would be listed too
        for (Conversation c : RongIMClient.getInstance().conversations()) {
            RongIMClient.getInstance().remove(c.getConversationType(), c.getTargetId());
        }
        server = new MockWebServer();
        QueueDispatcher dispatcher = new QueueDispatcher();
        // With no responses queued, fail-fast makes the dispatcher return this 404 at once instead
        // of blocking, so any lookup the screens start fails quickly.
        dispatcher.setFailFast(new MockResponse().setResponseCode(404));
        server.setDispatcher(dispatcher);
        server.start();
        // The base URL has to change before the refresh, because the Retrofit API is rebuilt from
        // it.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // Stores a logged-in user id of 1001 and the same flag value that the other tab tests set.
        PreferencesUtils.putString(app, "user_id", "1001");
        PreferencesUtils.putString(app, "isget_savedata", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private int id(String name) {
        // Looks ids up by name at run time, as the row views checked here come from the IM kit's
        // layouts. The result is 0 when no such id exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private void receive(Conversation.ConversationType type, String targetId, String text, long time) {
        // The target id is also used as the sender id, and the message is stored as received.
        RongIMClient.getInstance().insert(type, targetId, targetId, Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, TextMessage.obtain(text), time);
    }

    @Test
    public void conversationList_showsTheStoredConversations_andOpensAChatOnTap() throws Exception {
        long now = System.currentTimeMillis();
        // Three private messages and one group message give three conversations: a2001 at 60 s
        // ago, a2002 at 30 s and 20 s ago (two unread), and a3001 at 10 s ago.
        receive(Conversation.ConversationType.PRIVATE, "a2001", "你好", now - 60000);
        receive(Conversation.ConversationType.PRIVATE, "a2002", "在吗", now - 30000);
        receive(Conversation.ConversationType.PRIVATE, "a2002", "回个话", now - 20000);
        receive(Conversation.ConversationType.GROUP, "a3001", "群消息", now - 10000);
        // the older chat is pinned, the group is muted
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, "a2001", true);
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, "a3001",
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, null);
        // the app keeps its muted groups in Realm, as the group detail screen writes them
        Realm.getDefaultInstance().executeTransaction(realm -> {
            NoDisturbSignGroup sign = new NoDisturbSignGroup();
            sign.setUserId(3001);
            realm.insertOrUpdate(sign);
        });

        // Idling the main looper lets the list finish loading the stored conversations before it
        // is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.rc_list);
        assertNotNull(list);
        // The list gets a fixed 1080 by 1920 size and is laid out, as on a real screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Four messages in three conversations give three rows.
        assertEquals(3, list.getAdapter().getCount());

        // pinned first, then the newest
        View pinned = list.getAdapter().getView(0, null, list);
        View muted = list.getAdapter().getView(1, null, list);
        View twoUnread = list.getAdapter().getView(2, null, list);
        // Unread counts follow the inserts: one message for a2001 and two for a2002.
        assertEquals("1", ((TextView) pinned.findViewById(id("rc_unread_message"))).getText().toString());
        assertEquals("2", ((TextView) twoUnread.findViewById(id("rc_unread_message"))).getText().toString());
        // Only the conversation set to do-not-disturb shows the block mark.
        assertEquals(View.VISIBLE, muted.findViewById(id("rc_conversation_msg_block")).getVisibility());
        assertEquals(View.GONE, pinned.findViewById(id("rc_conversation_msg_block")).getVisibility());

        // Position 2 is a2002, so the chat for a2002 must be started.
        list.performItemClick(twoUnread, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertNotNull(chat);
        // The chat screen receives its target through the started intent's data URI, as a query
        // parameter.
        assertEquals("a2002", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void redPacketNoticeSummaryNamesTheSenderAsTheFriendCacheHasIt() throws Exception {
        // The cached name "Tommy" differs from the "Tom" carried in the message, and the expected
        // summary uses "Tommy". So the friend cache wins over the message's own sender name.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            FriendsCache friend = new FriendsCache();
            friend.setUserId(2004);
            friend.setUserName("Tommy");
            realm.insertOrUpdate(friend);
        });
        // The receiver is 1001, the stored user id, so the summary is written from the receiver's
        // side.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a2004", "a2004", Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, new RedPacketNotifyMsgSend(("{\"senderUserId\":\"a2004\",\"senderName\":\"Tom\","
                        + "\"receiverUserId\":\"1001\",\"receiverName\":\"Me\"}").getBytes("UTF-8")), System.currentTimeMillis());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.rc_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("你领取了Tommy的红包", ((TextView) row.findViewById(id("rc_conversation_content"))).getText().toString());
    }

    /**
     * Builds a new MainActivity on each call and returns the content text of row 0, which is the
     * only stored conversation in the tests that use it.
     */
    private String firstSummary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.rc_list);
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id("rc_conversation_content"))).getText().toString();
    }

    @Test
    public void cardPackNoticeIsSummedUpBeforeAnyChatRowWasDrawn() throws Exception {
        // No chat row has been drawn before this summary is read, so it is built from the stored
        // message alone, with the sender's nickname in quotes.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a2005", "a2005", Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, new CardPackNotifyMsgSend(("{\"sendUserId\":\"a2005\",\"sendNickName\":\"Tom\","
                        + "\"receiveUserId\":\"a1001\",\"receiveNickName\":\"Me\"}").getBytes("UTF-8")), System.currentTimeMillis());
        assertEquals("你领取了“Tom”的卡券", firstSummary());
    }

    @Test
    public void transferReturnedAfterItExpiredIsSummedUpAsReturned() throws Exception {
        // the transfer screen cached its state 2 for this transfer
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // The cached state 2 is written under the same redPacketId, t9, as the message below.
            CahrgeStateCache cache = new CahrgeStateCache();
            cache.setRedPacketId("t9");
            cache.setRedPacketState(2);
            realm.insertOrUpdate(cache);
        });
        // The message itself carries state "0". The expected returned-money summary shows that the
        // cached state for t9 takes precedence over the message's state.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a2006", "a2006", Message.MessageDirection.SEND,
                Message.SentStatus.SENT, new ChargetMsgSend(("{\"redPacketId\":\"t9\",\"redPacketState\":\"0\",\"sendUserId\":\"1001\","
                        + "\"receiveUserId\":\"2006\",\"money\":\"5\"}").getBytes("UTF-8")), System.currentTimeMillis());
        assertEquals("[转账]钱已被朋友退还", firstSummary());
    }
}
