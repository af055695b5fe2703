/*
 * Binds the views of FindFabuActivity's layout to fields on that activity, then releases them. A
 * constructor looks each view up by id under a source view and stores it in the target's field.
 * unbind() nulls the same fields and forgets the target, so it must run after construction and may
 * run only once per binding.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FindFabuActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the bound fields; null once unbinding is done.
   */
  private FindFabuActivity target;

  @UiThread
  public FindFabuActivity_ViewBinding(FindFabuActivity target) {
    // Defaults the lookup root to the window's decor view, so the activity's content must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFabuActivity_ViewBinding(FindFabuActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name appears in that error.
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.fabuBtn = Utils.findRequiredViewAsType(source, R.id.fabu_btn, "field 'fabuBtn'", RelativeLayout.class);
    target.fabuBtnImg = Utils.findRequiredViewAsType(source, R.id.fabu_btn_img, "field 'fabuBtnImg'", ImageView.class);
    target.fabuCancel = Utils.findRequiredViewAsType(source, R.id.fabu_cancel, "field 'fabuCancel'", RelativeLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.fabuPic = Utils.findRequiredViewAsType(source, R.id.fabu_pic, "field 'fabuPic'", RelativeLayout.class);
    target.fabuLink = Utils.findRequiredViewAsType(source, R.id.fabu_link, "field 'fabuLink'", RelativeLayout.class);
    target.fabuIsshow = Utils.findRequiredViewAsType(source, R.id.fabu_isshow, "field 'fabuIsshow'", RelativeLayout.class);
    target.isshowImg = Utils.findRequiredViewAsType(source, R.id.isshow_img, "field 'isshowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFabuActivity target = this.target;
    // A second call fails here instead of silently clearing fields that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object is still
    // referenced.
    target.rlTitlebar = null;
    target.fabuBtn = null;
    target.fabuBtnImg = null;
    target.fabuCancel = null;
    target.edtContent = null;
    target.rvPic = null;
    target.fabuPic = null;
    target.fabuLink = null;
    target.fabuIsshow = null;
    target.isshowImg = null;
  }
}
