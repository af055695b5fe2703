/*
 * Wires NearByActivity's six annotated view fields. Each view is found by id in a source view and
 * cast to the field's type. unbind sets them all back to null. The one-argument constructor uses
 * the activity window's decor view as the source, so it must run after the content view is set.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obmerel.achat.R;

public class NearByActivity_ViewBinding implements Unbinder {
  private NearByActivity target;

  public NearByActivity_ViewBinding(NearByActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NearByActivity_ViewBinding(NearByActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is absent or the view
    // has another type.
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tvBarBack = Utils.findRequiredViewAsType(source, R.id.tv_bar_back, "field 'tvBarBack'", LinearLayout.class);
    target.chatMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'chatMore'", RelativeLayout.class);
    target.tvBarSex = Utils.findRequiredViewAsType(source, R.id.tv_bar_sex, "field 'tvBarSex'", TextView.class);
    target.ctlNearby = Utils.findRequiredViewAsType(source, R.id.ctl_nearby, "field 'ctlNearby'", CommonTabLayout.class);
    target.vpNearby = Utils.findRequiredViewAsType(source, R.id.vp_nearby, "field 'vpNearby'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NearByActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatTitlebar = null;
    target.tvBarBack = null;
    target.chatMore = null;
    target.tvBarSex = null;
    target.ctlNearby = null;
    target.vpNearby = null;
  }
}
