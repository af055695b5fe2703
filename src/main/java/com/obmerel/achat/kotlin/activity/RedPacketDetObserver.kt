/*
 * Turns the server's reply to a red packet detail request for one chat message into the next piece
 * of UI: a popup, a detail screen or a toast. onNext reads the body as JSON and branches on the
 * code field. On success it branches again on whether the message's sender id matches the stored
 * "user_id", then on the packet status, and in some branches on the conversation type and
 * redEnvelopesType. Branches that change a packet's state first post a RefreshRedState on
 * EventBus, then write a RedPacketStateCache through cacheRedPacketState, then repost the updated
 * RedPacketMsgSend on the Rong event bus, and only then show anything. Code 2005 opens a confirm
 * popup whose listeners are the nested classes at the end, and onError only closes the loading
 * popup and shows the error text.
 */
package com.obmerel.achat.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetGroActivity
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetPriActivity
import com.obmerel.achat.bean.RedPacketInfo
import com.obmerel.achat.bean.RedPacketStateCache
import com.obmerel.achat.event.RefreshRedState
import com.obmerel.achat.ui.PopUpWindow.RedPacketPopup
import com.obmerel.achat.ui.PopUpWindow.SecondSurePopup
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils
import com.obmerel.achat.utils.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.rong.imkit.RongContext
import io.rong.imkit.model.UIMessage
import io.rong.imlib.model.Conversation

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * An RxJava Observer for one ResponseBody. It is built per request with the activity that shows
 * the result, the message payload, the packet id and the UIMessage it belongs to. It keeps no
 * state of its own between calls: every value it shows or caches comes from these four constructor
 * values, the parsed reply, or values read from PreferencesUtils. The activity supplies
 * loadingPopup, startActivity and the Context for popups, toasts and preferences. The nested
 * RealNameClickListener also reads the activity through this observer.
 */
