/*
 * Shows a storage-space screen: it stores its layout id, binds views and sets the bar title, and
 * initData does nothing.
 */
package com.obmerel.achat.activity.UserActivity;

import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;

/***
 *
 * 统计容量
 *
 */
public class ComputeSizeActivity extends BaseLogRegActivity {

    @Override
    public void setRes() {
        res=R.layout.activity_compute_size;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tv_bar_title.setText("阿聊存储空间");
    }

    @Override
    public void initData() {

    }
}
