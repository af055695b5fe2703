/*
 * Overlay component for the video player's controller, shown only after playback completes. The
 * controller hands it a ControlWrapper through attach and pushes play states to
 * onPlayStateChanged. The overlay turns visible on the completed state and hides for any other
 * state. Its replay button asks the wrapper to replay.
 */
package com.obmerel.achat.ui.VideoView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.obmerel.achat.R;

/**
 * 聊天视频预览 - 播放完成: shown when the video has ended; a tap on the replay button plays it
 * again from the start.
 */
public class ChatPicPreVideoCompleteControl extends FrameLayout implements IControlComponent {
    /**
     * Null until attach runs, which is why the click handler checks it first.
     */
    private ControlWrapper mControlWrapper;
    public RelativeLayout video_view_container;

    public ChatPicPreVideoCompleteControl(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_chatpic_prevideo_complete, this, true);
        video_view_container = findViewById(R.id.video_view_container);
        findViewById(R.id.replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.replay(true);
                }
            }
        });
        // Starts hidden, so nothing shows before the first play state arrives.
        setVisibility(GONE);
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
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // Raised above the sibling components so the replay button is on top and takes the
            // taps.
            bringToFront();
        } else {
            // Any later state, such as playback after a replay, hides the overlay again.
            setVisibility(GONE);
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
