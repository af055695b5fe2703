/*
 * Carries two int codes, type and isChecked, each with a plain getter and setter; isChecked is an
 * int here, not a boolean.
 */
package com.obmerel.achat.event;

public class RefreshGroupManageNew {

    private int type;
    private int isChecked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
