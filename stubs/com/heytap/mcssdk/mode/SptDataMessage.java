// Stand-in for the OPPO (HeyTap) push SDK's SptDataMessage: a pushed message and its text.
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
