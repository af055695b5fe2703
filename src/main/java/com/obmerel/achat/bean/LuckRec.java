/*
 * Only nested types are declared here. LuckRec and DataBean have no fields, and ListBean holds
 * prizeName and createdAt as read-only strings.
 */
package com.obmerel.achat.bean;

public class LuckRec {

    public static class DataBean {

        public static class ListBean {

            private String prizeName;
            private String createdAt;

            public String getPrizeName() {
                return prizeName;
            }

            public String getCreatedAt() {
                return createdAt;
            }
        }
    }
}
