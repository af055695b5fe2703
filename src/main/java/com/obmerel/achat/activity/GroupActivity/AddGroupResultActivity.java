/*
 * Shows a screen whose one action, the finish button, posts an AddGroupFinishPage event and then
 * closes the screen with a slide-down animation. The event's type code is chosen from the
 * launching intent's extras, which are read on each tap rather than cached. initView binds views
 * before it styles the status bar and wires the click.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.AddGroupFinishPage;

import org.greenrobot.eventbus.EventBus;

public class AddGroupResultActivity extends BaseActivity {
    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView(R.id.edittxt_finish)
    RelativeLayout edittxtFinish;


    @Override
    public void setRes() {
        res = R.layout.activity_addgroup_result;
    }

    @Override
    public void initView() {
        // Binding must come first: the ImmersionBar setup below passes mainbodyContainer, which
        // stays null until this call fills the @BindView fields.
        ButterKnife.bind(this);
        // 状态栏
        mImmersionBar = ImmersionBar.with(this)
                .titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true);
        mImmersionBar.init();
        edittxtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Absent extras fall back to defaults: fromType 0, seaType 3, isFromScan 0. The
                // posted type follows from them. fromType 0 with seaType 4 gives 0, and fromType 0
                // otherwise gives 1, so an intent with no extras posts 1. fromType 1 with
                // isFromScan 1 gives 2, and fromType 1 otherwise gives 3. fromType 2 gives 0.
                if (getIntent().getIntExtra("fromType", 0) == 0) {
                    if (getIntent().getIntExtra("seaType", 3) == 4) {
                        AddGroupFinishPage addGroupFinishPage = new AddGroupFinishPage();
                        addGroupFinishPage.setType(0);
                        // Posted on the default EventBus instance before finish, so any subscriber
                        // registered there gets the type code.
                        EventBus.getDefault().post(addGroupFinishPage);
                        finish();
                        // Every branch ends with this same exit transition pair, applied right
                        // after finish.
                        overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
                    } else {
                        AddGroupFinishPage addGroupFinishPage = new AddGroupFinishPage();
                        addGroupFinishPage.setType(1);
                        EventBus.getDefault().post(addGroupFinishPage);
                        finish();
                        overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
                    }
                } else if (getIntent().getIntExtra("fromType", 0) == 1) {
                    if (getIntent().getIntExtra("isFromScan", 0) == 1) {
                        AddGroupFinishPage addGroupFinishPage = new AddGroupFinishPage();
                        addGroupFinishPage.setType(2);
                        EventBus.getDefault().post(addGroupFinishPage);
                        finish();
                        overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
                    } else {
                        AddGroupFinishPage addGroupFinishPage = new AddGroupFinishPage();
                        addGroupFinishPage.setType(3);
                        EventBus.getDefault().post(addGroupFinishPage);
                        finish();
                        overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
                    }
                } else if (getIntent().getIntExtra("fromType", 0) == 2) {
                    AddGroupFinishPage addGroupFinishPage = new AddGroupFinishPage();
                    addGroupFinishPage.setType(0);
                    EventBus.getDefault().post(addGroupFinishPage);
                    finish();
                    overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
                } else {
                    // Any other fromType value closes the screen without posting an
                    // AddGroupFinishPage event.
                    finish();
                    overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_down);
                }
            }
        });
    }

    @Override
    public void initData() {

    }
}
