/*
 * Bottom popup for buying with an integer price and one of two payment methods. Confirming checks
 * that the chosen payment app is installed. It then records the order through
 * UmengUtils.submit_order, calls PayCallBack, and dismisses. A failed check shows a toast and
 * keeps the popup open.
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
import com.obmerel.achat.utils.UmengUtils;

public class BuyBigGroupPayDialog extends BottomPopupView {

    private Context mContext;
    private PayCallBack payCallBack;
    /**
     * An int, so it displays without decimals ("¥30"), and it widens to 30.0 when passed to
     * pay(double, int).
     */
    private int idPrice = 0;
    private int payType = 0;
    public BuyBigGroupPayDialog(Context context,int idPrice,PayCallBack payCallBack) {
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
                // Tapping a row updates payType and flips the two selection icons together.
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
                // The check matches payType: 0 uses isAliPayInstalled, 1 uses isWeixinAvilible. A
                // missing app returns early, before the order is recorded.
                if (payType == 0) {
                    boolean isInstall = CommonUtils.isAliPayInstalled(mContext);
                    if (!isInstall) {
                        if (AppManager.AppManager.currentActivity() != null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "您未安装支付宝");

                        }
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
                // The order is recorded before the callback, with the price as a string, fixed
                // category and flag values, and a payment label that follows payType.
                if(payType == 0){
                    UmengUtils.submit_order(""+idPrice, "群", "false", "支付宝", "");
                }else if(payType == 1){
                    UmengUtils.submit_order(""+idPrice,"群", "false", "微信", "" );
                }
                // Dismiss follows whether or not a callback was supplied.
                if(payCallBack!=null)
                    payCallBack.pay(idPrice,payType);

                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_buybiggroup;
    }

    /**
     * Its price is a double even though this dialog holds an int; the value is widened on the
     * call.
     */
    public interface PayCallBack{
        void pay(double price,int payType);
    }
}
