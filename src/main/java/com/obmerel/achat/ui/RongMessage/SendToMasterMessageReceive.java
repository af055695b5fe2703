/*
 * Renders the in-chat item and the conversation summary for a group-invite request sent to the
 * group owner. It picks one of three texts by comparing the stored "user_id" preference with the
 * message's invitor id and master id. When the invitor is someone else, the shown name comes from
 * the local Realm FriendsCache table if that entry's name is non-empty, and from the message's
 * invitor name otherwise. Only when the current user is the master does bindView show a button.
 * The button opens GroupInviteMasterSureActivity with every message field as an extra, and the
 * request's state is fetched in the background to set its label. newView must run before bindView,
 * because bindView reads the holder stored as the view's tag and the click handler uses the
 * context saved in newView.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.GroupInviteMasterSureActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.GroupInviteReqState;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送给群主消息
 */
@ProviderTag(
        messageContent = SendToMasterMessageSend.class,
        showReadState = false,
        showProgress = false,
        centerInHorizontal = true,
        showPortrait = false,
        showWarning = false,
        showSummaryWithName = false
)
public class SendToMasterMessageReceive extends IContainerItemProvider.MessageProvider<SendToMasterMessageSend> {

    /**
     * Holds the context from the most recent newView call; both the button's click handler and the
     * token lookup in getInvireState use it.
     */
    private Context mContext;

    /**
     * Caches the tip and button views so that a reused item view needs no further findViewById
     * lookups.
     */
    class ViewHolder {
        TextView sendtomaster_tip;
        TextView sendtomaster_btn;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_sendtomaster, null);

