// Stands in for ExpandableTextView's LinkType (com.ctetin.expandabletextviewlibrary.app).
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    LINK_TYPE, MENTION_TYPE, SELF
}
