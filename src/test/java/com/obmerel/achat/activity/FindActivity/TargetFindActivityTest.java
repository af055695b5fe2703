/*
 * Robolectric tests for a user's post list screen and for the picture screen that it opens. They
 * run against a MockWebServer whose dispatcher answers the post-list path with POSTS and any other
 * path with a plain success. open records every screen controller so tearDown can destroy them
 * all, and await skips recorded requests until one reaches the wanted path, then drains the main
 * looper so its response is applied. answer swaps in a dispatcher with custom post JSON and a
 * latch that holds like responses back. The tests cover loading and opening a picture, a missing
 * avatar, copying a link, a repeated like, a like made on the picture screen, and a first page
 * loaded once.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TargetFindActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * One page holding one post, p1, with a single attachment. totalPage is 1, so there is no
     * further page to fetch. likeCount is 2 and alreadyLike is 0, so one like shows 3.
     */
    private static final String POSTS = "{\"code\":2000,\"userInfo\":{\"remarkName\":\"\",\"nickname\":\"Lily\",\"avatar\":\"lily.png\"},"
            + "\"data\":{\"totalPage\":1,\"list\":[{\"postId\":\"p1\",\"userId\":\"9\",\"alreadyLike\":\"0\",\"commentCount\":\"0\","
            + "\"content\":\"山顶的日出\",\"postAttach\":[{\"width\":100,\"height\":80,\"thumbAttachPath\":\"t1.png\",\"attachPath\":\"a1.png\"}],"
            + "\"createdAt\":\"2026-12-01\",\"likeCount\":\"2\",\"openType\":\"2\",\"postType\":\"1\"}]}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The list path is matched by prefix because its query string carries the user id
                // and the page number.
                boolean list = request.getPath().startsWith("/forumPost/findOppositePostList");
                return new MockResponse().setBody(list ? POSTS : "{\"code\":2000,\"message\":\"ok\"}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        // closed screens leave EventBus, so a later test's events reach none of them
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        server.shutdown();
    }

    /**
     * Holds every controller built by open, in build order. A new test instance starts it empty.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Builds the screen, keeps its controller for tearDown, and runs setup so the screen is
     * resumed and visible.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /**
     * Each takeRequest waits up to 5 s, and the assertion fails if nothing arrives. Requests to
     * other paths are dropped until one starts with path. Ten rounds of 30 ms sleep plus a looper
     * drain (about 300 ms) then let the response callback run before the test reads any views.
     */
    private RecordedRequest await(String path) throws InterruptedException {
        RecordedRequest request;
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

    /** The intent as the system hands it over: its extras go through a Parcel. */
    private static Intent delivered(Intent intent) {
        // The write leaves the position at the end, so the position is reset to 0 before the
        // intent is read back. Otherwise createFromParcel would read from the end.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void userPostsLoadAndPictureOpensInThePager() throws Exception {
        // the profile page opens the list with the user's id
        TargetFindActivity activity = open(TargetFindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetFindActivity.class).putExtra("targetId", "9"));
        // The first page is asked for with the targetId extra as oppositeUserId and pageNum=1.
        assertEquals("/forumPost/findOppositePostList?oppositeUserId=9&pageNum=1", await("/forumPost/findOppositePostList").getPath());
        RecyclerView list = activity.findViewById(R.id.targetFind_list);
        BaseQuickAdapter posts = (BaseQuickAdapter) list.getAdapter();
        // remarkName is empty in POSTS, and the test expects the nickname in the row.
        assertEquals("Lily", ((TextView) posts.getViewByPosition(list, 0, R.id.find_name)).getText().toString());

        // Tapping the single picture starts the picture screen. Robolectric catches the intent
        // instead of launching it, so the test opens the screen itself.
        posts.getViewByPosition(list, 0, R.id.find_siglepic).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        PicThreadDetailActivity pictures = open(PicThreadDetailActivity.class, delivered(started));
        // createdAt 2026-12-01 is expected to show as 2026年12月01日.
        assertEquals("2026年12月01日", ((TextView) pictures.findViewById(R.id.picthread_detail_time)).getText().toString());
        assertEquals("山顶的日出", ((TextView) pictures.findViewById(R.id.picthread_detail_content)).getText().toString());
        // The post has one attachment, and the num view is expected to be GONE.
        assertEquals(View.GONE, pictures.findViewById(R.id.picthread_detail_num).getVisibility());

        pictures.findViewById(R.id.picthread_detail_thumb).performClick();
        assertEquals("postId=p1", await("/forumPost/addPostLike").getBody().readUtf8());
        // The like count moves from 2 to 3 on the picture screen after the like.
        assertEquals("3", ((TextView) pictures.findViewById(R.id.picthread_detail_thumbnum)).getText().toString());
        // no comments yet: the post opens with the reply box
        pictures.findViewById(R.id.picthread_detail_comment).performClick();
        // commentCount is 0 in POSTS, so the comment tap is expected to open FindetailActivity for
        // p1 with isShowReply set to 1.
        Intent detail = shadowOf(pictures).getNextStartedActivity();
        assertEquals(FindetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("threadId"));
        assertEquals("1", detail.getStringExtra("isShowReply"));
    }

    /** The user's posts as the backend lists them; a like is answered only once the latch opens. */
    private void answer(final String posts, final CountDownLatch likeAnswered) {
        // MockWebServer calls dispatch on its own threads, so blocking here holds back only the
        // like answer. A latch of count 0 never blocks, and await gives up after 10 s.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/forumPost/addPostLike")) {
                    likeAnswered.await(10, TimeUnit.SECONDS);
                }
                boolean list = request.getPath().startsWith("/forumPost/findOppositePostList");
                return new MockResponse().setBody(list ? posts : "{\"code\":2000,\"message\":\"ok\"}");
            }
        });
    }

    /**
     * Opens the list for user 9 and returns only after the first page has been answered and
     * applied.
     */
    private TargetFindActivity openPosts() throws InterruptedException {
        TargetFindActivity activity = open(TargetFindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetFindActivity.class).putExtra("targetId", "9"));
        await("/forumPost/findOppositePostList");
        return activity;
    }

    @Test
    public void postsOfAUserWithoutAvatarShowTheName() throws Exception {
        // The avatar is made an empty string. The row must still show the name.
        answer(POSTS.replace("lily.png", ""), new CountDownLatch(0));
        TargetFindActivity activity = openPosts();
        RecyclerView list = activity.findViewById(R.id.targetFind_list);
        BaseQuickAdapter posts = (BaseQuickAdapter) list.getAdapter();
        assertEquals("Lily", ((TextView) posts.getViewByPosition(list, 0, R.id.find_name)).getText().toString());
    }

    @Test
    public void linkOfAPostWithABracketBeforeTheLinkIsCopied() throws Exception {
        // The content puts a ] before the [ that comes ahead of the link. The copied text must be
        // just example.com.
        answer(POSTS.replace("山顶的日出", "看]这里[example.com"), new CountDownLatch(0));
        TargetFindActivity activity = openPosts();
        RecyclerView list = activity.findViewById(R.id.targetFind_list);
        BaseQuickAdapter posts = (BaseQuickAdapter) list.getAdapter();
        // The listener is called directly with a null view for position 0, which stands for a long
        // press on the first row.
        posts.getOnItemLongClickListener().onItemLongClick(posts, null, 0);
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "复制分享url", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example.com", clipboard.getText().toString());
    }

    @Test
    public void likeTappedAgainWhileTheFirstIsUnansweredIsSentOnce() throws Exception {
        // With count 1 the like response is held back until the finally block counts down.
        CountDownLatch likeAnswered = new CountDownLatch(1);
        answer(POSTS, likeAnswered);
        TargetFindActivity activity = openPosts();
        RecyclerView list = activity.findViewById(R.id.targetFind_list);
        BaseQuickAdapter posts = (BaseQuickAdapter) list.getAdapter();
        try {
            posts.getViewByPosition(list, 0, R.id.find_thumb).performClick();
            assertEquals("postId=p1", await("/forumPost/addPostLike").getBody().readUtf8());
            // a slow network: the server has not answered yet when the user taps again
            Thread.sleep(600);
            posts.getViewByPosition(list, 0, R.id.find_thumb).performClick();
            // No second like request arrives within 500 ms, and the row's count stays at 3.
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
            assertEquals("3", ((TextView) posts.getViewByPosition(list, 0, R.id.thumb_num)).getText().toString());
        } finally {
            // Releasing in finally frees the dispatcher thread even when an assertion fails, so
            // shutdown does not wait out the 10 s latch timeout.
            likeAnswered.countDown();
        }
    }

    @Test
    public void likeMadeOnThePictureScreenShowsWhenTheRowScrollsBack() throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // The slice from the first {"postId" to the last ]}} is the single post object. Each
            // copy renames p1 to p1 through p8, and copies after the first are joined with commas.
            list.append(i == 1 ? "" : ",").append(POSTS.substring(POSTS.indexOf("{\"postId\""), POSTS.lastIndexOf("]}}")).replace("p1", "p" + i));
        }
        // The single post in POSTS is replaced by the eight copies, which gives one page of eight
        // rows.
        answer(POSTS.replace(POSTS.substring(POSTS.indexOf("{\"postId\""), POSTS.lastIndexOf("]}}")), list.toString()), new CountDownLatch(0));
        TargetFindActivity activity = openPosts();
        RecyclerView rows = activity.findViewById(R.id.targetFind_list);
        BaseQuickAdapter posts = (BaseQuickAdapter) rows.getAdapter();
        posts.getViewByPosition(rows, 0, R.id.find_siglepic).performClick();
        PicThreadDetailActivity pictures = open(PicThreadDetailActivity.class,
                delivered(shadowOf(activity).getNextStartedActivity()));
        // the first post's row is scrolled away while its picture is liked
        rows.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        pictures.findViewById(R.id.picthread_detail_thumb).performClick();
        assertEquals("postId=p1", await("/forumPost/addPostLike").getBody().readUtf8());

        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the list scrolls back, row 0 is bound again and must show 3.
        assertEquals("3", ((TextView) posts.getViewByPosition(rows, 0, R.id.thumb_num)).getText().toString());
    }

    @Test
    public void firstPageIsListedOnce() throws Exception {
        TargetFindActivity activity = openPosts();
        // openPosts already waited once. These extra rounds (about 300 ms) leave time for any
        // second first-page load to arrive and be applied.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.targetFind_list);
        BaseQuickAdapter posts = (BaseQuickAdapter) list.getAdapter();
        // The data holds one post, so the first page was not added twice.
        assertEquals(1, posts.getData().size());
        posts.getViewByPosition(list, 0, R.id.find_siglepic).performClick();
        // The picture list passed to the picture screen also holds exactly one picture.
        assertEquals(1, ((java.util.List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("picUrlList")).size());
    }
}
