// Stands in for Sketch's DisplayOptions (me.panpf.sketch.request): whether a GIF is shown animated.
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;

    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }
}
