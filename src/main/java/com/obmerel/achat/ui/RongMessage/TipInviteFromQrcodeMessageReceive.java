/*
 * Renders the tip announcing that a member joined the group through a QR code another user shared,
 * with both names clickable. newView inflates the tip layout, keeps the context and stores a
 * ViewHolder on the view. bindView copies the local Realm FriendsCache into parallel id and name
 * lists and swaps in cached names for the member and the inviter. It then builds the sentence and
 * lays two ClickableSpans over the names; each span opens UserHomeActivity for that user.
 * getContentSummary builds the same sentence without spans for the summary.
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

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds this provider to TipInviteFromQrcodeMessageSend content and shows it centered, without
 * portrait, read state, progress or warning.
 */
@ProviderTag(messageContent = TipInviteFromQrcodeMessageSend.class, showReadState = false, showSummaryWithName = false, centerInHorizontal = true, showPortrait = false, showProgress = false, showWarning = false)
public class TipInviteFromQrcodeMessageReceive extends IContainerItemProvider.MessageProvider<TipInviteFromQrcodeMessageSend> {

    /**
     * Set in newView and read later inside the click spans, so those spans depend on newView
     * having run on this provider first.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipInviteFromQrcodeMessageSend tipInviteFromQrcodeMessageSend, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        List<String> stringList = new ArrayList<>();
        List<String> stringList1 = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // try/finally closes the Realm even if the query throws; the names are copied into plain
        // lists first, so nothing reads Realm objects after the close.
        try {
            RealmResults<FriendsCache> friendsCache = realm.where(FriendsCache.class).findAll();
            for (int index = 0; index < friendsCache.size(); index++){
                stringList.add(friendsCache.get(index).getUserId() + "");
                stringList1.add(friendsCache.get(index).getUserName());
            }
        } finally {
            realm.close();
        }
        String invitorName = tipInviteFromQrcodeMessageSend.getInvitorName();
        // Whenever the id is found in the cache, the cached name replaces the name carried in the
        // message, even when the cached name is empty.
        if (stringList.contains(tipInviteFromQrcodeMessageSend.getInvitorId())){
            invitorName = stringList1.get(stringList.indexOf(tipInviteFromQrcodeMessageSend.getInvitorId()));
        }
        String memberName = tipInviteFromQrcodeMessageSend.getMemberName();
        if (stringList.contains(tipInviteFromQrcodeMessageSend.getMemberId())){
            memberName = stringList1.get(stringList.indexOf(tipInviteFromQrcodeMessageSend.getMemberId()));
        }
        // The sentence reads: member joined the group chat through the QR code shared by the
        // inviter. The span offsets below depend on this exact layout.
        String textResult = memberName + "通过" + invitorName + "分享的二维码进入了群聊";
        SpannableString spannableString = new SpannableString(textResult);
        // The member span covers [0, memberName.length). Example: member "Li", inviter "Wang"
        // gives "Li通过Wang…", so the member span is [0,2) and the inviter span is [4,8).
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the member's home page; groupId drops the first character of the
                // conversation target id, so a target id "x42" yields "42".
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                        .putExtra("userId", tipInviteFromQrcodeMessageSend.getMemberId())
                        .putExtra("type", "6")
                        .putExtra("groupId", uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length())));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the name with the invite tip color and removes the default link
                // underline.
                ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                ds.setUnderlineText(false);
            }
        }, 0, memberName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the invitor's name follows the two-character connector "通过"
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Same as the member span, but opens the inviter's home page.
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                        .putExtra("userId", tipInviteFromQrcodeMessageSend.getInvitorId())
                        .putExtra("type", "6")
                        .putExtra("groupId", uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length())));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                ds.setUnderlineText(false);
            }
        }, memberName.length()+2, memberName.length()+2+invitorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpans; without it, the
        // spans would not respond.
        viewHolder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.invite_tip.setText(spannableString);

    }

    /**
     * Resolves names through the cache exactly as bindView does, but returns plain text with no
     * clickable spans.
     */
    @Override
    public Spannable getContentSummary(TipInviteFromQrcodeMessageSend tipInviteFromQrcodeMessageSend) {
        List<String> stringList = new ArrayList<>();
        List<String> stringList1 = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<FriendsCache> friendsCache = realm.where(FriendsCache.class).findAll();
            for (int index = 0; index < friendsCache.size(); index++){
                stringList.add(friendsCache.get(index).getUserId()+"");
                stringList1.add(friendsCache.get(index).getUserName());
            }
        } finally {
            realm.close();
        }
        String invitorName = tipInviteFromQrcodeMessageSend.getInvitorName();
        if (stringList.contains(tipInviteFromQrcodeMessageSend.getInvitorId())){
            invitorName = stringList1.get(stringList.indexOf(tipInviteFromQrcodeMessageSend.getInvitorId()));
        }
        String memberName = tipInviteFromQrcodeMessageSend.getMemberName();
        if (stringList.contains(tipInviteFromQrcodeMessageSend.getMemberId())){
            memberName = stringList1.get(stringList.indexOf(tipInviteFromQrcodeMessageSend.getMemberId()));
        }
        String textResult = memberName + "通过" + invitorName + "分享的二维码进入了群聊";
        return new SpannableString(textResult);
    }

    /**
     * Item taps do nothing; only the name spans respond to clicks.
     */
    @Override
    public void onItemClick(View view, int i, TipInviteFromQrcodeMessageSend tipInviteFromQrcodeMessageSend, UIMessage uiMessage) {

    }

    /**
     * Caches the single TextView of the tip layout.
     */
    class ViewHolder {
        TextView invite_tip;
    }
}
