/*
 * Holds two strings, remark and markdes, each with a getter and a setter.
 */
package com.obmerel.achat.event;

public class updatemark {

    /**
     * Both read null until their setters run.
     */
    private String remark;
    private String markdes;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMarkdes() {
        return markdes;
    }

    public void setMarkdes(String markdes) {
        this.markdes = markdes;
    }
}
