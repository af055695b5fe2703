// Stand-in for the IM SDK's io.rong.imkit.widget.adapter.ConversationListAdapter: the rows of the
// conversation list, each rendered by the conversation provider registered for its type.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

public class ConversationListAdapter extends BaseAdapter {

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);
    }

    public class ViewHolder {
        public ProviderContainerView contentView;
    }

    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();
    private OnPortraitItemClick onPortraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        onPortraitItemClick = listener;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        holder.contentView = new ProviderContainerView(context);
        holder.contentView.setTag(holder);
        return holder.contentView;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, final UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        IContainerItemProvider.ConversationProvider provider = RongIM.getConversationTemplate(data.getConversationType());
        if (provider == null) {
            holder.contentView.removeAllViews();
            TextView row = new TextView(context);
            row.setText(data.getUIConversationTitle() + "\n" + data.getConversationContent());
            holder.contentView.addView(row);
            return;
        }
        View row = holder.contentView.inflate(provider);
        provider.bindView(row, position, data);
        if (row.getTag() instanceof PrivateConversationProvider.ViewHolder) {
            ((PrivateConversationProvider.ViewHolder) row.getTag()).portrait.setOnClickListener(view -> {
                if (onPortraitItemClick != null) onPortraitItemClick.onPortraitItemClick(view, data);
            });
        }
    }
}
