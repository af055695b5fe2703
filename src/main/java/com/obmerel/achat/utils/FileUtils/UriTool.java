/*
 * Turns a URI into a file system path. A file URI, or one with no scheme, gives its path part. A
 * content URI is looked up through the content resolver for its media DATA column. Anything else,
 * or a failed lookup, gives null.
 */
package com.obmerel.achat.utils.FileUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths behind URIs.
 */
public class UriTool {

    /** The path of a file:// URI or of a content:// URI's media row; null when unknown. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme, such as a bare path, is treated as a file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        // A provider without the DATA column gives -1 here, so the method falls
                        // through to null.
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    // Runs even when the path is returned from inside the try, so the cursor is
                    // always closed.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
