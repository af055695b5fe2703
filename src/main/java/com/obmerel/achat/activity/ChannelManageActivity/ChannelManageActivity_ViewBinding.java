/*
 * Binds the four view fields of ChannelManageActivity by id. The constructors look each view up
 * under a root view, by default the window's decor view, and assign it to the activity's field.
 * unbind nulls the fields and can only run once.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChannelManageActivity_ViewBinding implements Unbinder {
  private ChannelManageActivity target;

  public ChannelManageActivity_ViewBinding(ChannelManageActivity target) {
    // Using the decor view as the root means the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelManageActivity_ViewBinding(ChannelManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.channelDatarecDet = Utils.findRequiredViewAsType(source, R.id.channel_datarec_det, "field 'channelDatarecDet'", LinearLayout.class);
    target.rvChannelManage = Utils.findRequiredViewAsType(source, R.id.rv_channel_manage, "field 'rvChannelManage'", RecyclerView.class);
    target.channelManageHowtodo = Utils.findRequiredViewAsType(source, R.id.channel_manage_howtodo, "field 'channelManageHowtodo'", LinearLayout.class);
    target.channelManageAddbtn = Utils.findRequiredViewAsType(source, R.id.channel_manage_addbtn, "field 'channelManageAddbtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChannelManageActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelDatarecDet = null;
    target.rvChannelManage = null;
    target.channelManageHowtodo = null;
    target.channelManageAddbtn = null;
  }
}
