/*
 * Connects SpalshLockActivity's eight view fields to the views with matching ids and clears them
 * again in unbind. The fields include a PatternLockerView and a LinearLayout held as
 * fingureLockView. As in the channel-create binding, the one-argument constructor roots lookups at
 * the window's decor view, every lookup is required and typed, and unbind may run once.
 */
package com.obmerel.achat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.obmerel.achat.R;

public class SpalshLockActivity_ViewBinding implements Unbinder {
  private SpalshLockActivity target;

  public SpalshLockActivity_ViewBinding(SpalshLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist under source with the listed type, or findRequiredViewAsType throws.
   */
  public SpalshLockActivity_ViewBinding(SpalshLockActivity target, View source) {
    this.target = target;

    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.splashlockAvatar = Utils.findRequiredViewAsType(source, R.id.splashlock_avatar, "field 'splashlockAvatar'", ImageView.class);
    target.splashlockWelcomtip = Utils.findRequiredViewAsType(source, R.id.splashlock_welcomtip, "field 'splashlockWelcomtip'", TextView.class);
    target.splashlockGestureTip = Utils.findRequiredViewAsType(source, R.id.splashlock_gesture_tip, "field 'splashlockGestureTip'", TextView.class);
    target.patternLockerView = Utils.findRequiredViewAsType(source, R.id.patternLockerView, "field 'patternLockerView'", PatternLockerView.class);
    target.fingureLockView = Utils.findRequiredViewAsType(source, R.id.fingureLockView, "field 'fingureLockView'", LinearLayout.class);
    target.lockwaySwitch = Utils.findRequiredViewAsType(source, R.id.lockway_switch, "field 'lockwaySwitch'", TextView.class);
    target.forgetLockpwd = Utils.findRequiredViewAsType(source, R.id.forget_lockpwd, "field 'forgetLockpwd'", TextView.class);
  }

  @Override
  public void unbind() {
    SpalshLockActivity target = this.target;
    // Because target is cleared before the fields, a repeated call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTitle = null;
    target.splashlockAvatar = null;
    target.splashlockWelcomtip = null;
    target.splashlockGestureTip = null;
    target.patternLockerView = null;
    target.fingureLockView = null;
    target.lockwaySwitch = null;
    target.forgetLockpwd = null;
  }
}
