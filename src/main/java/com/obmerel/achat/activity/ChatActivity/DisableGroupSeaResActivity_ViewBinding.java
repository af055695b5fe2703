/*
 * Fills the search screen's seven view fields from an inflated layout and clears them again. Each
 * field is looked up by resource id and cast to its declared type, and unbind nulls every field; a
 * binding can be unbound only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class DisableGroupSeaResActivity_ViewBinding implements Unbinder {
    private DisableGroupSeaResActivity target;

    @UiThread
    public DisableGroupSeaResActivity_ViewBinding(DisableGroupSeaResActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisableGroupSeaResActivity_ViewBinding(DisableGroupSeaResActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the given field description, when the id is
        // missing or the view has another type.
        target.seachfri_titlebar = Utils.findRequiredViewAsType(source, R.id.seachfri_titlebar, "field 'seachfri_titlebar'", LinearLayout.class);
        target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", RelativeLayout.class);
        target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
        target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
        target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
        target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
        target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisableGroupSeaResActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, and then every view field is nulled, so the
        // activity keeps no views.
        this.target = null;

        target.seachfri_titlebar = null;
        target.charseaTitlebar = null;
        target.searchEdt = null;
        target.inputDel = null;
        target.inputCancel = null;
        target.search_tip = null;
        target.rvSearchUser = null;
    }
}
