/*
 * Displays TipClearMessageSend messages as a centered tip announcing that chat history was
 * cleared. The text in the chat row depends on the conversation type, while the list summary
 * depends on the message's type field. A message whose type disagrees with its conversation can
 * therefore show different wording in the two places.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

@ProviderTag(messageContent = TipClearMessageSend.class,showPortrait = false,showProgress = false,showReadState = false,centerInHorizontal = true,showSummaryWithName = false,showWarning = false)
public class TipClearMessageReceive extends IContainerItemProvider.MessageProvider<TipClearMessageSend> {
    private Context mContext;

    class ViewHolder {
          TextView tv_tipone;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_tipclear, null);
        mContext = context;

        ViewHolder holder = new ViewHolder();
        // The holder caches the TextView so that bindView can reach it through the view's tag
        // without another lookup.
        holder.tv_tipone = (TextView) view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipClearMessageSend content, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Group conversations say the owner or an administrator cleared all chat history; every
        // other conversation type says the other party recalled all messages.
        if(uiMessage.getConversationType()==Conversation.ConversationType.GROUP){
            viewHolder.tv_tipone.setText("群主或管理员清除了所有聊天记录");
        }else {
            viewHolder.tv_tipone.setText("对方撤回了所有消息");
        }
    }

    @Override
    public Spannable getContentSummary(TipClearMessageSend content) {
        // Type "1" gives the group wording; the default "0", or any other value, gives the recall
        // wording.
        if(content.getType().equals("1")){
            return new SpannableString("群主或管理员清除了所有聊天记录");
        }else {
            return new SpannableString("对方撤回了所有消息");
        }
    }

    @Override
    public void onItemClick(View view, int i, TipClearMessageSend content, UIMessage uiMessage) {

    }
}
