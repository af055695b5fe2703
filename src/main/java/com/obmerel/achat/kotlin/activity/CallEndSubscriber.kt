/*
 * Finishes the given activity on the main thread when a voice-state event names the same room with
 * a status from 1 to 7.
 */
package com.obmerel.achat.kotlin.activity

import android.app.Activity

import com.obmerel.achat.event.RefreshVoiceState

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通话页订阅:推送本房间通话结束(状态 1-7:取消、无应答、拒绝、忙线、挂断、中断、通话中)时关闭通话页
 * (VoiceCallActivity, VoiceAnswerActivity; UmengNotificationService posts the state).
 */
class CallEndSubscriber(private val activity: Activity, private val roomId: Any?) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceState(event: RefreshVoiceState) {
        // Both room ids are compared as strings, so an Int 42 matches "42".
        if ("${event.roomId}" == "$roomId" && event.status in 1..7) activity.finish()
    }
}
