/*
 * Tests for the post detail screen against a MockWebServer. A dispatcher serves the body stored in
 * answers under the request path without its query, and replies with a plain success for any other
 * path. await() drops requests until one starts with the given path and then idles the main
 * looper. open() starts the screen for post "p1" and waits for the detail and comment list
 * requests, so every test begins with both loaded. The tests cover display, commenting, replying,
 * liking, deleting with and without a refusal, copying, link handling, a repeated like, a deleted
 * post and the image preview.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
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

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FindetailActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A concurrent map, because the dispatcher reads it on server threads while the tests change
     * it on the test thread.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /**
     * The author is user "9", not the signed-in "7"; likeCount is 2 and alreadyLike is 0.
     */
    private static final String DETAIL = "{\"code\":2000,\"data\":{\"likeCount\":\"2\",\"userId\":\"9\",\"shortUser\":"
            + "{\"avatar\":\"\",\"remarkName\":\"\",\"nickname\":\"Lily\"},\"createdAt\":\"刚刚\",\"content\":\"周末去爬山\","
            + "\"postAttach\":[],\"commentCount\":\"1\",\"alreadyLike\":\"0\",\"postId\":\"p1\"}}";
    private static final String COMMENT = "{\"cid\":\"c%d\",\"content\":\"同去%d\",\"createdAt\":\"1分钟前\","
            + "\"shortUserView\":{\"remarkName\":\"\",\"nickname\":\"Tom\",\"userId\":\"8\",\"avatar\":\"\"}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query, so "/forumPost/findPostDetail?threadId=p1" looks up the key
                // "/forumPost/findPostDetail".
                String body = answers.get(request.getPath().split("\\?")[0]);
                return new MockResponse().setBody(body != null ? body : "{\"code\":2000,\"message\":\"ok\"}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The map is read on every request, so the defaults below take effect even though they are
        // set after start.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        answers.put("/forumPost/findPostDetail", DETAIL);
        answers.put("/forumPost/findPostCommentList", comments(1));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one page of n comments, with a comma before every item but the first; comments(2)
     * lists c1 "同去1" and c2 "同去2".
     */
    private static String comments(int n) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            list.append(i > 1 ? "," : "").append(String.format(COMMENT, i, i));
        }
        return "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":[" + list + "]}}";
    }

    private RecordedRequest await(String path) throws InterruptedException {
        RecordedRequest request;
        // Each wait lasts up to 5 seconds; requests to other paths, such as reloads, are skipped.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!request.getPath().startsWith(path));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    private FindetailActivity open() throws InterruptedException {
        // the notice list opens a post by its id
        FindetailActivity activity = Robolectric.buildActivity(FindetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindetailActivity.class).putExtra("threadId", "p1")).setup().get();
        // Only the path without its query is compared; splitting the literal leaves
        // "/forumPost/findPostDetail".
        assertEquals("/forumPost/findPostDetail?threadId=p1".split("\\?")[0], await("/forumPost/findPostDetail").getPath().split("\\?")[0]);
        await("/forumPost/findPostCommentList");
        return activity;
    }

    private static BaseQuickAdapter comments(FindetailActivity activity) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_findetail)).getAdapter();
    }

    private void typeInPopupAndSend(String text) {
        // The latest dialog is the input popup opened by the preceding tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bottom_edit_input)).setText(text);
        dialog.findViewById(R.id.bottom_edit_send).performClick();
    }

    private static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void postWithCommentsIsShownAndNewCommentAppears() throws Exception {
        FindetailActivity activity = open();
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.find_name)).getText().toString());
        // "2人赞了" comes from likeCount 2 in DETAIL.
        assertEquals("2人赞了", ((TextView) activity.findViewById(R.id.thumb_num)).getText().toString());
        assertEquals(1, comments(activity).getData().size());

        // The answer is swapped before sending, so the reload after the comment returns two items.
        answers.put("/forumPost/findPostCommentList", comments(2));
        activity.findViewById(R.id.findetail_sendcom).performClick();
        typeInPopupAndSend("我也去");
        String body = await("/forumPost/addPostComment").getBody().readUtf8();
        // The form body is URL-encoded, so the text is compared in its encoded form.
        assertTrue(body.contains("postId=p1") && body.contains("content=" + java.net.URLEncoder.encode("我也去", "UTF-8")));
        await("/forumPost/findPostCommentList");
        assertEquals(2, comments(activity).getData().size());
    }

    @Test
    public void replyToCommentAndLikePost() throws Exception {
        FindetailActivity activity = open();
        BaseQuickAdapter adapter = comments(activity);
        // Tapping row 0 replies to comment c1, which shows up as fatherId=c1.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        typeInPopupAndSend("几点出发");
        String body = await("/forumPost/addPostComment").getBody().readUtf8();
        assertTrue(body.contains("fatherId=c1"));

        activity.findViewById(R.id.findetail_thumb).performClick();
        assertEquals("postId=p1", await("/forumPost/addPostLike").getBody().readUtf8());
        // The like count goes from 2 to 3 after a successful like.
        assertEquals("3人赞了", ((TextView) activity.findViewById(R.id.thumb_num)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.findetail_thunum)).getText().toString());
    }

    @Test
    public void ownCommentAndOwnPostAreDeletedAfterConfirm() throws Exception {
        // Making both the post and the comment belong to user "7", the signed-in user, gives
        // access to the delete actions.
        answers.put("/forumPost/findPostDetail", DETAIL.replace("\"userId\":\"9\"", "\"userId\":\"7\""));
        answers.put("/forumPost/findPostCommentList", comments(1).replace("\"userId\":\"8\"", "\"userId\":\"7\""));
        FindetailActivity activity = open();
        BaseQuickAdapter adapter = comments(activity);
        View more = new View(activity);
        more.setId(R.id.findcomment_more);
        // a refused delete puts the comment back
        answers.put("/forumPost/delPostComment", "{\"code\":3000,\"message\":\"稍后再试\"}");
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, more, 0);
        tapInDialog("删除");
        tapInDialog("确定");
        RecordedRequest request = await("/forumPost/delPostComment");
        // The comment is deleted by DELETE, with its cid passed as cId in the query.
        assertEquals("DELETE /forumPost/delPostComment?cId=c1", request.getMethod() + " " + request.getPath());
        assertEquals(1, adapter.getData().size());

        // With the entry removed, the dispatcher falls back to its success reply.
        answers.remove("/forumPost/delPostComment");
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, more, 0);
        tapInDialog("删除");
        tapInDialog("确定");
        await("/forumPost/delPostComment");
        assertEquals(0, adapter.getData().size());

        activity.findViewById(R.id.findetail_more).performClick();
        tapInDialog("删除");
        tapInDialog("确定");
        request = await("/forumPost/delPost?");
        assertEquals("DELETE /forumPost/delPost?postId=p1", request.getMethod() + " " + request.getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commentWithoutItsUserIsListed() throws Exception {
        // a comment may come without its user
        answers.put("/forumPost/findPostCommentList", comments(1).replaceAll(",\"shortUserView\":\\{[^}]*\\}", ""));
        FindetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_findetail);
        // Measuring and laying out the list makes the RecyclerView create its rows, so the row at
        // position 1 can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The comment is read from the row at adapter position 1.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("同去1", ((TextView) row.findViewById(R.id.findcomment_context)).getText().toString());
    }

    @Test
    public void longPressCopiesCommentOrOpensFreeCopy() throws Exception {
        FindetailActivity activity = open();
        BaseQuickAdapter adapter = comments(activity);
        adapter.getOnItemLongClickListener().onItemLongClick(adapter, null, 0);
        tapInDialog("复制内容");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("同去1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        adapter.getOnItemLongClickListener().onItemLongClick(adapter, null, 0);
        tapInDialog("自由复制");
        Intent started = shadowOf(activity).getNextStartedActivity();
        CopyContentActivity copy = Robolectric.buildActivity(CopyContentActivity.class, started).setup().get();
        TextView shown = copy.findViewById(R.id.copy_content);
        assertEquals("同去1", shown.getText().toString());
        // the user picks the range to copy by hand
        assertTrue(shown.isTextSelectable());
        copy.findViewById(R.id.rl_container).performClick();
        assertTrue(copy.isFinishing());
    }

    @Test
    public void postWithABracketBeforeItsLinkOpensAndItsLinkIsCopied() throws Exception {
        // The content gets a ']' before '[example.com', with no closing bracket after the link.
        answers.put("/forumPost/findPostDetail", DETAIL.replace("周末去爬山", "看]这里[example.com"));
        FindetailActivity activity = open();
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.find_name)).getText().toString());
        activity.findViewById(R.id.ll_header).performLongClick();
        tapInDialog("复制分享url");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the text after the '[' that follows the stray ']'.
        assertEquals("example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void likeTappedAgainWhileTheFirstIsUnansweredIsSentOnce() throws Exception {
        FindetailActivity activity = open();
        // a slow network: the like is answered only after a while
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}").setHeadersDelay(2, TimeUnit.SECONDS);
            }
        });
        activity.findViewById(R.id.findetail_thumb).performClick();
        assertEquals("/forumPost/addPostLike", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The second tap comes 600 ms in, while the first like is still unanswered.
        Thread.sleep(600);
        activity.findViewById(R.id.findetail_thumb).performClick();
        // No second like request may arrive within 500 ms.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        assertEquals("1", ((TextView) activity.findViewById(R.id.findetail_thunum)).getText().toString());
    }

    @Test
    public void deletedPostOpenedToReplyShowsItsDeletedNotice() throws Exception {
        // A null data object is how this reply marks the post as missing.
        answers.put("/forumPost/findPostDetail", "{\"code\":2000,\"data\":null}");
        // a notice of a comment opens the post with the reply box
        FindetailActivity activity = Robolectric.buildActivity(FindetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindetailActivity.class).putExtra("threadId", "p1")
                        .putExtra("isShowReply", "1")).setup().get();
        await("/forumPost/findPostDetail");
        // Runs the main looper 200 ms forward, so delayed UI work has a chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_findetail).getVisibility());
    }

    /** Long-presses the page in front of the image preview that the grid opened. */
    private static void longPressShownPreviewPage(ViewPager pager) {
        // The page whose left edge equals the pager's scrollX is the one in view; with a width of
        // 1080, item 1 sits at left 1080 when scrollX is 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performLongClick();
            }
        }
    }

    @Test
    public void secondImageOfAPostIsFavoritedAndSentAsItself() throws Exception {
        // Both images are served by the mock server, so any download shows up as a recorded
        // request.
        String first = server.url("/p1.jpg").toString();
        String second = server.url("/p2.jpg").toString();
        String attach = "{\"attachPath\":\"%s\",\"thumbAttachPath\":\"%s\",\"width\":8,\"height\":8}";
        answers.put("/forumPost/findPostDetail", DETAIL.replace("\"postAttach\":[]", "\"postAttach\":["
                + String.format(attach, first, first) + "," + String.format(attach, second, second) + "]"));
        FindetailActivity activity = open();
        BaseQuickAdapter grid = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.find_conpic)).getAdapter();
        // Tapping grid item 1 opens the preview on the second image.
        grid.getOnItemClickListener().onItemClick(grid, null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is the first child of the dialog's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());

        longPressShownPreviewPage(pager);
        tapInDialog("收藏");
        String body = java.net.URLDecoder.decode(await("/userChat/addStoreUp").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("content=" + second));

        // The static is cleared, so the wait below only ends on a value set by this send.
        GlobalBaseValue.imageMessage = null;
        longPressShownPreviewPage(pager);
        tapInDialog("发送给朋友");
        // Polls every 20 ms for up to 250 rounds, about 5 seconds.
        for (int i = 0; i < 250 && GlobalBaseValue.imageMessage == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(second, GlobalBaseValue.imageMessage.getRemoteUri().toString());
        RecordedRequest download;
        // Drains the remaining requests, waiting 200 ms for each; none may fetch the first image.
        while ((download = server.takeRequest(200, TimeUnit.MILLISECONDS)) != null) {
            assertFalse(download.getPath(), download.getPath().equals("/p1.jpg"));
        }
    }
}
