package com.obmerel.achat.common;

/**
 * EventBus event carrying a web link typed on FabuLinkActivity to the post editor.
 */
public class FabuLink {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
