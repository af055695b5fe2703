/*
 * Attaches ChargetDetailActivity's view fields to views found under a root view, and detaches them
 * again in unbind. The constructors fill nine fields in one pass, and unbind nulls the same nine
 * fields and can run only once. Each lookup fails with an exception that names the field if the id
 * is absent from the layout or the view is not of the stated class.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class ChargetDetailActivity_ViewBinding implements Unbinder {
    private ChargetDetailActivity target;

    /**
     * Searches the whole window through its decor view, so the activity's content must already be
     * set; otherwise each required lookup throws.
     */
    public ChargetDetailActivity_ViewBinding(ChargetDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ChargetDetailActivity_ViewBinding(ChargetDetailActivity target, View view) {
        super();
        this.target = target;
        // This id comes from the io.rong.imkit resource class while the other eight come from the
        // app's own R, so the inflated layout must contain that view.
        target.tv_bar_toolbar = Utils.findRequiredViewAsType(view, R.id.tv_bar_toolbar, "field \'tv_bar_toolbar\'", Toolbar.class);
        target.chargeDetailLogo = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_logo, "field \'chargeDetailLogo\'", ImageView.class);
        target.chargeDetailTitle = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_title, "field \'chargeDetailTitle\'", TextView.class);
        target.chargeDetailMoney = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_money, "field \'chargeDetailMoney\'", TextView.class);
        target.chargeDetailSureget = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_sureget, "field \'chargeDetailSureget\'", TextView.class);
        target.chargeDetailHandback = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_handback, "field \'chargeDetailHandback\'", LinearLayout.class);
        target.chargeDetailStarttime = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_starttime, "field \'chargeDetailStarttime\'", TextView.class);
        target.chargeDetailEndtime = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_endtime, "field \'chargeDetailEndtime\'", TextView.class);
        target.chargeDetailContainer = Utils.findRequiredViewAsType(view, com.obmerel.achat.R.id.charge_detail_container, "field \'chargeDetailContainer\'", LinearLayout.class);
    }

    public void unbind() {
        ChargetDetailActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After this line and the field clears below, neither the binding nor the activity keeps
        // pointing at the old views.
        this.target = null;
        target.tv_bar_toolbar = null;
        target.chargeDetailLogo = null;
        target.chargeDetailTitle = null;
        target.chargeDetailMoney = null;
        target.chargeDetailSureget = null;
        target.chargeDetailHandback = null;
        target.chargeDetailStarttime = null;
        target.chargeDetailEndtime = null;
        target.chargeDetailContainer = null;
    }
}
