// Stands in for the slide-puzzle Captcha (com.luozm.captcha): the picture with a gap at a random place,
// a piece that follows the slider, and a check on release. A piece dropped within 3% of the gap passes
// (onAccess with the time taken); otherwise onFailed, and after 3 failures onMaxFailed. The text each
// returns is shown under the slider.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout {
    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    /**
     * MAX_FAILED fixes the failure limit at 3 in this stub, while the library's Captcha lets
     * setMaxFailedCount change it.
     */
    private static final int MAX = 1000, MAX_FAILED = 3;
    private final ImageView picture;
    private final View gap, piece;
    private final SeekBar seekBar;
    private final TextView status, cancel;
    private final Random random = new Random();
    private CaptchaListener listener;
    private float target;
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(picture, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, size * 4));
        // The gap and the piece are plain tinted squares laid over the picture, whereas the
        // library's Captcha cuts a puzzle-shaped piece out of the picture itself.
        gap = new View(context);
        gap.setBackgroundColor(0x99000000);
        frame.addView(gap, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL));
        piece = new View(context);
        piece.setBackgroundColor(0xCCFFFFFF);
        frame.addView(piece, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL));
        addView(frame);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar);
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        addView(status);
        cancel = new TextView(context);
        cancel.setText("×");
        cancel.setTextColor(Color.GRAY);
        cancel.setGravity(Gravity.END);
        addView(cancel);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                piece.setTranslationX(travel() * progress / MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                check();
            }
        });
        reset(true);
    }

    private float travel() {
        return Math.max(0, picture.getWidth() - piece.getLayoutParams().width);
    }

    private void check() {
        if (listener == null) return;
        if (Math.abs(seekBar.getProgress() - target * MAX) <= MAX * 0.03f) {
            seekBar.setEnabled(false);
            status.setText(listener.onAccess(System.currentTimeMillis() - startTime));
        } else if (++failCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            status.setText(listener.onMaxFailed());
        } else {
            status.setText(listener.onFailed(failCount));
        }
    }

    public void setBitmap(int resId) {
        picture.setImageResource(resId);
    }

    public View getCancelView() {
        return cancel;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** New gap position and slider back at the start; clearFailed also forgets earlier failures. */
    public void reset(boolean clearFailed) {
        if (clearFailed) failCount = 0;
        target = 0.3f + random.nextFloat() * 0.6f;
        post(() -> gap.setTranslationX(travel() * target));
        seekBar.setEnabled(true);
        movePictureStart();
    }

    public void movePictureStart() {
        seekBar.setProgress(0);
        piece.setTranslationX(0);
    }
}
