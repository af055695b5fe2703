/*
 * Binds four Switch views from a NotifySettingActivity's layout to that activity's fields, looking
 * each up by resource id and throwing if one is missing or not a Switch. No listeners are
 * attached, so unbind only nulls the fields and clears target.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  private NotifySettingActivity target;

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target) {
    // Uses the window decor view as the search root, which requires the activity's content view to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
    this.target = target;

    target.notifySeeting = Utils.findRequiredViewAsType(source, R.id.notify_seeting, "field 'notifySeeting'", Switch.class);
    target.notifydetailSeeting = Utils.findRequiredViewAsType(source, R.id.notifydetail_seeting, "field 'notifydetailSeeting'", Switch.class);
    target.voiceSeeting = Utils.findRequiredViewAsType(source, R.id.voice_seeting, "field 'voiceSeeting'", Switch.class);
    target.shakeSeeting = Utils.findRequiredViewAsType(source, R.id.shake_seeting, "field 'shakeSeeting'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifySeeting = null;
    target.notifydetailSeeting = null;
    target.voiceSeeting = null;
    target.shakeSeeting = null;
  }
}
