/*
 * Assigns the RecyclerView with id rv_conversation, taken from a source view, to the activity's
 * rvConversation field, using the window decor view when no source is given; unbind nulls both
 * that field and the stored target.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ShareMsgInfoFromFindActivity_ViewBinding implements Unbinder {
    private ShareMsgInfoFromFindActivity target;

    @UiThread
    public ShareMsgInfoFromFindActivity_ViewBinding(ShareMsgInfoFromFindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMsgInfoFromFindActivity_ViewBinding(ShareMsgInfoFromFindActivity target, View source) {
        this.target = target;

        target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareMsgInfoFromFindActivity target = this.target;
        // A second unbind finds the target already null and throws, so each binder instance can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvConversation = null;
    }
}
