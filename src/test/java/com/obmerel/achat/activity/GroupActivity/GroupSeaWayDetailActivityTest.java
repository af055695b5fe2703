/*
 * Tests the screen that sets how others can find a group. Toggling the switch, or choosing from
 * the way dialog, posts groupId and way as a form to /group/updateGroupSearchWay, and the title
 * and tip follow the chosen way. When the backend refuses, the switch goes back off without a
 * second request.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GroupSeaWayDetailActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Rebuilds the Retrofit API so requests go to this server.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues a success reply, waits up to five seconds for the update request and checks its path.
     * It then idles the main looper ten times over about 300 ms so the reply's callback updates
     * the screen, and returns the raw form body.
     */
    private String sent() throws InterruptedException {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/group/updateGroupSearchWay", request.getPath());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request.getBody().readUtf8();
    }

    @Test
    public void theWayOthersFindTheGroupIsSentToTheBackend() throws Exception {
        // the group's settings hand over the group id as text and the current way (0: not findable)
        GroupSeaWayDetailActivity activity = Robolectric.buildActivity(GroupSeaWayDetailActivity.class,
                new Intent().putExtra("groupId", "15").putExtra("seaType", 0)).setup().get();
        View ways = activity.findViewById(R.id.groupaddway_container);
        // With seaType 0 the way chooser starts hidden.
        assertEquals(View.GONE, ways.getVisibility());

        ((Switch) activity.findViewById(R.id.sw_groupseaway)).setChecked(true);
        // Turning the switch on sends way 3, which the title shows as 通过群号或关键词.
        assertEquals("groupId=15&way=3", sent());
        assertEquals(View.VISIBLE, ways.getVisibility());
        assertEquals("通过群号或关键词", ((TextView) activity.findViewById(R.id.groupaddway_title)).getText().toString());

        ways.performClick();
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(items, "仅可通过群号", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the first view with this text in the latest dialog sends way 1.
        items.get(0).performClick();
        assertEquals("groupId=15&way=1", sent());
        assertEquals("仅可通过群号", ((TextView) activity.findViewById(R.id.groupaddway_title)).getText().toString());
        assertEquals("在找群时,他人仅可通过群号找到本群。", ((TextView) activity.findViewById(R.id.groupaddway_tip)).getText().toString());
    }

    @Test
    public void refusedChangePutsTheSwitchBackWithoutAnotherRequest() throws Exception {
        GroupSeaWayDetailActivity activity = Robolectric.buildActivity(GroupSeaWayDetailActivity.class,
                new Intent().putExtra("groupId", "15").putExtra("seaType", 0)).setup().get();
        Switch findable = activity.findViewById(R.id.sw_groupseaway);
        // only the owner may change it
        server.enqueue(new MockResponse().setBody("{\"code\":3000,\"message\":\"无权限\"}"));
        // Code 3000 is the refusal. The reply is queued before the switch is flipped, so it is
        // ready when the request arrives.
        findable.setChecked(true);
        assertEquals("groupId=15&way=3", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(findable.isChecked());
        // Setting the switch back must not send a request of its own: none arrives within 500 ms.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }
}
