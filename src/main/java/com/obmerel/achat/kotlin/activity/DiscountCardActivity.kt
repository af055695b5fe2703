/*
 * Lists the user's discount cards and returns the picked one to whoever opened the screen.
 * initData requests card list type 3 with the saved sign token. A reply whose code is 2000 is
 * parsed into MineCardPack, and its list fills the adapter. A tap builds a RefreshDiscountResult
 * from the card's id, name and value and posts it on the default EventBus before finishing, so
 * only subscribers registered at that moment receive the choice.
 */
package com.obmerel.achat.kotlin.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.obmerel.achat.R
import com.obmerel.achat.adapter.DiscountCardAdapter
import com.obmerel.achat.bean.MineCardPack
import com.obmerel.achat.common.BaseLogRegActivity
import com.obmerel.achat.event.RefreshDiscountResult
import com.obmerel.achat.http.HeaderConfig
import com.obmerel.achat.http.Luck_Interface
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 优惠卡列表
 * Opened from NiceIdDetailActivity. Lists the usable discount cards (card list type 3, the list
 * NiceIdDetailActivity counts); a tap hands the chosen card back as RefreshDiscountResult and
 * closes the screen.
 */
class DiscountCardActivity : BaseLogRegActivity() {
    private var loadingPopup: BasePopupView? = null
    private lateinit var discountCardAdapter: DiscountCardAdapter

    override fun setRes() {
        res = R.layout.activity_discount_card
    }

    override fun initView() {
        tv_bar_title.text = "选择优惠卡"
        // The popup is built once here and then shown and dismissed around the request; tapping
        // outside it does not close it.
        loadingPopup = XPopup.Builder(this)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asLoading("正在加载中")
        val rvDiscountCard = findViewById<RecyclerView>(R.id.rv_discount_card)!!
        rvDiscountCard.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts with no data and receives the list later through setNewData.
        discountCardAdapter = DiscountCardAdapter(R.layout.item_discount_card, null)
        rvDiscountCard.adapter = discountCardAdapter
        discountCardAdapter.setOnItemClickListener { _, _, position ->
            val item = discountCardAdapter.data[position]
            val result = RefreshDiscountResult()
            result.setCardId(item.id)
            result.setCardName(item.name)
            result.setPrice(item.value)
            EventBus.getDefault().post(result)
            finish()
        }
    }

    override fun initData() {
        getDiscountCard()
    }

    /**
     * 获取可用优惠卡
     */
    private fun getDiscountCard() {
        // The popup is shown before the request, and onNext and onError each dismiss it before
        // doing anything else.
        loadingPopup?.show()
        RetrofitServiceManager.getInstance().create(Luck_Interface::class.java)
            .getCardPackHistory(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), 3, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(responseBody: ResponseBody) {
                    loadingPopup?.dismiss()
                    try {
                        // The body is read once into a string and then parsed twice: JSONObject
                        // for the code check and Gson for the typed list.
                        val result = String(responseBody.bytes())
                        val jsonObject = JSONObject(result)
                        // The code is compared as text, so a numeric 2000 and the string "2000"
                        // both pass; a body without code throws JSONException and ends in the
                        // parse-error toast.
                        if ("2000" == jsonObject["code"].toString()) {
                            val cardPack = Gson().fromJson(result, MineCardPack::class.java)
                            // A missing data object or list leaves the previous rows unchanged and
                            // shows no message.
                            if (cardPack.data != null && cardPack.data.list != null) {
                                discountCardAdapter.setNewData(cardPack.data.list)
                            }
                        } else {
                            showToastMsg(jsonObject["message"].toString())
                        }
                    } catch (e: JSONException) {
                        showToastMsg("数据解析异常")
                    } catch (e: IOException) {
                        showToastMsg("数据解析异常")
                    }
                }

                override fun onError(e: Throwable) {
                    loadingPopup?.dismiss()
                    // Network and HTTP failures show the exception's toString as the toast.
                    showToastMsg(e.toString())
                }

                override fun onComplete() {}
            })
    }
}
