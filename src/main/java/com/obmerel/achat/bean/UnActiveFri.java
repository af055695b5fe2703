/*
 * data is a bare List of Integer values with no wrapper bean.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class UnActiveFri {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
