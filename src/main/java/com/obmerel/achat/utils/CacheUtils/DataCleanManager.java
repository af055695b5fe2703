/*
 * Sums and clears the app's internal cache folder and, when external storage is mounted, its
 * external one. Both public methods walk the folders recursively through private helpers. The size
 * is formatted into a text with two decimals and a unit.
 */
package com.obmerel.achat.utils.CacheUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders (internal and external): their total size as text and clearing them.
 */
public class DataCleanManager {

    /** The size of both cache folders, e.g. "0K", "12.5KB", "3.21MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted; otherwise its size is left
        // out.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds (the folder itself stays). */
    private static void deleteDir(File dir) {
        // A null or non-folder argument does nothing.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                // A sub-folder is emptied by the recursive call first, because a folder can be
                // deleted only when empty. Any delete that fails is skipped silently.
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        // A missing folder or file counts as 0 bytes. An unreadable folder, where listFiles
        // returns null, also counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Example: 12800 bytes gives 12.5, which becomes "12.50KB" after scaling to two decimals.
     * Anything under 1024 bytes is reported as "0K". Each unit is 1024 of the one below it.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
