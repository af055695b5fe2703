// Stand-in for the IM SDK's io.rong.imkit.RongContext: the SDK's own event bus (the SDK's screens
// listen on it and refresh) and the listeners the app registered through RongIM.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RongContext extends ContextWrapper {

    /** the SDK's event bus: everything posted reaches each registered subscriber */
    public static class EventBus {
        public interface Subscriber {
            void onEvent(Object event);
        }

        private final List<Subscriber> subscribers = new ArrayList<>();

        public void register(Subscriber subscriber) {
            if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
        }

        public void unregister(Subscriber subscriber) {
            subscribers.remove(subscriber);
        }

        /** delivers on the main thread (the subscribers are screens); from another thread it is handed over */
        public void post(Object event) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> post(event));
                return;
            }
            for (Subscriber s : new ArrayList<>(subscribers)) {
                s.onEvent(event);
            }
        }
    }

    private static RongContext instance;

    private final EventBus eventBus = new EventBus();
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    RongIM.ConversationClickListener conversationClickListener;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** the app sets no behaviour listener for conversations, only a click listener */
    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return null;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }
}
