/*
 * Mutable pair of strings describing a picture, its type and its path; both are null until set.
 */
package com.obmerel.achat.bean;

public class PicInfo {

    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
