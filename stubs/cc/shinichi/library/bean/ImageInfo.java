// Stands in for BigImageViewPager's ImageInfo (cc.shinichi.library.bean): thumbnail and original url.
package cc.shinichi.library.bean;

public class ImageInfo {
    private String thumbnailUrl, originUrl;

    public String getThumbnailUrl() { return thumbnailUrl; }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public String getOriginUrl() { return originUrl; }

    public void setOriginUrl(String originUrl) { this.originUrl = originUrl; }
}
