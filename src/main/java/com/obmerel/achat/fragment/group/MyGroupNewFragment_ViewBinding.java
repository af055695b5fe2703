/*
 * Looks up the RecyclerView with id rv_mygroup_new under the given root view and stores it in
 * MyGroupNewFragment's field; unbind nulls that field again, and only the first unbind succeeds.
 */
package com.obmerel.achat.fragment.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class MyGroupNewFragment_ViewBinding implements Unbinder {
    private MyGroupNewFragment target;

    public MyGroupNewFragment_ViewBinding(MyGroupNewFragment target, View source) {
        this.target = target;

        target.rvMygroupNew = Utils.findRequiredViewAsType(source, R.id.rv_mygroup_new, "field 'rvMygroupNew'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyGroupNewFragment target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMygroupNew = null;
    }
}
