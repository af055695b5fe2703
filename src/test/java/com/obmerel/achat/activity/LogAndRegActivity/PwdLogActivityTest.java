/*
 * Tests password sign-in in PwdLogActivity against a local MockWebServer, with the phone preset in
 * preferences. submit builds the screen, types a password and taps next. answer waits for the
 * request and then spins the main looper until a toast appears or about a second passes. toastText
 * reads the newest toast. The tests cover a successful sign-in and its stored values, the full
 * chain into MainActivity that connects the IM client and sends a chat message, a server error
 * that is shown and clears the input, and a too-short password refused before any request.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ChatActivity;
import com.obmerel.achat.activity.ChatActivity.ChatEnv;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PwdLogActivityTest {
    /**
     * Shared success reply; its userId, token and rongCloudKey are the values the tests later find
     * in preferences.
     */
    private static final String SIGNED_IN = "{\"code\":2000,\"message\":\"ok\",\"data\":{\"userId\":\"u1\",\"username\":\"a1\",\"nickname\":\"Nick\","
            + "\"avatar\":\"av\",\"rongCloudKey\":\"au1\",\"token\":\"sign1\",\"privilege\":\"0\"}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private PwdLogActivity submit(String pwd) {
        PwdLogActivity activity = Robolectric.buildActivity(PwdLogActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.setpwd_input)).setText(pwd);
        activity.findViewById(R.id.setpwd_next).performClick();
        return activity;
    }

    private RecordedRequest answer() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // At most 50 passes of 20 ms, about one second; a success may show no toast, so the loop
        // can run its full length, and it ends early once any toast exists.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    private static String toastText() {
        // Assumes the newest toast has a TextView as its view; with no toast shown this throws
        // NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        server.enqueue(new MockResponse().setBody(SIGNED_IN));
        PwdLogActivity activity = submit("secret1");
        RecordedRequest request = answer();

        assertEquals("/user/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("cellphone=13800000000") && body.contains("passwordHash=secret1"));
        assertEquals("u1", PreferencesUtils.getString(activity, "user_id", ""));
        assertEquals("sign1", PreferencesUtils.getString(activity, "user_signtoken", ""));
        assertEquals("au1", PreferencesUtils.getString(activity, "user_token", ""));
        assertEquals("1", PreferencesUtils.getString(activity, "user_pwd", ""));   // a password is set; the password itself is not kept
        // getNextStartedActivity removes the recorded start, so a second call would not see it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isLogReg", 0));
    }

    @Test
    public void signInThenMainConnectsTheImAndAChatMessageIsSent() throws Exception {
        RongIM.getInstance().logout();   // the IM stand-in is static: no session of an earlier test
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "voice_msgnotify", "0");   // the test device has no ringtone
        server.enqueue(new MockResponse().setBody(SIGNED_IN));
        PwdLogActivity activity = submit("secret1");
        answer();
        // MainActivity is built from the very intent sign-in started, so it receives the same
        // extras.
        Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Lets the connect work that MainActivity posted to the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RongIMClient.getInstance().isConnected());
        // The IM user id is the rongCloudKey "au1" from the reply, not the userId "u1".
        assertEquals("au1", RongIMClient.getInstance().getCurrentUserId());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/private?targetId=a91&title=Ann"))).setup().get();
        ChatEnv.sendText(chat, "hi Ann");
        // Index 0 is taken as the sent message, so that conversation must hold no earlier message.
        Message sent = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a91").get(0);
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
        // The message ListView is taken as the first child of the conversation container.
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0);
        // The last adapter position is the newest message; passing null as convertView builds a
        // fresh row, and ChatEnv.withText finds the view inside it showing the text.
        View bubble = ChatEnv.withText(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "hi Ann");
        assertNotNull(bubble);

        ((View) bubble.getParent()).performLongClick();   // the user's own message: 撤回 is offered
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter menu = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) items.add(menu.getItem(i).toString());
        assertTrue(items.toString(), items.contains("撤回"));
    }

    @Test
    public void wrongPasswordShowsMessageAndClearsInput() throws Exception {
        // Code 2001 is a failure; its message field is what the screen is expected to toast
        // unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":2001,\"message\":\"密码错误\"}"));
        PwdLogActivity activity = submit("secret1");
        answer();

        assertEquals("密码错误", toastText());
        assertEquals("", ((TextView) activity.findViewById(R.id.setpwd_input)).getText().toString());
        assertEquals("", PreferencesUtils.getString(activity, "user_id", ""));
    }

    @Test
    public void shortPasswordIsNotSent() throws Exception {
        // "123" has three characters, under the six-character minimum.
        submit("123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码长度不能小于6位", toastText());
        // The server is new for each test, so a count of 0 shows the length check runs before any
        // network call.
        assertEquals(0, server.getRequestCount());
    }
}
