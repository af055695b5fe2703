/*
 * Holds a list of channel entries, each with an int id, name, number, a password in full and short
 * form, QR code text, a total count kept as a string and an extra field. channelName can be both
 * read and replaced in place through its setter.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class ChannelManageList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int channelId;
        private String channelName;
        private String channelNumber;
        private String channelPasswordFull;
        private String channelPassword;
        private String channelQrCodeTxt;
        /**
         * A string, so any arithmetic needs parsing first, e.g. "7" to 7.
         */
        private String totalCount;
        private String channelExtra;

        public int getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelNumber() {
            return channelNumber;
        }

        public String getChannelPasswordFull() {
            return channelPasswordFull;
        }

        public String getChannelPassword() {
            return channelPassword;
        }

        public String getChannelQrCodeTxt() {
            return channelQrCodeTxt;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setChannelExtra(String channelExtra) {
            this.channelExtra = channelExtra;
        }
    }
}
