/*
 * Confirmation screen that displays the number passed in the niceNumberId extra. On every initView
 * it posts a RefreshNiceIdSquare event on the default EventBus. The record link finishes the
 * screen and opens MineCardPackActivity with posi set to 4. Back and toolbar navigation instead
 * open NiceIdSquareActivity.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshNiceIdSquare;
import com.obmerel.achat.kotlin.activity.MineCardPackActivity;

import org.greenrobot.eventbus.EventBus;

public class BugIdSuccessActivity extends BaseActivity {

    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView(R.id.buyid_success_id)
    TextView buyidSuccessId;
    @BindView(R.id.buyid_success_viewrec)
    TextView buyidSuccessViewrec;


    @Override
    public void setRes() {
        res = R.layout.activity_buyid_success;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Posted as soon as the screen is set up, once per initView call.
        EventBus.getDefault().post(new RefreshNiceIdSquare());
        mImmersionBar.titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        setToolbar();

        //设置靓号
        buyidSuccessId.setText(getIntent().getStringExtra("niceNumberId"));

        //查看记录
        buyidSuccessViewrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks this activity to close. The startActivity call after it still
                // runs, so the card pack screen takes this screen's place.
                finish();
                startActivity(new Intent(BugIdSuccessActivity.this, MineCardPackActivity.class).putExtra("posi", 4));
            }
        });
    }

    private void setToolbar() {
        // The toolbar id comes from the io.rong.imkit resources. If the layout has no such view,
        // the whole toolbar setup is skipped.
        Toolbar mViewToolbar = (Toolbar) findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (mViewToolbar != null) {
            mViewToolbar.setTitle("");
            setSupportActionBar(mViewToolbar);
            mViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onBackPressed so the navigation arrow takes the same path as
                    // the system back button.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Back does not call super. It opens NiceIdSquareActivity and finishes this screen, so it is
     * not left on the stack. Toolbar navigation takes the same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NiceIdSquareActivity.class));
        finish();
    }

    @Override
    public void initData() {

    }
}
