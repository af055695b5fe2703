/*
 * Binds five view fields of a TargetFindActivity, including a SmartRefreshLayout and a
 * RecyclerView, to views found by id, and clears them again on unbind. Build it once the
 * activity's layout is in place, and call unbind at most once.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;

public class TargetFindActivity_ViewBinding implements Unbinder {
    private TargetFindActivity target;

    @UiThread
    public TargetFindActivity_ViewBinding(TargetFindActivity activity) {
        // Uses the decor view as the search root, which covers the activity's whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TargetFindActivity_ViewBinding(TargetFindActivity target, View source) {
        this.target = target;

        target.targetFindBack = Utils.findRequiredViewAsType(source, R.id.targetFind_back, "field 'targetFindBack'", RelativeLayout.class);
        target.targetFindManage = Utils.findRequiredViewAsType(source, R.id.targetFind_manage, "field 'targetFindManage'", RelativeLayout.class);
        target.targetFindTitlebar = Utils.findRequiredViewAsType(source, R.id.targetFind_titlebar, "field 'targetFindTitlebar'", RelativeLayout.class);
        // The refresh container is a third-party layout class, so the lookup fails if the view
        // with this id is of another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.targetFindList = Utils.findRequiredViewAsType(source, R.id.targetFind_list, "field 'targetFindList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetFindActivity target = this.target;
        // A null target means unbind already ran, so a repeated call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.targetFindBack = null;
        target.targetFindManage = null;
        target.targetFindTitlebar = null;
        target.refreshLayout = null;
        target.targetFindList = null;

        // Releasing the activity here is what makes the null check above trip on a second call.
        this.target = null;
    }
}
