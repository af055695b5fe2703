/*
 * One page of numbers offered for sale: DataBean holds a ListBean list, each entry a number string
 * with an int price, plus the total page count.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class NiceIdMoreList {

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
             * Kept as a String here, unlike the long in NiceIdSquareSortList, so any leading zeros
             * survive.
             */
            private String prettyNumber;
            private int price;

            public String getPrettyNumber() {
                return prettyNumber;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
