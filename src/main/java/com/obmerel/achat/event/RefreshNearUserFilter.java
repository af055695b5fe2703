/*
 * Holds one int sex code, with a plain getter and setter.
 */
package com.obmerel.achat.event;

public class RefreshNearUserFilter {

    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
