/*
 * Centred warning shown before money is sent, with a fixed title, fixed text and a fixed button.
 * Its only output is the integer preferences written when the button is pressed.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * 转账安全提示: shown before a transfer or red packet is sent. 我知道了 stores that it was shown
 * ("moneytrans_isshown" 1), ticking 不再提示 that it is not to be shown ("moneytrans_isshow" 0),
 * so the next tap sends.
 */
public class MoneyTransDialog extends CenterPopupView {
    private Context mContext;

    public MoneyTransDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView money_trans_title = findViewById(R.id.money_trans_title);
        TextView money_trans_content = findViewById(R.id.money_trans_content);
        // Final so the click listener reads the checkbox state at the moment of the press.
        final CheckBox money_trans_noshow = findViewById(R.id.money_trans_noshow);
        TextView money_trans_sure = findViewById(R.id.money_trans_sure);
        money_trans_title.setText("转账安全提示");
        money_trans_content.setText("请确认对方是你认识的人，谨防冒充好友、客服等诈骗，不要向陌生人转账或发红包。");
        money_trans_sure.setText("我知道了");
        money_trans_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // moneytrans_isshown is set to 1 on every press. moneytrans_isshow is written only
                // when the box is ticked, so an unticked box keeps whatever value was stored
                // before instead of resetting it.
                PreferencesUtils.putInt(mContext, "moneytrans_isshown", 1);
                if (money_trans_noshow.isChecked()) {
                    PreferencesUtils.putInt(mContext, "moneytrans_isshow", 0);
                }
                // Dismissing comes last, so both values are stored before the popup goes away.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_money_trans;
    }
}
