// Stand-in for the IM SDK's io.rong.imkit.widget.provider.PrivateConversationProvider: the row of a
// conversation in the conversation list: portrait, title, latest message, time, unread count, and
// the do-not-disturb and read marks.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.Views;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    public class ViewHolder {
        public ImageView portrait;
        public TextView title;
        public TextView time;
        public TextView content;
        public TextView unread;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }

    /**
     * Row layout: [0] portrait, [1] body = ([0] title, [1] column of the more and
     * do-not-disturb marks and the time, [2] latest message, [3] unread count, [4] read mark).
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        int pad = Views.dp(context, 10);
        RelativeLayout root = new RelativeLayout(context);
        root.setPadding(pad, pad, pad, pad);
        ViewHolder holder = new ViewHolder();

        holder.portrait = Views.withId(new ImageView(context), "rc_left");
        int size = Views.dp(context, 46);
        RelativeLayout.LayoutParams lpPortrait = new RelativeLayout.LayoutParams(size, size);
        root.addView(holder.portrait, lpPortrait);

        RelativeLayout body = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpBody = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBody.addRule(RelativeLayout.END_OF, holder.portrait.getId());
        lpBody.setMarginStart(size + pad);
        root.addView(body, lpBody);

        holder.title = Views.withId(new TextView(context), "rc_conversation_title");
        holder.title.setSingleLine(true);
        body.addView(holder.title);

        LinearLayout marks = new LinearLayout(context);
        marks.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lpMarks = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMarks.addRule(RelativeLayout.ALIGN_PARENT_END);
        body.addView(marks, lpMarks);
        marks.addView(new AppCompatImageView(context));
        holder.notificationBlockImage = Views.withId(new ImageView(context), "rc_conversation_msg_block");
        holder.notificationBlockImage.setImageResource(android.R.drawable.ic_lock_silent_mode);
        marks.addView(holder.notificationBlockImage);
        holder.time = Views.withId(new TextView(context), "rc_conversation_time");
        marks.addView(holder.time);

        holder.content = Views.withId(new TextView(context), "rc_conversation_content");
        holder.content.setSingleLine(true);
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpContent.topMargin = Views.dp(context, 24);
        body.addView(holder.content, lpContent);

        holder.unread = Views.withId(new TextView(context), "rc_unread_message");
        RelativeLayout.LayoutParams lpUnread = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpUnread.addRule(RelativeLayout.ALIGN_PARENT_END);
        lpUnread.topMargin = Views.dp(context, 24);
        body.addView(holder.unread, lpUnread);

        holder.readStatus = Views.withId(new ImageView(context), "rc_conversation_status");
        holder.readStatus.setImageResource(android.R.drawable.checkbox_on_background);
        body.addView(holder.readStatus, new RelativeLayout.LayoutParams(Views.dp(context, 16), Views.dp(context, 16)));

        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        long time = data.getUIConversationTime();
        // This stub shows only the HH:mm clock time for a message from any day, and nothing for a
        // time of 0, while the kit shows a date for older conversations.
        holder.time.setText(time == 0 ? "" : DateFormat.format("HH:mm", time));
        int unread = data.getUnReadMessageCount();
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.notificationBlockImage.setVisibility(data.getConversation().getNotificationStatus()
                == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? View.VISIBLE : View.GONE);
        holder.readStatus.setVisibility(data.getMessage() != null && data.getMessage().getSentStatus()
                == io.rong.imlib.model.Message.SentStatus.READ ? View.VISIBLE : View.GONE);
        if (data.getIconUrl() != null) {
            holder.portrait.setImageURI(data.getIconUrl());
        } else {
            holder.portrait.setImageResource(android.R.drawable.sym_def_app_icon);
        }
    }

    @Override
    public String getTitle(String targetId) {
        UserInfo info = RongIM.getUserInfo(targetId);
        return info == null ? targetId : info.getName();
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        UserInfo info = RongIM.getUserInfo(targetId);
        return info == null ? null : info.getPortraitUri();
    }
}
