/*
 * Attaches SendChargeSuccessActivity's title, amount, button and header fields to views under a
 * root view, and clears them in unbind. Each lookup uses an id from the app's R and throws, naming
 * the field, if the view is missing or of another class.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SendChargeSuccessActivity_ViewBinding implements Unbinder {
    private SendChargeSuccessActivity target;

    /**
     * Roots the lookups at the window's decor view, so the content view must already be set.
     */
    public SendChargeSuccessActivity_ViewBinding(SendChargeSuccessActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SendChargeSuccessActivity_ViewBinding(SendChargeSuccessActivity target, View view) {
        super();
        this.target = target;
        target.sendchargeSuccessTitle = Utils.findRequiredViewAsType(view, R.id.sendcharge_success_title, "field \'sendchargeSuccessTitle\'", TextView.class);
        target.sendchargeSuccessMoney = Utils.findRequiredViewAsType(view, R.id.sendcharge_success_money, "field \'sendchargeSuccessMoney\'", TextView.class);
        target.sendchargeSuccessBtn = Utils.findRequiredViewAsType(view, R.id.sendcharge_success_btn, "field \'sendchargeSuccessBtn\'", TextView.class);
        target.sendchargeSuccessHeader = Utils.findRequiredViewAsType(view, R.id.sendcharge_success_header, "field \'sendchargeSuccessHeader\'", RelativeLayout.class);
    }

    /**
     * Works once: the first call nulls target and the four fields, and a second call throws.
     */
    public void unbind() {
        SendChargeSuccessActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target before the fields is what lets the guard above detect a repeated call.
        this.target = null;
        target.sendchargeSuccessTitle = null;
        target.sendchargeSuccessMoney = null;
        target.sendchargeSuccessBtn = null;
        target.sendchargeSuccessHeader = null;
    }
}
