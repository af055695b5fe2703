package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obmerel.achat.common.AppContext;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;
import io.rong.imkit.RongIM;

/** What the app's Application (not switched on yet) starts before the chat screens: its instance's base, image views, local stores, the IM kit. */
final class ChatEnv {
    private ChatEnv() {
    }

    static void start() {
        Context app = RuntimeEnvironment.getApplication();
        if (AppContext.getInstance().getBaseContext() == null) {
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, AppContext.getInstance(), "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, app));
        }
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        Realm.init(app);
        MMKV.initialize(app);
        RongIM.init(app);
        // a chat screen of an earlier test leaves its send rule behind
        RongIM.getInstance().setSendMessageListener(null);
    }
}
