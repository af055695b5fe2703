/*
 * Holds an int success value and an errorStr message, both readable through getters.
 */
package com.obmerel.achat.event;

public class WxPayFinish {

    private int success;
    private String errorStr;

    public int getSuccess() {
        return success;
    }

    public String getErrorStr() {
        return errorStr;
    }
}
