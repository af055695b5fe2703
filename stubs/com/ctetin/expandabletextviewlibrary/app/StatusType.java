// Stands in for ExpandableTextView's StatusType (com.ctetin.expandabletextviewlibrary.app).
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
