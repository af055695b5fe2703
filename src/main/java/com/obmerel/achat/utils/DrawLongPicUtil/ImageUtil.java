package com.obmerel.achat.utils.DrawLongPicUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the long-picture drawers: sizes read from a file, scaling, and saving the
 * drawn picture to a file whose path the drawer hands on to the compressor.
 */
public class ImageUtil {

    /**
     * The width and height of the image file at path, read without decoding its pixels. A path that
     * is no readable image gives {-1, -1}.
     */
    public static int[] getWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Height divided by width of the image at path.
     */
    public static float getImageRatio(String path) {
        int[] widthHeight = getWidthHeight(path);
        if (widthHeight[0] <= 0) {
            return 0;
        }
        return (float) widthHeight[1] / (float) widthHeight[0];
    }

    /**
     * Scales the bitmap to the given width and height.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a PNG in the pictures folder and returns the file's path.
     */
    public static String saveBitmapBackPath(Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "longpicture");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "long_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
