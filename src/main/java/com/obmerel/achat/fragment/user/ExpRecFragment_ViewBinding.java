/*
 * Fills ExpRecFragment's rvExpRec with the RecyclerView whose id is rv_exp_rec, failing while
 * binding if that view is missing or of another class; unbind nulls the field and throws when
 * called a second time.
 */
package com.obmerel.achat.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ExpRecFragment_ViewBinding implements Unbinder {
    private ExpRecFragment target;

    public ExpRecFragment_ViewBinding(ExpRecFragment target, View view) {
        this.target = target;

        target.rvExpRec = Utils.findRequiredViewAsType(view, R.id.rv_exp_rec, "field 'rvExpRec'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExpRecFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvExpRec = null;
    }
}
