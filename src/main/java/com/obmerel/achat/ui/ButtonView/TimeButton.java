package com.obmerel.achat.ui.ButtonView;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.obmerel.achat.event.TimeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取验证码按钮: counts 60 seconds down, showing "Ns", and is not clickable meanwhile. When the
 * count ends it is clickable again and a TimeEvent is posted, so the screen restyles it.
 * iFlag 1 (the default) starts the count on every click; iFlag 2 leaves it to startCalTime(),
 * called once the code has really been sent.
 */
public class TimeButton extends AppCompatButton implements View.OnClickListener {
    private static final long LENGTH = 60 * 1000;
    public int iFlag = 1; // public: kotlin/activity/DisableoutNewActivity reads and sets it as a field
    private OnClickListener mOnClickListener;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    public void setiFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else {
            this.mOnClickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        if (iFlag == 1) {
            startCalTime();
        }
    }

    public void startCalTime() {
        clearTimer();
        setEnabled(false);
        timer = new CountDownTimer(LENGTH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                EventBus.getDefault().post(new TimeEvent());
            }
        };
        setText(LENGTH / 1000 + "s");
        timer.start();
    }

    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
