/*
 * Fills the sent red-packet record fragment's seven view fields from a given root view, using the
 * same ids and types as the received-record binding, so this screen's layout must define all of
 * them too. unbind nulls every bound field and detaches the fragment, and calling it a second time
 * throws.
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

public class RedPacketRecordSendFragment_ViewBinding implements Unbinder {
  private RedPacketRecordSendFragment target;

  public RedPacketRecordSendFragment_ViewBinding(RedPacketRecordSendFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding here with an error that quotes the
    // field name.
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
    RedPacketRecordSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this assignment, a repeated unbind finds target null and throws IllegalStateException.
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
