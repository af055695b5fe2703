/*
 * Robolectric tests for the official-notice list, paged from a MockWebServer and shown newest
 * last. The first test checks the page-1 request, the saved newest notice id, the row order, and
 * that tapping a link notice starts a screen with its URL. The second has the older page fail and
 * checks that it is requested again the next time the top row comes into view.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OfficalNoticeActivityTest {
    /**
     * Started fresh in each setUp.
     */
    private MockWebServer server;
    /**
     * Null unless a test built the activity; tearDown only ends it when set.
     */
    private ActivityController<OfficalNoticeActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void listsNoticesNewestLastAndOpensALinkNotice() throws Exception {
        // Two notices, newest first as the server sends them: 31 is a link notice (type 3), 30 a
        // plain one.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"totalPage\":1,\"list\":["
                + "{\"noticeId\":31,\"noticeType\":3,\"itemType\":3,\"noticeUrl\":\"example.org/a\",\"title\":\"New rules\",\"content\":\"read\",\"createdAt\":1700000000},"
                + "{\"noticeId\":30,\"noticeType\":1,\"itemType\":1,\"title\":\"Welcome\",\"content\":\"hi\",\"createdAt\":1690000000}]}}"));
        controller = Robolectric.buildActivity(OfficalNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficalNoticeActivity.class)).setup();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("system/findNoticeList?pageNum=1"));
        RecyclerView list = controller.get().findViewById(R.id.rv_offical_notice);
        // Fifteen rounds of idling with a tall 480x1600 layout, so both rows get bound.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        // The id stored as the last notice is 31, the newest one in the answer.
        assertEquals(31, PreferencesUtils.getInt(controller.get(), "last_noticeid", 0));
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the bottom row, so the newest notice is there.
        View newest = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("New rules", ((TextView) newest.findViewById(R.id.notice_txtpic_title)).getText().toString());

        newest.performClick();
        Intent web = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("http://example.org/a", web.getStringExtra("url"));
    }

    @Test
    public void anOlderPageThatFailedIsAskedForAgain() throws Exception {
        // totalPage 2 tells the screen an older page exists.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"totalPage\":2,\"list\":["
                + "{\"noticeId\":31,\"noticeType\":1,\"itemType\":1,\"title\":\"New rules\",\"content\":\"read\",\"createdAt\":1700000000}]}}"));
        // Code 5000 makes the page-2 request fail.
        server.enqueue(new MockResponse().setBody("{\"code\":\"5000\",\"message\":\"busy\"}"));
        controller = Robolectric.buildActivity(OfficalNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficalNoticeActivity.class)).setup();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("pageNum=1"));
        RecyclerView list = controller.get().findViewById(R.id.rv_offical_notice);
        layOut(list);   // the top row comes into view and the older page is asked for
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("pageNum=2"));
        layOut(list);

        // Rebinding every row brings the top row into view once more without touching the server's
        // queue.
        list.getAdapter().notifyDataSetChanged();
        layOut(list);   // the top row comes into view again
        RecordedRequest again = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(again);
        // A second pageNum=2 request shows the failed page was not treated as loaded.
        assertTrue(again.getPath(), again.getPath().contains("pageNum=2"));
    }

    /**
     * Same 15 rounds as in the first test: sleep, idle, then measure and lay out at 480x1600.
     */
    private static void layOut(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
    }
}
