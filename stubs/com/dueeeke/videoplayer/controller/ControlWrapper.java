// Stands in for DKVideoPlayer's ControlWrapper (com.dueeeke.videoplayer.controller): what a control
// component may do with the player and its controller.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * This stub offers only playback, seeking, replay and show/hide, whereas the library's wrapper
 * also exposes full-screen, lock and fade-out control.
 */
public class ControlWrapper {
    private final VideoView player;
    private final BaseVideoController controller;

    ControlWrapper(VideoView player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public void start() { player.start(); }

    public void pause() { player.pause(); }

    public boolean isPlaying() { return player.isPlaying(); }

    public void togglePlay() {
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    public long getDuration() { return player.getDuration(); }

    public long getCurrentPosition() { return player.getCurrentPosition(); }

    public void seekTo(long pos) { player.seekTo(pos); }

    public void replay(boolean resetPosition) { player.replay(resetPosition); }

    public boolean isShowing() { return controller.isShowing(); }

    public void show() { controller.show(); }

    public void hide() { controller.hide(); }

    public void toggleShowState() {
        if (controller.isShowing()) controller.hide();
        else controller.show();
    }
}
