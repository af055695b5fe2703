// Stand-in for the IM SDK's io.rong.imkit.widget.provider.IContainerItemProvider: the item providers
// that render message rows (MessageProvider, by content type) and conversation rows
// (ConversationProvider, by conversation type) inside the SDK's lists.
package io.rong.imkit.widget.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View view, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View view, int position, UIMessage data) {
            bindView(view, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View view, int position, K content, UIMessage message);

        /** the text the conversation list shows for this content */
        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** shows the long-click actions that accept the message */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
            final Context context = view.getContext();
            final UIMessage target = message;
            final List<MessageItemLongClickAction> actions = new ArrayList<>();
            for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
                if (action.filter(message)) actions.add(action);
            }
            if (actions.isEmpty()) return;
            String[] titles = new String[actions.size()];
            for (int i = 0; i < titles.length; i++) titles[i] = actions.get(i).getTitle(context);
            new AlertDialog.Builder(context)
                    .setItems(titles, (dialog, which) -> onItemLongClickAction(view, which, target))
                    .show();
        }

        /** runs the index-th long-click action shown for the message */
        public void onItemLongClickAction(View view, int index, UIMessage message) {
            List<MessageItemLongClickAction> shown = new ArrayList<>();
            for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
                if (action.filter(message)) shown.add(action);
            }
            if (index >= 0 && index < shown.size()) {
                shown.get(index).listener.onMessageItemLongClick(view.getContext(), message);
            }
        }
    }

    interface ConversationProvider<T extends UIConversation> extends IContainerItemProvider<T> {
        String getTitle(String targetId);

        Uri getPortraitUri(String targetId);
    }
}
