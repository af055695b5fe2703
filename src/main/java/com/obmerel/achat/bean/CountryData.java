/*
 * Holds a list of DataBean entries, each a name with a string id; getData returns null while no
 * list is set.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class CountryData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
