/*
 * Reuses the imkit GIF preview screen and adds immersive status-bar styling plus a working back
 * control. onCreate runs the superclass setup and looks up the header and back views. It then
 * builds the shared ImmersionBar style and adds a top margin for the header and a bar color before
 * applying it again.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.obmerel.achat.R;

import io.rong.imkit.activity.GIFPreviewActivity;

public class CustomGIFPreviewActivity extends GIFPreviewActivity {
    protected ImmersionBar mImmersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.emoijview_header);
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.emoijview_back);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Extends the instance created in initImmersionBar, so that call must come first; the
        // second init applies the added margin and color.
        mImmersionBar.titleBarMarginTop(headView)
                .statusBarColor(R.color.emoijview_bar)
                .init();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomGIFPreviewActivity.this.finish();
            }
        });
    }

    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }

    //是否启用沉浸式
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
