// Stands in for Sketch (me.panpf.sketch): Sketch.with(context).display(uri, view)[.decodeGifImage()].commit()
// shows the image in the SketchImageView (loaded through Glide, a served package).
package me.panpf.sketch;

import android.content.Context;

public class Sketch {
    private static final Configuration CONFIGURATION = new Configuration();

    private Sketch() {
    }

    public static Sketch with(Context context) {
        return new Sketch();
    }

    public Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public DisplayHelper display(String uri, SketchImageView view) {
        return new DisplayHelper(uri, view);
    }

    public static class DisplayHelper {
        private final String uri;
        private final SketchImageView view;

        DisplayHelper(String uri, SketchImageView view) {
            this.uri = uri;
            this.view = view;
        }

        public DisplayHelper decodeGifImage() {
            // Sets the flag on the view's own options, so it stays on for later images in that
            // view; Sketch keeps it to this one request.
            view.getOptions().setDecodeGifImage(true);
            return this;
        }

        public void commit() {
            view.displayImage(uri);
        }
    }
}
