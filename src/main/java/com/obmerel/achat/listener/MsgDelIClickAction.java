/*
 * Supplies the msg_del_btn icon for a Rong IM kit click action. On click it posts a MsgMoreDel
 * event on the default EventBus, and subscribers do the deletion; the passed fragment is not used.
 */
package com.obmerel.achat.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.event.MsgMoreDel;

import io.rong.imkit.actions.IClickActions;

import org.greenrobot.eventbus.EventBus;

public class MsgDelIClickAction implements IClickActions {

    public MsgDelIClickAction() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.msg_del_btn);
    }

    @Override
    public void onClick(Fragment currentFragment) {
        EventBus.getDefault().post(new MsgMoreDel());
    }
}
