/*
 * Puts a camera entry in the chat input panel. It supplies an icon and a title, and a tap only
 * posts a TakePhotoEvent on the default EventBus, so the capture is done by whatever subscribes to
 * that event.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.event.TakePhotoEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class CapturePlugin implements IPluginModule {
    Context mcontext;
    String targetId;
    Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        // The context is stored at the one point where the panel hands one over, but nothing else
        // in this class reads it.
        this.mcontext=context;
        return ContextCompat.getDrawable(context, R.drawable.ic_takephoto);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {


        //发布拍照的EventBus事件
        EventBus.getDefault().post(new TakePhotoEvent());

    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {




    }

}
