/*
 * Checks the group QR page. It fetches the group's code key, draws it as an image next to the
 * group name, and handles a code that had been closed. NATIVE graphics mode gives bitmaps real
 * pixels, so the first test can decode the shown image with the zxing reader and compare the text
 * with the key. The second test starts from a closed-code answer, taps reopen, and expects the
 * reopen post followed by save and share showing again. A second answer is queued for the key
 * fetch that follows the reopen.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The group's QR code page (from the group's settings) shows a code that scans to the group's key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupQrcodeViewActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsAScannableCodeOfTheGroupKey() throws Exception {
        // The test only needs the scanned text to equal this key, so any text would do.
        String key = "https://www.alchat.cn/qrgrouppage.html?openid=K93";
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"groupQrCodeKey\":\"" + key + "\"}}"));
        GroupQrcodeViewActivity activity = Robolectric.buildActivity(GroupQrcodeViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupQrcodeViewActivity.class)
                        .putExtra("groupId", "93").putExtra("groupName", "Hikers").putExtra("groupAvatar", "")).setup().get();
        // The key is fetched with the group id in the query string.
        assertEquals("/group/getGroupQrCodeKey?groupId=93", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        ImageView code = activity.findViewById(R.id.qr_code);
        // Polls up to 100 rounds of about 30 ms until the ImageView holds a BitmapDrawable.
        for (int i = 0; i < 100 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Hikers", ((TextView) activity.findViewById(R.id.qrcode_name)).getText().toString());
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels copies ARGB ints row by row into a width×height array, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns luminance into black and white. QRCodeReader throws if no code is
        // found, which fails the test.
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        assertEquals(key, scanned);
    }

    @Test
    public void reopeningAClosedCodeBringsBackSaveAndShare() throws Exception {
        // Data part shared by the closed answer and the later reopened answer.
        String key = "{\"groupQrCodeKey\":\"https://www.alchat.cn/qrgrouppage.html?openid=K93\"}";
        // the owner closed the group's code earlier
        server.enqueue(new MockResponse().setBody("{\"code\":2002,\"data\":" + key + "}"));
        GroupQrcodeViewActivity activity = Robolectric.buildActivity(GroupQrcodeViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupQrcodeViewActivity.class)
                        .putExtra("groupId", "93").putExtra("groupName", "Hikers").putExtra("groupAvatar", "")).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btn_reserve).getVisibility());

        // Two answers queued in order: the first for the reopen post, the second for the key fetch
        // that follows it.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":" + key + "}"));
        activity.findViewById(R.id.qr_code_reopen).performClick();
        // The reopen post sends isUseQrCode=1 together with the group id.
        assertEquals("isUseQrCode=1&groupId=93", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // Polls up to 20 rounds of about 30 ms until the save button shows.
        for (int i = 0; i < 20 && activity.findViewById(R.id.btn_reserve).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After reopening, the reopen-state close view is hidden and both save and share are
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.qr_code_close).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_reserve).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_share).getVisibility());
    }
}
