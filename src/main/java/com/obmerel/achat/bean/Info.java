/*
 * Holds a content string that can only be set and an image list that can only be read.
 * getImageList returns the list object held here.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class Info {

    private String content;
    private List<String> imageList;

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
