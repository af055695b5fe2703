/*
 * Nested read-only score record; each ListBean gives how the points were added, the time as an int
 * and the amount added as a string.
 */
package com.obmerel.achat.bean;

public class ScoreRec {

    public static class DataBean {

        public static class ListBean {

            private String addType;
            private int createdAt;
            private String addIntegral;

            public String getAddType() {
                return addType;
            }

            public int getCreatedAt() {
                return createdAt;
            }

            public String getAddIntegral() {
                return addIntegral;
            }
        }
    }
}
