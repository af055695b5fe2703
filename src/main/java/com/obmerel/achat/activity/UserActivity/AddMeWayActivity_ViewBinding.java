/*
 * Connects AddMeWayActivity's four Switch fields to the views with the matching ids, and sets
 * those fields back to null on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AddMeWayActivity_ViewBinding implements Unbinder {
  private AddMeWayActivity target;

  @UiThread
  public AddMeWayActivity_ViewBinding(AddMeWayActivity target) {
    // With no root view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMeWayActivity_ViewBinding(AddMeWayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view is not a Switch, so the
    // layout must contain all four.
    target.phoneAddme = Utils.findRequiredViewAsType(source, R.id.phone_addme, "field 'phoneAddme'", Switch.class);
    target.usernameAddme = Utils.findRequiredViewAsType(source, R.id.username_addme, "field 'usernameAddme'", Switch.class);
    target.profileAddme = Utils.findRequiredViewAsType(source, R.id.profile_addme, "field 'profileAddme'", Switch.class);
    target.secretAddme = Utils.findRequiredViewAsType(source, R.id.secret_addme, "field 'secretAddme'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeWayActivity target = this.target;
    // unbind works only once. A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneAddme = null;
    target.usernameAddme = null;
    target.profileAddme = null;
    target.secretAddme = null;
  }
}
