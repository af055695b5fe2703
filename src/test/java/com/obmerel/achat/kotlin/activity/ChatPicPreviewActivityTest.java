/*
 * Robolectric tests of ChatPicPreviewActivity, the horizontal picture pager. Pictures are built
 * with thumbnail URLs on a MoneyBackend server, and the activity is opened at an index. The pager
 * is then moved by a fling or a slow drag, and the download button must save the picture now
 * shown. A picture the server has no answer for must end in the save-failed toast. setUp starts a
 * fresh backend for each test, and tearDown shuts it down.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.kotlin.bean.ChatPicPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatPicPreviewActivityTest {

    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * The thumbnail URL points at the test server, so saving a picture fetches the body registered
     * for its path.
     */
    private ChatPicPreview pic(int id, String path) {
        ChatPicPreview p = new ChatPicPreview();
        p.setChatMsgId(id);
        p.setMsgType(ChatPicPreview.CREATOR.getChatPic());
        p.setChatPicThumb(backend.server.url(path).toString());
        return p;
    }

    @Test
    public void mediaListPreviewSwipesBackAndSavesTheShownPicture() throws Exception {
        // Each path answers with a distinct body, so the saved picture tells which page was shown.
        backend.answer("/m1.jpg", "PIC-M1").answer("/m2.jpg", "PIC-M2");
        ArrayList<ChatPicPreview> list = new ArrayList<>();
        list.add(pic(1, "/m1.jpg"));
        list.add(pic(2, "/m2.jpg"));
        // ChatMediaPreviewActivity opens it on the tapped (here the last) picture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPicPreviewActivity.class)
                .putParcelableArrayListExtra("chatpiclist", list).putExtra("chatpicIndex", 1);
        ChatPicPreviewActivity activity = Robolectric.buildActivity(ChatPicPreviewActivity.class, intent).setup().get();

        RecyclerView rv = activity.findViewById(R.id.rv_chatpic);
        MineCardPackActivityTest.layout(rv, 1);
        // From page 1, a 100 px backward drag followed by a fling toward the start must settle on
        // page 0.
        rv.scrollBy(-100, 0); // drag, then let go with a fling
        rv.fling(-4000, 0);
        assertEquals(0, activity.getCurrPosi());

        // Storage permission is granted first, so the download click goes on to save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        // The body of /m1.jpg shows that the saved picture is page 0, not the opening page.
        assertNotNull(ChatPicPreviewFromChatActivityTest.savedPicture("PIC-M1"));
    }

    private ChatPicPreviewActivity open(int index, ChatPicPreview... pics) {
        ArrayList<ChatPicPreview> list = new ArrayList<>(java.util.Arrays.asList(pics));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPicPreviewActivity.class)
                .putParcelableArrayListExtra("chatpiclist", list).putExtra("chatpicIndex", index);
        return Robolectric.buildActivity(ChatPicPreviewActivity.class, intent).setup().get();
    }

    /** Lays the pager out; a finger moves one page to the left and rests before it lifts, so no fling follows. */
    static void slowDragToNextPage(RecyclerView rv) {
        MineCardPackActivityTest.layout(rv, 0);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 430. Ten moves of 38 px, one every 100 ms, bring it to x 50 at
        // 1000 ms.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 430, 800, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 430 - 38 * i, 800, 0));
        }
        // The finger then rests at x 50 for 500 ms and lifts 100 ms later. Its velocity at lift is
        // about zero, so the page is chosen by snapping, not by a fling.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 50, 800, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 50, 800, 0));
        // Two seconds of idling let the snap scroll finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void slowDragWithoutFlingThenSaveSavesTheShownPicture() throws Exception {
        backend.answer("/s1.jpg", "PIC-S1").answer("/s2.jpg", "PIC-S2");
        ChatPicPreviewActivity activity = open(0, pic(3, "/s1.jpg"), pic(4, "/s2.jpg"));
        RecyclerView rv = activity.findViewById(R.id.rv_chatpic);
        slowDragToNextPage(rv);
        // The 380 px drag must move the pager to page 1 without a fling.
        assertEquals(1, activity.getCurrPosi());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        assertNotNull(ChatPicPreviewFromChatActivityTest.savedPicture("PIC-S2"));
    }

    @Test
    public void savingAPictureTheServerDoesNotHaveSaysSavingFailed() throws Exception {
        // /gone.jpg has no answer registered, so its download cannot return the picture.
        ChatPicPreviewActivity activity = open(0, pic(5, "/gone.jpg"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        // Waits until the download request reaches the server before the toast is read.
        backend.await("/gone.jpg");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
