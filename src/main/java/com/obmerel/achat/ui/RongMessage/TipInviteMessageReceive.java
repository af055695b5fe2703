/*
 * Renders a received group-invite tip as one centered line of text in the chat list, with tappable
 * names, and builds the matching plain-text summary for the conversation list. bindView and
 * getContentSummary both start the same way: they load every cached friend's id and name from
 * Realm into two parallel lists. They then resolve a display name for the inviter and for each
 * invitee, and pick one of three wordings. The choice depends on whether the current user is the
 * inviter, one of the invitees, or neither. The links open UserHomeActivity through the Context
 * kept from newView.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
 * Binds this provider to TipInviteMessageSend content and draws it as a centered tip with no
 * portrait, progress, read state or warning; the summary is shown without a sender-name prefix.
 */
@ProviderTag(messageContent = TipInviteMessageSend.class, showPortrait = false, showProgress = false, showReadState = false, showSummaryWithName = false, showWarning = false,centerInHorizontal = true)
public class TipInviteMessageReceive extends IContainerItemProvider.MessageProvider<TipInviteMessageSend> {

    /**
     * Caches the tip TextView; newView stores it as the view's tag and bindView reads it back
     * instead of looking the view up again.
     */
    class ViewHolder {
        TextView invite_tip;
    }

