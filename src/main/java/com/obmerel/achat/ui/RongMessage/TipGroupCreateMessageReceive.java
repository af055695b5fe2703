/*
 * Shows the group-creation tip in a chat as a centered sentence such as "A invited B、C to join the
 * group chat", with each name clickable. Display names come first from the local Realm
 * FriendsCache table, copied into two parallel lists, and otherwise from the names carried in the
 * message. bindView builds the sentence with a ClickableSpan over each name; each span opens
 * UserHomeActivity for that user. getContentSummary builds the same sentence as plain text. The
 * current user's id, stored under "user_id" in preferences, decides whether the sentence starts
 * with "你" (you) or with the inviter's name. newView must run before bindView, since it sets
 * mContext and attaches the ViewHolder as the view tag.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers this provider for TipGroupCreateMessageSend content and draws it as a centered tip,
 * with no portrait, read state, progress or warning icon.
 */
@ProviderTag(messageContent = TipGroupCreateMessageSend.class, showPortrait = false, showReadState = false, showProgress = false, showWarning = false, showSummaryWithName = false, centerInHorizontal = true)
public class TipGroupCreateMessageReceive extends IContainerItemProvider.MessageProvider<TipGroupCreateMessageSend> {
    /**
     * Set in newView. The click spans use it to start activities and the draw-state overrides use
     * it to look up the name colour.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final TipGroupCreateMessageSend data, final UIMessage uiMessage) {
        // The holder was attached in newView, so it always carries the invite_tip TextView.
        ViewHolder holder = (ViewHolder) view.getTag();

        List<String> userids = new ArrayList<>();
        List<String> usernames = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        // Copies each cached friend's id and name into two lists at the same index, so
        // userids.indexOf(id) finds the matching name. The copy has to happen before
        // realm.close(), because query results cannot be read after the instance is closed.
        RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
        for (int index = 0; index < friendsCaches.size(); index++) {
            userids.add("" + friendsCaches.get(index).getUserId());
            usernames.add(friendsCaches.get(index).getUserName());
        }
        realm.close();

        // Member names are joined with "、" and ids with ",", and both lists are matched by
        // position. For example, ids "12,34" with names "Ann、Bob" give ids[1] = "34", which maps
        // to names[1] = "Bob".
        String peoplename = data.getGroupMemberNames().toString();
        String peopleid = data.getGroupMemberIds();
        final String[] names = peoplename.split("、");
        final String[] ids = peopleid.split(",");
        // iddata.indexOf returns the first position of an id. If an id appears twice, both entries
        // take the name at that first position.
        List<String> iddata = Arrays.asList(ids);
        // Holds the name actually shown for each id, or null where no name was found. The span
        // loops below rely on these lengths to compute character offsets.
        final String[] namedata = new String[ids.length];

        StringBuilder namepeople = new StringBuilder();
        for (int index = 0; index < ids.length; index++) {
            if (userids.contains(ids[index])) {
                // A friend whose cached name is non-empty is shown under that name. Otherwise the
                // message's own name at the same position is used, but only when the names list is
                // long enough to have one.
                if (!usernames.get(userids.indexOf(ids[index])).equals("")) {
                    //备注不为空
                    namedata[index] = usernames.get(userids.indexOf(ids[index]));
                    namepeople.append(usernames.get(userids.indexOf(ids[index])));
                    namepeople.append("、");
                } else if (iddata.indexOf(ids[index]) < names.length) {
                    //备注为空(用户名)
                    namedata[index] = names[iddata.indexOf(ids[index])];
                    namepeople.append(names[iddata.indexOf(ids[index])]);
                    namepeople.append("、");
                }
            } else {
                //不是好友
                if (index < ids.length && iddata.indexOf(ids[index]) != -1) {
                    if (iddata.indexOf(ids[index]) < names.length) {
                        namedata[index] = names[iddata.indexOf(ids[index])];
                        namepeople.append(names[iddata.indexOf(ids[index])]);
                        namepeople.append("、");
                    }
                }
            }
        }
        String namepeoplelist = "";
        // Removes the separator left after the last name, so "Ann、Bob、" becomes "Ann、Bob". If no
        // name was resolved, the list stays empty.
        if (!namepeople.toString().equals("")) {
            namepeoplelist = namepeople.toString().substring(0, namepeople.toString().length() - 1);
        }
        //邀请者的名字
        String invitorName = "";
        // The inviter is named the same way as the members: a non-empty cached friend name if
        // there is one, otherwise the name carried in the message.
        if (userids.contains(data.getInvitorId())) {
            //是好友
            if (!usernames.get(userids.indexOf(data.getInvitorId())).equals("")) {
                //不为空用备注名
                invitorName = usernames.get(userids.indexOf(data.getInvitorId()));
            } else {
                invitorName = data.getInvitorName();
            }
        } else {
            invitorName = data.getInvitorName();
        }
        // The id of the signed-in user is read from preferences, with an empty default. When it
        // matches the inviter id, the sentence uses the first-person form.
        if (data.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            //自己邀请
            SpannableString sp = new SpannableString("你邀请" + namepeoplelist + "加入了群聊");
            // "你邀请" is three characters long, so the first member name starts at offset 3.
            int peoplestart = 3;
            // Each shown name gets a span as long as the name, and the start then moves past the
            // name plus one "、". For example, "Ann" and "Bob" get spans [3,6) and [7,10).
            for (int index = 0; index < namedata.length; index++) {
                if (namedata[index] != null && !namedata[index].equals("")) {
                    final String finalId = ids[index];
                    //实现点击事件
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            // Opens the tapped user's home page with type "6" and a groupId that
                            // is the conversation target id without its first character.
                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", finalId).putExtra("type", "6").putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                        }
                    };
                    sp.setSpan(clickableSpan, peoplestart, peoplestart + namedata[index].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    peoplestart += namedata[index].length() + 1;
                } else if (namedata[index] != null) {
                    peoplestart += 1;
                }
            }
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
            holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.invite_tip.setText(sp);
        } else {
            final ArrayList<String> inviteids = new ArrayList<>();
            final String[] inviteIds = data.getGroupMemberIds().split(",");
            inviteids.addAll(Arrays.asList(inviteIds));
            SpannableString sp = new SpannableString(invitorName + "邀请" + namepeoplelist + "加入了群聊");

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", data.getInvitorId()).putExtra("type", "6").putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                }
            };
            // The inviter's name starts the sentence, so its span runs from 0 to the length of the
            // name.
            sp.setSpan(clickableSpan, 0, invitorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Member names begin after the inviter's name and the two characters of "邀请".
            int peoplestart = invitorName.length() + 2;
            for (int index = 0; index < namedata.length; index++) {
                final String finalId = ids[index];
                // An empty name gives a zero-length span and moves the start by one, which matches
                // the lone "、" it added to the text.
                if (namedata[index] != null) {
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", finalId).putExtra("type", "6").putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                        }
                    };
                    sp.setSpan(clickableSpan2, peoplestart, peoplestart + namedata[index].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    peoplestart += namedata[index].length() + 1;
                }
            }
            holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.invite_tip.setText(sp);
        }
    }

    /**
     * Builds the line shown for this message in the conversation list. The names are resolved
     * exactly as in bindView, with no spans, and the inviter's name is wrapped in quotes.
     */
    @Override
    public Spannable getContentSummary(TipGroupCreateMessageSend data) {
        List<String> userids = new ArrayList<>();
        List<String> usernames = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
        for (int index = 0; index < friendsCaches.size(); index++) {
            userids.add("" + friendsCaches.get(index).getUserId());
            usernames.add(friendsCaches.get(index).getUserName());
        }
        realm.close();

        String peoplename = data.getGroupMemberNames().toString();
        String peopleid = data.getGroupMemberIds();
        String[] names = peoplename.split("、");
        String[] ids = peopleid.split(",");
        List<String> iddata = Arrays.asList(ids);

        StringBuilder namepeople = new StringBuilder();
        for (int index = 0; index < ids.length; index++) {
            if (userids.contains(ids[index])) {
                //是好友
                if (!usernames.get(userids.indexOf(ids[index])).equals("")) {
                    //备注不为空
                    namepeople.append(usernames.get(userids.indexOf(ids[index])));
                    namepeople.append("、");
                } else if (iddata.indexOf(ids[index]) < names.length) {
                    //备注为空(用户名)
                    namepeople.append(names[iddata.indexOf(ids[index])]);
                    namepeople.append("、");
                }
            } else {
                //不是好友
                if (iddata.indexOf(ids[index]) < names.length) {
                    namepeople.append(names[iddata.indexOf(ids[index])]);
                    namepeople.append("、");
                }
            }
        }
        String namepeoplelist = "";
        if (!namepeople.toString().equals("")) {
            namepeoplelist = namepeople.toString().substring(0, namepeople.toString().length() - 1);
        }
        //邀请者的名字
        String invitorName = "";
        if (userids.contains(data.getInvitorId())) {
            //是好友
            if (!usernames.get(userids.indexOf(data.getInvitorId())).equals("")) {
                //不为空用备注名
                invitorName = usernames.get(userids.indexOf(data.getInvitorId()));
            } else {
                invitorName = data.getInvitorName();
            }
        } else {
            invitorName = data.getInvitorName();
        }
        if (data.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            //自己建群
            return new SpannableString("你邀请" + namepeoplelist + "加入了群聊");
        } else {
            return new SpannableString("\"" + invitorName + "\"" + "邀请" + namepeoplelist + "加入了群聊");
        }
    }

    /**
     * Stored as the view tag in newView so that bindView can reach the TextView without looking it
     * up again.
     */
    class ViewHolder {
        TextView invite_tip;
    }

    /**
     * Does nothing. Taps on names are handled by the ClickableSpans set in bindView.
     */
    @Override
    public void onItemClick(View view, int i, TipGroupCreateMessageSend data, UIMessage uiMessage) {

    }

}
