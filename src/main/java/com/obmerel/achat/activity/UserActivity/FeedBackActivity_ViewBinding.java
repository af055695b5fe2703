/*
 * Connects each annotated field of FeedBackActivity to its view. The constructor looks up each id
 * in the source view, checks that it is the expected widget type, and stores it in the activity.
 * unbind later sets all those fields and the stored target back to null.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails with a message naming the field, so a layout
    // that drops one of these views stops binding.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlBarManage = Utils.findRequiredViewAsType(source, R.id.rl_bar_manage, "field 'rlBarManage'", RelativeLayout.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.adviceText = Utils.findRequiredViewAsType(source, R.id.advice_text, "field 'adviceText'", EditText.class);
    target.adviceTxtnum = Utils.findRequiredViewAsType(source, R.id.advice_txtnum, "field 'adviceTxtnum'", TextView.class);
    target.advicePicnum = Utils.findRequiredViewAsType(source, R.id.advice_picnum, "field 'advicePicnum'", TextView.class);
    target.rvAdvice = Utils.findRequiredViewAsType(source, R.id.rv_advice, "field 'rvAdvice'", RecyclerView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields from the activity meets a null reference.
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlBarManage = null;
    target.titlebarContainer = null;
    target.adviceText = null;
    target.adviceTxtnum = null;
    target.advicePicnum = null;
    target.rvAdvice = null;
    target.userPhone = null;
  }
}
