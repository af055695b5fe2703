package com.obmerel.achat.bean;

public class ExpRec {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String list;
        private int totalPage;

        public String getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String addType;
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
