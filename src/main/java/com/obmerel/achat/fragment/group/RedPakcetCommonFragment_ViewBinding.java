/*
 * Connects RedPakcetCommonFragment to 27 views of its layout. The constructor looks each one up by
 * resource id under source and writes it straight into the fragment's field, and unbind later
 * writes null into the same 27 fields. Since the fields are assigned from another class, the
 * fragment must declare them non-private. The binder holds the fragment only from construction
 * until the first unbind, and calling unbind twice throws.
 */
package com.obmerel.achat.fragment.group;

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

/**
 * One instance is tied to one fragment and one source view; after unbind it cannot be bound again,
 * since no method sets target a second time.
 */
public class RedPakcetCommonFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null here as the sign that
     * the bindings were already released.
     */
    private RedPakcetCommonFragment target;

    /**
     * source must contain all 27 ids. Lookups run in the listed order, and the first id that is
     * missing, or whose view is not the declared class, makes Butter Knife throw
     * IllegalStateException; the fields before it stay assigned and the rest stay untouched.
     */
    public RedPakcetCommonFragment_ViewBinding(RedPakcetCommonFragment target, View source) {
        this.target = target;

        // The quoted string only names the field in Butter Knife's error message; it does not
        // affect which view is found.
        target.sendRedpacketMoneytitle = Utils.findRequiredViewAsType(source, R.id.send_redpacket_moneytitle, "field 'sendRedpacketMoneytitle'", TextView.class);
        target.sendRedpacketInputmoney = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputmoney, "field 'sendRedpacketInputmoney'", EditText.class);
        target.sendRedpacketNumtitle = Utils.findRequiredViewAsType(source, R.id.send_redpacket_numtitle, "field 'sendRedpacketNumtitle'", TextView.class);
        target.sendRedpacketInputnum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputnum, "field 'sendRedpacketInputnum'", EditText.class);
        target.sendRedpacketMembernum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_membernum, "field 'sendRedpacketMembernum'", TextView.class);
        target.sendRedpacketInputmark = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputmark, "field 'sendRedpacketInputmark'", EditText.class);
        target.sendRedpacketMoneynum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_moneynum, "field 'sendRedpacketMoneynum'", TextView.class);
        target.sendRedpacketBtn = Utils.findRequiredViewAsType(source, R.id.send_redpacket_btn, "field 'sendRedpacketBtn'", ImageView.class);
        target.sendRedpacketBottomtip = Utils.findRequiredViewAsType(source, R.id.send_redpacket_bottomtip, "field 'sendRedpacketBottomtip'", TextView.class);
        // Both keyboard fields are VirtualKeyboardView, so the two ids alone tell them apart;
        // swapping send_redpacket_keybord and send_redpacket_keybordadd would silently swap the
        // fields.
        target.sendRedpacketKeybord = Utils.findRequiredViewAsType(source, R.id.send_redpacket_keybord, "field 'sendRedpacketKeybord'", VirtualKeyboardView.class);
        target.sendRedpacketKeybordAdd = Utils.findRequiredViewAsType(source, R.id.send_redpacket_keybordadd, "field 'sendRedpacketKeybordAdd'", VirtualKeyboardView.class);
        target.sendRedpacketOvertip = Utils.findRequiredViewAsType(source, R.id.send_redpacket_overtip, "field 'sendRedpacketOvertip'", TextView.class);
        target.sendRedpacketSwitchtypeone = Utils.findRequiredViewAsType(source, R.id.send_redpacket_switchtypeone, "field 'sendRedpacketSwitchtypeone'", TextView.class);
        target.sendRedpacketSwitchtypetwo = Utils.findRequiredViewAsType(source, R.id.send_redpacket_switchtypetwo, "field 'sendRedpacketSwitchtypetwo'", TextView.class);
        target.sendRedpacketSwitchtype = Utils.findRequiredViewAsType(source, R.id.send_redpacket_switchtype, "field 'sendRedpacketSwitchtype'", LinearLayout.class);
        target.sendRedpacketInputend = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputend, "field 'sendRedpacketInputend'", TextView.class);
        target.sendRedpacketInputnumend = Utils.findRequiredViewAsType(source, R.id.send_redpacket_inputnumend, "field 'sendRedpacketInputnumend'", TextView.class);
        target.sendRedpacketPinlogo = Utils.findRequiredViewAsType(source, R.id.send_redpacket_pinlogo, "field 'sendRedpacketPinlogo'", ImageView.class);
        target.sendRedpacketDeclare = Utils.findRequiredViewAsType(source, R.id.send_redpacket_declare, "field 'sendRedpacketDeclare'", LinearLayout.class);
        // If the layout changes any of these pay containers or icons to another widget class,
        // binding fails at runtime rather than at compile time.
        target.achatPay = Utils.findRequiredViewAsType(source, R.id.achat_pay, "field 'achatPay'", LinearLayout.class);
        target.alipayPay = Utils.findRequiredViewAsType(source, R.id.alipay_pay, "field 'alipayPay'", LinearLayout.class);
        target.achatPayIcon = Utils.findRequiredViewAsType(source, R.id.achat_pay_icon, "field 'achatPayIcon'", ImageView.class);
        target.alipayPayIcon = Utils.findRequiredViewAsType(source, R.id.alipay_pay_icon, "field 'alipayPayIcon'", ImageView.class);
        target.selectwalletType = Utils.findRequiredViewAsType(source, R.id.selectwallet_type, "field 'selectwalletType'", LinearLayout.class);
        // These two ids must resolve to a RelativeLayout or a subclass of it, while the other
        // containers above are checked as LinearLayout.
        target.sendRedpacketGetuser = Utils.findRequiredViewAsType(source, R.id.send_redpacket_getuser, "field 'sendRedpacketGetuser'", RelativeLayout.class);
        target.sendRedpacketGetusername = Utils.findRequiredViewAsType(source, R.id.send_redpacket_getusername, "field 'sendRedpacketGetusername'", TextView.class);
        target.sendRedpacketNum = Utils.findRequiredViewAsType(source, R.id.send_redpacket_num, "field 'sendRedpacketNum'", RelativeLayout.class);
    }

    /**
     * Clears every field set in the constructor, so the fragment no longer reaches the old views
     * through these fields.
     */
    @Override
    public void unbind() {
        RedPakcetCommonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field nulled here matches one assigned in the constructor; a field added there must
        // also be nulled here, or the fragment keeps that view after unbind.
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
        target.sendRedpacketGetuser = null;
        target.sendRedpacketGetusername = null;
        target.sendRedpacketNum = null;
    }
}
