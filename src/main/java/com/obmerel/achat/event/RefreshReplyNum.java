/*
 * Carries an int type and a threadId string, each with a getter and a setter.
 */
package com.obmerel.achat.event;

public class RefreshReplyNum {

    /**
     * Reads 0 until setType runs.
     */
    private int type;
    private String threadId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
