/*
 * Binds four views of a SearchFriendGroupActivity to its fields by resource id and clears them
 * again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which fails at once if
 * the layout lacks the id or the view has another type.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obmerel.achat.R;

public class SearchFriendGroupActivity_ViewBinding implements Unbinder {
    private SearchFriendGroupActivity target;

    public SearchFriendGroupActivity_ViewBinding(SearchFriendGroupActivity target) {
        // With no explicit root, the activity window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchFriendGroupActivity_ViewBinding(SearchFriendGroupActivity target, View source) {
        this.target = target;

        target.ctlRedpacketRecord = Utils.findRequiredViewAsType(source, R.id.ctl_redpacket_record, "field 'ctlRedpacketRecord'", SegmentTabLayout.class);
        target.redpacketTitlbarBack = Utils.findRequiredViewAsType(source, R.id.redpacket_titlbar_back, "field 'redpacketTitlbarBack'", RelativeLayout.class);
        target.sendRedpacketTitlebar = Utils.findRequiredViewAsType(source, R.id.send_redpacket_titlebar, "field 'sendRedpacketTitlebar'", RelativeLayout.class);
        target.vpRedpacketRecord = Utils.findRequiredViewAsType(source, R.id.vp_redpacket_record, "field 'vpRedpacketRecord'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SearchFriendGroupActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means this binding no longer holds the activity, even though
        // the fields below are cleared afterwards.
        this.target = null;

        target.ctlRedpacketRecord = null;
        target.redpacketTitlbarBack = null;
        target.sendRedpacketTitlebar = null;
        target.vpRedpacketRecord = null;
    }
}
