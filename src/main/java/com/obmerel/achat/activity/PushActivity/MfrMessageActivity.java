/*
 * Handles a push-notification click through the Umeng base class, then logs the intent's extras
 * and its body extra.
 */
package com.obmerel.achat.activity.PushActivity;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;
import com.obmerel.achat.utils.LogUtils.LogUtil;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    public MfrMessageActivity() {
        super();
    }

    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle extras = intent.getExtras();
        if(extras != null) {
            LogUtil.showLog("MfrMessageActivity bundle: " + extras);
        }

        // Logs null when the body extra is absent.
        LogUtil.showLog("MfrMessageActivity body: " + intent.getStringExtra("body"));
    }
}
