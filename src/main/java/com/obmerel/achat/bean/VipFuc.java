/*
 * Holds a privilege listing under data: a cellphone string and apList, where each ApListBean gives
 * a privilegeTitle and privilegeDescription. apList is null when never set, so callers iterating
 * it must check first.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class VipFuc {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cellphone;
        private List<ApListBean> apList;

        public String getCellphone() {
            return cellphone;
        }

        public List<ApListBean> getApList() {
            return apList;
        }

        public static class ApListBean {

            private String privilegeTitle;
            private String privilegeDescription;

            public String getPrivilegeTitle() {
                return privilegeTitle;
            }

            public String getPrivilegeDescription() {
                return privilegeDescription;
            }
        }
    }
}
