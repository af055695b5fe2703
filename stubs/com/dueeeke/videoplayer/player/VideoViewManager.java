// Stands in for DKVideoPlayer's VideoViewManager (com.dueeeke.videoplayer.player): holds the global config.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig config;

    public static void setConfig(VideoViewConfig c) {
        config = c;
    }

    public static VideoViewConfig getConfig() {
        if (config == null) config = VideoViewConfig.newBuilder().build();
        return config;
    }
}
