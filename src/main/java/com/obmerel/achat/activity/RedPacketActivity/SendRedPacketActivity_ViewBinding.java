/*
 * Looks up 17 views of SendRedPacketActivity by id and assigns them to its fields. These cover the
 * amount and remark inputs, text labels, the send button, the custom virtual keyboard, the two
 * payment option rows with their icons, and the wallet type container. unbind nulls the same 17
 * fields and drops its own reference to the activity. A layout missing any of these ids, or
 * holding a view of another type under one of them, fails at construction, because every lookup is
 * required.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.keybordView.VirtualKeyboardView;

public class SendRedPacketActivity_ViewBinding implements Unbinder {
  private SendRedPacketActivity target;

  public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
    // Uses the decor view as the search root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view cannot be cast to the given class, and
    // the message names the field it was meant for. No lookup depends on another, so their order
    // does not matter.
    target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
    target.sendRedpacketInputmoney = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputmoney, "field 'sendRedpacketInputmoney'", EditText.class);
    target.sendRedpacketInputremark = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputremark, "field 'sendRedpacketInputremark'", EditText.class);
    target.sendRedpacketTotalmoney = Utils.findRequiredViewAsType(source, R.id.send_redpacket_totalmoney, "field 'sendRedpacketTotalmoney'", TextView.class);
    target.sendRedpacketBtn = Utils.findRequiredViewAsType(source, R.id.send_redpacket_btn, "field 'sendRedpacketBtn'", ImageView.class);
    target.sendRedpacketOvertip = Utils.findRequiredViewAsType(source, R.id.send_redpacket_overtip, "field 'sendRedpacketOvertip'", TextView.class);
    // The keyboard is cast to the app's own VirtualKeyboardView type, so the layout must declare
    // that exact class or a subclass under this id.
    target.sendRedpacketKeybord = Utils.findRequiredViewAsType(source, R.id.send_redpacket_keybord, "field 'sendRedpacketKeybord'", VirtualKeyboardView.class);
    target.sendRedpacketMoneytitle = Utils.findRequiredViewAsType(source, R.id.send_redpacket_moneytitle, "field 'sendRedpacketMoneytitle'", TextView.class);
    target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
    target.sendRedpacketBottomtip = Utils.findRequiredViewAsType(source, R.id.send_redpacket_bottomtip, "field 'sendRedpacketBottomtip'", TextView.class);
    target.sendRedpacketInputend = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputend, "field 'sendRedpacketInputend'", TextView.class);
    target.sendRedpacketDeclare = Utils.findRequiredViewAsType(source, R.id.send_redpacket_declare, "field 'sendRedpacketDeclare'", LinearLayout.class);
    // The two payment rows are bound separately from their icons below, so the activity can handle
    // taps on a row and change its icon independently.
    target.achatPay = Utils.findRequiredViewAsType(source, R.id.achat_pay, "field 'achatPay'", LinearLayout.class);
    target.alipayPay = Utils.findRequiredViewAsType(source, R.id.alipay_pay, "field 'alipayPay'", LinearLayout.class);
    target.achatPayIcon = Utils.findRequiredViewAsType(source, R.id.achat_pay_icon, "field 'achatPayIcon'", ImageView.class);
    target.alipayPayIcon = Utils.findRequiredViewAsType(source, R.id.alipay_pay_icon, "field 'alipayPayIcon'", ImageView.class);
    target.selectwalletType = Utils.findRequiredViewAsType(source, R.id.selectwallet_type, "field 'selectwalletType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SendRedPacketActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing fields on an
    // activity that has already let them go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view lets the activity drop its views after unbinding; any activity code that
    // runs later must null-check these fields.
    target.sendRedpacketTitlebar = null;
    target.sendRedpacketInputmoney = null;
    target.sendRedpacketInputremark = null;
    target.sendRedpacketTotalmoney = null;
    target.sendRedpacketBtn = null;
    target.sendRedpacketOvertip = null;
    target.sendRedpacketKeybord = null;
    target.sendRedpacketMoneytitle = null;
    target.redpacketTitlbarBack = null;
    target.sendRedpacketBottomtip = null;
    target.sendRedpacketInputend = null;
    target.sendRedpacketDeclare = null;
    target.achatPay = null;
    target.alipayPay = null;
    target.achatPayIcon = null;
    target.alipayPayIcon = null;
    target.selectwalletType = null;
  }
}
