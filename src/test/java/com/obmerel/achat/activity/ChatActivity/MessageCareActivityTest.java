/*
 * Robolectric tests for the message-collection screen, with a MockWebServer as its HTTP API,
 * checking what the IM client ends up holding as sent and which reorder requests reach the server.
 * setUp points ConnectionIp.CONNECT_API at the mock server, rebuilds the Retrofit API so the new
 * base URL takes effect, and stores a sign token. tearDown ends any activity a test built, logs
 * the IM client out and stops the server. Each test enqueues the server's answer before building
 * the activity, because setup() already sends the list request. Private helpers open the screen,
 * wait for rows by sleeping and idling the main looper, and drive taps, dialog confirms and a
 * finger-like drag.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.adapter.MsgCareAdapter;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MessageCareActivityTest {
    /**
     * A new server is started for every test in setUp, so answers queued by one test never reach
     * another.
     */
    private MockWebServer server;
    /**
     * Left null until a test builds the activity; tearDown checks for null and only then runs it
     * through pause, stop and destroy.
     */
    private ActivityController<MessageCareActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        // Must be set before refreshRetrofitApi below, which builds the Retrofit service from this
        // base URL; with the order reversed the requests would miss the mock server.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // A sign token is put in preferences so the activity finds one when it builds its
        // requests.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        // Walks the activity through pause, stop and destroy in lifecycle order, so any teardown
        // it does in those callbacks runs before the next test.
        if (controller != null) controller.pause().stop().destroy();
        // The IM client's state outlives the test, so a connection made here, as in the voice
        // test, is dropped before the next test starts.
        RongIM.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void collectedTextIsListedAndSentToTheGroup() throws Exception {
        // One text collection (storeUpType "1") from user 9; it is queued first so the request
        // made during setup() gets it.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"id\":\"5\",\"content\":\"remember this\","
                + "\"storeUpType\":\"1\",\"sourceUserId\":\"9\",\"sourceNickname\":\"Bob\",\"remarkName\":\"\",\"createdAt\":\"2024-01-01\"}]}"));
        // as the collection plugin opens it from a group chat
        controller = Robolectric.buildActivity(MessageCareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCareActivity.class)
                .putExtra("targeUserId", "a46").putExtra("targetAvatar", "").putExtra("targetName", "Friends")
                .putExtra("conversationType", 1)).setup();
        // Waits up to 5 s for the list request; null means the screen never asked, and the
        // assertion below fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        RecyclerView list = controller.get().findViewById(R.id.rv_message_care);
        // Up to 20 rounds, about 400 ms of sleeps, until the adapter holds two items and row 1 has
        // a view holder; the manual 480x800 measure and layout make the RecyclerView create
        // holders at all.
        for (int i = 0; i < 20 && (list.getAdapter().getItemCount() < 2 || list.findViewHolderForAdapterPosition(1) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        // row 0 is the search header
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the collected text, since row 0 is the search header; tapping it opens the send
        // dialog whose confirm button is pressed next.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // conversationType 1 in the intent makes this a GROUP conversation with target "a46", so
        // that is where the sent text is looked up.
        List<Message> sent = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a46");
        assertEquals(1, sent.size());
        assertEquals("remember this", ((TextMessage) sent.get(0).getContent()).getContent());
    }
    @Test
    public void ownCollectedVoiceIsSentToTheGroupAsAVoiceMessage() throws Exception {
        // The clip's raw bytes are kept so the file behind the sent voice message can be compared
        // with them byte for byte.
        byte[] clip = Files.readAllBytes(ChatEnv.amrClip("kept.amr").toPath());
        // User id "7" equals the sourceUserId in sendCollectedVoice's answer, which makes the clip
        // the user's own collection.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        RongIMClient.getInstance().remove(Conversation.ConversationType.GROUP, "a47");   // the IM store is static
        RongIM.connect("a7", null);   // a voice that fails to go out is deleted
        sendCollectedVoice(clip, "a47", "Friends", 1);
        List<Message> sent = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a47");
        assertEquals(1, sent.size());
        VoiceMessage voice = (VoiceMessage) sent.get(0).getContent();
        // SENT status proves the send went through the connection made above, not only into the
        // local store.
        assertEquals(Message.SentStatus.SENT, sent.get(0).getSentStatus());
        // 5 is the videoTime the server gave for this collection.
        assertEquals(5, voice.getDuration());
        // The decoded Base64 content must have been written to a file with exactly the original
        // bytes, and the voice message's URI must point at that file.
        assertTrue(Arrays.equals(clip, Files.readAllBytes(new File(voice.getUri().getPath()).toPath())));
    }

    @Test
    public void aVoiceThatFailsToGoOutToARefusingFriendIsNotReportedAsSent() throws Exception {
        byte[] clip = Files.readAllBytes(ChatEnv.amrClip("kept.amr").toPath());
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        RongIM.getInstance().logout();   // the IM link is down, so the send fails
        GlobalBaseValue.userRela = 2;    // the chat learned that this friend refuses our messages
        // Conversation type 0 with target "a21" sends to a private chat with Tom.
        sendCollectedVoice(clip, "a21", "Tom", 0);
        // userRela is a static field, so it is put back to 0 here, before the assertion, to keep
        // later tests from seeing the refusing relation.
        GlobalBaseValue.userRela = 0;
        // The toast shows the error code of the failed send.
        assertEquals("错误码:30001", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the collection with one own voice clip in it for the target, taps the clip and confirms the send. */
    private void sendCollectedVoice(byte[] clip, String target, String name, int conversationType) throws Exception {
        // The clip goes in as Base64 text with storeUpType "4", a 5-second videoTime and
        // sourceUserId "7"; callers set user_id to "7" to make it their own.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"id\":\"6\",\"content\":\"" + Base64.getEncoder().encodeToString(clip)
                + "\",\"storeUpType\":\"4\",\"videoTime\":5,\"extra\":\"\",\"sourceUserId\":\"7\",\"sourceNickname\":\"Me\",\"remarkName\":\"\",\"createdAt\":\"2024-01-01\"}]}"));
        controller = Robolectric.buildActivity(MessageCareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCareActivity.class)
                .putExtra("targeUserId", target).putExtra("targetAvatar", "").putExtra("targetName", name)
                .putExtra("conversationType", conversationType)).setup();
        // Asserts the list request arrived within 5 s before waiting on the rows.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        RecyclerView list = controller.get().findViewById(R.id.rv_message_care);
        // Same wait as in the text test: at most 20 rounds, ending once row 1 has a holder;
        // ChatEnv.laidOut does the measure and layout.
        for (int i = 0; i < 20 && (list.getAdapter().getItemCount() < 2 || list.findViewHolderForAdapterPosition(1) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ChatEnv.laidOut(list);
        }

        // Tap the clip in row 1, then confirm in the dialog; each step is followed by idling the
        // main looper so its posted work runs before the caller checks the result.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two text collections in server order, id 5 then id 6; a reorder that puts the first below
     * the second must therefore be sent as 6 then 5.
     */
    private static final String TWO_TEXTS = "{\"code\":\"2000\",\"data\":["
            + "{\"id\":\"5\",\"content\":\"first\",\"storeUpType\":\"1\",\"sourceUserId\":\"9\",\"sourceNickname\":\"Bob\",\"remarkName\":\"\",\"createdAt\":\"2024-01-01\"},"
            + "{\"id\":\"6\",\"content\":\"second\",\"storeUpType\":\"1\",\"sourceUserId\":\"9\",\"sourceNickname\":\"Bob\",\"remarkName\":\"\",\"createdAt\":\"2024-01-02\"}]}";

    /** opens the collection from a chat's plugin with the two texts as the server's answer; returns its laid-out list */
    private RecyclerView openTwoTexts() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO_TEXTS));
        controller = Robolectric.buildActivity(MessageCareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCareActivity.class)
                .putExtra("targeUserId", "a46").putExtra("targetAvatar", "").putExtra("targetName", "Friends")
                .putExtra("conversationType", 1)).setup();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        RecyclerView list = controller.get().findViewById(R.id.rv_message_care);
        // Always runs all 20 rounds, about 400 ms, instead of stopping early, so the answer is
        // fully shown before layout.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ChatEnv.laidOut(list);
    }

    /** the order request that reached the server, or null */
    private RecordedRequest orderSent() throws InterruptedException {
        // Takes each recorded request with a 1 s wait, skipping any that is not the sort request;
        // null comes back only once a whole second passes with nothing new.
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if ("/userChat/updateStoreUpSort".equals(request.getPath())) return request;
        }
        return null;
    }

    /** in edit mode: holds the first collection's row and drags it below the second, as a finger does */
    private static void dragFirstBelowSecond(RecyclerView list) {
        // Row 1 is the first collection; x and y are its centre, where the finger lands.
        View row = ChatEnv.laidOut(list).findViewHolderForAdapterPosition(1).itemView;
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The same downTime t is used for every event, which marks them as one gesture.
        long t = SystemClock.uptimeMillis();
        // The down comes before the long click, as on a device, so the list has seen the gesture
        // start when the long click begins the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.findViewById(R.id.msgcare_item).performLongClick();
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each 0.15 row heights further down; with 100 px rows, move 5
            // is at y + 75 and move 10 at y + 150. Idling and layout after each move give the list
            // the chance to swap the rows.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.5f * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            ChatEnv.laidOut(list);
        }
        // The finger lifts 300 ms after the down, 1.5 rows below where it started, which drops the
        // first collection under the second.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ChatEnv.laidOut(list);
    }

    @Test
    public void theSecondVisitReordersEachCollectionOnce() throws Exception {
        // The first visit is opened and fully destroyed, so the second visit starts from whatever
        // the first one left behind.
        openTwoTexts();
        controller.pause().stop().destroy();
        RecyclerView list = openTwoTexts();   // this visit also reads the answer the first one kept
        // The first click on edit_btn enters edit mode; the second, after the drag, leaves it and
        // saves the new order.
        controller.get().findViewById(R.id.edit_btn).performClick();
        dragFirstBelowSecond(list);
        // The save's answer is queued before the click that sends it.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"message\":\"ok\"}"));
        controller.get().findViewById(R.id.edit_btn).performClick();

        // %2C is an encoded comma, so the body carries "6,5": each id exactly once, in the new
        // order.
        assertEquals("idsString=6%2C5", orderSent().getBody().readUtf8());
    }

    @Test
    public void aCancelledReorderIsNotSavedLater() throws Exception {
        RecyclerView list = openTwoTexts();
        controller.get().findViewById(R.id.edit_btn).performClick();
        dragFirstBelowSecond(list);
        // Cancel drops the dragged order; entering and leaving edit mode again must not send it.
        controller.get().findViewById(R.id.cancel_btn).performClick();
        controller.get().findViewById(R.id.edit_btn).performClick();
        controller.get().findViewById(R.id.edit_btn).performClick();

        // No sort request arrives, and id 5 still leads the adapter's data, so the cancelled order
        // is not kept anywhere.
        assertNull(orderSent());
        assertEquals("5", ((MsgCareAdapter) list.getAdapter()).getData().get(0).getId());
        // Position 0 shows the search container again after the cancel.
        assertEquals(View.VISIBLE, ChatEnv.laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msgcare_seacontainer).getVisibility());
    }

    @Test
    public void finishingAReorderAfterDeletingEveryCollectionSendsNothing() throws Exception {
        RecyclerView list = openTwoTexts();
        controller.get().findViewById(R.id.edit_btn).performClick();
        dragFirstBelowSecond(list);
        for (int i = 0; i < 2; i++) {
            // Each delete targets position 1, because once the first collection is gone the
            // remaining one moves up to that row.
            ChatEnv.laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msgcare_del).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"message\":\"ok\"}"));
            // The confirm button is found by its text; the delete answer is queued just before it
            // is pressed.
            ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            assertEquals("/userChat/delStoreUp", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            // About 400 ms of idling lets the delete answer come back and the row go away before
            // the next round.
            for (int j = 0; j < 20; j++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Leaving edit mode with no collections left must not send any order.
        controller.get().findViewById(R.id.edit_btn).performClick();

        assertNull(orderSent());
    }
}
