/*
 * Fills a coupon detail screen from intent extras alone: the sender's avatar and name, the coupon
 * image, title, subtitle and expiry, and then a status line. When the status extra is 1, it shows
 * the receiver row with avatar, name and receive time. Otherwise it hides that row and picks the
 * waiting text by whether the viewer sent the coupon. No request is made, so initData stays empty.
 */
package com.obmerel.achat.kotlin.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obmerel.achat.R
import com.obmerel.achat.common.BaseLogRegActivity
import com.obmerel.achat.utils.CommonUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 卡券详情
 * Opened from a card-pack message (CardPackMsgReceive) with the coupon and its sender and
 * receiver in the extras: cardPackSendAvatar, cardPackSendName, cardPackThumb, cardPackTitle,
 * cardPackSubtitle, cardPackExpire, receiveUserId, cardPackRecAvatar, cardPackRecName,
 * cardPackRecTime (seconds), cardPackStatus (0 waiting, 1 received) and isMe (1 for the sender).
 * Everything shown comes from the extras.
 */
class CardPackDetailActivity : BaseLogRegActivity() {
    override fun setRes() {
        res = R.layout.activity_cardpack_detail
    }

    override fun initView() {
        tv_bar_title.text = "卡券详情"
        // The avatar is circle-cropped, and the default image, also circle-cropped, is the
        // thumbnail shown while it loads.
        Glide.with(this).load(intent.getStringExtra("cardPackSendAvatar"))
            .apply(RequestOptions.circleCropTransform())
            .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
            .into(findViewById<ImageView>(R.id.cardpack_detail_sendavatar)!!)
        // A missing sender name extra shows as "null的卡券", because Kotlin string templates print
        // null as text.
        findViewById<TextView>(R.id.cardpack_detail_sendname)!!.text = "${intent.getStringExtra("cardPackSendName")}的卡券"
        Glide.with(this).load(intent.getStringExtra("cardPackThumb"))
            .into(findViewById<ImageView>(R.id.cardpack_detail_thumb)!!)
        findViewById<TextView>(R.id.cardpack_detail_title)!!.text = intent.getStringExtra("cardPackTitle")
        findViewById<TextView>(R.id.cardpack_detail_subtitle)!!.text = intent.getStringExtra("cardPackSubtitle")
        findViewById<TextView>(R.id.cardpack_detail_expire)!!.text = "有效期至：${intent.getStringExtra("cardPackExpire")}"

        val status = findViewById<TextView>(R.id.cardpack_detail_status)!!
        val recInfo = findViewById<LinearLayout>(R.id.cardpack_detail_recinfo)!!
        // 1 已领取: the receiver row is shown; otherwise the coupon still waits
        if (intent.getIntExtra("cardPackStatus", 0) == 1) {
            status.text = "已被领取"
            recInfo.visibility = View.VISIBLE
            Glide.with(this).load(intent.getStringExtra("cardPackRecAvatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                .into(findViewById<ImageView>(R.id.cardpack_detail_recavatar)!!)
            findViewById<TextView>(R.id.cardpack_detail_recname)!!.text = intent.getStringExtra("cardPackRecName")
            // The receive time is in seconds and is multiplied by 1000L as a Long, so 1700000000
            // becomes 1700000000000 ms without Int overflow; 0 or an absent extra leaves the text
            // empty.
            val recTime = intent.getIntExtra("cardPackRecTime", 0)
            findViewById<TextView>(R.id.cardpack_detail_rectime)!!.text =
                if (recTime > 0) SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(recTime * 1000L)) else ""
        } else {
            // isMe 1 marks the viewer as the sender, who is told the other side has not claimed it
            // yet; any other value shows the plain pending text.
            status.text = if (intent.getIntExtra("isMe", 0) == 1) "等待对方领取" else "待领取"
            recInfo.visibility = View.GONE
        }
    }

    override fun initData() {
    }
}
