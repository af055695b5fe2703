/*
 * Robolectric tests for the QR scan screen. They check both ways a code reaches it: the capture
 * callback and a picture chosen from the album. setUp prepares the app's environment through
 * ChatEnv, starts a mock server and stores user 7 with a token. albumWithQr draws a real QR image
 * and serves it through a fake media store. find walks the picker dialog's views to click its
 * cells and buttons. Native graphics mode gives bitmaps real pixels, so the image written to disk
 * can be decoded again.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomScanCodeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        // Each server binds its own port, so the API base is reset before the Retrofit manager is
        // refreshed.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** the album holds one PNG of a QR code with this text */
    private static void albumWithQr(File dir, String text) throws Exception {
        // Encodes the text as a 300 by 300 module matrix. Then each pixel is painted black or
        // white one by one, to get a plain bitmap the scanner can decode.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File photo = new File(dir, "qr.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The fake provider answers image queries with one row for the PNG, and any other URI with
        // an empty cursor. The row has six values, and MatrixCursor rejects a row whose length
        // differs from the column count. So the picker must ask for exactly six columns, in the
        // order id, path, MIME type, width, height and a long last.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(cols);
                if (uri.toString().contains("images")) c.addRow(new Object[]{1L, photo.getAbsolutePath(), "image/png", 300, 300, 0L});
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Depth-first search that returns the first view of the type whose text matches, or any such
     * view when text is null. A non-null text casts the view to TextView, so with text the type
     * must be TextView or a subclass.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cameraScanOfAChannelLinkWithoutAnEncodedNumberIsNotRecognised() throws Exception {
        CustomScanCodeActivity activity = Robolectric.buildActivity(CustomScanCodeActivity.class).setup().get();
        // the capture view hands each decoded code to this callback
        activity.analyzeCallback.onAnalyzeSuccess(null, "https://www.alchat.cn/add.html?channel=No.889");
        assertEquals("未识别出二维码", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ShadowToast.reset();
        // The bare number "889" is rejected too. The 300 ms wait then proves neither link sent a
        // request.
        activity.analyzeCallback.onAnalyzeSuccess(null, "https://www.alchat.cn/add.html?channel=889");
        assertEquals("未识别出二维码", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void groupQrPickedFromTheAlbumOpensTheJoinScreen() throws Exception {
        CustomScanCodeActivity activity = Robolectric.buildActivity(CustomScanCodeActivity.class).setup().get();
        albumWithQr(activity.getCacheDir(), "https://www.alchat.cn/qrgrouppage.html?openid=K77");
        // The storage permissions are granted up front, so tapping the thumbnail opens the picker
        // at once instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The only queued answer, which the group-info request will take.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"groupId\":\"64\",\"groupName\":\"Hikers\","
                + "\"groupMemberCount\":\"9\",\"inviteMasterVerify\":0,\"groupStatus\":\"10\",\"qrCodeOwnerUserId\":\"5\"}}"));

        activity.findViewById(R.id.scan_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView grid = (RecyclerView) find(window, RecyclerView.class, null);
        // 1000 passed as a raw measure spec has mode bits 0, so it means UNSPECIFIED with size
        // 1000. The layout then gives the grid room to create its child cells.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick(); // cell 0 is the camera
        // Tapping the button with this text hands the picked photo to the scanner, and idling lets
        // it decode the QR.
        find(window, TextView.class, "完成").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The key K77 comes from the openid in the QR text and is sent as the query.
        assertTrue(request.getPath(), request.getPath().startsWith("/group/getGroupInfoByQrCodeKey?openid=K77"));
        // About 400 ms of idling lets the group answer come back to the main thread before the
        // started intent is checked.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterGroupFromCodeActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("64", join.getStringExtra("groupId"));
        assertEquals("Hikers", join.getStringExtra("groupName"));
        // After starting the join screen with the group's id and name, the scan screen is expected
        // to finish itself.
        assertTrue(activity.isFinishing());
    }
}
