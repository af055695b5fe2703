package com.obmerel.achat.kotlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obmerel.achat.kotlin.activity.ChatPicPreviewActivity;
import com.obmerel.achat.kotlin.bean.ChatMediaMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaPreviewActivityTest {

    private static void image(String url) {
        ImageMessage content = ImageMessage.obtain(null, null);
        content.setRemoteUri(Uri.parse(url));
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u77", "u77",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, content, System.currentTimeMillis() - 1000);
    }

    @Test
    public void listsTheConversationsImagesUnderThisMonthAndOpensThePreview() {
        image("http://localhost/a.jpg");
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "u77", "u77",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("hi"), System.currentTimeMillis() - 900);
        image("http://localhost/b.jpg");
        // ChatDetailActivity opens it with conType 0 and the full target id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaPreviewActivity.class)
                .putExtra("conType", 0).putExtra("targettId", "u77");
        ChatMediaPreviewActivity activity = Robolectric.buildActivity(ChatMediaPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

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
        assertEquals(1, started.getIntExtra("chatpicIndex", -1));
    }
}
