// Stands in for CompressHelper (com.nanchen.compresshelper): decodes an image with BitmapFactory, scales
// it to fit the maximum width/height and writes it in the chosen format and quality to
// destinationDirectoryPath/fileName.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {
    private float maxWidth = 720, maxHeight = 960;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String fileName, destinationDirectoryPath;

    public File compressToFile(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        float scale = Math.min(1f, Math.min(maxWidth / Math.max(1, o.outWidth), maxHeight / Math.max(1, o.outHeight)));
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.inSampleSize * 2 * scale <= 1f) o.inSampleSize *= 2;
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (bmp == null) return file;
        int w = Math.max(1, Math.round(o.outWidth * scale)), h = Math.max(1, Math.round(o.outHeight * scale));
        if (bmp.getWidth() != w || bmp.getHeight() != h) bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File dir = new File(destinationDirectoryPath != null ? destinationDirectoryPath : file.getParent());
        dir.mkdirs();
        File out = new File(dir, (fileName != null ? fileName : file.getName().replaceAll("\\.[^.]*$", "")) + ext);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(format, quality, os);
        } catch (IOException e) {
            return file;
        }
        return out;
    }

    public static class Builder {
        private final CompressHelper helper = new CompressHelper();

        /**
         * This stub ignores the context, so without setDestinationDirectoryPath the output goes
         * next to the source file, unlike CompressHelper, which uses the context to default to a
         * folder under the app's cache directory.
         */
        public Builder(Context context) {
        }

        public Builder setMaxWidth(float maxWidth) { helper.maxWidth = maxWidth; return this; }

        public Builder setMaxHeight(float maxHeight) { helper.maxHeight = maxHeight; return this; }

        public Builder setQuality(int quality) { helper.quality = quality; return this; }

        public Builder setFileName(String fileName) { helper.fileName = fileName; return this; }

        public Builder setCompressFormat(Bitmap.CompressFormat format) { helper.format = format; return this; }

        public Builder setDestinationDirectoryPath(String path) { helper.destinationDirectoryPath = path; return this; }

        public CompressHelper build() { return helper; }
    }
}
