/*
 * Defines only a nested group-member type; the outer class has no fields of its own. Each member
 * carries numeric ids and profile strings. The index, groupingTag and isSel fields have getters
 * but no setters, so outside code can read them but only reflection can fill them.
 */
package com.obmerel.achat.bean;

public class GroupDetailInfo {

    public static class GroupMembersBean {

        private int id;
        /**
         * Numeric, unlike the string user ids in the other beans, so comparing it against them
         * needs a conversion.
         */
        private int userId;
        private String avatar;
        private String remarkName;
        private String groupUserNickname;
        private String username;
        private String remarkExtra;
        private String nickname;
        /**
         * Read-only here, as are groupingTag and isSel below; those two ints default to 0.
         */
        private String index;
        private int groupingTag;
        private int isSel;

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getGroupUserNickname() {
            return groupUserNickname;
        }

        public void setGroupUserNickname(String groupUserNickname) {
            this.groupUserNickname = groupUserNickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRemarkExtra() {
            return remarkExtra;
        }

        public void setRemarkExtra(String remarkExtra) {
            this.remarkExtra = remarkExtra;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIndex() {
            return index;
        }

        public int getGroupingTag() {
            return groupingTag;
        }

        public int getIsSel() {
            return isSel;
        }
    }
}
