/*
 * Displays CustomSummaryMessageSend messages as a centred tip row with no portrait, read state,
 * progress or warning. The message's content string also serves as its conversation-list summary.
 * newView inflates the tip layout and caches its text view in a holder stored as the view's tag,
 * and bindView fetches that holder back. Item clicks do nothing.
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

@ProviderTag(
        messageContent = CustomSummaryMessageSend.class,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showProgress = false,
        showReadState = false,
        showWarning = false,
        showPortrait = false)
public class CustomSummaryMessageReceive extends IContainerItemProvider.MessageProvider<CustomSummaryMessageSend> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // Inflated without a parent; the holder tag lets bindView reach the text view without a
        // lookup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tiponeadd, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, CustomSummaryMessageSend summaryMessageSend, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder)view.getTag();
    }

    @Override
    public Spannable getContentSummary(CustomSummaryMessageSend summaryMessageSend) {
        // The summary is the raw content string, which is "" when the sender's data had no
        // "content" field.
        return new SpannableString(summaryMessageSend.getContent());
    }

    @Override
    public void onItemClick(View view, int position, CustomSummaryMessageSend summaryMessageSend, UIMessage uiMessage) {

    }

    private Context mContext;


    class ViewHolder {

        TextView tv_tipone;
    }
}
