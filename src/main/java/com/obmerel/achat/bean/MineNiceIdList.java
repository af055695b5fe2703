/*
 * Read-only wrapper around a list of string ids; the list is null until filled.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MineNiceIdList {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
