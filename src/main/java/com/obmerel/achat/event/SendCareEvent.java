/*
 * Holds three strings, type, content and thumbContent, exposed through getters.
 */
package com.obmerel.achat.event;

public class SendCareEvent {

    /**
     * Each reads null unless set.
     */
    private String type;
    private String content;
    private String thumbContent;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getThumbContent() {
        return thumbContent;
    }
}
