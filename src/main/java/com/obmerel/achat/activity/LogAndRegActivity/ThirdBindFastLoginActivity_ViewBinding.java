/*
 * ButterKnife view binding for the fast-login screen: the constructor looks up the three annotated
 * TextView fields by id under a root view and writes them into the activity, and unbind clears
 * them once.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ThirdBindFastLoginActivity_ViewBinding implements Unbinder {
  private ThirdBindFastLoginActivity target;

  @UiThread
  public ThirdBindFastLoginActivity_ViewBinding(ThirdBindFastLoginActivity target) {
    // With no root given, the lookup starts at the window's decor view, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdBindFastLoginActivity_ViewBinding(ThirdBindFastLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, and the quoted field name
    // appears in that error.
    target.fastloginPhone = Utils.findRequiredViewAsType(source, R.id.fastlogin_phone, "field 'fastloginPhone'", TextView.class);
    target.fastloginBtn = Utils.findRequiredViewAsType(source, R.id.fastlogin_btn, "field 'fastloginBtn'", TextView.class);
    target.commonloginGoto = Utils.findRequiredViewAsType(source, R.id.commonlogin_goto, "field 'commonloginGoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdBindFastLoginActivity target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fastloginPhone = null;
    target.fastloginBtn = null;
    target.commonloginGoto = null;
  }
}
