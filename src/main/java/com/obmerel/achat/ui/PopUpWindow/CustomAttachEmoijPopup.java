package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.AttachPopupView;
import com.obmerel.achat.R;

/**
 * 表情长按预览: shows the emoji above the pressed cell, from its local picture when one is
 * given, else from its url (GIFs animate).
 */
public class CustomAttachEmoijPopup extends AttachPopupView {
    private Context mContext;
    private String emoijUrl;
    private String picbitmap;

    public CustomAttachEmoijPopup(@NonNull Context context, String emoijUrl, String picbitmap) {
        super(context);
        this.mContext = context;
        this.emoijUrl = emoijUrl;
        this.picbitmap = picbitmap;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView attach_emoij_img = findViewById(R.id.attach_emoij_img);
        String source = (picbitmap != null && !picbitmap.equals("")) ? picbitmap : emoijUrl;
        Glide.with(mContext).load(source).into(attach_emoij_img);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_attach_emoij;
    }
}
