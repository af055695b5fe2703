/*
 * Renders red-packet message bubbles for RedPacketMsgSend content in the IM kit's conversation
 * view, builds their list-preview text, and handles taps on them. newView inflates a row and keeps
 * its views in a ViewHolder. bindView and getContentSummary first look for a locally cached state
 * in Realm, keyed by red-packet id, and fall back to the state string carried in the message. A
 * tap goes through onItemClick to getRedPacketDet, which fetches details from the server, writes
 * the resolved state into the Realm cache and the message, and then opens a details screen or a
 * popup. bindView and taps depend on the context and loading popup that newView stores.
 */
package com.obmerel.achat.ui.RongMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetGroActivity;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetPriActivity;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.RedPacketInfo;
import com.obmerel.achat.bean.RedPacketStateCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshAliAuthState;
import com.obmerel.achat.event.RefreshMutiSendState;
import com.obmerel.achat.event.RefreshNickShow;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.ui.PopUpWindow.RedPacketPopup;
import com.obmerel.achat.ui.PopUpWindow.SecondSurePopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this provider for RedPacketMsgSend content. The flags make the kit draw the sender
 * portrait and skip horizontal centring. They also prefix list summaries with the sender name and
 * show the progress, read-state and warning indicators.
 */
@ProviderTag(messageContent = RedPacketMsgSend.class, showPortrait = true, centerInHorizontal = false, showSummaryWithName = true, showProgress = true, showReadState = true, showWarning = true)
public class RedPacketMsgReceive extends IContainerItemProvider.MessageProvider<RedPacketMsgSend> {
    // 布局
    class ViewHolder {
        /**
         * Row views are looked up once in newView and reached in bindView through the root view's
         * tag, so rebinding a recycled row needs no findViewById calls.
         */
        RoundLinearLayout redpacket_container;
        ImageView redpacket_logo;
        TextView redpacket_amount, redpacket_remark, redpacket_state, redpacket_tag;
    }

    /**
     * Context of the most recently inflated row. Each newView call overwrites it, and bindView
     * reads the current user_id from preferences through it.
     */
    private Context mContext;
    /**
     * Loading indicator shown while a detail request is in flight and dismissed in onNext or
     * onError. It is rebuilt on every newView, so a tap uses whichever popup the last inflated row
     * created.
     */
    private BasePopupView loadingPopup;

