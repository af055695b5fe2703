/*
 * One row of a grouped number list shown by a multi-type adapter. getItemType, required by
 * MultiItemEntity, picks the row layout. numberType and numberTypeStr describe the group, and the
 * child list holds that group's numbers with their prices. Every field has a setter, so rows can
 * be assembled in code.
 */
package com.obmerel.achat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class NiceIdSquareSortList implements MultiItemEntity {

    /**
     * Returned unchanged by getItemType; it must match a view type registered with the adapter.
     */
    private int itemType;
    private String numberTypeStr;
    private List<NiceIdSqaureSoftChild> niceIdSqaureSoftChildList;
    private int numberType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getNumberTypeStr() {
        return numberTypeStr;
    }

    public void setNumberTypeStr(String numberTypeStr) {
        this.numberTypeStr = numberTypeStr;
    }

    public List<NiceIdSqaureSoftChild> getNiceIdSqaureSoftChildList() {
        return niceIdSqaureSoftChildList;
    }

    public void setNiceIdSqaureSoftChildList(List<NiceIdSqaureSoftChild> niceIdSqaureSoftChildList) {
        this.niceIdSqaureSoftChildList = niceIdSqaureSoftChildList;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public static class NiceIdSqaureSoftChild {

        /**
         * Stored as a long, so numbers beyond the int range fit, but any leading zeros are lost.
         */
        private long prettyNumber;
        private int price;

        public long getPrettyNumber() {
            return prettyNumber;
        }

        public void setPrettyNumber(long prettyNumber) {
            this.prettyNumber = prettyNumber;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
