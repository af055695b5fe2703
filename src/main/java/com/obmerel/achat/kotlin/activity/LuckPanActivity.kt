/*
 * Loads and runs the points lottery through one shared request helper. initData calls getLuckInfo,
 * which fills the draws-left count, the prize names and the win records. The start button calls
 * postDoLuck, and a successful draw toasts the server message and reloads the info so that the
 * count updates. request shows the loading popup, subscribes on the IO scheduler with results on
 * the main thread, and passes a body to the caller's lambda only when its code is 2000.
 */
package com.obmerel.achat.kotlin.activity

import android.widget.TextView

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.obmerel.achat.R
import com.obmerel.achat.bean.SingupLuckInfo
import com.obmerel.achat.common.BaseLogRegActivity
import com.obmerel.achat.http.HeaderConfig
import com.obmerel.achat.http.Luck_Interface
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * 积分抽奖
 * Opened by the web page bridge (WapFuctionInterface.integralLuckDraw), no extras. Shows the
 * prize pool, the draws left and the latest wins from getLuckInfo (fields at top level, the
 * shape SingupLuckInfo holds); the start button draws through postDoLuck, shows the server's
 * message and reloads.
 */
class LuckPanActivity : BaseLogRegActivity() {
    private var loadingPopup: BasePopupView? = null

    override fun setRes() {
        res = R.layout.activity_luckpan
    }

    override fun initView() {
        tv_bar_title.text = "幸运抽奖"
        loadingPopup = XPopup.Builder(this)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asLoading("正在加载中")
        findViewById<TextView>(R.id.luckpan_start)!!.setOnClickListener { postDoLuck() }
    }

    override fun initData() {
        getLuckInfo()
    }

    /**
     * 获取抽奖信息
     */
    private fun getLuckInfo() {
        request(RetrofitServiceManager.getInstance().create(Luck_Interface::class.java)
            .getLuckInfo(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))) { result ->
            val luckInfo = Gson().fromJson(result, SingupLuckInfo::class.java)
            // A null lastCount shows as 0, and a null prize pool or record list leaves its text
            // empty. A prize without a name adds an empty entry, so prizes A, null, B read "A、、B".
            findViewById<TextView>(R.id.luckpan_count)!!.text = "剩余抽奖次数：${luckInfo.lastCount ?: 0}"
            findViewById<TextView>(R.id.luckpan_prizes)!!.text =
                luckInfo.prizePool?.joinToString("、") { it.prizeName ?: "" } ?: ""
            // Each win record is printed through its own toString, one per line.
            findViewById<TextView>(R.id.luckpan_winrecord)!!.text =
                luckInfo.winRecord?.joinToString("\n") ?: ""
        }
    }

    /**
     * 执行抽奖
     */
    private fun postDoLuck() {
        request(RetrofitServiceManager.getInstance().create(Luck_Interface::class.java)
            .postDoLuck(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), "")) { result ->
            showToastMsg(JSONObject(result).optString("message"))
            // The reload runs only after a 2000 code, so a failed draw leaves the old count on
            // screen.
            getLuckInfo()
        }
    }

    /**
     * Runs a request with the loading popup; a 2000 body goes to onSuccess, any other code shows
     * the server message.
     */
    private fun request(observable: Observable<ResponseBody>, onSuccess: (String) -> Unit) {
        // The popup is shown before subscribing and dismissed first in onNext and onError; after a
        // draw, the reload shows it again right after the draw's reply has hidden it.
        loadingPopup?.show()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(responseBody: ResponseBody) {
                    loadingPopup?.dismiss()
                    try {
                        val result = String(responseBody.bytes())
                        val jsonObject = JSONObject(result)
                        // onSuccess runs inside the try, so a JSONException or IOException it
                        // throws is caught here as well and shows the parse-error toast.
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

                override fun onError(e: Throwable) {
                    loadingPopup?.dismiss()
                    // Transport errors show the exception text after the popup is hidden.
                    showToastMsg(e.toString())
                }

                override fun onComplete() {}
            })
    }
}
