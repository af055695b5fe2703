/*
 * Describes one page of entries: DataBean holds the list and totalPage, and each ListBean has an
 * add type and a score, both strings, and an int createdAt.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class ExpRec {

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

            private String addType;
            /**
             * An int, unlike the string createdAt in FindComment, so it can be compared directly.
             */
            private int createdAt;
            private String score;

            public String getAddType() {
                return addType;
            }

            public int getCreatedAt() {
                return createdAt;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
