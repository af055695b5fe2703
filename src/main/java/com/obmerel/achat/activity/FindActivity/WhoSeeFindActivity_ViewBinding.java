/*
 * Binds WhoSeeFindActivity's cancel and finish buttons, title bar, the two row containers and
 * their check icons to its fields by id. unbind clears those fields and the held activity, and a
 * second unbind throws.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class WhoSeeFindActivity_ViewBinding implements Unbinder {
  private WhoSeeFindActivity target;

  @UiThread
  public WhoSeeFindActivity_ViewBinding(WhoSeeFindActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhoSeeFindActivity_ViewBinding(WhoSeeFindActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so all seven views must exist.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", RelativeLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.isCheckone = Utils.findRequiredViewAsType(source, R.id.is_checkone, "field 'isCheckone'", ImageView.class);
    target.publicOne = Utils.findRequiredViewAsType(source, R.id.public_one, "field 'publicOne'", RelativeLayout.class);
    target.isChecktwo = Utils.findRequiredViewAsType(source, R.id.is_checktwo, "field 'isChecktwo'", ImageView.class);
    target.secretTwo = Utils.findRequiredViewAsType(source, R.id.secret_two, "field 'secretTwo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhoSeeFindActivity target = this.target;
    // A null target marks an earlier unbind; repeating the call fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    target.cancelBtn = null;
    target.finishBtn = null;
    target.rlTitlebar = null;
    target.isCheckone = null;
    target.publicOne = null;
    target.isChecktwo = null;
    target.secretTwo = null;
  }
}
