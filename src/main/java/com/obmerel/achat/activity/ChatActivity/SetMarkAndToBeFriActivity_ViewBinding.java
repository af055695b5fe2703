/*
 * Binds SetMarkAndToBeFriActivity's title bar, toolbar, finish button container and two text
 * inputs by id, and unbind clears them once. The toolbar id comes from io.rong.imkit.R, while the
 * rest come from the app's R.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SetMarkAndToBeFriActivity_ViewBinding implements Unbinder {
    private SetMarkAndToBeFriActivity target;

    public SetMarkAndToBeFriActivity_ViewBinding(SetMarkAndToBeFriActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetMarkAndToBeFriActivity_ViewBinding(SetMarkAndToBeFriActivity target, View source) {
        this.target = target;

        // Every lookup throws if its id is missing or its view is not the named class, so the
        // layout must keep all five views with these types.
        target.setmarkTitlebar = Utils.findRequiredViewAsType(source, R.id.setmark_titlebar, "field 'setmarkTitlebar'", RelativeLayout.class);
        target.tvBarToolbar = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
        target.setmarkFinish = Utils.findRequiredViewAsType(source, R.id.setmark_finish, "field 'setmarkFinish'", RelativeLayout.class);
        target.edtMarktit = Utils.findRequiredViewAsType(source, R.id.edt_marktit, "field 'edtMarktit'", EditText.class);
        target.edtMarkdes = Utils.findRequiredViewAsType(source, R.id.edt_markdes, "field 'edtMarkdes'", EditText.class);
    }

    @Override
    public void unbind() {
        SetMarkAndToBeFriActivity target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setmarkTitlebar = null;
        target.tvBarToolbar = null;
        target.setmarkFinish = null;
        target.edtMarktit = null;
        target.edtMarkdes = null;
    }
}
