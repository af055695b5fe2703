/*
 * Wraps one data object whose only value, showTpLogin, is an int read through getShowTpLogin; it
 * is 0 when absent.
 */
package com.obmerel.achat.bean;

public class IsHideThirdLogin {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int showTpLogin;

        public int getShowTpLogin() {
            return showTpLogin;
        }
    }
}
