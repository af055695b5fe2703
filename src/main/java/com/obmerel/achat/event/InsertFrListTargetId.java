/*
 * Carries one CustomConversationList object in its targetId field, set through setTargetId.
 */
package com.obmerel.achat.event;

import com.obmerel.achat.bean.CustomConversationList;

public class InsertFrListTargetId {

    private CustomConversationList targetId;

    public void setTargetId(CustomConversationList targetId) {
        this.targetId = targetId;
    }
}
