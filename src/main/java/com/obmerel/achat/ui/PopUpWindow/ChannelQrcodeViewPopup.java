/*
 * Centre popup that renders a text string into a QR bitmap once, when the popup is created, and
 * shows it under a fixed prompt.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 渠道号二维码: draws the channel's QR code from its text.
 */
public class ChannelQrcodeViewPopup extends CenterPopupView {
    private Context mContext;
    private String qrcodeTxt;

    public ChannelQrcodeViewPopup(@NonNull Context context, String qrcodeTxt) {
        super(context);
        this.mContext = context;
        this.qrcodeTxt = qrcodeTxt;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView channel_qrcode_img = findViewById(R.id.channel_qrcode_img);
        TextView channel_qrcode_tip = findViewById(R.id.channel_qrcode_tip);
        channel_qrcode_tip.setText("扫一扫上面的二维码");
        // With null or empty text no bitmap is made, and the image view keeps whatever the layout
        // gives it.
        if (qrcodeTxt != null && !qrcodeTxt.equals("")) {
            // A 240dp square in pixels, for example 480 × 480 at density 2; no logo bitmap is
            // passed.
            int size = (int) (240 * mContext.getResources().getDisplayMetrics().density);
            Bitmap bitmap = CodeUtils.createImage(qrcodeTxt, size, size, null);
            channel_qrcode_img.setImageBitmap(bitmap);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_channel_qrcode;
    }
}
