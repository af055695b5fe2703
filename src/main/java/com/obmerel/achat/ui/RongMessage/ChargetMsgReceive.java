/*
 * Renders transfer messages carrying ChargetMsgSend content as rows in a conversation, builds
 * their one-line summary for the conversation list, and opens a detail screen when a row is
 * tapped. newView inflates the row layout and stores a ViewHolder as the view tag. bindView later
 * reads that tag and picks a logo, status text and container alpha. It decides in order from the
 * message direction, then a Realm-cached CahrgeStateCache row with the same redPacketId, then the
 * message's own remark and state, the viewer's stored user_id and the local FriendsCache names.
 * getContentSummary follows a parallel decision to produce the summary text, and onItemClick
 * forwards the message fields to ChargetDetailActivity. mContext is set only in newView and read
 * by bindView and onItemClick, so a view must be created before either of them runs.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kproduce.roundcorners.RoundLinearLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MoneyChargeActivity.ChargetDetailActivity;
import com.obmerel.achat.bean.CahrgeStateCache;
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
 * Registers this provider for ChargetMsgSend content; the flags ask the kit to show progress,
 * portrait, read state and warning, to prefix the summary with the sender name, and to align the
 * bubble to its side rather than centering it.
 */
@ProviderTag(messageContent = ChargetMsgSend.class, showProgress = true, showPortrait = true, showSummaryWithName = true,centerInHorizontal = false , showReadState = true ,showWarning = true)
public class ChargetMsgReceive extends IContainerItemProvider.MessageProvider<ChargetMsgSend> {

    /**
     * Context captured from the most recent newView call; bindView reads the stored user_id
     * through it and onItemClick starts the detail activity with it. It stays null until newView
     * has run at least once, and one field serves every row this provider binds.
     */
    private Context mContext;

    /**
     * Loading popup rebuilt on each newView, so it always belongs to the most recently captured
     * context.
     */
    BasePopupView loadingPopup;

    /**
     * Called by the kit when a new row view is needed; recycled views skip this and go straight to
     * bindView with the holder already attached.
     */
    @Override
    public View newView(final Context context, ViewGroup group) {
        // Overwritten on every inflate; later binds and clicks use whichever context arrived last.
        mContext = context;

        // asLoading only builds the popup with the waiting text; the builder flags make it
        // impossible to dismiss by touching outside or pressing back once shown.
        loadingPopup = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");

        // Inflating with a null root means the XML root's layout params are not applied here; the
        // kit's container decides the row's size when it adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_charge_message, null);
        // Holder fields are looked up once per inflated view so each rebind avoids repeated
        // findViewById calls.
        ViewHolder holder = new ViewHolder();
        holder.redpacket_remark = view.findViewById(R.id.redpacket_remark);
        holder.redpacket_state = view.findViewById(R.id.redpacket_state);
        holder.redpacket_container = view.findViewById(R.id.redpacket_container);
        holder.redpacket_logo=view.findViewById(R.id.redpacket_logo);

        // bindView casts this tag back to ViewHolder, so any row view not produced by this method
        // would fail there.
        view.setTag(holder);

        return view;
    }

