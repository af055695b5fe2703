/*
 * Checks the QR code card screen. It fetches the user's code path from findUserQrCode, caches that
 * path under last_qrcode, and fills the name, number and sex views from stored profile values. The
 * second test runs with native graphics. It saves the card as an image, then checks that the
 * media-scan broadcast points at a file that decodes to a bitmap of non-zero size.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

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
        // The profile values are stored before build so the card can show them. The expected
        // result is the nickname, the username prefixed as 阿聊号：lily88, and a visible sex icon for
        // user_sex 2.
        PreferencesUtils.putString(app, "nick_name", "Lily");
        PreferencesUtils.putString(app, "user_name", "lily88");
        PreferencesUtils.putString(app, "user_sex", "2");
        backend.answer("/qrCode/findUserQrCode", "{\"code\":2000,\"data\":{\"qrCodePath\":\"http://localhost/qr.png\"}}");
        QrcodeViewActivity activity = Robolectric.buildActivity(QrcodeViewActivity.class,
                new Intent(app, QrcodeViewActivity.class)).setup().get();
        // The wait ends once last_qrcode has been written, which is the caching step under test.
        backend.await("/qrCode/findUserQrCode",
                () -> !PreferencesUtils.getString(app, "last_qrcode", "").isEmpty());

        assertEquals("http://localhost/qr.png", PreferencesUtils.getString(app, "last_qrcode", ""));
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.qrcode_name)).getText().toString());
        assertEquals("阿聊号：lily88", ((TextView) activity.findViewById(R.id.qrcode_num)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qrcode_sex).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedCodeIsALongPicture() throws Exception {
        // A real 300x300 PNG goes in the cache dir. Its plain file path, not a URL, is returned as
        // qrCodePath.
        File qr = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.answer("/qrCode/findUserQrCode", "{\"code\":2000,\"data\":{\"qrCodePath\":\"" + qr + "\"}}");
        QrcodeViewActivity activity = Robolectric.buildActivity(QrcodeViewActivity.class,
                new Intent(app, QrcodeViewActivity.class)).setup().get();
        ImageView code = activity.findViewById(R.id.qr_code);
        // Saving starts only after the code image has a drawable.
        backend.await("/qrCode/findUserQrCode", () -> code.getDrawable() != null);

        activity.findViewById(R.id.btn_reserve).performClick();
        // the drawing thread waits 3 s for the card's images before it draws
        for (int i = 0; i < 4 && !"保存至相册成功!".equals(Backend.toast()); i++) {
            Backend.settle(() -> "保存至相册成功!".equals(Backend.toast()));
        }
        assertEquals("保存至相册成功!", Backend.toast());
        // The saved file is found through the media-scanner broadcast, and the path of that
        // intent's data URI is what gets decoded.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        Bitmap saved = BitmapFactory.decodeFile(scan.getData().getPath());
        assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
    }
}
