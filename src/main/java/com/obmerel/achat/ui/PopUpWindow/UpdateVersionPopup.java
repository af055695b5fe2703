/*
 * Shows a centred dialog with the new version number and release notes, and on the update button
 * downloads the APK from packageUrl and starts installing it. The flags passed to the constructor
 * decide whether the user can dismiss it: from the About screen it is always cancellable,
 * otherwise a forced update hides the cancel button and keeps the dialog open during the download.
 * The download goes through UpdateAppManager into a cache directory chosen from the storage state,
 * and install starts when the download finishes.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.OkGoUpdateHttpUtil;

import java.io.File;

public class UpdateVersionPopup extends CenterPopupView {

    private String version;

    private String updateInfo;
    private String packageUrl;
    private Context mContext;
    /**
     * Compared with "1" only; any other value counts as an optional update. Must not be null,
     * since equals is called on it.
     */
    private String isForceUpdate;
    /**
     * When "1" the cancel button shows even for a forced update; this check runs before
     * isForceUpdate. Must not be null.
     */
    private String isAboutUs;//关于我们点击检查版本是否显示弹窗

    public UpdateVersionPopup(@NonNull Context context, String version, String updateInfo, String packageUrl, String isForceUpdate, String isAboutUs) {
        super(context);
        this.mContext = context;
        this.version = version;
        this.updateInfo = updateInfo;
        this.packageUrl = packageUrl;
        this.isForceUpdate = isForceUpdate;
        this.isAboutUs = isAboutUs;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout cancel = findViewById(R.id.cancel_update);
        TextView title = findViewById(R.id.update_title);
        TextView content = findViewById(R.id.update_content);
        ImageView update = findViewById(R.id.update_btn);
        // For example isAboutUs "0" with isForceUpdate "1" hides cancel, while isAboutUs "1" with
        // isForceUpdate "1" still shows it.
        if (isAboutUs.equals("1")) {
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            cancel.setVisibility(VISIBLE);
        } else if (isForceUpdate.equals("1")) {
            cancel.setVisibility(GONE);
        } else {
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            cancel.setVisibility(VISIBLE);
        }
        // Prefixes the version with "V", so "2.3.1" is shown as "V2.3.1".
        title.setText("V"+version);
        content.setText(updateInfo);
        update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update leaves the dialog on screen while downloading; an optional one
                // closes it first.
                if(!isForceUpdate.equals("1")){
                    dismiss();
                }
                downloadApk();
            }
        });
    }

    /**
     * 下载最新版本
     */
    private void downloadApk() {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(packageUrl);

        String path;// 下载目录

        // Uses external storage when it is mounted or not removable, and app-private internal
        // cache otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            try {
                // If getExternalCacheDir fails the exception is caught and the path becomes empty,
                // which switches to the public Downloads folder below.
                path = mContext.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            path = mContext.getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(path);
        updateAppBean.setHttpManager(new OkGoUpdateHttpUtil());
        // Each callback wraps its toast or install call in try/catch so a failure there does not
        // escape from the download callback.
        UpdateAppManager.download(mContext, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                try {
                    CommonUtils.comToast(mContext, "开始下载...");
                } catch (Exception e) {

                }

            }

            @Override
            public void onProgress(float progress, long totalSize) {


            }

            @Override
            public void setMax(long totalSize) {


            }

            @Override
            public boolean onFinish(File file) {
                try {
                    CommonUtils.comToast(mContext, "下载完成!");
                } catch (Exception e) {

                }

                try {
                    // Starts installing the downloaded file as soon as the download finishes.
                    CommonUtils.installApp(mContext, file);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public void onError(String msg) {
                try {
                    CommonUtils.comToast(mContext, "下载错误:" + msg);
                } catch (Exception e) {

                }
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_updateversion;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }
}