    /**
     * Context from the most recent newView call; the click handlers and draw-state colors read it
     * when they run, not when the spans are created.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // Inflated with a null parent, so the layout's root is not attached to viewGroup here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipInviteMessageSend tipInviteMessageSend, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Parallel lists, where position i in friendList is an id and the same position in
        // friendNames is that friend's name; ids are turned into strings with + "" so contains and
        // indexOf can compare them with the split string ids below.
        List friendList = new ArrayList(); //本地好友ID
        List friendNames = new ArrayList(); //本地好友名称
        // The reads sit in try/finally so the Realm instance is closed even if the query throws;
        // the values are moved into plain lists first because managed results cannot be read after
        // close.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<FriendsCache> results = realm.where(FriendsCache.class).findAll();
            for (int j = 0; j < results.size(); j++) {
                friendList.add(results.get(j).getUserId() + "");
                friendNames.add(results.get(j).getUserName());
            }
        } finally {
            realm.close();
        }

        // Invitee names are joined by "、" and invitee ids by ","; the two arrays are paired by
        // position.
        String[] invitor_member_name_array = tipInviteMessageSend.getGroupInvitememberNames().split("、");
        String[] invitor_member_id_array = tipInviteMessageSend.getGroupInvitememberIds().split(",");
        // Fixed-size list view over the id array, used only for indexOf lookups.
        List invitormemberlist = Arrays.asList(invitor_member_id_array);//邀请进群成员的id数组  转成集合，方便判断索引位置

        String[] group_member_name_array = tipInviteMessageSend.getGroupMemberNames().split("、");
        String[] group_member_id_array = tipInviteMessageSend.getGroupMemberIds().split(",");

        // showNames[sf] holds exactly the text appended to sb for invitee sf, which keeps the span
        // offsets below aligned with lastName.
        String[] showNames = new String[invitor_member_id_array.length]; //存储要显示的昵称
        StringBuilder sb = new StringBuilder();
        // For each invitee, a non-empty friend-cache name wins; otherwise the name at the id's
        // first position in the message's name list is used, or the id itself when that position
        // is out of range. Example: ids "7,9", names "Ann、Bo", friend 9 cached as "Bobby" gives
        // showNames ["Ann","Bobby"] and sb "Ann、Bobby、".
        for (int sf = 0; sf < invitor_member_id_array.length; sf++) {
            // 遍历本地好友 查询被邀请人的昵称
            if (friendList.contains(invitor_member_id_array[sf])) { //如果被邀请人的ID是好友ID
                if (!friendNames.get(friendList.indexOf(invitor_member_id_array[sf])).equals("")) { // 如果昵称不是空
                    showNames[sf] = (String) friendNames.get(friendList.indexOf(invitor_member_id_array[sf]));//赋值给要显示的昵称
                    sb.append((String) friendNames.get(friendList.indexOf(invitor_member_id_array[sf])));
                    sb.append("、");
                } else {
                    //  获取被邀请人的ID在invitor_member_name_array数组中的索引位置
                    showNames[sf] = nameAt(invitor_member_name_array, invitormemberlist.indexOf(invitor_member_id_array[sf]), invitor_member_id_array[sf]);
                    sb.append(showNames[sf]);
                    sb.append("、");
                }
            } else {
                //如果被邀请人的ID不是好友ID, 则直接取被邀请人的名称
                showNames[sf] = nameAt(invitor_member_name_array, invitormemberlist.indexOf(invitor_member_id_array[sf]), invitor_member_id_array[sf]);//赋值给要显示的昵称
                sb.append(showNames[sf]);
                sb.append("、");
            }
        }
        String lastName = "";
        if (!sb.toString().equals("")) {
            // Drops the trailing "、" left by the loop; the guard keeps an empty builder from
            // reaching substring(0, -1).
            lastName = sb.toString().substring(0, sb.toString().length() - 1);
        }

        // The inviter's name is resolved the same way: a non-empty friend-cache name wins,
        // otherwise the name carried in the message is used.
        String invitorName = "";
        if (friendList.contains(tipInviteMessageSend.getInvitorId())) { //如果邀请人的ID是好友ID
            if (!((String) friendNames.get(friendList.indexOf(tipInviteMessageSend.getInvitorId()))).equals("")) {
                invitorName = (String) friendNames.get(friendList.indexOf(tipInviteMessageSend.getInvitorId())); //获取邀请人在好友列表中的昵称
            } else { //如果昵称是空
                invitorName = tipInviteMessageSend.getInvitorName();//赋值给要显示的昵称
            }
        } else { //如果邀请人的ID不是好友ID, 则直接取邀请人的名称
            invitorName = tipInviteMessageSend.getInvitorName();//赋值给要显示的昵称
        }

        // The current user id comes from preferences, defaulting to "" when absent; this branch is
        // the case where the current user is the inviter.
        if (tipInviteMessageSend.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {//如果当前用户ID就是邀请人ID
            SpannableString spanableInfo = new SpannableString("你邀请" + lastName + "加入了群聊");
            // Starts at 3 because the prefix "你邀请" is three characters. Each span covers one name,
            // then end skips that name plus the one-character "、". Example: lastName "Ann、Bobby"
            // gives spans [3,6) and [7,12).
            int end = 3;
            for (int j = 0; j < showNames.length; j++) {
                // Copied into a final local so each anonymous span captures its own iteration's
                // id.
                final String groupMemIdRes = invitor_member_id_array[j];
                spanableInfo.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {

                        // Opens the invitee's home page with type "6" and, as groupId, the
                        // conversation target id with its first character removed.
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                .putExtra("userId", groupMemIdRes)
                                .putExtra("type", "6")
                                .putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length()))
                        );
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Calls super first to keep the default link styling, then applies the tip
                        // color and removes the underline.
                        ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username)); //对超链接文字染色
                        ds.setUnderlineText(false);//去掉超链接的下划线
                    }

                }, end, end + showNames[j].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end = end + showNames[j].length() + 1;
            }
            // LinkMovementMethod routes taps on the TextView to the spans' onClick; without it the
            // spans draw but do not respond.
            holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.invite_tip.setText(spanableInfo);
        } else {//如果当前用户不是邀请人
            // The ids are split again into a list only to test whether the current user is among
            // the invitees.
            String groupInvitememberIds = tipInviteMessageSend.getGroupInvitememberIds(); //被邀请人的列表
            String[] invitememberIds = groupInvitememberIds.split(",");//被邀请人ID的数组
            List list = new ArrayList();
            list.addAll(Arrays.asList(invitememberIds));
            if (!list.contains(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) { //如果被邀请人中不包含当前用户
                SpannableString spanableInfo = new SpannableString(invitorName + "邀请" + lastName + "加入了群聊");//提示文字
                // The inviter's name is the first link, covering [0, invitorName.length()).
                spanableInfo.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                .putExtra("userId", tipInviteMessageSend.getInvitorId())
                                .putExtra("type", "6")
                                .putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length()))
                        );
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username)); //对超链接文字染色
                        ds.setUnderlineText(false);//去掉超链接的下划线
                    }

                }, 0, invitorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Adds 2 to skip "邀请" between the inviter's name and the first invitee. Example:
                // invitorName "Lee" and lastName "Ann" give "Lee邀请Ann加入了群聊", with spans [0,3) and
                // [5,8).
                int end = invitorName.length() + 2;

                for (int j = 0; j < showNames.length; j++) {
                    final String groupMemIdRes = invitor_member_id_array[j];
                    spanableInfo.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {

                            // Unlike the inviter link, these invitee links pass only userId, with
                            // no type or groupId.
                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                    .putExtra("userId", groupMemIdRes)
                            );
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username)); //对超链接文字染色
                            ds.setUnderlineText(false);//去掉超链接的下划线
                        }

                    }, end, end + showNames[j].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    end = end + showNames[j].length() + 1;
                }

                holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
                holder.invite_tip.setText(spanableInfo);

            } else { //如果被邀请人中包含当前用户
                tipInviteMessageSend.getGroupMemberNames().split(",");
                StringBuilder sb1 = new StringBuilder();
                // Lists the group members other than the inviter, using a friend-cache name when
                // the id is cached and the message's name at the same position otherwise. Ids
                // beyond the length of the name array are skipped.
                for (int sf = 0; sf < group_member_id_array.length; sf++) {
                    if (sf < group_member_name_array.length) {
                        if (!group_member_id_array[sf].equals(tipInviteMessageSend.getInvitorId())) {
                            //遍历现有群聊成员的人员列表,取出与邀请人不同的人员
                            // 遍历本地好友 查询群成员的昵称
                            if (friendList.contains(group_member_id_array[sf])) {
                                if (friendList.indexOf(group_member_id_array[sf]) != -1) { //查询得到索引位置
                                    sb1.append((String) friendNames.get(friendList.indexOf(group_member_id_array[sf])));
                                    sb1.append("、");
                                } else {
                                    //获取群成员名称,通过索引
                                    sb1.append(group_member_name_array[sf]);
                                    sb1.append("、");
                                }
                            } else {
                                sb1.append(group_member_name_array[sf]);
                                sb1.append("、");
                            }
                        }
                    }
                }

                String memListLastName = "";
                if (!sb1.toString().equals("")) {
                    memListLastName = sb1.toString().substring(0, sb1.toString().length() - 1);
                }

                // When no other members remain, the shorter wording is used; in both wordings only
                // the inviter's name is a link.
                if (!memListLastName.equals("")) {//群成员人员列表是否为空
                    SpannableString spanableInfo1 = new SpannableString(invitorName + "邀请你加入群聊，群聊参与人还有：" + memListLastName);//提示文字
                    spanableInfo1.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                    .putExtra("userId", tipInviteMessageSend.getInvitorId())
                                    .putExtra("type", "6")
                                    .putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length()))

                            );
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username)); //对超链接文字染色
                            ds.setUnderlineText(false);//去掉超链接的下划线
                        }

                    }, 0, invitorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.invite_tip.setText(spanableInfo1);
                } else { //群成员列表为空,仅单独邀请自己
                    SpannableString spanableInfo1 = new SpannableString(invitorName + "邀请你加入群聊");//提示文字
                    spanableInfo1.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                    .putExtra("userId", tipInviteMessageSend.getInvitorId())
                                    .putExtra("type", "6")
                                    .putExtra("groupId", uiMessage.getTargetId().substring(1, uiMessage.getTargetId().length()))
                            );
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username)); //对超链接文字染色
                            ds.setUnderlineText(false);//去掉超链接的下划线
                        }

                    }, 0, invitorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.invite_tip.setText(spanableInfo1);
                }
            }
        }
    }

    /**
     * Returns the same wording as bindView as plain text without links, except that in the
     * third-party case the inviter's name is wrapped in double quotes.
     */
    @Override
    public Spannable getContentSummary(TipInviteMessageSend tipInviteMessageSend) {


        List friendList = new ArrayList(); //本地好友ID
        List friendNames = new ArrayList(); //本地好友名称
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<FriendsCache> results = realm.where(FriendsCache.class).findAll();
            for (int j = 0; j < results.size(); j++) {
                friendList.add(results.get(j).getUserId() + "");
                friendNames.add(results.get(j).getUserName());
            }
        } finally {
            realm.close();
        }

