/*
 * Tests for FriendListOrderActivity. On start it asks findFriendList for page 1 with fType 3.
 * Picking the add-time option in the order dialog asks again with fType 2. Each test points the
 * app's Retrofit client at a fresh local MockWebServer and queues a JSON answer before the action
 * that sends the request. It then waits for the request with takeRequest and idles the main looper
 * so the response callbacks run. The second test checks that pages are appended, and that a new
 * order reloads from page 1 and replaces what was shown.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The contacts list of the "me" tab, ordered by online time, then switched to the time friends were added. */
@RunWith(RobolectricTestRunner.class)
public class FriendListOrderActivityTest {
    /**
     * One full answer: two friends, totalCount "2" and totalPage 1, which is what the title count
     * and the item count are checked against.
     */
    private static final String PAGE = "{\"code\":2000,\"data\":{\"totalCount\":\"2\",\"totalPage\":1,\"list\":["
            + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"nickname\":\"bob\",\"createdAt\":\"\",\"username\":\"ac12\"},"
            + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"nickname\":\"cid\",\"createdAt\":\"\",\"username\":\"ac34\"}]}}";
    /**
     * Started anew in each setUp and shut down in tearDown, so no queued answer or recorded
     * request carries over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // A user id and a sign token are in preferences before any activity is built.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        // The base URL is set first and the Retrofit API refreshed after it, so the activity's
        // requests reach this server rather than the previous base.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sleeps 20 ms and runs the main looper, 20 times over, about 400 ms in all. This gives the
     * network thread time to deliver a response and lets the callbacks it posts run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsFriendsByOnlineTimeThenByAddTime() throws Exception {
        // Queued before the activity is built, because building it with setup() already sends the
        // first request.
        server.enqueue(new MockResponse().setBody(PAGE));
        FriendListOrderActivity activity = Robolectric.buildActivity(FriendListOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendListOrderActivity.class)).setup().get();
        // takeRequest returns null after the 5 s timeout, so a missing request fails here on
        // getPath rather than hanging.
        assertEquals("/friendRequest/findFriendList?fType=3&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        assertEquals("联系人(2)", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_friends_order)).getAdapter().getItemCount());

        // Opens the order dialog; the idle lets it show so ShadowDialog.getLatestDialog finds it.
        activity.findViewById(R.id.order_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Queued before the option is clicked, since that click sends the request at once.
        server.enqueue(new MockResponse().setBody(PAGE));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.order_addfritime).performClick();
        assertEquals("/friendRequest/findFriendList?fType=2&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        assertEquals("添加时间排序", ((TextView) activity.findViewById(R.id.order_title)).getText().toString());
    }

    @Test
    public void pagesAddUpAndANewOrderStartsAgain() throws Exception {
        // Two of three friends with totalPage 2, so a second page exists to be loaded.
        String first = "{\"code\":2000,\"data\":{\"totalCount\":\"3\",\"totalPage\":2,\"list\":["
                + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"nickname\":\"bob\",\"createdAt\":\"\",\"username\":\"ac12\"},"
                + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"nickname\":\"cid\",\"createdAt\":\"\",\"username\":\"ac34\"}]}}";
        server.enqueue(new MockResponse().setBody(first));
        FriendListOrderActivity activity = Robolectric.buildActivity(FriendListOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendListOrderActivity.class)).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        // scrolling to the end loads the last page
        String last = "{\"code\":2000,\"data\":{\"totalCount\":\"3\",\"totalPage\":2,\"list\":["
                + "{\"userId\":\"56\",\"avatar\":\"\",\"remarkName\":\"Dan\",\"nickname\":\"dan\",\"createdAt\":\"\",\"username\":\"ac56\"}]}}";
        server.enqueue(new MockResponse().setBody(last));
        // The page-2 request follows laying out the list; the idle lets it go out.
        RecyclerView list = ChatEnv.laidOut((RecyclerView) activity.findViewById(R.id.rv_friends_order));
        idle();
        assertEquals("/friendRequest/findFriendList?fType=3&pageNum=2", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Pages are appended: 2 from page 1 plus 1 from page 2 gives 3.
        assertEquals(3, adapter.getData().size());

        activity.findViewById(R.id.order_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same first page answers the reload that follows the new order.
        server.enqueue(new MockResponse().setBody(first));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.order_addfritime).performClick();
        assertEquals("/friendRequest/findFriendList?fType=2&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        // The new order starts over: the 3 items are replaced by the 2 from page 1, not added to
        // them.
        assertEquals(2, adapter.getData().size());
        // The page-2 request here comes without any scrolling. It may reach the server before or
        // after this enqueue, since MockWebServer holds a request until an answer is queued.
        server.enqueue(new MockResponse().setBody(last));
        assertEquals("/friendRequest/findFriendList?fType=2&pageNum=2", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        // Again 2 plus 1.
        assertEquals(3, adapter.getData().size());

        // the friends are gone by the next reload
        activity.findViewById(R.id.order_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty page with totalCount "0" and totalPage 0.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"totalCount\":\"0\",\"totalPage\":0,\"list\":[]}}"));
        // The online-time option switches back to fType 3 and page 1.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.order_onlinetime).performClick();
        assertEquals("/friendRequest/findFriendList?fType=3&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        // A reload that returns no friends leaves no stale items in the adapter.
        assertEquals(0, adapter.getData().size());
    }
}
