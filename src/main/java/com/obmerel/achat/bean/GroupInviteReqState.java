/*
 * Carries one int status under data; a missing status reads as 0.
 */
package com.obmerel.achat.bean;

public class GroupInviteReqState {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
