/*
 * Carries an int type, an int thumbNum and a threadId string, each with a getter and setter.
 */
package com.obmerel.achat.event;

public class RefreshThumbNum {

    private int type;
    /**
     * Reads 0, like type, until set; threadId reads null until set.
     */
    private int thumbNum;
    private String threadId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
