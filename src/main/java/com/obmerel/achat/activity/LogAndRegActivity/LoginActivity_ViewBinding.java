/*
 * Binds the views of a LoginActivity to its fields and clears them again, implementing
 * ButterKnife's Unbinder. The one-argument constructor searches from the window's decor view, so
 * the activity's content must already be inflated; the two-argument one accepts any root view.
 * Each lookup goes through Utils.findRequiredViewAsType or findRequiredView, which throw with the
 * quoted field name when an id is missing or a view has another class. unbind clears every field
 * the constructor set and may run only once.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so any id inflated into the activity's
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup below is required. A missing id or a view of another class stops the
    // constructor with an exception, and every field after it stays unset.
    target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phoneTitle'", TextView.class);
    target.phoneDes = Utils.findRequiredViewAsType(source, R.id.phone_des, "field 'phoneDes'", TextView.class);
    target.phoneArea = Utils.findRequiredViewAsType(source, R.id.phone_area, "field 'phoneArea'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.phoneClear = Utils.findRequiredViewAsType(source, R.id.phone_clear, "field 'phoneClear'", RelativeLayout.class);
    target.inputNext = Utils.findRequiredViewAsType(source, R.id.input_next, "field 'inputNext'", RelativeLayout.class);
    // This lookup has no class check, so nextBackground is assigned as a plain View.
    target.nextBackground = Utils.findRequiredView(source, R.id.next_background, "field 'nextBackground'");
    target.deal_switch = Utils.findRequiredViewAsType(source, R.id.deal_switch, "field 'deal_switch'", LinearLayout.class);
    target.deal_switchadd = Utils.findRequiredViewAsType(source, R.id.deal_switchadd, "field 'deal_switchadd'", LinearLayout.class);
    target.deal_switchaddone = Utils.findRequiredViewAsType(source, R.id.deal_switchaddone, "field 'deal_switchaddone'", LinearLayout.class);
    target.deal_switchaddtwo = Utils.findRequiredViewAsType(source, R.id.deal_switchaddtwo, "field 'deal_switchaddtwo'", LinearLayout.class);
    // The field deal_switch_icon is bound to the id deal_state, not to an id of the same name.
    target.deal_switch_icon = Utils.findRequiredViewAsType(source, R.id.deal_state, "field 'deal_switch_icon'", ImageView.class);
    target.view_deal_one = Utils.findRequiredViewAsType(source, R.id.view_deal_one, "field 'view_deal_one'", TextView.class);
    target.view_deal_two = Utils.findRequiredViewAsType(source, R.id.view_deal_two, "field 'view_deal_two'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", LinearLayout.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", LinearLayout.class);
    target.fastloginWay = Utils.findRequiredViewAsType(source, R.id.fastlogin_way, "field 'fastloginWay'", LinearLayout.class);
    target.commonloginWay = Utils.findRequiredViewAsType(source, R.id.commonlogin_way, "field 'commonloginWay'", LinearLayout.class);
    target.fastloginPhone = Utils.findRequiredViewAsType(source, R.id.fastlogin_phone, "field 'fastloginPhone'", TextView.class);
    target.commonloginGoto = Utils.findRequiredViewAsType(source, R.id.commonlogin_goto, "field 'commonloginGoto'", TextView.class);
    target.fastloginGoto = Utils.findRequiredViewAsType(source, R.id.fastlogin_goto, "field 'fastloginGoto'", TextView.class);
    target.waitLoadingContainer = Utils.findRequiredViewAsType(source, R.id.wait_loading_container, "field 'waitLoadingContainer'", RelativeLayout.class);
    target.ivWaitLoading = Utils.findRequiredViewAsType(source, R.id.iv_wait_loading, "field 'ivWaitLoading'", ImageView.class);
    target.lastloginWechat = Utils.findRequiredViewAsType(source, R.id.lastlogin_wechat, "field 'lastloginWechat'", ImageView.class);
    target.lastloginQq = Utils.findRequiredViewAsType(source, R.id.lastlogin_qq, "field 'lastloginQq'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    LoginActivity target = this.target;
    // A second call finds null here and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the activity stops holding these views once
    // unbinding is done.
    target.canmoveContainer = null;
    target.phoneTitle = null;
    target.phoneDes = null;
    target.phoneArea = null;
    target.phoneNumber = null;
    target.phoneClear = null;
    target.inputNext = null;
    target.nextBackground = null;
    target.deal_switch = null;
    target.deal_switchadd = null;
    target.deal_switchaddone = null;
    target.deal_switchaddtwo = null;
    target.deal_switch_icon = null;
    target.view_deal_one = null;
    target.view_deal_two = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.fastloginWay = null;
    target.commonloginWay = null;
    target.fastloginPhone = null;
    target.commonloginGoto = null;
    target.fastloginGoto = null;
    target.waitLoadingContainer = null;
    target.ivWaitLoading = null;
    target.lastloginWechat = null;
    target.lastloginQq = null;
  }
}
