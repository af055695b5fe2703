/*
 * Looks up the four views of RedPacketRecordActivity by resource id and stores them in its fields,
 * then clears those fields on unbind. Each lookup is required, so a layout that lacks any of these
 * ids makes construction fail. unbind works once; a second call throws.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obmerel.achat.R;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
  private RedPacketRecordActivity target;

  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
    // Searches from the window's decor view, so it has to run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target, View source) {
    this.target = target;

    target.ctlRedpacketRecord = Utils.findRequiredViewAsType(source, R.id.ctl_redpacket_record, "field 'ctlRedpacketRecord'", CommonTabLayout.class);
    target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
    target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
    target.vpRedpacketRecord = Utils.findRequiredViewAsType(source, R.id.vp_redpacket_record, "field 'vpRedpacketRecord'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RedPacketRecordActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlRedpacketRecord = null;
    target.redpacketTitlbarBack = null;
    target.sendRedpacketTitlebar = null;
    target.vpRedpacketRecord = null;
  }
}
