/*
 * Finds seven views of the received red-packet record screen by id in a given root view, checks
 * each one's type, and assigns them to the fragment's fields: the avatar image, the name, money
 * and count texts, the record list, the year selector row and the current-year text. unbind may
 * run once after construction. It detaches the fragment and nulls the same seven fields, so the
 * fragment stops holding those views.
 */
package com.obmerel.achat.fragment.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class RedPacketRecordReceiveFragment_ViewBinding implements Unbinder {
  private RedPacketRecordReceiveFragment target;

  public RedPacketRecordReceiveFragment_ViewBinding(RedPacketRecordReceiveFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the error
    // names the field.
    target.redpacketRecordAvatar = Utils.findRequiredViewAsType(source, R.id.redpacket_record_avatar, "field 'redpacketRecordAvatar'", ImageView.class);
    target.redpacketRecordName = Utils.findRequiredViewAsType(source, R.id.redpacket_record_name, "field 'redpacketRecordName'", TextView.class);
    target.redpacketRecordMoney = Utils.findRequiredViewAsType(source, R.id.redpacket_record_money, "field 'redpacketRecordMoney'", TextView.class);
    target.redpacketRecordNum = Utils.findRequiredViewAsType(source, R.id.redpacket_record_num, "field 'redpacketRecordNum'", TextView.class);
    target.rvRedpacketRecord = Utils.findRequiredViewAsType(source, R.id.rv_redpacket_record, "field 'rvRedpacketRecord'", RecyclerView.class);
    target.redpacketRecordSelect = Utils.findRequiredViewAsType(source, R.id.redpacket_record_select, "field 'redpacketRecordSelect'", LinearLayout.class);
    target.redpacketRecordCurryear = Utils.findRequiredViewAsType(source, R.id.redpacket_record_curryear, "field 'redpacketRecordCurryear'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketRecordReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redpacketRecordAvatar = null;
    target.redpacketRecordName = null;
    target.redpacketRecordMoney = null;
    target.redpacketRecordNum = null;
    target.rvRedpacketRecord = null;
    target.redpacketRecordSelect = null;
    target.redpacketRecordCurryear = null;
  }
}
