/*
 * Drives an unblock-request form with a reason text and a live count out of 300, a phone number
 * with a selectable country code, and an SMS verification code. initView wires text watchers that
 * call checkInfoIsFull on every edit, so the submit button's alpha tracks whether the form is
 * complete. areaType, set from the chosen dialing code, decides which phone length rule applies.
 * Tapping the code button calls postGetCode, whose success starts the button's countdown, and a
 * TimeEvent received on the main thread later restores the button's label. Submit posts all fields
 * through postSubmitEnable and closes the screen on a "2000" response, while a layout listener
 * scrolls the container so the submit button stays above the soft keyboard whenever the code field
 * has focus.
 */
package com.obmerel.achat.kotlin.activity

import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver

import cn.smssdk.SMSSDK
import cn.smssdk.gui.CountryPage

import com.lxj.xpopup.core.BasePopupView
import com.mob.tools.FakeActivity
import com.obmerel.achat.R
import com.obmerel.achat.common.BaseLogRegActivity
import com.obmerel.achat.event.TimeEvent
import com.obmerel.achat.http.HeaderConfig
import com.obmerel.achat.http.Task_Interface
import com.obmerel.achat.utils.CommonUtils
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils
import com.obmerel.achat.utils.ToastUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_disableout_new.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 解封页面
 */
class DisableoutNewActivity : BaseLogRegActivity() {
    /**
     * Supplies the layout id that the base class reads through res.
     */
    override fun setRes() {
        res = R.layout.activity_disableout_new
    }


    /**
     * Runs on the main thread because it changes views. The "重新获取" text it sets is one of the two
     * idle labels the phone watcher checks before changing the button's alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(timeEvent: TimeEvent) {
        disableout_getcode.setTextColor(Color.parseColor("#ff004cff"))
        disableout_getcode.text = "重新获取"
    }

    override fun initView() {
        // EventBus throws if the same subscriber is registered twice, so this check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        tv_bar_title.text = "申请解封"
        buttonBeyondKeyboardLayout(canmoveContainer, disableout_submit)
        // The phone watcher skips alpha changes only while iFlag is 1, which postGetCode sets on
        // success. Starting at 2 lets those changes apply.
        disableout_getcode.iFlag=2
        // Receives the country page result and uses only page 1 results. Index 1 of the SMSSDK
        // country array is taken as the dialing code, so "86" sets areaType 0 and any other code
        // sets 1. A recheck follows because the phone rule may have changed.
        callback = object : FakeActivity() {
            override fun onResult(data: HashMap<String, Any>) {
                if (data["page"] as Int == 1) {
                    currentId = data["id"] as String
                    val code = SMSSDK.getCountry(currentId)
                    if (code != null) {
                        currentCode = code[1]
                        disableout_zone.text = ("+" + currentCode)
                        areaType = if (currentCode == "86") 0 else 1
                        checkInfoIsFull()
                    }
                }
            }
        }

        // Defaults come from DEFAULT_COUNTRY, so the form starts on +86 while areaType keeps its
        // initial 0.
        currentCode = DEFAULT_COUNTRY[2]
        currentId = DEFAULT_COUNTRY[1]
        disableout_zone.text = ("+" + DEFAULT_COUNTRY[2])
        // Hands the page currentId as the current selection. The chosen country comes back through
        // callback.
        disableout_zone.setOnClickListener {
            val page = CountryPage()
            page.setCountryId(currentId)
            page.showForResult(this, null, callback)
        }

        disableout_inputcontent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts raw characters, spaces included, so "ab " shows 3/300.
                disableout_contentnum.text ="${s.toString().length}/300"
                checkInfoIsFull()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        disableout_inputphone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Alpha is only touched when iFlag is not 1 and the label is one of the two idle
                // texts, so typing during a countdown leaves the button as it is.
                if (disableout_getcode.iFlag != 1 && (disableout_getcode.text.toString() == "重新获取" || disableout_getcode.text.toString() == "获取验证码")) {
                    // The blank check uses the trimmed text, but the length check uses the raw
                    // text.
                    if (s.toString().trim().isNotEmpty() && s.toString().length >= 6) {
                        disableout_getcode.alpha = 1f
                    } else {
                        disableout_getcode.alpha = 0.5f
                    }
                }
                checkInfoIsFull()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        disableout_inputcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                checkInfoIsFull()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Acts on 6 to 11 characters of raw phone text. Blank or shorter input does nothing,
        // longer input shows a toast, and a request is sent only when the network check passes.
        disableout_getcode.setOnClickListener {
            if (disableout_inputphone.text.toString().trim() != "") {
                if (!(disableout_inputphone.text.toString().length > 11)) {
                    if (disableout_inputphone.text.toString().length >= 6) {
                        //获取验证码
                        if (CommonUtils.isNetworkAvailableAdd(this)) {
                            postGetCode()
                        } else {
                            ToastUtil.showCenterConnerBlackToast(this, 0, "网络已断开~")
                        }
                    }
                } else {
                    showToastMsg("手机号最多可输入11位哦")
                }
            }
        }
        // checkInfoIsFull both gates the request and refreshes the button alpha at click time.
        disableout_submit.setOnClickListener {
            if (checkInfoIsFull()) {
                //提交申请
                postSubmitEnable()
            }
        }

    }

    /**
     * Returns true and sets submit alpha to 1 only when the reason and code are nonblank and the
     * trimmed phone length fits the area rule: exactly 11 for areaType 0, or 7 to 11 otherwise.
     * Every failing branch sets alpha to 0.5. For example, a 10-digit number fails under +86 but
     * passes for any other code.
     */
    private fun checkInfoIsFull(): Boolean {
        return if (areaType == 0) {
            if (disableout_inputcontent.text.toString().trim() != "") {
                if (disableout_inputphone.text.toString().trim().length >= 6) {
                    if (disableout_inputphone.text.toString().trim().length == 11) {
                        if (disableout_inputcode.text.toString().trim() != "") {
                            disableout_submit.alpha = 1f
                            true
                        } else {
                            disableout_submit.alpha = 0.5f
                            false
                        }
                    } else {
                        disableout_submit.alpha = 0.5f
                        false
                    }
                } else {
                    disableout_submit.alpha = 0.5f
                    false
                }
            } else {
                disableout_submit.alpha = 0.5f
                false
            }

        } else {
            if (disableout_inputcontent.text.toString().trim() != "") {
                if (disableout_inputphone.text.toString().trim().length >= 7) {
                    if (disableout_inputphone.text.toString().trim().length <= 11) {
                        if (disableout_inputcode.text.toString().trim() != "") {
                            disableout_submit.alpha = 1f
                            true
                        } else {
                            disableout_submit.alpha = 0.5f
                            false
                        }
                    } else {
                        disableout_submit.alpha = 0.5f
                        false
                    }
                } else {
                    disableout_submit.alpha = 0.5f
                    false
                }
            } else {
                disableout_submit.alpha = 0.5f
                false
            }
        }

    }

