/*
 * Renders a horizontally centered tip saying that a member joined the group through a group link
 * shared by an inviter. Both getContentSummary and bindView compare the message's member id with
 * the "user_id" preference. When they match, the text addresses the current user and names only
 * the inviter; otherwise it names both the member and the inviter. Names found in the FriendsCache
 * table of the default Realm replace the names carried in the message. bindView makes each shown
 * name a clickable span that opens UserHomeActivity for that user. mContext is captured in newView
 * for use by the spans.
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

@ProviderTag(messageContent = TipInviteFromLinkMessageSend.class, centerInHorizontal = true, showProgress = false, showPortrait = false,showWarning = false,showReadState = false,showSummaryWithName = false)
public class TipInviteFromLinkMessageReceive extends IContainerItemProvider.MessageProvider<TipInviteFromLinkMessageSend> {

    /**
     * Set in newView; the spans' onClick and updateDrawState read it, so bindView depends on
     * newView having run.
     */
    private Context mContext;
    class ViewHolder {
        public TextView invite_tip;
    }

    @Override
    public Spannable getContentSummary(TipInviteFromLinkMessageSend data) {

        // Reads the preference through AppManager's current activity, while bindView reads it
        // through the view's context.
        if (data.getMemberId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            //当前用户是入群者
            String invitorName = data.getInvitorName();

            List<String> id_list = new ArrayList<>();
            List<String> name_list = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();
            RealmResults<FriendsCache> info = realm.where(FriendsCache.class).findAll();
            for (int t = 0; t < info.size(); t++) {
                String userId = info.get(t).getUserId() + "";
                String userName = info.get(t).getUserName();
                id_list.add(userId);
                name_list.add(userName);
            }
            realm.close();

            // A cache hit replaces the message's inviter name even when the cached name is empty,
            // unlike TipGroupNoCanMessageReceive, which falls back on an empty name.
            if (id_list.contains(data.getInvitorId())) {
                invitorName = name_list.get(id_list.indexOf(data.getInvitorId()));
            }

            return new SpannableString("你通过了\"" + invitorName + "\"分享的群链接进入群聊");

        } else {

            //入群者不是当前用户

            String memName = data.getMemberName();
            String invName = data.getInvitorName();

            List<String> id_list = new ArrayList<>();
            List<String> name_list = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();
            RealmResults<FriendsCache> info = realm.where(FriendsCache.class).findAll();
            for (int t = 0; t < info.size(); t++) {
                String userId = info.get(t).getUserId() + "";
                String userName = info.get(t).getUserName();
                id_list.add(userId);
                name_list.add(userName);
            }
            realm.close();
            if (id_list.contains(data.getMemberId())) {
                memName = name_list.get(id_list.indexOf(data.getMemberId()));
            }
            if (id_list.contains(data.getInvitorId())) {
                invName = name_list.get(id_list.indexOf(data.getInvitorId()));
            }

            // Wraps both names in double quotes, in the same layout that bindView builds so that
            // its span offsets line up.
            String name = "\"" + memName + "\"" + "通过" + "\"" + invName + "\"" + "分享的群链接进入群聊";
            return new SpannableString(name);

        }

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, final int position, final TipInviteFromLinkMessageSend data,final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The cache is loaded before the branch because both branches resolve names through it.
        List<String> id_list = new ArrayList<>();
        List<String> name_list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> info = realm.where(FriendsCache.class).findAll();
        for (int t = 0; t < info.size(); t++) {
            String userId = info.get(t).getUserId() + "";
            String userName = info.get(t).getUserName();
            id_list.add(userId);
            name_list.add(userName);
        }
        realm.close();

        if (data.getMemberId().equals(PreferencesUtils.getString(v.getContext(), "user_id", ""))) {
            //当前用户是入群者
            String invitorName = data.getInvitorName();
            if (id_list.contains(data.getInvitorId())) {
                invitorName = name_list.get(id_list.indexOf(data.getInvitorId()));
            }
            String name = "你通过了" + "\"" + invitorName + "\"" + "分享的群链接进入群聊";
            SpannableString akeyWords = new SpannableString(name);
            // The span starts after "你通过了" (4 characters) and the opening quote. For the inviter
            // "Ann", the span covers 5–8, which is just the name.
            int npos = 5;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Opens the inviter's home page. The groupId extra is the target id without
                    // its first character.
                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", data.getInvitorId()).putExtra("type", "6").putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                }
                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    paint.setUnderlineText(false);
                }
            };
            akeyWords.setSpan(clickableSpan, npos, npos + invitorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.invite_tip.setText(akeyWords);
        } else {
            //入群者不是当前用户
            String memName = data.getMemberName();
            if (id_list.contains(data.getMemberId())) {
                memName = name_list.get(id_list.indexOf(data.getMemberId()));
            }

            String invName = data.getInvitorName();
            if (id_list.contains(data.getInvitorId())) {
                invName = name_list.get(id_list.indexOf(data.getInvitorId()));
            }

            String name = "\"" + memName + "\"" + "通过" + "\"" + invName + "\"" + "分享的群链接进入群聊";
            SpannableString akeyWords = new SpannableString(name);
            // npos starts at 1 to skip the leading quote. After the member name, adding 4 skips
            // the closing quote, "通过" and the next opening quote. For the member "Ann", the first
            // span covers 1–4 and the inviter span starts at 8.
            int npos = 1;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // The first span opens the member's page, and clickableSpan2 below opens the
                    // inviter's page.
                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", data.getMemberId()).putExtra("type", "6").putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    paint.setUnderlineText(false);
                }
            };
            akeyWords.setSpan(clickableSpan, npos, npos + memName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            npos += memName.length() + 4;
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", data.getInvitorId()).putExtra("type", "6").putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length())));
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    paint.setUnderlineText(false);
                }
            };
            akeyWords.setSpan(clickableSpan2, npos, npos + invName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the TextView pass taps on to the spans.
            holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.invite_tip.setText(akeyWords);
        }

    }

    /**
     * Left empty; taps are handled by the name spans set in bindView.
     */
    @Override
    public void onItemClick(View view, int i, TipInviteFromLinkMessageSend content, UIMessage uiMessage) {

    }
}
