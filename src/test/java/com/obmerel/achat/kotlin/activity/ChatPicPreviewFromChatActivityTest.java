/*
 * Robolectric tests open the chat picture and video preview the way a user reaches it. Messages
 * are inserted into a private conversation through RongIMClient and clicked through
 * MyConversationClickListener on a plain host activity. The intent that click starts is then used
 * to build ChatPicPreviewFromChatActivity. MoneyBackend serves each image path with a short text
 * body. After any swipe, each test grants the storage permission, presses download and polls the
 * storage root for a file whose content matches what was served, which shows which message was
 * saved.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.listener.MyConversationClickListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatPicPreviewFromChatActivityTest {

    /**
     * Created fresh in setUp and shut down in tearDown, so each test registers its own answers.
     */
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
     * The content carries only a remote URI. It is stored as a received message whose sender is
     * the target itself, and the given time sets its place in the conversation; tests give earlier
     * times to the messages that should come first in the preview.
     */
    static Message image(String targetId, String url, long time) {
        ImageMessage content = ImageMessage.obtain(null, null);
        content.setRemoteUri(Uri.parse(url));
        return RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, targetId, targetId,
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, content, time);
    }

    /** Waits up to 5 s for a downpic*.jpg holding the text and returns it. */
    static String savedPicture(String text) throws Exception {
        // Picture saves are matched by the name prefix "downpic"; video saves go through saved
        // with their own prefix.
        return saved("downpic", text);
    }

    /** Waits up to 5 s for a file of the storage root named prefix* holding the text and returns it. */
    static String saved(String prefix, String text) throws Exception {
        // 100 rounds with a 50 ms sleep make up the wait; when nothing matches it returns null,
        // which the callers' assertNotNull turns into a failure.
        for (int i = 0; i < 100; i++) {
            // Only the start of the name is checked, not the extension, and listFiles returns null
            // when the directory cannot be listed, which the next line treats as no files.
            File[] files = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.startsWith(prefix));
            for (File f : files == null ? new File[0] : files) {
                // The whole file must equal the text, so a file that is still partly written, or
                // one holding another picture, is passed over and the loop keeps waiting.
                if (text.equals(new String(Files.readAllBytes(f.toPath()), "UTF-8"))) return f.getName();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void tappedChatImageOpensSwipesToTheNextAndSavesIt() throws Exception {
        // Each answer returns the backend, so calls chain; A and B are served as distinct texts so
        // the saved file shows which image was picked.
        backend.answer("/a.jpg", "PIC-A").answer("/b.jpg", "PIC-B");
        // Each test uses its own target id and clears it first, so only the messages inserted
        // below appear in the preview.
        RongIMClient.getInstance().clear(Conversation.ConversationType.PRIVATE, "u81", 0);
        long now = System.currentTimeMillis();
        // The tapped image is the older of the two, so it should open at position 0 with the newer
        // one at position 1.
        Message tapped = image("u81", backend.server.url("/a.jpg").toString(), now - 2000);
        image("u81", backend.server.url("/b.jpg").toString(), now - 1000);

        // the conversation screen hands its activity to the click listener
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new MyConversationClickListener().onMessageClick(chat, null, tapped);
        // Robolectric records the started intent instead of launching it, so the preview is built
        // from that intent by hand and receives the listener's extras.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        ChatPicPreviewFromChatActivity activity = Robolectric.buildActivity(ChatPicPreviewFromChatActivity.class, opened).setup().get();
        assertEquals(0, activity.getCurrPosi());

        RecyclerView rv = activity.findViewById(R.id.rv_chatpic);
        // Measuring and laying out at 480 by 1600 gives the pager its children and a width to
        // scroll over.
        MineCardPackActivityTest.layout(rv, 0);
        // A 100 px drag followed by a fling at 4000 px/s to the left must settle on the next
        // image, and the position is read right away without idling the looper.
        rv.scrollBy(100, 0); // drag, then let go with a fling
        rv.fling(4000, 0);
        assertEquals(1, activity.getCurrPosi());

        // Granted right before the click, so the download finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        // PIC-B rather than PIC-A shows that the save follows the swiped-to page, not the message
        // that was tapped.
        assertNotNull(savedPicture("PIC-B"));
    }

    @Test
    public void slowDragToTheNextChatImageThenSaveSavesIt() throws Exception {
        backend.answer("/c.jpg", "PIC-C").answer("/d.jpg", "PIC-D");
        RongIMClient.getInstance().clear(Conversation.ConversationType.PRIVATE, "u83", 0);
        long now = System.currentTimeMillis();
        Message tapped = image("u83", backend.server.url("/c.jpg").toString(), now - 2000);
        image("u83", backend.server.url("/d.jpg").toString(), now - 1000);
        ChatPicPreviewFromChatActivity activity = openPreview(tapped);

        // Uses the drag helper of ChatPicPreviewActivityTest; the assertion expects that this drag
        // alone reaches position 1.
        ChatPicPreviewActivityTest.slowDragToNextPage(activity.findViewById(R.id.rv_chatpic));
        assertEquals(1, activity.getCurrPosi());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        assertNotNull(savedPicture("PIC-D"));
    }

    @Test
    public void earlierChatImageWithNoUriIsSkippedAndTheTappedOneSaved() throws Exception {
        backend.answer("/e.jpg", "PIC-E");
        RongIMClient.getInstance().clear(Conversation.ConversationType.PRIVATE, "u84", 0);
        long now = System.currentTimeMillis();
        // This older image has no remote URI.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u84", "u84",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, ImageMessage.obtain(null, null), now - 3000);
        Message tapped = image("u84", backend.server.url("/e.jpg").toString(), now - 2000);
        ChatPicPreviewFromChatActivity activity = openPreview(tapped);

        // Position 0 for the tapped image means the URI-less message was left out of the pager; if
        // it had been kept, the tapped image would sit at 1.
        assertEquals(0, activity.getCurrPosi());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        assertNotNull(savedPicture("PIC-E"));
    }

    @Test
    public void longPressOnTheImageOpensItsSheetAndKeepsThePreviewOpen() throws Exception {
        backend.answer("/g.jpg", "PIC-G");
        RongIMClient.getInstance().clear(Conversation.ConversationType.PRIVATE, "u85", 0);
        Message tapped = image("u85", backend.server.url("/g.jpg").toString(), System.currentTimeMillis() - 1000);
        ChatPicPreviewFromChatActivity activity = openPreview(tapped);

        // Takes the photo view of the single row once the list has been laid out.
        View photo = MineCardPackActivityTest.layout(activity.findViewById(R.id.rv_chatpic), 0).findViewById(R.id.photo_view);
        // Both events share this down time; the up event is stamped one second later, at the same
        // point, so the gesture is a held press with no movement.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Advancing the main looper by a second while the finger is down lets the long-press
        // timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet opened by the long press is the latest dialog; the preview must still be open
        // after the press.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappedChatVideoWithItsLocalFileIsCopiedToStorage() throws Exception {
        RongIMClient.getInstance().clear(Conversation.ConversationType.PRIVATE, "u82", 0);
        // The clip is a local file with known content, so no server answer is needed.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "CLIP".getBytes("UTF-8"));
        Message tapped = RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u82", "u82",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, SightMessage.obtain(Uri.fromFile(clip), 3), System.currentTimeMillis() - 1000);

        ChatPicPreviewFromChatActivity activity = openPreview(tapped);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.chatpic_download).performClick();
        // A storage file named msgvideo* with the content CLIP shows that the clip's bytes were
        // copied.
        assertNotNull(saved("msgvideo", "CLIP"));
    }

    /** Taps the message in a chat, as the chat's click listener sees it, and opens the preview it starts. */
    private static ChatPicPreviewFromChatActivity openPreview(Message tapped) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new MyConversationClickListener().onMessageClick(chat, null, tapped);
        // Same click-and-replay steps that the first test spells out inline.
        return Robolectric.buildActivity(ChatPicPreviewFromChatActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
    }
}
