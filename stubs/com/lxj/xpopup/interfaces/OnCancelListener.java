// Stands in for XPopup's OnCancelListener (com.lxj.xpopup).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
