/*
 * One page of group search results: DataBean pairs a list of ListBean hits (group id, name,
 * avatar) with the total page count used for paging.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MyGroupSearchRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Compare the requested page against this to know when no more pages remain; it is 0 when
         * unset.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String groupId;
            private String newGroupName;
            private String groupAvatar;

            public String getGroupId() {
                return groupId;
            }

            public String getNewGroupName() {
                return newGroupName;
            }

            public String getGroupAvatar() {
                return groupAvatar;
            }
        }
    }
}
