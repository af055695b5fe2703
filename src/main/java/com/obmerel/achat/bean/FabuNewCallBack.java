/*
 * Holds one DataBean with an int postId, which reads 0 while unset.
 */
package com.obmerel.achat.bean;

public class FabuNewCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int postId;

        public int getPostId() {
            return postId;
        }
    }
}
