/*
 * Bottom playback bar for the video player's controller. The controller drives it through three
 * calls. onPlayStateChanged decides whether the bar exists on screen and which play/pause icon it
 * shows. onVisibilityChanged shows or hides the bottom container. setProgress feeds the time
 * labels and the seek bar. A seek bar drag sets isDragging, which blocks setProgress until the
 * finger lifts, and the seek then goes through the ControlWrapper.
 */
package com.obmerel.achat.ui.VideoView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.obmerel.achat.R;

import java.util.Locale;

/**
 * 聊天视频预览 - 播放中: the bottom bar with play/pause, the elapsed and total time and a seek
 * bar. The bar follows the controller's show/hide; the screen toggles it on a tap.
 */
public class ChatPicPreVideoVodControl extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    public RelativeLayout video_view_container;
    private LinearLayout bottomContainer;
    private ImageView ivPlay;
    private TextView currTime;
    private TextView totalTime;
    private SeekBar seekBar;
    /**
     * True only between touch start and touch stop on the seek bar.
     */
    private boolean isDragging;

    public ChatPicPreVideoVodControl(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_chatpic_prevideo_vod, this, true);
        video_view_container = findViewById(R.id.video_view_container);
        bottomContainer = findViewById(R.id.bottom_container);
        ivPlay = findViewById(R.id.iv_play);
        currTime = findViewById(R.id.curr_time);
        totalTime = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.seekBar);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mControlWrapper != null) {
                    // Updates only the elapsed label while the user drags. For example, duration
                    // 60000 ms, progress 50 of max 100 gives 30000 ms, shown as "00:30". Math.max
                    // guards a zero max.
                    currTime.setText(stringForTime((int) (mControlWrapper.getDuration() * progress / Math.max(1, bar.getMax()))));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops setProgress from moving the thumb and label back under the user's finger.
                isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isDragging = false;
                if (mControlWrapper != null) {
                    // The seek is sent once, on release, with the same position fraction as the
                    // label.
                    mControlWrapper.seekTo(mControlWrapper.getDuration() * bar.getProgress() / Math.max(1, bar.getMax()));
                }
            }
        });
        setVisibility(GONE);
    }

    public ControlWrapper getmControlWrapper() {
        return mControlWrapper;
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
        // Only the bottom container follows the controller's show/hide; the component itself stays
        // visible.
        bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
                setVisibility(VISIBLE);
                // While playing, the button shows the pause icon; a tap then toggles play.
                ivPlay.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case VideoView.STATE_PAUSED:
                setVisibility(VISIBLE);
                ivPlay.setImageResource(android.R.drawable.ic_media_play);
                break;
            // Prepared shows the bar but leaves the icon as it was.
            case VideoView.STATE_PREPARED:
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipped during a drag so the playback position doesn't fight the user's seek.
        if (isDragging) {
            return;
        }
        if (duration > 0) {
            // The duration > 0 check avoids dividing by zero. The 1.0 forces floating-point math,
            // e.g. position 15000 of 60000 with max 1000 gives 250.
            seekBar.setProgress((int) (position * 1.0 / duration * seekBar.getMax()));
        }
        totalTime.setText(stringForTime(duration));
        currTime.setText(stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Minutes are not wrapped into hours, e.g. 3725000 ms is 3725 s and shows "62:05".
     */
    private static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
