// Stand-in for the IM SDK's io.rong.imageloader.core.ImageLoader: shows the picture at a uri (file,
// content or http) in an image view, loading it off the main thread and keeping it in memory when
// the options ask.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final Map<String, Bitmap> memory = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * No init call is needed before displayImage here, unlike the SDK's loader, which throws
     * IllegalStateException until init has been given a configuration.
     */
    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, final ImageView view, final DisplayImageOptions options) {
        if (TextUtils.isEmpty(uri)) {
            if (options != null && options.imageForEmptyUri != 0) view.setImageResource(options.imageForEmptyUri);
            return;
        }
        Bitmap cached = memory.get(uri);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (options != null && options.imageOnLoading != 0) view.setImageResource(options.imageOnLoading);
        view.setTag(uri);
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = open(view, uri)) {
                // The picture is decoded at full size, unlike the SDK's loader, which scales it
                // down to the size of the target view.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap loaded = bitmap;
            main.post(() -> {
                if (!uri.equals(view.getTag())) return;
                if (loaded == null) {
                    if (options != null && options.imageOnFail != 0) view.setImageResource(options.imageOnFail);
                    return;
                }
                if (options != null && options.cacheInMemory) memory.put(uri, loaded);
                if (options != null && options.displayer != null) options.displayer.display(loaded, view);
                else view.setImageBitmap(loaded);
            });
        });
    }

    private static InputStream open(ImageView view, String uri) throws Exception {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            return new URL(uri).openStream();
        }
        return view.getContext().getContentResolver().openInputStream(Uri.parse(uri.startsWith("/") ? "file://" + uri : uri));
    }
}
