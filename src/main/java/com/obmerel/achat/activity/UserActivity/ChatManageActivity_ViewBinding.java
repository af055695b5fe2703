/*
 * Connects ChatManageActivity's five annotated view fields to the views with matching ids, and
 * later sets them back to null. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor accepts any root view. unbind clears the target reference
 * before nulling the fields, so a second call fails.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChatManageActivity_ViewBinding implements Unbinder {
  private ChatManageActivity target;

  @UiThread
  public ChatManageActivity_ViewBinding(ChatManageActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatManageActivity_ViewBinding(ChatManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.cacheTitle = Utils.findRequiredViewAsType(source, R.id.cache_title, "field 'cacheTitle'", TextView.class);
    target.cacheContainer = Utils.findRequiredViewAsType(source, R.id.cache_container, "field 'cacheContainer'", RelativeLayout.class);
    // Bound as a plain View, so no cast is checked.
    target.autoreplyUnreaddot = Utils.findRequiredView(source, R.id.autoreply_unreaddot, "field 'autoreplyUnreaddot'");
    target.clearmsgContainer = Utils.findRequiredViewAsType(source, R.id.clearmsg_container, "field 'clearmsgContainer'", RelativeLayout.class);
    target.clearfriContainer = Utils.findRequiredViewAsType(source, R.id.clearfri_container, "field 'clearfriContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatManageActivity target = this.target;
    // this.target is nulled just below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheTitle = null;
    target.cacheContainer = null;
    target.autoreplyUnreaddot = null;
    target.clearmsgContainer = null;
    target.clearfriContainer = null;
  }
}
