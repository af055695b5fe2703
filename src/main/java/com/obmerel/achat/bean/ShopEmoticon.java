/*
 * Read-only list of emoticon packs; each DataBean gives a type id, name, icon, package size and
 * download URL.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class ShopEmoticon {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int typeId;
        private String typeName;
        private String typeIcon;
        /**
         * A double rather than an int, so fractional sizes are kept; this class does not fix the
         * unit.
         */
        private double packageSize;
        private String packageDownloadUrl;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public double getPackageSize() {
            return packageSize;
        }

        public String getPackageDownloadUrl() {
            return packageDownloadUrl;
        }
    }
}
