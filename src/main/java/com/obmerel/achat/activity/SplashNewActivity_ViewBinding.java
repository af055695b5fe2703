/*
 * Binds the splash screen's views to fields of SplashNewActivity. The views cover an ad area, a
 * skip label and two splash containers, and unbind clears the fields again. Construction looks
 * each id up under a root view, the decor view by default. The activity is kept in target until
 * unbind, which throws if called a second time.
 */
package com.obmerel.achat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SplashNewActivity_ViewBinding implements Unbinder {
    private SplashNewActivity target;

    @UiThread
    public SplashNewActivity_ViewBinding(SplashNewActivity target) {
        // Must run after the content view is set, because the required lookups search the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashNewActivity_ViewBinding(SplashNewActivity target, View view) {
        this.target = target;

        // Each lookup throws on a missing id or a view of another class. All eight views,
        // including the ad containers and both splash containers, must therefore be present in the
        // layout.
        target.appadvContainer = Utils.findRequiredViewAsType(view, R.id.appadv_container, "field 'appadvContainer'", RelativeLayout.class);
        target.thirdadvContainer = Utils.findRequiredViewAsType(view, R.id.thirdadv_container, "field 'thirdadvContainer'", FrameLayout.class);
        target.splashAdv = Utils.findRequiredViewAsType(view, R.id.splash_adv, "field 'splashAdv'", ImageView.class);
        target.splashAdvLogo = Utils.findRequiredViewAsType(view, R.id.splash_adv_logo, "field 'splashAdvLogo'", ImageView.class);
        target.splashSkip = Utils.findRequiredViewAsType(view, R.id.splash_skip, "field 'splashSkip'", TextView.class);
        target.oldsplashContainer = Utils.findRequiredViewAsType(view, R.id.oldsplash_container, "field 'oldsplashContainer'", LinearLayout.class);
        target.newsplashContainer = Utils.findRequiredViewAsType(view, R.id.newsplash_container, "field 'newsplashContainer'", LinearLayout.class);
        target.splashDes = Utils.findRequiredViewAsType(view, R.id.splash_des, "field 'splashDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashNewActivity target = this.target;
        // A null target means unbind already ran; it is cleared on the next line so any repeat
        // call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be released even if the activity object outlives its
        // window.
        target.appadvContainer = null;
        target.thirdadvContainer = null;
        target.splashAdv = null;
        target.splashAdvLogo = null;
        target.splashSkip = null;
        target.oldsplashContainer = null;
        target.newsplashContainer = null;
        target.splashDes = null;
    }
}
