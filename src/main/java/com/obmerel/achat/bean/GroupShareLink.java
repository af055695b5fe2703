/*
 * Holds the response data as a single plain string, read through getData.
 */
package com.obmerel.achat.bean;

public class GroupShareLink {

    private String data;

    public String getData() {
        return data;
    }
}