    /**
     * Inflates the bubble layout, stores its views in a new ViewHolder on the root's tag, and as a
     * side effect refreshes the shared context and loading popup that later binds and taps use.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // The popup is only built here, not shown; it exists before any tap can happen. It has no
        // animation and a dimmed background; the back key closes it, touches outside do not.
        loadingPopup = new XPopup.Builder(mContext).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(true).asLoading("正在加载中");
        // Inflated without a parent, so the view is not attached here and the layout is returned
        // detached for the caller to place.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_redpacket_message, null);
        ViewHolder holder = new ViewHolder();
        holder.redpacket_remark = view.findViewById(R.id.redpacket_remark);
        holder.redpacket_state = view.findViewById(R.id.redpacket_state);
        holder.redpacket_container = view.findViewById(R.id.redpacket_container);
        holder.redpacket_logo = view.findViewById(R.id.redpacket_logo);
        holder.redpacket_amount = view.findViewById(R.id.redpacket_amount);
        holder.redpacket_tag = view.findViewById(R.id.redpacket_tag);
        // bindView casts getTag back to ViewHolder without checking, so every view handed to
        // bindView must have been created by this newView.
        view.setTag(holder);
        return view;
    }

    /**
     * Fills one row: remark, status label and opacity, amount, and tag. The status comes from the
     * first cached RedPacketStateCache row for this red-packet id when one exists, otherwise from
     * the message's own state. In both sources 1 shows claimed, 2 expired and 3 all taken. Any
     * other value leaves the bubble fully opaque with an open prompt or a recipient name.
     */
    @Override
    public void bindView(View view, int position, RedPacketMsgSend redPacketMsgSend, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The default blessing is 9 characters long, so it is matched first and kept whole;
        // otherwise the 8-character cut below would shorten it.
        if (redPacketMsgSend.getRedPacketRemark().equals("恭喜发财，大吉大利")) {
            holder.redpacket_remark.setText(redPacketMsgSend.getRedPacketRemark());
        } else {
            // Any other remark longer than 8 characters keeps its first 8 plus "...". For example,
            // a 10-character remark shows characters 0 to 7 and the ellipsis, while a remark of
            // exactly 8 characters is shown unchanged.
            if (redPacketMsgSend.getRedPacketRemark().length() > 8) {
                holder.redpacket_remark.setText(redPacketMsgSend.getRedPacketRemark().substring(0, 8) + "...");
            } else {
                holder.redpacket_remark.setText(redPacketMsgSend.getRedPacketRemark());
            }
        }
        // A fresh Realm instance is opened for this bind and closed once the status has been
        // decided. The query results are only read before that close.
        Realm realm = Realm.getDefaultInstance();
        // These rows are written by getRedPacketDet after a server lookup. Only the first match is
        // consulted, and its int state takes precedence over the message's string state.
        RealmResults<RedPacketStateCache> cache = realm.where(RedPacketStateCache.class).equalTo("redPacketId", redPacketMsgSend.getRedPacketId()).findAll();
        if (cache != null) {
            if (cache.size() > 0) {
                // Cached state 1 gives the claimed label at half opacity. States 2 and 3 below do
                // the same with their own labels.
                if (cache.get(0).getRedPacketState() == 1) {
                    holder.redpacket_state.setText("已领取");
                    // Opacity is set in every branch, because a recycled row would otherwise keep
                    // the previous packet's alpha.
                    holder.redpacket_container.setAlpha(0.5f);
                } else {
                    if (cache.get(0).getRedPacketState() == 2) {
                        holder.redpacket_state.setText("红包已过期");
                        holder.redpacket_container.setAlpha(0.5f);
                    } else {
                        if (cache.get(0).getRedPacketState() == 3) {
                            holder.redpacket_state.setText("已被领完");
                            holder.redpacket_container.setAlpha(0.5f);
                        } else {
                            // Any other cached state counts as unresolved. Private chats then
                            // always show the open prompt at full opacity.
                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                // The label is also written in every branch, so text left by a
                                // recycled row is always replaced.
                                holder.redpacket_state.setText("查看红包");
                                holder.redpacket_container.setAlpha(1.0f);
                            } else {
                                // In groups, receiveType "2" limits the packet to listed ids. The
                                // comma-separated getReceiveIds string is split and compared with
                                // the stored user_id. For example, "12,34,56" with user_id "34"
                                // shows the open prompt, while user_id "78" shows getToUserName.
                                if (redPacketMsgSend.getReceiveType().equals("2")) {
                                    List<String> ids = new ArrayList<>();
                                    // split(",") keeps any surrounding spaces, and the ids are
                                    // compared as exact strings, so "12, 34" would yield " 34" and
                                    // not match "34".
                                    String[] friends = redPacketMsgSend.getReceiveIds().split(",");
                                    for (int k = 0; k < friends.length; k++) {
                                        ids.add(friends[k]);
                                    }
                                    if (ids.contains(PreferencesUtils.getString(mContext, "user_id", ""))) {
                                        holder.redpacket_state.setText("查看红包");
                                        holder.redpacket_container.setAlpha(1.0f);
                                    } else {
                                        // Users who are not listed see the intended recipient's
                                        // name instead of the open prompt. Opacity stays 1.0, so
                                        // the bubble still looks active.
                                        holder.redpacket_state.setText(redPacketMsgSend.getToUserName());
                                        holder.redpacket_container.setAlpha(1.0f);
                                    }
                                } else {
                                    holder.redpacket_state.setText("查看红包");
                                    holder.redpacket_container.setAlpha(1.0f);
                                }
                            }
                        }
                    }
                }
            } else {
                // No cached row for this id, so the state string in the message decides.
                // getRedPacketDet updates that string in memory after a lookup, and the branching
                // mirrors the cached path exactly.
                if (redPacketMsgSend.getRedPacketState().equals("1")) {
                    holder.redpacket_state.setText("已领取");
                    holder.redpacket_container.setAlpha(0.5f);
                } else {
                    if (redPacketMsgSend.getRedPacketState().equals("2")) {
                        holder.redpacket_state.setText("红包已过期");
                        holder.redpacket_container.setAlpha(0.5f);
                    } else {
                        if (redPacketMsgSend.getRedPacketState().equals("3")) {
                            holder.redpacket_state.setText("已被领完");
                            holder.redpacket_container.setAlpha(0.5f);
                        } else {
                            // As in the cached path, an unresolved state in a private chat always
                            // shows the open prompt.
                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                holder.redpacket_state.setText("查看红包");
                                holder.redpacket_container.setAlpha(1.0f);
                            } else {
                                // The receiveType "2" membership check here is the same as in the
                                // cached branch.
                                if (redPacketMsgSend.getReceiveType().equals("2")) {
                                    List<String> ids = new ArrayList<>();
                                    String[] friends = redPacketMsgSend.getReceiveIds().split(",");
                                    for (int k = 0; k < friends.length; k++) {
                                        ids.add(friends[k]);
                                    }
                                    // The stored user_id must exactly equal one split element for
                                    // the open prompt to appear.
                                    if (ids.contains(PreferencesUtils.getString(mContext, "user_id", ""))) {
                                        holder.redpacket_state.setText("查看红包");
                                        holder.redpacket_container.setAlpha(1.0f);
                                    } else {
                                        holder.redpacket_state.setText(redPacketMsgSend.getToUserName());
                                        holder.redpacket_container.setAlpha(1.0f);
                                    }
                                } else {
                                    holder.redpacket_state.setText("查看红包");
                                    holder.redpacket_container.setAlpha(1.0f);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached only when the query returns null. It is handled the same way as an empty
            // result.
            if (redPacketMsgSend.getRedPacketState().equals("1")) {
                holder.redpacket_state.setText("已领取");
                holder.redpacket_container.setAlpha(0.5f);
            } else {
                if (redPacketMsgSend.getRedPacketState().equals("2")) {
                    holder.redpacket_state.setText("红包已过期");
                    holder.redpacket_container.setAlpha(0.5f);
                } else {
                    if (redPacketMsgSend.getRedPacketState().equals("3")) {
                        holder.redpacket_state.setText("已被领完");
                        holder.redpacket_container.setAlpha(0.5f);
                    } else {
                        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            holder.redpacket_state.setText("查看红包");
                            holder.redpacket_container.setAlpha(1.0f);
                        } else {
                            if (redPacketMsgSend.getReceiveType().equals("2")) {
                                List<String> ids = new ArrayList<>();
                                String[] friends = redPacketMsgSend.getReceiveIds().split(",");
                                for (int k = 0; k < friends.length; k++) {
                                    ids.add(friends[k]);
                                }
                                if (ids.contains(PreferencesUtils.getString(mContext, "user_id", ""))) {
                                    holder.redpacket_state.setText("查看红包");
                                    holder.redpacket_container.setAlpha(1.0f);
                                } else {
                                    holder.redpacket_state.setText(redPacketMsgSend.getToUserName());
                                    holder.redpacket_container.setAlpha(1.0f);
                                }
                            } else {
                                holder.redpacket_state.setText("查看红包");
                                holder.redpacket_container.setAlpha(1.0f);
                            }
                        }
                    }
                }
            }
        }
        // Closed after every branch has finished reading the results, since RealmResults cannot be
        // used once their instance is closed.
        realm.close();
        // 单聊时不显示红包金额
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            holder.redpacket_amount.setVisibility(View.GONE);
        } else {
            // In groups the raw price string is shown after a ¥ sign, so "8.88" becomes "¥8.88".
            // An empty price hides the view, so a recycled row never keeps an old amount.
            if (!redPacketMsgSend.getRedPrice().equals("")) {
                holder.redpacket_amount.setText("¥" + redPacketMsgSend.getRedPrice());
                holder.redpacket_amount.setVisibility(View.VISIBLE);
            } else {
                holder.redpacket_amount.setVisibility(View.GONE);
            }
        }

        // receiveType "2" is the same value that triggers the membership check above and gets its
        // own tag text. Every other value gets the general tag.
        if (redPacketMsgSend.getReceiveType().equals("2")) {
            holder.redpacket_tag.setText("专属红包");
        } else {
            holder.redpacket_tag.setText("阿聊红包");
        }
    }

    /**
     * Opens its own Realm instance and closes it in finally. The private overload returns from
     * many branches, and some of them query FriendsCache on that instance.
     */
    @Override
    public Spannable getContentSummary(RedPacketMsgSend redPacketMsgSend) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return getContentSummary(realm, redPacketMsgSend);
        } finally {
            realm.close();
        }
    }

