/*
 * Robolectric tests of joining a group from its QR-code web link. openLink opens
 * EnterGroupFromCodeActivity with a view intent carrying an openid, checks that the key is looked
 * up through getGroupInfoByQrCodeKey and lets the answer reach the screen. A 2000 answer shows the
 * group with a join button, whose request carries the groupId and qrCodeOwnerUserId from that
 * answer. A 2020 answer goes to the chat without the button. In both paths the activity finishes
 * and starts the group chat, whose URI holds the target id and title.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EnterGroupFromCodeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Twenty 20 ms sleeps, each followed by a main-looper drain, give about 400 ms for callbacks
     * from network answers to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The parse answer is queued before the activity is built, because the activity requests it
     * while starting. parseAnswer decides which path the screen takes.
     */
    private EnterGroupFromCodeActivity openLink(String parseAnswer) throws Exception {
        server.enqueue(new MockResponse().setBody(parseAnswer));
        // the group QR code's web link, opened into the app
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.example/qrgrouppage.html?openid=k77"))
                .setClass(RuntimeEnvironment.getApplication(), EnterGroupFromCodeActivity.class);
        EnterGroupFromCodeActivity activity = Robolectric.buildActivity(EnterGroupFromCodeActivity.class, link).setup().get();
        // The link's openid query parameter, k77, is passed on unchanged as the lookup key.
        RecordedRequest parse = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/group/getGroupInfoByQrCodeKey?openid=k77", parse.getPath());
        idle();
        return activity;
    }

    @Test
    public void linkShowsTheGroupAndJoinOpensItsChat() throws Exception {
        EnterGroupFromCodeActivity activity = openLink("{\"code\":2000,\"data\":{\"groupAvatar\":\"\",\"groupName\":\"跑步群\","
                + "\"groupMemberCount\":\"12\",\"groupScanQrCodeTip\":2000,\"inviteMasterVerify\":0,\"groupId\":\"88\",\"qrCodeOwnerUserId\":\"5\"}}");
        assertEquals("跑步群", ((TextView) activity.findViewById(R.id.joingroup_name)).getText().toString());
        // The member count string "12" is shown with the suffix "人".
        assertEquals("12人", ((TextView) activity.findViewById(R.id.joingroup_num)).getText().toString());

        // Queued before the click, which sends the join request.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.joingroup_btn).performClick();
        RecordedRequest join = server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        assertEquals("/group/scanGroupQrCodeEnterGroup", join.getPath());
        // Both values come from the parse answer, not from the link: groupId 88 and
        // qrCodeOwnerUserId 5.
        assertEquals("groupId=88&qrCodeOwnerUserId=5", join.getBody().readUtf8());
        assertTrue(activity.isFinishing());
        // The chat target is the group id with an "a" prefix, so 88 becomes "a88".
        assertEquals("a88", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void chatJoinedFromALinkIsTitledWithTheGroupName() throws Exception {
        EnterGroupFromCodeActivity activity = openLink("{\"code\":2000,\"data\":{\"groupAvatar\":\"\",\"groupName\":\"跑步群\","
                + "\"groupMemberCount\":\"12\",\"groupScanQrCodeTip\":2000,\"inviteMasterVerify\":0,\"groupId\":\"88\",\"qrCodeOwnerUserId\":\"5\"}}");
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.joingroup_btn).performClick();
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        // The chat title comes from groupName in the parse answer.
        assertEquals("跑步群", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("title"));
    }

    @Test
    public void memberIsSentStraightToTheChat() throws Exception {
        // Code 2020 carries only groupName and groupId, and no join answer is queued, so the
        // activity must leave on the parse answer alone.
        EnterGroupFromCodeActivity activity = openLink("{\"code\":2020,\"data\":{\"groupName\":\"跑步群\",\"groupId\":\"88\"}}");
        assertTrue(activity.isFinishing());
        Uri chat = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("a88", chat.getQueryParameter("targetId"));
        assertEquals("跑步群", chat.getQueryParameter("title"));
    }
}