        String[] invitor_member_name_array = tipInviteMessageSend.getGroupInvitememberNames().split("、");
        String[] invitor_member_id_array = tipInviteMessageSend.getGroupInvitememberIds().split(",");

        String[] group_member_name_array = tipInviteMessageSend.getGroupMemberNames().split("、");
        String[] group_member_id_array = tipInviteMessageSend.getGroupMemberIds().split(",");

        StringBuilder sb = new StringBuilder();
        // Pairs ids and names by loop position sf rather than by indexOf; nameAt falls back to the
        // id when the name array is shorter.
        for (int sf = 0; sf < invitor_member_id_array.length; sf++) {
            // 遍历本地好友 查询被邀请人的昵称
            if (friendList.contains(invitor_member_id_array[sf])) { //如果被邀请人的ID是好友ID
                if (!friendNames.get(friendList.indexOf(invitor_member_id_array[sf])).equals("")) { // 如果昵称不是空
                    sb.append((String) friendNames.get(friendList.indexOf(invitor_member_id_array[sf])));
                    sb.append("、");
                } else {
                    sb.append(nameAt(invitor_member_name_array, sf, invitor_member_id_array[sf]));
                    sb.append("、");
                }
            } else {
                //如果被邀请人的ID不是好友ID, 则直接取被邀请人的名称
                sb.append(nameAt(invitor_member_name_array, sf, invitor_member_id_array[sf]));
                sb.append("、");
            }
        }
        String lastName = "";
        if (!sb.toString().equals("")) {
            lastName = sb.toString().substring(0, sb.toString().length() - 1);
        }

