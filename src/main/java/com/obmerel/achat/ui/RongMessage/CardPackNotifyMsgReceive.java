/*
 * Renders coupon-claim notices as a centered tip row in the chat and as plain text in the
 * conversation list. Both bindView and getContentSummary copy every FriendsCache row from the
 * default Realm into two parallel lists of ids and cached names, then prefer a non-empty cached
 * name over the nickname carried in the message. Message ids are compared after every letter a is
 * removed, and the stored user_id preference decides whether the local user is named as the one
 * who claimed, the one whose coupon was claimed, or neither. newView must run before bindView on a
 * view, since bindView reads the holder from the view tag and the context newView saved.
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
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice rows have no portrait, progress, read state or warning and sit centered; the summary is
 * not prefixed with a sender name.
 */
@ProviderTag(messageContent = CardPackNotifyMsgSend.class, showPortrait = false, centerInHorizontal = true, showProgress = false, showReadState = false, showSummaryWithName = false, showWarning = false)
public class CardPackNotifyMsgReceive extends IContainerItemProvider.MessageProvider<CardPackNotifyMsgSend> {
    /**
     * Caches the single tip view found in newView so each bind skips the view lookup.
     */
    class ViewHolder {
        TextView redpacket_tip;
    }
    /**
     * Set by newView and read by bindView to look up the stored user_id.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_cardpackettip, null);
        ViewHolder holder = new ViewHolder();
        holder.redpacket_tip = view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, CardPackNotifyMsgSend data, UIMessage message) {
        LogUtil.showLog("CardPackNotifyMsgSend data:" + data.getSendId() + "  receiveUserId:" + data.getReceiveUserId());
        ViewHolder holder = (ViewHolder) view.getTag();
        // A Realm is opened on every bind and closed right after the loop; values are copied into
        // plain lists first because query results cannot be read once the instance is closed.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> querys = realm.where(FriendsCache.class).findAll();
        List<String> userids = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        // userids and notes share indexes, so the name for userids.get(i) is notes.get(i); the +""
        // turns the stored id into text for comparison with the message ids.
        for (int i = 0; i < querys.size(); i++) {
            userids.add(querys.get(i).getUserId()+"");
            notes.add(querys.get(i).getUserName());
        }
        realm.close();
        String sendName = data.getSendNickName();
        // Every a is removed before lookup, and indexOf takes the first matching row if ids
        // repeat. Example: send id a1024 with a cached row 1024 named Tom gives sendName Tom; an
        // empty cached name keeps the message nickname.
        if (userids.contains(data.getSendUserId().replace("a",""))) {
            if (!notes.get(userids.indexOf(data.getSendUserId().replace("a",""))).equals("")) {
                sendName = notes.get(userids.indexOf(data.getSendUserId().replace("a","")));
            }
        }

        String receiver = data.getReceiveNickName();
        if (userids.contains(data.getReceiveUserId().replace("a",""))) {
            if (!notes.get(userids.indexOf(data.getReceiveUserId().replace("a",""))).equals("")) {
                receiver = notes.get(userids.indexOf(data.getReceiveUserId().replace("a","")));
            }
        }
        // The sender check runs first, so if both ids equal the local user the row reads as
        // someone claiming your coupon.
        if (data.getSendUserId().replace("a","").equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
            holder.redpacket_tip.setText("“" + receiver + "”领取了你的卡券");
        } else {
            if (data.getReceiveUserId().replace("a","").equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                holder.redpacket_tip.setText("你领取了“" + sendName + "”的卡券");
            } else {
                holder.redpacket_tip.setText("“" + receiver + "”领取了“" + sendName + "”的卡券");
            }
        }


    }

    /**
     * Uses the same name resolution and wording as bindView for the conversation-list summary. The
     * user id is read through the application, as the list may ask before any row view exists.
     */
    @Override
    public Spannable getContentSummary(CardPackNotifyMsgSend data) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> querys = realm.where(FriendsCache.class).findAll();
        List<String> userids = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < querys.size(); i++) {
            userids.add(querys.get(i).getUserId()+"");
            notes.add(querys.get(i).getUserName());
        }
        realm.close();
        String sendName = data.getSendNickName();
        if (userids.contains(data.getSendUserId().replace("a",""))) {
            if (!notes.get(userids.indexOf(data.getSendUserId().replace("a",""))).equals("")) {
                sendName = notes.get(userids.indexOf(data.getSendUserId().replace("a","")));
            }
        }

        String receiver = data.getReceiveNickName();
        if (userids.contains(data.getReceiveUserId().replace("a",""))) {
            if (!notes.get(userids.indexOf(data.getReceiveUserId().replace("a","")))
                    .equals("")) {
                receiver = notes.get(userids.indexOf(data.getReceiveUserId().replace("a","")));
            }
        }
        if (data.getSendUserId().replace("a","").equals(PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""))) {
            return new SpannableString("“" + receiver + "”领取了你的卡券");
        } else {
            if (data.getReceiveUserId().replace("a","").equals(PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""))) {
                return new SpannableString("你领取了“" + sendName + "”的卡券");
            } else {
                return new SpannableString("“" + receiver + "”领取了“" + sendName + "”的卡券");
            }
        }
    }

    /**
     * Tapping a notice row does nothing.
     */
    @Override
    public void onItemClick(View view, int position, CardPackNotifyMsgSend data, UIMessage message) {

    }
}
