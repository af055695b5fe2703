package com.obmerel.achat.kotlin.activity

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obmerel.achat.R
import com.obmerel.achat.common.BaseActivity
import com.obmerel.achat.utils.CommonUtils

import org.greenrobot.eventbus.EventBus

import io.rong.imkit.userInfoCache.RongUserInfoManager

/**
 * 语音呼叫
 * Opened by VoiceCallPopup and VoiceMsgReceive with userId (the callee), sdkAppId, userSig and
 * roomId from the backend's call info. Shows the callee from the user-info cache (under the IM id
 * "a" + userId) and the room;
 * the call itself runs in an RTC service that is not part of this program, so none is placed.
 * The hang-up button closes the screen, and so does a push that the call of its room ended.
 */
class VoiceCallActivity : BaseActivity() {
    override fun setRes() {
        res = R.layout.activity_voice_call
    }

    override fun initView() {
        val userInfo = RongUserInfoManager.getInstance().getUserInfo("a" + intent.getStringExtra("userId"))
        Glide.with(this).load(userInfo?.portraitUri?.toString())
            .apply(RequestOptions.circleCropTransform())
            .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
            .into(findViewById<ImageView>(R.id.voice_avatar)!!)
        findViewById<TextView>(R.id.voice_name)!!.text = userInfo?.name ?: intent.getStringExtra("userId")
        findViewById<TextView>(R.id.voice_state)!!.text = "正在等待对方接受邀请..."
        findViewById<TextView>(R.id.voice_room)!!.text = "房间号：${intent.extras?.get("roomId") ?: ""}"
        findViewById<TextView>(R.id.voice_hangup)!!.setOnClickListener { finish() }
    }

    private val callEnd by lazy { CallEndSubscriber(this, intent.extras?.get("roomId")) }

    override fun initData() {
        EventBus.getDefault().register(callEnd)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(callEnd)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
