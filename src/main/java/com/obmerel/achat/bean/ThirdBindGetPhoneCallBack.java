/*
 * Wraps one cellphone string under data; getData returns null until data is set.
 */
package com.obmerel.achat.bean;

public class ThirdBindGetPhoneCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cellphone;

        public String getCellphone() {
            return cellphone;
        }
    }
}
