/*
 * Shows the user's bound phone number with digits 4 to 7 masked and opens EditPhoneAddActivity to
 * change it. The number comes first from the "user_phone" preference, then from any UpdatePhone
 * event posted on EventBus while the screen exists. Registration happens in initView and is
 * removed in onDestroy, so events only arrive during that span.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.UpdatePhone;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserPhoneActivity extends BaseLogRegActivity {

    @BindView(R.id.phone_title)
    TextView phoneTitle;
    @BindView(R.id.change_phone)
    ImageView changePhone;


    @Override
    public void setRes() {
        res = R.layout.activity_edit_userphone;

    }

    /**
     * Runs on the main thread because it sets view text. For "13812345678" it shows "138****5678":
     * the first three characters, four stars, then everything from index 7 on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdatePhone event) {
        //更新绑定手机号状态
        phoneTitle.setText(event.getPhone().substring(0, 3) + "****" + event.getPhone().substring(7, event.getPhone().length()));
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // The check skips a second registration, since EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The title view is inherited from the base activity rather than bound here.
        tv_bar_title.setText("绑定手机号");
        // Applies the same mask to the stored "user_phone" when it has at least 7
        // characters.
        String storedPhone = PreferencesUtils.getString(EditUserPhoneActivity.this, "user_phone", "");
        if (storedPhone.length() >= 7) {
            phoneTitle.setText(storedPhone.substring(0, 3) + "****" + storedPhone.substring(7, storedPhone.length()));
        } else {
            // Shorter values are shown as stored, so an empty preference leaves the title blank.
            phoneTitle.setText(storedPhone);
        }

        changePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditUserPhoneActivity.this, EditPhoneAddActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
