/*
 * Bottom popup for buying with a possibly discounted price. When a final price string is supplied,
 * it is shown with any trailing ".0"/".00" removed, next to a struck-through original price and a
 * discount line. Otherwise only the original price is shown. Confirming checks the chosen payment
 * app. It then passes the price string and payType to PayCallBack and dismisses.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;

public class BuyNiceNumberPayDialog extends BottomPopupView {

    private Context mContext;
    private PayCallBack payCallBack;
    /**
     * The final price as text. An empty string selects the plain original-price layout in
     * onCreate.
     */
    private String idPrice = "";
    private int originPrice = 0;
    /**
     * The discount amount as text. It is only shown, trimmed the same way, when idPrice is
     * non-empty.
     */
    private String discountPrice = "";
    private int payType = 0;
    public BuyNiceNumberPayDialog(Context context,String idPrice,int orginPrice,String discountPrice,PayCallBack payCallBack) {
        super(context);
        this.mContext = context;
        this.idPrice = idPrice;
        this.originPrice = orginPrice;
        this.discountPrice = discountPrice;
        this.payCallBack = payCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout cancelLayout = findViewById(R.id.propay_cancel);
        TextView price = findViewById(R.id.propay_niceidprice);
        TextView originPriceView = findViewById(R.id.propay_originprice);
        TextView discountPriceView = findViewById(R.id.propay_discountprice);
        RelativeLayout payOneLayout = findViewById(R.id.propay_payone);
        RelativeLayout payTwoLayout = findViewById(R.id.propay_paytwo);
        ImageView alipay_sel = findViewById(R.id.alipay_sel);
        ImageView wx_sel = findViewById(R.id.wx_sel);
        ImageView propayBtn = findViewById(R.id.propay_btn);

        // setFlags replaces the paint flags, so anti-aliasing is restored on the next line.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        originPriceView.getPaint().setAntiAlias(true);//抗锯齿

        if(!idPrice.equals("")){
            // "88.00" ends with ".00", and both replace calls turn it into "88", shown as "¥88".
            // "88.50" ends with neither suffix, so it stays "¥88.50".
            if(idPrice.endsWith(".0") || idPrice.endsWith(".00")){
                price.setText("¥"+idPrice.replace(".00","").replace(".0",""));
            }else{
                price.setText("¥"+idPrice);
            }
            originPriceView.setText("¥"+originPrice);
            // Same trimming as the price, so discountPrice "12.0" shows as "已优惠¥12".
            if(discountPrice.endsWith(".0") || discountPrice.endsWith(".00")){
                discountPriceView.setText("已优惠¥"+discountPrice.replace(".00","").replace(".0",""));
            }else{
                discountPriceView.setText("已优惠¥"+discountPrice);
            }
            originPriceView.setVisibility(View.VISIBLE);
            discountPriceView.setVisibility(View.VISIBLE);
        }else{
            // Without a final price, the original price becomes the main price, and the
            // strike-through and discount views are hidden.
            price.setText("¥"+originPrice);
            originPriceView.setVisibility(View.GONE);
            discountPriceView.setVisibility(View.GONE);
        }

        cancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        payOneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets payType and swaps the two selection icons.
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
                // The install check follows payType; a missing app shows a toast when there is a
                // current activity, and returns without paying.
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

                // The callback gets idPrice exactly as passed in, not the trimmed display text,
                // and an empty idPrice reaches the callback as "".
                if(payCallBack!=null)
                    payCallBack.pay(idPrice,payType);

                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_buynicenumber;
    }

    /**
     * Unlike the other pay dialogs, the price arrives here as the original string.
     */
    public interface PayCallBack{
        void pay(String price,int payType);
    }
}
