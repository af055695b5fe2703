package com.obmerel.achat.bean;

public class SplashAdvData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String advId;
        private String imagePath;
        private String advType;
        private String isAdv;
        private String countDownSecond;
        private String advObject;

        public String getAdvId() {
            return advId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getAdvType() {
            return advType;
        }

        public String getIsAdv() {
            return isAdv;
        }

        public String getCountDownSecond() {
            return countDownSecond;
        }

        public String getAdvObject() {
            return advObject;
        }
    }
}
