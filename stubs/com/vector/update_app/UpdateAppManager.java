// Stands in for UpdateAppManager (com.vector.update_app): downloads the bean's apk into its target path
// through its HttpManager and reports to the DownloadCallback.
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {
    public static void download(Context context, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        if (bean.getHttpManager() == null || bean.getApkFileUrl() == null) {
            callback.onError("no download url or http manager");
            return;
        }
        String name = Uri.parse(bean.getApkFileUrl()).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) name = "update.apk";
        // The library runs this transfer inside its DownloadService, with a progress notification.
        // This stub calls the HttpManager directly from this method, with no service or
        // notification.
        bean.getHttpManager().download(bean.getApkFileUrl(), bean.getTargetPath(), name, new HttpManager.FileCallback() {
            private boolean maxSent;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (!maxSent) {
                    maxSent = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(File file) {
                callback.onFinish(file);
            }
        });
    }
}
