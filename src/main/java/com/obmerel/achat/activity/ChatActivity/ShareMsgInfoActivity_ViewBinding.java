/*
 * Binds the rv_conversation view into the activity's rvConversation field. The view is found in
 * the window's decor view, or in a given root view, and the field is cleared on unbind.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ShareMsgInfoActivity_ViewBinding implements Unbinder {
    private ShareMsgInfoActivity target;

    @UiThread
    public ShareMsgInfoActivity_ViewBinding(ShareMsgInfoActivity target) {
        // The one-argument form searches the whole window, so it is only usable after the
        // activity's content is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMsgInfoActivity_ViewBinding(ShareMsgInfoActivity target, View source) {
        this.target = target;

        target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareMsgInfoActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvConversation = null;
    }
}
