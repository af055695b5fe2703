/*
 * Holds one list of group exit records plus a page total. Each record has an avatar, two
 * nicknames, the time as a string and quitBy as an int.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class GroupExitRec {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String avatar;
            private String quitedNickname;
            /**
             * An int code whose meaning is not defined here; absent data reads as 0, so 0 cannot
             * be told apart from a missing value.
             */
            private int quitBy;
            private String quitingNickname;
            private String quitAt;

            public String getAvatar() {
                return avatar;
            }

            public String getQuitedNickname() {
                return quitedNickname;
            }

            public int getQuitBy() {
                return quitBy;
            }

            public String getQuitingNickname() {
                return quitingNickname;
            }

            public String getQuitAt() {
                return quitAt;
            }
        }
    }
}
