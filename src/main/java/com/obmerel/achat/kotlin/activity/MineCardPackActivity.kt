/*
 * Shows one card-pack list whose mode comes from two extras read in initView. posi sets the list
 * type sent to the backend, and fromType switches between the owner's view and a pick-to-give
 * view. initData loads the list. Using a card posts its id and reloads the list on success, and in
 * give mode a tap on a card sends it as an IM card message and finishes the screen. Every request
 * goes through CardObserver, which shares the loading popup and accepts only bodies whose code is
 * 2000.
 */
package com.obmerel.achat.kotlin.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.obmerel.achat.R
import com.obmerel.achat.adapter.CardPackAdapter
import com.obmerel.achat.adapter.CardPackHistoryAdapter
import com.obmerel.achat.bean.MineCardPack
import com.obmerel.achat.common.BaseLogRegActivity
import com.obmerel.achat.http.HeaderConfig
import com.obmerel.achat.http.Luck_Interface
import com.obmerel.achat.ui.RongMessage.CardPackMsgSend
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * 我的卡包
 * Extras: posi picks the card list type sent to the backend (4 is the record list that
 * BugIdSuccessActivity opens, shown with CardPackHistoryAdapter; any other value lists the cards
 * with CardPackAdapter, type 1 when absent). fromType 1 (from the chat plugin, with userId,
 * userAvatar and userName of the conversation) lists the cards without the use/give actions;
 * a tap on a card gives it to that user.
 */
class MineCardPackActivity : BaseLogRegActivity() {
    private var loadingPopup: BasePopupView? = null
    /**
     * This is the backend list type; the value 4 also selects the record layout and hides the
     * record link.
     */
    private var type = 1
    /**
     * The value 1 hides the record link, makes a row tap give the card, and is passed on to
     * CardPackAdapter.
     */
    private var fromType = 0
    /**
     * The field is declared with the base adapter type so that the loading and click code can work
     * with either the history adapter or the card adapter.
     */
    private lateinit var cardAdapter: BaseQuickAdapter<MineCardPack.DataBean.ListBean, BaseViewHolder>

    override fun setRes() {
        res = R.layout.activity_mine_cardpack
    }

