// Stands in for XPopup's PopupPosition (com.lxj.xpopup): where an attached popup sits against its view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top, Bottom
}
