/*
 * Carries an int type code, a content string, and a latitude and longitude pair as doubles, each
 * with a getter and setter. The coordinates read 0.0 until they are set.
 */
package com.obmerel.achat.event;

public class RefreshGroupEditInfo {

    private int type;
    private String content;
    private double attachLat;
    private double attachLng;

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

    public double getAttachLat() {
        return attachLat;
    }

    public void setAttachLat(double attachLat) {
        this.attachLat = attachLat;
    }

    public double getAttachLng() {
        return attachLng;
    }

    public void setAttachLng(double attachLng) {
        this.attachLng = attachLng;
    }
}
