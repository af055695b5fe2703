// Stands in for XPopup's OnSelectListener (com.lxj.xpopup): a list popup's picked row.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
