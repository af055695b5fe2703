/*
 * Read-only model of a card list: a wrapper holding DataBean, which carries a total count and a
 * list of ListBean cards with id, value, picture, name, end time, remark and status. No setters
 * exist anywhere in it. Fields therefore stay at 0 or null unless something outside writes them.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MineCardPack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;
        /**
         * Null when nothing filled it, so check before iterating; its size is stored apart from
         * totalCount and need not equal it.
         */
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private int value;
            private String picture;
            private String name;
            private String endTime;
            private String remark;
            private int status;

            public int getId() {
                return id;
            }

            public int getValue() {
                return value;
            }

            public String getPicture() {
                return picture;
            }

            public String getName() {
                return name;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