    /**
     * Sends the raw phone text with currentCode and the stored "user_signtoken" value, falling
     * back to "" when none is stored. The call runs on the io scheduler and its results arrive on
     * the main thread.
     */
    private fun postGetCode() {
        if (loadingPopup != null) {
            loadingPopup?.show()
        }
        val mTask_Interface = RetrofitServiceManager.getInstance().create(Task_Interface::class.java)
        mTask_Interface.postGetCodeByDis(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), disableout_inputphone.text.toString(), currentCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ResponseBody>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // The popup is dismissed before parsing, so it closes even when the body is
                    // not valid JSON. JSONObject.get throws JSONException when "code" is absent;
                    // that exception is caught and only logged.
                    override fun onNext(response: ResponseBody) {
                        if (loadingPopup != null) {
                            loadingPopup?.dismiss()
                        }
                        try {
                            var string = String(response.bytes())
                            var result = JSONObject(string)
                            // Only code "2000" counts as success. It sets iFlag to 1 so the phone
                            // watcher stops changing alpha, greys the label and starts the
                            // countdown. Any other code shows the server's message instead.
                            if ("2000" == result["code"].toString()) {
                                disableout_getcode.iFlag = 1
                                disableout_getcode.setTextColor(Color.parseColor("#CDCDCD"))
                                disableout_getcode.startCalTime()
                                ToastUtil.showCenterConnerBlackToast(this@DisableoutNewActivity, 1, "验证码发送成功")
                            } else {
                                ToastUtil.showCenterConnerBlackToast(this@DisableoutNewActivity, 0, result["message"].toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }

                    // Network or HTTP failures reach the user as the throwable's text in a toast.
                    override fun onError(e: Throwable) {
                        if (loadingPopup != null) {
                            loadingPopup?.dismiss()
                        }
                        ToastUtil.showCenterConnerBlackToast(this@DisableoutNewActivity, 0, e.toString())

                    }

                })
    }

    /**
     * Sends the stored token and "user_idadd" plus the untrimmed reason, phone and code with
     * currentCode. No length rules are applied here, so it relies on checkInfoIsFull having passed
     * in the click handler.
     */
    private fun postSubmitEnable() {
        if (loadingPopup != null) {
            loadingPopup?.show()
        }
        val mTask_Interface = RetrofitServiceManager.getInstance().create(Task_Interface::class.java)
        mTask_Interface.postSubmitEnable(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                PreferencesUtils.getString(this, "user_idadd", ""), disableout_inputcontent.text.toString(), disableout_inputphone.text.toString(),
                currentCode, disableout_inputcode.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ResponseBody>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: ResponseBody) {
                        if (loadingPopup != null) {
                            loadingPopup?.dismiss()
                        }
                        try {
                            var string = String(response.bytes())
                            var result = JSONObject(string)
                            // On success the screen is closed right after the toast.
                            if ("2000" == result["code"].toString()) {
                                ToastUtil.showCenterConnerBlackToast(this@DisableoutNewActivity, 1, "提交成功")
                                finish()
                            } else {
                                ToastUtil.showCenterConnerBlackToast(this@DisableoutNewActivity, 0, result["message"].toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }

                    override fun onError(e: Throwable) {
                        if (loadingPopup != null) {
                            loadingPopup?.dismiss()
                        }
                        ToastUtil.showCenterConnerBlackToast(this@DisableoutNewActivity, 0, e.toString())

                    }

                })
    }

    /**
     * Last scroll offset applied to root, in pixels.
     */
    private var mButtonHeight: Int = 0
    /**
     * Kept so the listener can remove itself from the same observer it was added to.
     */
    private var mTreeObserver: ViewTreeObserver? = null
    private var mListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun buttonBeyondKeyboardLayout(root: View, button: View) {
        mListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Only the code field triggers adjustment; focus on the other inputs leaves the
                // scroll unchanged.
                if (disableout_inputcode.isFocused) {
                    val rect = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(rect)
                    // Height hidden below the visible frame. For example, decor height 1920 and
                    // rect.bottom 1000 give 920, which is above 640, so the keyboard counts as
                    // open.
                    val distance = window.decorView.height - rect.bottom
                    // 可见区域下方被遮挡超过三分之一时视为键盘已弹出
                    if (distance > window.decorView.height / 3) {
                        val location = intArrayOf(0, 0)
                        // 获得目标button相对窗口的坐标
                        button.getLocationInWindow(location)
                        // Button 底部在窗口中的位置
                        val finalKeyboardHeight = button.height + location[1]
                        // Once the button clears the keyboard without any scroll, the listener
                        // removes itself. While root is scrolled it stays, so closing the
                        // keyboard scrolls root back.
                        if (rect.bottom > finalKeyboardHeight) {
                            if (root.scrollY == 0) {
                                if (mListener != null && mTreeObserver!!.isAlive) {
                                    mTreeObserver?.removeOnGlobalLayoutListener(this)
                                }
                                mListener = null
                            }
                        } else {
                            // Button 底部位置 减去 可见区域底部 = 被挡住的高度，再多留出 20dp
                            mButtonHeight = finalKeyboardHeight - rect.bottom + dpToPx(20)
                            // With a button at y 1100 and height 120, its bottom is at 1220.
                            // Against rect.bottom 1000 at density 3, the scroll is 220 + 60 = 280.
                            root.scrollTo(0, mButtonHeight)
                        }
                    } else {
                        // When the keyboard closes while the code field is still focused, the
                        // container returns to its unscrolled position.
                        root.scrollTo(0, 0)
                    }
                }
            }
        }
        // Registered on root's observer, so it runs on every global layout pass of that hierarchy,
        // including keyboard show and hide.
        mTreeObserver = root.viewTreeObserver
        mTreeObserver?.addOnGlobalLayoutListener(mListener)
    }

    /**
     * Rounds to the nearest pixel, so 20dp at density 2.75 becomes 55.
     */
    private fun dpToPx(dp: Int): Int {
        return Math.round(dp * resources.displayMetrics.density)
    }


    override fun initData() {

    }

    /**
     * Set only by the country callback: 0 for code "86" and 1 otherwise. It selects the phone
     * length rule in checkInfoIsFull.
     */
    private var areaType = 0 //0 国内 1 国际
    private var callback: FakeActivity? = null
    /**
     * Order matters here, since index 1 is read as the country id and index 2 as the dialing code.
     */
    private val DEFAULT_COUNTRY = arrayOf("中国", "42", "86")
    private var currentId = ""//输入国家的国家代号
    private var currentCode = ""//输入国家的区号
    /**
     * Checked before every show and dismiss, so requests still run without a popup while it is
     * null.
     */
    private var loadingPopup: BasePopupView? = null

}
