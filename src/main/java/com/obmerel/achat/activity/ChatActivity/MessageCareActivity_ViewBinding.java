/*
 * Binds five view fields of MessageCareActivity to views in its layout, each looked up by id and
 * cast, and unbind clears them again. The single-argument constructor uses the window's decor view
 * as the search root. Each lookup fails if the id is missing or the view is of another type, and
 * unbind throws IllegalStateException once the bindings have already been cleared.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class MessageCareActivity_ViewBinding implements Unbinder {
    private MessageCareActivity target;

    @UiThread
    public MessageCareActivity_ViewBinding(MessageCareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCareActivity_ViewBinding(MessageCareActivity target, View source) {
        this.target = target;

        target.msgcare_header = Utils.findRequiredViewAsType(source, R.id.msgcare_header, "field 'msgcare_header'", RelativeLayout.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", RelativeLayout.class);
        target.edit_btn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'edit_btn'", RelativeLayout.class);
        target.edit_btn_txt = Utils.findRequiredViewAsType(source, R.id.edit_btn_txt, "field 'edit_btn_txt'", TextView.class);
        target.rvMessageCare = Utils.findRequiredViewAsType(source, R.id.rv_message_care, "field 'rvMessageCare'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind call fail at the check
        // above.
        this.target = null;

        target.msgcare_header = null;
        target.cancel_btn = null;
        target.edit_btn = null;
        target.edit_btn_txt = null;
        target.rvMessageCare = null;
    }
}
