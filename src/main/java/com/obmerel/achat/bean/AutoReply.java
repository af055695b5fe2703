/*
 * Holds a list of DataBean entries, each with a string id, an int type code, an image path and a
 * text content field. Nothing here links a cType value to which of the image path or the content
 * is filled.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class AutoReply {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cId;
        private int cType;
        private String imgPath;
        private String content;

        public String getCId() {
            return cId;
        }

        public int getCType() {
            return cType;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getContent() {
            return content;
        }
    }
}
