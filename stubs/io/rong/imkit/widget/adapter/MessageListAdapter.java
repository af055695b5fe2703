// Stand-in for the IM SDK's io.rong.imkit.widget.adapter.MessageListAdapter: the rows of a
// conversation's message list. Each row shows the time, the sender's portrait and name and the
// content as the provider registered for its type renders it (laid out as the provider's
// ProviderTag asks), with a check box in multi-select.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.Views;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {

    public class ViewHolder {
        public TextView time;
        public CheckBox checkBox;
        public ImageView leftIconView;
        public ImageView rightIconView;
        public TextView nameView;
        public ProviderContainerView contentView;
        public TextView readReceipt;
        public LinearLayout layout;
    }

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();
    private boolean multiSelect;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** replaces the rows, oldest first */
    public void setMessages(List<UIMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        int pad = Views.dp(context, 6);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        holder.time = Views.withId(new TextView(context), "rc_time");
        holder.time.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.layout = Views.withId(new LinearLayout(context), "rc_layout");
        root.addView(holder.layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.checkBox = Views.withId(new CheckBox(context), "message_check");
        holder.layout.addView(holder.checkBox);
        int size = Views.dp(context, 40);
        holder.leftIconView = Views.withId(new ImageView(context), "rc_left");
        holder.layout.addView(holder.leftIconView, new LinearLayout.LayoutParams(size, size));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, 0, pad, 0);
        FrameLayout frame = new FrameLayout(context);   // providers may size the column inside it
        frame.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.layout.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.nameView = Views.withId(new TextView(context), "rc_title");
        column.addView(holder.nameView);
        holder.contentView = Views.withId(new ProviderContainerView(context), "rc_content");
        column.addView(holder.contentView);
        holder.readReceipt = Views.withId(new TextView(context), "rc_read_receipt");
        column.addView(holder.readReceipt);
        holder.rightIconView = Views.withId(new ImageView(context), "rc_right");
        holder.layout.addView(holder.rightIconView, new LinearLayout.LayoutParams(size, size));
        root.setTag(holder);
        return root;
    }

    protected void bindView(View v, int position, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final IContainerItemProvider.MessageProvider provider =
                data.getContent() == null ? null : RongIM.getMessageTemplate(data.getContent().getClass());
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean portrait = tag == null || tag.showPortrait();
        boolean center = tag != null && tag.centerInHorizontal();

        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", data.getSentTime()));
        holder.checkBox.setVisibility(multiSelect && allowShowCheckButton(data.getMessage()) ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(data.isChecked());
        holder.checkBox.setOnCheckedChangeListener((b, checked) -> data.setChecked(checked));

        UserInfo sender = RongIM.getUserInfo(data.getSenderUserId());
        holder.leftIconView.setVisibility(portrait && !center && !send ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(portrait && !center && send ? View.VISIBLE : View.GONE);
        ImageView icon = send ? holder.rightIconView : holder.leftIconView;
        if (sender != null && sender.getPortraitUri() != null) icon.setImageURI(sender.getPortraitUri());
        else icon.setImageResource(android.R.drawable.sym_def_app_icon);
        icon.setOnClickListener(view -> {
            RongIM.ConversationClickListener l = RongContext.getInstance().getConversationClickListener();
            if (l != null) l.onUserPortraitClick(view.getContext(), data.getConversationType(), sender, data.getTargetId());
        });
        icon.setOnLongClickListener(view -> {
            RongIM.ConversationClickListener l = RongContext.getInstance().getConversationClickListener();
            return l != null && l.onUserPortraitLongClick(view.getContext(), data.getConversationType(), sender, data.getTargetId());
        });

        holder.nameView.setText(sender != null ? sender.getName() : data.getSenderUserId());
        holder.nameView.setVisibility(send || center ? View.GONE : View.VISIBLE);
        boolean readState = send && tag != null && tag.showReadState();
        holder.readReceipt.setText(data.getSentStatus() == Message.SentStatus.READ ? "Read" : "");
        holder.readReceipt.setVisibility(readState ? View.VISIBLE : View.GONE);
        holder.layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        ((LinearLayout.LayoutParams) holder.contentView.getLayoutParams()).gravity = center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START;

        if (provider == null) {
            holder.contentView.removeAllViews();
            TextView unknown = new TextView(context);
            unknown.setText("[" + data.getObjectName() + "]");
            holder.contentView.addView(unknown);
            return;
        }
        final View content = holder.contentView.inflate(provider);
        provider.bindView(content, position, data);
        content.setOnClickListener(view -> {
            RongIM.ConversationClickListener l = RongContext.getInstance().getConversationClickListener();
            if (l == null || !l.onMessageClick(view.getContext(), view, data.getMessage())) {
                provider.onItemClick(view, position, data.getContent(), data);
            }
        });
        content.setOnLongClickListener(view -> {
            RongIM.ConversationClickListener l = RongContext.getInstance().getConversationClickListener();
            if (l == null || !l.onMessageLongClick(view.getContext(), view, data.getMessage())) {
                provider.onItemLongClick(view, position, data.getContent(), data);
            }
            return true;
        });
    }

    /** whether the row gets a check box in multi-select */
    protected boolean allowShowCheckButton(Message message) {
        return true;
    }
}
