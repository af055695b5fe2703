/*
 * Read-only list of feature rows; each DataBean gives a title and two limit strings, one for
 * non-VIP users and one for VIP users.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class ProFuc {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String limitNoVip;
        private String limitVip;

        public String getTitle() {
            return title;
        }

        public String getLimitNoVip() {
            return limitNoVip;
        }

        public String getLimitVip() {
            return limitVip;
        }
    }
}
