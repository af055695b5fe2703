/*
 * Shows a small menu attached to an anchor view that offers two friend-list orderings. Each choice
 * closes the menu and posts an event on the default EventBus. The popup does nothing else with the
 * choice, so the effect depends on whatever subscribes to FriendsListOrderByOnlineTime or
 * FriendsListOrderByAddTime.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.event.FriendsListOrderByAddTime;
import com.obmerel.achat.event.FriendsListOrderByOnlineTime;

import org.greenrobot.eventbus.EventBus;

public class FriendsListOrderPopUp extends AttachPopupView {

    private Context mContext;
    public FriendsListOrderPopUp(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView order_onlinetime = (TextView) this.findViewById(R.id.order_onlinetime);
        TextView order_addfritime = (TextView) this.findViewById(R.id.order_addfritime);


        // Each option closes the menu before posting, so subscribers react after the menu has
        // started closing.
        order_onlinetime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // A new event object with no data is posted each time, so the event type alone
                // carries the choice.
                EventBus.getDefault().post(new FriendsListOrderByOnlineTime());

            }
        });
        order_addfritime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // This is the add-time counterpart of the online-time option above.
                EventBus.getDefault().post(new FriendsListOrderByAddTime());

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_firendslit_order;
    }



    /**
     * Uses the white rounded-corner drawable as the background of the attached popup.
     */
    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.bg_white_corner);
    }
}
