/*
 * Nests read-only greeting entries. Each ListBean gives a user's avatar, remark name, nickname,
 * status and id, plus a list of GreetWordsBean, each holding one greeting text.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class SayHiReq {

    public static class DataBean {

        public static class ListBean {

            private String avatar;
            private String remarkName;
            private String nickname;
            /**
             * Null until filled; a user with several greetings has one GreetWordsBean per text.
             */
            private List<GreetWordsBean> greetWords;
            /**
             * An int that reads 0 when absent, so an unset entry looks the same as a status of 0.
             */
            private int status;
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public String getNickname() {
                return nickname;
            }

            public List<GreetWordsBean> getGreetWords() {
                return greetWords;
            }

            public int getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public static class GreetWordsBean {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
