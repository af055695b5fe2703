/*
 * Connects SeaCareActivity's seven view fields to views found by id under a root view, and nulls
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. findRequiredViewAsType throws when an id is missing or has the wrong type, and its message
 * names the field.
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

public class SeaCareActivity_ViewBinding implements Unbinder {
    private SeaCareActivity target;

    @UiThread
    public SeaCareActivity_ViewBinding(SeaCareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeaCareActivity_ViewBinding(SeaCareActivity target, View source) {
        this.target = target;

        target.seachfri_titlebar = Utils.findRequiredViewAsType(source, R.id.seachfri_titlebar, "field 'seachfri_titlebar'", LinearLayout.class);
        target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
        target.input_del_container = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'input_del_container'", RelativeLayout.class);
        target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
        target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
        target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
        target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeaCareActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seachfri_titlebar = null;
        target.searchEdt = null;
        target.input_del_container = null;
        target.inputDel = null;
        target.inputCancel = null;
        target.search_tip = null;
        target.rvSearchUser = null;
    }
}
