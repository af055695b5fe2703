// Stands in for mediaplaylib's MediaPlayerUtils (com.minlukj.mediaplaylib): plays a file with
// android.media.MediaPlayer and reports prepared/start/stop (also at the end of the file) to the listener.
package com.minlukj.mediaplaylib;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class MediaPlayerUtils {
    private final MediaPlayer player = new MediaPlayer();
    private MediaPlayFunctionListener listener;
    private boolean prepared, startWhenPrepared, active;

    public MediaPlayerUtils() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.prepared();
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            active = false;
            if (listener != null) listener.stop();
        });
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        this.listener = listener;
    }

    public void setFilePlay(File file) {
        player.reset();
        prepared = startWhenPrepared = active = false;
        if (listener != null) listener.reset();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            if (listener != null) listener.stop();
        }
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void start() {
        active = true;
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        player.start();
        if (listener != null) listener.start();
    }

    public boolean isPlaying() {
        return active;
    }

    public void stop() {
        startWhenPrepared = false;
        if (!active) return;
        active = false;
        if (prepared) player.stop();
        prepared = false;
        if (listener != null) listener.stop();
    }
}
