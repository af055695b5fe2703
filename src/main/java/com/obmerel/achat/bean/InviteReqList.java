/*
 * Holds one page of request entries: data carries the list and totalPage. Each ListBean implements
 * MultiItemEntity from the adapter library, so a multi-type list adapter picks the entry's layout
 * from getItemType. Only pinnedHeaderName, requestStatus, isLoad and itemType have setters, so a
 * screen can change those after loading while every other field keeps the value it was built with.
 */
package com.obmerel.achat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class InviteReqList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Page count as an int; it is 0 when absent.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean implements MultiItemEntity {

            /**
             * Unlike most fields here, this one has a setter, so a section title can be attached
             * to an entry that is already loaded.
             */
            private String pinnedHeaderName;
            private String avatar;
            private String remarkName;
            private String groupName;
            private String inviteUsername;
            private String openVerifyMsgContent;
            private String updatedAt;
            /**
             * requestStatus and isLoad have setters, so an entry can be updated in place without
             * loading the page again.
             */
            private int requestStatus;
            private int isLoad;
            private int isRead;
            private String inviterId;
            private int id;
            /**
             * groupId and userId are int in this class, while several other beans carry ids as
             * strings, so comparing them with those ids requires a conversion.
             */
            private int groupId;
            private int userId;
            private String username;
            /**
             * Each of these is one string that covers every member; any format inside it is not
             * defined by this class.
             */
            private String allGroupMembersNicknames;
            private String allGroupMembersId;
            private int joinGroupType;
            // rows from the server are request rows (type 2); the list sets 1 on the section titles it adds
            private int itemType = 2;

            public String getPinnedHeaderName() {
                return pinnedHeaderName;
            }

            public void setPinnedHeaderName(String pinnedHeaderName) {
                this.pinnedHeaderName = pinnedHeaderName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getInviteUsername() {
                return inviteUsername;
            }

            public String getOpenVerifyMsgContent() {
                return openVerifyMsgContent;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public int getRequestStatus() {
                return requestStatus;
            }

            public void setRequestStatus(int requestStatus) {
                this.requestStatus = requestStatus;
            }

            public int getIsLoad() {
                return isLoad;
            }

            public void setIsLoad(int isLoad) {
                this.isLoad = isLoad;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getInviterId() {
                return inviterId;
            }

            public int getId() {
                return id;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            public String getAllGroupMembersNicknames() {
                return allGroupMembersNicknames;
            }

            public String getAllGroupMembersId() {
                return allGroupMembersId;
            }

            public int getJoinGroupType() {
                return joinGroupType;
            }

            /**
             * The multi-type adapter reads this to choose the row layout for the entry.
             */
            public int getItemType() {
                return itemType;
            }

            /**
             * A change made after the row has been shown takes effect only when the adapter binds
             * that row again.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
