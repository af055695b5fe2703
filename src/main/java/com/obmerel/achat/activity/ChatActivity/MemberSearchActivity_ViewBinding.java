/*
 * Connects MemberSearchActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root and sets seven fields. Each view is looked up by id and cast to the
 * field's type, and the lookup fails if a view is missing or of another type. unbind drops the
 * activity reference first and then nulls every field, so a second call throws
 * IllegalStateException.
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

public class MemberSearchActivity_ViewBinding implements Unbinder {
    private MemberSearchActivity target;

    @UiThread
    public MemberSearchActivity_ViewBinding(MemberSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberSearchActivity_ViewBinding(MemberSearchActivity target, View source) {
        this.target = target;

        target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
        target.input_del = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'input_del'", RelativeLayout.class);
        target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'mSearchEditText'", EditText.class);
        target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
        // The string names the field in the error message raised when the view is absent or of
        // another type.
        target.rvMemberSeares = Utils.findRequiredViewAsType(source, R.id.rv_member_seares, "field 'rvMemberSeares'", RecyclerView.class);
        target.input_del_container = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'input_del_container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared right after the check above, so any later unbind call fails fast
        // instead of nulling the fields again.
        this.target = null;

        target.charseaTitlebar = null;
        target.input_del = null;
        target.inputCancel = null;
        target.mSearchEditText = null;
        target.search_tip = null;
        target.rvMemberSeares = null;
        target.input_del_container = null;
    }
}
