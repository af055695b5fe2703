/*
 * Checks that each number in a received text becomes its own tappable span. Tapping a span looks
 * up that number and opens a sheet tied to the account found. The Dispatcher answers a lookup
 * ending in number=4567890 with user 202, one ending in number=1234567890 with user 101, and
 * anything else with empty data. The test builds row 0 of the private chat, taps the short number
 * and then the long number, and clicks the action button on the short number's sheet. It expects
 * UserHomeActivity to open with userId 202, so the second lookup must not change the account of
 * the first sheet.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The numbers in a chat's text rows (the provider AppContext registers for text messages). */
@RunWith(RobolectricTestRunner.class)
public class TextMessageItemProviderTest {
    /**
     * Built with the test instance, configured and started in setUp, and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // the lookup of a number answers with the account that has it
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The "number=" prefix keeps the two numbers apart. A path ending
                // number=1234567890 does not end with number=4567890, because "123" comes before
                // 4567890 there and not "=".
                String userId = request.getPath().endsWith("number=4567890") ? "202" : request.getPath().endsWith("number=1234567890") ? "101" : null;
                // A number with no match gets code 2000 with an empty data object. A match gets
                // its userId with hasPrettyNum 1.
                return new MockResponse().setBody(userId == null ? "{\"code\":\"2000\",\"data\":{}}"
                        : "{\"code\":\"2000\",\"data\":{\"hasPrettyNum\":1,\"hasGroupNum\":0,\"userId\":" + userId + ",\"groupId\":0}}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /** taps the number span at that position of the text and waits for the lookup's sheet */
    private void tapNumberAt(TextView text, int at) throws Exception {
        // getSpans(at, at + 1) returns the spans that cover that one character. If several non-URL
        // spans cover it, the last one returned is kept.
        ClickableSpan number = null;
        for (ClickableSpan span : ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)) {
            if (!(span instanceof URLSpan)) number = span;   // not a link the text view found itself
        }
        assertNotNull("no number span at " + at, number);
        // Calls the span's handler directly, so no touch events or layout are needed.
        number.onClick(text);
        // Gives the lookup 20 passes of 20 ms with the main looper drained after each, so its
        // sheet can open.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachNumberOfATextIsLookedUpAndItsSheetOpensItsOwnAccount() throws Exception {
        // In this text, offset 5 is the first digit of 1234567890, after the 5 characters "call ".
        // Offset 19 is the first digit of 4567890, at 5 + 10 + 4 characters.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a68", "a68",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("call 1234567890 or 4567890"), System.currentTimeMillis());
        controller = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/private?targetId=a68&title=Ann"))).setup();
        // Waits for the chat's first request. The result is not checked.
        server.takeRequest(5, TimeUnit.SECONDS);
        // The conversation container's first child is cast to the ListView that holds the
        // messages.
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(R.id.conversation)).getChildAt(0);
        // getView builds row 0 without a layout pass, and the TextView showing the seeded text is
        // picked out of it.
        TextView text = (TextView) ChatEnv.withText(list.getAdapter().getView(0, null, list), "call 1234567890 or 4567890");

        tapNumberAt(text, 19);   // the short number, then the long one before the first sheet is used
        tapNumberAt(text, 5);
        // Both sheets can be showing at once, so the loop picks the one whose prompt mentions
        // 4567890 and clicks its button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ChatEnv.withText(dialog.getWindow().getDecorView(), "4567890可能是电话号码或阿聊靓号，你可以") != null) {
                ChatEnv.withText(dialog.getWindow().getDecorView(), "添加好友").performClick();
            }
        }
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // 202 is the account for 4567890. Getting 101 here would mean the long number's lookup
        // took over the short number's sheet.
        assertEquals("202", home.getStringExtra("userId"));
    }
}
