/*
 * Robolectric tests for chat management, driving the option dialogs the screen opens. The choose
 * helper waits for the latest dialog to contain a given text and then clicks that view, which is
 * how each test picks a menu entry. One test checks that clearing inactive friends asks the
 * backend for the chosen number of days. The other seeds two conversations of different ages into
 * RongIMClient and checks that clearing old records removes only the older one.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatManageActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Builds the screen with a bare intent.
     */
    private ChatManageActivity open() {
        // the settings page opens chat management without extras
        return Robolectric.buildActivity(ChatManageActivity.class, new Intent(app, ChatManageActivity.class)).setup().get();
    }

    /**
     * Dialogs appear only after the click has been handled, so the text lookup is repeated through
     * Backend.settle. The click happens only once a matching view is in the latest dialog's decor
     * view.
     */
    private static void choose(String text) throws InterruptedException {
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null
                && Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void clearingInactiveFriendsAsksTheBackendForTheChosenDays() throws Exception {
        // An empty data array means there are no inactive friends, and the test expects the
        // matching toast rather than a second dialog.
        backend.answer("/friend/getNoActiveUserId", "{\"code\":2000,\"data\":[]}");
        ChatManageActivity activity = open();
        activity.findViewById(R.id.clearfri_container).performClick();
        // The chosen entry decides the query: the 60-day option must produce days=60 on the
        // request path.
        choose("清理60天不活跃的好友");
        assertEquals("/friend/getNoActiveUserId?days=60",
                backend.await("/friend/getNoActiveUserId", () -> "没有不活跃好友".equals(Backend.toast())).getPath());
        assertEquals("没有不活跃好友", Backend.toast());
    }

    @Test
    public void clearingRecordsOlderThan60DaysKeepsAChatOf50Days() throws Exception {
        // One day in milliseconds is 86,400,000. The L makes the value long, so 70 * day is
        // 6,048,000,000, which would overflow an int (max 2,147,483,647).
        long day = 24L * 60 * 60 * 1000;
        // a81 is 50 days old and a82 is 70 days old, one on each side of the 60-day cut.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a81", "a81", Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, TextMessage.obtain("50 days"), System.currentTimeMillis() - 50 * day);
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a82", "a82", Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, TextMessage.obtain("70 days"), System.currentTimeMillis() - 70 * day);
        ChatManageActivity activity = open();
        activity.findViewById(R.id.clearmsg_container).performClick();
        choose("清除60天前的聊天记录");
        // Picking the option opens a second dialog with a confirm button, which must exist before
        // it can be clicked.
        Backend.settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.clearsure_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.clearsure_yes).performClick();
        // Waiting for a82 to empty means the clearing work has run. a81 must still hold its single
        // message.
        Backend.settle(() -> RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a82").isEmpty());
        assertEquals(1, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a81").size());
        assertEquals(0, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a82").size());
    }
}