    /**
     * Builds the preview text with the same precedence as bindView: a cached row wins over the
     * message's state string. For claimed packets it names the other party, preferring the local
     * friend name from FriendsCache. It falls back to the name in the message when the friend is
     * unknown or has an empty name.
     */
    private Spannable getContentSummary(Realm realm, RedPacketMsgSend redPacketMsgSend) {
        // The lookup uses only the red-packet id; the message id stored with each row plays no
        // part here.
        RealmResults<RedPacketStateCache> cache = realm.where(RedPacketStateCache.class).equalTo("redPacketId", redPacketMsgSend.getRedPacketId()).findAll();
        if (cache != null) {
            if (cache.size() > 0) {
                // Cached state 1 is worded by who claimed it. getRedPacketDet stores the current
                // user's id as the claimer whenever it writes state 1, so a match here means the
                // user claimed it.
                if (cache.get(0).getRedPacketState() == 1) {
                    // currentActivity() supplies the preferences context because no view context
                    // reaches this method. This user_id comparison chooses between the "you
                    // claimed" and "someone claimed yours" wording.
                    if (cache.get(0).getReceviveUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                        // When sender and claimer are both the current user, a fixed self-claim
                        // text is returned without any friend lookup.
                        if (redPacketMsgSend.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                            return new SpannableString("你领取了你自己发的红包");
                        } else {
                            // All cached friends are loaded and flattened into two parallel lists,
                            // so index i of friendsId and index i of friendsName describe the same
                            // friend.
                            RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                            List<String> friendsId = new ArrayList<>();// 好友ID
                            List<String> friendsName = new ArrayList<>();// 好友name
                            for (int k = 0; k < friendsCaches.size(); k++) {
                                // The numeric id becomes a string by concatenation, so contains
                                // and indexOf can compare it with the message's string ids. With
                                // duplicate ids, indexOf returns the first one.
                                friendsId.add("" + friendsCaches.get(k).getUserId());
                                friendsName.add(friendsCaches.get(k).getUserName());
                            }
                            if (friendsId.contains(redPacketMsgSend.getSendUserId())) {
                                // A friend whose local name is empty falls back to
                                // getSendUserName. For example, friend "34" stored with name ""
                                // yields the name carried in the message.
                                if (!friendsName.get(friendsId.indexOf(redPacketMsgSend.getSendUserId())).equals("")) {
                                    return new SpannableString("你已领取了" + friendsName.get(friendsId.indexOf(redPacketMsgSend.getSendUserId())) + "的红包");
                                } else {
                                    return new SpannableString("你已领取了" + redPacketMsgSend.getSendUserName() + "的红包");
                                }
                            } else {
                                return new SpannableString("你已领取了" + redPacketMsgSend.getSendUserName() + "的红包");
                            }
                        }
                    } else {
                        // Someone else claimed it. The text names the receiveUserId carried in the
                        // message, not the claimer id stored in the cache row.
                        RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                        List<String> friendsId = new ArrayList<>();// 好友ID
                        List<String> friendsName = new ArrayList<>();// 好友name
                        for (int k = 0; k < friendsCaches.size(); k++) {
                            friendsId.add("" + friendsCaches.get(k).getUserId());
                            friendsName.add(friendsCaches.get(k).getUserName());
                        }
                        if (friendsId.contains(redPacketMsgSend.getReceiveUserId())) {
                            if (!friendsName.get(friendsId.indexOf(redPacketMsgSend.getReceiveUserId())).equals("")) {
                                return new SpannableString(friendsName.get(friendsId.indexOf(redPacketMsgSend.getReceiveUserId())) + "领取了你的红包");
                            } else {
                                return new SpannableString(redPacketMsgSend.getReceiveUserName() + "领取了你的红包");
                            }
                        } else {
                            return new SpannableString(redPacketMsgSend.getReceiveUserName() + "领取了你的红包");
                        }
                    }
                } else {
                    // Cached states other than 1, 2 and 3 fall through to the open-packet preview
                    // with the remark appended.
                    if (cache.get(0).getRedPacketState() == 2) {
                        return new SpannableString("红包已过期");
                    } else {
                        if (cache.get(0).getRedPacketState() == 3) {
                            return new SpannableString("已被领完");
                        } else {
                            return new SpannableString("[阿聊红包]" + redPacketMsgSend.getRedPacketRemark());
                        }
                    }
                }
            } else {
                // Without a cached row, the message string decides. Here only "0" gives the
                // open-packet preview, and any value other than "0", "1" or "3" reads as expired;
                // in the cached path the default went the other way.
                if (redPacketMsgSend.getRedPacketState().equals("0")) {
                    return new SpannableString("[阿聊红包]" + redPacketMsgSend.getRedPacketRemark());
                } else {
                    if (redPacketMsgSend.getRedPacketState().equals("1")) {
                        // Unlike the cached path, who claimed it is judged by the message's
                        // receiveUserId, and there is no self-claim text. A packet the user both
                        // sent and claimed is therefore worded with the sender's name from the
                        // message.
                        if (redPacketMsgSend.getReceiveUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                            RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                            List<String> friendsId = new ArrayList<>();// 好友ID
                            List<String> friendsName = new ArrayList<>();// 好友name
                            for (int k = 0; k < friendsCaches.size(); k++) {
                                friendsId.add("" + friendsCaches.get(k).getUserId());
                                friendsName.add(friendsCaches.get(k).getUserName());
                            }
                            if (friendsId.contains(redPacketMsgSend.getSendUserId())) {
                                if (!friendsName.get(friendsId.indexOf(redPacketMsgSend.getSendUserId())).equals("")) {
                                    return new SpannableString("你已领取了" + friendsName.get(friendsId.indexOf(redPacketMsgSend.getSendUserId())) + "的红包");
                                } else {
                                    return new SpannableString("你已领取了" + redPacketMsgSend.getSendUserName() + "的红包");
                                }
                            } else {
                                return new SpannableString("你已领取了" + redPacketMsgSend.getSendUserName() + "的红包");
                            }
                        } else {
                            // Someone else claimed it. Their name comes from FriendsCache when the
                            // id is known and the name is non-empty, otherwise from
                            // getReceiveUserName.
                            RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                            List<String> friendsId = new ArrayList<>();// 好友ID
                            List<String> friendsName = new ArrayList<>();// 好友name
                            for (int k = 0; k < friendsCaches.size(); k++) {
                                friendsId.add("" + friendsCaches.get(k).getUserId());
                                friendsName.add(friendsCaches.get(k).getUserName());
                            }
                            if (friendsId.contains(redPacketMsgSend.getReceiveUserId())) {
                                if (!friendsName.get(friendsId.indexOf(redPacketMsgSend.getReceiveUserId())).equals("")) {
                                    return new SpannableString(friendsName.get(friendsId.indexOf(redPacketMsgSend.getReceiveUserId())) + "领取了你的红包");
                                } else {
                                    return new SpannableString(redPacketMsgSend.getReceiveUserName() + "领取了你的红包");
                                }
                            } else {
                                return new SpannableString(redPacketMsgSend.getReceiveUserName() + "领取了你的红包");
                            }
                        }
                    } else {
                        if (redPacketMsgSend.getRedPacketState().equals("3")) {
                            return new SpannableString("已被领完");
                        } else {
                            // Every unrecognised state string, "2" included, ends here with the
                            // expired text.
                            return new SpannableString("红包已过期");
                        }
                    }
                }
            }
        } else {
            // Reached when the query returns null. The rules are identical to the empty-result
            // branch above.
            if (redPacketMsgSend.getRedPacketState().equals("0")) {
                return new SpannableString("[阿聊红包]" + redPacketMsgSend.getRedPacketRemark());
            } else {
                if (redPacketMsgSend.getRedPacketState().equals("1")) {
                    if (redPacketMsgSend.getReceiveUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                        RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                        List<String> friendsId = new ArrayList<>();// 好友ID
                        List<String> friendsName = new ArrayList<>();// 好友name
                        for (int k = 0; k < friendsCaches.size(); k++) {
                            friendsId.add("" + friendsCaches.get(k).getUserId());
                            friendsName.add(friendsCaches.get(k).getUserName());
                        }
                        if (friendsId.contains(redPacketMsgSend.getSendUserId())) {
                            if (!friendsName.get(friendsId.indexOf(redPacketMsgSend.getSendUserId())).equals("")) {
                                return new SpannableString("你已领取了" + friendsName.get(friendsId.indexOf(redPacketMsgSend.getSendUserId())) + "的红包");
                            } else {
                                return new SpannableString("你已领取了" + redPacketMsgSend.getSendUserName() + "的红包");
                            }
                        } else {
                            return new SpannableString("你已领取了" + redPacketMsgSend.getSendUserName() + "的红包");
                        }
                    } else {
                        RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                        List<String> friendsId = new ArrayList<>();// 好友ID
                        List<String> friendsName = new ArrayList<>();// 好友name
                        for (int k = 0; k < friendsCaches.size(); k++) {
                            friendsId.add("" + friendsCaches.get(k).getUserId());
                            friendsName.add(friendsCaches.get(k).getUserName());
                        }
                        if (friendsId.contains(redPacketMsgSend.getReceiveUserId())) {
                            if (!friendsName.get(friendsId.indexOf(redPacketMsgSend.getReceiveUserId())).equals("")) {
                                return new SpannableString(friendsName.get(friendsId.indexOf(redPacketMsgSend.getReceiveUserId())) + "领取了你的红包");
                            } else {
                                return new SpannableString(redPacketMsgSend.getReceiveUserName() + "领取了你的红包");
                            }
                        } else {
                            return new SpannableString(redPacketMsgSend.getReceiveUserName() + "领取了你的红包");
                        }
                    }
                } else {
                    if (redPacketMsgSend.getRedPacketState().equals("3")) {
                        return new SpannableString("已被领完");
                    } else {
                        return new SpannableString("红包已过期");
                    }
                }
            }
        }
    }

