// Stands in for DKVideoPlayer's BaseVideoController (com.dueeeke.videoplayer.controller): a layer over the
// video holding the control components; it hands them the player's state, progress and show/hide.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {
    private final List<IControlComponent> components = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ControlWrapper wrapper;
    private VideoView player;
    private boolean showing;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) return;
            for (IControlComponent c : components)
                c.setProgress((int) player.getDuration(), (int) player.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(IControlComponent... list) {
        for (IControlComponent c : list) {
            components.add(c);
            if (wrapper != null) c.attach(wrapper);
            if (c.getView() != null && c.getView().getParent() == null)
                addView(c.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setMediaPlayer(VideoView videoView) {
        player = videoView;
        wrapper = new ControlWrapper(videoView, this);
        for (IControlComponent c : components) c.attach(wrapper);
    }

    public void setPlayState(int playState) {
        for (IControlComponent c : components) c.onPlayStateChanged(playState);
        handler.removeCallbacks(progress);
        if (playState == VideoView.STATE_PLAYING) handler.post(progress);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * In this stub the controls stay shown until hide() is called, whereas the library's
     * controller starts a fade-out on show and hides itself after its default timeout.
     */
    public void show() {
        showing = true;
        for (IControlComponent c : components) c.onVisibilityChanged(true, null);
    }

    public void hide() {
        showing = false;
        for (IControlComponent c : components) c.onVisibilityChanged(false, null);
    }
}
