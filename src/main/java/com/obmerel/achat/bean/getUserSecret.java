/*
 * Plain response holder, not a Realm object, carrying an int code, a message string and a nested
 * DataBean of fourteen string settings. The field names match the keys in the sample shown in the
 * comment above, so a name-based JSON mapper can fill it directly. Nothing here validates or
 * converts the values. Callers read the result through getData() and the DataBean getters.
 */
package com.obmerel.achat.bean;

public class getUserSecret {

    /**
     * code : 0
     * data : {"actionPost":"2","addFriendValid":"2","authKeySearch":"0","cellphoneSearch":"0","groupChatSearch":"0","isNoticeReceive":"0","msgShock":"0","msgVoice":"1","qrCodeSearch":"1","sayHello":"1","seePost":"2","showNoticeDetail":"1","userIdsSearch":"1","usernameSearch":"1"}
     * message :
     */

    private int code;
    /**
     * data stays null if the response has no data object, so check getData() before calling its
     * getters.
     */
    private DataBean data;
    /**
     * message may be null or empty, as in the sample, so do not rely on it to signal an error.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    /**
     * Declared static so it can be created without an outer getUserSecret instance, which
     * reflection-based JSON mappers need when they build nested objects.
     */
    public static class DataBean {
        /**
         * actionPost : 2
         * addFriendValid : 2
         * authKeySearch : 0
         * cellphoneSearch : 0
         * groupChatSearch : 0
         * isNoticeReceive : 0
         * msgShock : 0
         * msgVoice : 1
         * qrCodeSearch : 1
         * sayHello : 1
         * seePost : 2
         * showNoticeDetail : 1
         * userIdsSearch : 1
         * usernameSearch : 1
         */

        private String actionPost;
        /**
         * Every setting is a String even though the sample values are digits. Compare them with
         * equals, for example "1".equals(getMsgVoice()), not with == or as numbers, and expect
         * null for any key the response omits.
         */
        private String addFriendValid;
        private String authKeySearch;
        private String cellphoneSearch;
        private String groupChatSearch;
        /**
         * The property keeps its "is" prefix, so its accessors are getIsNoticeReceive and
         * setIsNoticeReceive rather than isNoticeReceive.
         */
        private String isNoticeReceive;
        private String msgShock;
        private String msgVoice;
        private String qrCodeSearch;
        private String sayHello;
        private String seePost;
        private String showNoticeDetail;
        private String userIdsSearch;
        private String usernameSearch;

        /**
         * The getters and setters come in a different order from the field declarations. Neither
         * order affects mapping, which goes by name.
         */
        public String getCellphoneSearch() {
            return cellphoneSearch;
        }

        public void setCellphoneSearch(String cellphoneSearch) {
            this.cellphoneSearch = cellphoneSearch;
        }

        public String getUsernameSearch() {
            return usernameSearch;
        }

        public void setUsernameSearch(String usernameSearch) {
            this.usernameSearch = usernameSearch;
        }

        public String getUserIdsSearch() {
            return userIdsSearch;
        }

        public void setUserIdsSearch(String userIdsSearch) {
            this.userIdsSearch = userIdsSearch;
        }

        public String getAuthKeySearch() {
            return authKeySearch;
        }

        public void setAuthKeySearch(String authKeySearch) {
            this.authKeySearch = authKeySearch;
        }

        public String getQrCodeSearch() {
            return qrCodeSearch;
        }

        public void setQrCodeSearch(String qrCodeSearch) {
            this.qrCodeSearch = qrCodeSearch;
        }

        public String getGroupChatSearch() {
            return groupChatSearch;
        }

        public void setGroupChatSearch(String groupChatSearch) {
            this.groupChatSearch = groupChatSearch;
        }

        public String getAddFriendValid() {
            return addFriendValid;
        }

        public void setAddFriendValid(String addFriendValid) {
            this.addFriendValid = addFriendValid;
        }

        public String getActionPost() {
            return actionPost;
        }

        public void setActionPost(String actionPost) {
            this.actionPost = actionPost;
        }

        public String getSeePost() {
            return seePost;
        }

        public void setSeePost(String seePost) {
            this.seePost = seePost;
        }

        public String getSayHello() {
            return sayHello;
        }

        public void setSayHello(String sayHello) {
            this.sayHello = sayHello;
        }

        public String getMsgShock() {
            return msgShock;
        }

        public void setMsgShock(String msgShock) {
            this.msgShock = msgShock;
        }

        public String getMsgVoice() {
            return msgVoice;
        }

        public void setMsgVoice(String msgVoice) {
            this.msgVoice = msgVoice;
        }

        public String getIsNoticeReceive() {
            return isNoticeReceive;
        }

        public void setIsNoticeReceive(String isNoticeReceive) {
            this.isNoticeReceive = isNoticeReceive;
        }

        public String getShowNoticeDetail() {
            return showNoticeDetail;
        }

        public void setShowNoticeDetail(String showNoticeDetail) {
            this.showNoticeDetail = showNoticeDetail;
        }
    }
}
