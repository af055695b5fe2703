/*
 * Renders a chat tip telling the user to send friend requests to invited people before inviting
 * them into a group, for TipGroupNoFriMessageSend content. bindView and getContentSummary both
 * load cached friends from Realm, then split the comma-separated member ids and the "、"-separated
 * member names. Each member's display name is chosen in order: a non-empty cached friend name,
 * then the message name at the same position, then the id itself. bindView turns each name in the
 * sentence into a span whose tap opens a friend-request popup for that member. getContentSummary
 * returns the same sentence as plain text.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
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

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopupAdd;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Links this provider to TipGroupNoFriMessageSend and shows the tip centred, with no portrait,
 * read state, progress or warning mark.
 */
@ProviderTag(
        messageContent = TipGroupNoFriMessageSend.class,
        showReadState = false,
        showPortrait = false,
        centerInHorizontal = true,
        showProgress = false,
        showSummaryWithName = false,
        showWarning = false)

public class TipGroupNoFriMessageReceive extends IContainerItemProvider.MessageProvider<TipGroupNoFriMessageSend> {
    /**
     * Set in newView and read by every span's click and colour code, so newView must run before
     * spans are used.
     */
    private Context mContext;

    @Override
    public void bindView(View view, int position, final TipGroupNoFriMessageSend invitemessagetip, final UIMessage uiMessage) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        //获取用户ID信息
        RealmResults<FriendsCache> myFriends;
        List<String> friIds = new ArrayList<>();
        List<String> friNames = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // The try/finally closes the Realm even if the query or the copy fails. Values are copied
        // into plain lists first because managed results cannot be read after close.
        try {
            myFriends = realm.where(FriendsCache.class).findAll();
            for (int k2 = 0; k2 < myFriends.size(); k2++) {
                friIds.add(myFriends.get(k2).getUserId() + "");
                friNames.add(myFriends.get(k2).getUserName());
            }
        } finally {
            realm.close();
        }
        // Names and ids are paired by position: the n-th entry of the "、" list names the n-th id
        // of the comma list.
        String[] strings = (invitemessagetip.getInviteMemberNames()).split("、");
        String[] userID = (invitemessagetip.getInviteMemberIds()).split(",");
        List<String> userIDs = Arrays.asList(userID);
        //被邀请成员的显示名，好友备注优先
        String[] realNames = new String[userID.length];
        // realNames keeps each member's display name by index, so the span loop can measure each
        // one. name joins them with a "、" after every entry.
        StringBuilder name = new StringBuilder();
        // For a cached friend, the first matching cached name wins unless it is empty. Other ids
        // go through memberName, which uses the id's first position in the list, so a repeated id
        // reuses the name of its first occurrence.
        for (int f = 0; f < userID.length; f++) {
            if (friIds.contains(userID[f])) {
                if (!friNames.get(friIds.indexOf(userID[f])).equals("")) {
                    realNames[f] = friNames.get(friIds.indexOf(userID[f]));
                    name.append(friNames.get(friIds.indexOf(userID[f])));
                    name.append("、");
                } else {
                    realNames[f] = memberName(strings, userIDs.indexOf(userID[f]), userID[f]);
                    name.append(realNames[f]);
                    name.append("、");
                }
            } else {
                realNames[f] = memberName(strings, userIDs.indexOf(userID[f]), userID[f]);
                name.append(realNames[f]);
                name.append("、");
            }
        }

        String tempNames = "";
        // Drops the trailing "、". The builder is empty only when splitting the ids yields no
        // entries, and then the sentence carries no names.
        if (!name.toString().equals("")) {
            tempNames = name.toString().substring(0, name.toString().length() - 1);
        } else {
            tempNames = "";
        }


        //群聊中，如果通信录中的用户不是好友，添加好友才能加入群
        SpannableString spannableString = new SpannableString("请先发送朋友验证申请给" + tempNames + "，" +
                "对方将你加为好友后，你才能邀请其加入群");
        //名字在提示文字中的起始位置
        int start = 11;

        // Names begin right after the 11-character prefix, so start is 11. Each span covers one
        // name, then start moves past that name and its one-character "、". With the names Ann and
        // Bo, the spans are 11–14 and 15–17.
        for (int k = 0; k < realNames.length; k++) {
            // Copied into a local so that each anonymous span captures its own member id.
            String tempId = userID[k];
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The popup receives the member id, the target id without its first character,
                    // and "0". It opens only for a non-empty target id, so substring(1, length)
                    // never runs on an empty string.
                    if (uiMessage.getTargetId().length() > 0) {
                        new XPopup.Builder(mContext)
                                .autoOpenSoftInput(true)
                                .asCustom(new SendFriReqPopupAdd(mContext, tempId, uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length()), "0"))
                                .show();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    ds.setUnderlineText(false);
                }
            }, start, start + realNames[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += realNames[k].length() + 1;
        }
        // Needed so the ClickableSpans receive taps.
        holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());

        holder.invite_tip.setText(spannableString);
    }

    /**
     * Repeats the friend lookup and name choice of bindView, but returns plain text without spans.
     */
    @Override
    public Spannable getContentSummary(TipGroupNoFriMessageSend invitemessagetip) {
        SpannableString contentSummary;

        //获取用户ID信息
        RealmResults<FriendsCache> myFriends;

        List<String> friIds = new ArrayList<>();
        List<String> friNames = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            myFriends = realm.where(FriendsCache.class).findAll();
            for (int k2 = 0; k2 < myFriends.size(); k2++) {
                friIds.add(myFriends.get(k2).getUserId() + "");
                friNames.add(myFriends.get(k2).getUserName());
            }
        } finally {
            realm.close();
        }

        String[] strings = (invitemessagetip.getInviteMemberNames()).split("、");
        String[] userID = (invitemessagetip.getInviteMemberIds()).split(",");
        List<String> userIDs = Arrays.asList(userID);
        //被邀请成员的显示名，好友备注优先
        StringBuilder name = new StringBuilder();
        for (int f = 0; f < userID.length; f++) {
            if (friIds.contains(userID[f])) {
                if (!friNames.get(friIds.indexOf(userID[f])).equals("")) {
                    name.append(friNames.get(friIds.indexOf(userID[f])));
                    name.append("、");
                } else {
                    name.append(memberName(strings, userIDs.indexOf(userID[f]), userID[f]));
                    name.append("、");
                }
            } else {
                name.append(memberName(strings, userIDs.indexOf(userID[f]), userID[f]));
                name.append("、");
            }
        }

        String tempNames = "";
        if (!name.toString().equals("")) {
            tempNames = name.toString().substring(0, name.toString().length() - 1);
        } else {
            tempNames = "";
        }


        //群聊中，如果通信录中的用户不是好友，添加好友才能加入群
        contentSummary = new SpannableString("请先发送朋友验证申请给" + tempNames + "，" +
                "对方将你加为好友后，你才能邀请其加入群");


        return contentSummary;
    }

    @Override
    public void onItemClick(View view, int i, TipGroupNoFriMessageSend invitemessagetip, UIMessage uiMessage) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    /**
     * Returns names[index], or the fallback when index is -1 or beyond the end of the array. With
     * ids "7,8" and names "Ann", id 8 has index 1, past the single name, so it shows as 8.
     */
    private static String memberName(String[] names, int index, String fallback) {
        return index >= 0 && index < names.length ? names[index] : fallback;
    }

    class ViewHolder {
        TextView invite_tip;
    }
}
