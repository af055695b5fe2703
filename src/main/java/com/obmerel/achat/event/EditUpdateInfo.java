/*
 * Pairs an int type code with a content string, each with a plain getter and setter; type reads 0
 * and content null until set.
 */
package com.obmerel.achat.event;

public class EditUpdateInfo {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
