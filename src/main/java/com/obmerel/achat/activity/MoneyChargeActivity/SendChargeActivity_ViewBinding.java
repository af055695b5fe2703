/*
 * Attaches SendChargeActivity's fifteen view fields to views under a root view and clears them in
 * unbind. The views include an EditText for the amount, a VirtualKeyboardView, several
 * LinearLayout rows, TextViews and ImageView icons. Every lookup uses an id from the app's R and
 * throws, naming the field, when a view is missing or has another class. unbind nulls the same
 * fields and can run only once.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.keybordView.VirtualKeyboardView;

public class SendChargeActivity_ViewBinding implements Unbinder {
    private SendChargeActivity target;

    /**
     * Uses the window's decor view as root, so it only works once the content view is in place.
     */
    public SendChargeActivity_ViewBinding(SendChargeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SendChargeActivity_ViewBinding(SendChargeActivity target, View view) {
        super();
        this.target = target;
        target.sendChargeAvatar = Utils.findRequiredViewAsType(view, R.id.send_charge_avatar, "field \'sendChargeAvatar\'", ImageView.class);
        target.sendChargeName = Utils.findRequiredViewAsType(view, R.id.send_charge_name, "field \'sendChargeName\'", TextView.class);
        // Only this field is an EditText; the class check fails if the layout puts another widget
        // under send_charge_inputnum.
        target.sendChargeInputnum = Utils.findRequiredViewAsType(view, R.id.send_charge_inputnum, "field \'sendChargeInputnum\'", EditText.class);
        target.sendChargeAddmark = Utils.findRequiredViewAsType(view, R.id.send_charge_addmark, "field \'sendChargeAddmark\'", LinearLayout.class);
        target.sendChargeBtn = Utils.findRequiredViewAsType(view, R.id.send_charge_btn, "field \'sendChargeBtn\'", TextView.class);
        target.sendChargeWarningtip = Utils.findRequiredViewAsType(view, R.id.send_charge_warningtip, "field \'sendChargeWarningtip\'", TextView.class);
        target.sendChargeMarktitle = Utils.findRequiredViewAsType(view, R.id.send_charge_marktitle, "field \'sendChargeMarktitle\'", TextView.class);
        target.sendChargeMarkbtn = Utils.findRequiredViewAsType(view, R.id.send_charge_markbtn, "field \'sendChargeMarkbtn\'", TextView.class);
        // The app's own VirtualKeyboardView class is required here, so the layout must declare
        // that type or a subclass of it.
        target.sendRedpacketKeybord = Utils.findRequiredViewAsType(view, R.id.send_redpacket_keybord, "field \'sendRedpacketKeybord\'", VirtualKeyboardView.class);
        target.sendRedpacketDeclare = Utils.findRequiredViewAsType(view, R.id.send_redpacket_declare, "field \'sendRedpacketDeclare\'", LinearLayout.class);
        // The two payment rows and their two icons are looked up separately, so all four views
        // must exist even if only one row is shown.
        target.achatPay = Utils.findRequiredViewAsType(view, R.id.achat_pay, "field \'achatPay\'", LinearLayout.class);
        target.alipayPay = Utils.findRequiredViewAsType(view, R.id.alipay_pay, "field \'alipayPay\'", LinearLayout.class);
        target.achatPayIcon = Utils.findRequiredViewAsType(view, R.id.achat_pay_icon, "field \'achatPayIcon\'", ImageView.class);
        target.alipayPayIcon = Utils.findRequiredViewAsType(view, R.id.alipay_pay_icon, "field \'alipayPayIcon\'", ImageView.class);
        target.selectwalletType = Utils.findRequiredViewAsType(view, R.id.selectwallet_type, "field \'selectwalletType\'", LinearLayout.class);
    }

    public void unbind() {
        SendChargeActivity target = this.target;
        // Throws on any call after the first, because target was nulled then.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Fields are cleared on the activity itself, so the activity must not read them after
        // unbind.
        this.target = null;
        target.sendChargeAvatar = null;
        target.sendChargeName = null;
        target.sendChargeInputnum = null;
        target.sendChargeAddmark = null;
        target.sendChargeBtn = null;
        target.sendChargeWarningtip = null;
        target.sendChargeMarktitle = null;
        target.sendChargeMarkbtn = null;
        target.sendRedpacketKeybord = null;
        target.sendRedpacketDeclare = null;
        target.achatPay = null;
        target.alipayPay = null;
        target.achatPayIcon = null;
        target.alipayPayIcon = null;
        target.selectwalletType = null;
    }
}
