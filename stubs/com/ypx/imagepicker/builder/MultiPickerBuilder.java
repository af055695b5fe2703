// Stands in for YImagePicker's MultiPickerBuilder (com.ypx.imagepicker.builder): collects the pick options;
// pick() lets the user select, crop() picks one image and crops it to the ratio.
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config = new BaseSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        if (mimeTypes != null && !mimeTypes.isEmpty()) config.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... mimeTypes) {
        config.filterMimeTypes = EnumSet.noneOf(MimeType.class);
        config.filterMimeTypes.addAll(Arrays.asList(mimeTypes));
        return this;
    }

    public MultiPickerBuilder setColumnCount(int count) { config.columnCount = count; return this; }

    public MultiPickerBuilder showCamera(boolean show) { config.showCamera = show; return this; }

    /** 0: pictures and videos, 1: pictures only, 2: videos only. */
    public MultiPickerBuilder setSelectMode(int mode) { config.selectMode = mode; return this; }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        config.cropRatioX = x;
        config.cropRatioY = y;
        return this;
    }

    public MultiPickerBuilder setMaxCount(int count) { config.maxCount = count; return this; }

    public MultiPickerBuilder setDefaultOriginal(boolean original) { config.original = original; return this; }

    public MultiPickerBuilder setOriginal(boolean original) { config.original = original; return this; }

    public MultiPickerBuilder setMaxVideoDuration(long duration) { config.maxVideoDuration = duration; return this; }

    public MultiPickerBuilder setVideoSinglePick(boolean single) { config.videoSinglePick = single; return this; }

    /**
     * The three crop-style setters ignore their argument and only return the builder, while
     * YImagePicker applies them to its crop page, which this stub never shows.
     */
    public MultiPickerBuilder cropGapBackgroundColor(int color) { return this; }

    public MultiPickerBuilder cropRectMinMargin(int margin) { return this; }

    public MultiPickerBuilder cropStyle(int style) { return this; }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        new PickerDialog(activity, presenter, config, listener).show();
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        config.crop = true;
        config.maxCount = 1;
        config.selectMode = 1;
        new PickerDialog(activity, presenter, config, listener).show();
    }
}
