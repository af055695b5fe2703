/*
 * Wraps a DataBean holding one string, body, read as getData().getBody(); getData returns null
 * while no bean is set.
 */
package com.obmerel.achat.bean;

public class AliPay {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
