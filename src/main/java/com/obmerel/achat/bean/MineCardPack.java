package com.obmerel.achat.bean;

public class MineCardPack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public static class ListBean {

            private String picture;
            private String name;
            private String endTime;
            private String remark;
            private int status;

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
