// Stands in for DKVideoPlayer's PlayerFactory (com.dueeeke.videoplayer.player): makes the media player
// a VideoView plays with.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class PlayerFactory {
    public abstract MediaPlayer createPlayer(Context context);
}
