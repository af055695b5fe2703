/*
 * Read-only list of recommended groups; each DataBean gives an id, avatar, name, member count,
 * tags and an introduction, all as strings.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class OfficalRecGroupList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupId;
        private String groupAvatar;
        private String newGroupName;
        /**
         * The count arrives as a String; parse it before any numeric comparison.
         */
        private String groupMemberCount;
        /**
         * Holds all tags in one string; splitting them into separate tags is left to the display
         * code.
         */
        private String tags;
        private String introduce;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getNewGroupName() {
            return newGroupName;
        }

        public String getGroupMemberCount() {
            return groupMemberCount;
        }

        public String getTags() {
            return tags;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
