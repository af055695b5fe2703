/*
 * Holds an invite response: a String code, a message, QR code text with its own message, and a
 * friend count, each a plain value behind a getter and setter.
 */
package com.obmerel.achat.bean;

public class InviteWords {

    private String code;
    private String qrCodeMessage;
    private String qrCode;
    private String message;
    /**
     * friendCount is a boxed Integer, so it is null until set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer friendCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(Integer friendCount) {
        this.friendCount = friendCount;
    }

    public String getQrCodeMessage() {
        return qrCodeMessage;
    }

    public void setQrCodeMessage(String qrCodeMessage) {
        this.qrCodeMessage = qrCodeMessage;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
