// Stand-in for the wallet SDK's withdrawal result screen: shows the "payParams" extra it is
// started with (only after the wallet service confirmed the withdrawal).
package com.velvilor.wallet.charge_transfer_withdraw.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvilor.wallet.bizbase.bean.SPPayResultParms;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

public class SPMoneySuccessActivity extends SPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPPayResultParms params = (SPPayResultParms) getIntent().getSerializableExtra("payParams");
        TextView text = new TextView(this);
        if (params != null) {
            text.setText(params.getGoodsInfo() + "\n" + params.getmOrderAmountOld() + "\n"
                    + params.getBankName() + " " + params.getCardNo()
                    + (params.getWithDrawRateAmount() != null ? "\n" + params.getWithDrawRateAmount() : ""));
        }
        setContentView(text);
    }
}
