/*
 * Bottom popup that shows a price and lets the user pick one of two payment methods. On confirm,
 * it checks that the app for the chosen method is installed, hands the price and payType to
 * PayCallBack, and closes. If the check fails, a toast is shown and the popup stays open.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;

public class AddBigGroupPayDialog extends BottomPopupView {

    private Context mContext;
    private PayCallBack payCallBack;
    /**
     * Shown as "¥" plus the double's default text, so 30 displays as "¥30.0".
     */
    private double idPrice = 0;
    /**
     * 0 is the first option, checked with isAliPayInstalled; 1 is the second, checked with
     * isWeixinAvilible. The click handlers only ever set these two values.
     */
    private int payType = 0;
    public AddBigGroupPayDialog(Context context,double idPrice,PayCallBack payCallBack) {
        super(context);
        this.mContext = context;
        this.idPrice = idPrice;
        this.payCallBack = payCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout cancelLayout = findViewById(R.id.propay_cancel);
        TextView price = findViewById(R.id.propay_niceidprice);
        RelativeLayout payOneLayout = findViewById(R.id.propay_payone);
        RelativeLayout payTwoLayout = findViewById(R.id.propay_paytwo);
        ImageView alipay_sel = findViewById(R.id.alipay_sel);
        ImageView wx_sel = findViewById(R.id.wx_sel);
        ImageView propayBtn = findViewById(R.id.propay_btn);

        price.setText("¥"+idPrice);


        cancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        payOneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets payType and swaps the two selection icons, so exactly one icon
                // shows as selected after any tap.
                payType = 0;
                wx_sel.setImageResource(R.mipmap.icon_selection_unsel);
                alipay_sel.setImageResource(R.mipmap.icon_selection_selected);
            }
        });
        payTwoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                alipay_sel.setImageResource(R.mipmap.icon_selection_unsel);
                wx_sel.setImageResource(R.mipmap.icon_selection_selected);
            }
        });
        propayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check matches the current payType; the toast appears only if
                // AppManager has a current activity to attach it to.
                if (payType == 0) {
                    boolean isInstall = CommonUtils.isAliPayInstalled(mContext);
                    if (!isInstall) {
                        if (AppManager.AppManager.currentActivity() != null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "您未安装支付宝");

                        }
                        // Returning here skips both the callback and dismiss, so the user can
                        // switch methods and try again.
                        return;
                    }
                } else if (payType == 1) {
                    if (!CommonUtils.isWeixinAvilible(mContext)) {
                        if (AppManager.AppManager.currentActivity() != null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "您未安装微信");

                        }
                        return;
                    }
                }

                // A null callback still lets the popup dismiss; the price passed is the one given
                // to the constructor.
                if(payCallBack!=null)
                    payCallBack.pay(idPrice,payType);

                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_addbiggroup;
    }

    /**
     * Receives the price and the chosen payType (0 or 1) once the install check passes.
     */
    public interface PayCallBack{
        void pay(double price,int payType);
    }
}
