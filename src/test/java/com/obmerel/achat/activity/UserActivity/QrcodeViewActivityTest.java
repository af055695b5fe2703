package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrcodeViewActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void myCodeIsFetchedShownAndCached() throws Exception {
        PreferencesUtils.putString(app, "nick_name", "Lily");
        PreferencesUtils.putString(app, "user_name", "lily88");
        PreferencesUtils.putString(app, "user_sex", "2");
        backend.answer("/qrCode/findUserQrCode", "{\"code\":2000,\"data\":{\"qrCodePath\":\"http://localhost/qr.png\"}}");
        QrcodeViewActivity activity = Robolectric.buildActivity(QrcodeViewActivity.class,
                new Intent(app, QrcodeViewActivity.class)).setup().get();
        backend.await("/qrCode/findUserQrCode",
                () -> !PreferencesUtils.getString(app, "last_qrcode", "").isEmpty());

        assertEquals("http://localhost/qr.png", PreferencesUtils.getString(app, "last_qrcode", ""));
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.qrcode_name)).getText().toString());
        assertEquals("阿聊号：lily88", ((TextView) activity.findViewById(R.id.qrcode_num)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qrcode_sex).getVisibility());
    }
}
