// Stand-in for the vivo push SDK's UPSNotificationMessage: a pushed notification.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the vivo SDK's class, nothing here fills these fields, so getters give 0, null or an
 * empty map.
 */
public class UPSNotificationMessage {
    private long msgId;
    private String title;
    private String content;
    private String tragetContent;
    private Map<String, String> params = new HashMap<>();

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTragetContent() {
        return tragetContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
