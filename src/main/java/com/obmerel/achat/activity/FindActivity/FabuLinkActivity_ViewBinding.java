/*
 * Finds the link input and the button of FabuLinkActivity under a root view and assigns them to
 * the activity's fields. unbind nulls both fields and throws if it is called a second time.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FabuLinkActivity_ViewBinding implements Unbinder {
  private FabuLinkActivity target;

  @UiThread
  public FabuLinkActivity_ViewBinding(FabuLinkActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuLinkActivity_ViewBinding(FabuLinkActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has a different type.
    target.linkInput = Utils.findRequiredViewAsType(source, R.id.link_input, "field 'linkInput'", EditText.class);
    target.fabulinkBtn = Utils.findRequiredViewAsType(source, R.id.fabulink_btn, "field 'fabulinkBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.linkInput = null;
    target.fabulinkBtn = null;
  }
}
