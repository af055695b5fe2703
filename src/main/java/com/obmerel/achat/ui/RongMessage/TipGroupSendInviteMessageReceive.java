/*
 * Renders the tip shown after a group-chat invitation is sent, as a centered line of text in the
 * conversation. newView inflates the tip layout and stores a ViewHolder on the view. bindView and
 * getContentSummary then build the same sentence from the message's invited ids and names. For
 * each id, they prefer the name held in the local Realm FriendsCache. bindView puts the sentence
 * into the TextView, while getContentSummary returns it as a plain SpannableString summary.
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

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds this provider to TipGroupSendInviteMessageSend content and draws the item centered, with
 * no portrait, read state, summary name, progress or warning.
 */
@ProviderTag(messageContent = TipGroupSendInviteMessageSend.class, showReadState = false, showSummaryWithName = false, centerInHorizontal = true, showPortrait = false, showProgress = false, showWarning = false)
public class TipGroupSendInviteMessageReceive extends IContainerItemProvider.MessageProvider<TipGroupSendInviteMessageSend> {

    /**
     * Holds the context passed to the most recent newView call.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        // The holder rides on the view's tag so bindView can reach the TextView directly when the
        // view is reused.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipGroupSendInviteMessageSend tipGroupSendInviteMessageSend, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        List<String> stringList = new ArrayList<>();
        List<String> stringList1 = new ArrayList<>();
        // Copies every cached friend into two parallel lists, so index i of the id list matches
        // index i of the name list, and indexOf on ids gives the position of the name.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> friendsCache = realm.where(FriendsCache.class).findAll();
        for (int s = 0; s < friendsCache.size(); s++){
            // Ids are turned into strings so they compare equal to the comma-split ids taken from
            // the message.
            stringList.add(friendsCache.get(s).getUserId() +"");
            stringList1.add(friendsCache.get(s).getUserName());
        }
        realm.close();
        String invite_member_names = tipGroupSendInviteMessageSend.getInviteMemberNames();
        // Names are split on "、" and ids on ","; position j in one array is taken to be the same
        // person as position j in the other.
        String[] member_names = invite_member_names.split("、");
        String invite_member_ids = tipGroupSendInviteMessageSend.getInviteMemberIds();
        String[] member_ids = invite_member_ids.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        // For each invited id, a non-empty cached name wins; otherwise the message name at the
        // same position is used, and an id with no name at its position is left out. Example: ids
        // "12,34", names "A、B", cache holds 34 as "Bob": the result is "A、Bob". If 12 were cached
        // with an empty name, it would still fall back to "A".
        for (int j = 0; j < member_ids.length; j++){
            if (stringList.contains(member_ids[j])){
                // indexOf returns the first match, so if the cache holds the same id twice, the
                // earlier entry's name is used.
                if (!stringList1.get(stringList.indexOf(member_ids[j])).equals("")){
                    stringBuilder.append(stringList1.get(stringList.indexOf(member_ids[j])));
                    stringBuilder.append("、");
                }else {
                    if (j < member_names.length){
                        stringBuilder.append(member_names[j]);
                        stringBuilder.append("、");
                    }
                }
            }else {
                if (j < member_names.length){
                    stringBuilder.append(member_names[j]);
                    stringBuilder.append("、");
                }
            }
        }
        // Every appended name is followed by exactly one "、", so dropping the last character
        // removes the trailing separator; with no names appended, name stays empty.
        String name = "";
        if (!stringBuilder.toString().equals(""))
            name = stringBuilder.toString().substring(0,stringBuilder.toString().length() - 1);
        // The sentence says a group-chat invitation was sent to the listed names and that they
        // join only after accepting it.
        String textResult = "已向" + name + "发送群聊邀请，需对方接受邀请后才会进入群聊";

        viewHolder.invite_tip.setText(textResult);

    }

    /**
     * Builds the same sentence as bindView by the same cache lookup, with no view involved, and
     * returns it as the message summary.
     */
    @Override
    public Spannable getContentSummary(TipGroupSendInviteMessageSend tipGroupSendInviteMessageSend) {
        List<String> stringList = new ArrayList<>();
        List<String> stringList1 = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> friendsCache = realm.where(FriendsCache.class).findAll();
        for (int s = 0; s < friendsCache.size(); s++){
            stringList.add(friendsCache.get(s).getUserId() + "");
            stringList1.add(friendsCache.get(s).getUserName());
        }
        realm.close();
        String invite_member_names = tipGroupSendInviteMessageSend.getInviteMemberNames();
        String[] member_names = invite_member_names.split("、");
        String invite_member_ids = tipGroupSendInviteMessageSend.getInviteMemberIds();
        String[] member_ids = invite_member_ids.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < member_ids.length; j++){
            if (stringList.contains(member_ids[j])){
                if (!stringList1.get(stringList.indexOf(member_ids[j])).equals("")){
                    stringBuilder.append(stringList1.get(stringList.indexOf(member_ids[j])));
                    stringBuilder.append("、");
                }else {
                    if (j < member_names.length){
                        stringBuilder.append(member_names[j]);
                        stringBuilder.append("、");
                    }
                }
            }else {
                if (j < member_names.length){
                    stringBuilder.append(member_names[j]);
                    stringBuilder.append("、");
                }
            }
        }
        String name = "";
        if (!stringBuilder.toString().equals(""))
            name = stringBuilder.toString().substring(0,stringBuilder.toString().length() - 1);
        String textResult = "已向" + name + "发送群聊邀请，需对方接受邀请后才会进入群聊";

        return new SpannableString(textResult);
    }

    /**
     * Tapping the tip does nothing.
     */
    @Override
    public void onItemClick(View view, int i, TipGroupSendInviteMessageSend tipGroupSendInviteMessageSend, UIMessage uiMessage) {

    }

    /**
     * Caches the single TextView of the tip layout.
     */
    class ViewHolder {
        TextView invite_tip;
    }
}
