package com.obmerel.achat.kotlin.activity

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obmerel.achat.R
import com.obmerel.achat.common.BaseActivity
import com.obmerel.achat.utils.CommonUtils

import org.greenrobot.eventbus.EventBus

/**
 * 语音来电
 * Opened by UmengNotificationService for an incoming call with userId, voiceAvatar, voiceName,
 * sdkAppId, userSig and roomId from the push payload. Shows the caller and the room; the call
 * runs in an RTC service that is not part of this program, so none is answered. The hang-up
 * button closes the screen, and so does a push that the call of its room ended.
 */
class VoiceAnswerActivity : BaseActivity() {
    override fun setRes() {
        res = R.layout.activity_voice_call
    }

    override fun initView() {
        Glide.with(this).load(intent.getStringExtra("voiceAvatar"))
            .apply(RequestOptions.circleCropTransform())
            .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
            .into(findViewById<ImageView>(R.id.voice_avatar)!!)
        findViewById<TextView>(R.id.voice_name)!!.text = intent.getStringExtra("voiceName")
        findViewById<TextView>(R.id.voice_state)!!.text = "邀请你语音通话..."
        findViewById<TextView>(R.id.voice_room)!!.text = "房间号：${intent.getIntExtra("roomId", 0)}"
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
