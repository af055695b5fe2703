// Stands in for UpdateAppManager's HttpManager (com.vector.update_app): the app's own downloader that
// UpdateAppManager.download hands the file transfer to.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
