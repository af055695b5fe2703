/*
 * Each download enqueues one call on a shared okhttp client, so the body is read on an okhttp
 * worker thread. Every report to the FileCallback except onBefore is posted through a Handler on
 * the main looper, so the callback can touch views directly.
 */
package com.obmerel.achat.utils.HttpUtils;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update downloader handed to UpdateAppManager: fetches the apk with okhttp into path/fileName
 * and reports start, progress (0..1 of the total size), the file or the error on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    /**
     * One static client serves every instance, so all downloads share its connection pool and
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // onBefore runs at once on the caller's thread, before the call is queued.
        callback.onBefore();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a failed status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        handler.post(() -> callback.onError("HTTP " + response.code()));
                        return;
                    }
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted, only the final file.
                    final long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // Each chunk posts the share read so far, e.g. 4096 of 8192 bytes
                                // gives 0.5.
                                final float progress = (float) done / total;
                                handler.post(() -> callback.onProgress(progress, total));
                            }
                        }
                    }
                    // Posted only after both streams are closed, so the file is complete when
                    // onResponse sees it.
                    handler.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    handler.post(() -> callback.onError(e.getMessage()));
                }
            }
        });
    }
}
