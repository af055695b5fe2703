// Stands in for Sketch's SketchImageView (me.panpf.sketch): an ImageView whose displayImage(uri) loads the
// image (http(s), file path or content uri) through Glide, animating GIFs when the options ask for it,
// reporting to the DisplayListener, with optional pinch zoom (getZoomer()).
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends AppCompatImageView {
    private final DisplayOptions options = new DisplayOptions();
    private DisplayListener displayListener;
    private ImageZoomer zoomer;

    public SketchImageView(Context context) {
        this(context, null);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomer = enabled ? (zoomer != null ? zoomer : new ImageZoomer(this)) : null;
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomer != null && zoomer.onTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }

    public void displayImage(String uri) {
        // Nothing here ever calls onCanceled, while Sketch calls it when a request is cancelled or
        // replaced by a new one on the same view.
        if (displayListener != null) displayListener.onStarted();
        if (uri == null || uri.isEmpty()) {
            if (displayListener != null) displayListener.onError(ErrorCause.URI_INVALID);
            return;
        }
        ImageFrom from = uri.startsWith("http") ? ImageFrom.NETWORK : ImageFrom.LOCAL;
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(uri);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (displayListener != null) displayListener.onError(ErrorCause.DECODE_FAILED);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // With GIF decoding off, the animated drawable is only stopped after Glide has
                // started it, where Sketch decodes a still bitmap of the first frame.
                if (!options.isDecodeGifImage() && resource instanceof Animatable) post(((Animatable) resource)::stop);
                if (displayListener != null) {
                    ImageFrom f = dataSource == DataSource.MEMORY_CACHE ? ImageFrom.MEMORY_CACHE
                            : dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.RESOURCE_DISK_CACHE
                            ? ImageFrom.DISK_CACHE : from;
                    displayListener.onCompleted(resource, f,
                            new ImageAttrs(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()));
                }
                return false;
            }
        }).into(this);
    }
}
