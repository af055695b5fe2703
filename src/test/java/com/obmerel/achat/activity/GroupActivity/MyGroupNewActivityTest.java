/*
 * Robolectric tests drive the my-groups screen against a local MockWebServer whose dispatcher
 * builds each JSON answer from the request's query parameters. setUp points
 * ConnectionIp.CONNECT_API at the server and rebuilds the Retrofit API, and a test may then swap
 * in its own dispatcher before it builds the activity. The helpers await and runUntilSent drain
 * recorded requests into the shared seen set and run the main looper, so answers posted back to
 * the main thread reach the views. The tests cover the per-role tab lists, a late page of an
 * earlier search, and the retry of a failed next page.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MyGroupSearchRes;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyGroupNewActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and an empty
     * seen set.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the paths, with their query strings, already taken from the server. Once a path is in
     * it, await and runUntilSent stop waiting for it, so a test that expects the same path a
     * second time must clear the set first.
     */
    private final java.util.Set<String> seen = new java.util.HashSet<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // as many groups as the role's type number, out of 13 in all
                int type = Integer.parseInt(request.getRequestUrl().queryParameter("type"));
                StringBuilder list = new StringBuilder();
                for (int i = 1; i <= type; i++) {
                    // For type 10 this gives groupIds 1001 to 1010 named g1 to g10; for type 1 it
                    // gives a single group with id 101.
                    list.append(i > 1 ? "," : "").append("{\"groupId\":").append(100 * type + i).append(",\"groupName\":\"g").append(i).append("\",\"groupAvatar\":\"\"}");
                }
                // groupCount is 13 whatever the type, and totalPage 1 reports that there is only
                // one page.
                return new MockResponse().setBody("{\"code\":2000,\"groupCount\":13,\"data\":{\"totalPage\":1,\"list\":[" + list + "]}}");
            }
        });
        server.start();
        // MockWebServer's root URL ends in a slash, as a Retrofit base URL needs. The API is
        // rebuilt only after this address has changed.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Takes requests one at a time, waiting up to 5 s for each, and fails if the server stays
     * quiet that long. After the path has been seen, it sleeps and idles the main looper ten
     * times, about 300 ms in all, so the answer parsed off the main thread and posted back is
     * applied before the caller asserts.
     */
    private void await(String path) throws InterruptedException {
        // requests of other pages may come first or in between
        while (!seen.contains(path)) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
            seen.add(request.getPath());
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Counts the groups held by the adapter of the tab's list. The tab's view must already exist,
     * or getView returns null and the call throws.
     */
    private static int rows(Fragment tab) {
        return ((BaseQuickAdapter) ((RecyclerView) tab.getView().findViewById(R.id.rv_mygroup_new)).getAdapter()).getData().size();
    }

    @Test
    public void myGroupsAreListedByRoleInThreeTabs() throws Exception {
        // setup() takes the activity through create, start and resume, which sends the first tab's
        // request for role type 10.
        MyGroupNewActivity activity = Robolectric.buildActivity(MyGroupNewActivity.class).setup().get();
        await("/group/findUserGroupByRole?type=10&pageNum=1");
        // The title's count, 13, comes from the groupCount in the answer.
        assertEquals("我的群聊(13)", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp_mygroup_new);
        // Moving to index 2 makes the pager build the third tab, and that tab asks for type 1.
        pager.setCurrentItem(2);
        // Idling first runs the pending page change, so the type 1 request is actually sent before
        // await waits for it.
        shadowOf(Looper.getMainLooper()).idle();
        await("/group/findUserGroupByRole?type=1&pageNum=1");
        java.util.List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            // A fragment with no arguments counts as type 0, so only the type 10 and type 1 tabs
            // are checked.
            int type = tab.getArguments() != null ? tab.getArguments().getInt("type") : 0;
            if (type == 10 || type == 1) {
                // Because the dispatcher answers type n with n groups, the first tab must show 10
                // rows and the third tab 1 row.
                assertEquals(type, rows(tab));
            }
        }
    }

    /** Runs the screen until the request to the path has been sent. */
    private void runUntilSent(String path) throws InterruptedException {
        // Makes at most 100 rounds, each idling the looper and then waiting 50 ms for a request,
        // which is about 5 s in all. Unlike await, it idles before each take, because here the
        // request is only sent after main-thread work such as an editor action or a footer bind.
        for (int i = 0; i < 100 && !seen.contains(path); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) {
                seen.add(request.getPath());
            }
        }
        assertTrue("no request to " + path, seen.contains(path));
    }

    @Test
    public void pageOfThePreviousSearchAnsweredLateIsNotListed() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests without groupName are the tabs' role-list requests. They get an empty
                // list, so only the search traffic matters.
                String name = request.getRequestUrl().queryParameter("groupName");
                String page = request.getRequestUrl().queryParameter("pageNum");
                if (name == null) {
                    return new MockResponse().setBody("{\"code\":2000,\"groupCount\":0,\"data\":{\"totalPage\":1,\"list\":[]}}");
                }
                // totalPage 3 leaves more pages to load. Each page holds one group named after the
                // term and the page, so page 2 of hiking is "hiking 2".
                MockResponse answer = new MockResponse().setBody("{\"code\":2000,\"data\":{\"totalPage\":3,\"list\":[{\"groupId\":\""
                        + page + "\",\"newGroupName\":\"" + name + " " + page + "\",\"groupAvatar\":\"\"}]}}");
                // a slow network for the second page
                return "2".equals(page) ? answer.setHeadersDelay(1, TimeUnit.SECONDS) : answer;
            }
        });
        MyGroupNewActivity activity = Robolectric.buildActivity(MyGroupNewActivity.class).setup().get();
        // Clicking the container opens the search input.
        activity.findViewById(R.id.rl_search_container).performClick();
        EditText input = activity.findViewById(R.id.ac_et_search);
        input.setText("hiking");
        // Acts as pressing the keyboard's search key, which starts the search for hiking page 1.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the list asks for the next page of "hiking" by itself
        runUntilSent("/group/searchUserGroup?groupName=hiking&pageNum=2");

        input.setText("diving");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // At this point hiking page 2 is still held back by its 1 s header delay.
        runUntilSent("/group/searchUserGroup?groupName=diving&pageNum=1");
        // 50 rounds of 30 ms is about 1.5 s, longer than the 1 s delay, so the late hiking page
        // has reached the main thread before the checks.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BaseQuickAdapter found = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_mygroup_yesres)).getAdapter();
        // The first row must be diving page 1, and no row may start with anything else, so a
        // listed "hiking 2" fails the test.
        assertEquals("diving 1", ((MyGroupSearchRes.DataBean.ListBean) found.getData().get(0)).getNewGroupName());
        for (Object group : found.getData()) {
            assertTrue(((MyGroupSearchRes.DataBean.ListBean) group).getNewGroupName().startsWith("diving"));
        }
    }

    /** Lays the list out as a screen would, which binds its rows and its footer. */
    private static void layOut(RecyclerView list) {
        // A RecyclerView binds rows only once it has been measured and laid out. Exact 1080 by
        // 1920 specs give it a fixed, screen-sized area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void failedNextPageOfGroupsIsAskedForAgainOnRetry() throws Exception {
        // getAndIncrement returns 0 only on the first call, so only the first request for type 10
        // page 2 fails.
        AtomicInteger secondPages = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String type = request.getRequestUrl().queryParameter("type");
                String page = request.getRequestUrl().queryParameter("pageNum");
                // the first ask for the second page of the created groups meets a server error
                if ("10".equals(type) && "2".equals(page) && secondPages.getAndIncrement() == 0) {
                    return new MockResponse().setResponseCode(500);
                }
                // Every other request gets one group and totalPage 2. groupId joins type and page,
                // so type 10 page 2 gives 102.
                return new MockResponse().setBody("{\"code\":2000,\"groupCount\":2,\"data\":{\"totalPage\":2,\"list\":[{\"groupId\":"
                        + type + page + ",\"groupName\":\"g" + page + "\",\"groupAvatar\":\"\"}]}}");
            }
        });
        MyGroupNewActivity activity = Robolectric.buildActivity(MyGroupNewActivity.class).setup().get();
        await("/group/findUserGroupByRole?type=10&pageNum=1");
        Fragment created = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // If no tab has type 10, created stays null and the next line throws.
            if (tab.getArguments() != null && tab.getArguments().getInt("type") == 10) created = tab;
        }
        RecyclerView list = created.getView().findViewById(R.id.rv_mygroup_new);
        // the first page fills too little of the list, so the footer asks for the next one
        layOut(list);
        // runUntilSent sends the page 2 request. Because the path is then already in seen, await
        // only idles about 300 ms, which lets the 500 answer be handled.
        runUntilSent("/group/findUserGroupByRole?type=10&pageNum=2");
        await("/group/findUserGroupByRole?type=10&pageNum=2");
        // A second layout rebinds the footer in its failed state and creates its view holder.
        layOut(list);
        // the user taps the failed footer to try again
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        layOut(list);
        // Without clearing, the page 2 path is already in seen and the wait below would return at
        // once, before the retry is sent.
        seen.clear();
        runUntilSent("/group/findUserGroupByRole?type=10&pageNum=2");
        await("/group/findUserGroupByRole?type=10&pageNum=2");
        // Page 1 plus the retried page 2 give two rows. The failed first request added none.
        assertEquals(2, rows(created));
    }
}
