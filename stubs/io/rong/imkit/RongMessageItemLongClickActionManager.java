// Stand-in for the IM SDK's io.rong.imkit.RongMessageItemLongClickActionManager: the long-click menu
// entries of message rows, in the order of the positions they were added at.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();

    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        actions.add(Math.max(0, Math.min(index, actions.size())), action);
    }
}
