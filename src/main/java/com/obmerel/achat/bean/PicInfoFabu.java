/*
 * Picture entry like PicInfo with an added width and height. It is Serializable, so it can be
 * passed through an Intent or Bundle.
 */
package com.obmerel.achat.bean;

public class PicInfoFabu implements java.io.Serializable {

    private String type;
    private String path;
    /**
     * Reads 0 until set, so any code that computes an aspect ratio from width and height must
     * guard against zero.
     */
    private int width;
    private int height;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
