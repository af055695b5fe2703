// Stands in for Sketch's ImageSizeCalculator (me.panpf.sketch.decode): the sample size for decoding an
// image of outWidth x outHeight for a target size (a power of two that keeps the image at least as large
// as the target). SketchImageView hands its decoding to Glide, so this is only the configurable hook.
package me.panpf.sketch.decode;

public class ImageSizeCalculator {
    public int calculateInSampleSize(int outWidth, int outHeight, int targetWidth, int targetHeight,
                                     boolean smallerThumbnails) {
        int sample = 1;
        if (targetWidth <= 0 || targetHeight <= 0) return sample;
        while (outWidth / (sample * 2) >= targetWidth && outHeight / (sample * 2) >= targetHeight) sample *= 2;
        return sample;
    }
}
