/*
 * Bottom sheet where the user picks one of three plan tiles and one of two payment rows, then
 * confirms. proType and payType are shared state: the click handlers write them and the pay button
 * reads them. Each tile handler highlights its own tile with the yellow background, the wider 3.5
 * weight and the red price colour, and resets the other two. The pay button checks that the
 * matching payment app is installed. Only then does it post a PayPro event on EventBus and
 * dismiss.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.PayPro;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ProOpenPopup extends BottomPopupView {
    private Context mContext;
    /**
     * The default 1 matches the first tile. Tiles one, two and three set 1, 3 and 12 respectively,
     * and that value is passed on unchanged in PayPro.
     */
    private int proType = 1;
    /**
     * 0 pairs with the propay_payone row and the isAliPayInstalled check; 1 pairs with
     * propay_paytwo and isWeixinAvilible.
     */
    private int payType = 0;


    public ProOpenPopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pro_open;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout propay_cancel = (RelativeLayout) findViewById(R.id.propay_cancel);
        RelativeLayout propay_typeone = (RelativeLayout) findViewById(R.id.propay_typeone);
        RelativeLayout propay_typetwo = (RelativeLayout) findViewById(R.id.propay_typetwo);
        RelativeLayout propay_typethree = (RelativeLayout) findViewById(R.id.propay_typethree);
        TextView proprice_one = (TextView) findViewById(R.id.proprice_one);
        TextView proprice_two = (TextView) findViewById(R.id.proprice_two);
        TextView proprice_three = (TextView) findViewById(R.id.proprice_three);
        RelativeLayout propay_payone = (RelativeLayout) findViewById(R.id.propay_payone);
        RelativeLayout propay_paytwo = (RelativeLayout) findViewById(R.id.propay_paytwo);
        ImageView alipay_sel = (ImageView) findViewById(R.id.alipay_sel);
        ImageView wx_sel = (ImageView) findViewById(R.id.wx_sel);
        ImageView propay_btn = (ImageView) findViewById(R.id.propay_btn);

        propay_cancel.setOnClickListener(v -> {
            dismiss();
        });
        // Widths are set to 0 so LinearLayout divides the space by weight. With weights 3.5, 3.0
        // and 3.0 (total 9.5), the chosen tile gets about 37% and each other tile about 32%. New
        // params are built on every click, so an earlier selection's wider weight is always reset.
        // This assumes the tiles' parent is a LinearLayout.
        propay_typeone.setOnClickListener(v -> {
            proType = 1;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.width = 0;
            params1.weight = 3.5f;

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.width = 0;
            params2.weight = 3.0f;

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params3.width = 0;
            params3.weight = 3.0f;
            propay_typeone.setBackgroundResource(R.mipmap.pic_bg_yellow);
            propay_typetwo.setBackgroundResource(R.mipmap.picture_bg_white);
            propay_typethree.setBackgroundResource(R.mipmap.picture_bg_white);
            propay_typeone.setLayoutParams(params1);
            propay_typetwo.setLayoutParams(params2);
            propay_typethree.setLayoutParams(params3);
            proprice_one.setTextColor(Color.parseColor("#FE474C"));
            proprice_two.setTextColor(Color.parseColor("#121316"));
            proprice_three.setTextColor(Color.parseColor("#121316"));
        });
        // Same layout scheme as tile one, but the 3.5 weight and the yellow background go to tile
        // two, and proType becomes 3.
        propay_typetwo.setOnClickListener(v -> {
            proType = 3;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.width = 0;
            params1.weight = 3.5f;

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.width = 0;
            params2.weight = 3.0f;

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params3.width = 0;
            params3.weight = 3.0f;
            propay_typeone.setBackgroundResource(R.mipmap.picture_bg_white);
            propay_typetwo.setBackgroundResource(R.mipmap.pic_bg_yellow);
            propay_typethree.setBackgroundResource(R.mipmap.picture_bg_white);
            propay_typetwo.setLayoutParams(params1);
            propay_typeone.setLayoutParams(params2);
            propay_typethree.setLayoutParams(params3);
            proprice_one.setTextColor(Color.parseColor("#121316"));
            proprice_two.setTextColor(Color.parseColor("#FE474C"));
            proprice_three.setTextColor(Color.parseColor("#121316"));
        });
        // Same scheme again with tile three widened and highlighted, and proType set to 12.
        propay_typethree.setOnClickListener(v -> {
            proType = 12;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.width = 0;
            params1.weight = 3.5f;

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.width = 0;
            params2.weight = 3.0f;

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params3.width = 0;
            params3.weight = 3.0f;
            propay_typeone.setBackgroundResource(R.mipmap.picture_bg_white);
            propay_typetwo.setBackgroundResource(R.mipmap.picture_bg_white);
            propay_typethree.setBackgroundResource(R.mipmap.pic_bg_yellow);
            propay_typethree.setLayoutParams(params1);
            propay_typeone.setLayoutParams(params2);
            propay_typetwo.setLayoutParams(params3);
            proprice_one.setTextColor(Color.parseColor("#121316"));
            proprice_two.setTextColor(Color.parseColor("#121316"));
            proprice_three.setTextColor(Color.parseColor("#FE474C"));
        });

        // The payment rows only swap the two selection icons and set payType. Until a row is
        // tapped, the icons are whatever the layout defines.
        propay_payone.setOnClickListener(v -> {
            payType = 0;
            wx_sel.setImageResource(R.mipmap.icon_selection_unsel);
            alipay_sel.setImageResource(R.mipmap.icon_selection_selected);
        });
        propay_paytwo.setOnClickListener(v -> {
            payType = 1;
            alipay_sel.setImageResource(R.mipmap.icon_selection_unsel);
            wx_sel.setImageResource(R.mipmap.icon_selection_selected);
        });

        propay_btn.setOnClickListener(v -> {
            // If the app for the chosen method is missing, a toast is shown (only when a current
            // activity exists). The handler then returns without posting or dismissing, so the
            // user can switch methods.
            if (payType == 0) {
                if(!CommonUtils.isAliPayInstalled(mContext)){
                    if (AppManager.AppManager.currentActivity() != null) {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity() , 0 ,"您未安装支付宝");
                    }
                    return;
                }
            }else if(payType == 1){
                if(!CommonUtils.isWeixinAvilible(mContext)){
                    if (AppManager.AppManager.currentActivity() != null) {
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity() , 0 ,"您未安装微信");
                    }
                    return;
                }
            }
            // The event carries the current selections, with proType at 1 and payType at 0 if
            // nothing was tapped. The payment itself is left to whichever EventBus subscriber
            // handles PayPro.
            PayPro payPro = new PayPro();
            payPro.setPayType(payType);
            payPro.setProType(proType);
            EventBus.getDefault().post(payPro);
            dismiss();

        });

    }
}
