// Stands in for DKVideoPlayer's VideoViewConfig (com.dueeeke.videoplayer.player): the global player settings.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class VideoViewConfig {
    final PlayerFactory playerFactory;
    final boolean playOnMobileNetwork;

    private VideoViewConfig(Builder b) {
        // With no factory set, this stub makes bare platform MediaPlayers, where the library falls
        // back to its AndroidMediaPlayerFactory.
        playerFactory = b.playerFactory != null ? b.playerFactory : new PlayerFactory() {
            @Override
            public MediaPlayer createPlayer(Context context) {
                return new MediaPlayer();
            }
        };
        playOnMobileNetwork = b.playOnMobileNetwork;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private PlayerFactory playerFactory;
        private boolean playOnMobileNetwork;

        public Builder setPlayerFactory(PlayerFactory playerFactory) { this.playerFactory = playerFactory; return this; }

        public Builder setPlayOnMobileNetwork(boolean play) { playOnMobileNetwork = play; return this; }

        public VideoViewConfig build() { return new VideoViewConfig(this); }
    }
}
