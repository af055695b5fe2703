package com.obmerel.achat.kotlin.activity

import android.app.Activity
import android.content.Intent

import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity

/**
 * 实名认证
 * Started from the real-name prompt (code 2005) of RedPacketDetObserver. Real-name verification
 * is done by the wallet opening screen, as the Java red-packet message does for the same prompt.
 */
class VerificationHttpUtils(private val activity: Activity, private val merchant: String) {

    fun initPostData(type: Int, extra: String) {
        activity.startActivity(
            Intent(activity, OpenWalletActivity::class.java)
                .putExtra("merchant", if (merchant == "") "YOUR_MERCHANT_ID" else merchant)
        )
    }
}
