/*
 * ButterKnife view binder for GroupMutiSendSeaResActivity. The constructor finds each bound view
 * by id and stores it in the activity's matching field. unbind clears those fields and the stored
 * target, so it can run only once.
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

public class GroupMutiSendSeaResActivity_ViewBinding implements Unbinder {
    private GroupMutiSendSeaResActivity target;

    @UiThread
    public GroupMutiSendSeaResActivity_ViewBinding(GroupMutiSendSeaResActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMutiSendSeaResActivity_ViewBinding(GroupMutiSendSeaResActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // names the field in the message.
        target.seachfri_titlebar = Utils.findRequiredViewAsType(source, R.id.seachfri_titlebar, "field 'seachfri_titlebar'", LinearLayout.class);
        target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", RelativeLayout.class);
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
        GroupMutiSendSeaResActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes this binder unusable even before the fields are nulled.
        this.target = null;

        target.seachfri_titlebar = null;
        target.charseaTitlebar = null;
        target.searchEdt = null;
        target.input_del_container = null;
        target.inputDel = null;
        target.inputCancel = null;
        target.search_tip = null;
        target.rvSearchUser = null;
    }
}
