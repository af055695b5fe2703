// Stand-in for the IM SDK's io.rong.sight.SightPlugin: records a short video with the system camera
// and sends it as a sight message to the conversation.
package io.rong.sight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SightPlugin implements IPluginModule {
    private static final int REQUEST_SIGHT = 0x12;
    private static final int MAX_SECONDS = 10;

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "Video";
    }

    /**
     * Unlike the SDK's SightPlugin, which opens its own recording screen, this stub hands the
     * recording to the system camera app through a video-capture intent.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        currentFragment.startActivityForResult(intent, REQUEST_SIGHT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGHT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        SightMessage sight = SightMessage.obtain(data.getData(), data.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS));
        RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, sight), null, null,
                new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int progress) {
                    }

                    @Override
                    public void onCanceled(Message message) {
                    }

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