    override fun initView() {
        type = intent.getIntExtra("posi", 1)
        fromType = intent.getIntExtra("fromType", 0)
        tv_bar_title.text = if (type == 4) "卡包记录" else "我的卡包"
        loadingPopup = XPopup.Builder(this)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asLoading("正在加载中")

        val record = findViewById<TextView>(R.id.cardpack_record)!!
        // The record link is hidden inside the record list itself and in give mode; elsewhere it
        // opens this same screen with posi 4.
        if (type == 4 || fromType == 1) {
            record.visibility = View.GONE
        } else {
            record.visibility = View.VISIBLE
            record.setOnClickListener {
                startActivity(Intent(this, MineCardPackActivity::class.java).putExtra("posi", 4))
            }
        }

        val rvCardPack = findViewById<RecyclerView>(R.id.rv_mine_cardpack)!!
        rvCardPack.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The record list gets no click handlers at all.
        if (type == 4) {
            cardAdapter = CardPackHistoryAdapter(R.layout.item_cardpack_history, null)
        } else {
            cardAdapter = CardPackAdapter(R.layout.item_cardpack, null, fromType)
            // 使用卡券
            cardAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.cardpack_use) {
                    postUseCard(cardAdapter.data[position].id)
                }
            }
            if (fromType == 1) {
                // A tap on the row gives the card, while child-view clicks still go through the
                // use handler above.
                cardAdapter.setOnItemClickListener { _, _, position -> giveCard(cardAdapter.data[position]) }
            }
        }
        rvCardPack.adapter = cardAdapter
    }

    override fun initData() {
        getCardPack()
    }

    /**
     * 获取卡包列表
     */
    private fun getCardPack() {
        loadingPopup?.show()
        RetrofitServiceManager.getInstance().create(Luck_Interface::class.java)
            .getMineCardPack(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), type, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CardObserver { result ->
                val cardPack = Gson().fromJson(result, MineCardPack::class.java)
                // A reply without data or without a list keeps the current rows.
                if (cardPack.data != null && cardPack.data.list != null) {
                    cardAdapter.setNewData(cardPack.data.list)
                }
            })
    }

    /**
     * 使用卡券: 2000 reloads the list.
     */
    private fun postUseCard(couponId: Int) {
        loadingPopup?.show()
        val request: Observable<ResponseBody> = RetrofitServiceManager.getInstance().create(Luck_Interface::class.java)
            .postUseCardId(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), couponId)
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CardObserver {
                showToastMsg("使用成功")
                // The reload fetches the whole list again with the same type; CardObserver has
                // already dismissed the popup before this lambda runs, and getCardPack shows it
                // again.
                getCardPack()
            })
    }

    /**
     * 赠送卡券: no interface of the project names a give request, so the card goes to the user as a
     * card message built from the list's fields (the card's id as couponId and sendId) in the
     * private conversation "a" + userId, or in the group conversation of an "a"-prefixed (group) id,
     * and the screen closes.
     */
    private fun giveCard(card: MineCardPack.DataBean.ListBean) {
        // If the extra is absent, userId is null and the private branch below targets "anull".
        val userId = intent.getStringExtra("userId")
        val cardMsg = CardPackMsgSend()
        // The card id fills both sendId and couponId and is turned into text by the "" + prefix.
        cardMsg.sendId = "" + card.id
        cardMsg.couponId = "" + card.id
        cardMsg.couponName = card.name
        cardMsg.couponRemark = card.remark
        cardMsg.couponPicture = card.picture
        cardMsg.couponEndTime = card.endTime
        cardMsg.couponStatus = "0"
        // The sender fields come from the saved login profile and are empty strings when nothing
        // is stored.
        cardMsg.sendUserId = PreferencesUtils.getString(this, "user_id", "")
        cardMsg.sendUserName = PreferencesUtils.getString(this, "nick_name", "")
        cardMsg.sendUserAvatar = PreferencesUtils.getString(this, "user_avatar", "")
        cardMsg.receiveUserId = userId
        // An id starting with "a" is treated as a group target and used as it is; any other id,
        // null included, gets the "a" prefix for a private conversation, so "123" becomes "a123".
        val message = if (userId != null && userId.startsWith("a"))
            Message.obtain(userId, Conversation.ConversationType.GROUP, cardMsg)
        else Message.obtain("a$userId", Conversation.ConversationType.PRIVATE, cardMsg)
        // The push content, push data and callback are all null, so the send result is not
        // observed and the screen closes at once.
        RongIM.getInstance().sendMessage(message,
            null, null, null as IRongCallback.ISendMessageCallback?)
        finish()
    }

    /**
     * Dismisses the loading popup, hands a 2000 body on, and shows the server message otherwise.
     */
    private inner class CardObserver(private val onSuccess: (String) -> Unit) : Observer<ResponseBody> {
        override fun onSubscribe(d: Disposable) {}

        /**
         * The popup is dismissed first, and the code is compared as text. A body without code or
         * message throws JSONException, which is caught below together with any JSONException or
         * IOException thrown from onSuccess.
         */
        override fun onNext(responseBody: ResponseBody) {
            loadingPopup?.dismiss()
            try {
                val result = String(responseBody.bytes())
                val jsonObject = JSONObject(result)
                if ("2000" == jsonObject["code"].toString()) {
                    onSuccess(result)
                } else {
                    showToastMsg(jsonObject["message"].toString())
                }
            } catch (e: JSONException) {
                showToastMsg("数据解析异常")
            } catch (e: IOException) {
                showToastMsg("数据解析异常")
            }
        }

        /**
         * Transport errors show the exception text after the popup is hidden.
         */
        override fun onError(e: Throwable) {
            loadingPopup?.dismiss()
            showToastMsg(e.toString())
        }

        override fun onComplete() {}
    }
}
