/*
 * Wraps one string, data, which getData returns as is and which is null while unset.
 */
package com.obmerel.achat.bean;

public class AliAuth {

    private String data;

    public String getData() {
        return data;
    }
}
