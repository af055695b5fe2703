/*
 * Settable list of single emoticons. Each DataBean holds the emoticon string, a selection flag, an
 * id, a user id and a picbitmap string. setData replaces the whole list reference.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class SingleEmoij {

    private List<SingleEmoij.DataBean> data;

    public List<SingleEmoij.DataBean> getData() {
        return data;
    }

    public void setData(List<SingleEmoij.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String emoticon;
        /**
         * An int flag that setIsSelected overwrites with any value, so toggling the selection is
         * up to the caller.
         */
        private int isSelected;
        private String id;
        private String userId;
        /**
         * Has no setter, so it stays null unless something outside writes it.
         */
        private String picbitmap;

        public String getEmoticon() {
            return emoticon;
        }

        public void setEmoticon(String emoticon) {
            this.emoticon = emoticon;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPicbitmap() {
            return picbitmap;
        }
    }
}
