/*
 * Carries an ArrayList of strings by reference; the getter returns the same list instance the
 * setter stored.
 */
package com.obmerel.achat.event;

import java.util.ArrayList;

public class RefreshMangerList {

    private ArrayList<String> managerList;

    public ArrayList<String> getManagerList() {
        return managerList;
    }

    public void setManagerList(ArrayList<String> managerList) {
        this.managerList = managerList;
    }
}
