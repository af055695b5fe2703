/*
 * Robolectric tests for the chat settings screen, run against a local mock server. setUp clears
 * the IM store, points the app's API base at the server and subscribes this test to EventBus. Each
 * test then opens the screen through open and waits on answered, which lets the screen's answers
 * come back to the main looper. The answers map decides what the server replies, keyed by a piece
 * of the request path. The tests check the remark, the do-not-disturb switch, pinning, clearing
 * history and the search screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.event.refreshTopState;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {
    /**
     * The screen's settings answer with isFreeDisturb off; aRefusedUnmuteLeavesDoNotDisturbOn
     * turns that flag to 1 by replacing the text.
     */
    private static final String SETTINGS = "{\"code\":\"2000\",\"data\":{\"nickname\":\"Tom\",\"avatar\":\"\","
            + "\"remarkName\":\"Tommy\",\"isFreeDisturb\":\"0\"}}";
    private MockWebServer server;
    /**
     * The test thread puts into this map while the server's dispatcher reads it from its own
     * thread. A request gets the body of the first key its path contains; keys must not be pieces
     * of one another's paths, since the map's order is not defined. A path no key matches gets
     * 404.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private ActivityController<ChatDetailActivity> controller;
    /**
     * onTop fills this list. EventBus delivers on the posting thread by default, so a post made by
     * a click is already here when the click returns.
     */
    private final List<refreshTopState> topEvents = new ArrayList<>();

    @Subscribe
    public void onTop(refreshTopState event) {
        topEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // the IM store is static: chats of earlier tests would make the screen ask for their groups
        for (Conversation c : RongIMClient.getInstance().conversations()) {
            RongIMClient.getInstance().remove(c.getConversationType(), c.getTargetId());
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // A started MockWebServer has a port of its own, so the base URL is set again in every
        // test, before the Retrofit manager is refreshed.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Stays null when a test fails before open, so the lifecycle is only walked to destroy for
        // a screen that was built.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Opens the screen for the partner "a31" and asserts that the settings request asks for
     * oppositeUserId=31, with the leading "a" dropped.
     */
    private ChatDetailActivity open() throws Exception {
        answers.put("userChatSettingPageInfo", SETTINGS);
        controller = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("targetId", "a31")).setup();
        RecordedRequest request = answered("userChatSettingPageInfo");
        assertTrue(request.getPath(), request.getPath().contains("userChatSettingPageInfo?oppositeUserId=31"));
        return controller.get();
    }

    /**
     * Like open(), but with any partner and settings body, and without checking the query.
     */
    private ChatDetailActivity open(String targetId, String settings) throws Exception {
        answers.put("userChatSettingPageInfo", settings);
        controller = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("targetId", targetId)).setup();
        answered("userChatSettingPageInfo");
        return controller.get();
    }

    /** the first request to the path, past any the app's providers make on the side */
    private RecordedRequest answered(String path) throws InterruptedException {
        // A request whose path lacks the piece is taken and dropped, so a later call can't find it
        // again. assertNotNull fails the test if no request arrives within 5 seconds.
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
        } while (!request.getPath().contains(path));
        // About 400 ms of idling and 20 ms sleeps lets the response, handled off the main thread,
        // post back and update the views.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request;
    }

    @Test
    public void showsRemarkAndTurnsOnDoNotDisturb() throws Exception {
        ChatDetailActivity activity = open();
        // SETTINGS gives the nickname "Tom" and the remark "Tommy"; the screen is expected to show
        // the remark.
        assertEquals("Tommy", ((TextView) activity.findViewById(R.id.member_nickname)).getText().toString());

        answers.put("userChat/addFreeDisturb", "{\"code\":\"2000\",\"message\":\"ok\"}");
        ((Switch) activity.findViewById(R.id.chatdetail_nodistrub)).setChecked(true);
        RecordedRequest request = answered("userChat/addFreeDisturb");
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath(), request.getPath().contains("userChat/addFreeDisturb"));
        // The stored key takes the number 31 from the target "a31". The value 1 records that the
        // switch went on.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("isDisturb31", 0));
    }

    @Test
    public void aRefusedUnmuteLeavesDoNotDisturbOn() throws Exception {
        // With isFreeDisturb "1" the switch starts checked.
        ChatDetailActivity activity = open("a31", SETTINGS.replace("\"isFreeDisturb\":\"0\"", "\"isFreeDisturb\":\"1\""));
        Switch mute = activity.findViewById(R.id.chatdetail_nodistrub);
        assertTrue(mute.isChecked());

        // Code 2001 comes back in place of SETTINGS' 2000. The switch must then spring back to
        // checked after the user unchecks it.
        answers.put("userChat/delFreeDisturb", "{\"code\":\"2001\",\"message\":\"操作失败\"}");
        mute.setChecked(false);
        answered("userChat/delFreeDisturb");
        assertTrue(mute.isChecked());
    }

    @Test
    public void searchOpensForAPartnerTheChatKitKnowsNothingOf() throws Exception {
        // Builds the friends store before the screen opens. Partner "a32" has no conversation or
        // cached user info in the IM kit.
        SealUserInfoManager.getInstance();   // the friends store the app opens at start
        ChatDetailActivity activity = open("a32", SETTINGS);
        activity.findViewById(R.id.chatdetail_searchchat).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SealSearchChattingDetailActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void pinsConversationAndClearsHistory() throws Exception {
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a31", "a31",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("old"), 0);
        ChatDetailActivity activity = open();

        ((Switch) activity.findViewById(R.id.chatdetail_contop)).setChecked(true);
        // The pin switch posts one event, with type 1 and the partner's id.
        assertEquals(1, topEvents.size());
        assertEquals(1, topEvents.get(0).getType());
        assertEquals("a31", topEvents.get(0).getUserId());

        activity.findViewById(R.id.chatdetail_clearmsg).performClick();
        // The click only shows a dialog once the looper runs. The dialog's button is then found by
        // its text, and idling again lets the deletion run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ChatEnv.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a31").size());
    }
    @Test
    public void searchesTheChatRecords() throws Exception {
        // Only the first of the two messages holds "dinner", so the search below must list exactly
        // one row.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a31", "a31",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("dinner at eight?"), 0);
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a31", "a31",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("see you"), 0);
        // what the app's user info provider keeps for the chat partner
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("a31", "Tom", Uri.parse("")));
        // Caching the partner's user info before opening gives the search screen a name to show
        // for the partner.
        ChatDetailActivity activity = open();
        activity.findViewById(R.id.chatdetail_searchchat).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SealSearchChattingDetailActivity.class.getName(), search.getComponent().getClassName());

        // The search screen is built from the very intent the settings screen started, so it gets
        // the same extras.
        SealSearchChattingDetailActivity searchActivity = Robolectric.buildActivity(SealSearchChattingDetailActivity.class, search).setup().get();
        ((android.widget.EditText) searchActivity.findViewById(R.id.ac_et_search)).setText("dinner");
        // Typing alone doesn't show results; the looper has to run the search first.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = searchActivity.findViewById(R.id.ac_lv_more_info_list_detail_info);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("dinner at eight?", ((TextView) row.findViewById(R.id.item_tv_chatting_records_detail)).getText().toString());
    }
}
