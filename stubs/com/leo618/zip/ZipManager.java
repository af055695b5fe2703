// Stands in for the zip helper's ZipManager (com.leo618.zip): unzips with java.util.zip on a worker
// thread, reporting start, progress (by entries) and the outcome on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipManager {
    public static void unzip(String targetZipFilePath, String destinationFolderPath, IZipCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            boolean ok = true;
            File dest = new File(destinationFolderPath);
            try (ZipFile zip = new ZipFile(targetZipFilePath)) {
                int total = Math.max(1, zip.size()), done = 0;
                String root = dest.getCanonicalPath() + File.separator;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    File out = new File(dest, entry.getName());
                    if (!out.getCanonicalPath().startsWith(root)) throw new IOException("bad entry " + entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                        }
                    }
                    final int percent = ++done * 100 / total;
                    main.post(() -> callback.onProgress(percent));
                }
            } catch (IOException e) {
                ok = false;
            }
            final boolean success = ok;
            main.post(() -> callback.onFinish(success));
        }).start();
    }
}
