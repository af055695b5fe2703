// Stand-in for the Tencent GDT ad SDK's VideoPreloadListener: result of preloading an ad video.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorNo, String msg);
}
