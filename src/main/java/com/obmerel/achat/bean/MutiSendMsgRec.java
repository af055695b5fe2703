/*
 * Paged record of bulk-sent messages: DataBean holds one page's ListBean list and the total page
 * count. Each entry gives its recipients as strings (a count, plus joined ids and nicknames),
 * along with the text, message type, duration and time. Only showPlayAnim can be changed after the
 * object is filled, so a list screen can toggle a play state on each row.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MutiSendMsgRec {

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

            /**
             * Held as a String; parse it before any arithmetic.
             */
            private String toUserCount;
            /**
             * Holds every recipient id in one string; splitting it is left to the caller, who must
             * know the separator.
             */
            private String toUserIds;
            private String nicknames;
            private int showPlayAnim;
            private String contentTxt;
            private int id;
            private String createdAt;
            private int msgType;
            private int duration;

            public String getToUserCount() {
                return toUserCount;
            }

            public String getToUserIds() {
                return toUserIds;
            }

            public String getNicknames() {
                return nicknames;
            }

            public int getShowPlayAnim() {
                return showPlayAnim;
            }

            public void setShowPlayAnim(int showPlayAnim) {
                this.showPlayAnim = showPlayAnim;
            }

            public String getContentTxt() {
                return contentTxt;
            }

            public int getId() {
                return id;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public int getMsgType() {
                return msgType;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
