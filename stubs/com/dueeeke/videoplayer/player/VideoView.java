// Stands in for DKVideoPlayer's VideoView (com.dueeeke.videoplayer.player): plays the url on a SurfaceView
// with the media player from VideoViewManager's config, under its video controller, reporting each play
// state to it.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.io.IOException;

public class VideoView extends FrameLayout {
    /**
     * Only these seven states are ever reported to the controller. DKVideoPlayer also reports
     * buffering, buffered and an aborted start, which never reach the controller here.
     */
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_PLAYBACK_COMPLETED = 5;
    private final SurfaceView surface;
    private MediaPlayer player;
    private BaseVideoController controller;
    private String url;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Video draws on a SurfaceView here, while DKVideoPlayer renders through a TextureView by
        // default.
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) player.setDisplay(null);
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setState(int s) {
        state = s;
        if (controller != null) controller.setPlayState(s);
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED) {
            player.start();
            setState(STATE_PLAYING);
            return;
        }
        // A start here goes ahead on any network because VideoViewConfig's playOnMobileNetwork is
        // never read. DKVideoPlayer can stop a start on a mobile network when that flag is false.
        if (state != STATE_IDLE && state != STATE_ERROR || url == null) return;
        if (player != null) player.release();
        player = VideoViewManager.getConfig().playerFactory.createPlayer(getContext());
        player.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> setState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(url);
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid())
                player.setDisplay(surface.getHolder());
            startWhenPrepared = true;
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
        startWhenPrepared = false;
    }

    public void resume() {
        if (state == STATE_PAUSED) start();
    }

    public void replay(boolean resetPosition) {
        if (state == STATE_ERROR) {
            release();
            start();
            return;
        }
        if (resetPosition) seekTo(0);
        start();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        startWhenPrepared = false;
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public long getDuration() {
        return player != null && state >= STATE_PREPARED ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null && state >= STATE_PREPARED ? player.getCurrentPosition() : 0;
    }

    public void seekTo(long pos) {
        if (player != null && state >= STATE_PREPARED) player.seekTo((int) pos);
    }
}