        ViewHolder holder = new ViewHolder();
        holder.sendtomaster_tip = (TextView) view.findViewById(R.id.sendtomaster_tip);
        holder.sendtomaster_btn = (TextView) view.findViewById(R.id.sendtomaster_btn);
        // bindView gets the holder back from this tag, so every view passed to bindView must have
        // come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final SendToMasterMessageSend sendToMasterMessageSend, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Item views are reused across messages, so the button is hidden and its request-id tag
        // cleared first. Otherwise a master-only button, or a late state reply for another
        // request, could appear on this item.
        holder.sendtomaster_btn.setVisibility(View.GONE);
        holder.sendtomaster_btn.setTag(null);
        // The invitor is the current user. The preference falls back to "" when no user_id is
        // stored.
        if (sendToMasterMessageSend.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            holder.sendtomaster_tip.setText("群聊邀请已发送给群主，请等待群主确认");
        } else {
            // Copies all cached friends into parallel id and name lists; the ids become strings
            // through + "" so they can be compared with the string invitor id. The lists keep the
            // values, so the Realm can be closed before the lookups below.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<FriendsCache> friends = realm.where(FriendsCache.class).findAll();
            List<String> userIds = new ArrayList<>();
            List<String> userNames = new ArrayList<>();
            for (int j = 0; j < friends.size(); j++) {
                userIds.add(friends.get(j).getUserId() + "");
                userNames.add(friends.get(j).getUserName());
            }
            realm.close();
            String username = "";
            // A friend entry with a non-empty name wins. A friend with an empty name, or an
            // invitor who is not a friend, falls back to invitorName. If ids repeat, indexOf uses
            // the first match.
            if (userIds.contains(sendToMasterMessageSend.getInvitorId())) {
                if (!userNames.get(userIds.indexOf(sendToMasterMessageSend.getInvitorId())).equals("")) {
                    username = userNames.get(userIds.indexOf(sendToMasterMessageSend.getInvitorId()));
                } else {
                    username = sendToMasterMessageSend.getInvitorName();
                }
            } else {
                username = sendToMasterMessageSend.getInvitorName();
            }
            // The current user is the group master, so the tip shows the count of invitees and the
            // confirm button is shown.
            if (sendToMasterMessageSend.getMasterId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                // The count is the number of comma-separated pieces, so "12,34,56" gives 3. An
                // empty string still splits into one element and shows 1.
                String[] dt = sendToMasterMessageSend.getMemberUserIds().split(",");
                int number = dt.length;
                holder.sendtomaster_tip.setText("\"" + username + "\"想邀请" + number + "位朋友加入群聊");
                holder.sendtomaster_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwards every field of the message, so the confirmation screen needs no
                        // further lookup to act on the request.
                        mContext.startActivity(new Intent(mContext, GroupInviteMasterSureActivity.class)
                                .putExtra("groupId", sendToMasterMessageSend.getGroupId())
                                .putExtra("groupAvatar", sendToMasterMessageSend.getGroupAvatar())
                                .putExtra("groupName", sendToMasterMessageSend.getGroupName())

                                .putExtra("invitorId", sendToMasterMessageSend.getInvitorId())
                                .putExtra("invitorAvatar", sendToMasterMessageSend.getInvitorAvatar())
                                .putExtra("invitorName", sendToMasterMessageSend.getInvitorName())

                                .putExtra("memberUserIds", sendToMasterMessageSend.getMemberUserIds())
                                .putExtra("memberUserAvatars", sendToMasterMessageSend.getMemberUserAvatars())
                                .putExtra("memberUserNames", sendToMasterMessageSend.getMemberUserNames())
                                .putExtra("originmemberUserNames", sendToMasterMessageSend.getOriginmemberUserNames())

                                .putExtra("inviteReason", sendToMasterMessageSend.getInviteReason())
                                .putExtra("inviteReqId", sendToMasterMessageSend.getInviteReqId())
                                .putExtra("isDirectInvite", sendToMasterMessageSend.getIsDirectInvite())

                        );
                    }
                });
                // The button becomes visible before its state arrives, keeping whatever text it
                // had until the reply below sets it.
                holder.sendtomaster_btn.setVisibility(View.VISIBLE);
                getInvireState(sendToMasterMessageSend.getInviteReqId(), holder.sendtomaster_btn);
            } else {
                // A third member sees only that the invitor's request is waiting; no button is
                // shown.
                holder.sendtomaster_tip.setText(username + "已发送群聊邀请给群主，正在等待群主确认");
            }

        }
    }

    /**
     * Applies the same three-way choice and name resolution as bindView but returns plain text
     * with no button, so texts changed in one method must be changed in the other.
     */
    @Override
    public Spannable getContentSummary(SendToMasterMessageSend sendToMasterMessageSend) {
        Spannable spannable;
        if (sendToMasterMessageSend.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            spannable = new SpannableString("群聊邀请已发送给群主，请等待群主确认");
        } else {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<FriendsCache> friends = realm.where(FriendsCache.class).findAll();
            List<String> userIds = new ArrayList<>();
            List<String> userNames = new ArrayList<>();
            for (int j = 0; j < friends.size(); j++) {
                userIds.add(friends.get(j).getUserId() + "");
                userNames.add(friends.get(j).getUserName());
            }
            realm.close();
            String username = "";
            if (userIds.contains(sendToMasterMessageSend.getInvitorId())) {
                if (!userNames.get(userIds.indexOf(sendToMasterMessageSend.getInvitorId())).equals("")) {
                    username = userNames.get(userIds.indexOf(sendToMasterMessageSend.getInvitorId()));
                } else {
                    username = sendToMasterMessageSend.getInvitorName();
                }
            } else {
                username = sendToMasterMessageSend.getInvitorName();
            }
            if (sendToMasterMessageSend.getMasterId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                String[] dt = sendToMasterMessageSend.getMemberUserIds().split(",");
                int number = dt.length;
                spannable = new SpannableString("\"" + username + "\"想邀请" + number + "位朋友加入群聊");
            } else {
                spannable = new SpannableString(username + "已发送群聊邀请给群主，正在等待群主确认");
            }
        }
        return spannable;
    }

    /*获取邀请确认状态*/
    private void getInvireState(String dt, TextView sendtomaster_btn) {
        // Tags the button with this request id. A reply is applied only while the tag still equals
        // the id, so a reused view that was cleared or rebound to another request ignores the
        // stale reply.
        sendtomaster_btn.setTag(dt);
        final String reqId = dt;
        // Sends the request id with HeaderConfig.system and the stored "user_signtoken" (which is
        // "" when absent).
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getInviteReqState(

                HeaderConfig.system,
                PreferencesUtils.getString(mContext, "user_signtoken", ""),
                dt
        )//这里采用的是Java的线程池

                .subscribeOn(Schedulers.io())
                //请求完成后在主线程更显UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    // The Disposable is not kept, so nothing cancels the call; the tag check in
                    // onNext is what discards outdated replies.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into a string; a read failure is caught as
                            // IOException below.
                            String dt = new String(responseBody.bytes());
                            Log.e("33", "群主邀请确认状态:" + dt);
                            JSONObject jsonObject = new JSONObject(dt);

                            // Acts only when the response code is "2000" and the button still
                            // carries this request's id.
                            if ("2000".equals(jsonObject.get("code").toString()) && reqId.equals(sendtomaster_btn.getTag())) {
                                Gson gson = new Gson();
                                GroupInviteReqState inviteReqState = gson.fromJson(dt, GroupInviteReqState.class);
                                // Status 10 sets the label " 已确认"; any other status sets " 去确认".
                                // Both labels start with a space.
                                if (inviteReqState.getData().getStatus() == 10) {
                                    sendtomaster_btn.setText(" 已确认");
                                } else {
                                    sendtomaster_btn.setText(" 去确认");
                                }
                            }
                        } catch (JSONException e) {
                            // A body that does not parse leaves the button label unchanged.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, and the label keeps its earlier text.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tapping the item itself does nothing; the only action is the button set in bindView.
     */
    @Override
    public void onItemClick(View view, int i, SendToMasterMessageSend sendToMasterMessageSend, UIMessage uiMessage) {

    }
}
