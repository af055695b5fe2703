// Stands in for BigImageViewPager's ImagePreview (cc.shinichi.library): a full-screen pager of the
// images (loaded with Glide; AlwaysOrigin loads the original url, AlwaysThumb the thumbnail), starting at
// index (scale levels, transitions and the download button are not offered); a tap closes it, a long press goes to the listener.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

public class ImagePreview {
    public enum LoadStrategy {
        AlwaysOrigin, AlwaysThumb
    }

    private Context context;
    private int index;
    private List<ImageInfo> images = new ArrayList<>();
    private LoadStrategy loadStrategy = LoadStrategy.AlwaysOrigin;
    private OnBigImageLongClickListener longClickListener;

    /**
     * The library's getInstance hands back one shared instance; this stub makes a new one on every
     * call, so settings from an earlier chain do not carry over.
     */
    public static ImagePreview getInstance() {
        return new ImagePreview();
    }

    public ImagePreview setContext(Context context) { this.context = context; return this; }

    public ImagePreview setIndex(int index) { this.index = index; return this; }

    public ImagePreview setImageInfoList(List<ImageInfo> list) { images = list; return this; }

    public ImagePreview setLoadStrategy(LoadStrategy strategy) { loadStrategy = strategy; return this; }

    public ImagePreview setShowDownButton(boolean show) { return this; }

    public ImagePreview setFolderName(String folderName) { return this; }

    public ImagePreview setScaleLevel(int min, int medium, int max) { return this; }

    public ImagePreview setZoomTransitionDuration(int duration) { return this; }

    public ImagePreview setEnableDragClose(boolean enable) { return this; }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    /**
     * The library opens its own preview activity; this stub shows a full-screen Dialog on the
     * given context instead, so that context has to be able to host a dialog, such as an Activity.
     */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                image.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLongClick(v, i));
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageInfo info = images.get(i);
                String url = loadStrategy == LoadStrategy.AlwaysThumb && info.getThumbnailUrl() != null
                        ? info.getThumbnailUrl() : info.getOriginUrl();
                Glide.with(container.getContext()).load(url).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(index, images.size() - 1)));
        dialog.setContentView(pager);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
