/*
 * Wires SayHiInputActivity's four view fields: the header, the back button, the send button and
 * the input box. Each is found by id in a source view and cast to its field's type. unbind sets
 * them back to null. The one-argument constructor searches the window's decor view.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SayHiInputActivity_ViewBinding implements Unbinder {
  private SayHiInputActivity target;

  public SayHiInputActivity_ViewBinding(SayHiInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SayHiInputActivity_ViewBinding(SayHiInputActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails with an error naming the quoted field.
    target.sayhiInputHeader = Utils.findRequiredViewAsType(source, R.id.sayhi_input_header, "field 'sayhiInputHeader'", LinearLayout.class);
    target.sayhiBackBtn = Utils.findRequiredViewAsType(source, R.id.sayhi_back_btn, "field 'sayhiBackBtn'", RelativeLayout.class);
    target.sayhiSendBtn = Utils.findRequiredViewAsType(source, R.id.sayhi_send_btn, "field 'sayhiSendBtn'", TextView.class);
    target.sayhiInput = Utils.findRequiredViewAsType(source, R.id.sayhi_input, "field 'sayhiInput'", EditText.class);
  }

  @Override
  public void unbind() {
    SayHiInputActivity target = this.target;
    // A repeated unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sayhiInputHeader = null;
    target.sayhiBackBtn = null;
    target.sayhiSendBtn = null;
    target.sayhiInput = null;
  }
}