        String invitorName = "";
        if (friendList.contains(tipInviteMessageSend.getInvitorId())) { //如果邀请人的ID是好友ID
            if (!((String) friendNames.get(friendList.indexOf(tipInviteMessageSend.getInvitorId()))).equals("")) {
                invitorName = (String) friendNames.get(friendList.indexOf(tipInviteMessageSend.getInvitorId())); //获取邀请人在好友列表中的昵称
            } else { //如果昵称是空
                invitorName = tipInviteMessageSend.getInvitorName();//赋值给要显示的昵称
            }
        } else { //如果邀请人的ID不是好友ID, 则直接取邀请人的名称
            invitorName = tipInviteMessageSend.getInvitorName();//赋值给要显示的昵称
        }


        // The same three-way split as bindView, on the preference user id.
        if (tipInviteMessageSend.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {//如果当前用户ID就是邀请人ID
            return  new SpannableString("你邀请" + lastName + "加入了群聊");
        } else {//如果当前用户不是邀请人
            String groupInvitememberIds = tipInviteMessageSend.getGroupInvitememberIds(); //被邀请人的列表
            String[] invitememberIds = groupInvitememberIds.split(",");//被邀请人ID的数组
            List list = new ArrayList();
            list.addAll(Arrays.asList(invitememberIds));
            if (!list.contains(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) { //如果被邀请人中不包含当前用户
                return new SpannableString("\"" + invitorName + "\"邀请" + lastName + "加入了群聊");//提示文字

            } else { //如果被邀请人中包含当前用户
                // String.split always returns at least one element, so this test holds; the choice
                // of wording is then made by whether memListLastName is empty.
                String[] group_member_name = tipInviteMessageSend.getGroupMemberNames().split(",");
                if (group_member_name.length > 0) {//群成员人员列表是否为空
                    StringBuilder sb1 = new StringBuilder();
                    for (int sf = 0; sf < group_member_id_array.length; sf++) {
                        if (sf < group_member_name_array.length) {
                            if (!group_member_id_array[sf].equals(tipInviteMessageSend.getInvitorId())) {
                                //遍历现有群聊成员的人员列表,取出与邀请人不同的人员
                                // 遍历本地好友 查询群成员的昵称
                                if (friendList.contains(group_member_id_array[sf])) {
                                    if (friendList.indexOf(group_member_id_array[sf]) != -1) { //查询得到索引位置
                                        sb1.append((String) friendNames.get(friendList.indexOf(group_member_id_array[sf])));
                                        sb1.append("、");
                                    } else {
                                        //获取群成员名称,通过索引
                                        sb1.append(group_member_name_array[sf]);
                                        sb1.append("、");
                                    }
                                } else {
                                    sb1.append(group_member_name_array[sf]);
                                    sb1.append("、");
                                }
                            }
                        }
                    }

                    String memListLastName = "";
                    if (!sb1.toString().equals("")) {
                        memListLastName = sb1.toString().substring(0, sb1.toString().length() - 1);
                    }

                    if (!memListLastName.equals("")) {

                        SpannableString spanableInfo1 = new SpannableString(invitorName + "邀请你加入群聊，群聊参与人还有：" + memListLastName);//提示文字
                        return spanableInfo1;
                    } else {
                        return new SpannableString(invitorName + "邀请你加入群聊");
                    }
                }
            }

            return new SpannableString(invitorName + "邀请你加入群聊");
        }

    }

    /**
     * Taps on the tip itself do nothing; only the name spans set in bindView react.
     */
    @Override
    public void onItemClick(View view, int i, TipInviteMessageSend tipInviteMessageSend, UIMessage uiMessage) {

    }

    /**
     * Returns names[index] when index is in range, otherwise fallback; this covers -1 from indexOf
     * and name lists shorter than id lists. Example: names ["Ann"], index 1 and fallback "9" give
     * "9".
     */
    private static String nameAt(String[] names, int index, String fallback) {
        return index >= 0 && index < names.length ? names[index] : fallback;
    }
}
