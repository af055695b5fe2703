/*
 * Looks up the six views of the lock settings screen by id: two switches, three relative layouts
 * and one text view. It assigns them to the fields of AppLocActivity and sets those fields back to
 * null on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AppLocActivity_ViewBinding implements Unbinder {
  private AppLocActivity target;

  public AppLocActivity_ViewBinding(AppLocActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public AppLocActivity_ViewBinding(AppLocActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when an id is absent or the view is
    // not the expected class. As a result, every field is non-null once the constructor returns.
    target.gestureLock = Utils.findRequiredViewAsType(source, R.id.gesture_lock, "field 'gestureLock'", Switch.class);
    target.fingerprintLockcontainer = Utils.findRequiredViewAsType(source, R.id.fingerprint_lockcontainer, "field 'fingerprintLockcontainer'", RelativeLayout.class);
    target.fingerprintLock = Utils.findRequiredViewAsType(source, R.id.fingerprint_lock, "field 'fingerprintLock'", Switch.class);
    target.locTime = Utils.findRequiredViewAsType(source, R.id.loc_time, "field 'locTime'", RelativeLayout.class);
    target.locTimeTitle = Utils.findRequiredViewAsType(source, R.id.loc_time_title, "field 'locTimeTitle'", TextView.class);
    target.gestureChange = Utils.findRequiredViewAsType(source, R.id.gesture_change, "field 'gestureChange'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppLocActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail at once instead of setting the fields
    // to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gestureLock = null;
    target.fingerprintLockcontainer = null;
    target.fingerprintLock = null;
    target.locTime = null;
    target.locTimeTitle = null;
    target.gestureChange = null;
  }
}
