/*
 * Connects the @BindView fields of RedPacketDetPriActivity to views in its layout and clears them
 * again. The constructors look up each id under a root view, which is the window's decor view by
 * default, and assign the result to the matching field. ButterKnife's required lookups fail when a
 * view is missing or has another type. unbind nulls every field and may run only once.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class RedPacketDetPriActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private RedPacketDetPriActivity target;

    /**
     * Uses the activity window's whole decor view as the root for every lookup.
     */
    public RedPacketDetPriActivity_ViewBinding(RedPacketDetPriActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each id is searched under source, and the quoted field name appears in the error message if
     * the lookup fails.
     */
    public RedPacketDetPriActivity_ViewBinding(RedPacketDetPriActivity target, View source) {
        this.target = target;

        target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
        target.redpacketTitlbarManage = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_manage, "field 'redpacketTitlbarManage'", RelativeLayout.class);
        target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
        target.redpacketDetailUseravatar = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_useravatar, "field 'redpacketDetailUseravatar'", ImageView.class);
        target.redpacketDetailUsername = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_username, "field 'redpacketDetailUsername'", TextView.class);
        target.redpacketDetailRemark = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_remark, "field 'redpacketDetailRemark'", TextView.class);
        target.redpacketDetailMoney = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_money, "field 'redpacketDetailMoney'", TextView.class);
        target.redpacketDetailGetavtar = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_getavtar, "field 'redpacketDetailGetavtar'", ImageView.class);
        target.redpacketDetailGetname = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_getname, "field 'redpacketDetailGetname'", TextView.class);
        target.redpacketDetailGetmoney = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_getmoney, "field 'redpacketDetailGetmoney'", TextView.class);
        target.redpacketDetailGettime = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_gettime, "field 'redpacketDetailGettime'", TextView.class);
        target.redpacketDetailMoneynum = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_moneynum, "field 'redpacketDetailMoneynum'", TextView.class);
        target.redpacketDetailGotowallet = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_gotowallet, "field 'redpacketDetailGotowallet'", LinearLayout.class);
        target.redpacketDetailGetres = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_getres, "field 'redpacketDetailGetres'", LinearLayout.class);
        // The divider field is declared as a plain View, so it is found without a type cast.
        target.redpacketDetailDivider = Utils.findRequiredView(source, R.id.redpacket_detail_divider, "field 'redpacketDetailDivider'");
        target.redpacketDetailGetinfo = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_getinfo, "field 'redpacketDetailGetinfo'", LinearLayout.class);
        target.redpacketDetailBottomtip = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_bottomtip, "field 'redpacketDetailBottomtip'", TextView.class);
        target.saveTip = Utils.findRequiredViewAsType(source, R.id.save_tip, "field 'saveTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        RedPacketDetPriActivity target = this.target;
        // Guards against a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer holds the views after unbinding.
        target.redpacketTitlbarBack = null;
        target.redpacketTitlbarManage = null;
        target.sendRedpacketTitlebar = null;
        target.redpacketDetailUseravatar = null;
        target.redpacketDetailUsername = null;
        target.redpacketDetailRemark = null;
        target.redpacketDetailMoney = null;
        target.redpacketDetailGetavtar = null;
        target.redpacketDetailGetname = null;
        target.redpacketDetailGetmoney = null;
        target.redpacketDetailGettime = null;
        target.redpacketDetailMoneynum = null;
        target.redpacketDetailGotowallet = null;
        target.redpacketDetailGetres = null;
        target.redpacketDetailDivider = null;
        target.redpacketDetailGetinfo = null;
        target.redpacketDetailBottomtip = null;
        target.saveTip = null;
    }
}
