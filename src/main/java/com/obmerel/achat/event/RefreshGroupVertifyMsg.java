/*
 * Carries one content string with a plain getter and setter.
 */
package com.obmerel.achat.event;

public class RefreshGroupVertifyMsg {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
