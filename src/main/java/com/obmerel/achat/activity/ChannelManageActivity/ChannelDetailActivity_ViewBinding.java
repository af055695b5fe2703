/*
 * Connects ChannelDetailActivity's annotated view fields to the views in its layout. The
 * two-argument constructor looks up each id under source and casts it to the field's declared
 * type; the one-argument form uses the window's decor view as source. unbind nulls every field and
 * may be called only once.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChannelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private ChannelDetailActivity target;

  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    // Uses the whole window as the search root, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // description string names the offending field in that error.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.channeleditFinish = Utils.findRequiredViewAsType(source, R.id.channeledit_finish, "field 'channeleditFinish'", RelativeLayout.class);
    target.channelDatarecDet = Utils.findRequiredViewAsType(source, R.id.channel_datarec_det, "field 'channelDatarecDet'", LinearLayout.class);
    target.channeldetailTodaynum = Utils.findRequiredViewAsType(source, R.id.channeldetail_todaynum, "field 'channeldetailTodaynum'", TextView.class);
    target.channeldetailYeasterdaynum = Utils.findRequiredViewAsType(source, R.id.channeldetail_yeasterdaynum, "field 'channeldetailYeasterdaynum'", TextView.class);
    target.channeldetailWeeknum = Utils.findRequiredViewAsType(source, R.id.channeldetail_weeknum, "field 'channeldetailWeeknum'", TextView.class);
    target.channeldetailMonthnum = Utils.findRequiredViewAsType(source, R.id.channeldetail_monthnum, "field 'channeldetailMonthnum'", TextView.class);
    target.channeldetailName = Utils.findRequiredViewAsType(source, R.id.channeldetail_name, "field 'channeldetailName'", TextView.class);
    target.channeldetailNumber = Utils.findRequiredViewAsType(source, R.id.channeldetail_number, "field 'channeldetailNumber'", TextView.class);
    target.channeldetailCopynumber = Utils.findRequiredViewAsType(source, R.id.channeldetail_copynumber, "field 'channeldetailCopynumber'", TextView.class);
    target.channeldetailQrcode = Utils.findRequiredViewAsType(source, R.id.channeldetail_qrcode, "field 'channeldetailQrcode'", LinearLayout.class);
    target.channeldetailPwd = Utils.findRequiredViewAsType(source, R.id.channeldetail_pwd, "field 'channeldetailPwd'", TextView.class);
    target.channeldetailCopypwd = Utils.findRequiredViewAsType(source, R.id.channeldetail_copypwd, "field 'channeldetailCopypwd'", TextView.class);
    target.channeldetailExtra = Utils.findRequiredViewAsType(source, R.id.channeldetail_extra, "field 'channeldetailExtra'", TextView.class);
    target.channeldetailTime = Utils.findRequiredViewAsType(source, R.id.channeldetail_time, "field 'channeldetailTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the activity no longer
    // holds them after unbind.
    target.mainbodyContainer = null;
    target.channeleditFinish = null;
    target.channelDatarecDet = null;
    target.channeldetailTodaynum = null;
    target.channeldetailYeasterdaynum = null;
    target.channeldetailWeeknum = null;
    target.channeldetailMonthnum = null;
    target.channeldetailName = null;
    target.channeldetailNumber = null;
    target.channeldetailCopynumber = null;
    target.channeldetailQrcode = null;
    target.channeldetailPwd = null;
    target.channeldetailCopypwd = null;
    target.channeldetailExtra = null;
    target.channeldetailTime = null;
  }
}
