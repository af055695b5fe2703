// Stands in for XPopup's PopupAnimation (com.lxj.xpopup): the stand-in shows popups without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation, ScaleAlphaFromCenter, ScaleAlphaFromRightTop, TranslateFromBottom
}
