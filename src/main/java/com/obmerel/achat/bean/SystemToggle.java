/*
 * Holds two int toggles, showPangolinAdv and showPangolinAdvPost, under data; with no setters,
 * both stay as filled and read 0 when never set.
 */
package com.obmerel.achat.bean;

public class SystemToggle {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int showPangolinAdv;
        private int showPangolinAdvPost;

        public int getShowPangolinAdv() {
            return showPangolinAdv;
        }

        public int getShowPangolinAdvPost() {
            return showPangolinAdvPost;
        }
    }
}
