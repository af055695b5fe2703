// Stands in for Sketch's Configuration (me.panpf.sketch): the app-wide settings of Sketch.
package me.panpf.sketch;

import me.panpf.sketch.decode.ImageSizeCalculator;

public class Configuration {
    private ImageSizeCalculator sizeCalculator = new ImageSizeCalculator();

    public Configuration setSizeCalculator(ImageSizeCalculator sizeCalculator) {
        if (sizeCalculator != null) this.sizeCalculator = sizeCalculator;
        return this;
    }

    public ImageSizeCalculator getSizeCalculator() {
        return sizeCalculator;
    }
}
