package com.obmerel.achat.bean;

public class GroupExitRec {

    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {

        public static class ListBean {

            private String avatar;
            private String quitedNickname;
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
