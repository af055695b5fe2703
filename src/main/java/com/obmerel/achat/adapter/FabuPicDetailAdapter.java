/*
 * Shows images given as path strings, each zoomable, with a loading spinner and a long-press save
 * option. convert starts the spinner and registers a display listener before starting the Sketch
 * display, so the listener is in place when loading begins. The listener hides the spinner when
 * the display completes or fails. A long press opens a sheet whose save item sends a media-scan
 * broadcast for the file at the item's path from a worker thread, then shows a toast.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.CustomImageView.CustomSketchImageView;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;

import java.io.File;
import java.util.List;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class FabuPicDetailAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public FabuPicDetailAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CustomSketchImageView mJpv = helper.getView(R.id.photo_view);
        ImageView photoLoading = helper.getView(R.id.photo_loading);
        // A fresh animation is loaded on every bind, and the spinner stays visible until the
        // listener below hides it.
        Animation imgLoadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        photoLoading.startAnimation(imgLoadAnimation);
        photoLoading.setVisibility(View.VISIBLE);
        mJpv.setZoomEnabled(true);
        mJpv.getZoomer().setReadMode(true);

        mJpv.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {
                Log.e("33","sketch开始");

            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                Log.e("33","sketch完成");
                photoLoading.clearAnimation();
                photoLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(ErrorCause errorCause) {
                Log.e("33","sketch失败");
                photoLoading.clearAnimation();
                photoLoading.setVisibility(View.GONE);
            }

            // A cancelled display leaves the spinner running; only completion or an error hides
            // it.
            @Override
            public void onCanceled(CancelCause cancelCause) {
                Log.e("33","sketch取消");
            }
        });
        mJpv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The sheet's dismiss entry is labeled by the string passed here, and the sheet
                // title is empty.
                final SheetDialog mSheetDialog = new SheetDialog(v.getContext(), "取消").builder();
                mSheetDialog.setTitle("");
                mSheetDialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Log.e("33","长按触发");
                        // The worker thread prepares its own Looper so new Handler() can be
                        // created off the main thread. Looper.loop() then runs the posted task,
                        // which quits the Looper at its end, so the thread ends afterward.
                        new Thread(){
                            @Override
                            public void run() {
                                Looper.prepare();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                       // The item is treated as a local file path here, and
                                       // Uri.fromFile turns it into a file URI for the scan
                                       // broadcast.
                                       File file = new File(item);
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        mContext.sendBroadcast(intent);
                                        CommonUtils.comThreadToast(mContext,"已保存至相册");
                                        Looper.myLooper().quit();
                                    }
                                });
                                Looper.loop();
                            }
                        }.start();

                    }
                }).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // GIF decoding is enabled both on the view's default options and on this request, so GIF
        // files are decoded as animations.
        mJpv.getOptions().setDecodeGifImage(true);//设置设置图片的解码选项对象里的isDecodeGifImage属性
        // The display starts only after the listener above is set, and commit submits the request.
        Sketch.with(mContext)
                .display(item, mJpv)
                .decodeGifImage()
                .commit();

    }
}
