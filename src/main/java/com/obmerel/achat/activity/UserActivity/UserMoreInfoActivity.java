/*
 * Shows a user's remark extra text and remark source, read from the markExtra and markSource
 * intent extras, under the title 更多信息 (more information).
 */
package com.obmerel.achat.activity.UserActivity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;

public class UserMoreInfoActivity extends BaseLogRegActivity {

    @BindView(R.id.des_con)
    TextView desCon;
    @BindView(R.id.des_tit)
    TextView desTit;
    @BindView(R.id.source_con)
    TextView sourceCon;
    @BindView(R.id.source_tit)
    TextView sourceTit;
    @Override
    public void setRes() {
        res =R.layout.activity_user_moreinfo;
    }

    @Override
    public void initView() {
        // The @BindView fields stay null until this call.
        ButterKnife.bind(this);
        tv_bar_title.setText("更多信息");

    }

    @Override
    public void initData() {
        // An empty value shows 无 (none) instead of a blank line.
        if(!getIntent().getStringExtra("markExtra").equals("")){
            desCon.setText(getIntent().getStringExtra("markExtra"));
        }else{
            desCon.setText("无");
        }
        // Likewise, an empty source shows 未知来源 (unknown source).
        if(!getIntent().getStringExtra("markSource").equals("")){
            sourceCon.setText(getIntent().getStringExtra("markSource"));
        }else{
            sourceCon.setText("未知来源");
        }
    }
}
