/*
 * Shows and stores the app lock settings: two switches and a lock-delay choice. initView loads the
 * three stored values into the views before attaching any listeners. After that, each switch
 * change and each sheet choice writes straight back to preferences, so nothing is saved on exit.
 * The delay row opens a sheet with one item per entry in LOCK_TIMES, and picking an item both
 * stores the minutes and refreshes the row's label.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * App lock settings, opened after the phone number was confirmed by SMS in
 * UpdatePhonePrevertifyActivity (fromType 1). The choices are kept in preferences: "app_gesture_lock"
 * and "app_fingerprint_lock" (1 on, 0 off) and "app_lock_time" (minutes away before the lock shows).
 * The program holds no gesture drawing screen, so the change-gesture row stays hidden.
 */
public class AppLocActivity extends BaseLogRegActivity {

    @BindView(R.id.gesture_lock)
    Switch gestureLock;
    @BindView(R.id.fingerprint_lockcontainer)
    RelativeLayout fingerprintLockcontainer;
    @BindView(R.id.fingerprint_lock)
    Switch fingerprintLock;
    @BindView(R.id.loc_time)
    RelativeLayout locTime;
    @BindView(R.id.loc_time_title)
    TextView locTimeTitle;
    @BindView(R.id.gesture_change)
    RelativeLayout gestureChange;

    /**
     * Delay choices in minutes, offered in this order in the sheet; 0 gets its own label instead
     * of a minute count.
     */
    private static final int[] LOCK_TIMES = {0, 1, 5, 30};

    @Override
    public void setRes() {
        res = R.layout.activity_app_loc;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tv_bar_title.setText("应用锁");
        gestureChange.setVisibility(View.GONE);

        // The checked state is set before the listeners exist, so loading these values does not
        // write them back to preferences.
        gestureLock.setChecked(PreferencesUtils.getInt(this, "app_gesture_lock", 0) == 1);
        fingerprintLock.setChecked(PreferencesUtils.getInt(this, "app_fingerprint_lock", 0) == 1);
        // Any stored number is displayed, even one outside LOCK_TIMES, e.g. 10 becomes "10分钟".
        showLockTime(PreferencesUtils.getInt(this, "app_lock_time", 0));

        gestureLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putInt(AppLocActivity.this, "app_gesture_lock", isChecked ? 1 : 0);
            }
        });
        fingerprintLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putInt(AppLocActivity.this, "app_fingerprint_lock", isChecked ? 1 : 0);
            }
        });
        locTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SheetDialog dialog = new SheetDialog(AppLocActivity.this, "取消").builder();
                dialog.setTitle("请选择");
                // Each listener captures its own minutes value from the loop, so the which index
                // it receives is not needed to know the choice.
                for (int minutes : LOCK_TIMES) {
                    dialog.addSheetItem(lockTimeText(minutes), SheetDialog.SheetItemColor.Black,
                            new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    PreferencesUtils.putInt(AppLocActivity.this, "app_lock_time", minutes);
                                    showLockTime(minutes);
                                }
                            });
                }
                dialog.show();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void showLockTime(int minutes) {
        locTimeTitle.setText(lockTimeText(minutes));
    }

    private String lockTimeText(int minutes) {
        // Only 0 takes the fixed label; 5 becomes "5分钟".
        return minutes == 0 ? "立即" : minutes + "分钟";
    }
}
