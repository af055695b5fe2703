package com.obmerel.achat.bean;

public class PicInfo {

    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
