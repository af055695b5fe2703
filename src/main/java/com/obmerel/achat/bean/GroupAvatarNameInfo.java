/*
 * Carries a group's avatar and name as strings and msgFreeDisturb as an int, all read-only here.
 * An absent int reads as 0 and absent strings as null.
 */
package com.obmerel.achat.bean;

public class GroupAvatarNameInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String groupAvatar;
        private String groupName;
        private int msgFreeDisturb;

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getMsgFreeDisturb() {
            return msgFreeDisturb;
        }
    }
}
