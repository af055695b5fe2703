// Stands in for XPopup's PopupAnimator (com.lxj.xpopup): popups here show and hide without animation.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public abstract void animateShow();

    public abstract void animateDismiss();
}
