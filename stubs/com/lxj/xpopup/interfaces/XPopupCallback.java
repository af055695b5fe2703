// Stands in for XPopup's XPopupCallback (com.lxj.xpopup): lifecycle hooks of a popup.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** true when the callback has handled the back key itself. */
    boolean onBackPressed();
}
