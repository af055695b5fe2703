// Stands in for UpdateAppManager's DownloadService (com.vector.update_app.service): only its callback
// type is used; the download itself runs through the bean's HttpManager (see UpdateAppManager).
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {
    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
