/*
 * Wraps one data object with a group's status, name, member count and showGroupNickname, plus two
 * int time values, forbiddenWordsTime and nowTime. None of these values can be set through this
 * class.
 */
package com.obmerel.achat.bean;

public class GroupSimpleInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int groupStatus;
        /**
         * Both time values are int, so neither can hold a value above 2147483647.
         */
        private int forbiddenWordsTime;
        private int nowTime;
        /**
         * Unlike the int fields beside it, the member count is a string.
         */
        private String groupMemberCount;
        private String groupName;
        private String showGroupNickname;

        public int getGroupStatus() {
            return groupStatus;
        }

        public int getForbiddenWordsTime() {
            return forbiddenWordsTime;
        }

        public int getNowTime() {
            return nowTime;
        }

        public String getGroupMemberCount() {
            return groupMemberCount;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getShowGroupNickname() {
            return showGroupNickname;
        }
    }
}
