/*
 * Robolectric tests that drive the picture pager screen against a local MockWebServer. setUp
 * points the app's API base at the server and refreshes the Retrofit API, so the screen's requests
 * are recorded there. Each test builds the screen through open with one or more pictures, taps,
 * drags or long-presses its views, then reads the recorded requests, the shown texts or the
 * toasts. The tests cover a second like tap while the first is still unanswered, a like after
 * dragging to the next picture, and saving a picture with storage allowed but phone state denied.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.ThreadPicDetail;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PicThreadDetailActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, with no
     * queued responses or recorded requests left over from another test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL is assigned before the API is refreshed, so that the refresh can pick up
        // the server's URL.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Only the post id, the content and the picture url vary between tests; every other field is
     * fixed.
     */
    private static ThreadPicDetail picture(String postId, String content, String url) {
        return new ThreadPicDetail(postId, "9", content, "1", "2", "2", "1", "2026-12-01", "0", url, 0, 0, 1);
    }

    /** As a post list opens it: the pictures of the loaded posts and the one tapped. */
    private static PicThreadDetailActivity open(ThreadPicDetail... pictures) {
        // picUrl names the tapped picture, which here is always the first. picUrlList carries
        // every given picture, in order, as an ArrayList extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicThreadDetailActivity.class)
                .putExtra("picUrl", pictures[0].getPicUrl())
                .putExtra("picUrlList", new ArrayList<>(Arrays.asList(pictures)));
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views can be clicked right away.
        return Robolectric.buildActivity(PicThreadDetailActivity.class, intent).setup().get();
    }

    @Test
    public void likeTappedAgainWhileTheFirstIsUnansweredIsSentOnce() throws Exception {
        // No response is queued, so the server records the like request but holds its answer back.
        // This is the unanswered call the test needs.
        PicThreadDetailActivity activity = open(picture("p1", "山顶的日出", "a1.png"));
        TextView count = activity.findViewById(R.id.picthread_detail_thumbnum);
        activity.findViewById(R.id.picthread_detail_thumb).performClick();
        RecordedRequest like = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(like);
        assertEquals("/forumPost/addPostLike", like.getPath());
        // The count reads 3 before any answer has come back, so it is raised on the tap and not on
        // the response.
        assertEquals("3", count.getText().toString());

        // a slow network: the server has not answered yet when the user taps again
        Thread.sleep(600);
        activity.findViewById(R.id.picthread_detail_thumb).performClick();
        // Within 500 ms no second request reaches the server, and the count stays at 3.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        assertEquals("3", count.getText().toString());
        // The answer is queued only now, so the held first call gets its response and can end
        // before tearDown shuts the server down.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
    }

    @Test
    public void slowDragToTheNextPictureLikesItsPost() throws Exception {
        // Two pictures from different posts, p1 and p2. The pager starts on p1.
        PicThreadDetailActivity activity = open(picture("p1", "山顶的日出", "a1.png"), picture("p2", "海边", "a2.png"));
        // The content text changing to that of the second picture shows that the drag reached the
        // second page.
        FabuPicDetailActivityTest.slowDragToNextPage(activity.findViewById(R.id.rv_picthread_detail));
        assertEquals("海边", ((TextView) activity.findViewById(R.id.picthread_detail_content)).getText().toString());

        // The response is queued before the tap, so this like is answered at once.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.picthread_detail_thumb).performClick();
        RecordedRequest like = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(like);
        // The form body names p2, the post of the picture now shown, and not p1, the post the
        // screen opened on.
        assertEquals("postId=p2", like.getBody().readUtf8());
    }

    @Test
    public void saveWithStorageAllowedButPhoneStateDeniedSavesThePicture() throws Exception {
        // This dispatcher answers every request, the picture download included, with the body PIC.
        // Because it replaces the response queue, nothing needs to be enqueued.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("PIC");
            }
        });
        // The picture url points at the mock server itself, so the download made by the save is
        // served by the dispatcher above.
        PicThreadDetailActivity activity = open(picture("p1", "山顶的日出", server.url("/p1.jpg").toString()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage granted and phone state denied, the save must still go through.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        RecyclerView pager = activity.findViewById(R.id.rv_picthread_detail);
        // A long press on the first page's photo opens the dialog that holds the save option.
        pager.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_view).performLongClick();
        ArrayList<View> save = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the given string, and the
        // last match is the one clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.get(save.size() - 1).performClick();
        // The loop polls up to 100 times, 50 ms apart (about 5 s), and drains the main looper each
        // time, so that a toast posted after the background save can show.
        for (int i = 0; i < 100 && !ShadowToast.showedToast("已保存至相册"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
    }
}
