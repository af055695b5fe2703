/*
 * Shows the result page after a charge is sent: the title names the recipient from the targetName
 * extra, and the amount shows the moneyNum extra as given. Its single button posts a
 * FinishSendChargePage event on the default EventBus and then closes this page.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.FinishSendChargePage;

import org.greenrobot.eventbus.EventBus;

public class SendChargeSuccessActivity extends BaseActivity {
    @BindView(R.id.sendcharge_success_btn)
    TextView sendchargeSuccessBtn;
    @BindView(R.id.sendcharge_success_header)
    RelativeLayout sendchargeSuccessHeader;
    @BindView(R.id.sendcharge_success_money)
    TextView sendchargeSuccessMoney;
    @BindView(R.id.sendcharge_success_title)
    TextView sendchargeSuccessTitle;

    public SendChargeSuccessActivity() {
        super();
    }

    public void initData() {
    }

    public void initView() {
        // Binding must come first, since every line below dereferences the bound fields.
        ButterKnife.bind(this);
        this.mImmersionBar.statusBarColor(android.R.color.white).titleBarMarginTop(((View)this.sendchargeSuccessHeader)).init();
        // A missing targetName extra yields null, which string concatenation prints as the word
        // null inside the title.
        this.sendchargeSuccessTitle.setText("待" + this.getIntent().getStringExtra("targetName") + "确认收款");
        this.sendchargeSuccessMoney.setText(this.getIntent().getStringExtra("moneyNum"));
        this.sendchargeSuccessBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EventBus.getDefault().post(new FinishSendChargePage());
                SendChargeSuccessActivity.this.finish();
            }
        });
    }

    public void setRes() {
        this.res = R.layout.activity_sendcharge_success;
    }
}
