/*
 * Tests how the muted-members list shows the time left on a mute. The server gives each member's
 * mute end in epoch seconds; rows should show an approximate remaining time, and mutes that have
 * already ended should not be listed. A recursive walk over the list collects the time texts.
 */
package com.obmerel.achat.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.GroupDisableSendMsgActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownToolsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // The base URL is set before the Retrofit API is rebuilt so the requests reach this
        // server.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Walks the tree depth first, adding a view before its children, so texts come out in layout
     * order. Only TextViews with the given id are collected, and the same list is returned so a
     * call can start with a fresh one.
     */
    static List<String> texts(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    @Test
    public void mutedMembersShowTimeLeftAndExpiredMutesAreDropped() throws Exception {
        // Seconds, to match the unit of forbiddenWordsTime.
        long now = System.currentTimeMillis() / 1000;
        // Ann has 2 days and 1 hour left, expected as about 3 days; Bob has 5400 s, an hour and a
        // half, expected as about 2 hours; Old's mute ended 60 s ago.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":["
                + "{\"userId\":\"5\",\"nickname\":\"Ann\",\"avatar\":\"a\",\"forbiddenWordsTime\":" + (now + 2 * 86400 + 3600) + "},"
                + "{\"userId\":\"6\",\"nickname\":\"Bob\",\"avatar\":\"b\",\"forbiddenWordsTime\":" + (now + 5400) + "},"
                + "{\"userId\":\"7\",\"nickname\":\"Old\",\"avatar\":\"c\",\"forbiddenWordsTime\":" + (now - 60) + "}]}"));
        Activity activity = Robolectric.buildActivity(GroupDisableSendMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDisableSendMsgActivity.class)
                        .putExtra("groupId", "g1").putExtra("allForbiddenWords", 0)).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/group/getGroupForbiddenWordsMemberList?groupId=g1", request.getPath());
        View root = activity.findViewById(R.id.rv_groupdisable);
        List<String> shown = new ArrayList<>();
        // Polls up to 100 times at 20 ms intervals, running the main looper and laying out again
        // each round, until two time texts are found.
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // the rows' wrap_content avatars grow to the screen's size once Glide has loaded them (sooner when
            // warm): lay the list out tall enough for every row
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), 10000);
            shown = texts(root, R.id.disablemem_time, new ArrayList<>());
        }
        List<String> expected = new ArrayList<>();
        expected.add("约3天后解除禁言");
        expected.add("约2小时后解除禁言");
        // Exactly two texts, in server order, means the expired member got no row.
        assertEquals(expected, shown);
    }
}
