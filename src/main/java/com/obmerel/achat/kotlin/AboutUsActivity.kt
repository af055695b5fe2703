/*
 * Shows the about screen: setRes picks the layout, and initView sets a fixed bar title and the app
 * version name read through CommonUtils.
 */
package com.obmerel.achat.kotlin

import com.obmerel.achat.R
import com.obmerel.achat.common.BaseLogRegActivity
import com.obmerel.achat.utils.CommonUtils

import kotlinx.android.synthetic.main.activity_aboutus.*

class AboutUsActivity : BaseLogRegActivity() {
    override fun setRes() {
        res = R.layout.activity_aboutus
    }

    override fun initView() {
        tv_bar_title.text ="关于阿聊"
        version_title.text = CommonUtils.getAppVersionName(this)
    }

    override fun initData() {
    }

    fun getVersion(){
    }
}
