/*
 * Nests a result list under data, reached through getData().getList(). Each entry describes one
 * group by its id, avatar, name, member count, tags and introduction.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class GroupSeaRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * Both data and list may be null, so a caller reading data and then list has to check each
         * level.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String groupAvatar;
            private String newGroupName;
            /**
             * The member count is a string, not a number, so it must be parsed before any
             * arithmetic or numeric sorting.
             */
            private String groupMemberCount;
            private String tags;
            private String introduce;
            private String groupId;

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

            public String getGroupId() {
                return groupId;
            }
        }
    }
}
