// Stand-in for the IM SDK's io.rong.imkit.widget.provider.MessageItemLongClickAction: an entry of a
// message row's long-click menu (title, when it shows, what it does).
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {

    public interface Filter {
        boolean filter(UIMessage message);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    final int titleResId;
    final Filter filter;
    final MessageItemLongClickListener listener;

    private MessageItemLongClickAction(int titleResId, Filter filter, MessageItemLongClickListener listener) {
        this.titleResId = titleResId;
        this.filter = filter;
        this.listener = listener;
    }

    /**
     * Only a resource title exists in this stub. A builder given no titleResId leaves 0, which
     * getString rejects, while the kit's builder also takes a plain title string.
     */
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public static class Builder {
        private int titleResId;
        private Filter filter;
        private MessageItemLongClickListener listener;

        public Builder titleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(titleResId, filter, listener);
        }
    }
}
