/*
 * Lets the user pick one of two rows and reports the pick to other screens as an UpdateFindMode
 * event. The starting row comes from the "mode" intent extra; row taps change the mode field and
 * swap the two check icons. The finish button posts the current mode on the default EventBus and
 * closes the screen. Cancel closes it without posting anything.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.UpdateFindMode;

import org.greenrobot.eventbus.EventBus;

public class WhoSeeFindActivity extends BaseActivity {
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    @BindView(R.id.finish_btn)
    RelativeLayout finishBtn;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.is_checkone)
    ImageView isCheckone;
    @BindView(R.id.public_one)
    RelativeLayout publicOne;
    @BindView(R.id.is_checktwo)
    ImageView isChecktwo;
    @BindView(R.id.secret_two)
    RelativeLayout secretTwo;
    /**
     * This is the value that gets posted. 2 means the first row and 1 means the second. The extra
     * and row taps change it.
     */
    private int mode = 2;

    @Override
    public void setRes() {
        // Layout resource that BaseActivity is expected to inflate before initView runs.
        res = R.layout.activity_whoseefind;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched below, or they are still null.
        ButterKnife.bind(this);

        // Pushes the title bar below the status bar by a top margin, turns on keyboard handling
        // and paints the status bar white.
        mImmersionBar.titleBarMarginTop(rlTitlebar).keyboardEnable(true).statusBarColor(android.R.color.white).init();

        // If the extra is missing it counts as 2, which checks the first row. Any other value
        // checks the second row. The extra sets the icons and the mode here.
        if (getIntent().getIntExtra("mode",2)==2){
            isChecktwo.setImageResource(R.mipmap.jubao_no);
            isCheckone.setImageResource(R.mipmap.jubao_yes);
        } else {
            // Every extra other than 2 (for example 0 or 3) lands here, so the mode stays limited
            // to 1 or 2.
            mode = 1;
            isCheckone.setImageResource(R.mipmap.jubao_no);
            isChecktwo.setImageResource(R.mipmap.jubao_yes);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here posts no event, so subscribers keep whatever mode they already had.
                finish();
            }
        });

        publicOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row tap sets the mode and both icons together, so the checked icon always
                // matches the value that finish will post.
                mode = 2;
                isChecktwo.setImageResource(R.mipmap.jubao_no);
                isCheckone.setImageResource(R.mipmap.jubao_yes);
            }
        });

        secretTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                isCheckone.setImageResource(R.mipmap.jubao_no);
                isChecktwo.setImageResource(R.mipmap.jubao_yes);
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh event from the mode at tap time, and only after posting does the
                // screen close.
                UpdateFindMode updateFindMode = new UpdateFindMode();
                updateFindMode.setMode(mode);
                EventBus.getDefault().post(updateFindMode);
                finish();
            }
        });
    }

    /**
     * Nothing to load; all setup happens in initView.
     */
    @Override
    public void initData() {

    }
}
