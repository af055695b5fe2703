// Stands in for YImagePicker's ImageItem (com.ypx.imagepicker.bean): one picked picture or video.
package com.ypx.imagepicker.bean;

public class ImageItem {
    public long id, duration;
    public int width, height;
    public String path, mimeType;
    private String cropUrl, videoImageUri;

    public String getPath() { return path; }

    public String getMimeType() { return mimeType; }

    public String getCropUrl() { return cropUrl; }

    public void setCropUrl(String cropUrl) { this.cropUrl = cropUrl; }

    /** Duration as "m:ss". */
    public String getDurationFormat() {
        long sec = duration / 1000;
        return sec / 60 + ":" + String.format(java.util.Locale.US, "%02d", sec % 60);
    }

    /** Uri of a still frame of the video (made when the video is picked). */
    public String getVideoImageUri() { return videoImageUri; }

    public void setVideoImageUri(String uri) { videoImageUri = uri; }

    public boolean isVideo() { return mimeType != null && mimeType.startsWith("video"); }

    public boolean isGif() { return "image/gif".equals(mimeType); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
