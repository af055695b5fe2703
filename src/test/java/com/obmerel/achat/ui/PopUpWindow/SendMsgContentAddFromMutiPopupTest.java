package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.Arrays;

/** The same spaced sends, through the popup that adds a message to the forwarded one. */
public class SendMsgContentAddFromMutiPopupTest extends SendMsgContentFromMutiPopupTest {

    @Override
    protected CenterPopupView popup(Activity activity) {
        return new SendMsgContentAddFromMutiPopup(activity, Arrays.asList("41", "a42", "43"), Arrays.asList("", "", ""));
    }
}
