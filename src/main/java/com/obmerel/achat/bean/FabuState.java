/*
 * Holds a list of DataBean entries, each pairing a string uniqueId with an int postId and a string
 * createdAt; postId reads 0 while unset.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class FabuState {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uniqueId;
        private int postId;
        private String createdAt;

        public String getUniqueId() {
            return uniqueId;
        }

        public int getPostId() {
            return postId;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
