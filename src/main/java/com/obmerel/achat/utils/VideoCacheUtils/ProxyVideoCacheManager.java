package com.obmerel.achat.utils.VideoCacheUtils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video cache of the chat picture preview. getProxy gives the one cache of the app; its
 * getProxyUrl returns the local copy of a remote video once it is cached, and otherwise returns the
 * remote url and fetches the video into the cache in the background, so the next play reads it
 * from the device.
 */
public class ProxyVideoCacheManager {

    private static ProxyVideoCacheManager sharedProxy;

    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<String> loading = new HashSet<>();

    private ProxyVideoCacheManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized ProxyVideoCacheManager getProxy(Context context) {
        if (sharedProxy == null) {
            sharedProxy = new ProxyVideoCacheManager(context);
        }
        return sharedProxy;
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        synchronized (loading) {
            if (!loading.add(url)) {
                return url;
            }
        }
        new Thread(() -> {
            File part = new File(file.getPath() + ".download");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null && (cacheDir.exists() || cacheDir.mkdirs())) {
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    part.renameTo(file);
                }
            } catch (IOException e) {
                part.delete();
            } finally {
                synchronized (loading) {
                    loading.remove(url);
                }
            }
        }).start();
        return url;
    }
}
