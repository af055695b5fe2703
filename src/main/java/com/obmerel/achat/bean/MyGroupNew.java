/*
 * Holds a paged group-list response: a code, a message, a DataBean with totals and a list of
 * ListBean group entries, and a groupCount kept outside the data. Each member is a plain field
 * behind a getter and setter with no checks, so nothing keeps groupCount, totalCount and the list
 * size in step; a caller that changes one must set the others itself. ListBean mixes typed fields
 * with several held as Object, and adds index and groupMemberCount, which start at an empty String
 * and 0 rather than null.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MyGroupNew {

    private Integer code;
    private String message;
    private DataBean data;

    /**
     * groupCount is a primitive int starting at 0, so getGroupCount never returns null; it is
     * stored apart from data and from DataBean.totalCount.
     */
    private int groupCount = 0;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * One page of results. totalCount and totalPage are boxed Double, so a whole count is held as
     * a floating value: intValue() turns 3.0 into 3, and either getter returns null until set.
     */
    public static class DataBean {

        private Double totalCount;
        private Double totalPage;
        /**
         * The list is kept by reference and is null until set; getList hands back the same list,
         * so changes made through it show here.
         */
        private List<ListBean> list;

        public Double getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Double totalCount) {
            this.totalCount = totalCount;
        }

        public Double getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Double totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group in the list. Its boxed Integer and String fields stay null until set, while
         * index and groupMemberCount have non-null defaults.
         */
        public static class ListBean {

            private Integer groupId;
            private String groupAvatar;
            private String groupName;
            private Integer masterId;
            private String groupNotice;
            /**
             * inviteMasterVerify, isUseQrCode, groupMemberSave, allForbiddenWords and searchType
             * are boxed Integers with no range check, so any value, or null, passed to their
             * setters is kept as is.
             */
            private Integer inviteMasterVerify;
            private Integer groupStatus;
            private String groupUserNickname;
            /**
             * msgFreeDisturb, showGroupNickname, isSaveGroup, openVerifyMsg and adminUserIdList
             * are typed Object, so any value set is stored unchanged; callers must check its
             * runtime type before casting, since a cast to the wrong type throws
             * ClassCastException.
             */
            private Object msgFreeDisturb;
            private Object showGroupNickname;
            private Object isSaveGroup;
            private Integer isUseQrCode;
            private Object openVerifyMsg;
            private Integer groupMemberSave;
            private Integer allForbiddenWords;
            private Integer groupNumber;
            private String introduce;
            private Integer searchType;
            private Object adminUserIdList;
            /**
             * index starts as an empty String rather than null, so getIndex can be called on a new
             * entry without a null check unless setIndex(null) is used.
             */
            private String index = "";
            /**
             * groupMemberCount is a primitive int starting at 0 and is not computed from any other
             * field here.
             */
            private int groupMemberCount = 0;

            public Integer getGroupId() {
                return groupId;
            }

            public void setGroupId(Integer groupId) {
                this.groupId = groupId;
            }

            public String getGroupAvatar() {
                return groupAvatar;
            }

            public void setGroupAvatar(String groupAvatar) {
                this.groupAvatar = groupAvatar;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public Integer getMasterId() {
                return masterId;
            }

            public void setMasterId(Integer masterId) {
                this.masterId = masterId;
            }

            public String getGroupNotice() {
                return groupNotice;
            }

            public void setGroupNotice(String groupNotice) {
                this.groupNotice = groupNotice;
            }

            public Integer getInviteMasterVerify() {
                return inviteMasterVerify;
            }

            public void setInviteMasterVerify(Integer inviteMasterVerify) {
                this.inviteMasterVerify = inviteMasterVerify;
            }

            public Integer getGroupStatus() {
                return groupStatus;
            }

            public void setGroupStatus(Integer groupStatus) {
                this.groupStatus = groupStatus;
            }

            public String getGroupUserNickname() {
                return groupUserNickname;
            }

            public void setGroupUserNickname(String groupUserNickname) {
                this.groupUserNickname = groupUserNickname;
            }

            public Object getMsgFreeDisturb() {
                return msgFreeDisturb;
            }

            public void setMsgFreeDisturb(Object msgFreeDisturb) {
                this.msgFreeDisturb = msgFreeDisturb;
            }

            public Object getShowGroupNickname() {
                return showGroupNickname;
            }

            public void setShowGroupNickname(Object showGroupNickname) {
                this.showGroupNickname = showGroupNickname;
            }

            public Object getIsSaveGroup() {
                return isSaveGroup;
            }

            public void setIsSaveGroup(Object isSaveGroup) {
                this.isSaveGroup = isSaveGroup;
            }

            public Integer getIsUseQrCode() {
                return isUseQrCode;
            }

            public void setIsUseQrCode(Integer isUseQrCode) {
                this.isUseQrCode = isUseQrCode;
            }

            public Object getOpenVerifyMsg() {
                return openVerifyMsg;
            }

            public void setOpenVerifyMsg(Object openVerifyMsg) {
                this.openVerifyMsg = openVerifyMsg;
            }

            public Integer getGroupMemberSave() {
                return groupMemberSave;
            }

            public void setGroupMemberSave(Integer groupMemberSave) {
                this.groupMemberSave = groupMemberSave;
            }

            public Integer getAllForbiddenWords() {
                return allForbiddenWords;
            }

            public void setAllForbiddenWords(Integer allForbiddenWords) {
                this.allForbiddenWords = allForbiddenWords;
            }

            public Integer getGroupNumber() {
                return groupNumber;
            }

            public void setGroupNumber(Integer groupNumber) {
                this.groupNumber = groupNumber;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public Integer getSearchType() {
                return searchType;
            }

            public void setSearchType(Integer searchType) {
                this.searchType = searchType;
            }

            /**
             * adminUserIdList is an Object, not a List, so iterating it needs a cast to whatever
             * type was actually set.
             */
            public Object getAdminUserIdList() {
                return adminUserIdList;
            }

            public void setAdminUserIdList(Object adminUserIdList) {
                this.adminUserIdList = adminUserIdList;
            }

            public String getIndex() {
                return index;
            }

            /**
             * Accepts any String, including null, which replaces the empty default.
             */
            public void setIndex(String index) {
                this.index = index;
            }

            public int getGroupMemberCount() {
                return groupMemberCount;
            }

            /**
             * Takes a primitive int, so null cannot be passed, and negative values are not
             * rejected.
             */
            public void setGroupMemberCount(int groupMemberCount) {
                this.groupMemberCount = groupMemberCount;
            }
        }
    }
}
