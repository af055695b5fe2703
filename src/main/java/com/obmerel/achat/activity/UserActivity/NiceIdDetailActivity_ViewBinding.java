/*
 * Attaches the views of the nice-id detail screen to NiceIdDetailActivity's fields and detaches
 * them again. A binding can be built from the activity alone, which searches its window's decor
 * view, or from an explicit root view. Each constructor looks up all thirteen ids and casts them
 * to the declared widget types. unbind() may run only once: it drops the stored activity and nulls
 * every field the constructor set.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kproduce.roundcorners.RoundRelativeLayout;
import com.obmerel.achat.R;

public class NiceIdDetailActivity_ViewBinding implements Unbinder {
    private NiceIdDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the required lookups below fail.
     */
    public NiceIdDetailActivity_ViewBinding(NiceIdDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is absent under source, or its view is not of the given
     * class, ButterKnife raises an error whose message includes the quoted field description.
     */
    public NiceIdDetailActivity_ViewBinding(NiceIdDetailActivity target, View source) {
        this.target = target;

        target.niceidDetailTitlebaer = Utils.findRequiredViewAsType(source, R.id.niceid_detail_titlebaer, "field 'niceidDetailTitlebaer'", RelativeLayout.class);
        target.niceidDetailBack = Utils.findRequiredViewAsType(source, R.id.niceid_detail_back, "field 'niceidDetailBack'", RelativeLayout.class);
        target.niceidDetailMineid = Utils.findRequiredViewAsType(source, R.id.niceid_detail_mineid, "field 'niceidDetailMineid'", RelativeLayout.class);
        target.niceidDetailCurrid = Utils.findRequiredViewAsType(source, R.id.niceid_detail_currid, "field 'niceidDetailCurrid'", TextView.class);
        target.niceidDetailPrice = Utils.findRequiredViewAsType(source, R.id.niceid_detail_price, "field 'niceidDetailPrice'", TextView.class);
        target.niceidDetailPaybtn = Utils.findRequiredViewAsType(source, R.id.niceid_detail_paybtn, "field 'niceidDetailPaybtn'", ImageView.class);
        target.niceidDetailDealcontainer = Utils.findRequiredViewAsType(source, R.id.niceid_detail_dealcontainer, "field 'niceidDetailDealcontainer'", LinearLayout.class);
        target.niceidDetailDealicon = Utils.findRequiredViewAsType(source, R.id.niceid_detail_dealicon, "field 'niceidDetailDealicon'", ImageView.class);
        target.niceidDetailDealtxt = Utils.findRequiredViewAsType(source, R.id.niceid_detail_dealtxt, "field 'niceidDetailDealtxt'", TextView.class);
        target.cardParent = Utils.findRequiredViewAsType(source, R.id.card_parent, "field 'cardParent'", RoundRelativeLayout.class);
        target.cardTxt = Utils.findRequiredViewAsType(source, R.id.card_txt, "field 'cardTxt'", TextView.class);
        target.cardIconParent = Utils.findRequiredViewAsType(source, R.id.card_icon_parent, "field 'cardIconParent'", RelativeLayout.class);
        target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        NiceIdDetailActivity target = this.target;
        // A second unbind() finds target already null and throws, so a double release shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references once unbound; the list of
        // fields matches the constructor's lookups.
        target.niceidDetailTitlebaer = null;
        target.niceidDetailBack = null;
        target.niceidDetailMineid = null;
        target.niceidDetailCurrid = null;
        target.niceidDetailPrice = null;
        target.niceidDetailPaybtn = null;
        target.niceidDetailDealcontainer = null;
        target.niceidDetailDealicon = null;
        target.niceidDetailDealtxt = null;
        target.cardParent = null;
        target.cardTxt = null;
        target.cardIconParent = null;
        target.cardIcon = null;
    }
}
