/*
 * Binds the single captcha view of VertifySeekBarActivity to its field, searching the activity's
 * decor view by default. A missing or mistyped view fails the binding with an exception. unbind
 * clears the field and throws if called a second time.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luozm.captcha.Captcha;
import com.obmerel.achat.R;

public class VertifySeekBarActivity_ViewBinding implements Unbinder {
    private VertifySeekBarActivity target;

    @UiThread
    public VertifySeekBarActivity_ViewBinding(VertifySeekBarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VertifySeekBarActivity_ViewBinding(VertifySeekBarActivity target, View source) {
        this.target = target;

        // Throws when the captCha id is missing or the view is not a Captcha.
        target.captCha = Utils.findRequiredViewAsType(source, R.id.captCha, "field 'captCha'", Captcha.class);
    }

    @Override
    public void unbind() {
        VertifySeekBarActivity target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.captCha = null;
    }
}
