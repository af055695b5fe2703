package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.event.TakePhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

@RunWith(RobolectricTestRunner.class)
public class MutiSendChatActivityTest {

    @Test
    public void cameraPhotoIsSentToTheTarget() {
        // Both permissions are granted beforehand so the camera path runs without stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // opened with the conversation link that startConversation builds
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/private?targetId=a12&title=Tom"));
        // The link's path segment "private" and targetId "a12" choose the conversation, and its
        // title parameter fills the bar title checked next.
        ActivityController<MutiSendChatActivity> controller = Robolectric.buildActivity(MutiSendChatActivity.class, intent).setup();
        MutiSendChatActivity activity = controller.get();
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());

        // The event goes through the default EventBus; idling the main looper lets the activity's
        // subscriber run before the started intent is read.
        EventBus.getDefault().post(new TakePhotoEvent());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera must be started with request code 300, which is the code the result is
        // matched against.
        assertEquals(300, camera.requestCode);

        // The capture intent itself is returned as the result data with RESULT_OK, as if the
        // camera had taken the picture.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The image must land in the PRIVATE conversation with "a12", the target taken from the
        // link.
        List<Message> sent = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a12");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getContent() instanceof ImageMessage);
        controller.destroy();
    }

    @Test
    public void opensWithoutAConversationLink() {
        ActivityController<MutiSendChatActivity> controller = Robolectric.buildActivity(MutiSendChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MutiSendChatActivity.class)).setup();
        // With no link there is no title, so the bar shows an empty string.
        assertEquals("", ((TextView) controller.get().findViewById(R.id.tv_bar_title)).getText().toString());
        controller.destroy();
    }
}
