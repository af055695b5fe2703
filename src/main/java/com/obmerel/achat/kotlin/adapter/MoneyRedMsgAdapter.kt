/*
 * Renders a chat list of money messages as three kinds of rows: a time divider, a red-packet card
 * and a transfer card. The base adapter picks a layout from the item type registered in init and
 * then calls convert, which branches on that type. Both card kinds load the sender's circular
 * avatar, then choose a status label, a logo and an alpha (1 while the card still needs action,
 * 0.5 once it is settled). They read that status from a Realm cache table first and otherwise from
 * the state carried in the message. The current user's id, read from preferences under "user_id",
 * is compared with the sender or receiver ids to pick the wording, and stampToDateS turns creation
 * timestamps into dates.
 */
package com.obmerel.achat.kotlin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundLinearLayout
import com.obmerel.achat.R
import com.obmerel.achat.bean.CahrgeStateCache
import com.obmerel.achat.bean.ChatMoneyMessage
import com.obmerel.achat.bean.FriendsCache
import com.obmerel.achat.bean.RedPacketStateCache
import com.obmerel.achat.ui.RongMessage.ChargetMsgSend
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend
import com.obmerel.achat.utils.CommonUtils
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Multi-type adapter over ChatMoneyMessage items. Each item reports its own type to
 * BaseMultiItemQuickAdapter, and only the three types registered in init have a layout.
 */
class MoneyRedMsgAdapter(data:List<ChatMoneyMessage>):BaseMultiItemQuickAdapter<ChatMoneyMessage,BaseViewHolder>(data){

    /**
     * Maps each ChatMoneyMessage type constant to its row layout. This has to run before the first
     * bind, because the base adapter looks up the layout by view type when it creates a holder.
     */
    init {
        addItemType(ChatMoneyMessage.chatMsgTime, R.layout.item_chatmedia_time)
        // The red-packet and transfer layouts share the view ids item_money_avatar,
        // redpacket_container, redpacket_remark and redpacket_state, so both card branches in
        // convert look up the same ids.
        addItemType(ChatMoneyMessage.chatMsgRed, R.layout.item_money_redmsg)
        addItemType(ChatMoneyMessage.chatMsgTra, R.layout.item_money_tramsg)
    }

