/*
 * Wraps a list of messages, each holding its text and the sending and receiving user ids as
 * strings. All three have setters, so entries can be built in code as well as filled from outside.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class FriReqReply {

    /**
     * Null until filled; the getter returns the list itself, so a caller's changes show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String sendUserId;
        private String receiveUserId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }
    }
}
