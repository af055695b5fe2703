/*
 * Holds three separate parts of a response. data describes one group by master id, group id, name
 * and avatar. beDelFriendList lists user ids with remark names, and groupMembers is a list of
 * plain strings.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class InviteGroupCallBack {

    private List<BeDelFriendListBean> beDelFriendList;
    private DataBean data;
    /**
     * Member entries are bare strings, whereas each beDelFriendList entry carries a remark name as
     * well.
     */
    private List<String> groupMembers;

    /**
     * Each getter returns null when its part was never set, regardless of whether the other parts
     * are present.
     */
    public List<BeDelFriendListBean> getBeDelFriendList() {
        return beDelFriendList;
    }

    public DataBean getData() {
        return data;
    }

    public List<String> getGroupMembers() {
        return groupMembers;
    }

    public static class DataBean {

        private String masterId;
        private String groupId;
        private String groupName;
        private String groupAvatar;

        public String getMasterId() {
            return masterId;
        }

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

    public static class BeDelFriendListBean {

        private String userId;
        private String remarkName;

        public String getUserId() {
            return userId;
        }

        public String getRemarkName() {
            return remarkName;
        }
    }
}
