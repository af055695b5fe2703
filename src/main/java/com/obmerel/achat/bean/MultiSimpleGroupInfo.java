/*
 * Read-only batch of group summaries: a list of DataBean entries, each with a group id, name and
 * avatar string. With no setters, an instance that was never filled returns null from every
 * getter.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MultiSimpleGroupInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupId;
        private String groupName;
        private String groupAvatar;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }
    }
}
