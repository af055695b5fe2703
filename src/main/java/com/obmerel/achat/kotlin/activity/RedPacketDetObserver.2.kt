/*
 * Handles the server's reply when the user opens a red-packet chat message and sends them to the
 * matching popup or details screen. onNext reads the body as JSON, branches on its "code" field
 * and, for code 2000, parses a RedPacketInfo and splits on whether the current user sent the
 * packet, on data.status, on group versus private chat and on redEnvelopesType. Most branches
 * first spread the new state three ways before any UI opens: a RefreshRedState on the default
 * EventBus, a RedPacketStateCache upsert in Realm, and the updated RedPacketMsgSend on the Rong
 * event bus. onNext and onError each dismiss the activity's loading popup first.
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
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Observer for one red-packet request, built per tap. activity supplies the context, the loading
 * popup and the start of every screen. redPacketMsgSend and uiMessage are the chat message that
 * was tapped. Both are nullable in the signature, but onNext dereferences them with !! before any
 * UI opens, so the 2000 and 2005 paths expect them to be set. redPacketId is put into every event,
 * cache row, popup and Intent.
 */
class RedPacketDetObserver(
    private val activity: CanGetMoneyRedMsgActivity,
    private val redPacketMsgSend: RedPacketMsgSend?,
    private val redPacketId:String,
    private val uiMessage: UIMessage?) : Observer<ResponseBody> {
    /**
     * The Disposable is not kept, so nothing in this class can cancel the request. The loading
     * popup is only closed later, by onNext or onError.
     */
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Receives the single ResponseBody of the request. It dismisses the loading popup, parses the
     * JSON and picks exactly one outcome: a toast, a popup or a details Activity. Only
     * JSONException and IOException are caught here. Any other exception thrown inside, such as a
     * NullPointerException from a !! or a Gson parse error, leaves this method uncaught.
     */
    override fun onNext(rb: ResponseBody) {
        // The popup is closed before parsing so it goes away on every outcome, including the early
        // return for missing data and the caught parse failures.
        if (activity.loadingPopup != null) {
            activity.loadingPopup!!.dismiss()
        }
        try {
            // bytes() reads the whole body into memory. Kotlin's String(ByteArray) decodes it as
            // UTF-8. The same text is parsed twice: here by org.json to read the status code, and
            // below by Gson into the typed bean.
            val json = String(rb.bytes())
            val jsonObject = JSONObject(json)
            // JSONObject.get throws JSONException when "code" is absent, which lands in the catch
            // below and shows the parse-error toast. toString() lets a numeric or a string code
            // both match the string cases: "2000" is the normal path, "2005" prompts the user to
            // bind or verify, and any other code shows the server's "message" text.
            when (jsonObject.get("code").toString()) {
                "2000" -> {
                    // Gson maps the full response onto RedPacketInfo. All later fields, such as
                    // status, totalFee, myAmount, amount, stock and the receive list, are read
                    // from redPacketInfo.data.
                    val redPacketInfo = Gson().fromJson(json, RedPacketInfo::class.java)
                    // With no data object nothing else can be built, so the user gets a toast and
                    // the method returns. Nothing is posted to the event buses and nothing is
                    // cached.
                    if (redPacketInfo.data == null) {
                        ToastUtil.showCenterConnerBlackToast(
                            activity,
                            0,
                            "红包数据获取失败"
                        )
                        return
                    }
                    // Formats the packet total from cents to a two-decimal string. Example:
                    // totalFee 150 gives 1.5f, then "1.5"; the dot is at index 1 and the length is
                    // 3, so 1 == 3 - 2 and a "0" is appended, giving "1.50". totalFee 1234 gives
                    // "12.34": the dot is at index 2 and 5 - 2 = 3, so the value is left
                    // unchanged. totalFee 0 gives "0.0", then "0.00". The result goes into the
                    // "redPacketMoney" Intent extra.
                    var redPacketMoneyFrom: String = ((redPacketInfo.data.totalFee / 100.0f)).toString() + ""
                    if (redPacketMoneyFrom.contains(".")) {
                        val indexOf =
                            redPacketMoneyFrom.indexOf(".")
                        if (indexOf == (redPacketMoneyFrom.length - 2)) {
                            redPacketMoneyFrom = "${redPacketMoneyFrom}0"
                        }
                    }
                    // Same one-digit padding as above, applied to myAmount. The result is sent as
                    // "redPacketMeGetMoney" to the group details screen. Example: myAmount 5 gives
                    // 0.05f, then "0.05", which already has two decimals and stays as is.
                    var myTotalFee: String = ((redPacketInfo.data.myAmount / 100.0f)).toString() + ""
                    if (myTotalFee.contains(".")) {
                        val indexOf =
                            myTotalFee.indexOf(".")
                        if (indexOf == (myTotalFee.length - 2)) {
                            myTotalFee = "${myTotalFee}0"
                        }
                    }
                    // Same padding for data.amount. Despite the variable name, this value is sent
                    // as the "getMoney" extra to the group details screen, while myTotalFee above
                    // carries myAmount.
                    var myAmount: String = ((redPacketInfo.data.amount / 100.0f)).toString() + ""
                    if (myAmount.contains(".")) {
                        val indexOf =
                            myAmount.indexOf(".")
                        if (indexOf == (myAmount.length - 2)) {
                            myAmount = "${myAmount}0"
                        }
                    }

                    // Splits on whether the packet's sender is the logged-in user, by comparing
                    // sendUserId with the "user_id" stored in preferences (empty string when
                    // nothing is stored). The first block handles a packet from someone else and
                    // the else block handles the user's own packet. Each status is handled
                    // differently in the two blocks.
                    if (redPacketMsgSend!!.sendUserId != PreferencesUtils.getString(
                            activity!!,
                            "user_id",
                            ""
                        )
                    ) {
                        //不是自己发的
                        if (redPacketInfo.data.status == 2) {
                            // Receiver, status 2. The order here is: notify listeners, cache the
                            // state, update the chat message, then build the popup. Every block
                            // that reports a state repeats these steps in this order. Here state 2
                            // is reported for redPacketId.
                            val refreshRedState: RefreshRedState = RefreshRedState()
                            refreshRedState.redPacketId = redPacketId
                            refreshRedState.state = 2
                            EventBus.getDefault()
                                .post(refreshRedState)
                            val redPacketStateCache = RedPacketStateCache()
                            // Throws if uiMessage is null, after the EventBus post above has
                            // already gone out. Later branches also dereference uiMessage with !!.
                            redPacketStateCache.msgId = uiMessage!!.messageId
                            redPacketStateCache.redPacketId = redPacketId
                            redPacketStateCache.redPacketState = 2
                            // The Realm write runs asynchronously and its callbacks log and close. The
                            // popup below is shown without waiting for the cache write, so a
                            // failed write leaves the screen updated but the cache stale.
                            val stateRealm = Realm.getDefaultInstance()
                            stateRealm.executeTransactionAsync(
                                Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                Realm.Transaction.OnSuccess {
                                    Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                    stateRealm.close()
                                }, Realm.Transaction.OnError {
                                    Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                    stateRealm.close()
                                }
                            )

                            // Writes the new state into the tapped message object and posts that
                            // object on Rong's own event bus, which is separate from the
                            // greenrobot EventBus used above. The state is stored as the string
                            // "2", while RefreshRedState and the cache use the number 2.
                            if (redPacketMsgSend != null) {
                                redPacketMsgSend.redPacketState = "2"

                                RongContext.getInstance().eventBus.post(redPacketMsgSend)
                            }
                            // Three formats for the expiry label. sdf1 gives a time of day, sdf
                            // gives month and day, and sdf2 adds the year. Each uses the device's
                            // default locale and time zone.
                            val sdf =
                                SimpleDateFormat("MM月dd日")
                            val sdf1 =
                                SimpleDateFormat("HH:mm")
                            val sdf2 =
                                SimpleDateFormat("yyyy年MM月dd日")
                            val timeExpireDay: String
                            // timeExpire is in seconds and Date needs milliseconds. If timeExpire
                            // is an Int, multiplying by 1000L makes the arithmetic Long, so a
                            // seconds value around 1,700,000,000 does not overflow the Int range.
                            val timeExpire =
                                redPacketInfo.data.timeExpire * 1000L
                            val date = Date(timeExpire)

                            // The label is chosen by comparing day of month, month and year
                            // between expiry and now, using Date's deprecated getters in the
                            // default time zone. When all three match, the label is the "今天"
                            // prefix plus HH:mm, for example 今天18:30. When only the year matches,
                            // it uses MM月dd日. Otherwise it uses the full yyyy年MM月dd日 form.
                            val current = System.currentTimeMillis()
                            val currenDate = Date(current)
                            timeExpireDay =
                                if (date.date == currenDate.date && date.month == currenDate.month
                                    && date.year == currenDate.year
                                ) {
                                    "今天${sdf1.format(date)}"
                                } else if (date.year == currenDate.year
                                ) {
                                    sdf.format(date)
                                } else {
                                    sdf2.format(date)
                                }
                            // Shows the packet popup with states 2 and the expiry label as its
                            // remark. dismissOnTouchOutside(false) means the user must close it
                            // through the popup's own controls. redPacketMoney is built again from
                            // totalFee without the padding, so 150 cents reaches the popup as
                            // "1.5", not "1.50".
                            XPopup.Builder(activity)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(
                                    RedPacketPopup(
                                        context = activity,
                                        redPacketId = redPacketId,
                                        redPacketUserId = redPacketInfo.data.sendUserId.toString() + "",
                                        redPacketUserAvatar = redPacketInfo.data.sendAvatar,
                                        redPacketUserName = redPacketInfo.data.sendNickname,
                                        redPacketRemark = redPacketInfo.data.blessingWords,
                                        redPacketMoney = ((redPacketInfo.data.totalFee / 100.0f)).toString() + "",
                                        states = 2,
                                        redState4Remark = timeExpireDay,
                                        msgId = uiMessage.messageId,
                                        redPacketMsgSend = redPacketMsgSend,
                                        uiMessages = uiMessage,
                                        redPacketType = redPacketInfo.data.redEnvelopesType,
                                        payType = redPacketMsgSend.redType,
                                        receiveType = redPacketMsgSend.receiveType,
                                        toName = redPacketMsgSend.toUserName,
                                        isCanReceiveD = redPacketInfo.data.isCanReceive
                                    )
                                )
                                .show()
                        } else if (redPacketInfo.data.status == 0) {
                            //未领取
                            XPopup.Builder(activity)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(
                                    RedPacketPopup(
                                        context = activity,
                                        redPacketId = redPacketId,
                                        redPacketUserId = redPacketInfo.data.sendUserId.toString() + "",
                                        redPacketUserAvatar = redPacketInfo.data.sendAvatar,
                                        redPacketUserName = redPacketInfo.data.sendNickname,
                                        redPacketRemark = redPacketInfo.data.blessingWords,
                                        redPacketMoney = ((redPacketInfo.data.totalFee / 100.0f)).toString() + "",
                                        states = 0,
                                        redState4Remark = "",
                                        msgId = uiMessage!!.messageId,
                                        redPacketMsgSend = redPacketMsgSend,
                                        uiMessages = uiMessage,
                                        redPacketType = redPacketInfo.data.redEnvelopesType,
                                        payType = redPacketMsgSend.redType,
                                        receiveType = redPacketMsgSend.receiveType,
                                        toName = redPacketMsgSend.toUserName,
                                        isCanReceiveD = redPacketInfo.data.isCanReceive
                                    )
                                )
                                .show()
                        } else if (redPacketInfo.data.status == 1) {
                            //已领取
                            if (uiMessage!!.conversationType == Conversation.ConversationType.GROUP) {
                                // Receiver, status 1, in a group. State 1 is broadcast and cached,
                                // then the group details screen opens instead of a popup.
                                val refreshRedState: RefreshRedState = RefreshRedState()
                                refreshRedState.redPacketId = redPacketId
                                refreshRedState.state = 1
                                EventBus.getDefault()
                                    .post(refreshRedState)
                                // Unlike the status 2 cache row, this one records the current
                                // user's id as receviveUserId. This ties the claimed state to the
                                // account that opened it.
                                val redPacketStateCache = RedPacketStateCache()
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                redPacketStateCache.receviveUserId =
                                    PreferencesUtils.getString(activity, "user_id", "")
                                redPacketStateCache.redPacketState = 1
                                // Each branch opens its own default Realm instance. The instance
                                // is closed in either async callback, so it stays open until the
                                // background write finishes. executeTransactionAsync needs a
                                // Looper thread here, because its callbacks are delivered to the
                                // calling thread.
                                val stateRealm = Realm.getDefaultInstance()
                                stateRealm.executeTransactionAsync(
                                    Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                    Realm.Transaction.OnSuccess {
                                        Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                        stateRealm.close()
                                    }, Realm.Transaction.OnError {
                                        Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                        stateRealm.close()
                                    }
                                )

                                // The chat message's state string becomes "1", so the message can
                                // show the packet as claimed after the Rong bus delivers it.
                                if (redPacketMsgSend != null) {
                                    redPacketMsgSend.redPacketState = "1"

                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // The receive list is copied into a new ArrayList because
                                // putParcelableArrayListExtra takes an ArrayList. A null or empty
                                // server list becomes an empty list extra rather than a missing
                                // one. For example, if sendReCount is 10 and stock is 3, the
                                // "getNum" extra below is 10 - 3 = 7.
                                val list = ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean>()
                                if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                    if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                        list.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                    }
                                }
                                //跳去具体界面
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetGroActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            ""
                                        )
                                        .putExtra(
                                            "redPacketGetName", ""
                                        )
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
                                        .putExtra(
                                            "getMoney",
                                            myAmount
                                        )
                                        .putParcelableArrayListExtra("getUserList", list)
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
                                            myTotalFee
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

                                )
                            } else {
                                // Receiver, status 1, outside a group. This branch does the same
                                // broadcast and cache write as the group branch, then opens the
                                // private details screen.
                                val refreshRedState: RefreshRedState = RefreshRedState()
                                refreshRedState.redPacketId = redPacketId
                                refreshRedState.state = 1
                                EventBus.getDefault()
                                    .post(refreshRedState)
                                // The cache row carries the current user's id as the receiver, so
                                // the entry is stored per viewer.
                                val redPacketStateCache = RedPacketStateCache()
                                redPacketStateCache.msgId = uiMessage.messageId
                                redPacketStateCache.redPacketId = redPacketId
                                redPacketStateCache.receviveUserId =
                                    PreferencesUtils.getString(activity, "user_id", "")
                                redPacketStateCache.redPacketState = 1
                                val stateRealm = Realm.getDefaultInstance()
                                stateRealm.executeTransactionAsync(
                                    Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                    Realm.Transaction.OnSuccess {
                                        Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                        stateRealm.close()
                                    }, Realm.Transaction.OnError {
                                        Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                        stateRealm.close()
                                    }
                                )

                                if (redPacketMsgSend != null) {
                                    redPacketMsgSend.redPacketState = "1"

                                    RongContext.getInstance().eventBus.post(redPacketMsgSend)
                                }
                                // The receiver-side avatar and name come from the current user's
                                // own stored profile ("user_avatar", "nick_name"), because in this
                                // branch the viewer is the one who claimed it. The claim time is
                                // timeEnd turned into a string. This screen gets redPacketState 3
                                // and isOpen 1, not the state 1 that was cached.
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetPriActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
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

                                )
                                // overridePendingTransition(0, 0) must follow startActivity
                                // directly to replace that launch's transition. Here it removes
                                // the animation for the private details screen only; the other
                                // startActivity calls keep the default transition.
                                if (activity is Activity) {
                                    //如果是Activity直接关闭Activity动画（一般Activity会带动画效果）
                                    activity.overridePendingTransition(0, 0)
                                }
                            }
                        } else {
                            //被领完或到期
                            val refreshRedState: RefreshRedState = RefreshRedState()
                            // Receiver, any status other than 0, 1 or 2. State 3 is reported and
                            // then a popup is shown with states 3.
                            refreshRedState.redPacketId = redPacketId
                            refreshRedState.state = 3
                            EventBus.getDefault()
                                .post(refreshRedState)
                            val redPacketStateCache = RedPacketStateCache()
                            // The receiver id is left empty in this row, unlike the claimed
                            // branches, because no claim by this user is recorded.
                            redPacketStateCache.msgId = uiMessage!!.messageId
                            redPacketStateCache.redPacketId = redPacketId
                            redPacketStateCache.receviveUserId =
                                ""
                            redPacketStateCache.redPacketState = 3
                            // Same async upsert and close-in-callback pattern as the other
                            // branches.
                            val stateRealm = Realm.getDefaultInstance()
                            stateRealm.executeTransactionAsync(
                                Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                Realm.Transaction.OnSuccess {
                                    Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                    stateRealm.close()
                                }, Realm.Transaction.OnError {
                                    Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                    stateRealm.close()
                                }
                            )

                            // State string "3" is pushed to the chat message, matching the numeric
                            // 3 sent to EventBus and Realm above.
                            if (redPacketMsgSend != null) {
                                redPacketMsgSend.redPacketState = "3"

                                RongContext.getInstance().eventBus.post(redPacketMsgSend)
                            }

                            //被领完或到期
                            XPopup.Builder(activity)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(
                                    RedPacketPopup(
                                        context = activity,
                                        redPacketId = redPacketId,
                                        redPacketUserId = redPacketInfo.data.sendUserId.toString() + "",
                                        redPacketUserAvatar = redPacketInfo.data.sendAvatar,
                                        redPacketUserName = redPacketInfo.data.sendNickname,
                                        redPacketRemark = redPacketInfo.data.blessingWords,
                                        redPacketMoney = ((redPacketInfo.data.totalFee / 100.0f)).toString() + "",
                                        states = 3,
                                        redState4Remark = "",
                                        msgId = uiMessage.messageId,
                                        redPacketMsgSend = redPacketMsgSend,
                                        uiMessages = uiMessage,
                                        redPacketType = redPacketInfo.data.redEnvelopesType,
                                        payType = redPacketMsgSend.redType,
                                        receiveType = redPacketMsgSend.receiveType,
                                        toName = redPacketMsgSend.toUserName,
                                        isCanReceiveD = redPacketInfo.data.isCanReceive
                                    )
                                )
                                .show()
                        }
                    } else {
                        //是自己发的
                        if (redPacketInfo.data.status == 2) {
                            // Sender, status 2. The same three-way update as on the receiver side,
                            // with state 2. Afterwards the sender is taken to a details screen,
                            // not a popup.
                            val refreshRedState: RefreshRedState = RefreshRedState()
                            refreshRedState.redPacketId = redPacketId
                            refreshRedState.state = 2
                            EventBus.getDefault()
                                .post(refreshRedState)
                            val redPacketStateCache = RedPacketStateCache()
                            // Throws if uiMessage is null. That happens after the EventBus post
                            // but before the Realm write.
                            redPacketStateCache.msgId = uiMessage!!.messageId
                            redPacketStateCache.redPacketId = redPacketId
                            redPacketStateCache.redPacketState = 2
                            val stateRealm = Realm.getDefaultInstance()
                            stateRealm.executeTransactionAsync(
                                Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                Realm.Transaction.OnSuccess {
                                    Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                    stateRealm.close()
                                }, Realm.Transaction.OnError {
                                    Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                    stateRealm.close()
                                }
                            )
                            // Updates the tapped message to state "2" on the Rong bus before the
                            // details screen opens.
                            if (redPacketMsgSend != null) {
                                redPacketMsgSend.redPacketState = "2"

                                RongContext.getInstance().eventBus.post(redPacketMsgSend)
                            }
                            //被领完或到期
                            if (uiMessage.conversationType == Conversation.ConversationType.GROUP) {
                                // Group chat: the full receiver list and counts go to the group
                                // details screen with redPacketState 2. Outside a group, the
                                // private screen gets only sender data, empty receiver fields and
                                // redPacketState 2.
                                val list = ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean>()
                                if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                    if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                        list.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                    }
                                }
                                //跳去具体界面
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetGroActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            ""
                                        )
                                        .putExtra(
                                            "redPacketGetName", ""
                                        )
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 2)
                                        .putExtra(
                                            "getNum",
                                            redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                        )
                                        .putExtra(
                                            "totalNum",
                                            redPacketInfo.data.sendReCount
                                        )
                                        .putExtra(
                                            "getMoney",
                                            myAmount
                                        )
                                        .putParcelableArrayListExtra("getUserList", list)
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
                                            myTotalFee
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
                                )
                            } else {
                                //跳去具体界面
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetPriActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            ""
                                        )
                                        .putExtra(
                                            "redPacketGetName", ""
                                        )
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 2)
                                        .putExtra("payType", redPacketMsgSend.redType)

                                )
                            }
                        } else if (redPacketInfo.data.status == 1) {
                            // Sender, status 1. Same update pattern with state 1, and the cache
                            // row stores the current user's id as receviveUserId.
                            val refreshRedState: RefreshRedState = RefreshRedState()
                            refreshRedState.redPacketId = redPacketId
                            refreshRedState.state = 1
                            EventBus.getDefault()
                                .post(refreshRedState)
                            val redPacketStateCache = RedPacketStateCache()
                            redPacketStateCache.msgId = uiMessage!!.messageId
                            redPacketStateCache.redPacketId = redPacketId
                            redPacketStateCache.receviveUserId =
                                PreferencesUtils.getString(activity, "user_id", "")
                            redPacketStateCache.redPacketState = 1
                            val stateRealm = Realm.getDefaultInstance()
                            stateRealm.executeTransactionAsync(
                                Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                Realm.Transaction.OnSuccess {
                                    Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                    stateRealm.close()
                                }, Realm.Transaction.OnError {
                                    Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                    stateRealm.close()
                                }
                            )

                            // Sets the tapped message to "1" and reposts it on Rong's bus, just as
                            // in the receiver branches.
                            if (redPacketMsgSend != null) {
                                redPacketMsgSend.redPacketState = "1"

                                RongContext.getInstance().eventBus.post(redPacketMsgSend)
                            }
                            // Takes the first receive-list entry's sendAvatar and sendNickname, or
                            // leaves them empty when the list is null or empty. These two values
                            // are used only by the private details screen below.
                            var sendAvatar = ""
                            var sendNickName = ""
                            if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                    sendAvatar = redPacketInfo.data.receiveRedEnvelopesList.get(0).sendAvatar
                                    sendNickName =  redPacketInfo.data.receiveRedEnvelopesList.get(0).sendNickname

                                }
                            }
                            // A group chat opens the group screen and any other conversation type
                            // opens the private screen. The receive list is copied the same way as
                            // in the receiver path.
                            if (uiMessage.conversationType == Conversation.ConversationType.GROUP) {
                                val list = ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean>()
                                if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                    if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                        list.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                    }
                                }
                                // When redEnvelopesType is 2, the group screen is opened with
                                // redPacketState 1. For any other type it is opened with
                                // redPacketState 0. Apart from that, both Intents carry the same
                                // extras.
                                if (redPacketInfo.data.redEnvelopesType == 2) {
                                    //专属红包
                                    //跳去具体界面
                                    activity!!.startActivity(
                                        Intent(activity, RedPacketDetGroActivity::class.java)
                                            .putExtra(
                                                "redPacketId",
                                                redPacketId
                                            )
                                            .putExtra(
                                                "redPacketUserAvatar",
                                                redPacketInfo.data.sendAvatar
                                            )
                                            .putExtra(
                                                "redPacketUserName",
                                                redPacketInfo.data.sendNickname
                                            )
                                            .putExtra(
                                                "redPacketMoney",
                                                redPacketMoneyFrom
                                            )
                                            .putExtra(
                                                "redPacketRemark",
                                                redPacketInfo.data.blessingWords
                                            )
                                            .putExtra(
                                                "redPacketGetAvatar",
                                                ""
                                            )
                                            .putExtra(
                                                "redPacketGetName", ""
                                            )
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
                                            .putExtra(
                                                "getMoney",
                                                myAmount
                                            )
                                            .putParcelableArrayListExtra("getUserList", list)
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
                                                myTotalFee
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
                                    )
                                } else {
                                    //跳去具体界面
                                    activity!!.startActivity(
                                        Intent(activity, RedPacketDetGroActivity::class.java)
                                            .putExtra(
                                                "redPacketId",
                                                redPacketId
                                            )
                                            .putExtra(
                                                "redPacketUserAvatar",
                                                redPacketInfo.data.sendAvatar
                                            )
                                            .putExtra(
                                                "redPacketUserName",
                                                redPacketInfo.data.sendNickname
                                            )
                                            .putExtra(
                                                "redPacketMoney",
                                                redPacketMoneyFrom
                                            )
                                            .putExtra(
                                                "redPacketRemark",
                                                redPacketInfo.data.blessingWords
                                            )
                                            .putExtra(
                                                "redPacketGetAvatar",
                                                ""
                                            )
                                            .putExtra(
                                                "redPacketGetName", ""
                                            )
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
                                            .putExtra(
                                                "getMoney",
                                                myAmount
                                            )
                                            .putParcelableArrayListExtra("getUserList", list)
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
                                                myTotalFee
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
                                    )
                                }
                            } else {
                                // Private chat, own claimed packet. The first receiver's avatar
                                // and name come from the list read above, the claim time is
                                // timeEnd, and redPacketState is 1.
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetPriActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketGetName",sendNickName
                                        )
                                        .putExtra(
                                            "redPacketGetTime",
                                            redPacketInfo.data.timeEnd.toString() + ""
                                        )
                                        .putExtra("redPacketState", 1)
                                        .putExtra("payType", redPacketMsgSend.redType)

                                )
                            }
                        } else if (redPacketInfo.data.status == 3) {
                            // Sender, status 3. State 3 is reported with an empty receiver id,
                            // like the receiver's fallback branch.
                            val refreshRedState: RefreshRedState = RefreshRedState()
                            refreshRedState.redPacketId = redPacketId
                            refreshRedState.state = 3
                            EventBus.getDefault()
                                .post(refreshRedState)
                            val redPacketStateCache = RedPacketStateCache()
                            redPacketStateCache.msgId = uiMessage!!.messageId
                            redPacketStateCache.redPacketId = redPacketId
                            redPacketStateCache.receviveUserId =
                                ""
                            redPacketStateCache.redPacketState = 3
                            val stateRealm = Realm.getDefaultInstance()
                            stateRealm.executeTransactionAsync(
                                Realm.Transaction { realm -> realm.insertOrUpdate(redPacketStateCache) },
                                Realm.Transaction.OnSuccess {
                                    Log.e("【提示】", "修改红包状态Realm缓存SUCCESS")
                                    stateRealm.close()
                                }, Realm.Transaction.OnError {
                                    Log.e("【提示】", "修改红包状态Realm缓存FAILED")
                                    stateRealm.close()
                                }
                            )

                            // The tapped message is updated to "3" on Rong's bus before the popup
                            // or details screen appears.
                            if (redPacketMsgSend != null) {
                                redPacketMsgSend.redPacketState = "3"

                                RongContext.getInstance().eventBus.post(redPacketMsgSend)
                            }
                            // For redEnvelopesType 2 the sender sees the popup with states 3. Any
                            // other type opens the group details screen with redPacketState 3,
                            // whatever the conversation type.
                            if (redPacketInfo.data.redEnvelopesType == 2) {
                                //被领完或到期
                                XPopup.Builder(activity)
                                    .hasShadowBg(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        RedPacketPopup(
                                            context = activity,
                                            redPacketId = redPacketId,
                                            redPacketUserId = redPacketInfo.data.sendUserId.toString() + "",
                                            redPacketUserAvatar = redPacketInfo.data.sendAvatar,
                                            redPacketUserName = redPacketInfo.data.sendNickname,
                                            redPacketRemark = redPacketInfo.data.blessingWords,
                                            redPacketMoney = ((redPacketInfo.data.totalFee / 100.0f)).toString() + "",
                                            states = 3,
                                            redState4Remark = "",
                                            msgId = uiMessage.messageId,
                                            redPacketMsgSend = redPacketMsgSend,
                                            uiMessages = uiMessage,
                                            redPacketType = redPacketInfo.data.redEnvelopesType,
                                            payType = redPacketMsgSend.redType,
                                            receiveType = redPacketMsgSend.receiveType,
                                            toName = redPacketMsgSend.toUserName,
                                            isCanReceiveD = redPacketInfo.data.isCanReceive
                                        )
                                    )
                                    .show()
                            } else {
                                // The receive list is copied for the group screen. For example,
                                // with sendReCount 5 and stock 0, getNum is 5.
                                val list = ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean>()
                                if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                    if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                        list.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                    }
                                }
                                //跳去具体界面
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetGroActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            ""
                                        )
                                        .putExtra(
                                            "redPacketGetName", ""
                                        )
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 3)
                                        .putExtra(
                                            "getNum",
                                            redPacketInfo.data.sendReCount - redPacketInfo.data.stock
                                        )
                                        .putExtra(
                                            "totalNum",
                                            redPacketInfo.data.sendReCount
                                        )
                                        .putExtra(
                                            "getMoney",
                                            myAmount
                                        )
                                        .putParcelableArrayListExtra("getUserList", list)
                                        .putExtra(
                                            "redPacketType",
                                            redPacketInfo.data.redEnvelopesType
                                        )
                                        .putExtra(
                                            "redPacketTimeStart",
                                            redPacketInfo.data.timeStart
                                        )
                                        .putExtra(
                                            "redPacketTimeEnd",
                                            redPacketInfo.data.timeEnd
                                        )
                                        .putExtra(
                                            "redPacketUserId",
                                            redPacketInfo.data.sendUserId.toString() + ""
                                        )
                                        .putExtra(
                                            "redPacketMeGetMoney",
                                            myTotalFee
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
                                )
                            }
                        } else {
                            // Sender, any status other than 1, 2 or 3. This branch posts no event,
                            // writes no cache row and leaves the message's state string unchanged.
                            // It only picks a UI by conversation type and packet type.
                            if (uiMessage!!.conversationType == Conversation.ConversationType.GROUP) {
                                // In a group, a type 2 packet shows the popup with states 0, just
                                // as an unclaimed packet does on the receiver side.
                                if (redPacketInfo.data.redEnvelopesType == 2) {
                                    //专属红包
                                    XPopup.Builder(activity)
                                        .hasShadowBg(true)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(
                                            RedPacketPopup(
                                                context = activity,
                                                redPacketId = redPacketId,
                                                redPacketUserId = redPacketInfo.data.sendUserId.toString() + "",
                                                redPacketUserAvatar = redPacketInfo.data.sendAvatar,
                                                redPacketUserName = redPacketInfo.data.sendNickname,
                                                redPacketRemark = redPacketInfo.data.blessingWords,
                                                redPacketMoney = ((redPacketInfo.data.totalFee / 100.0f)).toString() + "",
                                                states = 0,
                                                redState4Remark = "",
                                                msgId = uiMessage.messageId,
                                                redPacketMsgSend = redPacketMsgSend,
                                                uiMessages = uiMessage,
                                                redPacketType = redPacketInfo.data.redEnvelopesType,
                                                payType = redPacketMsgSend.redType,
                                                receiveType = redPacketMsgSend.receiveType,
                                                toName = redPacketMsgSend.toUserName,
                                                isCanReceiveD = redPacketInfo.data.isCanReceive
                                            )
                                        )
                                        .show()
                                } else {
                                    // Other types in a group open the group details screen with
                                    // redPacketState 0 and the copied receive list.
                                    val list = ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean>()
                                    if (redPacketInfo.data.receiveRedEnvelopesList != null) {
                                        if (redPacketInfo.data.receiveRedEnvelopesList.size > 0) {
                                            list.addAll(redPacketInfo.data.receiveRedEnvelopesList)
                                        }
                                    }
                                    //跳去具体界面
                                    activity!!.startActivity(
                                        Intent(activity, RedPacketDetGroActivity::class.java)
                                            .putExtra(
                                                "redPacketId",
                                                redPacketId
                                            )
                                            .putExtra(
                                                "redPacketUserAvatar",
                                                redPacketInfo.data.sendAvatar
                                            )
                                            .putExtra(
                                                "redPacketUserName",
                                                redPacketInfo.data.sendNickname
                                            )
                                            .putExtra(
                                                "redPacketMoney",
                                                redPacketMoneyFrom
                                            )
                                            .putExtra(
                                                "redPacketRemark",
                                                redPacketInfo.data.blessingWords
                                            )
                                            .putExtra(
                                                "redPacketGetAvatar",
                                                ""
                                            )
                                            .putExtra(
                                                "redPacketGetName", ""
                                            )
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
                                            .putExtra(
                                                "getMoney",
                                                myAmount
                                            )
                                            .putParcelableArrayListExtra("getUserList", list)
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
                                                myTotalFee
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
                                    )
                                }
                            } else {
                                // Outside a group, the private details screen opens with empty
                                // receiver fields and redPacketState 0.
                                activity!!.startActivity(
                                    Intent(activity, RedPacketDetPriActivity::class.java)
                                        .putExtra(
                                            "redPacketId",
                                            redPacketId
                                        )
                                        .putExtra(
                                            "redPacketUserAvatar",
                                            redPacketInfo.data.sendAvatar
                                        )
                                        .putExtra(
                                            "redPacketUserName",
                                            redPacketInfo.data.sendNickname
                                        )
                                        .putExtra(
                                            "redPacketMoney",
                                            redPacketMoneyFrom
                                        )
                                        .putExtra(
                                            "redPacketRemark",
                                            redPacketInfo.data.blessingWords
                                        )
                                        .putExtra(
                                            "redPacketGetAvatar",
                                            ""
                                        )
                                        .putExtra(
                                            "redPacketGetName", ""
                                        )
                                        .putExtra("redPacketGetTime", "")
                                        .putExtra("redPacketState", 0)
                                        .putExtra("payType", redPacketMsgSend.redType)

                                )
                            }
                        }
                    }
                }
                "2005" -> {
                    // Code 2005 shows a confirm popup, and redType picks which message and button
                    // text it uses. Here redPacketMsgSend is dereferenced with !!, so a null
                    // message throws before any popup is built.
                    if(redPacketMsgSend!!.redType=="1"){
                        XPopup.Builder(activity)
                            .autoOpenSoftInput(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(true)
                            .asCustom(
                                SecondSurePopup(activity,
                                    object : SecondSurePopup.ClickItemListener {
                                        override fun clickItem() {
                                        }
                                    }, "您还未绑定支付宝\n请先绑定支付宝再收款", "", "取消", "去绑定支付宝")
                            )
                            .show()
                    }else{
                        // Shows the verification prompt. No cache, event or navigation happens in
                        // the 2005 branch.
                        XPopup.Builder(activity)
                            .autoOpenSoftInput(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(true)
                            .asCustom(
                                SecondSurePopup(activity,
                                    object : SecondSurePopup.ClickItemListener {
                                        // On confirm, a VerificationHttpUtils is built for this
                                        // activity and initPostData(1, "") is called on it.
                                        override fun clickItem() {
                                            val ali= VerificationHttpUtils(activity,"")
                                            ali.initPostData(1,"")
                                        }
                                    }, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证")
                            )
                            .show()
                    }

                }
                else -> {
                    // For any other code the server's "message" field is shown as is. If "message"
                    // is missing, get throws JSONException and the generic parse-error toast
                    // appears instead.
                    ToastUtil.showCenterConnerBlackToast(
                        activity!!,
                        0,
                        jsonObject.get("message").toString()
                    )
                }
            }
        } catch (e: JSONException) {
            // Raised by the JSONObject constructor or by get on a missing key. The user sees the
            // parse-error toast, and nothing is posted or cached, because the JSON is read before
            // any state update.
            ToastUtil.showCenterConnerBlackToast(
                activity!!,
                0,
                "数据解析异常"
            )
        } catch (e: IOException) {
            // Raised when bytes() fails to read the body. It shows the same toast as a JSON
            // failure.
            ToastUtil.showCenterConnerBlackToast(
                activity!!,
                0,
                "数据解析异常"
            )
        }
    }

    /**
     * Network or HTTP-layer failure. The loading popup is closed, and the exception's own toString
     * text, its class name plus message, is shown to the user unchanged.
     */
    override fun onError(e: Throwable) {
        if (activity.loadingPopup != null) {
            activity.loadingPopup!!.dismiss()
        }
        ToastUtil.showCenterConnerBlackToast(
            activity!!,
            0,
            e.toString()
        )
    }

    /**
     * Nothing to do here, because all work happens in onNext for the single response.
     */
    override fun onComplete() {

    }
}
