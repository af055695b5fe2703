// Stand-in for the IM SDK's io.rong.imkit.fragment.ConversationListFragment: the list of
// conversations of the types its URI names (rong://<package>/conversationlist?private=false&..;
// "true" means the type is gathered into a sub-list), read from the local store and rendered
// through the registered conversation providers. Its view is the app's layout
// "rc_fr_conversationlist" when the app has one (holding a ListView @id/rc_list and
// @id/rc_conversation_list_empty_layout), else a plain list. It reloads whenever something is
// posted on RongContext's event bus.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.Views;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ConversationListAdapter.OnPortraitItemClick, RongContext.EventBus.Subscriber {
    private Uri uri;
    private ConversationListAdapter adapter;
    private View emptyView;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // The layout is looked up by name in the app's resources, and a plain list with a text
        // empty view is built when it is absent; the SDK ships this layout among its own
        // resources.
        int layout = context.getResources().getIdentifier("rc_fr_conversationlist", "layout", context.getPackageName());
        View view;
        ListView list;
        if (layout != 0) {
            view = inflater.inflate(layout, container, false);
            list = view.findViewById(Views.id(context, "rc_list"));
            emptyView = view.findViewById(Views.id(context, "rc_conversation_list_empty_layout"));
        } else {
            FrameLayout frame = new FrameLayout(context);
            list = Views.withId(new ListView(context), "rc_list");
            frame.addView(list);
            LinearLayout empty = Views.withId(new LinearLayout(context), "rc_conversation_list_empty_layout");
            TextView text = new TextView(context);
            text.setText("No conversations");
            empty.addView(text);
            frame.addView(empty);
            emptyView = empty;
            view = frame;
        }
        adapter = onResolveAdapter(context);
        adapter.setOnPortraitItemClick(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        RongContext.getInstance().getEventBus().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onEvent(Object event) {
        if (getView() != null) reload();
    }

    private void reload() {
        if (adapter == null || getContext() == null) return;
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(type.getName()) != null) types.add(type);
            }
        }
        List<UIConversation> rows = new ArrayList<>();
        // The store is read synchronously on the calling thread here; the SDK's fragment gets the
        // conversation list through an asynchronous callback.
        for (Conversation c : RongIMClient.getInstance().conversations(types.toArray(new Conversation.ConversationType[0]))) {
            if (shouldFilterConversation(c.getConversationType(), c.getTargetId())) continue;
            IContainerItemProvider.ConversationProvider provider = RongIM.getConversationTemplate(c.getConversationType());
            String title = c.getConversationTitle() != null ? c.getConversationTitle()
                    : provider != null ? provider.getTitle(c.getTargetId()) : c.getTargetId();
            rows.add(UIConversation.obtain(c, title, provider == null ? null : provider.getPortraitUri(c.getTargetId()), summary(c.getLatestMessage())));
        }
        adapter.setConversations(rows);
        if (emptyView != null) emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unchecked")
    private Spannable summary(MessageContent content) {
        if (content == null) return new SpannableString("");
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
        Spannable text = provider == null ? null : provider.getContentSummary(getContext(), content);
        return text == null ? new SpannableString("") : text;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /** true hides the conversation from the list */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    /** whether the URI gathers the type into a sub-list */
    public boolean getGatherState(Conversation.ConversationType type) {
        return uri != null && "true".equals(uri.getQueryParameter(type.getName()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation data = adapter.getItem(position);
        if (getGatherState(data.getConversationType())) {
            RongIM.getInstance().startSubConversationList(view.getContext(), data.getConversationType());
            return;
        }
        RongIM.ConversationListBehaviorListener l = RongContext.getInstance().getConversationListBehaviorListener();
        if (l == null || !l.onConversationClick(view.getContext(), view, data)) {
            RongIM.getInstance().startConversation(view.getContext(), data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM.ConversationListBehaviorListener l = RongContext.getInstance().getConversationListBehaviorListener();
        return l != null && l.onConversationLongClick(view.getContext(), view, adapter.getItem(position));
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        RongIM.ConversationListBehaviorListener l = RongContext.getInstance().getConversationListBehaviorListener();
        if (l == null || !l.onConversationPortraitClick(v.getContext(), data.getConversationType(), data.getConversationTargetId())) {
            RongIM.getInstance().startConversation(v.getContext(), data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
        }
    }
}
