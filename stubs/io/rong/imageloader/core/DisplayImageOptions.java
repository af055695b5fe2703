// Stand-in for the IM SDK's io.rong.imageloader.core.DisplayImageOptions: how ImageLoader shows a
// picture (placeholders while loading, for no uri and on failure, and the displayer).
package io.rong.imageloader.core;

import io.rong.imageloader.core.display.FadeInBitmapDisplayer;

public class DisplayImageOptions {
    final int imageForEmptyUri;
    final int imageOnFail;
    final int imageOnLoading;
    final FadeInBitmapDisplayer displayer;
    final boolean cacheInMemory;

    private DisplayImageOptions(Builder b) {
        imageForEmptyUri = b.imageForEmptyUri;
        imageOnFail = b.imageOnFail;
        imageOnLoading = b.imageOnLoading;
        displayer = b.displayer;
        cacheInMemory = b.cacheInMemory;
    }

    public static class Builder {
        private int imageForEmptyUri;
        private int imageOnFail;
        private int imageOnLoading;
        private FadeInBitmapDisplayer displayer;
        private boolean cacheInMemory;

        public Builder showImageForEmptyUri(int resId) {
            imageForEmptyUri = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            imageOnLoading = resId;
            return this;
        }

        public Builder displayer(FadeInBitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        /** there is no disk cache; pictures are kept in memory only */
        public Builder cacheOnDisk(boolean cache) {
            // The flag is ignored here, unlike Universal Image Loader, where cacheOnDisk(true)
            // keeps loaded pictures in its disk cache.
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
