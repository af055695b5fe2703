/*
 * Holds one DataBean with a lastOnlineTime string, read as getData().getLastOnlineTime() and null
 * while unset.
 */
package com.obmerel.achat.bean;

public class ChatRelationShip {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String lastOnlineTime;

        public String getLastOnlineTime() {
            return lastOnlineTime;
        }
    }
}
