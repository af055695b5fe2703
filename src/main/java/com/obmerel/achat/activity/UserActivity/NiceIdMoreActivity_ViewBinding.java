/*
 * Binds NiceIdMoreActivity's container layout and grid recycler view, searching the activity's
 * decor view or a given root. Each lookup is required and type-checked, and unbind clears both
 * fields.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class NiceIdMoreActivity_ViewBinding implements Unbinder {
    private NiceIdMoreActivity target;

    public NiceIdMoreActivity_ViewBinding(NiceIdMoreActivity target) {
        // Lookup starts at the decor view, so the activity must have its content view set first.
        this(target, target.getWindow().getDecorView());
    }

    public NiceIdMoreActivity_ViewBinding(NiceIdMoreActivity target, View source) {
        this.target = target;

        target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
        target.rvNiceidMore = Utils.findRequiredViewAsType(source, R.id.rv_niceid_more, "field 'rvNiceidMore'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NiceIdMoreActivity target = this.target;
        // Throws on a second unbind because the first one already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainbodyContainer = null;
        target.rvNiceidMore = null;
    }
}
