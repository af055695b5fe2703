/*
 * Holds a response about group admin counts: a String code, a message, and three boxed Integer
 * counts for the admins in use, the admin limit and the remaining surplus.
 */
package com.obmerel.achat.bean;

public class GroupManagerNum {

    /**
     * Each count is set on its own and nothing checks that they agree: with a limit of 5 and a
     * count of 3, the surplus reads 2 only if 2 was set explicitly.
     */
    private Integer adminSurplusCount;
    private String code;
    private Integer adminCount;
    private String message;
    private Integer adminLimit;

    public Integer getAdminSurplusCount() {
        return adminSurplusCount;
    }

    public void setAdminSurplusCount(Integer adminSurplusCount) {
        this.adminSurplusCount = adminSurplusCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(Integer adminCount) {
        this.adminCount = adminCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getAdminLimit() {
        return adminLimit;
    }

    public void setAdminLimit(Integer adminLimit) {
        this.adminLimit = adminLimit;
    }
}
