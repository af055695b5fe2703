/*
 * Wraps one data object whose only value, memberList, is kept as a single string.
 */
package com.obmerel.achat.bean;

public class GroupSize {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String memberList;

        public String getMemberList() {
            return memberList;
        }
    }
}
