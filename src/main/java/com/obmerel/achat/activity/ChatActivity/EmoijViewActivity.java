/*
 * Shows one emoji image full screen. The address is read from the static
 * ConfigGlobalView.emoijUrl, which must be set before launch, and loaded as a GIF with Glide; the
 * back control closes the screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.utils.ConfigGlobalView;

public class EmoijViewActivity extends BaseActivity {

    @BindView(R.id.emoijview_back)
    RelativeLayout emoijviewBack;
    @BindView(R.id.emoijview_header)
    RelativeLayout emoijviewHeader;
    @BindView(R.id.emoijview_img)
    ImageView emoijviewImg;

    @Override
    public void setRes() {
        res = R.layout.activity_emoijview;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // The title bar is pushed below the status bar, which is tinted with the emoji-view color.
        mImmersionBar.titleBarMarginTop(emoijviewHeader).statusBarColor(R.color.emoijview_bar).init();
        Log.e("33", "表情地址:" + ConfigGlobalView.emoijUrl);
        // A null or empty address skips loading, leaving the image view empty.
        if (ConfigGlobalView.emoijUrl != null && !ConfigGlobalView.emoijUrl.equals("")) {
            // asGif loads the address as an animated GIF; the placeholder is shown until it has
            // loaded.
            Glide.with(this).asGif().load(ConfigGlobalView.emoijUrl).placeholder(R.mipmap.emoij_placeholder).into(emoijviewImg);
        }
        emoijviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
