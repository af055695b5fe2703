/*
 * Read-only result of scanning a group QR code. DataBean carries the group's avatar, name, member
 * count, id and status, the id of the user who owns the code, and tip and verification settings.
 * The int fields groupScanQrCodeTip and inviteMasterVerify default to 0 when absent, so a missing
 * value cannot be told apart from a real 0.
 */
package com.obmerel.achat.bean;

public class QrCodeScanByGroup {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String groupAvatar;
        private String groupName;
        /**
         * A String, like groupStatus; parse it before comparing.
         */
        private String groupMemberCount;
        private int groupScanQrCodeTip;
        private String groupScanQrCodeTxtTip;
        private int inviteMasterVerify;
        private String groupId;
        private String qrCodeOwnerUserId;
        private String openVerifyMsg;
        private String groupStatus;

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupMemberCount() {
            return groupMemberCount;
        }

        public int getGroupScanQrCodeTip() {
            return groupScanQrCodeTip;
        }

        public String getGroupScanQrCodeTxtTip() {
            return groupScanQrCodeTxtTip;
        }

        public int getInviteMasterVerify() {
            return inviteMasterVerify;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getQrCodeOwnerUserId() {
            return qrCodeOwnerUserId;
        }

        public String getOpenVerifyMsg() {
            return openVerifyMsg;
        }

        public String getGroupStatus() {
            return groupStatus;
        }
    }
}
