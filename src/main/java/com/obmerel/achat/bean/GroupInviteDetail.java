/*
 * Describes one group invitation: the group's avatar, name, id and member count as strings, the
 * inviter's nickname and numeric id, and two settings. memberCount is a string while inviterId and
 * inviteMasterVerify are ints, so any numeric use of the count needs parsing.
 */
package com.obmerel.achat.bean;

public class GroupInviteDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String groupAvatar;
        private String groupName;
        private String memberCount;
        private String inviterNickname;
        /**
         * An int flag; an absent value reads as 0.
         */
        private int inviteMasterVerify;
        private String groupId;
        private int inviterId;
        private String openVerifyMsg;

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public String getInviterNickname() {
            return inviterNickname;
        }

        public int getInviteMasterVerify() {
            return inviteMasterVerify;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getInviterId() {
            return inviterId;
        }

        public String getOpenVerifyMsg() {
            return openVerifyMsg;
        }
    }
}
