/*
 * Overlay component for the video player's controller, covering the time before playback. On the
 * idle state it shows the play button. On preparing it swaps that button for a spinner. Any other
 * state hides it. A tap on the container asks the attached ControlWrapper to start playback.
 */
package com.obmerel.achat.ui.VideoView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.obmerel.achat.R;

/**
 * 聊天视频预览 - 准备: the thumb with a play button before playback; a tap starts the video,
 * and a spinner shows while it is preparing.
 */
public class ChatPicPreVideoPrepareControl extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    /**
     * Used here only to decide whether a tap may start playback.
     */
    private final String videoUri;
    public RelativeLayout video_view_container;
    private ImageView startPlay;
    private ProgressBar loading;

    public ChatPicPreVideoPrepareControl(@NonNull Context context, String videoUri) {
        super(context);
        this.videoUri = videoUri;
        LayoutInflater.from(context).inflate(R.layout.layout_chatpic_prevideo_prepare, this, true);
        video_view_container = findViewById(R.id.video_view_container);
        startPlay = findViewById(R.id.start_play);
        loading = findViewById(R.id.loading);
        video_view_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until attach has run and a non-empty uri was given. With a
                // null or empty uri the play button shows but never starts anything.
                if (mControlWrapper != null && videoUri != null && !videoUri.isEmpty()) {
                    mControlWrapper.start();
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // Idle: the overlay is raised above the sibling components so its button takes the
            // tap, and the spinner is hidden.
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                bringToFront();
                startPlay.setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                break;
            // Preparing keeps the overlay in place without raising it again; only the button and
            // the spinner trade places.
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                startPlay.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                break;
            default:
                // Prepared, playing, paused, completed and every other state hide the whole
                // overlay.
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
