/*
 * Decodes an image file into a bitmap and writes it as a single-frame GIF into a gifmaker folder
 * under the app's external cache directory, returning the new file's path. If opening the output
 * stream fails it logs, shows a toast and returns an empty string.
 */
package com.obmerel.achat.utils.GifUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于将图片转为gif
 **/

public class GifUtil {
    /*将图片转化*/
    public static String makeGif(Activity context, String path){
        String cachePath = context.getExternalCacheDir().getAbsolutePath()+"/gifmaker/";
        Bitmap bmp = BitmapFactory.decodeFile(path);//位图 原图
        File fileF = new File(cachePath);
        String randomName = CommonUtils.getRandomId();
        File fileN = new File(fileF,randomName+".gif");
        // mkdirs also creates any missing parent folders, and must run before createNewFile so the
        // new file has a directory to go in.
        if (!fileF.exists()){
            fileF.mkdirs();
        }
        if (!fileN.exists()){
            try {
                fileN.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileN);
            AnimatedGifEncoder localAnimatedGifEncoder = new AnimatedGifEncoder();
            localAnimatedGifEncoder.start(fos);
            localAnimatedGifEncoder.setTransparent(0);
            localAnimatedGifEncoder.addFrame(bmp);
            localAnimatedGifEncoder.setDelay(500);
            localAnimatedGifEncoder.setRepeat(0);
            localAnimatedGifEncoder.finish();
            // Because cachePath ends with a slash, this string is the same path as fileN, for
            // example .../gifmaker/abc.gif.
            return cachePath+randomName+".gif";
        }catch (FileNotFoundException e){
            Log.e("33","gif转换失败:"+e.toString());
            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"gif转换失败:"+e.toString());
        }
        return "";
    }
}
