/*
 * Connects six Switch fields on AddMeWayNewActivity to the views with the matching ids, and sets
 * all six back to null on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AddMeWayNewActivity_ViewBinding implements Unbinder {
  private AddMeWayNewActivity target;

  @UiThread
  public AddMeWayNewActivity_ViewBinding(AddMeWayNewActivity target) {
    // The one-argument form searches the activity's decor view, so the layout must already be set
    // on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMeWayNewActivity_ViewBinding(AddMeWayNewActivity target, View source) {
    this.target = target;

    target.phoneAddme = Utils.findRequiredViewAsType(source, R.id.phone_addme, "field 'phoneAddme'", Switch.class);
    target.usernameAddme = Utils.findRequiredViewAsType(source, R.id.username_addme, "field 'usernameAddme'", Switch.class);
    target.profileAddme = Utils.findRequiredViewAsType(source, R.id.profile_addme, "field 'profileAddme'", Switch.class);
    target.secretAddme = Utils.findRequiredViewAsType(source, R.id.secret_addme, "field 'secretAddme'", Switch.class);
    // Besides the four ids used by AddMeWayActivity, the layout must also contain group_addme and
    // qrcode_addme as Switch views.
    target.groupAddme = Utils.findRequiredViewAsType(source, R.id.group_addme, "field 'groupAddme'", Switch.class);
    target.qrcodeAddme = Utils.findRequiredViewAsType(source, R.id.qrcode_addme, "field 'qrcodeAddme'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeWayNewActivity target = this.target;
    // A second unbind throws instead of repeating the work, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneAddme = null;
    target.usernameAddme = null;
    target.profileAddme = null;
    target.secretAddme = null;
    target.groupAddme = null;
    target.qrcodeAddme = null;
  }
}
