/*
 * Binds the activity's conversation RecyclerView from the rv_conversation id when constructed, and
 * on unbind sets that field back to null so the view is no longer held through the activity.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ShareVideonfoFromFindActivity_ViewBinding implements Unbinder {
  private ShareVideonfoFromFindActivity target;

  @UiThread
  public ShareVideonfoFromFindActivity_ViewBinding(ShareVideonfoFromFindActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVideonfoFromFindActivity_ViewBinding(ShareVideonfoFromFindActivity target,View source) {
    this.target = target;

    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVideonfoFromFindActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
  }
}
