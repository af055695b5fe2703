/*
 * Robolectric tests of ChatMediaPreviewActivity, the media list of one private conversation.
 * Helpers insert received image, video and text messages into the RongIMClient store, open the
 * activity for that conversation, and scroll its list to the top, where an older page is fetched
 * and placed above the rows. The tests check the month header rows, the order of images across two
 * pages, and deleting a row selected before the older page arrives. They also check a video row's
 * duration and the intent that opens ChatPicPreviewActivity on a tapped image. Each test uses its
 * own target id.
 */
package com.obmerel.achat.kotlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.Backend;
import com.obmerel.achat.kotlin.activity.ChatPicPreviewActivity;
import com.obmerel.achat.kotlin.bean.ChatMediaMessage;
import com.obmerel.achat.kotlin.bean.ChatPicPreview;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaPreviewActivityTest {

    /**
     * Inserts a received image into the u77 conversation, dated one second before now.
     */
    private static void image(String url) {
        ImageMessage content = ImageMessage.obtain(null, null);
        content.setRemoteUri(Uri.parse(url));
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u77", "u77",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, content, System.currentTimeMillis() - 1000);
    }

    @After
    public void tearDown() {
        // the IM store outlives the test: its 200 images stay out of other tests' conversation lists
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "u3501");
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "u3502");
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "u3503");
        // the rows' image loads end here: a load that ends later would lay out this test's window in the next one's setup
        Glide.tearDown();
    }

    /**
     * The URL is built from the sent time, so each image of a target gets its own remote URI. The
     * returned id lets the tests match rows to insertions.
     */
    private static int image(String target, long sentTime) {
        ImageMessage content = ImageMessage.obtain(null, null);
        content.setRemoteUri(Uri.parse("http://localhost/" + sentTime + ".jpg"));
        return RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, target, target,
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, content, sentTime).getMessageId();
    }

    /** 101 images of this month and one of an earlier month: a page of 100 leaves the oldest two for the next page. */
    private static int[] twoPages(String target) {
        long now = System.currentTimeMillis();
        int[] ids = new int[102];
        // 62 days back always lies in an earlier calendar month, since the current month began at
        // most 30 days ago.
        ids[0] = image(target, now - 62L * 24 * 3600 * 1000);
        for (int i = 1; i < ids.length; i++) {
            // For i from 1 to 101 the sent times run from now − 199000 to now − 99000 ms, one
            // second apart. A larger index is therefore a newer image, and ids[101] is the newest.
            ids[i] = image(target, now - 200_000 + i * 1000);
        }
        return ids;
    }

    private static ChatMediaPreviewActivity open(String target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaPreviewActivity.class)
                .putExtra("conType", 0).putExtra("targettId", target);
        ChatMediaPreviewActivity activity = Robolectric.buildActivity(ChatMediaPreviewActivity.class, intent).setup().get();
        // Idling lets the first page load and fill the adapter before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Scrolls to the top, where the older page is fetched and put above the rows. */
    private static void scrollToTop(ChatMediaPreviewActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_chatmediapreview);
        rv.scrollToPosition(0);
        // An exact 1080×1920 measure and layout apply the pending scroll to position 0. Idling
        // then runs the work that scroll posts, including the older-page fetch.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int messageId(ChatMediaMessage row) {
        // Rows without message data, such as month headers, give −1, which matches no inserted id.
        return row.getMsgData() == null ? -1 : row.getMsgData().getMessageId();
    }

    @Test
    public void olderPageFetchedAtTheTopKeepsEachMonthOnceInOrderAndOpensTheTappedImage() {
        int[] ids = twoPages("u3501");
        ChatMediaPreviewActivity activity = open("u3501");
        // The first page holds the 100 newest images, ids[2] to ids[101], under one month header:
        // 101 rows.
        assertEquals(101, activity.getChatMediaPreviewAdpter().getData().size());
        scrollToTop(activity);

        List<ChatMediaMessage> rows = activity.getChatMediaPreviewAdpter().getData();
        // the earlier month, then this month with its oldest image first
        assertEquals(104, rows.size());
        assertEquals(ids[0], messageId(rows.get(1)));
        assertEquals("本月", rows.get(2).getMsgTime());
        assertEquals(ChatMediaMessage.Companion.getChatMsgTime(), rows.get(2).getItemType());
        for (int i = 1; i < ids.length; i++) {
            // Row i + 2 holds ids[i]: ids[1] at row 3, up to ids[101] at row 103, the last row.
            assertEquals(ids[i], messageId(rows.get(i + 2)));
        }

        // Position 3 is ids[1], the oldest image of this month. The started intent's index must
        // point at that image in the list it carries.
        activity.getChatMediaPreviewAdpter().getOnItemClickListener()
                .onItemClick(activity.getChatMediaPreviewAdpter(), null, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        List<ChatPicPreview> pics = started.getParcelableArrayListExtra("chatpiclist");
        assertEquals(ids[1], pics.get(started.getIntExtra("chatpicIndex", -1)).getChatMsgId());
    }

    @Test
    public void imageSelectedBeforeAnOlderPageIsFetchedIsTheRowDeleted() {
        int[] ids = twoPages("u3502");
        ChatMediaPreviewActivity activity = open("u3502");
        // Clicking the manage control first makes the following item click a selection.
        activity.findViewById(R.id.chatmediapreview_manage_con).performClick();
        // the newest image, in the last row
        activity.getChatMediaPreviewAdpter().getOnItemClickListener()
                .onItemClick(activity.getChatMediaPreviewAdpter(), null, 100);
        // The older page lands above the rows, moving the selected image from position 100 to 103.
        // The delete must still remove ids[101].
        scrollToTop(activity);

        activity.findViewById(R.id.chatmedia_delete).performClick();
        // Confirms the deletion by clicking the dialog's button with that label.
        Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatMediaMessage> rows = activity.getChatMediaPreviewAdpter().getData();
        // The 104 rows less the deleted one leave 103, with ids[100] now last.
        assertEquals(103, rows.size());
        assertEquals(ids[100], messageId(rows.get(rows.size() - 1)));
    }

    @Test
    public void videoWithoutThumbnailShowsItsDurationAndNoSelectionBox() {
        // A 150-second video with no thumbnail; 150 s is expected to read 02:30.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u3503", "u3503", Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, SightMessage.obtain(Uri.parse("file:///sdcard/v.mp4"), 150), System.currentTimeMillis() - 1000);
        ChatMediaPreviewActivity activity = open("u3503");
        scrollToTop(activity);

        // Position 1 is the video row, below the month header at position 0.
        View row = ((RecyclerView) activity.findViewById(R.id.rv_chatmediapreview)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("02:30", ((TextView) row.findViewById(R.id.ll_chatvideo_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_chatsel).getVisibility());
    }

    @Test
    public void listsTheConversationsImagesUnderThisMonthAndOpensThePreview() {
        image("http://localhost/a.jpg");
        // The text message between the two images must not become a row.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u77", "u77",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), System.currentTimeMillis() - 900);
        image("http://localhost/b.jpg");
        // ChatDetailActivity opens it with conType 0 and the full target id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaPreviewActivity.class)
                .putExtra("conType", 0).putExtra("targettId", "u77");
        ChatMediaPreviewActivity activity = Robolectric.buildActivity(ChatMediaPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Three rows: the month header and the two images.
        assertEquals(3, activity.getChatMediaPreviewAdpter().getData().size());
        ChatMediaMessage header = activity.getChatMediaPreviewAdpter().getData().get(0);
        assertEquals("本月", header.getMsgTime());
        assertEquals(ChatMediaMessage.Companion.getChatMsgTime(), header.getItemType());

        // tapping the second image opens the preview at it
        activity.getChatMediaPreviewAdpter().getOnItemClickListener()
                .onItemClick(activity.getChatMediaPreviewAdpter(), null, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatPicPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getParcelableArrayListExtra("chatpiclist").size());
        // Row 2 is the second image, so the preview opens at index 1 of the two pictures passed.
        assertEquals(1, started.getIntExtra("chatpicIndex", -1));
    }
}
