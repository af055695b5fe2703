// Stands in for XPopup's PopupInfo (com.lxj.xpopup): the options the XPopup.Builder collects.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, hasShadowBg = true;
    public boolean autoOpenSoftInput, moveUpToKeyboard = true, autoFocusEditText = true, autoDismiss = true;
    public boolean isCenterHorizontal;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public View atView;
    public int offsetX, offsetY;
    public XPopupCallback xPopupCallback;
}
