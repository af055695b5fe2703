// Stands in for DKVideoPlayer's ErrorView (com.dueeeke.videocontroller.component): shown when playback
// fails, with a retry that plays again from the start.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends LinearLayout implements IControlComponent {
    private ControlWrapper wrapper;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("视频播放异常");
        addView(message);
        TextView retry = new TextView(context);
        retry.setTextColor(Color.WHITE);
        retry.setText("点此重试");
        retry.setOnClickListener(v -> {
            setVisibility(GONE);
            if (wrapper != null) wrapper.replay(false);
        });
        addView(retry);
        setClickable(true);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        wrapper = controlWrapper;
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
        // This stub hides the view on every state other than error, whereas the library's
        // ErrorView hides it only on the idle state and otherwise leaves it as it was.
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
        if (playState == VideoView.STATE_ERROR) bringToFront();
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
