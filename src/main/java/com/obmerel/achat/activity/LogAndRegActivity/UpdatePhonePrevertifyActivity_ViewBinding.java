/*
 * Binds the views of UpdatePhonePrevertifyActivity to its @BindView fields; ButterKnife.bind finds
 * this class by its name. Each field gets the view with the matching id from the decor view, cast
 * to the field's type, and a view that is missing or of the wrong type fails the binding. unbind
 * sets every field back to null and may only run once.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.ButtonView.TimeButton;

public class UpdatePhonePrevertifyActivity_ViewBinding implements Unbinder {
    private UpdatePhonePrevertifyActivity target;

    @UiThread
    public UpdatePhonePrevertifyActivity_ViewBinding(UpdatePhonePrevertifyActivity target) {
        // Uses the activity's decor view as the root to search, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePhonePrevertifyActivity_ViewBinding(UpdatePhonePrevertifyActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent or the view is of another
        // type, naming the field in its message.
        target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
        target.vertifyOriginphone = Utils.findRequiredViewAsType(source, R.id.vertify_originphone, "field 'vertifyOriginphone'", TextView.class);
        target.originphoneInvalid = Utils.findRequiredViewAsType(source, R.id.originphone_invalid, "field 'originphoneInvalid'", TextView.class);
        target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", VerificationCodeEditText.class);
        target.codeTimer = Utils.findRequiredViewAsType(source, R.id.code_timer, "field 'codeTimer'", TimeButton.class);
        target.codeClear = Utils.findRequiredViewAsType(source, R.id.code_clear, "field 'codeClear'", RelativeLayout.class);
        target.getNocode = Utils.findRequiredViewAsType(source, R.id.get_nocode, "field 'getNocode'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdatePhonePrevertifyActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are nulled after the target reference is dropped, so the activity no longer
        // refers to its views.
        target.canmoveContainer = null;
        target.vertifyOriginphone = null;
        target.originphoneInvalid = null;
        target.codeInput = null;
        target.codeTimer = null;
        target.codeClear = null;
        target.getNocode = null;
    }
}