    /**
     * Logs the receive type and passes the tap to getRedPacketDet with the row view's context.
     * That context is later cast to Activity for toasts and popups, so the row must be hosted in
     * an Activity.
     */
    @Override
    public void onItemClick(View view, int position, RedPacketMsgSend redPacketMsgSend, UIMessage message) {
        LogUtil.showLog("onItemClick getReceiveType:" + redPacketMsgSend.getReceiveType());
        getRedPacketDet(view.getContext(), redPacketMsgSend.getRedPacketId(), redPacketMsgSend, message);
    }

    // 红包查看详情权限（用户红包状态）
    private void getRedPacketDet(Context ctx, String redPacketId, RedPacketMsgSend message, UIMessage uiMessage) {
        // Shown before the request is made. Both onNext and onError dismiss it before doing
        // anything else.
        if (null != loadingPopup) {
            loadingPopup.show();
        }
        // redType "1" calls getRedPacketDetByAli, and any other value calls getRedPacketDet. Both
        // send the platform header, the stored sign token, the red-packet id and the type, and
        // their handlers apply the same rules apart from one group case noted below.
        if (message.getRedType().equals("1")) {
            // The request is subscribed on the IO scheduler and observed on the main thread. That
            // is required here because onNext starts activities, shows popups and begins async
            // Realm transactions, whose callbacks need a Looper thread.
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class).getRedPacketDetByAli(HeaderConfig.system, PreferencesUtils.getString(ctx, "user_signtoken", ""), redPacketId, message.getRedType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }
                @Override
                public void onNext(ResponseBody value) {
                    // Dismissed before parsing, so the indicator disappears even when parsing
                    // fails and a toast is shown instead.
                    if (null != loadingPopup) {
                        loadingPopup.dismiss();
                    }
                    try {
                        // The body is read once into a string. It is inspected as a JSONObject for
                        // the code and then parsed again by Gson into RedPacketInfo. new String
                        // decodes with the platform default charset.
                        String result = new String(value.bytes());
                        JSONObject jsonObject = new JSONObject(result);
                        // The code is compared as text, so a numeric 2000 in the JSON matches
                        // "2000" after toString. A missing code key throws JSONException and ends
                        // in the parse-error toast.
                        String code = jsonObject.get("code").toString();
                        if ("2000".equals(code)) {
                            RedPacketInfo redpacketinfo = new Gson().fromJson(result, RedPacketInfo.class);
                            // Only code "2000" reaches this check. A null data object shows the
                            // fetch-failed toast and opens nothing.
                            if (redpacketinfo.getData() != null) {
                                // Amounts arrive in cents and become yuan strings with two
                                // decimals wherever the float prints only one. For example, 150
                                // gives "1.5", whose dot sits at length minus 2, so "0" is
                                // appended to make "1.50". 100 becomes "1.0" and then "1.00", and
                                // 1234 gives "12.34", which is left alone.
                                String packetprice = "" + redpacketinfo.getData().getTotalFee() / 100f;
                                if (packetprice.contains(".") && (packetprice.indexOf(".") == packetprice.length() - 2)) {
                                    packetprice += "0";
                                }
                                // The same padding is applied to the current user's own share,
                                // which is passed on as redPacketMeGetMoney.
                                String mypackprice = "" + redpacketinfo.getData().getMyAmount() / 100f;
                                if (mypackprice.contains(".") && (mypackprice.indexOf(".") == mypackprice.length() - 2)) {
                                    mypackprice += "0";
                                }
                                // The same padding is applied to getAmount, which the group
                                // details screen receives as getMoney.
                                String getpackprice = "" + redpacketinfo.getData().getAmount() / 100f;
                                if (getpackprice.contains(".") && (getpackprice.indexOf(".") == getpackprice.length() - 2)) {
                                    getpackprice += "0";
                                }
                                // The first split is by role: either the current user sent this
                                // packet or they are viewing someone else's. Within each role, the
                                // server status decides what is cached and which screen or popup
                                // opens.
                                if (message.getSendUserId().equals(PreferencesUtils.getString(ctx, "user_id", ""))) {
                                    // 过期
                                    if (redpacketinfo.getData().getStatus() == 2) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // The row links the message id to the red-packet id with
                                        // state 2 and no claimer id. bindView and
                                        // getContentSummary read it by red-packet id on the next
                                        // render.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setRedPacketState(2);
                                        // The write runs on Realm's background thread.
                                        // copyToRealmOrUpdate inserts the row or updates the
                                        // existing one with the same primary key of
                                        // RedPacketStateCache.
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                // RefreshNickShow and RefreshMutiSendState are
                                                // posted only after the write commits, so
                                                // subscribers that re-read the cache see the new
                                                // row. A failed write is ignored, and then no events
                                                // are posted.
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            // The in-memory content gets the new state string and
                                            // is posted on the IM kit's event bus. bindView's
                                            // fallback path reads this same field when no cached
                                            // row exists.
                                            message.setRedPacketState("2");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // Group packets open the group details screen with the
                                        // claimer list and counts. Private ones open the private
                                        // screen with empty claimer fields.
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            // A new ArrayList is always passed, filled only when
                                            // the server list is non-null and non-empty, so the
                                            // getUserList extra is always present.
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            // getNum is sendReCount minus stock, so 10 packets
                                            // with 3 left gives 7 claimed. The screen also
                                            // receives the padded amounts, the time window, the
                                            // sender id and the pay type.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 2).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                        } else {
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 2).putExtra("payType", message.getRedType()));
                                        }
                                    } else if (redpacketinfo.getData().getStatus() == 1) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // For state 1 the current user's id is stored as the
                                        // claimer. getContentSummary compares it with user_id to
                                        // choose the wording.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setReceviveUserId(PreferencesUtils.getString(ctx, "user_id", ""));
                                        rc.setRedPacketState(1);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("1");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // Private details show the first entry of the claim list
                                        // as the claimer. Both fields stay empty when the list is
                                        // null or empty.
                                        String opened_avatar = "";
                                        String opened_name = "";
                                        if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                            opened_avatar = redpacketinfo.getData().getReceiveRedEnvelopesList().get(0).getSendAvatar();
                                            opened_name = redpacketinfo.getData().getReceiveRedEnvelopesList().get(0).getSendNickname();
                                        }
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            // In this sender-side group case, redEnvelopesType 2
                                            // opens details with redPacketState 1 and every other
                                            // type with 0. All other extras are identical.
                                            if (redpacketinfo.getData().getRedEnvelopesType() == 2) {
                                                ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 1).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                            } else {
                                                ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 0).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                            }
                                        } else {
                                            // 已领取
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", opened_avatar).putExtra("redPacketGetName", opened_name).putExtra("redPacketGetTime", "" + redpacketinfo.getData().getTimeEnd()).putExtra("redPacketState", 1).putExtra("payType", message.getRedType()));
                                        }
                                    } else if (redpacketinfo.getData().getStatus() == 3) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // Rows for all-taken packets store an empty claimer id and
                                        // state 3. The preview then uses the all-taken text
                                        // regardless of the claimer.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setReceviveUserId("");
                                        rc.setRedPacketState(3);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("3");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // Type 2 shows the popup in state 3 instead of a details
                                        // screen, passing the unpadded total: 150 cents arrives as
                                        // "1.5". Other types go to group details with state 3.
                                        if (redpacketinfo.getData().getRedEnvelopesType() == 2) {
                                            new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 3, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                        } else {
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 3).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                        }
                                    } else {
                                        // 状态未知但是属于自己红包，是为群聊，需要继续查看
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            // Statuses other than 1, 2 and 3 write nothing to the
                                            // cache, so the next render still resolves the state
                                            // from the message or from an earlier row.
                                            if (redpacketinfo.getData().getRedEnvelopesType() == 2) {
                                                // 手气最佳需展示框
                                                new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 0, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                            } else {
                                                // Checked only in this handler. The getRedPacketDet
                                                // handler below has no receiveType "2" case and
                                                // sends such group packets straight to details.
                                                if (message.getReceiveType().equals("2")) {
                                                    // 专属红包需展示框
                                                    new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 0, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                                } else {
                                                    // 普通红包跳直接详情页
                                                    ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                                    if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                        getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                                    }
                                                    ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 0).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                                }
                                            }
                                        } else {
                                            // A private packet the user sent whose status is none
                                            // of 1, 2 or 3 opens private details in state 0 with
                                            // empty claimer fields.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 0).putExtra("payType", message.getRedType()));
                                        }
                                    }
                                } else {
                                    // 过期
                                    if (redpacketinfo.getData().getStatus() == 2) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // The receiver path caches an expired packet the same way
                                        // as the sender path. It then shows the popup with a
                                        // formatted expiry time instead of opening a details
                                        // screen.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setRedPacketState(2);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("2");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // The formatters are created for each response and use the
                                        // default locale and time zone.
                                        SimpleDateFormat sf_em = new SimpleDateFormat("MM月dd日");
                                        SimpleDateFormat sf_hm = new SimpleDateFormat("HH:mm");
                                        SimpleDateFormat sf_year = new SimpleDateFormat("yyyy年MM月dd日");
                                        Date date = new Date(redpacketinfo.getData().getTimeExpire() * 1000L);//服务器给的秒
                                        Date date_now = new Date(System.currentTimeMillis());
                                        String showtime = "";
                                        // An expiry today shows "今天" plus HH:mm, such as
                                        // "今天14:05". Another day in the same year shows the MM月dd日
                                        // pattern, and other years use the full yyyy年MM月dd日
                                        // pattern. Date.getYear counts from 1900, but only
                                        // equality is tested, so the offset cancels out.
                                        if (date.getYear() == date_now.getYear() && date.getMonth() == date_now.getMonth() && date.getDate() == date_now.getDate()) {
                                            showtime = "今天" + sf_hm.format(date);
                                        } else {
                                            if (date.getYear() == date_now.getYear()) {
                                                showtime = sf_em.format(date);
                                            } else {
                                                showtime = sf_year.format(date);
                                            }
                                        }
                                        // The popup receives state 2 and the formatted time. The
                                        // total is passed unpadded as cents divided by 100f.
                                        new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 2, showtime, uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                    } else if (redpacketinfo.getData().getStatus() == 0) {
                                        // Status 0 opens the popup in state 0 and writes nothing
                                        // to the cache, so the next tap queries the server again.
                                        new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 0, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                    } else if (redpacketinfo.getData().getStatus() == 1) {
                                        // 已经领取，群聊跳群红包详情，单聊跳单聊红包详情
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            // 保存缓存，避免载入重复请求
                                            RedPacketStateCache rc = new RedPacketStateCache();
                                            // The receiver's claim is cached with their own id, so
                                            // getContentSummary later words it as claimed by the
                                            // current user.
                                            rc.setMsgId(uiMessage.getMessageId());
                                            rc.setRedPacketId(redPacketId);
                                            rc.setReceviveUserId(PreferencesUtils.getString(ctx, "user_id", ""));
                                            rc.setRedPacketState(1);
                                            Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(rc);
                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    EventBus.getDefault().post(new RefreshNickShow());
                                                    EventBus.getDefault().post(new RefreshMutiSendState());
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                }
                                            });
                                            if (message != null) {
                                                message.setRedPacketState("1");
                                                RongContext.getInstance().getEventBus().post(message);
                                            }
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            // Same group details extras as the sender's claimed
                                            // case, with redPacketState 1 and the full claimer
                                            // list.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 1).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                        } else {
                                            // 保存缓存，避免载入重复请求
                                            RedPacketStateCache rc = new RedPacketStateCache();
                                            rc.setMsgId(uiMessage.getMessageId());
                                            rc.setRedPacketId(redPacketId);
                                            // The private case caches the claim exactly as the
                                            // group case does. Only the screen opened afterwards
                                            // differs.
                                            rc.setReceviveUserId(PreferencesUtils.getString(ctx, "user_id", ""));
                                            rc.setRedPacketState(1);
                                            Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(rc);
                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    EventBus.getDefault().post(new RefreshNickShow());
                                                    EventBus.getDefault().post(new RefreshMutiSendState());
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                }
                                            });
                                            if (message != null) {
                                                message.setRedPacketState("1");
                                                RongContext.getInstance().getEventBus().post(message);
                                            }
                                            // Opens private details filled from the current user's
                                            // stored avatar and nickname, with redPacketState 3
                                            // and isOpen 1, instead of using the server's claimer
                                            // data.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", PreferencesUtils.getString(ctx, "user_avatar", "")).putExtra("redPacketGetName", PreferencesUtils.getString(ctx, "nick_name", "")).putExtra("redPacketGetTime", "" + redpacketinfo.getData().getTimeEnd()).putExtra("redPacketState", 3).putExtra("isOpen", 1).putExtra("payType", message.getRedType()));
                                            // 关闭页面切换动画
                                            if (ctx instanceof Activity) {
                                                Activity aty = (Activity) ctx;
                                                if (aty != null) {
                                                    // Zero for both animations makes the details screen
                                                    // appear with no transition. The call has to follow
                                                    // startActivity to apply to it.
                                                    aty.overridePendingTransition(0, 0);
                                                }
                                            }
                                        }
                                    } else {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // Every remaining status, 3 included, is cached as state 3
                                        // with an empty claimer and shown in the popup as state 3.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setReceviveUserId("");
                                        rc.setRedPacketState(3);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("3");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 3, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                    }
                                }
                            } else {
                                // Code "2000" arrived without a data object. Nothing is cached;
                                // only a toast is shown, which requires ctx to be an Activity.
                                ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, "红包数据获取失败");
                            }
                        } else {
                            // Code "2005" makes the user set up receiving before claiming. redType
                            // "1" asks them to bind a 支付宝 account. Other types ask for identity
                            // verification.
                            if ("2005".equals(code)) {
                                if (message.getRedType().equals("1")) {
                                    SecondSurePopup.ClickItemListener mListener;
                                    mListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            // Confirming only posts RefreshAliAuthState on
                                            // EventBus, and the binding flow is left to its
                                            // subscriber. Cancelling does nothing.
                                            EventBus.getDefault().post(new RefreshAliAuthState());
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    };
                                    // The dialog closes on the back key but not on touches outside
                                    // it.
                                    new XPopup.Builder((Activity) ctx).autoOpenSoftInput(true).dismissOnTouchOutside(false).dismissOnBackPressed(true).asCustom(
                                            new SecondSurePopup((Activity) ctx, mListener, "您还未绑定支付宝\n请先绑定支付宝再收款", "", "取消", "去绑定支付宝")).show();
                                } else {
                                    SecondSurePopup.ClickItemListener mListener;
                                    mListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            // Confirming opens OpenWalletActivity directly with a
                                            // "merchant" extra. Cancelling does nothing.
                                            Intent intent_wallet = new Intent(ctx, OpenWalletActivity.class);
                                            intent_wallet.putExtra("merchant", "YOUR_MERCHANT_ID");
                                            ctx.startActivity(intent_wallet);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    };
                                    new XPopup.Builder((Activity) ctx).autoOpenSoftInput(true).dismissOnTouchOutside(false).dismissOnBackPressed(true).asCustom(
                                            new SecondSurePopup((Activity) ctx, mListener, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证")).show();
                                }
                            } else {
                                // Any other code shows the server's message field as a toast. If
                                // that key is missing, JSONException is thrown and reported as a
                                // parse error instead.
                                ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, jsonObject.get("message").toString());
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // JSON errors and failures reading the body show one generic toast.
                        // Nothing is cached and no screen opens.
                        ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, "数据解析异常");
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // Transport or HTTP failures land here. The indicator is dismissed, and the
                    // throwable's toString becomes the toast text.
                    if (null != loadingPopup) {
                        loadingPopup.dismiss();
                    }
                    ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, e.toString());
                }
                @Override
                public void onComplete() {

                }
            });
        } else {
            // Any redType other than "1" uses getRedPacketDet with the same arguments, and its
            // response follows the handler above. The exception is the sender's unresolved group
            // case, which lacks the receiveType "2" popup.
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class).getRedPacketDet(HeaderConfig.system, PreferencesUtils.getString(ctx, "user_signtoken", ""), redPacketId, message.getRedType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }
                @Override
                public void onNext(ResponseBody value) {
                    // Dismissed first, as in the other handler, so no response path leaves the
                    // indicator showing.
                    if (null != loadingPopup) {
                        loadingPopup.dismiss();
                    }
                    try {
                        String result = new String(value.bytes());
                        JSONObject jsonObject = new JSONObject(result);
                        // The code is again compared as text. Only "2000" is parsed further, and
                        // "2005" triggers the setup prompts.
                        String code = jsonObject.get("code").toString();
                        if ("2000".equals(code)) {
                            RedPacketInfo redpacketinfo = new Gson().fromJson(result, RedPacketInfo.class);
                            if (redpacketinfo.getData() != null) {
                                // Padding example for small amounts: 5 cents prints "0.05" and
                                // stays, 10 cents prints "0.1" and becomes "0.10", and 0 becomes
                                // "0.00".
                                String packetprice = "" + redpacketinfo.getData().getTotalFee() / 100f;
                                if (packetprice.contains(".") && (packetprice.indexOf(".") == packetprice.length() - 2)) {
                                    packetprice += "0";
                                }
                                String mypackprice = "" + redpacketinfo.getData().getMyAmount() / 100f;
                                if (mypackprice.contains(".") && (mypackprice.indexOf(".") == mypackprice.length() - 2)) {
                                    mypackprice += "0";
                                }
                                String getpackprice = "" + redpacketinfo.getData().getAmount() / 100f;
                                if (getpackprice.contains(".") && (getpackprice.indexOf(".") == getpackprice.length() - 2)) {
                                    getpackprice += "0";
                                }
                                // Role split as before: the stored user_id is compared with the
                                // message's sender id.
                                if (message.getSendUserId().equals(PreferencesUtils.getString(ctx, "user_id", ""))) {
                                    // 过期
                                    if (redpacketinfo.getData().getStatus() == 2) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // Expired packets sent by this user are cached as state 2
                                        // without a claimer id.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setRedPacketState(2);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("2");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // Group versus private decides which details screen opens
                                        // for the sender's expired packet.
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            // As above, getNum is sendReCount minus stock: 5
                                            // packets with 5 still in stock gives 0 claimed.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 2).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                        } else {
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 2).putExtra("payType", message.getRedType()));
                                        }
                                    } else if (redpacketinfo.getData().getStatus() == 1) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        // Stores the current user as the claimer with state 1,
                                        // which getContentSummary later matches against user_id.
                                        rc.setReceviveUserId(PreferencesUtils.getString(ctx, "user_id", ""));
                                        rc.setRedPacketState(1);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("1");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        String opened_avatar = "";
                                        String opened_name = "";
                                        // The first claim-list entry supplies the private screen's
                                        // claimer avatar and nickname. Both stay empty for a null
                                        // or empty list.
                                        if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                            opened_avatar = redpacketinfo.getData().getReceiveRedEnvelopesList().get(0).getSendAvatar();
                                            opened_name = redpacketinfo.getData().getReceiveRedEnvelopesList().get(0).getSendNickname();
                                        }
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            // Type 2 passes redPacketState 1 to group details, and
                                            // every other type passes 0.
                                            if (redpacketinfo.getData().getRedEnvelopesType() == 2) {
                                                ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 1).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                            } else {
                                                ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 0).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                            }
                                        } else {
                                            // 已领取
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", opened_avatar).putExtra("redPacketGetName", opened_name).putExtra("redPacketGetTime", "" + redpacketinfo.getData().getTimeEnd()).putExtra("redPacketState", 1).putExtra("payType", message.getRedType()));
                                        }
                                    } else if (redpacketinfo.getData().getStatus() == 3) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        // All-taken packets are stored with an empty claimer id
                                        // and state 3.
                                        rc.setReceviveUserId("");
                                        rc.setRedPacketState(3);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("3");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // Type 2 goes to the popup in state 3 with the unpadded
                                        // total. Other types open group details.
                                        if (redpacketinfo.getData().getRedEnvelopesType() == 2) {
                                            new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 3, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                        } else {
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 3).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                        }
                                    } else {
                                        // 状态未知但是属于自己红包，是为群聊，需要继续查看
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            // In this handler a group packet of type 2 shows the
                                            // popup. Every other type goes straight to group
                                            // details, whatever its receiveType.
                                            if (redpacketinfo.getData().getRedEnvelopesType() == 2) {
                                                // 手气最佳需展示框
                                                new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 0, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                            } else {
                                                // 普通红包跳直接详情页
                                                ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                                if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                    getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                                }
                                                ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 0).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                            }
                                        } else {
                                            // A private packet the user sent with an unresolved
                                            // status opens private details in state 0, and nothing
                                            // is cached.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 0).putExtra("payType", message.getRedType()));
                                        }
                                    }
                                } else {
                                    // 过期
                                    if (redpacketinfo.getData().getStatus() == 2) {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        // Expired packets viewed by the receiver are cached as
                                        // state 2 before the popup is shown.
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        rc.setRedPacketState(2);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("2");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        SimpleDateFormat sf_em = new SimpleDateFormat("MM月dd日");
                                        SimpleDateFormat sf_hm = new SimpleDateFormat("HH:mm");
                                        SimpleDateFormat sf_year = new SimpleDateFormat("yyyy年MM月dd日");
                                        Date date = new Date(redpacketinfo.getData().getTimeExpire() * 1000L);//服务器给的秒
                                        Date date_now = new Date(System.currentTimeMillis());
                                        String showtime = "";
                                        // Same expiry wording as in the other handler: "今天" plus
                                        // the time for today, month and day within the same year,
                                        // and the full date otherwise.
                                        if (date.getYear() == date_now.getYear() && date.getMonth() == date_now.getMonth() && date.getDate() == date_now.getDate()) {
                                            showtime = "今天" + sf_hm.format(date);
                                        } else {
                                            if (date.getYear() == date_now.getYear()) {
                                                showtime = sf_em.format(date);
                                            } else {
                                                showtime = sf_year.format(date);
                                            }
                                        }
                                        // The popup gets state 2, the formatted expiry time and
                                        // the unpadded total.
                                        new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 2, showtime, uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                    } else if (redpacketinfo.getData().getStatus() == 0) {
                                        // Status 0 shows the popup in state 0 without caching, so
                                        // the packet is re-fetched on the next tap.
                                        new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 0, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                    } else if (redpacketinfo.getData().getStatus() == 1) {
                                        // 已经领取，群聊跳群红包详情，单聊跳单聊红包详情
                                        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
                                            // 保存缓存，避免载入重复请求
                                            RedPacketStateCache rc = new RedPacketStateCache();
                                            rc.setMsgId(uiMessage.getMessageId());
                                            rc.setRedPacketId(redPacketId);
                                            // Group claims by the receiver are cached with their
                                            // own id as the claimer.
                                            rc.setReceviveUserId(PreferencesUtils.getString(ctx, "user_id", ""));
                                            rc.setRedPacketState(1);
                                            Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(rc);
                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    EventBus.getDefault().post(new RefreshNickShow());
                                                    EventBus.getDefault().post(new RefreshMutiSendState());
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                }
                                            });
                                            if (message != null) {
                                                message.setRedPacketState("1");
                                                RongContext.getInstance().getEventBus().post(message);
                                            }
                                            ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> getUserList = new ArrayList<>();
                                            if ((redpacketinfo.getData().getReceiveRedEnvelopesList() != null) && (redpacketinfo.getData().getReceiveRedEnvelopesList().size() > 0)) {
                                                getUserList.addAll(redpacketinfo.getData().getReceiveRedEnvelopesList());
                                            }
                                            // Opens group details with redPacketState 1, the claim
                                            // list and the claimed count.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetGroActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", "").putExtra("redPacketGetName", "").putExtra("redPacketGetTime", "").putExtra("redPacketState", 1).putExtra("getNum", redpacketinfo.getData().getSendReCount() - redpacketinfo.getData().getStock()).putExtra("totalNum", redpacketinfo.getData().getSendReCount()).putExtra("getMoney", getpackprice).putParcelableArrayListExtra("getUserList", getUserList).putExtra("redPacketType", redpacketinfo.getData().getRedEnvelopesType()).putExtra("redPacketUserId", "" + redpacketinfo.getData().getSendUserId()).putExtra("redPacketMeGetMoney", mypackprice).putExtra("redPacketTimeStart", redpacketinfo.getData().getTimeStart()).putExtra("redPacketTimeEnd", redpacketinfo.getData().getTimeEnd()).putExtra("payType", message.getRedType()));
                                        } else {
                                            // 保存缓存，避免载入重复请求
                                            RedPacketStateCache rc = new RedPacketStateCache();
                                            rc.setMsgId(uiMessage.getMessageId());
                                            rc.setRedPacketId(redPacketId);
                                            // Private claims are cached exactly as group claims
                                            // are; only the screen opened afterwards differs.
                                            rc.setReceviveUserId(PreferencesUtils.getString(ctx, "user_id", ""));
                                            rc.setRedPacketState(1);
                                            Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(rc);
                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    EventBus.getDefault().post(new RefreshNickShow());
                                                    EventBus.getDefault().post(new RefreshMutiSendState());
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                }
                                            });
                                            if (message != null) {
                                                message.setRedPacketState("1");
                                                RongContext.getInstance().getEventBus().post(message);
                                            }
                                            // Private details here take the claimer's avatar and
                                            // nickname from the current user's preferences, with
                                            // redPacketState 3 and isOpen 1.
                                            ctx.startActivity(new Intent(ctx, RedPacketDetPriActivity.class).putExtra("redPacketId", redPacketId).putExtra("redPacketUserAvatar", redpacketinfo.getData().getSendAvatar()).putExtra("redPacketUserName", redpacketinfo.getData().getSendNickname()).putExtra("redPacketMoney", packetprice).putExtra("redPacketRemark", redpacketinfo.getData().getBlessingWords()).putExtra("redPacketGetAvatar", PreferencesUtils.getString(ctx, "user_avatar", "")).putExtra("redPacketGetName", PreferencesUtils.getString(ctx, "nick_name", "")).putExtra("redPacketGetTime", "" + redpacketinfo.getData().getTimeEnd()).putExtra("redPacketState", 3).putExtra("isOpen", 1).putExtra("payType", message.getRedType()));
                                            // 关闭页面切换动画
                                            if (ctx instanceof Activity) {
                                                Activity aty = (Activity) ctx;
                                                if (aty != null) {
                                                    // Skips the transition animation for the details
                                                    // screen just started.
                                                    aty.overridePendingTransition(0, 0);
                                                }
                                            }
                                        }
                                    } else {
                                        // 保存缓存，避免载入重复请求
                                        RedPacketStateCache rc = new RedPacketStateCache();
                                        rc.setMsgId(uiMessage.getMessageId());
                                        rc.setRedPacketId(redPacketId);
                                        // Any status other than 0, 1 or 2 is cached as state 3
                                        // with an empty claimer.
                                        rc.setReceviveUserId("");
                                        rc.setRedPacketState(3);
                                        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(rc);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                EventBus.getDefault().post(new RefreshNickShow());
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                            }
                                        });
                                        if (message != null) {
                                            message.setRedPacketState("3");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                        // Shows the popup in state 3, passing the message, UI
                                        // message and the server's isCanReceive flag through to
                                        // it.
                                        new XPopup.Builder(ctx).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new RedPacketPopup(ctx, redPacketId, "" + redpacketinfo.getData().getSendUserId(), redpacketinfo.getData().getSendAvatar(), redpacketinfo.getData().getSendNickname(), redpacketinfo.getData().getBlessingWords(), "" + redpacketinfo.getData().getTotalFee() / 100f, 3, "", uiMessage.getMessageId(), message, uiMessage, redpacketinfo.getData().getRedEnvelopesType(), message.getRedType(), message.getReceiveType(), message.getToUserName(), redpacketinfo.getData().getIsCanReceive())).show();
                                    }
                                }
                            } else {
                                // A "2000" response without data shows the fetch-failed toast and
                                // changes nothing.
                                ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, "红包数据获取失败");
                            }
                        } else {
                            // "2005" chooses its prompt by the message's redType, exactly as in
                            // the other handler.
                            if ("2005".equals(code)) {
                                if (message.getRedType().equals("1")) {
                                    SecondSurePopup.ClickItemListener mListener;
                                    mListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            // Confirming only posts RefreshAliAuthState, and its
                                            // subscriber carries on the binding step.
                                            EventBus.getDefault().post(new RefreshAliAuthState());
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    };
                                    new XPopup.Builder((Activity) ctx).autoOpenSoftInput(true).dismissOnTouchOutside(false).dismissOnBackPressed(true).asCustom(
                                            new SecondSurePopup((Activity) ctx, mListener, "您还未绑定支付宝\n请先绑定支付宝再收款", "", "取消", "去绑定支付宝")).show();
                                } else {
                                    SecondSurePopup.ClickItemListener mListener;
                                    mListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            Intent intent_wallet = new Intent(ctx, OpenWalletActivity.class);
                                            // The wallet screen is opened with a "merchant" extra
                                            // when the user confirms verification.
                                            intent_wallet.putExtra("merchant", "YOUR_MERCHANT_ID");
                                            ctx.startActivity(intent_wallet);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    };
                                    new XPopup.Builder((Activity) ctx).autoOpenSoftInput(true).dismissOnTouchOutside(false).dismissOnBackPressed(true).asCustom(
                                            new SecondSurePopup((Activity) ctx, mListener, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证")).show();
                                }
                            } else {
                                // Other codes show the server-provided message, and a missing
                                // message key becomes a parse-error toast.
                                ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, jsonObject.get("message").toString());
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // Parse and read failures end with the generic toast, and no state is
                        // cached.
                        ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, "数据解析异常");
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // On failure the indicator is closed before the error text is toasted.
                    if (null != loadingPopup) {
                        loadingPopup.dismiss();
                    }
                    ToastUtil.showCenterConnerBlackToast((Activity) ctx, 0, e.toString());
                }
                @Override
                public void onComplete() {

                }
            });
        }
    }
}
