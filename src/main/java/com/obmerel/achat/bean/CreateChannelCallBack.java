/*
 * Holds one DataBean with a channel's id and name. The id is a string here, unlike the int
 * channelId in ChannelDetail.
 */
package com.obmerel.achat.bean;

public class CreateChannelCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String channelId;
        private String channelName;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
