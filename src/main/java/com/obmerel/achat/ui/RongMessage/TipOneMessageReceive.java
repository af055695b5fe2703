/*
 * Draws TipOneMessageSend messages as a centred tip saying the other user requires friend
 * verification, with the closing "发送验证" phrase shown in blue. Tapping the tip opens a
 * SendFriReqPopupAdd popup through XPopup for the conversation's target. The conversation-list
 * summary is fixed text and does not depend on the message fields. newView stores the Context that
 * the click listener later uses, so it has to run before bindView.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopupAdd;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for TipOneMessageSend and shows it centred, with no portrait, progress,
 * warning, read state or sender-name prefix in the summary.
 */
@ProviderTag(
        messageContent = TipOneMessageSend.class,
        showProgress = false,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showPortrait = false,
        showWarning = false,
        showReadState = false
)
public class TipOneMessageReceive extends IContainerItemProvider.MessageProvider<TipOneMessageSend> {
    /**
     * Cached in the view's tag by newView, so bindView reaches the TextView without looking it up
     * again.
     */
    class ViewHolder {
        TextView  tv_tipone;
    }

    /**
     * Set in newView and used by the click listener to build the popup.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tipone, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = (TextView) view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TipOneMessageSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // str and ss hold the same text. The span starts at the length of the prefix sentence and
        // ends at the full length, so only the four appended characters are coloured. With a
        // prefix of length N, the span covers N to N+4.
        String str = "对方开启了好友请求，请先发送验证请求，对方通过验证后即可聊天"+"发送验证";
        SpannableString  ss = new SpannableString("对方开启了好友请求，请先发送验证请求，对方通过验证后即可聊天"+"发送验证");
        // Highlight the trailing "发送验证" part
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3F71E7")), "对方开启了好友请求，请先发送验证请求，对方通过验证后即可聊天".length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.tv_tipone .setText(ss);
        // The listener is attached to the whole TextView, so a tap anywhere on the tip opens the
        // popup, not just a tap on the highlighted words.
        holder.tv_tipone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the friend-request popup with the keyboard raised. The target id
                        // is passed with its first character removed, along with two "0"
                        // arguments.
                        new XPopup.Builder(mContext).autoOpenSoftInput(true)
                                .asCustom(new SendFriReqPopupAdd(mContext, message.getTargetId().substring(1,message.getTargetId().length()),   "0", "0")).show();
                     }
                 }

        );
    }

    /**
     * Returns the same fixed label for every message of this type.
     */
    @Override
    public Spannable getContentSummary(TipOneMessageSend content) {
        return new SpannableString("[好友验证]");
    }

    /**
     * Empty because clicks are handled by the listener that bindView attaches.
     */
    @Override
    public void onItemClick(View view, int i, TipOneMessageSend content, UIMessage uiMessage) {

    }
}
