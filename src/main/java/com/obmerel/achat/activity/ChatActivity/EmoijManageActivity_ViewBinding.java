/*
 * Fills the ten view fields of EmoijManageActivity from an inflated layout and nulls them all
 * again on unbind. The lookups run in the constructor, and each one fails at once if its id is
 * missing or the view has another type. unbind may run only once, since it clears the stored
 * activity reference.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EmoijManageActivity_ViewBinding implements Unbinder {
    private EmoijManageActivity target;

    @UiThread
    public EmoijManageActivity_ViewBinding(EmoijManageActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmoijManageActivity_ViewBinding(EmoijManageActivity target, View source) {
        this.target = target;

        // Each lookup casts to the field's declared type; a layout change that drops or retypes
        // one of these ids makes binding throw, naming the field.
        target.msgcare_header = Utils.findRequiredViewAsType(source, R.id.msgcare_header, "field 'msgcare_header'", RelativeLayout.class);
        target.cancelEmoijmanage = Utils.findRequiredViewAsType(source, R.id.cancel_emoijmanage, "field 'cancelEmoijmanage'", RelativeLayout.class);
        target.titEmoijmanage = Utils.findRequiredViewAsType(source, R.id.tit_emoijmanage, "field 'titEmoijmanage'", TextView.class);
        target.editEmoijmanageBtn = Utils.findRequiredViewAsType(source, R.id.edit_emoijmanage_btn, "field 'editEmoijmanageBtn'", RelativeLayout.class);
        target.editEmoijmanage = Utils.findRequiredViewAsType(source, R.id.edit_emoijmanage, "field 'editEmoijmanage'", TextView.class);
        target.rvEmoijmanage = Utils.findRequiredViewAsType(source, R.id.rv_emoijmanage, "field 'rvEmoijmanage'", RecyclerView.class);
        target.emoijmanSelnum = Utils.findRequiredViewAsType(source, R.id.emoijman_selnum, "field 'emoijmanSelnum'", TextView.class);
        target.emoijmanSetfront = Utils.findRequiredViewAsType(source, R.id.emoijman_setfront, "field 'emoijmanSetfront'", TextView.class);
        target.emoijmanDel = Utils.findRequiredViewAsType(source, R.id.emoijman_del, "field 'emoijmanDel'", TextView.class);
        target.manageBottom = Utils.findRequiredViewAsType(source, R.id.manage_bottom, "field 'manageBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmoijManageActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here, so the activity keeps no reference
        // to its views.
        target.msgcare_header = null;
        target.cancelEmoijmanage = null;
        target.titEmoijmanage = null;
        target.editEmoijmanageBtn = null;
        target.editEmoijmanage = null;
        target.rvEmoijmanage = null;
        target.emoijmanSelnum = null;
        target.emoijmanSetfront = null;
        target.emoijmanDel = null;
        target.manageBottom = null;
    }
}
