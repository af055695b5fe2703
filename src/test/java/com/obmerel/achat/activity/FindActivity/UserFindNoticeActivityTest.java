/*
 * Robolectric tests for the notice list screen, run against a MockWebServer. answer queues one
 * reply, takes the next request, checks its exact path and query, and drains the main looper so
 * the reply is shown. The tests cover a confirmed delete from a long press, two deletes answered
 * in reverse order, and a refresh whose notice comes without user data into a reused row.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
public class UserFindNoticeActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The two %d placeholders fill cid and noticeId. For example, String.format(NOTICE, 2, 2)
     * gives cid c2 and noticeId n2.
     */
    private static final String NOTICE = "{\"postId\":\"p1\",\"noticeType\":\"2\",\"cid\":\"c%d\",\"noticeId\":\"n%d\",\"postSummary\":\"周末去爬山\","
            + "\"comment\":\"同去\",\"toComment\":\"\",\"createdAt\":\"刚刚\",\"shortUserView\":{\"remarkName\":\"\",\"nickname\":\"Tom\",\"userId\":\"8\",\"avatar\":\"\"}}";

    @Before
    public void setUp() throws Exception {
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The request may already be waiting when answer is called. The default queue dispatcher holds
     * it until a response is enqueued, so enqueueing first and then taking works either way.
     */
    private RecordedRequest answer(String path, String json) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(json));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request to " + path, request);
        assertEquals(path, request.getPath());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void longPressDeletesOneNoticeAfterConfirm() throws Exception {
        // the "me" tab opens the notice list without extras
        UserFindNoticeActivity activity = Robolectric.buildActivity(UserFindNoticeActivity.class).setup().get();
        // The screen is built without an intent, and its first request is page 1 of the notice
        // list.
        answer("/forumPost/findPostNoticeList?pageNum=1", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + String.format(NOTICE, 1, 1) + "," + String.format(NOTICE, 2, 2) + "]}}");
        BaseQuickAdapter notices = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_msg)).getAdapter();
        assertEquals(2, notices.getData().size());

        // A long press on row 1, the n2 notice, opens a confirm dialog.
        notices.getOnItemLongClickListener().onItemLongClick(notices, null, 1);
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // The delete goes out as an HTTP DELETE with n2 in the query, and afterwards only n1 is
        // left.
        assertEquals("DELETE", answer("/forumPost/delPostNotice?noticeId=n2", "{\"code\":2000,\"message\":\"ok\"}").getMethod());
        assertEquals(1, notices.getData().size());
        assertEquals("n1", ((com.obmerel.achat.bean.FindNotice.DataBean.ListBean) notices.getData().get(0)).getNoticeId());
    }

    @Test
    public void twoDeletesAnsweredOutOfOrderRemoveBothNotices() throws Exception {
        UserFindNoticeActivity activity = Robolectric.buildActivity(UserFindNoticeActivity.class).setup().get();
        answer("/forumPost/findPostNoticeList?pageNum=1", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + String.format(NOTICE, 1, 1) + "," + String.format(NOTICE, 2, 2) + "]}}");
        BaseQuickAdapter notices = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_msg)).getAdapter();

        // the second notice is deleted first, on a slow network; the first one right after
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}").setHeadersDelay(1, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        // Rows go 1, then 0. Row 0 still holds n1 while n2's delete is pending, so the paths are
        // expected in the order n2, then n1.
        for (int row = 1; row >= 0; row--) {
            notices.getOnItemLongClickListener().onItemLongClick(notices, null, row);
            ArrayList<View> confirm = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
            confirm.get(0).performClick();
            assertEquals("/forumPost/delPostNotice?noticeId=n" + (row + 1), server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
        // 75 rounds of 20 ms is about 1.5 s, which is longer than the 1 s delay, so both replies
        // have been handled.
        for (int i = 0; i < 75; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both notices must be gone whatever order their answers came back in.
        assertEquals(0, notices.getData().size());
    }

    @Test
    public void refreshedNoticeWithoutItsUserShowsNoOtherUsersName() throws Exception {
        UserFindNoticeActivity activity = Robolectric.buildActivity(UserFindNoticeActivity.class).setup().get();
        answer("/forumPost/findPostNoticeList?pageNum=1", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + String.format(NOTICE, 1, 1) + "]}}");
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        assertEquals("Tom", ((TextView) row(list).findViewById(R.id.findcomment_nickname)).getText().toString());

        // pulled to refresh: the new notice comes without its user and is bound into Tom's row
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(activity.findViewById(R.id.srl_msg))).onRefresh();
        answer("/forumPost/findPostNoticeList?pageNum=1", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + String.format(NOTICE, 2, 2).replaceAll(",\"shortUserView\":\\{[^}]*\\}", "") + "]}}");
        // The row that showed Tom is reused for the new notice and must show an empty name.
        assertEquals("", ((TextView) row(list).findViewById(R.id.findcomment_nickname)).getText().toString());
    }

    private static View row(RecyclerView list) {
        // An exact 1080x1920 measure and layout makes the RecyclerView bind its rows, so
        // findViewByPosition(0) returns the row shown at position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }
}
