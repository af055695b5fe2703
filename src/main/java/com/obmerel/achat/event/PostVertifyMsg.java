/*
 * Carries an int type code, message content, a group id and the QR code owner's user id, each with
 * a getter and setter pair. The strings read null and type reads 0 until set.
 */
package com.obmerel.achat.event;

public class PostVertifyMsg {

    private int type;
    private String content;
    private String groupId;
    private String qrCodeOwnerUserId;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getQrCodeOwnerUserId() {
        return qrCodeOwnerUserId;
    }

    public void setQrCodeOwnerUserId(String qrCodeOwnerUserId) {
        this.qrCodeOwnerUserId = qrCodeOwnerUserId;
    }
}
