/*
 * Attaches fifteen views from RedPacketDetGroActivity's screen to that activity's fields, then
 * detaches them in unbind. The constructor resolves each id under the source root, checks the type
 * for fourteen of them and fails if any id is missing. Each field set in the constructor is reset
 * to null in unbind, so the two lists must change together.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class RedPacketDetGroActivity_ViewBinding implements Unbinder {
	private RedPacketDetGroActivity target;

	public RedPacketDetGroActivity_ViewBinding(RedPacketDetGroActivity target) {
		// Defaults the root to the window's decor view, so the activity's layout must be set
		// before this binding is created.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Pass a different source when the views sit under some other root; every id below must be a
	 * descendant of it.
	 */
	public RedPacketDetGroActivity_ViewBinding(RedPacketDetGroActivity target, View source) {
		this.target = target;

		// These three are the title bar's back area, its manage area and the bar container, all
		// looked up as RelativeLayout.
		target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
		target.redpacketTitlbarManage = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_manage, "field 'redpacketTitlbarManage'", RelativeLayout.class);
		target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
		target.redpacketDetailUseravatar = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_useravatar, "field 'redpacketDetailUseravatar'", ImageView.class);
		target.redpacketDetailUsername = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_username, "field 'redpacketDetailUsername'", TextView.class);
		target.redpacketDetailRemark = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_remark, "field 'redpacketDetailRemark'", TextView.class);
		target.redpacketDetailMoneynum = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_moneynum, "field 'redpacketDetailMoneynum'", TextView.class);
		target.redpacketDetailGotowallet = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_gotowallet, "field 'redpacketDetailGotowallet'", LinearLayout.class);
		target.redpacketDetailGetres = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_getres, "field 'redpacketDetailGetres'", LinearLayout.class);
		target.redpacketDetailMoney = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_money, "field 'redpacketDetailMoney'", TextView.class);
		// The divider is bound as a plain View without any type check, so any view class under
		// this id works.
		target.redpacketDetailDivider = Utils.findRequiredView(source, R.id.redpacket_detail_divider, "field 'redpacketDetailDivider'");
		// Expects the AndroidX RecyclerView; a layout using a different list class fails the type
		// check here.
		target.rvRedpacketDetail = Utils.findRequiredViewAsType(source, R.id.rv_redpacket_detail, "field 'rvRedpacketDetail'", RecyclerView.class);
		target.redpacketDetailPinlogo = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_pinlogo, "field 'redpacketDetailPinlogo'", ImageView.class);
		target.redpacketDetailBottomtip = Utils.findRequiredViewAsType(source, R.id.redpacket_detail_bottomtip, "field 'redpacketDetailBottomtip'", TextView.class);
		target.saveTip = Utils.findRequiredViewAsType(source, R.id.save_tip, "field 'saveTip'", TextView.class);
	}

	@Override
	public void unbind() {
		// Captures the target before clearing it, so fields can still be reset after the binding
		// forgets the activity.
		RedPacketDetGroActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes any later unbind call throw rather than nulling
		// fields again.
		this.target = null;

		// Releases each view reference so the activity no longer holds views after unbind; a field
		// added in the constructor but left out here would stay set.
		target.redpacketTitlbarBack = null;
		target.redpacketTitlbarManage = null;
		target.sendRedpacketTitlebar = null;
		target.redpacketDetailUseravatar = null;
		target.redpacketDetailUsername = null;
		target.redpacketDetailRemark = null;
		target.redpacketDetailMoneynum = null;
		target.redpacketDetailGotowallet = null;
		target.redpacketDetailGetres = null;
		target.redpacketDetailMoney = null;
		target.redpacketDetailDivider = null;
		target.rvRedpacketDetail = null;
		target.redpacketDetailPinlogo = null;
		target.redpacketDetailBottomtip = null;
		target.saveTip = null;
	}
}
