/*
 * Carries a channel's title, extra text and id, each read and written through its own getter and
 * setter.
 */
package com.obmerel.achat.event;

public class RefreshSingleChannelInfo {

    private String channelTitle;
    private String channelExtra;
    /**
     * The id is an int while title and extra are strings, so an unset id reads 0 and unset strings
     * read null.
     */
    private int channelId;

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(String channelExtra) {
        this.channelExtra = channelExtra;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
