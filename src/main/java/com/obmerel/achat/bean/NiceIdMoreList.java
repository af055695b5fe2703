package com.obmerel.achat.bean;

public class NiceIdMoreList {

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

            private String prettyNumber;
            private String price;

            public String getPrettyNumber() {
                return prettyNumber;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
