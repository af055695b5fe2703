/*
 * Binds eleven views of the FastLoginActivity layout to that activity's fields and releases them
 * again. The constructor finds each view by id below a root and checks its class. unbind nulls
 * exactly the fields set there, and it nulls target so the binder counts as spent.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FastLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; once it is null, another unbind throws.
   */
  private FastLoginActivity target;

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target) {
    // Falls back to the window decor view as root, so views anywhere in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, and the quoted field name appears
    // in the message.
    target.deal_switch = Utils.findRequiredViewAsType(source, R.id.deal_switch, "field 'deal_switch'", LinearLayout.class);
    target.deal_switchadd = Utils.findRequiredViewAsType(source, R.id.deal_switchadd, "field 'deal_switchadd'", LinearLayout.class);
    target.deal_switchaddone = Utils.findRequiredViewAsType(source, R.id.deal_switchaddone, "field 'deal_switchaddone'", LinearLayout.class);
    target.deal_switchaddtwo = Utils.findRequiredViewAsType(source, R.id.deal_switchaddtwo, "field 'deal_switchaddtwo'", LinearLayout.class);
    // This field reads id deal_state rather than an id matching its name, so renaming either side
    // means changing this line.
    target.deal_switch_icon = Utils.findRequiredViewAsType(source, R.id.deal_state, "field 'deal_switch_icon'", ImageView.class);
    target.view_deal_one=Utils.findRequiredViewAsType(source, R.id.view_deal_one, "field 'view_deal_one'", TextView.class);
    target.view_deal_two=Utils.findRequiredViewAsType(source, R.id.view_deal_two, "field 'view_deal_two'", TextView.class);
    target.lastloginWechat=Utils.findRequiredViewAsType(source, R.id.lastlogin_wechat, "field 'lastloginWechat'", ImageView.class);
    target.wechatLogin=Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", LinearLayout.class);
    target.lastloginQq=Utils.findRequiredViewAsType(source, R.id.lastlogin_qq, "field 'lastloginQq'", ImageView.class);
    // The fields must stay non-private in FastLoginActivity, because this class assigns them
    // directly.
    target.qqLogin=Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the state check above sees this binder as spent;
    // the local copy is still used for the clearing.
    this.target = null;

    target.deal_switch = null;
    target.deal_switchadd = null;
    target.deal_switchaddone = null;
    target.deal_switchaddtwo = null;
    target.deal_switch_icon = null;
    target.view_deal_one=null;
    target.view_deal_two=null;
    target.lastloginWechat=null;
    target.wechatLogin=null;
    target.lastloginQq=null;
    target.qqLogin=null;
  }
}
