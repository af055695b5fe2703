/*
 * Wraps a list of strings, which getData returns as is and which is null while unset.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class BottomMenu {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
