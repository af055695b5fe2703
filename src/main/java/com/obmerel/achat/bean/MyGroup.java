/*
 * Read-only list of the user's groups; each DataBean gives id, name, avatar, an index string and
 * an int selection flag.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MyGroup {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupId;
        private String groupName;
        private String groupAvatar;
        /**
         * The only settable field, so callers can assign it after loading; it is null until set.
         */
        private String index;
        private int isSel;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public int getIsSel() {
            return isSel;
        }
    }
}
