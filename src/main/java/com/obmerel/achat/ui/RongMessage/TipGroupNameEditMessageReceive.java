/*
 * Renders the chat tip shown when a group is renamed, for messages that carry
 * TipGroupNameEditMessageSend content. newView inflates the tip layout, stores a ViewHolder in the
 * view tag and keeps the context. bindView and getContentSummary then build the same sentence. If
 * the editor id matches the "user_id" stored in preferences, the text is a plain first-person
 * line. Otherwise the editor's display name is looked up in the Realm friend cache, and in
 * bindView only, that name becomes a tappable span that opens the editor's home page.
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
import java.util.List;

/**
 * Binds this provider to the rename content class and shows the tip centred, with no portrait,
 * read state, progress or warning mark.
 */
@ProviderTag(
        messageContent = TipGroupNameEditMessageSend.class,
        showReadState = false,
        showPortrait = false,
        centerInHorizontal = true,
        showProgress = false,
        showSummaryWithName = false,
        showWarning = false)

public class TipGroupNameEditMessageReceive extends IContainerItemProvider.MessageProvider<TipGroupNameEditMessageSend> {
    /**
     * Set by the latest newView call and read by the span's click and colour code in bindView, so
     * newView must have run before any span is drawn or tapped.
     */
    private Context mContext;

    @Override
    public void bindView(View view, int position, final TipGroupNameEditMessageSend invitemessagetip, final UIMessage uiMessage) {
        // The holder was attached to the view in newView, so this cast relies on the view having
        // been built there.
        final ViewHolder holder = (ViewHolder) view.getTag();

        // Compares the editor id with the current user's id read from preferences. A match shows
        // the first-person text with no link.
        if (invitemessagetip.getEditorId().equals(PreferencesUtils.getString(AppManager.AppManager
                .currentActivity(), "user_id", ""))) {
            holder.invite_tip.setText("你修改群名为\"" + invitemessagetip.getGroupNewName() + "\"");
        } else {
            //获取用户ID信息
            RealmResults<FriendsCache> myFriends;
            Realm realm = Realm.getDefaultInstance();
            myFriends = realm.where(FriendsCache.class).findAll();
            List<String> friIds = new ArrayList<>();
            List<String> friNames = new ArrayList<>();
            // Copies the id and name of every cached friend into two parallel lists, turning the
            // id into a string. This lets them be read after the Realm is closed below, since
            // managed results cannot be read once their instance is closed.
            for (int k2 = 0; k2 < myFriends.size(); k2++) {
                friIds.add(myFriends.get(k2).getUserId() + "");
                friNames.add(myFriends.get(k2).getUserName());
            }
            realm.close();
            String name = "";
            // Prefers the cached friend name of the first entry whose id matches the editor. An
            // empty cached name or an editor who is not in the cache falls back to the name sent
            // in the message.
            if (friIds.contains(invitemessagetip.getEditorId())) {
                if (!friNames.get(friIds.indexOf(invitemessagetip.getEditorId())).equals("")) {
                    name = friNames.get(friIds.indexOf(invitemessagetip.getEditorId()));
                } else {
                    name = invitemessagetip.getEditorName();
                }
            } else {
                name = invitemessagetip.getEditorName();
            }

            SpannableString spannableString = new SpannableString("\"" + name + "\"修改群名为\"" + invitemessagetip.getGroupNewName() + "\"");
            // The name is wrapped in quotes, so the span runs from index 1 to name.length() + 1.
            // For the name Ann, the text starts with a quote, then Ann, and the span covers
            // indices 1 to 4, which is exactly the three letters.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Opens the editor's home page with type "6". The group id is the conversation
                    // target id without its first character, so a target x123 passes 123.
                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                            .putExtra("userId", invitemessagetip.getEditorId())
                            .putExtra("type", "6")
                            .putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colours the name with the tip username colour and removes the default link
                    // underline.
                    ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    ds.setUnderlineText(false);
                }
            }, 1, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());

            holder.invite_tip.setText(spannableString);
        }
    }

    /**
     * Returns the same sentence as bindView, but as plain text with no span or click target.
     */
    @Override
    public Spannable getContentSummary(TipGroupNameEditMessageSend invitemessagetip) {
        SpannableString contentSummary;

        if (invitemessagetip.getEditorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            contentSummary = new SpannableString("你修改群名为\"" + invitemessagetip.getGroupNewName() + "\"");
        } else {
            //获取用户ID信息
            RealmResults<FriendsCache> myFriends;
            Realm realm = Realm.getDefaultInstance();
            myFriends = realm.where(FriendsCache.class).findAll();
            List<String> friIds = new ArrayList<>();
            List<String> friNames = new ArrayList<>();
            for (int k2 = 0; k2 < myFriends.size(); k2++) {
                friIds.add(myFriends.get(k2).getUserId() + "");
                friNames.add(myFriends.get(k2).getUserName());
            }
            realm.close();

            if (friIds.contains(invitemessagetip.getEditorId())) {
                if (!friNames.get(friIds.indexOf(invitemessagetip.getEditorId())).equals("")) {
                    contentSummary = new SpannableString("\"" + friNames.get(friIds.indexOf(invitemessagetip.getEditorId())) + "\"修改群名为\"" + invitemessagetip.getGroupNewName() + "\"");
                } else {
                    contentSummary = new SpannableString("\"" + (invitemessagetip.getEditorName()) + "\"修改群名为\"" + invitemessagetip.getGroupNewName() + "\"");
                }
            } else {
                contentSummary = new SpannableString("\"" + (invitemessagetip.getEditorName()) + "\"修改群名为\"" + invitemessagetip.getGroupNewName() + "\"");
            }

        }
        return contentSummary;
    }

    /**
     * Taps on the item itself do nothing; only the name span set in bindView reacts.
     */
    @Override
    public void onItemClick(View view, int i, TipGroupNameEditMessageSend invitemessagetip, UIMessage uiMessage) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;

        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        TextView invite_tip;
    }
}
