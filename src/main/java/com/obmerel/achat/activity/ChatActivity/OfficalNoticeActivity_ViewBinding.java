/*
 * Binds OfficalNoticeActivity's single RecyclerView field by id, searching the window's decor view
 * unless a source view is given. unbind clears that field once and throws if called again.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class OfficalNoticeActivity_ViewBinding implements Unbinder {
    private OfficalNoticeActivity target;

    public OfficalNoticeActivity_ViewBinding(OfficalNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OfficalNoticeActivity_ViewBinding(OfficalNoticeActivity target, View source) {
        this.target = target;

        target.rvOfficalNotice = Utils.findRequiredViewAsType(source, R.id.rv_offical_notice, "field 'rvOfficalNotice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OfficalNoticeActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOfficalNotice = null;
    }
}
