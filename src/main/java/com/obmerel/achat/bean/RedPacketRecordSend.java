/*
 * One page of sent red packets, shaped like RedPacketRecordReceive: totals, page count and
 * ListBean entries. Each entry gives the packet type, start time, total fee, status, the number
 * sent and the remaining stock. All of these are ints with no setters.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class RedPacketRecordSend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalAmount;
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

            private int redEnvelopesType;
            /**
             * Held as an int, so any time value the source sends must fit within 2147483647.
             */
            private int timeStart;
            private int totalFee;
            private int status;
            /**
             * Stored apart from stock; the class does not check that stock stays within this
             * count.
             */
            private int sendReCount;
            private int stock;

            public int getRedEnvelopesType() {
                return redEnvelopesType;
            }

            public int getTimeStart() {
                return timeStart;
            }

            public int getTotalFee() {
                return totalFee;
            }

            public int getStatus() {
                return status;
            }

            public int getSendReCount() {
                return sendReCount;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
