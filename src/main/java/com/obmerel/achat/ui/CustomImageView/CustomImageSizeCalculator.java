package com.obmerel.achat.ui.CustomImageView;

import me.panpf.sketch.decode.ImageSizeCalculator;

/**
 * 图片尺寸计算器: long pictures (height at least three times the width) are sampled by width
 * alone, so their text stays readable when zoomed in read mode; others as Sketch does.
 */
public class CustomImageSizeCalculator extends ImageSizeCalculator {
    @Override
    public int calculateInSampleSize(int outWidth, int outHeight, int targetWidth, int targetHeight,
                                     boolean smallerThumbnails) {
        if (outWidth > 0 && outHeight >= outWidth * 3 && targetWidth > 0) {
            int sample = 1;
            while (outWidth / (sample * 2) >= targetWidth) {
                sample *= 2;
            }
            return sample;
        }
        return super.calculateInSampleSize(outWidth, outHeight, targetWidth, targetHeight, smallerThumbnails);
    }
}