    /**
     * Called by the base adapter for each row it binds, including recycled rows, so each branch
     * sets text and alpha on the views it touches. The view type from the holder decides which of
     * the three branches runs.
     */
    override fun convert(helper: BaseViewHolder, item: ChatMoneyMessage) {
        when(helper?.getItemViewType()){
            ChatMoneyMessage.chatMsgRed->{
                // A red-packet row with no redData returns before any view is touched.
                if (item.redData==null) return
                // Circle-cropped avatar, with the default image (also circle-cropped by the
                // helper) as the thumbnail while the real image loads. Results are kept in Glide's
                // memory cache and in its disk cache for both source and transformed data.
                Glide.with(mContext).load(item.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(helper.getView<ImageView>(R.id.item_money_avatar))
                // The name line is the sender's name followed by the fixed text "发了一个红包".
                helper?.setText(R.id.item_money_name,"${item.name} 发了一个红包")
                // createdAt is passed as epoch milliseconds and shown as a yyyy/MM/dd date (see
                // stampToDateS).
                helper?.setText(R.id.item_money_time, stampToDateS(item.createdAt))
                // The container's alpha is the only visual sign of a settled packet: 0.5f for
                // claimed, expired or emptied, 1f otherwise.
                val redpacket=helper.getView<RoundLinearLayout>(R.id.redpacket_container)
                val redRemark=helper.getView<TextView>(R.id.redpacket_remark)
                val remarkState=helper.getView<TextView>(R.id.redpacket_state)
                val redPrice=helper.getView<TextView>(R.id.redpacket_amount)
                // The default greeting "恭喜发财，大吉大利" is 9 characters long, so without this check the
                // length rule below would cut it. It is always shown in full.
                if (item.redData!!.redPacketRemark=="恭喜发财，大吉大利"){
                    redRemark.text=item.redData!!.redPacketRemark
                }else{
                    // Any other remark longer than 8 characters is cut to its first 8 plus "...".
                    // For example, a 10-character remark becomes 11 characters shown, and a remark
                    // of exactly 8 is shown unchanged.
                    if (item.redData!!.redPacketRemark.length>8){
                        redRemark.text="${item.redData!!.redPacketRemark.substring(0,8)}..."
                    }else{
                        redRemark.text=item.redData!!.redPacketRemark
                    }
                }

                // A locally cached state takes precedence over the state carried in the message
                val resluts= Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(RedPacketStateCache::class.java).equalTo("redPacketId",item.redData!!.redPacketId).findAll()) }
                // copyFromRealm runs inside use, so the results are detached copies and stay
                // readable after the Realm instance is closed. The lookup key is the packet's
                // redPacketId.
                if (resluts != null) {
                    // An empty result means there is no local record for this packet, and the else
                    // branch below falls back to the message's own state.
                    if (resluts.size>0){
                        // Only the first cached row is read. In the cache the state is an Int (1
                        // claimed, 2 expired, 3 all claimed), while the message carries the same
                        // codes as strings.
                        if (resluts[0]!!.redPacketState==1){
                            remarkState.text="已领取"
                            redpacket.alpha=0.5f
                        }else if (resluts[0]!!.redPacketState==2){
                            remarkState.text="红包已过期"
                            redpacket.alpha=0.5f
                        }else if (resluts[0]!!.redPacketState==3){
                            remarkState.text="已被领完"
                            redpacket.alpha=0.5f
                        }else{
                            // Any other cached state shows the packet as open. For receiveType "2"
                            // the packet names specific receivers in receiveIds, a comma-separated
                            // id list.
                            if (item.redData!!.receiveType=="2"){
                                val lists = mutableListOf<String>()
                                // split gives exact tokens, so the match is an exact string match.
                                // For example, receiveIds "12,34" with user_id "34" matches and
                                // shows "查看红包", but "12, 34" yields " 34" and does not match.
                                val strings = item.redData!!.receiveIds.split(",")
                                for (a in strings)lists.add(a)
                                if (lists.contains(PreferencesUtils.getString(mContext,"user_id",""))){
                                    remarkState.text="查看红包"
                                    redpacket.alpha=1f
                                }else{
                                    // A user who is not among the listed receivers sees toUserName
                                    // in place of the action text.
                                    remarkState.text=item.redData!!.toUserName
                                    redpacket.alpha=1f
                                }

                            }else{
                                remarkState.text="查看红包"
                                redpacket.alpha=1f
                            }
                        }
                    }
                    else{
                        // No cached row, so the same label and alpha rules are applied to the
                        // string state carried in redData.
                        if (item.redData!!.redPacketState =="1"){
                            remarkState.text="已领取"
                            redpacket.alpha=0.5f
                        }else if (item.redData!!.redPacketState =="2"){
                            remarkState.text="红包已过期"
                            redpacket.alpha=0.5f
                        }else if (item.redData!!.redPacketState =="3"){
                            remarkState.text="已被领完"
                            redpacket.alpha=0.5f
                        }else{
                            // Same receiver-list check as in the cached branch: an exact match of
                            // user_id against the comma-split receiveIds.
                            if (item.redData!!.receiveType=="2"){
                                val lists = mutableListOf<String>()
                                val strings = item.redData!!.receiveIds.split(",")
                                for (a in strings)lists.add(a)
                                if (lists.contains(PreferencesUtils.getString(mContext,"user_id",""))){
                                    remarkState.text="查看红包"
                                    redpacket.alpha=1f
                                }else{
                                    remarkState.text=item.redData!!.toUserName
                                    redpacket.alpha=1f
                                }
                            }else{
                                remarkState.text="查看红包"
                                redpacket.alpha=1f
                            }
                        }
                    }
                }
                else if (item.redData!!.redPacketState =="1"){
                    remarkState.text="已领取"
                    redpacket.alpha=0.5f
                }else if (item.redData!!.redPacketState =="2"){
                    remarkState.text="红包已过期"
                    redpacket.alpha=0.5f
                }else if (item.redData!!.redPacketState =="3"){
                    remarkState.text="已被领完"
                    redpacket.alpha=0.5f
                }else{
                    // Same receiver-list rule again, deciding between "查看红包" and toUserName for
                    // targeted packets.
                    if (item.redData!!.receiveType=="2"){
                        val lists = mutableListOf<String>()
                        val strings = item.redData!!.receiveIds.split(",")
                        for (a in strings)lists.add(a)
                        if (lists.contains(PreferencesUtils.getString(mContext,"user_id",""))){
                            remarkState.text="查看红包"
                            redpacket.alpha=1f
                        }else{
                            remarkState.text=item.redData!!.toUserName
                            redpacket.alpha=1f
                        }
                    }else{
                        remarkState.text="查看红包"
                        redpacket.alpha=1f
                    }
                }

                // A non-empty price is shown with a "¥" prefix. An empty price hides the view with
                // GONE, so it takes no space in the card.
                if (item.redData!!.redPrice!=""){
                    redPrice.text="¥"+item.redData!!.redPrice
                    redPrice.visibility=View.VISIBLE
                }else{
                    redPrice.visibility=View.GONE
                }

            }
            // Time divider rows show msgTime as it is, with no formatting.
            ChatMoneyMessage.chatMsgTime->{
                helper?.setText(R.id.tv_chatmediatime,item.msgTime)
            }
            ChatMoneyMessage.chatMsgTra->{
                // A transfer row with no traData returns before any view is touched.
                if (item.traData==null) return
                // Same circular avatar loading and caching as the red-packet card.
                Glide.with(mContext).load(item.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(helper.getView<ImageView>(R.id.item_money_avatar))
                // The transfer card reuses the red-packet name text and the same date formatting
                // for createdAt.
                helper?.setText(R.id.item_money_name,"${item.name} 发了一个红包")
                helper?.setText(R.id.item_money_time, stampToDateS(item.createdAt))
                val redpacket=helper.getView<RoundLinearLayout>(R.id.redpacket_container)
                // Only the transfer card swaps the logo: icon_chargesure_logo marks a transfer
                // that was received, and icon_transfer_logo marks every other state.
                val redImage=helper.getView<ImageView>(R.id.redpacket_logo)
                val redRemark=helper.getView<TextView>(R.id.redpacket_remark)
                val remarkState=helper.getView<TextView>(R.id.redpacket_state)

                // On transfer cards the remark view holds the amount with a "¥" prefix, and the
                // state view carries the status or the remark text.
                redRemark.text="¥"+item.traData!!.money
                // Direction "1" and "2" are settled from the message alone, without a cache
                // lookup. "1" shows received with the confirm logo, "2" shows returned, and both
                // dim the card.
                if (item.traData!!.direction=="1"){
                    redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                    remarkState.text="已收款"
                    redpacket.alpha=0.5f
                }else if (item.traData!!.direction=="2"){
                    redImage.setImageResource(R.mipmap.icon_transfer_logo)
                    if (item.traData!!.sendUserId==PreferencesUtils.getString(mContext,"user_id","")){
                        remarkState.text="已退还"
                    }else{
                        remarkState.text="已退还"
                    }
                    redpacket.alpha=0.5f
                }else{
                    // Other directions look up CahrgeStateCache by the transfer's redPacketId,
                    // copied out of Realm like the red-packet lookup.
                    val resluts= Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(CahrgeStateCache::class.java).equalTo("redPacketId",item.traData!!.redPacketId).findAll()) }
                    if (resluts != null) {
                        if (resluts.size>0){
                            // The first cached row decides: state 3 or 2 shows "已退还" with the
                            // transfer logo, and any other cached value shows "已被领取" with the
                            // confirm logo. All three cases dim the card.
                            if (resluts[0]!!.redPacketState==3){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已退还"
                                redpacket.alpha=0.5f
                            }else if (resluts[0]!!.redPacketState==2){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已退还"
                                redpacket.alpha=0.5f
                            }else{
                                redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                remarkState.text="已被领取"
                                redpacket.alpha=0.5f
                            }
                        }else{
                            // No cached row. A non-empty remark from the message becomes the
                            // pending label (state "0"), and the wording for later states depends
                            // on whether the current user sent the transfer.
                            if (item.traData!!.redPacketRemark!=""){
                                // The sender sees the remark attached to the claimed label as
                                // "已被领取-<remark>", while the receiver sees "已收款" for state "1".
                                if (item.traData!!.sendUserId==PreferencesUtils.getString(mContext,"user_id","")){
                                    if (item.traData!!.redPacketState == "0"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text=item.traData!!.redPacketRemark
                                        redpacket.alpha=1f
                                    }else if (item.traData!!.redPacketState =="1"){
                                        redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                        remarkState.text="已被领取-${item.traData!!.redPacketRemark}"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="2"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已过期"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="3"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已退还"
                                        redpacket.alpha=0.5f
                                    }
                                }else{
                                    if (item.traData!!.redPacketState == "0"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text=item.traData!!.redPacketRemark
                                        redpacket.alpha=1f
                                    }else if (item.traData!!.redPacketState =="1"){
                                        redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                        remarkState.text="已收款"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="2"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已过期"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="3"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已退还"
                                        redpacket.alpha=0.5f
                                    }
                                }
                            }else{
                                // With an empty remark, the sender's pending label names the
                                // receiver, so the receiver's display name is resolved first.
                                if (item.traData!!.sendUserId==PreferencesUtils.getString(mContext,"user_id","")){
                                    // Prefer the name stored in the local friend cache for the receiver
                                    var friends=Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(FriendsCache::class.java).findAll()) }
                                    // Two index-aligned lists are built from all cached friends:
                                    // ids turned into strings, and names. indexOf returns the
                                    // first match, so with duplicate ids the first friend's name
                                    // is used.
                                    var fricachaobject=ArrayList<String>()
                                    var fricacheName=ArrayList<String>()
                                    for (i in 0 until friends.size){
                                        // The "" prefix turns userId into a String so it can be
                                        // compared with receiveUserId, which is matched as a
                                        // string.
                                        fricachaobject.add(""+friends[i]!!.userId)
                                        fricacheName.add(friends[i]!!.userName)
                                    }
                                    if (fricachaobject.contains(item.traData!!.receiveUserId)){
                                        // A cached friend name is used only when it is non-empty.
                                        // For example, friends (7,"A") and (9,"") with
                                        // receiveUserId "9" give an empty name, so receiveUserName
                                        // from the message is used.
                                        if (fricacheName[fricachaobject.indexOf(item.traData!!.receiveUserId)]!=""){
                                            if (item.traData!!.redPacketState == "0"){
                                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                                // Pending state "0" reads "转账给<name>" with full
                                                // alpha. The settled states "1", "2" and "3" dim the
                                                // card and do not mention the name.
                                                remarkState.text="转账给${fricacheName[fricachaobject.indexOf(item.traData!!.receiveUserId)]}"
                                                redpacket.alpha=1f
                                            }else if (item.traData!!.redPacketState =="1"){
                                                redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                                remarkState.text="已被领取"
                                                redpacket.alpha=0.5f
                                            }else if (item.traData!!.redPacketState =="2"){
                                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                                remarkState.text="已过期"
                                                redpacket.alpha=0.5f
                                            }else if (item.traData!!.redPacketState =="3"){
                                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                                remarkState.text="已退还"
                                                redpacket.alpha=0.5f
                                            }
                                        }else{
                                            // The receiver is cached but has an empty name, so the
                                            // pending label uses receiveUserName carried in the
                                            // message.
                                            if (item.traData!!.redPacketState == "0"){
                                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                                remarkState.text="转账给${item.traData!!.receiveUserName}"
                                                redpacket.alpha=1f
                                            }else if (item.traData!!.redPacketState =="1"){
                                                redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                                remarkState.text="已被领取"
                                                redpacket.alpha=0.5f
                                            }else if (item.traData!!.redPacketState =="2"){
                                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                                remarkState.text="已过期"
                                                redpacket.alpha=0.5f
                                            }else if (item.traData!!.redPacketState =="3"){
                                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                                remarkState.text="已退还"
                                                redpacket.alpha=0.5f
                                            }
                                        }

                                    }else{
                                        // The receiver is not in the friend cache, so the label
                                        // again falls back to receiveUserName.
                                        if (item.traData!!.redPacketState == "0"){
                                            redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                            remarkState.text="转账给${item.traData!!.receiveUserName}"
                                            redpacket.alpha=1f
                                        }else if (item.traData!!.redPacketState =="1"){
                                            redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                            remarkState.text="已被领取"
                                            redpacket.alpha=0.5f
                                        }else if (item.traData!!.redPacketState =="2"){
                                            redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                            remarkState.text="已过期"
                                            redpacket.alpha=0.5f
                                        }else if (item.traData!!.redPacketState =="3"){
                                            redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                            remarkState.text="已退还"
                                            redpacket.alpha=0.5f
                                        }
                                    }

                                }else{
                                    // The current user is not the sender, so the pending card
                                    // reads "转账给你", and a claimed transfer reads "已收款" in place of
                                    // "已被领取".
                                    if (item.traData!!.redPacketState == "0"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="转账给你"
                                        redpacket.alpha=1f
                                    }else if (item.traData!!.redPacketState =="1"){
                                        redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                        remarkState.text="已收款"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="2"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已过期"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="3"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已退还"
                                        redpacket.alpha=0.5f
                                    }
                                }
                            }
                        }
                    }
                    else if (item.traData!!.redPacketRemark!=""){
                        if (item.traData!!.sendUserId==PreferencesUtils.getString(mContext,"user_id","")){
                            if (item.traData!!.redPacketState == "0"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text=item.traData!!.redPacketRemark
                                redpacket.alpha=1f
                            }else if (item.traData!!.redPacketState =="1"){
                                redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                remarkState.text="已被领取-${item.traData!!.redPacketRemark}"
                                redpacket.alpha=0.5f
                            }else if (item.traData!!.redPacketState =="2"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已过期"
                                redpacket.alpha=0.5f
                            }else if (item.traData!!.redPacketState =="3"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已退还"
                                redpacket.alpha=0.5f
                            }
                        }else{
                            if (item.traData!!.redPacketState == "0"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text=item.traData!!.redPacketRemark
                                redpacket.alpha=1f
                            }else if (item.traData!!.redPacketState =="1"){
                                redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                remarkState.text="已收款"
                                redpacket.alpha=0.5f
                            }else if (item.traData!!.redPacketState =="2"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已过期"
                                redpacket.alpha=0.5f
                            }else if (item.traData!!.redPacketState =="3"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已退还"
                                redpacket.alpha=0.5f
                            }
                        }
                    }else{
                        // Empty remark with no cache result: the sender side again resolves the
                        // receiver's name from FriendsCache, using the parallel id and name lists.
                        if (item.traData!!.sendUserId==PreferencesUtils.getString(mContext,"user_id","")){
                            var friends=Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(FriendsCache::class.java).findAll()) }
                            var fricachaobject=ArrayList<String>()
                            var fricacheName=ArrayList<String>()
                            for (i in 0 until friends.size){
                                fricachaobject.add(""+friends[i]!!.userId)
                                fricacheName.add(friends[i]!!.userName)
                            }
                            if (fricachaobject.contains(item.traData!!.receiveUserId)){
                                // Same precedence as before: a non-empty cached friend name, then
                                // receiveUserName.
                                if (fricacheName[fricachaobject.indexOf(item.traData!!.receiveUserId)]!=""){
                                    if (item.traData!!.redPacketState == "0"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="转账给${fricacheName[fricachaobject.indexOf(item.traData!!.receiveUserId)]}"
                                        redpacket.alpha=1f
                                    }else if (item.traData!!.redPacketState =="1"){
                                        redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                        remarkState.text="已被领取"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="2"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已过期"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="3"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已退还"
                                        redpacket.alpha=0.5f
                                    }
                                }else{
                                    if (item.traData!!.redPacketState == "0"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="转账给${item.traData!!.receiveUserName}"
                                        redpacket.alpha=1f
                                    }else if (item.traData!!.redPacketState =="1"){
                                        redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                        remarkState.text="已被领取"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="2"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已过期"
                                        redpacket.alpha=0.5f
                                    }else if (item.traData!!.redPacketState =="3"){
                                        redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                        remarkState.text="已退还"
                                        redpacket.alpha=0.5f
                                    }
                                }

                            }else{
                                // The receiver id was not found among cached friends, so the
                                // message's receiveUserName is shown for a pending transfer.
                                if (item.traData!!.redPacketState == "0"){
                                    redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                    remarkState.text="转账给${item.traData!!.receiveUserName}"
                                    redpacket.alpha=1f
                                }else if (item.traData!!.redPacketState =="1"){
                                    redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                    remarkState.text="已被领取"
                                    redpacket.alpha=0.5f
                                }else if (item.traData!!.redPacketState =="2"){
                                    redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                    remarkState.text="已过期"
                                    redpacket.alpha=0.5f
                                }else if (item.traData!!.redPacketState =="3"){
                                    redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                    remarkState.text="已退还"
                                    redpacket.alpha=0.5f
                                }
                            }

                        }else{
                            // Receiver-side wording when there is no remark and no cache result,
                            // the same as in the empty-cache branch.
                            if (item.traData!!.redPacketState == "0"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="转账给你"
                                redpacket.alpha=1f
                            }else if (item.traData!!.redPacketState =="1"){
                                redImage.setImageResource(R.mipmap.icon_chargesure_logo)
                                remarkState.text="已收款"
                                redpacket.alpha=0.5f
                            }else if (item.traData!!.redPacketState =="2"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已过期"
                                redpacket.alpha=0.5f
                            }else if (item.traData!!.redPacketState =="3"){
                                redImage.setImageResource(R.mipmap.icon_transfer_logo)
                                remarkState.text="已退还"
                                redpacket.alpha=0.5f
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats epoch milliseconds as yyyy/MM/dd using a new SimpleDateFormat on each call, with the
     * device's default locale and time zone. For example, 0 gives "1970/01/01" in UTC but
     * "1969/12/31" in any zone west of UTC.
     */
    fun stampToDateS(timestamp:Long):String{
        // MM is the month and dd the day of the month. A fresh formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
        val data = Date(timestamp)
        return simpleDateFormat.format(data)
    }
}
