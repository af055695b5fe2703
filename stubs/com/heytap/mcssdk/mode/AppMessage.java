// Stand-in for the OPPO (HeyTap) push SDK's AppMessage: a pushed message and its text.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
