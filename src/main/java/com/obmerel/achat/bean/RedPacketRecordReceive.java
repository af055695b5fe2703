/*
 * One page of received red packets: DataBean holds the overall total amount and count, the
 * ListBean entries and the total page count. Each entry gives the sender's avatar and nickname,
 * the packet type, receive time, amount and a best-luck flag, all read-only.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class RedPacketRecordReceive {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int in whatever unit the source uses; any conversion for display is done by the
         * caller.
         */
        private int totalAmount;
        /**
         * A String, while totalAmount is an int; parse it before arithmetic.
         */
        private String totalCount;
        private List<ListBean> list;
        private int totalPage;

        public int getTotalAmount() {
            return totalAmount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String sendAvatar;
            private String sendNickname;
            private int redEnvelopesType;
            private int receiveAt;
            private int amount;
            private int isBestLuck;

            public String getSendAvatar() {
                return sendAvatar;
            }

            public String getSendNickname() {
                return sendNickname;
            }

            public int getRedEnvelopesType() {
                return redEnvelopesType;
            }

            public int getReceiveAt() {
                return receiveAt;
            }

            public int getAmount() {
                return amount;
            }

            public int getIsBestLuck() {
                return isBestLuck;
            }
        }
    }
}
