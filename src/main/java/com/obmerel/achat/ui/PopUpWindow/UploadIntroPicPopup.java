/*
 * Shows a bottom sheet whose title, subtitle, confirm and cancel texts come from the caller and
 * are written into the layout's four text views when the popup is created. The confirm button only
 * reports sure() to the callback and leaves the sheet open, so closing it after a confirm is up to
 * the caller. The cancel button closes the sheet first and then reports cancel().
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmerel.achat.R;

/**
 * 上传资料图片弹窗
 */
public class UploadIntroPicPopup extends BottomPopupView {

    private Activity mActivity;
    private String title = "";
    private String subtitle = "";
    private String btn = "";
    private String cancel = "";
    private ClickCallBack clickCallBack;

    public UploadIntroPicPopup(Activity mContext, String title, String subtitle, String btn, String cancel, ClickCallBack clickCallBack) {
        super(mContext);
        this.mActivity = mContext;
        this.title = title;
        this.subtitle = subtitle;
        this.btn = btn;
        this.cancel = cancel;
        this.clickCallBack = clickCallBack;
    }

    /**
     * Called after the layout from getImplLayoutId has been inflated, so the four views can be
     * looked up here; the texts given to the constructor are applied only at this point.
     */
    protected void onCreate() {
        super.onCreate();
        TextView upload_title = findViewById(R.id.upload_title);
        TextView upload_subtitle = findViewById(R.id.upload_subtitle);
        TextView upload_btn = findViewById(R.id.upload_btn);
        TextView upload_cancel = findViewById(R.id.upload_cancel);

        upload_title.setText(title);
        upload_subtitle.setText(subtitle);
        upload_btn.setText(btn);
        upload_cancel.setText(cancel);

        upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the button then does nothing.
                if (clickCallBack != null) {
                    clickCallBack.sure();
                }
            }
        });

        upload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadIntroPicPopup.this.dismiss();
                if (clickCallBack != null) {
                    clickCallBack.cancel();
                }
            }
        });
    }

    protected int getImplLayoutId() {
        return R.layout.dialog_uploadintropic;
    }

    public interface ClickCallBack {
        void sure();

        void cancel();
    }
}
