/*
 * Holds the five view fields of ProOpenActivity: the constructor looks each one up by id and
 * assigns it, and unbind sets them back to null. ButterKnife.bind in initView uses this class.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ProOpenActivity_ViewBinding implements Unbinder {
  private ProOpenActivity target;

  @UiThread
  public ProOpenActivity_ViewBinding(ProOpenActivity target) {
    // Searches the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProOpenActivity_ViewBinding(ProOpenActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, rather than
    // leaving a field null.
    target.proitemContainer = Utils.findRequiredViewAsType(source, R.id.proitem_container, "field 'proitemContainer'", LinearLayout.class);
    target.proopenConsult = Utils.findRequiredViewAsType(source, R.id.proopen_consult, "field 'proopenConsult'", ImageView.class);
    target.proopenResize = Utils.findRequiredViewAsType(source, R.id.proopen_resize, "field 'proopenResize'", ImageView.class);
    target.proitemVersion = Utils.findRequiredViewAsType(source, R.id.proitem_version, "field 'proitemVersion'", TextView.class);
    target.proitemTip = Utils.findRequiredViewAsType(source, R.id.proitem_tip, "field 'proitemTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProOpenActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast before the fields are touched.
    this.target = null;

    target.proitemContainer = null;
    target.proopenConsult = null;
    target.proopenResize = null;
    target.proitemVersion = null;
    target.proitemTip = null;
  }
}
