/*
 * Holds a splash-advertisement reply under data: an ad id, image path, two int flags (advType and
 * isAdv), a countdown length in seconds and an advObject string. Nothing in the shown code sets
 * these fields, so they are only read through getters.
 */
package com.obmerel.achat.bean;

public class SplashAdvData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String advId;
        private String imagePath;
        private int advType;
        private int isAdv;
        private int countDownSecond;
        private String advObject;

        public String getAdvId() {
            return advId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getAdvType() {
            return advType;
        }

        public int getIsAdv() {
            return isAdv;
        }

        public int getCountDownSecond() {
            return countDownSecond;
        }

        public String getAdvObject() {
            return advObject;
        }
    }
}
