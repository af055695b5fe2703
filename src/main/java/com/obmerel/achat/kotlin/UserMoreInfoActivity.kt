/*
 * Shows extra details that arrive in the intent: a description, a source and an optional channel
 * name, each shown as given or replaced by a placeholder when empty.
 */
package com.obmerel.achat.kotlin

import android.view.View

import com.obmerel.achat.R
import com.obmerel.achat.common.BaseLogRegActivity

import kotlinx.android.synthetic.main.activity_user_moreinfo.*

class UserMoreInfoActivity :BaseLogRegActivity() {
    override fun setRes() {
        res = R.layout.activity_user_moreinfo
    }

    override fun initView() {
        tv_bar_title.text = "更多信息"
    }

    // The reads nest: markSource is read only when markExtra is present, and channelName only when
    // markSource is also present, so one missing extra leaves its own views and all later views as
    // the layout set them.
    override fun initData() {
        val des = intent.getStringExtra("markExtra")
        if (des != null) {
            if (des != "") {
                des_con.text = des
            } else {
                des_con.text = "无"
            }
            val source = intent.getStringExtra("markSource")
            if (source != null) {
                if (source != "") {
                    source_con.text = source
                } else {
                    source_con.text = "无"
                }
                val channelName = intent.getStringExtra("channelName")
                // A non-empty channel name fills its row and shows it; an empty one hides the row;
                // a missing one leaves the row's visibility unchanged.
                if (channelName != null) {
                    if (channelName != "") {
                        source_conadd.text = channelName
                        source_titadd_container.visibility = View.VISIBLE
                    } else {
                        source_titadd_container.visibility = View.GONE
                    }
                }
            }
        }
    }

}
