/*
 * Carries a picture's picUrl and picId strings, each with a getter and a setter.
 */
package com.obmerel.achat.event;

public class SendCustomEmoij {

    private String picUrl;
    private String picId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
