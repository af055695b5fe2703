/*
 * Binds NiceIdMineActivity's container layout and recycler view from its decor view or a given
 * root, fails if either id is missing or of the wrong type, and clears both fields on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class NiceIdMineActivity_ViewBinding implements Unbinder {
    private NiceIdMineActivity target;

    public NiceIdMineActivity_ViewBinding(NiceIdMineActivity target) {
        // Searches the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public NiceIdMineActivity_ViewBinding(NiceIdMineActivity target, View source) {
        this.target = target;

        target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
        target.rvNiceidMore = Utils.findRequiredViewAsType(source, R.id.rv_niceid_more, "field 'rvNiceidMore'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NiceIdMineActivity target = this.target;
        // unbind() can run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainbodyContainer = null;
        target.rvNiceidMore = null;
    }
}