class RedPacketDetObserver(
    private val activity: CanGetMoneyRedMsgActivity,
    private val redPacketMsgSend: RedPacketMsgSend,
    private val redPacketId: String,
    private val uiMessage: UIMessage
) : Observer<ResponseBody> {

    /**
     * Handles the single response. The loading popup closes before any parsing, so it also goes
     * away when parsing fails or the server reports an error. Under code "2000" the reply is
     * parsed a second time with Gson into RedPacketInfo, the shown amounts are built, and exactly
     * one branch then shows a popup or starts a detail screen and returns. Code "2005" opens a
     * confirm popup. Any other code shows the server's message as a toast. A JSONException or
     * IOException from any of these steps shows the same parse-error toast, and no state is
     * changed.
     */
    override fun onNext(value: ResponseBody) {
        // Uses the safe call, so a null loadingPopup is skipped rather than failing the response.
        activity.loadingPopup?.dismiss()
        try {
            // bytes() reads the whole body into memory, and it can throw the IOException caught at
            // the end. The String constructor decodes with the platform default charset, which is
            // UTF-8 on Android.
            val responseString = String(value.bytes())
            // The raw JSON object is used only for the "code" and "message" fields. The full
            // payload is read later with Gson from the same string, which is why responseString is
            // kept.
            val jsonObject = JSONObject(responseString)
            // The Kotlin index operator calls JSONObject.get. A reply without "code" throws
            // JSONException and lands in the parse-error toast. Calling toString lets a numeric
            // 2000 and a string "2000" both match the first case.
            when (jsonObject["code"].toString()) {
                "2000" -> {
                    //成功
                    val redPacketInfo: RedPacketInfo =
                        Gson().fromJson(responseString, RedPacketInfo::class.java)
                    // A successful code whose data is null only shows a toast and returns. The
                    // cache, the event buses and the message object are left untouched.
                    if (redPacketInfo.data == null) {
                        ToastUtil.showCenterConnerBlackToast(activity, 0, "红包数据获取失败")
                        return
                    } else {
                        // Server amounts are integers in hundredths. Dividing by 100f and printing
                        // the Float gives one decimal for round values, so a single trailing digit
                        // after the dot gets a "0". Example: totalFee 150 gives "1.5". The dot is
                        // at index 1 and the length is 3, so 1 == 3 - 2 and the result is "1.50".
                        // totalFee 100 gives "1.0", then "1.00". totalFee 1234 gives "12.34",
                        // where the dot is at index 2 but length - 2 is 3, so nothing is added.
                        var redPacketMoney: String = (redPacketInfo.data.totalFee / 100f).toString()
                        if (redPacketMoney.contains(".")) {
                            val dotIndex = redPacketMoney.indexOf(".")
                            // The check compares the dot position with the length and does not
                            // count decimals directly. Any string with exactly one character after
                            // the dot is padded, and anything longer is left as is.
                            if (dotIndex == redPacketMoney.length - 2) {
                                redPacketMoney += "0"
                            }
                        }
                        // myAmount gets the same treatment and is passed as redPacketMeGetMoney,
                        // only to the group detail screen. Example: myAmount 80 gives "0.8", then
                        // "0.80". myAmount 88 gives "0.88": the dot is at index 1 and the length
                        // is 4, so no padding.
                        var redPacketMeGetMoney: String =
                            (redPacketInfo.data.myAmount / 100f).toString()
                        if (redPacketMeGetMoney.contains(".")) {
                            val dotIndex = redPacketMeGetMoney.indexOf(".")
                            if (dotIndex == redPacketMeGetMoney.length - 2) {
                                redPacketMeGetMoney += "0"
                            }
                        }
                        // amount gets the same padding and is passed as getMoney only to the group
                        // detail screen. Right after this, the packet counts as sent by another
                        // user when sendUserId differs from the id stored under "user_id". The
                        // user's own packets fall to the branch below.
                        var getMoney: String = (redPacketInfo.data.amount / 100f).toString()
                        // Example: amount 5 gives "0.05", which already has two decimals and is
                        // left alone. The sender check that follows reads "user_id" with "" as its
                        // default, so with no stored id any packet whose sendUserId is not ""
                        // takes the other-user branch.
                        if (getMoney.contains(".")) {
                            val dotIndex = getMoney.indexOf(".")
                            if (dotIndex == getMoney.length - 2) {
                                getMoney += "0"
                            }
                        }
                        //判断是发出还是收到
                        if (redPacketMsgSend.sendUserId != PreferencesUtils.getString(
                                activity,
                                "user_id",
                                ""
                            )
                        ) {
                            //不是自己发的
                            //判断过期、抢完、和正常
                            if (redPacketInfo.data.status == 2) {
                                //过期
                                val refreshRedState = RefreshRedState()
                                // Sent by another user, status 2. First the chat view is told
                                // the new state through EventBus. Then the state is cached in
                                // Realm by message id, and the message object is updated and
                                // reposted on the Rong event bus. Only after that is the popup
                                // shown. Every branch below that updates state repeats this order
                                // of steps.
                                refreshRedState.redPacketId = redPacketId
                                // The same number is used three ways here: as the Int on the
                                // EventBus event, as the Int in the cache row, and as the String
                                // "2" on the message object. Changing one without the others would
                                // let the chat view, the Realm row and the reposted message
                                // disagree.
                                refreshRedState.state = 2
                                EventBus.getDefault().post(refreshRedState)
                                val redPacketStateCache = RedPacketStateCache()
                                // The row ties the packet to this chat message through
                                // uiMessage.messageId, so a later read can find the state by
                                // message as well as by packet.
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                // Unlike the state 1 and 3 branches, this one never sets
                                // receviveUserId. That field keeps whatever value
                                // RedPacketStateCache has when constructed.
                                redPacketStateCache.setRedPacketState(2)
                                // The Realm write is queued asynchronously and does not block. The
                                // popup below is shown before the write has necessarily finished.
                                cacheRedPacketState(redPacketStateCache)
                                if (redPacketMsgSend != null) {
                                    // The message object is changed in place. Its state is stored
                                    // as a String, so the Int 2 above has to be mirrored here as
                                    // "2".
                                    redPacketMsgSend.setRedPacketState("2")
                                    // This posts the same object that was passed into the
                                    // constructor, now carrying the new state, to Rong's own event
                                    // bus. That bus is separate from the greenrobot EventBus used
                                    // above.
                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // The three formats run without an explicit Locale or TimeZone, so
                                // they use the device defaults. sdf2 includes the year and is used
                                // both to check for the same calendar day and as the fallback for
                                // other years.
                                val sdf = SimpleDateFormat("MM月dd日")
                                val sdf1 = SimpleDateFormat("HH:mm")
                                val sdf2 = SimpleDateFormat("yyyy年MM月dd日")
                                // timeExpire is in seconds and Date needs milliseconds.
                                // Multiplying by 1000L keeps the product in Long. Example:
                                // 1_700_000_000 becomes 1_700_000_000_000 ms. An Int multiplied by
                                // plain 1000 would overflow.
                                val nowReceiveTime: Long = redPacketInfo.data.timeExpire * 1000L
                                val nowReceiveDate = Date(nowReceiveTime)
                                // The expiry is compared with the device clock at the moment the
                                // response arrives, not with a server time.
                                val myExpireDate = Date(System.currentTimeMillis())
                                val time: String
                                // Picks the shortest text that is still clear. Same full date as
                                // now: "今天" plus hours and minutes, for example "今天14:05". Same
                                // year but another day: month and day only. Any other year: the
                                // full sdf2 form. Date.year is the deprecated getter, which
                                // returns the year minus 1900; since both sides are offset the
                                // same way, the equality still holds.
                                time = if (sdf2.format(nowReceiveDate) == sdf2.format(myExpireDate)) {
                                    //当年当天
                                    "今天" + sdf1.format(nowReceiveDate)
                                } else if (nowReceiveDate.year == myExpireDate.year) {
                                    //当年不是当天
                                    sdf.format(nowReceiveDate)
                                } else {
                                    //不是当年
                                    sdf2.format(nowReceiveDate)
                                }
                                // The popup cannot be dismissed by tapping outside. It receives
                                // the state code 2 and the formatted expiry time. The amount
                                // passed here is the raw Float string without the padding above,
                                // so totalFee 150 shows as "1.5", while the detail screens get
                                // "1.50". The final three arguments come from the message object,
                                // not from the server reply.
                                XPopup.Builder(activity)
                                    .hasShadowBg(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        RedPacketPopup(
                                            activity,
                                            redPacketId,
                                            redPacketInfo.data.sendUserId.toString() + "",
                                            redPacketInfo.data.sendAvatar,
                                            redPacketInfo.data.sendNickname,
                                            redPacketInfo.data.blessingWords,
                                            (redPacketInfo.data.totalFee / 100f).toString() + "",
                                            2,
                                            time,
                                            uiMessage.messageId,
                                            redPacketMsgSend,
                                            uiMessage,
                                            redPacketInfo.data.redEnvelopesType,
                                            redPacketMsgSend.redType,
                                            redPacketMsgSend.receiveType,
                                            redPacketMsgSend.toUserName,
                                            redPacketInfo.data.isCanReceive
                                        )
                                    ).show()
                                // Each branch ends with return, so only one popup or screen is
                                // opened per response.
                                return
                            } else if (redPacketInfo.data.status == 0) {
                                //未领取
                                XPopup.Builder(activity)
                                    .hasShadowBg(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        RedPacketPopup(
                                            activity,
                                            redPacketId,
                                            redPacketInfo.data.sendUserId.toString() + "",
                                            redPacketInfo.data.sendAvatar,
                                            redPacketInfo.data.sendNickname,
                                            redPacketInfo.data.blessingWords,
                                            (redPacketInfo.data.totalFee / 100f).toString() + "",
                                            0,
                                            "",
                                            uiMessage.messageId,
                                            redPacketMsgSend,
                                            uiMessage,
                                            redPacketInfo.data.redEnvelopesType,
                                            redPacketMsgSend.redType,
                                            redPacketMsgSend.receiveType,
                                            redPacketMsgSend.toUserName,
                                            redPacketInfo.data.isCanReceive
                                        )
                                    ).show()
                                // Sent by another user, status 0. The popup is shown with
                                // state 0 and an empty time, and nothing is cached or posted.
                                return
                            } else if (redPacketInfo.data.status == 1) {
                                // Sent by another user, status 1. Both chat types post and
                                // cache state 1 with the current user's id as receiver, then open
                                // a detail screen. Group chats get the group screen with the
                                // receiver list; other chats get the private screen.
                                if (uiMessage.conversationType == Conversation.ConversationType.GROUP) {
                                    // Group path. State 1 is sent with the same value on the
                                    // event, in the cache row and on the message object, as in the
                                    // other branches.
                                    val refreshRedState = RefreshRedState()
                                    refreshRedState.redPacketId = redPacketId
                                    refreshRedState.state = 1
                                    EventBus.getDefault().post(refreshRedState)
                                    val redPacketStateCache =
                                        RedPacketStateCache()
                                    redPacketStateCache.msgId = uiMessage.messageId
                                    redPacketStateCache.redPacketId = redPacketId
                                    // The receiver is recorded as the current user, read from the
                                    // same "user_id" preference used for the sender check.
                                    redPacketStateCache.receviveUserId = PreferencesUtils.getString(
                                        activity,
                                        "user_id",
                                        ""
                                    )
                                    redPacketStateCache.setRedPacketState(1)
                                    cacheRedPacketState(redPacketStateCache)
                                    if (redPacketMsgSend != null) {
                                        redPacketMsgSend.setRedPacketState("1")
                                        RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                    }
                                    // putParcelableArrayListExtra needs an ArrayList, so the
                                    // server list is copied into a new one. A null or empty list
                                    // from the server yields an empty list, so the detail screen
                                    // always gets a non-null getUserList.
                                    val receiveRedEnvelopesListBeans: ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> =
                                        ArrayList()
                                    if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                        if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                            receiveRedEnvelopesListBeans.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                        }
                                    }
                                    //已经领取完了，群
                                    val intent: Intent
                                    // The group screen gets empty receiver avatar, name and time,
                                    // and uses the receiver list instead. getNum is sendReCount
                                    // minus stock. Example: 10 sent with 3 left in stock gives 7
                                    // taken. totalNum is 10. redPacketMoney and
                                    // redPacketMeGetMoney are the padded strings built above, and
                                    // payType is the message's redType.
                                    intent =
                                        Intent(
                                            activity,
                                            RedPacketDetGroActivity::class.java
                                        )
                                            .putExtra("redPacketId", redPacketId)
                                            .putExtra(
                                                "redPacketUserAvatar",
                                                redPacketInfo.data.sendAvatar
                                            )
                                            .putExtra(
                                                "redPacketUserName",
                                                redPacketInfo.data.sendNickname
                                            )
                                            .putExtra("redPacketMoney", redPacketMoney)
                                            .putExtra(
                                                "redPacketRemark",
                                                redPacketInfo.data.blessingWords
                                            )
                                            .putExtra("redPacketGetAvatar", "")
                                            .putExtra("redPacketGetName", "")
                                            .putExtra("redPacketGetTime", "")
                                            .putExtra("redPacketState", 1)
                                            .putExtra(
                                                "getNum",
                                                redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                            )
                                            .putExtra("totalNum", redPacketInfo.data.sendReCount)
                                            .putExtra("getMoney", getMoney)
                                            .putParcelableArrayListExtra(
                                                "getUserList",
                                                receiveRedEnvelopesListBeans
                                            )
                                            .putExtra(
                                                "redPacketType",
                                                redPacketInfo.data.redEnvelopesType
                                            )
                                            .putExtra(
                                                "redPacketUserId",
                                                redPacketInfo.data.sendUserId.toString() + ""
                                            )
                                            .putExtra("redPacketMeGetMoney", redPacketMeGetMoney)
                                            .putExtra(
                                                "redPacketTimeStart",
                                                redPacketInfo.data.timeStart
                                            )
                                            .putExtra("redPacketTimeEnd", redPacketInfo.data.timeEnd)
                                            .putExtra("payType", redPacketMsgSend.redType)
                                    // After startActivity the method returns, and this observer
                                    // does nothing more for the response.
                                    activity.startActivity(intent)
                                    return
                                } else {
                                    //领完了。私聊
                                    val refreshRedState = RefreshRedState()
                                    // Private chat, status 1, sent by another user. The same
                                    // state 1 updates run as in the group case, and then the
                                    // private detail screen opens.
                                    refreshRedState.redPacketId = redPacketId
                                    // The group and private paths for another user's packet with
                                    // status 1 write identical cache rows and events. They differ
                                    // only in the screen that opens and its extras.
                                    refreshRedState.state = 1
                                    EventBus.getDefault().post(refreshRedState)
                                    val redPacketStateCache =
                                        RedPacketStateCache()
                                    redPacketStateCache.msgId = uiMessage.messageId
                                    redPacketStateCache.redPacketId = redPacketId
                                    redPacketStateCache.receviveUserId = PreferencesUtils.getString(
                                        activity,
                                        "user_id",
                                        ""
                                    )
                                    redPacketStateCache.setRedPacketState(1)
                                    cacheRedPacketState(redPacketStateCache)
                                    if (redPacketMsgSend != null) {
                                        redPacketMsgSend.setRedPacketState("1")
                                        RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                    }
                                    val intent: Intent
                                    // The private screen gets the current user's avatar and
                                    // nickname from preferences as the receiver. The receive time
                                    // is timeEnd turned into a String. The state passed is 3 even
                                    // though the cached state is 1, and isOpen is 1. The extras
                                    // include neither a receiver list nor a count.
                                    intent = Intent(
                                        activity,
                                        RedPacketDetPriActivity::class.java
                                    )
                                        .putExtra("redPacketId", redPacketId)
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra("redPacketMoney", redPacketMoney)
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            PreferencesUtils.getString(activity, "user_avatar", "")
                                        )
                                        .putExtra(
                                            "redPacketGetName",
                                            PreferencesUtils.getString(activity, "nick_name", "")
                                        )
                                        .putExtra(
                                            "redPacketGetTime",
                                            redPacketInfo.data.timeEnd.toString() + ""
                                        )
                                        .putExtra("redPacketState", 3)
                                        .putExtra("isOpen", 1)
                                        .putExtra("payType", redPacketMsgSend.redType)
                                    activity.startActivity(intent)
                                    // overridePendingTransition(0, 0) removes the open animation
                                    // for this screen. No other branch that starts an activity
                                    // does this.
                                    if (activity is Activity) {
                                        activity.overridePendingTransition(0, 0)
                                    }
                                    return
                                }
                            } else {
                                //抢完了
                                val refreshRedState = RefreshRedState()
                                // Any status other than 0, 1 or 2 on another user's packet lands
                                // here and is handled as 3. State 3 is cached with an empty
                                // receiver id and posted, and then the popup is shown with state 3
                                // and an empty time.
                                refreshRedState.redPacketId = redPacketId
                                // This else catches every status that is not 0, 1 or 2 for another
                                // user's packet, including values the server may add later. All of
                                // them are cached and posted as 3.
                                refreshRedState.state = 3
                                EventBus.getDefault().post(refreshRedState)
                                val redPacketStateCache =
                                    RedPacketStateCache()
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                // receviveUserId is set explicitly to "". A row written here never
                                // carries a receiver, unlike the state 1 rows.
                                redPacketStateCache.receviveUserId = ""
                                redPacketStateCache.setRedPacketState(3)
                                cacheRedPacketState(redPacketStateCache)
                                if (redPacketMsgSend != null) {
                                    redPacketMsgSend.setRedPacketState("3")
                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // The popup gets state 3 and an empty time string; only the status
                                // 2 popup receives a formatted time.
                                XPopup.Builder(activity)
                                    .hasShadowBg(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        RedPacketPopup(
                                            activity,
                                            redPacketId,
                                            redPacketInfo.data.sendUserId.toString() + "",
                                            redPacketInfo.data.sendAvatar,
                                            redPacketInfo.data.sendNickname,
                                            redPacketInfo.data.blessingWords,
                                            (redPacketInfo.data.totalFee / 100f).toString() + "",
                                            3,
                                            "",
                                            uiMessage.messageId,
                                            redPacketMsgSend,
                                            uiMessage,
                                            redPacketInfo.data.redEnvelopesType,
                                            redPacketMsgSend.redType,
                                            redPacketMsgSend.receiveType,
                                            redPacketMsgSend.toUserName,
                                            redPacketInfo.data.isCanReceive
                                        )
                                    ).show()
                                return
                            }
                        } else {
                            //自己发出的
                            if (redPacketInfo.data.status == 2) {
                                //过期
                                val refreshRedState = RefreshRedState()
                                // Sent by the current user, status 2. The same state 2 updates run as
                                // for another user's packet, but a detail screen opens instead of
                                // a popup: group or private, depending on the conversation type.
                                refreshRedState.redPacketId = redPacketId
                                // Current user's packet, status 2. The cache row and the events
                                // match the other-user status 2 branch exactly, including leaving
                                // receviveUserId unset.
                                refreshRedState.state = 2
                                EventBus.getDefault().post(refreshRedState)
                                val redPacketStateCache =
                                    RedPacketStateCache()
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                redPacketStateCache.setRedPacketState(2)
                                cacheRedPacketState(redPacketStateCache)
                                if (redPacketMsgSend != null) {
                                    redPacketMsgSend.setRedPacketState("2")
                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // The conversation type, not redEnvelopesType, chooses between the
                                // group screen and the private screen here.
                                if (uiMessage.conversationType == Conversation.ConversationType.GROUP) {
                                    // Same copy into an ArrayList as above. With no receivers the
                                    // group screen still gets an empty list.
                                    val receiveRedEnvelopesListBeans: ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> =
                                        ArrayList()
                                    if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                        if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                            receiveRedEnvelopesListBeans.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                        }
                                    }
                                    val intent: Intent
                                    // Identical extras to the other-user status 1 group screen
                                    // except redPacketState, which is 2 here.
                                    intent =
                                        Intent(
                                            activity,
                                            RedPacketDetGroActivity::class.java
                                        )
                                            .putExtra("redPacketId", redPacketId)
                                            .putExtra(
                                                "redPacketUserAvatar",
                                                redPacketInfo.data.sendAvatar
                                            )
                                            .putExtra(
                                                "redPacketUserName",
                                                redPacketInfo.data.sendNickname
                                            )
                                            .putExtra("redPacketMoney", redPacketMoney)
                                            .putExtra(
                                                "redPacketRemark",
                                                redPacketInfo.data.blessingWords
                                            )
                                            .putExtra("redPacketGetAvatar", "")
                                            .putExtra("redPacketGetName", "")
                                            .putExtra("redPacketGetTime", "")
                                            .putExtra("redPacketState", 2)
                                            .putExtra(
                                                "getNum",
                                                redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                            )
                                            .putExtra("totalNum", redPacketInfo.data.sendReCount)
                                            .putExtra("getMoney", getMoney)
                                            .putParcelableArrayListExtra(
                                                "getUserList",
                                                receiveRedEnvelopesListBeans
                                            )
                                            .putExtra(
                                                "redPacketType",
                                                redPacketInfo.data.redEnvelopesType
                                            )
                                            .putExtra(
                                                "redPacketUserId",
                                                redPacketInfo.data.sendUserId.toString() + ""
                                            )
                                            .putExtra("redPacketMeGetMoney", redPacketMeGetMoney)
                                            .putExtra(
                                                "redPacketTimeStart",
                                                redPacketInfo.data.timeStart
                                            )
                                            .putExtra("redPacketTimeEnd", redPacketInfo.data.timeEnd)
                                            .putExtra("payType", redPacketMsgSend.redType)
                                    activity.startActivity(intent)
                                    return
                                } else {
                                    val intent: Intent
                                    // The private screen for an expired own packet gets only the
                                    // base extras: empty receiver fields, state 2 and payType. No
                                    // counts, receiver list or padded "getMoney" string are
                                    // passed.
                                    intent = Intent(
                                        activity,
                                        RedPacketDetPriActivity::class.java
                                    )
                                        .putExtra("redPacketId", redPacketId)
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra("redPacketMoney", redPacketMoney)
                                        .putExtra("redPacketRemark", redPacketInfo.data.blessingWords)
                                        .putExtra("redPacketGetAvatar", "")
                                        .putExtra("redPacketGetName", "")
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 2)
                                        .putExtra("payType", redPacketMsgSend.redType)
                                    activity.startActivity(intent)
                                    return
                                }
                            } else if (redPacketInfo.data.status == 1) {
                                //已领取
                                val refreshRedState = RefreshRedState()
                                // Sent by the current user, status 1. State 1 is cached with the
                                // current user's id as receiver before the detail screen opens.
                                refreshRedState.redPacketId = redPacketId
                                // Current user's packet, status 1. The event, the cache row with
                                // the current user as receiver, and the message update all happen
                                // before the conversation type is checked, so both screen choices
                                // below follow the same writes.
                                refreshRedState.state = 1
                                EventBus.getDefault().post(refreshRedState)
                                val redPacketStateCache =
                                    RedPacketStateCache()
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                redPacketStateCache.receviveUserId = PreferencesUtils.getString(
                                    activity,
                                    "user_id",
                                    ""
                                )
                                redPacketStateCache.setRedPacketState(1)
                                cacheRedPacketState(redPacketStateCache)
                                if (redPacketMsgSend != null) {
                                    redPacketMsgSend.setRedPacketState("1")
                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // meAvatar and meName default to "" and are only used by the
                                // private screen below. A missing or empty receiver list leaves
                                // them empty.
                                var meAvatar = ""
                                var meName = ""
                                val receiveRedEnvelopesListBean: List<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean>? =
                                    redPacketInfo.data.receiveRedEnvelopesList
                                if (receiveRedEnvelopesListBean != null) {
                                    if (receiveRedEnvelopesListBean.size > 0) {
                                        // The first receiver in the server's list supplies both
                                        // values. The fields read are named sendAvatar and
                                        // sendNickname on the receiver bean, and the list's order
                                        // decides which entry is first.
                                        meAvatar =
                                            receiveRedEnvelopesListBean[0].sendAvatar
                                        meName =
                                            receiveRedEnvelopesListBean[0].sendNickname
                                    }
                                }
                                // Group chats ignore meAvatar and meName and pass the whole
                                // receiver list to the group screen instead.
                                if (uiMessage.conversationType == Conversation.ConversationType.GROUP) {
                                    //领了的，群聊
                                    //判断是运气还是专属
                                    val intent: Intent
                                    val receiveRedEnvelopesListBeans: ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> =
                                        ArrayList()
                                    if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                        if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                            receiveRedEnvelopesListBeans.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                        }
                                    }
                                    // redEnvelopesType 2 opens the group screen with state 1. Any
                                    // other type opens it with state 0. Apart from redPacketState,
                                    // the two intents carry the same extras.
                                    if (redPacketInfo.data.redEnvelopesType == 2) {
                                        intent =
                                            Intent(
                                                activity,
                                                RedPacketDetGroActivity::class.java
                                            )
                                                .putExtra("redPacketId", redPacketId)
                                                .putExtra(
                                                    "redPacketUserAvatar",
                                                    redPacketInfo.data.sendAvatar
                                                )
                                                .putExtra(
                                                    "redPacketUserName",
                                                    redPacketInfo.data.sendNickname
                                                )
                                                .putExtra("redPacketMoney", redPacketMoney)
                                                .putExtra(
                                                    "redPacketRemark",
                                                    redPacketInfo.data.blessingWords
                                                )
                                                .putExtra("redPacketGetAvatar", "")
                                                .putExtra("redPacketGetName", "")
                                                .putExtra("redPacketGetTime", "")
                                                .putExtra("redPacketState", 1)
                                                .putExtra(
                                                    "getNum",
                                                    redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                                )
                                                .putExtra(
                                                    "totalNum",
                                                    redPacketInfo.data.sendReCount
                                                )
                                                .putExtra("getMoney", getMoney)
                                                .putParcelableArrayListExtra(
                                                    "getUserList",
                                                    receiveRedEnvelopesListBeans
                                                )
                                                .putExtra(
                                                    "redPacketType",
                                                    redPacketInfo.data.redEnvelopesType
                                                )
                                                .putExtra(
                                                    "redPacketUserId",
                                                    redPacketInfo.data.sendUserId.toString() + ""
                                                )
                                                .putExtra(
                                                    "redPacketMeGetMoney",
                                                    redPacketMeGetMoney
                                                )
                                                .putExtra(
                                                    "redPacketTimeStart",
                                                    redPacketInfo.data.timeStart
                                                )
                                                .putExtra(
                                                    "redPacketTimeEnd",
                                                    redPacketInfo.data.timeEnd
                                                )
                                                .putExtra("payType", redPacketMsgSend.redType)
                                        // The intent is assigned in exactly one of the two
                                        // branches before this call, which lets the val declared
                                        // above stay uninitialized until then.
                                        activity.startActivity(intent)
                                        return
                                    } else {
                                        //领了运气最佳，群聊
                                        intent =
                                            Intent(
                                                activity,
                                                RedPacketDetGroActivity::class.java
                                            )
                                                .putExtra("redPacketId", redPacketId)
                                                .putExtra(
                                                    "redPacketUserAvatar",
                                                    redPacketInfo.data.sendAvatar
                                                )
                                                .putExtra(
                                                    "redPacketUserName",
                                                    redPacketInfo.data.sendNickname
                                                )
                                                .putExtra("redPacketMoney", redPacketMoney)
                                                .putExtra(
                                                    "redPacketRemark",
                                                    redPacketInfo.data.blessingWords
                                                )
                                                .putExtra("redPacketGetAvatar", "")
                                                .putExtra("redPacketGetName", "")
                                                .putExtra("redPacketGetTime", "")
                                                .putExtra("redPacketState", 0)
                                                .putExtra(
                                                    "getNum",
                                                    redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                                )
                                                .putExtra(
                                                    "totalNum",
                                                    redPacketInfo.data.sendReCount
                                                )
                                                .putExtra("getMoney", getMoney)
                                                .putParcelableArrayListExtra(
                                                    "getUserList",
                                                    receiveRedEnvelopesListBeans
                                                )
                                                .putExtra(
                                                    "redPacketType",
                                                    redPacketInfo.data.redEnvelopesType
                                                )
                                                .putExtra(
                                                    "redPacketUserId",
                                                    redPacketInfo.data.sendUserId.toString() + ""
                                                )
                                                .putExtra(
                                                    "redPacketMeGetMoney",
                                                    redPacketMeGetMoney
                                                )
                                                .putExtra(
                                                    "redPacketTimeStart",
                                                    redPacketInfo.data.timeStart
                                                )
                                                .putExtra(
                                                    "redPacketTimeEnd",
                                                    redPacketInfo.data.timeEnd
                                                )
                                                .putExtra("payType", redPacketMsgSend.redType)
                                        activity.startActivity(intent)
                                        return
                                    }
                                } else {
                                    //私聊
                                    val intent: Intent
                                    // The private screen gets the first receiver's avatar and
                                    // name, the receive time as timeEnd turned into a String, and
                                    // state 1.
                                    intent = Intent(
                                        activity,
                                        RedPacketDetPriActivity::class.java
                                    )
                                        .putExtra("redPacketId", redPacketId)
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra("redPacketMoney", redPacketMoney)
                                        .putExtra("redPacketRemark", redPacketInfo.data.blessingWords)
                                        .putExtra("redPacketGetAvatar", meAvatar)
                                        .putExtra("redPacketGetName", meName)
                                        .putExtra(
                                            "redPacketGetTime",
                                            redPacketInfo.data.timeEnd.toString() + ""
                                        )
                                        .putExtra("redPacketState", 1)
                                        .putExtra("payType", redPacketMsgSend.redType)
                                    activity.startActivity(intent)
                                    return
                                }
                            } else if (redPacketInfo.data.status == 3) {
                                //抢完了
                                val refreshRedState = RefreshRedState()
                                // Sent by the current user, status 3. State 3 is cached with an empty
                                // receiver id and posted. Then redEnvelopesType 2 shows a popup
                                // with state 3, and every other type opens the group screen with
                                // state 3, whatever the conversation type.
                                refreshRedState.redPacketId = redPacketId
                                // Current user's packet, status 3. The cache row has an empty
                                // receiver, and the event and the message update happen before the
                                // redEnvelopesType check, so both outcomes below share them.
                                refreshRedState.state = 3
                                EventBus.getDefault().post(refreshRedState)
                                val redPacketStateCache =
                                    RedPacketStateCache()
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                redPacketStateCache.receviveUserId = ""
                                redPacketStateCache.setRedPacketState(3)
                                cacheRedPacketState(redPacketStateCache)
                                if (redPacketMsgSend != null) {
                                    redPacketMsgSend.setRedPacketState("3")
                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // Type 2 shows the same popup with state 3 as another user's
                                // emptied packet and returns early. No receiver list is built in
                                // that case.
                                if (redPacketInfo.data.redEnvelopesType == 2) {
                                    //领完了，群聊  别人的红包聊天页显示，
                                    XPopup.Builder(activity)
                                        .hasShadowBg(true)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(
                                            RedPacketPopup(
                                                activity,
                                                redPacketId,
                                                redPacketInfo.data.sendUserId.toString() + "",
                                                redPacketInfo.data.sendAvatar,
                                                redPacketInfo.data.sendNickname,
                                                redPacketInfo.data.blessingWords,
                                                (redPacketInfo.data.totalFee / 100f).toString() + "",
                                                3,
                                                "",
                                                uiMessage.messageId,
                                                redPacketMsgSend,
                                                uiMessage,
                                                redPacketInfo.data.redEnvelopesType,
                                                redPacketMsgSend.redType,
                                                redPacketMsgSend.receiveType,
                                                redPacketMsgSend.toUserName,
                                                redPacketInfo.data.isCanReceive
                                            )
                                        ).show()
                                    return
                                }
                                // Reached only when redEnvelopesType is not 2. A group screen
                                // opens here whatever the conversation type, so a private chat
                                // also lands on the group detail screen with state 3.
                                val receiveRedEnvelopesListBeans: ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> =
                                    ArrayList()
                                if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                    if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                        receiveRedEnvelopesListBeans.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                    }
                                }
                                val intent: Intent
                                // redPacketTimeStart and redPacketTimeEnd are each put twice with
                                // the same values. putExtra with an existing key replaces the
                                // value, so the screen receives one of each.
                                intent =
                                    Intent(
                                        activity,
                                        RedPacketDetGroActivity::class.java
                                    )
                                        .putExtra("redPacketId", redPacketId)
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra("redPacketMoney", redPacketMoney)
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra("redPacketGetAvatar", "")
                                        .putExtra("redPacketGetName", "")
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 3)
                                        .putExtra(
                                            "getNum",
                                            redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                        )
                                        .putExtra("totalNum", redPacketInfo.data.sendReCount)
                                        .putExtra("getMoney", getMoney)
                                        .putParcelableArrayListExtra(
                                            "getUserList",
                                            receiveRedEnvelopesListBeans
                                        )
                                        .putExtra(
                                            "redPacketType",
                                            redPacketInfo.data.redEnvelopesType
                                        )
                                        .putExtra("redPacketTimeStart", redPacketInfo.data.timeStart)
                                        .putExtra("redPacketTimeEnd", redPacketInfo.data.timeEnd)
                                        .putExtra(
                                            "redPacketUserId",
                                            redPacketInfo.data.sendUserId.toString() + ""
                                        )
                                        .putExtra("redPacketMeGetMoney", redPacketMeGetMoney)
                                        .putExtra(
                                            "redPacketTimeStart",
                                            redPacketInfo.data.timeStart
                                        )
                                        .putExtra("redPacketTimeEnd", redPacketInfo.data.timeEnd)
                                        .putExtra("payType", redPacketMsgSend.redType)
                                activity.startActivity(intent)
                                return
                            } else {
                                //未领取，群、专属和普通的错误
                                if (uiMessage.conversationType == Conversation.ConversationType.GROUP) {
                                    //群聊
                                    if (redPacketInfo.data.redEnvelopesType == 2) {
                                        //群聊专属
                                        XPopup.Builder(activity)
                                            .hasShadowBg(true)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(
                                                RedPacketPopup(
                                                    activity,
                                                    redPacketId,
                                                    redPacketInfo.data.sendUserId.toString() + "",
                                                    redPacketInfo.data.sendAvatar,
                                                    redPacketInfo.data.sendNickname,
                                                    redPacketInfo.data.blessingWords,
                                                    (redPacketInfo.data.totalFee / 100f).toString() + "",
                                                    0,
                                                    "",
                                                    uiMessage.messageId,
                                                    redPacketMsgSend,
                                                    uiMessage,
                                                    redPacketInfo.data.redEnvelopesType,
                                                    redPacketMsgSend.redType,
                                                    redPacketMsgSend.receiveType,
                                                    redPacketMsgSend.toUserName,
                                                    redPacketInfo.data.isCanReceive
                                                )
                                            ).show()
                                        // Sent by the current user with a status outside 1 to 3,
                                        // including 0. Nothing in this last branch caches or posts
                                        // a state. In a group chat, redEnvelopesType 2 shows the
                                        // popup with state 0 and an empty time.
                                        return
                                    } else {
                                        //群聊出错,群聊普通
                                        val receiveRedEnvelopesListBeans: ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> =
                                            ArrayList()
                                        // Group chat with a redEnvelopesType other than 2 and a
                                        // status outside 1 to 3. The receiver list is still copied
                                        // so the group screen can show any entries the server
                                        // returned.
                                        if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                            if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                                receiveRedEnvelopesListBeans.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                            }
                                        }
                                        // This group screen gets state 0 together with the counts
                                        // and the padded amounts. Nothing is cached or posted on
                                        // this path.
                                        val intent: Intent
                                        intent =
                                            Intent(
                                                activity,
                                                RedPacketDetGroActivity::class.java
                                            )
                                                .putExtra("redPacketId", redPacketId)
                                                .putExtra(
                                                    "redPacketUserAvatar",
                                                    redPacketInfo.data.sendAvatar
                                                )
                                                .putExtra(
                                                    "redPacketUserName",
                                                    redPacketInfo.data.sendNickname
                                                )
                                                .putExtra("redPacketMoney", redPacketMoney)
                                                .putExtra(
                                                    "redPacketRemark",
                                                    redPacketInfo.data.blessingWords
                                                )
                                                .putExtra("redPacketGetAvatar", "")
                                                .putExtra("redPacketGetName", "")
                                                .putExtra("redPacketGetTime", "")
                                                .putExtra("redPacketState", 0)
                                                .putExtra(
                                                    "getNum",
                                                    redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                                )
                                                .putExtra("totalNum", redPacketInfo.data.sendReCount)
                                                .putExtra("getMoney", getMoney)
                                                .putParcelableArrayListExtra(
                                                    "getUserList",
                                                    receiveRedEnvelopesListBeans
                                                )
                                                .putExtra(
                                                    "redPacketType",
                                                    redPacketInfo.data.redEnvelopesType
                                                )
                                                .putExtra(
                                                    "redPacketUserId",
                                                    redPacketInfo.data.sendUserId.toString() + ""
                                                )
                                                .putExtra("redPacketMeGetMoney", redPacketMeGetMoney)
                                                .putExtra(
                                                    "redPacketTimeStart",
                                                    redPacketInfo.data.timeStart
                                                )
                                                .putExtra("redPacketTimeEnd", redPacketInfo.data.timeEnd)
                                                .putExtra("payType", redPacketMsgSend.redType)
                                        activity.startActivity(intent)
                                        return
                                    }
                                } else {
                                    // Private chat, status outside 1 to 3. The private screen gets
                                    // empty receiver fields and state 0, and no cache write or
                                    // event is sent.
                                    val intent: Intent
                                    //私聊普通
                                    intent = Intent(
                                        activity,
                                        RedPacketDetPriActivity::class.java
                                    )
                                        .putExtra("redPacketId", redPacketId)
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra("redPacketMoney", redPacketMoney)
                                        .putExtra("redPacketRemark", redPacketInfo.data.blessingWords)
                                        .putExtra("redPacketGetAvatar", "")
                                        .putExtra("redPacketGetName", "")
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 0)
                                    // payType is added to the intent at the same moment it is
                                    // started. The screen still receives it like in the other
                                    // branches.
                                    activity.startActivity(intent.putExtra("payType", redPacketMsgSend.redType))
                                    return
                                }
                            }
                        }
                    }
                }
                "2005" -> if (redPacketMsgSend.redType == "1") {
                    // Code 2005 chooses its prompt from the message's redType. The String "1" gets
                    // the binding prompt handled by BindAlipayClickListener, and any other value,
                    // including null, gets the real-name prompt. Both popups open the soft
                    // keyboard, ignore taps outside, and close on back. Nothing is cached or
                    // posted for this code.
                    XPopup.Builder(activity)
                        .autoOpenSoftInput(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(true)
                        .asCustom(
                            SecondSurePopup(
                                activity,
                                BindAlipayClickListener(),
                                "您还未绑定支付宝\n请先绑定支付宝再收款",
                                "",
                                "取消",
                                "去绑定支付宝"
                            )
                        ).show()
                } else {
                    // The real-name listener gets this observer, because the nested class has no
                    // implicit reference to the outer instance and needs it to reach the activity.
                    XPopup.Builder(activity)
                        .autoOpenSoftInput(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(true)
                        .asCustom(
                            SecondSurePopup(
                                activity,
                                RealNameClickListener(this),
                                "您还未实名认证\n请先实名认证后再收款",
                                "",
                                "取消",
                                "去实名认证"
                            )
                        ).show()
                }
                else -> ToastUtil.showCenterConnerBlackToast(
                    activity,
                    0,
                    jsonObject["message"].toString()
                )
            }
        } catch (e: JSONException) {
            // Raised when "code" or "message" is missing or the body is not a JSON object. An
            // error-code reply without a "message" field therefore ends in this parse-error toast
            // instead of the server's message.
            ToastUtil.showCenterConnerBlackToast(activity, 0, "数据解析异常")
        } catch (e: IOException) {
            // Raised by value.bytes() when the body cannot be read. It shows the same toast as a
            // JSON failure.
            ToastUtil.showCenterConnerBlackToast(activity, 0, "数据解析异常")
        }
    }

    /**
     * A failed request only closes the loading popup and shows the Throwable's toString, which
     * includes its class name. No state is cached or posted.
     */
    override fun onError(e: Throwable) {
        activity.loadingPopup?.dismiss()
        ToastUtil.showCenterConnerBlackToast(activity, 0, e.toString())
    }

    /**
     * Neither completion nor subscription is acted on. The Disposable is not kept, so this
     * observer cannot cancel its own request.
     */
    override fun onComplete() {}
    override fun onSubscribe(d: Disposable) {}

    /**
     * Opens the default Realm, queues the write on Realm's background thread, and closes this
     * instance in finally, so the handle is released even if queuing throws. The success and error
     * callbacks only log, so a failed write leaves the UI and the event buses already updated.
     */
    private fun cacheRedPacketState(redPacketStateCache: RedPacketStateCache) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransactionAsync(
                RedPacketStateTransaction(redPacketStateCache),
                RedPacketStateOnSuccess,
                RedPacketStateOnError
            )
        } finally {
            realm.close()
        }
    }

    /**
     * Writes one RedPacketStateCache row to Realm; shared by every branch above that caches a
     * packet state.
     */
    private class RedPacketStateTransaction(private val redPacketStateCache: RedPacketStateCache) :
        Realm.Transaction {
        /**
         * insertOrUpdate adds the row, or replaces an existing one when the model has a primary
         * key that matches. Writing the same packet twice therefore does not create a duplicate
         * when such a key exists.
         */
        override fun execute(realm: Realm) {
            realm.insertOrUpdate(redPacketStateCache)
        }
    }

    /**
     * The Realm write runs asynchronously and its callbacks only log.
     */
    private object RedPacketStateOnSuccess : Realm.Transaction.OnSuccess {
        override fun onSuccess() {
            // Success is logged at error level under the same tag as failures, so both show up
            // with the same log filter.
            Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
        }
    }

    /**
     * Logs only the failure text and not the Throwable, so the cause of a failed write is not
     * recorded here.
     */
    private object RedPacketStateOnError : Realm.Transaction.OnError {
        override fun onError(error: Throwable) {
            Log.e("【提示】", "修改红包状态Realm缓存FAILED")
        }
    }

    /**
     * Confirm on the "bind Alipay" prompt of code 2005. Neither button does anything here.
     */
    private class BindAlipayClickListener : SecondSurePopup.ClickItemListener {
        /**
         * Confirming leaves the popup's own behavior as the only effect.
         */
        override fun sure() {
        }

        /**
         * Cancel is a no-op here as well.
         */
        override fun cancel() {
        }
    }

    /**
     * Confirm on the real-name prompt of code 2005.
     */
    private class RealNameClickListener(private val observer: RedPacketDetObserver) :
        SecondSurePopup.ClickItemListener {
        /**
         * Confirming builds a VerificationHttpUtils for the activity with an empty second argument
         * and calls initPostData(1, ""). What that request does lies in that class.
         */
        override fun sure() {
            // observer.activity is private to the outer class. Kotlin lets a nested class read it,
            // which is why the observer itself is passed in.
            val ali= VerificationHttpUtils(observer.activity,"")
            ali.initPostData(1,"")
        }

        /**
         * Cancel takes no action beyond what the popup does itself.
         */
        override fun cancel() {
        }
    }
}
