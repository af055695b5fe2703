// Stands in for YImagePicker's BaseSelectConfig (com.ypx.imagepicker.bean.selectconfig): how a pick runs.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.EnumSet;
import java.util.Set;

public class BaseSelectConfig {
    public Set<MimeType> mimeTypes = MimeType.ofAll();
    public Set<MimeType> filterMimeTypes = EnumSet.noneOf(MimeType.class);
    public int maxCount = 9, columnCount = 4, selectMode, cropRatioX, cropRatioY;
    public boolean showCamera, crop, original, videoSinglePick = true;
    public long maxVideoDuration = Long.MAX_VALUE;
}
