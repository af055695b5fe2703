/*
 * Binds the five views TabShareGroupActivity uses (top bar, toolbar, tab layout, pager and more
 * button) to its fields by resource id, and nulls them on unbind. Lookups use ButterKnife's
 * findRequiredViewAsType, which fails at once on a missing id or a wrong view type.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obmerel.achat.R;

public class TabShareGroupActivity_ViewBinding implements Unbinder {
    private TabShareGroupActivity target;

    public TabShareGroupActivity_ViewBinding(TabShareGroupActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TabShareGroupActivity_ViewBinding(TabShareGroupActivity target, View source) {
        this.target = target;

        target.tabSharegroupTopbar = Utils.findRequiredViewAsType(source, R.id.tab_sharegroup_topbar, "field 'tabSharegroupTopbar'", LinearLayout.class);
        // The toolbar id comes from the imkit library's R rather than the app's.
        target.tvBarToolbar = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
        target.ctlSharegroup = Utils.findRequiredViewAsType(source, R.id.ctl_sharegroup, "field 'ctlSharegroup'", CommonTabLayout.class);
        target.vpSharegroup = Utils.findRequiredViewAsType(source, R.id.vp_sharegroup, "field 'vpSharegroup'", ViewPager.class);
        target.tabSharegroupMore = Utils.findRequiredViewAsType(source, R.id.tab_sharegroup_more, "field 'tabSharegroupMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TabShareGroupActivity target = this.target;
        // A second unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabSharegroupTopbar = null;
        target.tvBarToolbar = null;
        target.ctlSharegroup = null;
        target.vpSharegroup = null;
        target.tabSharegroupMore = null;
    }
}
