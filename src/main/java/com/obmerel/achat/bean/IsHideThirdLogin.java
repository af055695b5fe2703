package com.obmerel.achat.bean;

public class IsHideThirdLogin {

    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {

        private String showTpLogin;

        public String getShowTpLogin() {
            return showTpLogin;
        }
    }
}
