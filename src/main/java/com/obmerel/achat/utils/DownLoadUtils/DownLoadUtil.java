package com.obmerel.achat.utils.DownLoadUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obmerel.achat.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the phone's album.
 */
public class DownLoadUtil {

    /**
     * Writes the bitmap as a PNG or JPEG (by suffix, e.g. ".png") into the Pictures folder, tells
     * the media scanner, and shows successTip; a failure shows 保存失败.
     */
    public static void downloadBitmapToAlubm(Context context, Bitmap bitmap, String suffix, String successTip) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtil.showCenterConnerBlackToast(context, Toast.LENGTH_SHORT, "保存失败");
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + suffix);
        Bitmap.CompressFormat format = ".png".equalsIgnoreCase(suffix)
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            ToastUtil.showCenterConnerBlackToast(context, Toast.LENGTH_SHORT, "保存失败");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.showCenterConnerBlackToast(context, Toast.LENGTH_SHORT, successTip);
    }
}
