/*
 * Read-only wrapper around a list of boxed Integer ids; entries may be null, so check them before
 * unboxing.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class RemoveGroupCallBack {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
