// Stands in for Diooto's DiootoConfig (net.moyokoo.diooto.config): content type and the hook that loads
// each big image.
package net.moyokoo.diooto.config;

import me.panpf.sketch.SketchImageView;

public class DiootoConfig {
    public static final int PHOTO = 1, VIDEO = 2;

    public interface OptionalHandler {
        void handleLoad(SketchImageView imageView, int position);
    }
}
