/*
 * Carries a single string, groupAvatar, under data; both stay null until filled.
 */
package com.obmerel.achat.bean;

public class GroupInfoEditCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String groupAvatar;

        public String getGroupAvatar() {
            return groupAvatar;
        }
    }
}
