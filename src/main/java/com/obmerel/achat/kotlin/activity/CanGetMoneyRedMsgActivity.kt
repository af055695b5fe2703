package com.obmerel.achat.kotlin.activity

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.obmerel.achat.R
import com.obmerel.achat.common.BaseLogRegActivity

/**
 * 可领取的红包消息
 * The screen RedPacketDetObserver reports to: it shows the loading popup while a red packet's
 * detail is requested, and the observer dismisses it and starts the detail screens from here.
 * Nothing in the program opens this screen yet.
 */
class CanGetMoneyRedMsgActivity : BaseLogRegActivity() {
    var loadingPopup: BasePopupView? = null

    override fun setRes() {
        res = R.layout.activity_cangetmoney_redmsg
    }

    override fun initView() {
        tv_bar_title.text = "红包"
        loadingPopup = XPopup.Builder(this)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading("正在加载中")
    }

    override fun initData() {
    }
}
