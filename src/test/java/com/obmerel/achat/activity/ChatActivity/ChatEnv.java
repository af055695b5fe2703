package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.ContextWrapper;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppContext;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

/** What the app's Application (not switched on yet) starts before the chat screens: its instance's base, image views, local stores, the IM kit. */
public final class ChatEnv {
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

    /** opens the group's settings screen, which caches its members (7 = owner, 12 = Bob) for the member screens */
    static void cacheGroupMembers(MockWebServer server, String groupId) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(GroupDetailActivityTest.GROUP));
        Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", groupId)).setup();
        server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** a small AMR-NB voice clip (header and five 12.2 kbit/s frames), as the recorder leaves them */
    static java.io.File amrClip(String name) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write("#!AMR\n".getBytes("US-ASCII"));
        for (int i = 0; i < 5; i++) {
            out.write(0x3C);
            out.write(new byte[31]);
        }
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** types the text into the chat's input bar and taps its send button */
    public static void sendText(ChatActivity activity, String text) {
        RongExtension extension = (RongExtension) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(1);
        extension.getInputEditText().setText(text);
        ViewGroup bar = (ViewGroup) extension.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the first text view under v that shows the text */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