    /**
     * Resolves the row's look in priority order: direction first, then a cached state row keyed by
     * redPacketId, then the message remark and state combined with whether the viewer sent it.
     * Each matched branch sets logo, state text and container alpha together, because recycled
     * views keep whatever the previous bind left. Alpha 1 marks a pending transfer (message state
     * "0"); every settled outcome uses 0.5. When the message state matches none of "0" to "3", the
     * three views keep their previous values.
     */
    @Override
    public void bindView(View v, int position, ChargetMsgSend content, UIMessage message) {
        // Relies on the tag stored in newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Whatever getMoney returns is concatenated after the ¥ sign with no formatting, so a
        // money value of 10.5 shows as ¥10.5.
        holder.redpacket_remark.setText("¥"+content.getMoney());
        // Direction "1" always renders as received with the confirm logo, dimmed, and never
        // consults Realm; getDirection must be non-null because equals is called on it.
        if(content.getDirection().equals("1")){
            holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
            holder.redpacket_state.setText("已收款");
            holder.redpacket_container.setAlpha(0.5f);
        }else if(content.getDirection().equals("2")){
            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
            // Both sides of this identity check set 已退还 (returned), so a direction "2" message
            // looks the same to sender and receiver.
            if(content.getSendUserId().equals(PreferencesUtils.getString(mContext,"user_id",""))){
                holder.redpacket_state.setText("已退还");
            }else{
                holder.redpacket_state.setText("已退还");
            }
            holder.redpacket_container.setAlpha(0.5f);
        }else {
            // Only messages whose direction is neither "1" nor "2" open a Realm instance. It is
            // closed at the end of this branch, so every Realm result used below must be read
            // before then.
            Realm realm = Realm.getDefaultInstance();
            // A locally cached state for this transfer, when present, overrides the state carried
            // in the message itself.
            RealmResults<CahrgeStateCache> chargeStateCaches = realm.where(CahrgeStateCache.class).equalTo("redPacketId", content.getRedPacketId()).findAll();

            if(chargeStateCaches!=null){
                if(chargeStateCaches.size()>0){

                    // Only the first cached row is read. Cached states 3 and 2 both show 已退还 with
                    // the transfer logo, and any other cached value, 0 and 1 included, shows 已被领取
                    // (claimed) with the confirm logo.
                    if(chargeStateCaches.get(0).getRedPacketState()==3){
                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                        holder.redpacket_state.setText("已退还");
                        holder.redpacket_container.setAlpha(0.5f);
                    }else if(chargeStateCaches.get(0).getRedPacketState()==2){
                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                        holder.redpacket_state.setText("已退还");
                        holder.redpacket_container.setAlpha(0.5f);
                    }else {
                        holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                        holder.redpacket_state.setText("已被领取");
                        holder.redpacket_container.setAlpha(0.5f);
                    }

                }else {
                    // No cached row: a non-empty remark replaces the 'transfer to' label as the
                    // pending text. getRedPacketRemark must be non-null, since equals is called on
                    // it.
                    if(!content.getRedPacketRemark().equals("")){
                        // The viewer counts as the sender when the user_id stored in preferences
                        // equals the message's sender id; getSendUserId must be non-null.
                        if(content.getSendUserId().equals(PreferencesUtils.getString(mContext,"user_id",""))){
                            // Sender chain: "0" pending at full alpha showing the remark, "1"
                            // claimed with the remark after a dash, "2" expired, "3" returned. For
                            // example, state "1" with remark "rent" shows 已被领取-rent.
                            if(content.getRedPacketState().equals("0")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText(content.getRedPacketRemark());
                                holder.redpacket_container.setAlpha(1f);
                            }else if(content.getRedPacketState().equals("1")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                holder.redpacket_state.setText("已被领取-"+content.getRedPacketRemark());
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("2")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已过期");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("3")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已退还");
                                holder.redpacket_container.setAlpha(0.5f);
                            }
                        }else{
                            // The receiver chain differs from the sender chain only at state "1",
                            // which shows 已收款 instead of the claimed text with the remark
                            // appended.
                            if(content.getRedPacketState().equals("0")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText(content.getRedPacketRemark());
                                holder.redpacket_container.setAlpha(1f);
                            }else if(content.getRedPacketState().equals("1")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                holder.redpacket_state.setText("已收款");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("2")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已过期");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("3")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已退还");
                                holder.redpacket_container.setAlpha(0.5f);
                            }
                        }

                    }else {
                        // Sender of a transfer without remark: the pending label names the
                        // receiver, preferring the name in the local friend cache over the one
                        // carried in the message.
                        if(content.getSendUserId().equals(PreferencesUtils.getString(mContext,"user_id",""))){
                            // Reads every cached friend to build two parallel lists, ids and
                            // names, filled at matching indices so an index found in the id list
                            // points at the same friend's name.
                            RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                            List<String> list = new ArrayList<>();
                            List<String> listname = new ArrayList<>();
                            for (int i = 0; i < friendsCaches.size(); i++) {
                                // The id is concatenated with an empty string to turn it into a
                                // String, so contains and indexOf compare it as text against
                                // getReceiveUserId.
                                list.add(friendsCaches.get(i).getUserId()+"");
                                listname.add(friendsCaches.get(i).getUserName());
                            }
                            // indexOf returns the first match, so with duplicate cached ids the
                            // earliest name wins. For example, ids ["7","9"] with names ["A",""]
                            // and receiver "9" reach the empty-name branch and use the message's
                            // receive name.
                            if(list.contains(content.getReceiveUserId())){
                                // An empty cached name falls back to getReceiveUserName from the
                                // message.
                                if(!listname.get(list.indexOf(content.getReceiveUserId())).equals("")){
                                    if(content.getRedPacketState().equals("0")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                        // Pending state shows 转账给 (transfer to) followed by the
                                        // cached friend name; the other states ignore the name.
                                        holder.redpacket_state.setText("转账给"+listname.get(list.indexOf(content.getReceiveUserId())));
                                        holder.redpacket_container.setAlpha(1f);
                                    }else if(content.getRedPacketState().equals("1")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                        holder.redpacket_state.setText("已被领取");
                                        holder.redpacket_container.setAlpha(0.5f);
                                    }else if(content.getRedPacketState().equals("2")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                        holder.redpacket_state.setText("已过期");
                                        holder.redpacket_container.setAlpha(0.5f);
                                    }else if(content.getRedPacketState().equals("3")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                        holder.redpacket_state.setText("已退还");
                                        holder.redpacket_container.setAlpha(0.5f);
                                    }
                                }else {
                                    // Same state chain as above, with the receiver name taken from
                                    // the message instead of the cache.
                                    if(content.getRedPacketState().equals("0")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                        holder.redpacket_state.setText("转账给"+content.getReceiveUserName());
                                        holder.redpacket_container.setAlpha(1f);
                                    }else if(content.getRedPacketState().equals("1")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                        holder.redpacket_state.setText("已被领取");
                                        holder.redpacket_container.setAlpha(0.5f);
                                    }else if(content.getRedPacketState().equals("2")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                        holder.redpacket_state.setText("已过期");
                                        holder.redpacket_container.setAlpha(0.5f);
                                    }else if(content.getRedPacketState().equals("3")){
                                        holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                        holder.redpacket_state.setText("已退还");
                                        holder.redpacket_container.setAlpha(0.5f);
                                    }
                                }
                            }else {
                                // Receiver id not among cached friends, or the cache is empty: the
                                // label uses the message's receive name.
                                if(content.getRedPacketState().equals("0")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("转账给"+content.getReceiveUserName());
                                    holder.redpacket_container.setAlpha(1f);
                                }else if(content.getRedPacketState().equals("1")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                    holder.redpacket_state.setText("已被领取");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }else if(content.getRedPacketState().equals("2")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("已过期");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }else if(content.getRedPacketState().equals("3")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("已退还");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }
                            }
                        }else {
                            // The viewer is not the sender, so the pending label is addressed to
                            // the viewer (转账给你) and state "1" reads 已收款 rather than 已被领取.
                            if(content.getRedPacketState().equals("0")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("转账给你");
                                holder.redpacket_container.setAlpha(1f);
                            }else if(content.getRedPacketState().equals("1")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                holder.redpacket_state.setText("已收款");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("2")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已过期");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("3")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已退还");
                                holder.redpacket_container.setAlpha(0.5f);
                            }
                        }
                    }
                }
            }else{
                // Mirrors the remark and friend-name logic of the empty-cache path above; any
                // change to the wording or states there needs the same change here to keep both
                // paths in step.
                if(!content.getRedPacketRemark().equals("")){
                    // Sender wording for a remarked transfer, identical to the empty-cache sender
                    // chain.
                    if(content.getSendUserId().equals(PreferencesUtils.getString(mContext,"user_id",""))){
                        if(content.getRedPacketState().equals("0")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText(content.getRedPacketRemark());
                            holder.redpacket_container.setAlpha(1f);
                        }else if(content.getRedPacketState().equals("1")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                            holder.redpacket_state.setText("已被领取-"+content.getRedPacketRemark());
                            holder.redpacket_container.setAlpha(0.5f);
                        }else if(content.getRedPacketState().equals("2")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("已过期");
                            holder.redpacket_container.setAlpha(0.5f);
                        }else if(content.getRedPacketState().equals("3")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("已退还");
                            holder.redpacket_container.setAlpha(0.5f);
                        }
                    }else{
                        // Receiver wording for a remarked transfer, identical to the empty-cache
                        // receiver chain.
                        if(content.getRedPacketState().equals("0")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText(content.getRedPacketRemark());
                            holder.redpacket_container.setAlpha(1f);
                        }else if(content.getRedPacketState().equals("1")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                            holder.redpacket_state.setText("已收款");
                            holder.redpacket_container.setAlpha(0.5f);
                        }else if(content.getRedPacketState().equals("2")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("已过期");
                            holder.redpacket_container.setAlpha(0.5f);
                        }else if(content.getRedPacketState().equals("3")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("已退还");
                            holder.redpacket_container.setAlpha(0.5f);
                        }
                    }

                }else{
                    // Sender without remark; rebuilds the same parallel id and name lists from
                    // FriendsCache before the instance is closed.
                    if(content.getSendUserId().equals(PreferencesUtils.getString(mContext,"user_id",""))){
                        RealmResults<FriendsCache> friendsCaches = realm.where(FriendsCache.class).findAll();
                        List<String> list = new ArrayList<>();
                        List<String> listname = new ArrayList<>();
                        for (int i = 0; i < friendsCaches.size(); i++) {
                            list.add(friendsCaches.get(i).getUserId()+"");
                            listname.add(friendsCaches.get(i).getUserName());
                        }
                        // Cached friend name first, the message's receive name as fallback,
                        // exactly as in the empty-cache path.
                        if(list.contains(content.getReceiveUserId())){
                            if(!listname.get(list.indexOf(content.getReceiveUserId())).equals("")){
                                if(content.getRedPacketState().equals("0")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("转账给"+listname.get(list.indexOf(content.getReceiveUserId())));
                                    holder.redpacket_container.setAlpha(1f);
                                }else if(content.getRedPacketState().equals("1")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                    holder.redpacket_state.setText("已被领取");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }else if(content.getRedPacketState().equals("2")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("已过期");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }else if(content.getRedPacketState().equals("3")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("已退还");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }
                            }else {
                                if(content.getRedPacketState().equals("0")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("转账给"+content.getReceiveUserName());
                                    holder.redpacket_container.setAlpha(1f);
                                }else if(content.getRedPacketState().equals("1")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                    holder.redpacket_state.setText("已被领取");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }else if(content.getRedPacketState().equals("2")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("已过期");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }else if(content.getRedPacketState().equals("3")){
                                    holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                    holder.redpacket_state.setText("已退还");
                                    holder.redpacket_container.setAlpha(0.5f);
                                }
                            }

                        }else {
                            // Receiver id not among cached friends: the label uses the message's
                            // receive name.
                            if(content.getRedPacketState().equals("0")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("转账给"+content.getReceiveUserName());
                                holder.redpacket_container.setAlpha(1f);
                            }else if(content.getRedPacketState().equals("1")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                                holder.redpacket_state.setText("已被领取");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("2")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已过期");
                                holder.redpacket_container.setAlpha(0.5f);
                            }else if(content.getRedPacketState().equals("3")){
                                holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                                holder.redpacket_state.setText("已退还");
                                holder.redpacket_container.setAlpha(0.5f);
                            }
                        }
                    }else {
                        // Receiver-side labels, matching those of the empty-cache path.
                        if(content.getRedPacketState().equals("0")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("转账给你");
                            holder.redpacket_container.setAlpha(1f);
                        }else if(content.getRedPacketState().equals("1")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_chargesure_logo);
                            holder.redpacket_state.setText("已收款");
                            holder.redpacket_container.setAlpha(0.5f);
                        }else if(content.getRedPacketState().equals("2")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("已过期");
                            holder.redpacket_container.setAlpha(0.5f);
                        }else if(content.getRedPacketState().equals("3")){
                            holder.redpacket_logo.setImageResource(R.mipmap.icon_transfer_logo);
                            holder.redpacket_state.setText("已退还");
                            holder.redpacket_container.setAlpha(0.5f);
                        }
                    }
                }

            }
            // Closes the instance opened for this bind; the cache and friend results above become
            // invalid after this, which is why every value they supply is read before this point.
            realm.close();
        }
    }

    /**
     * Builds the conversation-list summary. Every labeled result begins with [转账], whose four
     * characters (bracket, two characters, bracket) are colored by a span from index 0 to 4. The
     * viewer's user_id is read through the current activity from AppManager rather than mContext,
     * so this works before any row view exists but needs a current activity. Direction, cached
     * state and message state are checked in the same order as bindView.
     */
    @Override
    public Spannable getContentSummary(ChargetMsgSend data) {
        // Directions "2" and "1" answer without touching Realm. Here the sender gets 钱已退还给朋友 and
        // 你已确认收款, the wordings the state-based paths below give to the non-sender.
        if(data.getDirection().equals("2")){
            if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                SpannableString spannableString = new SpannableString("[转账]"+"钱已退还给朋友");
                // SPAN_INCLUSIVE_EXCLUSIVE over 0 to 4 colors exactly the [转账] prefix; the
                // remaining text keeps the default color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            }else{
                SpannableString spannableString = new SpannableString("[转账]"+"钱已被朋友退还");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }else if(data.getDirection().equals("1")){
            if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                SpannableString spannableString = new SpannableString("[转账]"+"你已确认收款");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            }else{
                SpannableString spannableString = new SpannableString("[转账]"+"对方已确认收款");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }else {
            // Unlike bindView, this copies the cached rows out with copyFromRealm and closes the
            // instance at once, so the list can still be read after close.
            Realm realm = Realm.getDefaultInstance();
            List<CahrgeStateCache> chargeStateCaches = realm.copyFromRealm(realm.where(CahrgeStateCache.class).equalTo("redPacketId", data.getRedPacketId()).findAll());
            realm.close();

            if(chargeStateCaches!=null){
                if(chargeStateCaches.size()>0){

                    // Cached states 3 and 2 get the returned text, as the row shows them. Every
                    // other cached value gets the confirmed text.
                    if(chargeStateCaches.get(0).getRedPacketState()==3 || chargeStateCaches.get(0).getRedPacketState()==2){
                        // Cached states 3 and 2 give the sender 钱已被朋友退还 and the other side
                        // 钱已退还给朋友.
                        if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                            SpannableString spannableString = new SpannableString("[转账]"+"钱已被朋友退还");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }else{
                            SpannableString spannableString = new SpannableString("[转账]"+"钱已退还给朋友");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }
                    }else {
                        // Any other cached value, 0 and 1 included, reports a confirmed receipt:
                        // 对方已确认收款 for the sender and 你已确认收款 for the other side.
                        if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                            SpannableString spannableString = new SpannableString("[转账]"+"对方已确认收款");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }else{
                            SpannableString spannableString = new SpannableString("[转账]"+"你已确认收款");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }
                    }

                }else {
                    // No cached row: falls back to the message state. State "0" is pending, shown
                    // as 等待对方确认 to the sender and 请你确认收款 to the other side; getRedPacketState must
                    // be non-null.
                    if(data.getRedPacketState().equals("0")){
                        if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                            SpannableString spannableString = new SpannableString("[转账]"+"等待对方确认");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }else{
                            SpannableString spannableString = new SpannableString("[转账]"+"请你确认收款");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }
                    }else if(data.getRedPacketState().equals("1")){
                        // State "1" reports the receipt as confirmed, with the same sender and
                        // receiver wording as the cached path.
                        if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                            SpannableString spannableString = new SpannableString("[转账]"+"对方已确认收款");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }else{
                            SpannableString spannableString = new SpannableString("[转账]"+"你已确认收款");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }
                    }else if(data.getRedPacketState().equals("3")){
                        // State "3" reports the money as returned, with the same pairing as cached
                        // states 3 and 2.
                        if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                            SpannableString spannableString = new SpannableString("[转账]"+"钱已被朋友退还");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }else{
                            SpannableString spannableString = new SpannableString("[转账]"+"钱已退还给朋友");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            return spannableString;
                        }
                    }else{
                        // Every state other than "0", "1" and "3", "2" included, returns 已过期 with
                        // no colored span on the prefix.
                        return new SpannableString("[转账]"+"已过期");
                    }

                }
            }else{
                // Same message-state summary as the empty-cache path; keep the two in step.
                if(data.getRedPacketState().equals("0")){
                    if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                        SpannableString spannableString = new SpannableString("[转账]"+"等待对方确认");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }else{
                        SpannableString spannableString = new SpannableString("[转账]"+"请你确认收款");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                }else if(data.getRedPacketState().equals("1")){
                    if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                        SpannableString spannableString = new SpannableString("[转账]"+"对方已确认收款");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }else{
                        SpannableString spannableString = new SpannableString("[转账]"+"你已确认收款");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                }else if(data.getRedPacketState().equals("3")){
                    if(data.getSendUserId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id",""))){
                        SpannableString spannableString = new SpannableString("[转账]"+"钱已被朋友退还");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }else{
                        SpannableString spannableString = new SpannableString("[转账]"+"钱已退还给朋友");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE474C")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                }else{
                    // Any unmatched state, "2" included, falls through to the uncolored 已过期
                    // summary.
                    return new SpannableString("[转账]"+"已过期");
                }

            }
        }
    }

    /**
     * Opens ChargetDetailActivity with the message fields as string-keyed extras. The state passed
     * is the message's own state, not any Realm-cached state bindView may have shown. Uses
     * mContext, so it relies on newView having run; the message id becomes a String through
     * concatenation before it is put.
     */
    @Override
    public void onItemClick( View view,  int position, ChargetMsgSend dataContent,  UIMessage data) {
        mContext.startActivity(new Intent(mContext, ChargetDetailActivity.class)
                .putExtra("targetId", data.getTargetId())
                .putExtra("chargetId", dataContent.getRedPacketId())
                .putExtra("chargetState",dataContent.getRedPacketState())
                .putExtra("chargetMoney",dataContent.getMoney())
                .putExtra("chargetReceiveUserId", dataContent.getReceiveUserId())
                .putExtra("chargetSendReceiveName", dataContent.getReceiveUserName())
                .putExtra("chargetSendSendName", dataContent.getSendUserName())
                .putExtra("msgId",data.getMessageId()+""));
    }

    /**
     * Per-row view cache stored as the view tag. redpacket_remark shows the amount, while
     * redpacket_state shows the remark or status text.
     */
    class ViewHolder {
        TextView redpacket_remark;
        TextView redpacket_state;
        /**
         * Container whose alpha marks the row as pending (1) or settled (0.5).
         */
        RoundLinearLayout redpacket_container;
        ImageView redpacket_logo;
    }


}
