// Stand-in for the IM SDK's io.rong.imkit.fragment.ConversationFragment: one conversation's screen
// part, for the conversation named by the hosting activity's intent URI
// (rong://<package>/conversation/<type>?targetId=..). Its root is a RelativeLayout holding
// [0] the message list (rendered through the registered message providers), [1] the input bar
// (RongExtension) and [2] the multi-select bar of getMoreClickActions(). It reloads from the local
// store whenever something is posted on RongContext's event bus and marks the conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.actions.OnMoreActionStateListener;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.Views;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment implements RongContext.EventBus.Subscriber {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private RongExtension extension;
    private LinearLayout moreActionBar;
    private OnMoreActionStateListener moreActionStateListener;
    private boolean moreActionState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }

        RelativeLayout root = new RelativeLayout(context);
        listView = Views.withId(new ListView(context), "rc_list");
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        extension = new RongExtension(this, conversationType, targetId);
        int extensionId = View.generateViewId();
        if (extension.getId() == View.NO_ID) extension.setId(extensionId);
        RelativeLayout.LayoutParams lpList = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpList.addRule(RelativeLayout.ABOVE, extension.getId());
        root.addView(listView, lpList);
        RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(extension, lpBottom);
        moreActionBar = new LinearLayout(context);
        moreActionBar.setVisibility(View.GONE);
        root.addView(moreActionBar, new RelativeLayout.LayoutParams(lpBottom));

        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        RongContext.getInstance().getEventBus().register(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

    /** the conversation's messages from the store, oldest first; the conversation counts as read */
    private void reload() {
        if (conversationType == null || targetId == null) return;
        RongIMClient.getInstance().clearUnread(conversationType, targetId);
        // This reads every message of the conversation at once, and reload runs again on each bus
        // event; the SDK's fragment instead loads older history in pages as the user scrolls up.
        List<Message> messages = RongIMClient.getInstance().messages(conversationType, targetId);
        Collections.reverse(messages);
        List<UIMessage> rows = new ArrayList<>();
        List<Integer> checked = new ArrayList<>();
        for (Message m : getCheckedMessages()) checked.add(m.getMessageId());
        for (Message m : messages) {
            UIMessage row = UIMessage.obtain(m);
            row.setChecked(checked.contains(m.getMessageId()));
            rows.add(row);
        }
        adapter.setMessages(rows);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** whether a message's long-click menu offers multi-select; the menu lists the registered actions */
    public boolean showMoreClickItem() {
        return true;
    }

    /** the buttons of the multi-select bar */
    public List<IClickActions> getMoreClickActions() {
        return new ArrayList<>();
    }

    public void setMoreActionStateListener(OnMoreActionStateListener listener) {
        moreActionStateListener = listener;
    }

    /** enters multi-select with the message checked */
    public void setMoreActionState(UIMessage message) {
        moreActionState = true;
        moreActionBar.removeAllViews();
        for (final IClickActions action : getMoreClickActions()) {
            ImageView button = new ImageView(requireContext());
            button.setImageDrawable(action.obtainDrawable(requireContext()));
            button.setOnClickListener(v -> action.onClick(this));
            moreActionBar.addView(button, new LinearLayout.LayoutParams(0, Views.dp(requireContext(), 48), 1));
        }
        moreActionBar.setVisibility(View.VISIBLE);
        extension.setVisibility(View.GONE);
        for (int i = 0; i < adapter.getCount(); i++) {
            UIMessage row = adapter.getItem(i);
            row.setChecked(message != null && row.getMessageId() == message.getMessageId());
        }
        adapter.setMultiSelect(true);
        if (moreActionStateListener != null) moreActionStateListener.onShownMoreActionLayout();
    }

    /** leaves multi-select */
    public void resetMoreActionState() {
        if (!moreActionState) return;
        moreActionState = false;
        moreActionBar.setVisibility(View.GONE);
        extension.setVisibility(View.VISIBLE);
        for (int i = 0; i < adapter.getCount(); i++) adapter.getItem(i).setChecked(false);
        adapter.setMultiSelect(false);
        if (moreActionStateListener != null) moreActionStateListener.onHiddenMoreActionLayout();
    }

    public List<Message> getCheckedMessages() {
        List<Message> checked = new ArrayList<>();
        if (adapter == null) return checked;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isChecked()) checked.add(adapter.getItem(i).getMessage());
        }
        return checked;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }
}
