/*
 * Mutable pair linking one emoticon image URL to the int type id of its pack; the type id is 0
 * until set.
 */
package com.obmerel.achat.bean;

public class ShopEmoticonPic {

    private int typeId;
    private String emoijUrl;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getEmoijUrl() {
        return emoijUrl;
    }

    public void setEmoijUrl(String emoijUrl) {
        this.emoijUrl = emoijUrl;
    }
}
