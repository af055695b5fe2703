// Stands in for Diooto (net.moyokoo.diooto): a full-screen image viewer over the activity, one page per
// url starting at position; each page's SketchImageView is filled by the load hook (or from its url).
// A tap closes it. The source views only mark where the images come from (no zoom-in animation).
package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.panpf.sketch.SketchImageView;
import net.moyokoo.diooto.config.DiootoConfig;

public class Diooto {
    /** The older name of the load hook. */
    public interface OnLoadPhotoBeforeShowBigImageListener extends DiootoConfig.OptionalHandler {
        void loadView(SketchImageView sketchImageView, int position);

        @Override
        default void handleLoad(SketchImageView imageView, int position) {
            loadView(imageView, position);
        }
    }

    private final Context context;
    private String[] urls = new String[0];
    private int position, type = DiootoConfig.PHOTO;
    private boolean immersive, fullscreen;
    private DiootoConfig.OptionalHandler handler;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto urls(String url) { urls = new String[]{url}; return this; }

    public Diooto urls(String[] urls) { this.urls = urls; return this; }

    /**
     * The type is stored but never read, so VIDEO gets the same image pages as PHOTO, while Diooto
     * shows a video view for it.
     */
    public Diooto type(int type) { this.type = type; return this; }

    public Diooto immersive(boolean immersive) { this.immersive = immersive; return this; }

    public Diooto fullscreen(boolean fullscreen) { this.fullscreen = fullscreen; return this; }

    public Diooto position(int position) { this.position = position; return this; }

    public Diooto position(int position, int headerSize) { this.position = position; return this; }

    public Diooto views(View view) { return this; }

    public Diooto views(View[] views) { return this; }

    public Diooto views(RecyclerView recyclerView, int imageId) { return this; }

    public Diooto loadPhotoBeforeShowBigImage(DiootoConfig.OptionalHandler handler) {
        this.handler = handler;
        return this;
    }

    public Diooto start() {
        // The viewer is a full-screen Dialog on this context, where Diooto opens it as an activity
        // of its own.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                SketchImageView image = new SketchImageView(context);
                image.getOptions().setDecodeGifImage(true);
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (handler != null) handler.handleLoad(image, i);
                else image.displayImage(urls[i]);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.length - 1)));
        dialog.setContentView(pager);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (fullscreen) w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (immersive) w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.show();
        return this;
    }
}
