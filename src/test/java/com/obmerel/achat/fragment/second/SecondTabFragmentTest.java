/*
 * Checks the posts tab against a Backend that tells each path its answer. FEED holds two posts, p1
 * by Lily with 2 likes and 3 comments and p2 by Tom with none. The tests cover likes, opening,
 * hiding and copying a post's link. They also check that refused likes and hides are undone and
 * that a like tapped twice while unanswered is sent once. Two tests store a draft in Realm as the
 * editor does. The poll on findPostFromUniqueId either gives the draft its server id or, when it
 * ends unpublished, removes the row and shows the failure banner.
 */
package com.obmerel.achat.fragment.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.UserActivity.Backend;
import com.obmerel.achat.bean.FindThread;
import com.obmerel.achat.bean.ThreadFabuData;
import com.obmerel.achat.event.FabuSuccessEvent;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import io.realm.Realm;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondTabFragmentTest {
    /**
     * The placeholders are filled in order as postId, userId, content, likeCount, commentCount,
     * the nickname and the shortUser userId.
     */
    private static final String POST = "{\"postId\":\"%s\",\"userId\":\"%s\",\"postType\":\"1\",\"createdAt\":\"1分钟前\","
            + "\"alreadyLike\":\"0\",\"content\":\"%s\",\"likeCount\":\"%s\",\"commentCount\":\"%s\",\"openType\":\"1\","
            + "\"postAttach\":[],\"shortUser\":{\"remarkName\":\"\",\"nickname\":\"%s\",\"avatar\":\"\",\"userId\":\"%s\"}}";
    /**
     * totalPage is 1, so the feed is one page of two posts.
     */
    private static final String FEED = "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
            + String.format(POST, "p1", "9", "周末去爬山", "2", "3", "Lily", "9") + ","
            + String.format(POST, "p2", "8", "今天下雨", "0", "0", "Tom", "8") + "]}}";

    private final Context app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "1001");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        PreferencesUtils.putString(app, "isget_savedata", "1");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * The tab fragments sit one level down, as child fragments of the main screen's fragments. An
     * AssertionError names the type when none is found.
     */
    static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment root : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * getViewByPosition gives null for a row without a laid-out view, which makes this throw, so
     * callers lay out first.
     */
    private static String text(BaseQuickAdapter adapter, RecyclerView rv, int row, int id) {
        return ((TextView) adapter.getViewByPosition(rv, row, id)).getText().toString();
    }

    /**
     * Finds the view carrying the given text in the latest dialog's window and taps it.
     */
    private static void tapInDialog(String text) {
        Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Opens the posts tab as the bottom bar does and lays out the rows the feed answered. */
    private RecyclerView openFeed(MainActivity main) throws InterruptedException {
        return openFeed(main, FEED);
    }

    /**
     * The answer is registered before the tab is tapped, so the first feed request gets it. The
     * rows are then laid out once two posts are in the adapter.
     */
    private RecyclerView openFeed(MainActivity main, String feed) throws InterruptedException {
        backend.answer("/forumPost/findPostList", feed);
        main.findViewById(R.id.main_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = tab(main, SecondTabFragment.class).getView().findViewById(R.id.rv_find);
        backend.await("/forumPost/findPostList", () -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        return lay(rv);
    }

    /** Lays the rows out again (an answer that changes a row leaves the list waiting for its next frame). */
    private static RecyclerView lay(RecyclerView rv) {
        // A 4000-pixel height leaves room for the header and both rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void feedShowsPostsAndLikesOpensAndHidesThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openFeed(main);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // row 0 is the header
        assertEquals("Lily", text(adapter, rv, 1, R.id.find_name));
        assertEquals("周末去爬山", text(adapter, rv, 1, R.id.find_context));
        assertEquals("2", text(adapter, rv, 1, R.id.thumb_num));
        assertEquals("3", text(adapter, rv, 1, R.id.comment_num));
        // p2 has zero counts and shows labels in place of 0.
        assertEquals("赞", text(adapter, rv, 2, R.id.thumb_num));
        assertEquals("评论", text(adapter, rv, 2, R.id.comment_num));

        // The like count rises to 3 before the answer. The request body names p1, and after a new
        // layout the count stays 3, so the answer does not add a second like.
        adapter.getViewByPosition(rv, 1, R.id.find_thumb).performClick();
        assertEquals("3", text(adapter, rv, 1, R.id.thumb_num));
        assertEquals("postId=p1", backend.await("/forumPost/addPostLike", () -> false).getBody().readUtf8());
        assertEquals("3", text(adapter, lay(rv), 1, R.id.thumb_num));

        // The comment button opens the post with isShowReply "1", while a tap on row 2 opens p2,
        // the second post.
        adapter.getViewByPosition(rv, 1, R.id.find_comment).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FindetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("threadId"));
        assertEquals("1", started.getStringExtra("isShowReply"));
        lay(rv).findViewHolderForLayoutPosition(2).itemView.performClick();
        assertEquals("p2", shadowOf(main).getNextStartedActivity().getStringExtra("threadId"));

        // Choosing the hide entry in the more menu sends p2's id and removes p2 from the data,
        // leaving one post.
        adapter.getViewByPosition(lay(rv), 2, R.id.find_more).performClick();
        tapInDialog("屏蔽此动态");
        RecordedRequest hide = backend.await("/forumPost/hidePost", () -> false);
        assertEquals("postId=p2", hide.getBody().readUtf8());
        assertEquals(1, adapter.getData().size());
    }

    @Test
    public void refusedLikeAndRefusedHideAreUndone() throws Exception {
        // Both refusals, code 3000, are registered before the feed opens.
        backend.answer("/forumPost/addPostLike", "{\"code\":3000,\"message\":\"操作太频繁\"}");
        backend.answer("/forumPost/hidePost", "{\"code\":3000,\"message\":\"屏蔽失败\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openFeed(main);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();

        // The count goes to 3 at once and then back to 2 when the refusal arrives, which the await
        // waits for.
        adapter.getViewByPosition(rv, 1, R.id.find_thumb).performClick();
        backend.await("/forumPost/addPostLike", () -> "2".equals(text(adapter, rv, 1, R.id.thumb_num)));
        assertEquals("2", text(adapter, rv, 1, R.id.thumb_num));
        // A user-info lookup that the feed starts may toast after this answer, so the refusal is looked for among all toasts.
        assertTrue(ShadowToast.showedToast("操作太频繁"));

        // The hide removes the row before the answer arrives (size 1), and the refusal puts p2
        // back after p1.
        adapter.getViewByPosition(lay(rv), 1, R.id.find_more).performClick();
        tapInDialog("屏蔽此动态");
        assertEquals(1, adapter.getData().size());
        backend.await("/forumPost/hidePost", () -> adapter.getData().size() == 2);
        assertEquals("p1", ((FindThread.DataBean.ListBean) adapter.getData().get(0)).getPostId());
    }

    @Test
    public void postWithABracketBeforeItsLinkIsListedAndItsLinkCopied() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // p1's content gets a closing bracket before an opening one that is followed by the link.
        RecyclerView rv = openFeed(main, FEED.replace("周末去爬山", "看]这里[example.com"));
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        assertEquals("看]这里[example.com", text(adapter, rv, 1, R.id.find_context));
        // The long-click listener is called directly for position 0, p1, with no view.
        adapter.getOnItemLongClickListener().onItemLongClick(adapter, null, 0);
        tapInDialog("复制分享url");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the part after the opening bracket is copied.
        assertEquals("example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void likeTappedAgainWhileTheFirstIsUnansweredIsSentOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openFeed(main);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // a slow network: the like is answered only after a while
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":2000}").setHeadersDelay(2, TimeUnit.SECONDS);
            }
        });
        adapter.getViewByPosition(rv, 1, R.id.find_thumb).performClick();
        // The condition holds at once, so this returns as soon as the first like request arrives.
        backend.await("/forumPost/addPostLike", () -> true);
        // 600 ms is well inside the 2 s delay, so the second tap comes while the first like is
        // still unanswered.
        Thread.sleep(600);
        adapter.getViewByPosition(rv, 1, R.id.find_thumb).performClick();
        // Drains requests until 500 ms pass with none. Any further like request fails the test
        // with its path.
        for (RecordedRequest r; (r = backend.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(r.getPath(), r.getPath().startsWith("/forumPost/addPostLike"));
        }
        // One like was applied: the second tap neither sent again nor undid the count.
        assertEquals("3", text(adapter, rv, 1, R.id.thumb_num));
    }

    /** A post still being published, saved as the editor saves it. */
    private static void draft(long fabuId, String postId) {
        // Holds the draft's fabuId and its postId, which is the unique id the poll asks about.
        // Stored with copyToRealmOrUpdate.
        ThreadFabuData draft = new ThreadFabuData();
        draft.setFabuId(fabuId);
        draft.setUserId("1001");
        draft.setContent("新帖");
        draft.setCreatedAt(System.currentTimeMillis());
        draft.setPostAttach("");
        draft.setPostId(postId);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(draft));
    }

    @Test
    public void draftThePollFindsPublishedStaysListedAndIsNotDeletedWhenItsPublishReports() throws Exception {
        // The poll answer maps the draft's unique id to server post 3577.
        draft(35001, "draft-st35");
        backend.answer("/forumPost/findPostFromUniqueId",
                "{\"code\":2000,\"data\":[{\"uniqueId\":\"draft-st35\",\"postId\":3577,\"createdAt\":\"1分钟前\"}]}");
        backend.answer("/forumPost/findPostList", FEED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SecondTabFragment fragment = (SecondTabFragment) tab(main, SecondTabFragment.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_find)).getAdapter();
        // the poll finds the post published: its row takes the server id
        backend.await("/forumPost/findPostList",
                () -> adapter.getData().size() == 3 && "3577".equals(((FindThread.DataBean.ListBean) adapter.getData().get(0)).getPostId()));
        // The row's time comes from the poll answer.
        assertEquals("1分钟前", ((FindThread.DataBean.ListBean) adapter.getData().get(0)).getCreatedAt());

        // the publish service reports the same post, then the poll's time runs out
        FabuSuccessEvent published = new FabuSuccessEvent();
        published.setPostId("draft-st35");
        published.setTrueThreaId(3577);
        published.setType(1);
        EventBus.getDefault().post(published);
        // Moves the main looper's clock 20 s ahead so the poll's time runs out.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        Backend.settle(() -> false);

        // Neither the event nor the poll's end may delete the published post or drop its row, and
        // the failure banner must stay hidden.
        assertEquals(0, backend.requestsTo("/forumPost/delPost"));
        assertEquals(3, adapter.getData().size());
        assertEquals("3577", ((FindThread.DataBean.ListBean) adapter.getData().get(0)).getPostId());
        assertNotEquals(View.VISIBLE, fragment.rl_fail_container.getVisibility());
    }

    @Test
    public void draftStillUnpublishedWhenThePollEndsLeavesTheListAsFailed() throws Exception {
        draft(35002, "draft-st35b");
        // A server postId of 0 with an empty time is the answer for a post not yet published.
        backend.answer("/forumPost/findPostFromUniqueId",
                "{\"code\":2000,\"data\":[{\"uniqueId\":\"draft-st35b\",\"postId\":0,\"createdAt\":\"\"}]}");
        backend.answer("/forumPost/findPostList", FEED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SecondTabFragment fragment = (SecondTabFragment) tab(main, SecondTabFragment.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_find)).getAdapter();
        backend.await("/forumPost/findPostList", () -> adapter.getData().size() == 3);
        // The draft's row shows the publishing text while the post is unpublished.
        assertEquals("发布中...", ((FindThread.DataBean.ListBean) adapter.getData().get(0)).getCreatedAt());

        // When the clock passes the poll's time, the draft row is removed, leaving p1 first, and
        // the failure banner is shown.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        Backend.settle(() -> adapter.getData().size() == 2);
        assertEquals(2, adapter.getData().size());
        assertEquals("p1", ((FindThread.DataBean.ListBean) adapter.getData().get(0)).getPostId());
        assertEquals(View.VISIBLE, fragment.rl_fail_container.getVisibility());
    }
}
