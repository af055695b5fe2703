/*
 * Wraps one data object with four int values: hasGroupNum, hasPrettyNum, groupId and userId. Each
 * is 0 when absent, and none can be set through this class.
 */
package com.obmerel.achat.bean;

public class JustifyNumberType {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int hasGroupNum;
        private int hasPrettyNum;
        private int groupId;
        private int userId;

        public int getHasGroupNum() {
            return hasGroupNum;
        }

        public int getHasPrettyNum() {
            return hasPrettyNum;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getUserId() {
            return userId;
        }
    }
}
