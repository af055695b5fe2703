/*
 * Looks up, by id in a source view, the four views the red-packet activity declares with
 * @BindView, assigns them to its fields, and clears those fields again on unbind.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obmerel.achat.R;

public class SendRedPacketFromGroupNewActivity_ViewBinding implements Unbinder {
  private SendRedPacketFromGroupNewActivity target;

  public SendRedPacketFromGroupNewActivity_ViewBinding(
      SendRedPacketFromGroupNewActivity target) {
    // With no source view given, lookups run against the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SendRedPacketFromGroupNewActivity_ViewBinding(
      SendRedPacketFromGroupNewActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout that
    // lacks any of these views stops binding here.
    target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
    target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
    target.ctlRedpackettypeSwitch = Utils.findRequiredViewAsType(source, R.id.ctl_redpackettype_switch, "field 'ctlRedpackettypeSwitch'", CommonTabLayout.class);
    target.vpRedpackettypeSwitch = Utils.findRequiredViewAsType(source, R.id.vp_redpackettype_switch, "field 'vpRedpackettypeSwitch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendRedPacketFromGroupNewActivity target = this.target;
    // unbind may run once per binding. A second call throws, because the first call dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redpacketTitlbarBack = null;
    target.sendRedpacketTitlebar = null;
    target.ctlRedpackettypeSwitch = null;
    target.vpRedpackettypeSwitch = null;
  }
}
