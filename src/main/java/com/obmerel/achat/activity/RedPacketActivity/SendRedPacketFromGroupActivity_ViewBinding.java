/*
 * Looks up 26 views of SendRedPacketFromGroupActivity by id and assigns them to its fields, then
 * clears the same 26 fields on unbind. Beyond the amount and remark inputs, this layout adds a
 * count input with its own labels, two separate VirtualKeyboardView instances, and two type-switch
 * text views with their container. It also binds a logo image, the same two payment rows with
 * their icons, and the wallet type container. Because every lookup is required, the group layout
 * must contain all of these ids with matching view types, or construction throws before the
 * activity can use any field.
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

public class SendRedPacketFromGroupActivity_ViewBinding implements Unbinder {
  private SendRedPacketFromGroupActivity target;

  public SendRedPacketFromGroupActivity_ViewBinding(SendRedPacketFromGroupActivity target) {
    // Searches from the window's decor view, so this one-argument form must be used only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SendRedPacketFromGroupActivity_ViewBinding(SendRedPacketFromGroupActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an instance of the given class,
    // and the message names the intended field. The lookups are independent, so their order
    // carries no meaning.
    target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
    target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
    target.sendRedpacketMoneytitle = Utils.findRequiredViewAsType(source, R.id.send_redpacket_moneytitle, "field 'sendRedpacketMoneytitle'", TextView.class);
    target.sendRedpacketInputmoney = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputmoney, "field 'sendRedpacketInputmoney'", EditText.class);
    target.sendRedpacketNumtitle = Utils.findRequiredViewAsType(source, R.id.send_redpacket_numtitle, "field 'sendRedpacketNumtitle'", TextView.class);
    // Unlike the single-recipient binding, this one also binds a count input and its neighbouring
    // labels, so the group layout needs these extra ids.
    target.sendRedpacketInputnum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputnum, "field 'sendRedpacketInputnum'", EditText.class);
    target.sendRedpacketMembernum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_membernum, "field 'sendRedpacketMembernum'", TextView.class);
    target.sendRedpacketInputmark = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputmark, "field 'sendRedpacketInputmark'", EditText.class);
    target.sendRedpacketMoneynum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_moneynum, "field 'sendRedpacketMoneynum'", TextView.class);
    target.sendRedpacketBtn = Utils.findRequiredViewAsType(source, R.id.send_redpacket_btn, "field 'sendRedpacketBtn'", ImageView.class);
    target.sendRedpacketBottomtip = Utils.findRequiredViewAsType(source, R.id.send_redpacket_bottomtip, "field 'sendRedpacketBottomtip'", TextView.class);
    // Two keyboards are bound under distinct ids but with the same VirtualKeyboardView type, so
    // the activity holds two separate instances rather than one shared keyboard.
    target.sendRedpacketKeybord = Utils.findRequiredViewAsType(source, R.id.send_redpacket_keybord, "field 'sendRedpacketKeybord'", VirtualKeyboardView.class);
    target.sendRedpacketKeybordAdd = Utils.findRequiredViewAsType(source, R.id.send_redpacket_keybordadd, "field 'sendRedpacketKeybordAdd'", VirtualKeyboardView.class);
    target.sendRedpacketOvertip = Utils.findRequiredViewAsType(source, R.id.send_redpacket_overtip, "field 'sendRedpacketOvertip'", TextView.class);
    // The two switch text views and their LinearLayout container are bound as separate fields, so
    // the activity can style each option on its own and still reach the whole group.
    target.sendRedpacketSwitchtypeone = Utils.findRequiredViewAsType(source, R.id.send_redpacket_switchtypeone, "field 'sendRedpacketSwitchtypeone'", TextView.class);
    target.sendRedpacketSwitchtypetwo = Utils.findRequiredViewAsType(source, R.id.send_redpacket_switchtypetwo, "field 'sendRedpacketSwitchtypetwo'", TextView.class);
    target.sendRedpacketSwitchtype = Utils.findRequiredViewAsType(source, R.id.send_redpacket_switchtype, "field 'sendRedpacketSwitchtype'", LinearLayout.class);
    target.sendRedpacketInputend = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputend, "field 'sendRedpacketInputend'", TextView.class);
    target.sendRedpacketInputnumend = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputnumend, "field 'sendRedpacketInputnumend'", TextView.class);
    target.sendRedpacketPinlogo = Utils.findRequiredViewAsType(source, R.id.send_redpacket_pinlogo, "field 'sendRedpacketPinlogo'", ImageView.class);
    target.sendRedpacketDeclare = Utils.findRequiredViewAsType(source, R.id.send_redpacket_declare, "field 'sendRedpacketDeclare'", LinearLayout.class);
    // The payment rows and their icons use the same ids as the single-recipient screen, so these
    // layouts must keep those ids in step.
    target.achatPay = Utils.findRequiredViewAsType(source, R.id.achat_pay, "field 'achatPay'", LinearLayout.class);
    target.alipayPay = Utils.findRequiredViewAsType(source, R.id.alipay_pay, "field 'alipayPay'", LinearLayout.class);
    target.achatPayIcon = Utils.findRequiredViewAsType(source, R.id.achat_pay_icon, "field 'achatPayIcon'", ImageView.class);
    target.alipayPayIcon = Utils.findRequiredViewAsType(source, R.id.alipay_pay_icon, "field 'alipayPayIcon'", ImageView.class);
    target.selectwalletType = Utils.findRequiredViewAsType(source, R.id.selectwallet_type, "field 'selectwalletType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SendRedPacketFromGroupActivity target = this.target;
    // target is set to null on the first unbind, so any later call throws here without touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, which lets the activity drop its views; code that runs after
    // unbind must null-check them.
    target.redpacketTitlbarBack = null;
    target.sendRedpacketTitlebar = null;
    target.sendRedpacketMoneytitle = null;
    target.sendRedpacketInputmoney = null;
    target.sendRedpacketNumtitle = null;
    target.sendRedpacketInputnum = null;
    target.sendRedpacketMembernum = null;
    target.sendRedpacketInputmark = null;
    target.sendRedpacketMoneynum = null;
    target.sendRedpacketBtn = null;
    target.sendRedpacketBottomtip = null;
    target.sendRedpacketKeybord = null;
    target.sendRedpacketKeybordAdd = null;
    target.sendRedpacketOvertip = null;
    target.sendRedpacketSwitchtypeone = null;
    target.sendRedpacketSwitchtypetwo = null;
    target.sendRedpacketSwitchtype = null;
    target.sendRedpacketInputend = null;
    target.sendRedpacketInputnumend = null;
    target.sendRedpacketPinlogo = null;
    target.sendRedpacketDeclare = null;
    target.achatPay = null;
    target.alipayPay = null;
    target.achatPayIcon = null;
    target.alipayPayIcon = null;
    target.selectwalletType = null;
  }
}
